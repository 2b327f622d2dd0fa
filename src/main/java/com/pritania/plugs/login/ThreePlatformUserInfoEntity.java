/*
 * Carries the profile a third-party login yields (id, name, avatar address and source platform),
 * set only through the constructor and exposed through getters.
 */
package com.pritania.plugs.login;

public class ThreePlatformUserInfoEntity {
    private String id;// 用户id
    private String name;//用户名
    private String iconUrl;//头像地址
    private LoginPlatform loginPlatform;//登录平台

    public ThreePlatformUserInfoEntity(String id, String name, String iconUrl, LoginPlatform loginPlatform) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null', while the
        // platform prints bare through its own toString.
        return "ThreePlatformUserInfoEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", loginPlatform=" + loginPlatform +
                '}';
    }
}
