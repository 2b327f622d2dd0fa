package com.pritania.common;

import android.content.Context;

import com.pritania.cache.score.SpScore;
import com.pritania.util.DateUtil;
import com.pritania.util.SPUtils;

import java.util.Date;
import java.util.Random;

/**
 * Points shown to the user, the day's rewarded-ad count and the day's 暴击率 (in 0.1 % steps).
 */
public class ScoreManager {
    private static final String KEY_TIMES = "score_times";
    private static final String KEY_RATE = "score_rate";
    /** 老版本本地积分 */
    private static final String KEY_OLD_SCORE = "score";

    private static volatile ScoreManager _instance;
    private final Random random = new Random();

    private ScoreManager() {
    }

    public static ScoreManager getInstance() {
        if (_instance == null) {
            synchronized (ScoreManager.class) {
                if (_instance == null) {
                    _instance = new ScoreManager();
                }
            }
        }
        return _instance;
    }

    private static String today() {
        return DateUtil.format("yyyyMMdd", new Date());
    }

    public double getScore() {
        return SpScore.getScore();
    }

    /**
     * Points without a trailing ".0"
     */
    public String getScoreStr() {
        double score = getScore();
        return score == (long) score ? String.valueOf((long) score) : String.valueOf(score);
    }

    /**
     * Points of the old app version, kept until they are inherited.
     */
    public Long getScore(Context context) {
        return (Long) SPUtils.get(context, KEY_OLD_SCORE, 0L);
    }

    /**
     * Rewarded ads watched today.
     */
    public long getTimes(Context context) {
        return (Long) SPUtils.get(context, KEY_TIMES + today(), 0L);
    }

    public void addTimes(Context context) {
        SPUtils.put(context, KEY_TIMES + today(), getTimes(context) + 1);
    }

    /**
     * Reward of one ad: 10-50 points, x5 for every 10th ad of the day (超暴击), else x2 with the
     * chance of today's 暴击率.
     */
    public double addRandomScore(Context context) {
        int score = random.nextInt(41) + 10;
        if (getTimes(context) % 10 == 9) {
            score *= 5;
        } else if (random.nextInt(1000) < getRate(context)) {
            score *= 2;
        }
        return score;
    }

    /**
     * Today's 暴击率 in 0.1 % units.
     */
    public int getRate(Context context) {
        return ((Long) SPUtils.get(context, KEY_RATE + today(), 0L)).intValue();
    }

    /**
     * One share raises today's 暴击率 by 0.1-1 %; returns the raise.
     */
    public int addRate(Context context) {
        int add = random.nextInt(10) + 1;
        SPUtils.put(context, KEY_RATE + today(), (long) (getRate(context) + add));
        return add;
    }
}
