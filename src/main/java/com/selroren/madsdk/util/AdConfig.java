package com.selroren.madsdk.util;

public class AdConfig {

    public static String CHANNEL = "REPLACE_CHANNEL";

    public static final boolean DEBUG_MODE = false;

    public static String UPGRADE_SERVER_PATH = "https://cdn.ads.example/file/mhsdk/lib.json";
    public static String CONFIG_SERVER_PATH = "https://api.ads.example/dsp/config";
    public static String REPORT_SERVER_PATH = "https://api.ads.example/dsp/report";

    public static String CORE_PREFIX = "mh_core";
    public static String CORE_JAR_FILE = CORE_PREFIX + ".jar";
    public static String CORE_DEX_FILE = CORE_PREFIX + ".dex";
    public static final boolean LOG_TO_TEXT = DEBUG_MODE;
    public static final int CONNECT_TIMEOUT = 40000;
    public static final int READ_TIMEOUT = 60000;

    public static final String ERROR = "{\"desc\":\"error\"}";
    public static final String RES_PREFIX = "__sdk_";


    public static final double SHELL_V = 1.0;

    public static final String NEXT_ACTIVITY = "next_activity";
    public static final String NEXT_SERVICE = "next_service";
    public static final String NEXT_RECEIVER = "next_receiver";


    public static final String LP_CLOSE_EVENT = "lpClose";

    public static final String NEED_FINISH_EVENT = "needFinish";
}
