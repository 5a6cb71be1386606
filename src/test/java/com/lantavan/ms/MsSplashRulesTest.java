/*
 * Checks splash rules driven by the splashId JSON in the shared config Properties. The rules are a
 * no-fill retry 5 s later, the steps run when a splash ends, loads started from onStop while in
 * the background, and a warm start that shows an already loaded ad. The test edits
 * configProperties for the MsSplash cases and puts the original splashId back before the
 * MainActivity stage, so that stage uses the app's own setting.
 */
package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashAd;
import com.lantavan.utils.PropertiesUtils;
import com.ms.tinyBattle.app.MainActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class MsSplashRulesTest {

    /**
     * Counts messages under tag LantaVan that equal msg exactly. ShadowLog keeps every message for
     * the whole test, so counts grow: the anti-addiction message is 1 after the first splash end
     * and 2 after the warm-start one.
     */
    private static long logs(String msg) {
        return ShadowLog.getLogsForTag("LantaVan").stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void noFillRetriesAndWarmStartShowsReadyAd() {
        Looper looper = Looper.getMainLooper();
        // configProperties is shared mutable state, so the original value is kept here for
        // restoring later.
        Properties config = PropertiesUtils.getInstance().configProperties;
        String splashId = config.getProperty("splashId");

        // no fill: an empty unit id; a new load 5 s later; not loaded, so the splash ends at once
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // The setting is JSON with an empty unit id plus cold- and warm-boot scenario ids.
        config.setProperty("splashId", "{\"splashUnitId\":\"\",\"coldBootBySplashID\":\"c\",\"warmBootBySplashID\":\"w\"}");
        MsSplash noFill = new MsSplash();
        noFill.init(plain);
        noFill.startload();
        // Runs the main looper's pending tasks so the failed load's callback arrives.
        shadowOf(looper).idle();
        assertEquals(1, logs("MsSplashActivity onNoAdError4001:no fill: empty placement id"));
        long before = Recorder.events("splash_load");
        // Robolectric's paused looper advances its clock only through idleFor. At 4999 ms the
        // retry has not fired; one more millisecond reaches 5000 ms and adds exactly one
        // splash_load.
        shadowOf(looper).idleFor(Duration.ofMillis(4999));
        assertEquals(before, Recorder.events("splash_load"));
        shadowOf(looper).idleFor(Duration.ofMillis(1));
        assertEquals(before + 1, Recorder.events("splash_load"));
        boolean[] ended = {false};
        // No ad is loaded, so startShow runs the end callback synchronously.
        noFill.startShow(plain, () -> ended[0] = true);
        assertTrue(ended[0]);
        // the splash ended: anti-addiction passes, then Umeng's init
        assertEquals(1, logs("防沉迷通过"));
        // The splash end also initialises Umeng, seen through UMConfigure.inited.
        assertTrue(UMConfigure.inited);
        // warm start with no ad ready: onStop in the background loads
        Recorder.setBackground(plain, true);
        before = Recorder.events("splash_load");
        noFill.onStop();
        assertEquals(before + 1, Recorder.events("splash_load"));
        Recorder.setBackground(plain, false);
        // no splash setting and no load yet: onStop loads
        config.setProperty("splashId", "");
        MsSplash unset = new MsSplash();
        unset.init(plain);
        // startShow is called with a null callback and no prior load, so onStop below still finds
        // nothing loaded.
        unset.startShow(plain, null);
        before = Recorder.events("splash_load");
        unset.onStop();
        assertEquals(before + 1, Recorder.events("splash_load"));
        config.setProperty("splashId", splashId);

        // warm start with an ad ready: onStop keeps it, onResume shows it under the warm-boot scenario
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Advancing by ATSplashAd.COUNTDOWN ends the cold-start splash, so its container is gone
        // before the warm-start stage begins.
        shadowOf(looper).idleFor(Duration.ofMillis(ATSplashAd.COUNTDOWN));
        MainActivity activity = controller.get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertNull(decor.findViewById(com.lantavan.sdk.R.id.splash_ad_container));
        Recorder.setBackground(activity, true);
        before = Recorder.events("splash_load");
        // An ad is already loaded, so stopping in the background starts no new load and the count
        // stays equal.
        controller.pause().stop();
        assertEquals(before, Recorder.events("splash_load"));
        Recorder.setBackground(activity, false);
        // Coming back through restart, start and resume shows the kept ad in a new splash
        // container.
        controller.restart().start().resume();
        shadowOf(looper).idle();
        assertNotNull(decor.findViewById(com.lantavan.sdk.R.id.splash_ad_container));
        // The unit now carries the warm-boot scenario; MsSplashTest sees the cold-boot value for
        // the same unit.
        assertEquals("f5e549727efc49", ATSplashAd.scenarios.get("b5bea7cc9a4497"));
        shadowOf(looper).idleFor(Duration.ofMillis(ATSplashAd.COUNTDOWN));
        assertNull(decor.findViewById(com.lantavan.sdk.R.id.splash_ad_container));
        // The warm-start show runs without a splash listener, which is logged once. Its end still
        // runs the anti-addiction step, the second time in this test.
        assertEquals(1, logs("splashListener == null"));
        assertEquals(2, logs("防沉迷通过"));
    }
}
