/*
 * Covers native-ad rules per tag: a show before the load has answered, destroy followed by a fresh
 * load from the saved settings, the retry of a failed load after RELOAD_DELAY, and a tag absent
 * from the native setting. Each loadNative adds a container to the decor view, which the test
 * reads as the last child right after the call. Listener calls carry the tag, so each tag's
 * outcome can be told apart.
 */
package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsNativeListener;
import com.lantavan.utils.TimerUtils;
import com.ms.tinyBattle.app.MainActivity;
import com.ms.tinyBattle.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NativeRulesTest {

    @Test
    public void notReadyFailedLoadDestroyAndUnknownTag() {
        MainActivity activity = Recorder.startApp();
        AbstractADAdapter ads = activity.getAdAdapter();
        Recorder recorder = new Recorder();
        MsNativeListener listener = recorder.listener(MsNativeListener.class);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        // shown before its load answered: show failed, and a new load of the tag
        ads.loadNative("b62b41c7c1fd5e", "native_square", 0, 0, 0.25, false, 0, 0, 16, 16, listener);
        // The looper has not run, so the load has not answered. native_load is 2: the first load
        // plus the one the failed show starts.
        ads.showNative("native_square");
        assertEquals(Collections.singletonList("onAdShowFailed[native_square, 0, isReady=false]"), recorder.take());
        assertEquals(2, Recorder.events("native_load"));
        Recorder.idle(100);
        assertTrue(ads.isNativeReady("native_square"));

        // destroyed: container gone, a fresh load from the saved settings
        ViewGroup container = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        recorder.take();
        ads.destoryNative("native_square");
        // Destroy removes the old container, and the fresh load puts a new one on top of the decor
        // view.
        assertNull(container.getParent());
        assertNotSame(container, decor.getChildAt(decor.getChildCount() - 1));
        Recorder.idle(100);
        assertEquals(Collections.singletonList("onAdLoaded[native_square]"), recorder.take());

        // a failed load is retried for that tag after the timer's delay
        ads.loadNative("", "native_full", 0, 0, 0.25, true, 0, 0, 0, 0, listener);
        Recorder.idle(100);
        assertEquals(Collections.singletonList("onAdLoadedFailed[native_full, 4001, no fill: empty placement id]"), recorder.take());
        long loads = Recorder.events("native_load");
        Recorder.idle(TimerUtils.RELOAD_DELAY);
        // Exactly one retry runs after RELOAD_DELAY, and it fails with the same code.
        assertEquals(loads + 1, Recorder.events("native_load"));
        assertEquals(Collections.singletonList("onAdLoadedFailed[native_full, 4001, no fill: empty placement id]"), recorder.take());

        // a tag missing from the native setting: rendering stops, its texts stay empty
        ads.loadNative("b62b41c9e41f70", "other", 0, 0, 0.25, false, 0, 0, 0, 0, listener);
        ViewGroup other = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        Recorder.idle(100);
        ads.showNative("other");
        assertEquals("", ((TextView) other.findViewById(R.id.native_ad_title)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("LantaVan").stream().anyMatch(l -> l.msg.startsWith("get native configs error:")));
        assertEquals(Arrays.asList("onAdLoaded[other]"), recorder.take());
    }
}
