/*
 * Logs at info or error level under the tag LantaVan, joining the arguments with spaces: tlog("a",
 * "b") logs "a b".
 */
package com.lantavan.utils;

import android.util.Log;

public class MLog {
    public static final String TAG = "LantaVan";

    public static void tlog(String... msg) {
        Log.i(TAG, String.join(" ", msg));
    }

    public static void elog(String... msg) {
        Log.e(TAG, String.join(" ", msg));
    }
}
