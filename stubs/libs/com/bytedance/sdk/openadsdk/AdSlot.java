// Plain stand-in for the Pangolin (CSJ) ad SDK, com.bytedance.sdk.openadsdk: the request for an ad
// placement. The stand-in reads only what shapes its placeholder ads.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private float mExpressWidth;
    private float mExpressHeight;
    private int mAdCount = 1;
    private String mRewardName;
    private int mRewardAmount;

    float getExpressWidth() {
        return mExpressWidth;
    }

    float getExpressHeight() {
        return mExpressHeight;
    }

    int getAdCount() {
        return mAdCount;
    }

    String getRewardName() {
        return mRewardName;
    }

    int getRewardAmount() {
        return mRewardAmount;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        // The code id, deep link, image size, user, extra and orientation only matter to the real ad
        // server; the placeholder ads do not depend on them.
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        /** Size of a template ad view in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressWidth = width;
            mSlot.mExpressHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        public Builder setRewardName(String name) {
            mSlot.mRewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            mSlot.mRewardAmount = amount;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
