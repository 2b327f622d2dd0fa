/*
 * Plain holder for the logged-in user that SpUser turns into JSON and back. Every field comes from
 * the constructor, and only the phone can be replaced afterwards.
 */
package com.pritania.cache.user;

import com.pritania.plugs.login.LoginPlatform;

/**
 * Logged-in user as SpUser keeps it; id is the wxId sent at login.
 */
public class UserInfoEntity {
    private String id;
    private String name;
    private String phone;
    private String iconUrl;
    /**
     * Has no getter here, but Gson still writes and reads it along with the other fields.
     */
    private LoginPlatform loginPlatform;

    public UserInfoEntity(String id, String name, String phone, String iconUrl, LoginPlatform loginPlatform) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns this, so the update can be chained, as in saveUserInfo(user.setPhone(phone)).
     */
    public UserInfoEntity setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
