/*
 * Carries a single flag that says whether the opening ad is switched on.
 */
package com.pritania.entity;

public class OpenAdBean {
    private boolean open_ad;

    public boolean isOpen_ad() {
        return open_ad;
    }

    public void setOpen_ad(boolean open_ad) {
        this.open_ad = open_ad;
    }
}
