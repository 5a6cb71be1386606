/*
 * Walks the interstitial format through the adapter. It covers init, load, and a show that is
 * followed at once by close in this environment. It also covers the automatic reload after close,
 * a show with nothing ready, and the retry of a failed load after TimerUtils.RELOAD_DELAY.
 * Listener calls are gathered by a Recorder proxy, and iv_load events are counted cumulatively.
 */
package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsInterstitialListener;
import com.lantavan.utils.TimerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void interstitialLoadShowReloadAndRetry() {
        AbstractADAdapter ads = Recorder.startApp().getAdAdapter();
        Recorder recorder = new Recorder();
        ads.setInterstitialListener(recorder.listener(MsInterstitialListener.class));

        ads.initInterstitial("b62b41c5a4a93c");
        assertEquals(Collections.singletonList("initSuccess"), recorder.take());
        ads.loadInterstitial("b62b41c5a4a93c");
        Recorder.idle(100);
        assertEquals(Collections.singletonList("onAdLoaded"), recorder.take());
        assertTrue(ads.isInterstitialReady("b62b41c5a4a93c"));

        // shown and closed, then loaded again; shown with none ready: a video error, loaded again
        ads.showInterstitial("b62b41c5a4a93c");
        // This second show comes before the reload started by the first close has answered, so it
        // fails with 4002. Counting loads gives 1 initial + 1 after close + 1 after the failed
        // show = 3 iv_load, with two onAdLoaded replies.
        ads.showInterstitial("b62b41c5a4a93c");
        Recorder.idle(100);
        assertEquals(Arrays.asList("onAdShow", "onAdClosed", "onShowFailed[4002, no ad ready to show]", "onAdLoaded", "onAdLoaded"),
                recorder.take());
        assertEquals(3, Recorder.events("iv_load"));

        // a failed load is retried after the reload timer's delay
        ads.initInterstitial("");
        // The failed load brings iv_load to 4.
        ads.loadInterstitial("");
        Recorder.idle(100);
        assertEquals(Arrays.asList("initSuccess", "onAdLoadedFailed[4001, no fill: empty placement id]"), recorder.take());
        // The timer's retry brings iv_load from 4 to 5 and fails again with the same code.
        Recorder.idle(TimerUtils.RELOAD_DELAY);
        assertEquals(5, Recorder.events("iv_load"));
        assertEquals(Collections.singletonList("onAdLoadedFailed[4001, no fill: empty placement id]"), recorder.take());
    }
}
