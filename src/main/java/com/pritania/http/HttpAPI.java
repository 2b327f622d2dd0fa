/*
 * Holds the request paths for the backend. Most are relative: MyHttpUtil.post and postWithToken
 * add the server base address to any url not starting with "http". The last group holds full
 * addresses, which those methods send unchanged. The constants only build strings and hold no
 * state, so adding an endpoint means adding one constant and passing it to MyHttpUtil.
 */
package com.pritania.http;

/**
 * 管理网络请求接口地址
 *
 */
public class HttpAPI {

    //动画
    public static final String URL_CONFIG = "news/cacheConfig";

    //商城
    public static final String URL_EXCHANGE = "app/new_exchange";

    //抽奖相关
    public static final String URL_APP = "app/";

    /**
     * 登录
     */
    public static final String URL_LOGIN = URL_APP + "appLogin";

    /**
     * 获取抽奖类型
     */
    public static final String URL_GET_DRAW_TYPE = URL_APP + "getDrawType";

    /**
     * 获取抽奖信息列表
     */
    public static final String URL_GET_DRAW_INFO_LIST = URL_APP + "getDrawInfoList";

    /**
     * 获取任务标题
     */
    public static final String URL_GET_INTEGRAL_TYPE = URL_APP + "getIntegralType";

    /**
     * 获取任务标题
     */
    public static final String URL_GET_INTEGRAL_SECOND_TYPE = URL_APP + "getIntegralSecondType";

    /**
     * 根据一级标题和二级标题获取任务
     */
    public static final String URL_GET_INTEGRAL_ACTIVITIES = URL_APP + "getIntegralActivities";

    /**
     * 领取积分
     */
    public static final String URL_TAKE_INTEGRAL = URL_APP + "takeIntegral";

    /**
     * 互助活动类别
     */
    public static final String URL_HELP = URL_APP + "help";

    /**
     * 互助助力
     */
    public static final String URL_TAKE_DRAW_HELP = URL_APP + "takeDrawHelp";

    /**
     * 获取轮播图
     */
    public static final String URL_GET_BANNER = URL_APP + "getBanners";

    /**
     * 获取抽奖信息
     */
    public static final String URL_GET_DRAW_INFO = URL_APP + "getDrawInfo";

    /**
     * 获取分享信息
     */
    public static final String URL_GET_SHARE_INFO = URL_APP + "getShareInfo";

    /**
     * 获取抽奖用户
     */
    public static final String URL_GET_DRAW_USERS = URL_APP + "getDrawUsers";

    /**
     * 获得中奖记录
     */
    public static final String URL_GET_WIN_LIST = URL_APP + "getWinList";

    /**
     * 交换领取记录
     */
    public static final String URL_GET_PAR_TAKE_LIST = URL_APP + "getPartakeList";

    /**
     * 用户积分抽奖
     */
    public static final String URL_TAKE_DRAW = URL_APP + "takeDraw";

    /**
     * 获得首页限时活动
     */
    public static final String URL_GET_ACTIVITIES = URL_APP + "getActivities";

    /**
     * 兑换卡密
     */
    public static final String URL_EXCHANGE_CARD_NUM = URL_APP + "exchangeCardNum";

    /**
     * 用户的中奖列表
     */
    public static final String URL_GET_WIN_LIST_BY_DRAW_ID = URL_APP + "getWinListByDrawId";

    /**
     * 获取中奖信息
     */
    public static final String URL_GET_OUT_DRAW_INFO = URL_APP + "getOutDrawInfo";

    /**
     * 获取小程序分享信息
     */
    public static final String URL_GET_MINI_SHARE_INFO = URL_APP + "getMiniShareInfo";

    /**
     * 获取分享码
     */
    public static final String URL_SHARE_CODE = URL_APP + "getShareCode";

    /**
     * 获取客服信息
     */
    public static final String URL_GET_CUSTOMER_SERVICE = URL_APP + "getCusSers";

    /**
     * 根据大类获取抽奖信息
     */
    public static final String URL_GET_DRAW_INFO_LIST_BY_TYPE = URL_APP + "getDrawInfoListByType";

    /**
     * 获取已经上架的抽奖
     */
    public static final String URL_GET_DRAWED_LIST = URL_APP + "getDrawedList";

    /**
     * 获得首刀活动
     */
    public static final String URL_GET_FIRST_KNIFE_ACTIVITY = URL_APP + "getFirstActivity";

    /**
     * 获取用户分裂的人
     */
    public static final String URL_GET_SHARE_PEOPLE = URL_APP + "getSharePeoples";

    /**
     * 获取用户积分等信息
     */
    public static final String URL_GET_INTEGRAL_INFO = URL_APP + "getIntegralInfo";

    /**
     * 积分减少
     */
    public static final String URL_REDUCE_INTEGRAL = URL_APP + "reduceIntegral";

    /**
     * News endpoints share this prefix in the same way that the lottery endpoints above share
     * URL_APP. For example, URL_GET_TYPES becomes "news/get_types" before MyHttpUtil adds the base
     * address.
     */
    public static final String URL_NEWS = "news/";

    /**
     * 首页获取分类
     */
    public static final String URL_GET_TYPES = URL_NEWS + "get_types";

    /**
     * 获取首页刷存
     */
    public static final String URL_GET_TYPE_DETAIL = URL_NEWS + "get_type_detail";

    //新闻详情，添加阅读量
    public static final String URL_ADD_READ_COUNT = URL_NEWS + "add_read_count";

    /**
     * These addresses start with "http", so MyHttpUtil skips its prefix step and sends them
     * exactly as written. They point at the same host and path that MyHttpUtil would otherwise
     * prepend.
     */
    public static final String URL_GET_APPS = "https://www.backend.example/miniapp/app/getApps";

    /**
     * Like every entry in this group, this address is used as given, because it is absolute.
     */
    public static final String URL_GET_PROXY_USER_STATUS = "https://www.backend.example/miniapp/app/getProxyUserStatus";

    public static final String URL_GET_PROXY_USER_INFO = "https://www.backend.example/miniapp/app/getProxyUserInfo";

    /**
     * Because the full address is written out here, a change to the base address in MyHttpUtil
     * does not reach this constant. It has to be edited separately.
     */
    public static final String URL_UPDATE_PHONE = "https://www.backend.example/miniapp/app/updateTelephone";

    public static final String URL_ADD_SUCCESS_AD_REWARD = "https://www.backend.example/miniapp/app/addSuccessAdRecord";

    /**
     * This is the last of the absolute addresses, so the same rule holds: MyHttpUtil adds no
     * prefix to it.
     */
    public static final String URL_ADD_AD_RECORD = "https://www.backend.example/miniapp/app/addAdRecord";
}
