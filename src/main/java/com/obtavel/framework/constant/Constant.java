package com.obtavel.framework.constant;

/**
 * Mutable static configuration shared by the whole framework; most fields are non-final, so values
 * assigned at runtime affect every later reader.
 */
public class Constant {
    public static String BASE_URL_TEST = "http://192.168.18.13:1313/";
    public static String BASE_URL = "https://api.gamehost.example/";

    // data collection host IP
    public static String COLLECT_BASE_HOST = "goapi.gamehost.example/v1_0/";
    public static String COLLECT_HOST_TEST = "192.168.18.13:1323/v1_0/";
    /**
     * Copies COLLECT_BASE_HOST once, during class initialisation; reassigning COLLECT_BASE_HOST
     * later does not change COLLECT_HOST.
     */
    public static String COLLECT_HOST = COLLECT_BASE_HOST;  //使用online host

    // data collection protocol
    public static String COLLECT_AGREEMENT = "wss://";

    // request host IP
    public static String REQUEST_BASE_HOST = "api.gamehost.example";

    // request protocol
    public static String REQUEST_AGREEMENT = "https://";

    // service init method name
    public static String SERVICE_INIT = "/init";

    // service login method name
    public static String SERVICE_LOGIN = "/login";

    // cache file name
    public static String CACHENAME = "cache";

    // cache key of the ad config
    public static String CACHE_AD_CONFIG = "ad_config";

    // provide a cache name for fb share options
    public static String FB_SHARE_OPTIONS = "fb_share_options";

    // set if first call the service api
    public static boolean isFirstStartService = true;

    // rewarded video ad id
    public static String adRewardedVideoId = "";

    // interstitial ad id
    public static String adInterstitialId = "";

    // native ad id
    public static String adNativeId = "";

    // banner ad id
    public static String adBannerId = "";

    // version name
    public static String VERSION_NAME = "3.0";

    // game code
    public static String GAME_CODE = "PjO";

    // lang from current device
    public static String LANG;

    // timezone of current device
    public static String TIMEZONE;

    // device id
    public static String DEVICE_ID;

    // app version
    public static String VERSION;

    // device info
    public static String DEVICE_INFO;

    // if need limited ads track
    public static boolean LIMIT_ADS_TRACKING = false;

    // facebook app id
    public static String FACEBOOK_APP_ID;

    /**
     * Result codes passed back through callbacks, with 0 meaning success and the 2000 range
     * covering email errors.
     */
    public final static int CODE_CALLBACK_SUCCESS = 0; // 回调成功
    public final static int CODE_CALLBACK_OPEN_MAIL_ERROR_ARGS = 2001; // 邮件格式错误
    public final static int CODE_CALLBACK_OPEN_NO_MAIL_APP = 2002; // 无邮件app

    public static String APPLICATION_ID = "com.happycreator.magical.popstar";

    /**
     * Takes a copy of APPLICATION_ID during class initialisation, so changing APPLICATION_ID later
     * leaves BUNDLE_ID unchanged.
     */
    public static String BUNDLE_ID = APPLICATION_ID;

    // exit dialog texts
    public static String CONTENT = "Are you sure to exit game?";
    public static String CONFIRM = "confirm";
    public static String CANCEL = "cancel";
}
