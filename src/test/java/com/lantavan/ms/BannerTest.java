/*
 * Drives the banner format end to end through the adapter. Init puts an ATBannerView inside a
 * hidden FrameLayout wrapper on the activity's decor view; the test then covers load, show, hide,
 * the banner's close button, a reload after close, destroy, and a failed load with an empty
 * placement id. A Recorder proxy of MsBannerListener collects the listener calls, and take()
 * drains those seen since the last take. Recorder.events counts logged events such as
 * banner_filled and banner_close.
 */
package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsBannerListener;
import com.lantavan.utils.Utils;
import com.ms.tinyBattle.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerInitLoadShowHideCloseDestroy() {
        MainActivity activity = Recorder.startApp();
        AbstractADAdapter ads = activity.getAdAdapter();
        Recorder recorder = new Recorder();
        ads.setBannerListener(recorder.listener(MsBannerListener.class));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        // Gravity.TOP with a top value of 10 becomes a 10 dp top margin, and the height is fixed
        // at 50 dp, converted to px by Utils.dip2px.
        ads.initBanner("b62b41c3fb1c2a", Gravity.TOP, 10, 0, 0, 0);
        // The wrapper is taken as the decor view's last child, since initBanner has just added it.
        FrameLayout layout = (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
        ATBannerView banner = (ATBannerView) layout.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Utils.dip2px(activity, 50), lp.height);
        assertEquals(Gravity.TOP, lp.gravity);
        assertEquals(Utils.dip2px(activity, 10), lp.topMargin);
        // The wrapper stays GONE until showBanner.
        assertEquals(View.GONE, layout.getVisibility());
        // Init reports success at once, before any idling.
        assertEquals(Collections.singletonList("initSuccess"), recorder.take());

        ads.loadBanner();
        Recorder.idle(100);
        assertEquals(Collections.singletonList("onAdLoaded"), recorder.take());
        assertTrue(ads.isBannerReady());
        assertEquals(1, Recorder.events("banner_filled"));

        ads.showBanner();
        Recorder.idle(100);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(Collections.singletonList("onAdShow"), recorder.take());
        // A show uses up the loaded banner, so it counts as not ready until the next load.
        assertFalse(ads.isBannerReady());

        ads.hideBanner();
        // Hiding takes effect immediately, with no idle needed.
        assertEquals(View.GONE, layout.getVisibility());

        // the banner's own close button
        ((ViewGroup) banner).getChildAt(1).performClick();
        Recorder.idle(100);
        assertNull(banner.getParent());
        assertEquals(Collections.singletonList("onAdClosed"), recorder.take());
        assertEquals(1, Recorder.events("banner_close"));
        // closed, then loaded and shown again: the banner is back in its wrapper
        ads.loadBanner();
        Recorder.idle(100);
        ads.showBanner();
        Recorder.idle(100);
        // The show reattaches the same ATBannerView instance to the original wrapper instead of
        // building a new one.
        assertSame(layout, banner.getParent());
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow"), recorder.take());
        ads.destoryBanner();
        // destoryBanner empties the ATBannerView of its children.
        assertEquals(0, banner.getChildCount());

        // With an empty id, init still reports success, which take() discards, but the load then
        // fails with code 4001.
        ads.initBanner("");
        recorder.take();
        ads.loadBanner();
        Recorder.idle(100);
        assertEquals(Arrays.asList("onAdLoadedFailed[4001, no fill: empty placement id]"), recorder.take());
        assertFalse(ads.isBannerReady());
    }
}
