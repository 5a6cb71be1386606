/*
 * Drives the app under Robolectric for tests and logs what the game is told. listener builds a
 * dynamic proxy of a listener interface that adds one entry to calls for every call. take then
 * drains those entries, so each assertion sees only the callbacks since the one before. The static
 * helpers start MainActivity through its lifecycle, advance the paused main looper, poll for work
 * done on other threads, count analytics events by name and fake the app's foreground or
 * background state.
 */
package com.lantavan.ms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Looper;

import com.anythink.splashad.api.ATSplashAd;
import com.ms.tinyBattle.app.MainActivity;
import com.reyun.solar.engine.SolarEngineManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the app as the launcher does, and records the listener callbacks the game
 * gets.
 */
final class Recorder {
    final List<String> calls = new ArrayList<>();

    <T> T listener(Class<T> type) {
        // Every call is logged and answered with null, including toString, equals and hashCode on
        // the proxy, so an interface method that returns a primitive would throw
        // NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call with no arguments logs only its name, as "initSuccess". Otherwise the
            // arguments follow in brackets, as "onShowFailed[4002, no ad ready to show]".
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    // the callbacks since the last call
    List<String> take() {
        List<String> taken = new ArrayList<>(calls);
        calls.clear();
        return taken;
    }

    static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper through the splash countdown, so anything posted with that delay
        // has happened before a test goes on.
        idle(ATSplashAd.COUNTDOWN);
        return activity;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // sleeps while other threads (Glide, timers) work, idling the main looper, until done or out of tries
    static void idleUntil(BooleanSupplier done, int tries) throws InterruptedException {
        // Stops as soon as done holds. When the tries run out it returns without error, so the
        // caller must assert the condition itself.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(10);
        }
    }

    static long events(String name) {
        synchronized (SolarEngineManager.getInstance()) {
            return SolarEngineManager.getInstance().events.stream().filter(name::equals).count();
        }
    }

    static void setBackground(Activity activity, boolean background) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }
}
