package com.pritania.plugs.login;

/**
 * Where a sign-in comes from; Tourist is the device-id login without a third-party account.
 */
public enum LoginPlatform {
    QQ,
    Wechat,
    Sina,
    Tourist
}
