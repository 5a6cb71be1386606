/*
 * Drives one native banner through the adapter using default init arguments. It covers load,
 * rendering into an ATNativeAdView at the bottom of the decor view, the main image rendered on
 * Glide's threads, show, hide, the close button, and destroy. The texts come from the test ad:
 * "Ad" plus the placement id as title, a description with the rendered size, the CTA, and the
 * ad-logo text.
 */
package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsNativeBannerListener;
import com.lantavan.utils.Utils;
import com.ms.tinyBattle.app.MainActivity;
import com.ms.tinyBattle.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerTest {

    /**
     * Reads the text of the TextView with the given id under view; the cast fails if that id is
     * not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void nativeBannerLoadRenderShowHideClose() throws InterruptedException {
        MainActivity activity = Recorder.startApp();
        AbstractADAdapter ads = activity.getAdAdapter();
        Recorder recorder = new Recorder();
        ads.setNativeBannerListener(recorder.listener(MsNativeBannerListener.class));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        // With only a placement id, the defaults give an 80 dp height at Gravity.BOTTOM, as
        // asserted below.
        ads.initNativeBanner("b62b41c4e2ce2b");
        assertEquals(Collections.singletonList("initSuccess"), recorder.take());
        ads.loadNativeBanner();
        Recorder.idle(100);
        assertEquals(Collections.singletonList("onAdLoaded"), recorder.take());
        assertTrue(ads.isNativeBannerReady());

        ATNativeAdView adView = (ATNativeAdView) decor.getChildAt(decor.getChildCount() - 1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertEquals(Utils.dip2px(activity, 80), lp.height);
        assertEquals(Gravity.BOTTOM, lp.gravity);
        // The ad is loaded and rendered, but the view stays GONE until showNativeBanner.
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals("Ad b62b41c4e2ce2b", text(adView, R.id.nativebanner_ad_title));
        // The description gives the rendered size as screen width in px by Utils.dip2px(activity,
        // 80).
        assertEquals("native ad " + decor.getResources().getDisplayMetrics().widthPixels + "x"
                + Utils.dip2px(activity, 80), text(adView, R.id.nativebanner_ad_desc));
        assertEquals("Download", text(adView, R.id.nativebanner_ad_install_btn));
        assertEquals("TopOn", text(adView, R.id.nativebanner_self_adlogo_text));
        // Glide decodes the main image on its own threads
        Recorder.idleUntil(() -> ShadowLog.getLogsForTag("LantaVan").stream().anyMatch(l -> l.msg.equals("NativeRender 图片渲染成功1")), 50);
        assertTrue(ShadowLog.getLogsForTag("LantaVan").stream().anyMatch(l -> l.msg.equals("NativeRender 图片渲染成功1")));

        ads.showNativeBanner();
        Recorder.idle(100);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(Collections.singletonList("onAdShow"), recorder.take());
        // A show uses up the ad, so it is not ready again until another load.
        assertFalse(ads.isNativeBannerReady());

        ads.hideNativeBanner();
        assertEquals(View.GONE, adView.getVisibility());
        // Showing again after a hide makes the view visible at once, with no new load and no
        // second onAdShow.
        ads.showNativeBanner();
        assertEquals(View.VISIBLE, adView.getVisibility());

        // the close button, added last
        adView.getChildAt(adView.getChildCount() - 1).performClick();
        assertNull(adView.getParent());
        assertEquals(Collections.singletonList("onAdClosed"), recorder.take());

        ads.destoryNativeBanner();
        // Destroy empties the view of its children.
        assertEquals(0, adView.getChildCount());
    }
}
