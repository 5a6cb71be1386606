/* Stand-in for Umeng's statistics SDK (com.umeng.commonsdk), not served here: only the members the project calls; it keeps what it was given. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appkey;
    public static String channel;
    public static boolean preInited;
    public static boolean inited;
    public static boolean logEnabled;

    public static void preInit(Context context, String key, String channelName) {
        appkey = key;
        channel = channelName;
        preInited = true;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appkey = key;
        channel = channelName;
        inited = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
