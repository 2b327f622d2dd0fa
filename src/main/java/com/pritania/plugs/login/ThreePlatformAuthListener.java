package com.pritania.plugs.login;

/**
 * Result of a third-party sign-in, see UmThreePlatformAuthManager.
 */
public interface ThreePlatformAuthListener {
    void onAuthComplete(ThreePlatformUserInfoEntity entity);

    void onAuthCancel();

    void onAuthError();
}
