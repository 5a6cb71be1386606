/*
 * Two helpers: a dp-to-pixel conversion and a foreground check of the app's own process.
 */
package com.lantavan.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds non-negative values to the nearest pixel: 13 dp
        // at density 1.5 gives 19.5 + 0.5, so 20.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * True when the app's process is not in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also returns false when the process list is null or no process is named exactly as the
        // package.
        return false;
    }
}
