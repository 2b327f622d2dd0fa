package com.pritania.common;

/**
 * Ad code ids and platform keys of this build, as plain configuration values. The ad and share
 * services behind them are stand-ins, so the values only have to be stable.
 */
public class ConfigManager {

    private static volatile ConfigManager _instance;

    /** appId the server is asked about (login, cacheConfig, news, ad records, cache file names) */
    private String platformAppId = "1";
    private String appIdGdt = "1100000001";
    /** Pangolin code ids */
    private String score = "900000001";
    private String video = "900000002";
    private String banner = "900000003";
    private String splash = "900000004";
    private String insert = "900000005";
    private String infoFlow = "900000006";
    private String infoFlowDialog = "900000007";
    /** GDT reward-video position ids */
    private String scoreGdt0 = "8000000000000001";
    private String scoreGdt1 = "8000000000000002";
    private String scoreGdt2 = "8000000000000003";
    /** UMeng share keys */
    private String umKey = "umeng-app-key";
    private String wechatAppKey = "wx0000000000000000";
    private String wechatAppSecret = "wechat-app-secret";
    private String qqAppId = "1100000000";
    private String qqAppKey = "qq-app-key";

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (_instance == null) {
            synchronized (ConfigManager.class) {
                if (_instance == null) {
                    _instance = new ConfigManager();
                }
            }
        }
        return _instance;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }

    public String getAppIdGdt() {
        return appIdGdt;
    }

    public String getScore() {
        return score;
    }

    public String getVideo() {
        return video;
    }

    public String getBanner() {
        return banner;
    }

    public String getSplash() {
        return splash;
    }

    public String getInsert() {
        return insert;
    }

    public String getInfoFlow() {
        return infoFlow;
    }

    public String getInfoFlowDialog() {
        return infoFlowDialog;
    }

    public String getScoreGdt0() {
        return scoreGdt0;
    }

    public String getScoreGdt1() {
        return scoreGdt1;
    }

    public String getScoreGdt2() {
        return scoreGdt2;
    }

    public String getUmKey() {
        return umKey;
    }

    public String getWechatAppKey() {
        return wechatAppKey;
    }

    public String getWechatAppSecret() {
        return wechatAppSecret;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }
}
