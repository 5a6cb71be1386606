/*
 * Keeps one repeating cache check on a java.util.Timer thread and one-shot reloads posted to the
 * main looper. Reloads are keyed by kind: rv, iv, or native_ plus the tag. reloadTasks holds the
 * pending reload of each key under the class lock. Scheduling a key replaces its pending reload,
 * and stopping a key cancels that reload before it runs.
 */
package com.lantavan.utils;

import android.os.Handler;
import android.os.Looper;

import com.lantavan.impl.listener.ReloadListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The cache-check timer and the reload timers that retry a failed load once after a delay.
 */
public class TimerUtils {
    // ms between two cache checks
    public static long checkCachePeriod = 60 * 1000;
    // ms from a failed load to its retry
    public static final long RELOAD_DELAY = 10 * 1000;

    private static Timer checkCacheTimer;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> reloadTasks = new HashMap<>();

    public static void timer2checkCache(TimerTask task) {
        // Cancelling the old timer leaves at most one cache check. The task runs on the timer's
        // own thread, first after checkCachePeriod and then every period. Each call needs a new
        // TimerTask, because Timer refuses to schedule one twice.
        if (checkCacheTimer != null) {
            checkCacheTimer.cancel();
        }
        checkCacheTimer = new Timer();
        checkCacheTimer.schedule(task, checkCachePeriod, checkCachePeriod);
    }

    public static void runRvReLoadTimerTask(ReloadListener listener) {
        runReLoadTimerTask("rv", listener);
    }

    public static void stopRvReLoadTimerTask() {
        stopReLoadTimerTask("rv");
    }

    public static void runIvReLoadTimerTask(ReloadListener listener) {
        runReLoadTimerTask("iv", listener);
    }

    public static void stopIvReLoadTimerTask() {
        stopReLoadTimerTask("iv");
    }

    public static void runNativeReLoadTimerTask(String tag, ReloadListener listener) {
        // The prefix keeps native tags apart from rv and iv: a tag named rv gives the key
        // native_rv.
        runReLoadTimerTask("native_" + tag, listener);
    }

    public static void stopNativeReLoadTimerTask(String tag) {
        stopReLoadTimerTask("native_" + tag);
    }

    /**
     * Schedules one reload on the main thread, replacing a pending one of the same kind.
     */
    private static synchronized void runReLoadTimerTask(final String key, final ReloadListener listener) {
        stopReLoadTimerTask(key);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (TimerUtils.class) {
                    // The task removes itself before calling reload, so the map holds only pending
                    // tasks and a reload that schedules the next retry registers it afresh.
                    reloadTasks.remove(key);
                }
                MLog.tlog("reload timer " + key);
                listener.reload();
            }
        };
        reloadTasks.put(key, task);
        handler.postDelayed(task, RELOAD_DELAY);
    }

    private static synchronized void stopReLoadTimerTask(String key) {
        Runnable task = reloadTasks.remove(key);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
