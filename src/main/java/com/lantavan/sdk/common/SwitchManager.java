/*
 * Reads the int switches stored in the lantavan_switch preferences, with one getter per key.
 */
package com.lantavan.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad switches that LantaVanSDK.initSwitch saved. A switch that was never loaded throws, so the
 * caller keeps its own default.
 */
public class SwitchManager {
    public static final String SP_NAME = "lantavan_switch";
    public static final String DISLIKE_BUTTON = "dislike_button";
    public static final String BANNER_REFRESH_TIME = "banner_refresh_time";
    public static final String FAKE_DISLIKE = "fake_dislike";

    public static int getDislikeButton(Context context) {
        return get(context, DISLIKE_BUTTON);
    }

    // seconds
    public static int getBannerRefreshTime(Context context) {
        return get(context, BANNER_REFRESH_TIME);
    }

    public static int getFakeDisLike(Context context) {
        return get(context, FAKE_DISLIKE);
    }

    private static int get(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing key throws instead of reading as 0, so a stored 0 and a switch never saved
        // stay distinct. Because of this check, the 0 default below is never returned.
        if (!sp.contains(key)) {
            throw new IllegalStateException("switch not loaded: " + key);
        }
        return sp.getInt(key, 0);
    }
}
