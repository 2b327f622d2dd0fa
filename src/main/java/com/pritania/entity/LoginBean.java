/*
 * Holds the phone number, point balance and token of a login reply, readable only through getters.
 */
package com.pritania.entity;

public class LoginBean {
    private String telephone;
    private double integral;
    private String token;

    public String getTelephone() {
        return telephone;
    }

    public double getIntegral() {
        return integral;
    }

    public String getToken() {
        return token;
    }
}
