/*
 * Cold-starts MainActivity and checks the splash on the decor view. The creative is sized to full
 * width and 85% of the screen height, the logo view is visible, and the splash unit uses the
 * cold-boot scenario. After ATSplashAd.COUNTDOWN of looper time, the container is removed, the
 * splash end is logged, and Umeng is initialised with the app key and channel.
 */
package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashAd;
import com.ms.tinyBattle.app.MainActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MsSplashTest {

    @Test
    public void coldStartShowsSplashThenAddictionAndStatistics() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks queued during setup so the splash load and show complete.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup container = decor.findViewById(com.lantavan.sdk.R.id.splash_ad_container);
        assertNotNull(container);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams creative = container.getChildAt(0).getLayoutParams();
        assertEquals(dm.widthPixels, creative.width);
        // The int cast truncates the height, e.g. a 1000 px tall screen gives a creative 850 px
        // tall.
        assertEquals((int) (dm.heightPixels * 0.85), creative.height);
        assertEquals(View.VISIBLE, decor.findViewById(com.lantavan.sdk.R.id.splash_logo_view).getVisibility());
        // ATSplashAd.scenarios maps a unit id to the scenario it was shown with.
        assertEquals("f5e54937b0483d", ATSplashAd.scenarios.get("b5bea7cc9a4497"));

        // Advancing the paused looper by the countdown ends the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATSplashAd.COUNTDOWN));
        assertNull(decor.findViewById(com.lantavan.sdk.R.id.splash_ad_container));
        assertTrue(ShadowLog.getLogsForTag("LantaVan").stream().anyMatch(l -> l.msg.equals("MainActivity splashEnd")));
        assertTrue(UMConfigure.inited);
        assertEquals("5f24595ae283735f93b4319a", UMConfigure.appkey);
        assertEquals("lantavan_official", UMConfigure.channel);
    }
}
