/*
 * Static entry points. initSwitch copies the three ad switches from config.properties into
 * SwitchManager's preferences, and showAddiction hands the activity and listener to
 * AddictionService.check.
 */
package com.lantavan.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lantavan.sdk.addiction.AddictionService;
import com.lantavan.sdk.addiction.listener.OnAddictionListener;
import com.lantavan.sdk.common.SwitchManager;
import com.lantavan.utils.MLog;
import com.lantavan.utils.PropertiesUtils;

import java.util.Properties;

public class LantaVanSDK {

    /**
     * Saves the ad switches of config.properties for SwitchManager; a switch not set there is left
     * unloaded.
     */
    public static void initSwitch(Context context) {
        Properties config = PropertiesUtils.getInstance().configProperties;
        SharedPreferences.Editor editor = context.getSharedPreferences(SwitchManager.SP_NAME, Context.MODE_PRIVATE).edit();
        for (String key : new String[]{SwitchManager.DISLIKE_BUTTON, SwitchManager.BANNER_REFRESH_TIME, SwitchManager.FAKE_DISLIKE}) {
            String value = config.getProperty(key);
            // A blank or missing value writes nothing, so that key keeps any value saved earlier.
            // Other values are trimmed, so " 30 " stores 30. A non-integer value makes parseInt
            // throw before apply, and then none of this call's switches are saved.
            if (value != null && !value.trim().isEmpty()) {
                editor.putInt(key, Integer.parseInt(value.trim()));
            }
        }
        editor.apply();
        MLog.tlog("initSwitch end");
    }

    /**
     * Asks the anti-addiction (real-name) service whether the player may play.
     */
    public static void showAddiction(Activity activity, OnAddictionListener listener) {
        AddictionService.check(activity, listener);
    }
}
