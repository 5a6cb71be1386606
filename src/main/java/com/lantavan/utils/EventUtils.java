/*
 * Static helpers for ad events and counters. sendEvent tracks an event with its platform through
 * SolarEngineManager, isReadyCanCall throttles calls by key, and the show helpers count shows per
 * format. initChart starts UMConfigure with MSettings' key and channel. Throttle times and counts
 * live in two preference files, so both survive restarts.
 */
package com.lantavan.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lantavan.base.setting.MSettings;
import com.reyun.solar.engine.SolarEngineManager;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {
    private static final String SP_READY_CALLS = "lantavan_ready_calls";
    private static final String SP_SHOW_COUNTS = "lantavan_show_counts";

    /**
     * 热力引擎上报: the ad event with the ad platform that sent it.
     */
    public static void sendEvent(Context context, String event, String adPlatform) {
        // The event is logged before tracking, so it appears in the log even if building the
        // properties fails.
        MLog.tlog("sendEvent", event, adPlatform);
        try {
            JSONObject properties = new JSONObject();
            properties.put("ad_platform", adPlatform);
            SolarEngineManager.getInstance().track(event, properties);
        } catch (JSONException e) {
            MLog.elog("sendEvent error " + e.getMessage());
        }
    }

    /**
     * True when at least ms have passed since it last returned true for that key, or on the first
     * call.
     */
    public static boolean isReadyCanCall(Context context, long ms, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_READY_CALLS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Example with ms 30000 and a stored time of 100000: a call at 120000 returns false and
        // keeps 100000, while a call at 131000 returns true and stores 131000. A refused call
        // never moves the stored time.
        if (sp.contains(key) && now - sp.getLong(key, 0) < ms) {
            return false;
        }
        sp.edit().putLong(key, now).apply();
        return true;
    }

    public static void showRv(Context context) {
        countShow(context, "rv");
    }

    public static void showIv(Context context) {
        countShow(context, "iv");
    }

    public static void showNativeAd(Context context) {
        countShow(context, "native");
    }

    private static void countShow(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_SHOW_COUNTS, Context.MODE_PRIVATE);
        // Read, increment and write per key: the first showRv stores rv=1 and the next one stores
        // rv=2.
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    /**
     * Umeng statistics, started once the player has passed the anti-addiction check.
     */
    public static void initChart(Application application, Context context) {
        MSettings mSettings = MSettings.getInstance();
        UMConfigure.init(context, mSettings.getUmeng_appkey(), mSettings.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MLog.tlog("umeng init " + mSettings.getChannel());
    }
}
