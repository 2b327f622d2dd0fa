/*
 * Carries a status as a String, not a number; it is null when never set.
 */
package com.pritania.entity;

public class ProxyUserStatusBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
