/*
 * Checks native-banner rules set by SwitchManager values in shared preferences. These control
 * whether a close button appears and how often the banner refreshes, with a 15 s default when the
 * values are absent. The test also covers a show before any load and loads refused while the
 * activity is in the background. A second test renders native-express ads through
 * NativeBannerRender and checks which parent each ad's media view ends up in.
 */
package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.lantavan.base.BaseNativeBanner;
import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsNativeBannerListener;
import com.lantavan.sdk.common.SwitchManager;
import com.lantavan.utils.Utils;
import com.ms.tinyBattle.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerRulesTest {

    /**
     * The decor view's last child is taken as the current native banner view; it is read right
     * after initNativeBanner and a load.
     */
    private static ATNativeAdView lastAdView(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return (ATNativeAdView) decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void switchesNotReadyRefreshAndBackground() throws Exception {
        MainActivity activity = Recorder.startApp();
        AbstractADAdapter ads = activity.getAdAdapter();
        Recorder recorder = new Recorder();
        ads.setNativeBannerListener(recorder.listener(MsNativeBannerListener.class));

        // switches loaded: no close button, refresh after 1 s
        activity.getSharedPreferences(SwitchManager.SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(SwitchManager.DISLIKE_BUTTON, 0).putInt(SwitchManager.BANNER_REFRESH_TIME, 1).commit();
        // The fourth argument is the height. Here it is 0, which gives the 50 dp height asserted
        // below; the later init passes 120 and gets 120 px.
        ads.initNativeBanner("b62b41c4e2ce2b", 2, 0, 0, Gravity.TOP, 0, 0, 0, 0);
        // A show before any load fails with code -1 through the listener.
        ads.showNativeBanner();
        assertEquals(Arrays.asList("initSuccess", "onAdShowFailed[-1,  nativebanner ad not ready]"), recorder.take());
        ads.loadNativeBanner();
        Recorder.idle(100);
        ATNativeAdView adView = lastAdView(activity);
        assertEquals(Utils.dip2px(activity, 50), adView.getLayoutParams().height);
        // A single child means no close button was added; with the switches cleared, the later
        // view has two children.
        assertEquals(1, adView.getChildCount());
        ads.showNativeBanner();
        Recorder.idle(100);
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow"), recorder.take());
        // the refresh timer loads a new ad 1 s after the impression, shown at once
        Recorder.idleUntil(() -> recorder.calls.size() >= 2, 30);
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow"), recorder.take());
        ads.showNativeBanner();
        // The refreshed ad was already shown, so nothing is ready for another show.
        assertEquals(Collections.singletonList("onAdShowFailed[-1,  nativebanner ad not ready]"), recorder.take());
        ads.hideNativeBanner();
        // hidden, a load fails in the background; its retry loads, and the banner stays hidden
        Recorder.setBackground(activity, true);
        ads.loadNativeBanner();
        Recorder.setBackground(activity, false);
        Recorder.idleUntil(() -> recorder.calls.size() >= 2, 30);
        assertEquals(Arrays.asList("onAdLoadedFailed[-1, 后台运行,load失败]", "onAdLoaded"), recorder.take());
        // The retry loaded the ad while hidden, and the view stays GONE because a load does not
        // show.
        assertEquals(View.GONE, adView.getVisibility());

        // switches not loaded: the close button is shown and the banner refreshes every 15 s
        activity.getSharedPreferences(SwitchManager.SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        ads.initNativeBanner("b62b41c4e2ce2c", 3, 0, 120, Gravity.TOP, 0, 0, 0, 0);
        ads.loadNativeBanner();
        Recorder.idle(100);
        adView = lastAdView(activity);
        assertEquals(120, adView.getLayoutParams().height);
        assertEquals(2, adView.getChildCount());
        // Reflection reads the adapter's private msNativeBannerView and the refreshTime it
        // inherits from BaseNativeBanner; with no switches this is 15000 ms.
        Field view = MsADAdapter.class.getDeclaredField("msNativeBannerView");
        view.setAccessible(true);
        Field refreshTime = BaseNativeBanner.class.getDeclaredField("refreshTime");
        refreshTime.setAccessible(true);
        assertEquals(15000, refreshTime.getInt(view.get(ads)));
        // Discards the init and load callbacks.
        recorder.take();

        // in the background no request is made
        Recorder.setBackground(activity, true);
        long loads = Recorder.events("banner_load");
        ads.loadNativeBanner();
        assertEquals(Collections.singletonList("onAdLoadedFailed[-1, 后台运行,load失败]"), recorder.take());
        // The background check fails before any request, so banner_load is unchanged.
        assertEquals(loads, Recorder.events("banner_load"));
    }

    /**
     * Returns an anonymous CustomNativeAd that reports itself as native express and hands back the
     * given view as its media view, so the test can check that view's parent.
     */
    private static CustomNativeAd express(View media) {
        return new CustomNativeAd("Ad", "express", "Download", "") {
            @Override
            public boolean isNativeExpress() {
                return true;
            }

            @Override
            public View getAdMediaView(Object... object) {
                return media;
            }
        };
    }

    @Test
    public void expressAdsRenderedInTurn() {
        Context context = RuntimeEnvironment.getApplication();
        View first = new View(context);
        View second = new View(context);
        NativeBannerRender render = new NativeBannerRender(context, 1, 320, 80, null);
        ViewGroup root = (ViewGroup) render.createView(context, 0);
        // Both ads are rendered into the same root returned by createView.
        render.renderAdView(root, express(first));
        render.renderAdView(root, express(second));
        // the reused root holds only the latest ad's view
        assertNull(first.getParent());
        assertSame(root, second.getParent());
        // the same ad rendered by a new renderer moves its view over
        NativeBannerRender next = new NativeBannerRender(context, 1, 320, 80, null);
        ViewGroup nextRoot = (ViewGroup) next.createView(context, 0);
        // Rendering a media view that already has a parent into another root moves it, so it ends
        // up under nextRoot alone.
        next.renderAdView(nextRoot, express(second));
        assertSame(nextRoot, second.getParent());
    }
}
