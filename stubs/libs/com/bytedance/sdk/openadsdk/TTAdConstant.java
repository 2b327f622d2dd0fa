// Plain stand-in for the Pangolin (CSJ) ad SDK, com.bytedance.sdk.openadsdk: constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /** Interaction type of an ad whose click downloads an app. */
    int INTERACTION_TYPE_DOWNLOAD = 11;
    /** Interaction type of an ad whose click opens a landing page; the placeholder ads have it. */
    int INTERACTION_TYPE_LANDING_PAGE = 12;
    int VERTICAL = 20;
}
