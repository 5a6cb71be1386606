package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsRewardListener;
import com.lantavan.utils.TimerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Test
    public void rewardLoadShowRewardReloadAndRetry() {
        AbstractADAdapter ads = Recorder.startApp().getAdAdapter();
        Recorder recorder = new Recorder();
        ads.setRewardListener(recorder.listener(MsRewardListener.class));

        ads.initReward("b62b41c6b0ec4d");
        assertEquals(Collections.singletonList("initSuccess"), recorder.take());
        ads.loadReward("b62b41c6b0ec4d");
        Recorder.idle(100);
        assertEquals(Collections.singletonList("onAdLoaded"), recorder.take());
        assertTrue(ads.isRewardReady("b62b41c6b0ec4d"));

        // shown, rewarded and closed, then loaded again; shown with none ready: failed, loaded again
        ads.showReward("b62b41c6b0ec4d");
        // The first show has already cleared the cached ad, so this one fails with 4002 once the
        // looper runs.
        ads.showReward("b62b41c6b0ec4d");
        Recorder.idle(100);
        assertEquals(Arrays.asList("onAdShow", "onAdReward", "onAdClosed", "onShowFailed[4002, no ad ready to show]",
                "onAdLoaded", "onAdLoaded"), recorder.take());
        // Three loads: the first, the reload after the close and the reload after the failed show.
        assertEquals(3, Recorder.events("rv_load"));

        // a failed load is retried after the reload timer's delay
        ads.initReward("");
        ads.loadReward("");
        Recorder.idle(100);
        assertEquals(Arrays.asList("initSuccess", "onAdLoadedFailed[4001, no fill: empty placement id]"), recorder.take());
        Recorder.idle(TimerUtils.RELOAD_DELAY);
        // Five: the three earlier loads, the failed load and its retry.
        assertEquals(5, Recorder.events("rv_load"));
        assertEquals(Collections.singletonList("onAdLoadedFailed[4001, no fill: empty placement id]"), recorder.take());
    }
}
