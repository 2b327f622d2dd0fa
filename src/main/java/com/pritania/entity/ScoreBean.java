/*
 * Carries a total score and a reward score, with Gson field names that differ from the JSON keys.
 */
package com.pritania.entity;

import com.google.gson.annotations.SerializedName;

public class ScoreBean {
    /**
     * Gson fills allScore from the JSON key "integral" and rewardScore from "getIntegral".
     */
    @SerializedName("integral")
    private double allScore;
    @SerializedName("getIntegral")
    private double rewardScore;

    public double getAllScore() {
        return allScore;
    }

    public double getRewardScore() {
        return rewardScore;
    }

    public void setAllScore(double allScore) {
        this.allScore = allScore;
    }

    public void setRewardScore(double rewardScore) {
        this.rewardScore = rewardScore;
    }
}
