/*
 * Exercises the ad adapter's timing rules on one started app: how often interstitial readiness is
 * really queried, which formats the periodic cache check reloads, and how the TimerUtils reload
 * timers replace, cancel and keep apart their tasks. All three stages share the same activity and
 * adapter, so event counts are cumulative across them. For example, iv_load stays at 1 only
 * because the cache check adds nothing to the explicit load of the first stage.
 */
package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsInterstitialListener;
import com.lantavan.impl.listener.MsRewardListener;
import com.lantavan.utils.TimerUtils;
import com.ms.tinyBattle.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTimersTest {

    @Test
    public void readyThrottlingReloadTimersAndCacheCheck() throws InterruptedException {
        MainActivity activity = Recorder.startApp();
        AbstractADAdapter ads = activity.getAdAdapter();
        Recorder recorder = new Recorder();
        ads.setInterstitialListener(recorder.listener(MsInterstitialListener.class));
        ads.setRewardListener(recorder.listener(MsRewardListener.class));

        // the SDK is asked at most once per 1500 ms; the last answer in between
        ads.initInterstitial("b62b41c5a4a93c");
        // The first query comes before any load and answers false.
        assertFalse(ads.isInterstitialReady("b62b41c5a4a93c"));
        ads.loadInterstitial("b62b41c5a4a93c");
        Recorder.idle(100);
        // This query falls inside the 1500 ms window of the previous one, so the earlier false
        // answer is returned even though the load has had time to answer.
        assertFalse(ads.isInterstitialReady("b62b41c5a4a93c"));
        // The sleep uses real wall-clock time, so the 1500 ms window has passed and the next query
        // reaches the SDK and sees the loaded ad.
        Thread.sleep(1500);
        assertTrue(ads.isInterstitialReady("b62b41c5a4a93c"));

        // the cache check loads the reward video, which has no ad cached, and leaves the
        // interstitial alone
        ads.initReward("b62b41c6b0ec4d");
        // The period is set to 300 ms so the check runs several times within the sleeps below. The
        // field is static, so the value stays for later tests in the same process.
        TimerUtils.checkCachePeriod = 300;
        ads.init(activity);
        Recorder.idleUntil(() -> Recorder.events("rv_load") > 0, 10);
        Recorder.idle(0);
        // 700 ms more spans at least two further 300 ms periods, yet rv_load stays at 1 because
        // the reward video is cached after its first load.
        Thread.sleep(700);
        Recorder.idle(0);
        assertEquals(1, Recorder.events("rv_load"));
        assertEquals(1, Recorder.events("iv_load"));

        // a reload timer replaces a pending one of its kind; stopping cancels it; tags are apart
        List<String> reloads = new ArrayList<>();
        TimerUtils.runIvReLoadTimerTask(() -> reloads.add("iv1"));
        TimerUtils.runIvReLoadTimerTask(() -> reloads.add("iv2"));
        TimerUtils.runRvReLoadTimerTask(() -> reloads.add("rv"));
        TimerUtils.stopRvReLoadTimerTask();
        TimerUtils.runNativeReLoadTimerTask("a", () -> reloads.add("a"));
        TimerUtils.runNativeReLoadTimerTask("b", () -> reloads.add("b"));
        // Every timer was started at the same moment, so one millisecond short of RELOAD_DELAY
        // none has run.
        Recorder.idle(TimerUtils.RELOAD_DELAY - 1);
        assertEquals(new ArrayList<>(), reloads);
        Recorder.idle(1);
        // iv1 was replaced by iv2, rv was stopped, and tags a and b kept separate timers, so both
        // ran in start order.
        assertEquals(Arrays.asList("iv2", "a", "b"), reloads);
    }
}
