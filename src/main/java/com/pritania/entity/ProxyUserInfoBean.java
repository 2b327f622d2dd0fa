/*
 * Carries one name string; getName returns null when it was never set.
 */
package com.pritania.entity;

public class ProxyUserInfoBean {
    private String name;

    public String getName() {
        return name;
    }
}
