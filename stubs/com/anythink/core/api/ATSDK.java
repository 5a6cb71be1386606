/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public class ATSDK {
    // what the app gave it
    public static Map<String, Object> customMap;
    public static boolean networkLogDebug;
    public static String appId;
    public static String appKey;

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
