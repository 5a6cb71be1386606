/*
 * Boots the app under Robolectric and drives each ad format through MainActivity's adapter in a
 * fixed order: banner, native banner, interstitial, reward video, then two tagged natives.
 * Listeners are dynamic proxies that print each callback. Before every heading the main looper is
 * idled one second, so callbacks from the previous call print above that heading.
 */
package com.ms.tinyBattle.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.splashad.api.ATSplashAd;
import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsBannerListener;
import com.lantavan.impl.listener.MsInterstitialListener;
import com.lantavan.impl.listener.MsNativeBannerListener;
import com.lantavan.impl.listener.MsNativeListener;
import com.lantavan.impl.listener.MsRewardListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app under Robolectric, its host, from the manifest (Application, then the launcher
 * activity with its splash), then plays the game's part: each ad format once through the
 * activity's adapter. Every listener callback is printed, beside the app's log (events sent
 * included). Not a test: `mvn -B -q test -Prun` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Builds a proxy of the listener interface whose handler prints the call and returns null.
     * This works only while each listener method returns void, because a null returned for a
     * primitive result makes the proxy throw. A call onAdLoadedFailed(3, "no fill") prints >>>
     * MsBannerListener.onAdLoadedFailed[3, no fill], and a call without arguments, whose args is
     * null, prints ().
     */
    @SuppressWarnings("unchecked")
    private static <T> T printing(Class<T> listener) {
        return (T) Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> {
            System.out.println(">>> " + listener.getSimpleName() + "." + method.getName()
                    + (args == null ? "()" : Arrays.toString(args)));
            return null;
        });
    }

    private static void step(String title) {
        // Advances the paused main looper by one second of virtual time and runs whatever was due
        // in it, so work delayed longer waits for later steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("==== " + title);
    }

    @Test
    public void play() {
        System.out.println("==== start: Application and launcher activity, splash");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles for ATSplashAd.COUNTDOWN, read as milliseconds, so the splash show posted in
        // onCreate can run before any ad call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATSplashAd.COUNTDOWN));
        AbstractADAdapter ads = activity.getAdAdapter();

        step("banner");
        ads.setBannerListener(printing(MsBannerListener.class));
        ads.initBanner("b62b41c3fb1c2a");
        ads.loadBanner();
        step("banner show");
        ads.showBanner();

        step("native banner");
        ads.setNativeBannerListener(printing(MsNativeBannerListener.class));
        ads.initNativeBanner("b62b41c4e2ce2b");
        ads.loadNativeBanner();
        step("native banner show");
        ads.showNativeBanner();

        step("interstitial");
        ads.setInterstitialListener(printing(MsInterstitialListener.class));
        ads.initInterstitial("b62b41c5a4a93c");
        ads.loadInterstitial("b62b41c5a4a93c");
        step("interstitial show");
        System.out.println("isInterstitialReady: " + ads.isInterstitialReady("b62b41c5a4a93c"));
        ads.showInterstitial("b62b41c5a4a93c");

        step("reward video");
        ads.setRewardListener(printing(MsRewardListener.class));
        ads.initReward("b62b41c6b0ec4d");
        ads.loadReward("b62b41c6b0ec4d");
        step("reward video show");
        System.out.println("isRewardReady: " + ads.isRewardReady("b62b41c6b0ec4d"));
        ads.showReward("b62b41c6b0ec4d");

        step("native, two tags");
        MsNativeListener nativeListener = printing(MsNativeListener.class);
        // Both tags share one listener, and each callback carries its tag, which tells the two
        // apart in the output. The arguments are width 0, height 0, gravity 0.25, bgcolor false,
        // and margins top 0, bottom 0, left 16, right 16.
        ads.loadNative("b62b41c7c1fd5e", "native_square", 0, 0, 0.25, false, 0, 0, 16, 16, nativeListener);
        ads.loadNative("b62b41c8d30e6f", "native_full", 0, 0, 0.25, true, 0, 0, 0, 0, nativeListener);
        step("native show");
        // Readiness and show go by tag, not by unit id.
        System.out.println("isNativeReady: " + ads.isNativeReady("native_square") + " " + ads.isNativeReady("native_full"));
        ads.showNative("native_square");
        ads.showNative("native_full");
        step("end");
    }
}
