/*
 * Keeps the time of the first launch in the lantavan_addiction preferences.
 */
package com.lantavan.sdk.addiction.report;

import android.content.Context;
import android.content.SharedPreferences;

public class AntiAddicationReportManager {
    public static final String SP_NAME = "lantavan_addiction";
    public static final String FIRST_LAUCHER_TIME = "first_laucher_time";

    /**
     * Stores the time of the first launch; later launches keep it.
     */
    public static void saveFirstLaucherTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The contains check makes this write-once: later calls, including after restarts, leave
        // the first stored milliseconds in place.
        if (!sp.contains(FIRST_LAUCHER_TIME)) {
            sp.edit().putLong(FIRST_LAUCHER_TIME, System.currentTimeMillis()).apply();
        }
    }
}
