/*
 * Loads two native tags side by side and checks their layouts. native_square is a square sized
 * from the decor width minus 16 dp margins and placed at 25% of the height; native_full fills the
 * parent. Showing fills in texts, colours and close controls. The test then closes each tag
 * through its renderer's close view and reloads a closed tag into its old container.
 */
package com.lantavan.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsNativeListener;
import com.lantavan.utils.Utils;
import com.ms.tinyBattle.app.MainActivity;
import com.ms.tinyBattle.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {

    @Test
    public void twoTagsLoadShowCloseWithBothRenderers() throws InterruptedException {
        MainActivity activity = Recorder.startApp();
        AbstractADAdapter ads = activity.getAdAdapter();
        Recorder recorder = new Recorder();
        MsNativeListener listener = recorder.listener(MsNativeListener.class);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        ads.loadNative("b62b41c7c1fd5e", "native_square", 0, 0, 0.25, false, 0, 0, 16, 16, listener);
        // Each container is read right after its loadNative, while it is the decor view's last
        // child.
        ViewGroup square = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        ads.loadNative("b62b41c8d30e6f", "native_full", 0, 0, 0.25, true, 0, 0, 0, 0, listener);
        ViewGroup full = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) square.getLayoutParams();
        // For example, a 1080 px wide decor at density 3 gives 1080 − 2 × 48 = 984 px for both
        // width and height.
        int width = decor.getWidth() - 2 * Utils.dip2px(activity, 16);
        assertEquals(width, lp.width);
        assertEquals(width, lp.height);
        // The top margin is (int)(decor height × 0.25), e.g. 1920 px gives 480.
        assertEquals((int) (decor.getHeight() * 0.25), lp.topMargin);
        assertEquals(Gravity.CENTER_HORIZONTAL, lp.gravity);
        // native_full, loaded with true where native_square passes false, fills the decor in both
        // directions.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, full.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, full.getLayoutParams().height);
        Recorder.idle(100);
        assertEquals(Arrays.asList("onAdLoaded[native_square]", "onAdLoaded[native_full]"), recorder.take());
        assertTrue(ads.isNativeReady("native_square"));

        // NativeRender: board and CTA colours of the tag, close1 by the fake-dislike switch
        ads.showNative("native_square");
        TextView title = square.findViewById(R.id.native_ad_title);
        assertEquals("Ad b62b41c7c1fd5e", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The description carries the square's size in px, width by width.
        assertEquals("native ad " + width + "x" + width, ((TextView) square.findViewById(R.id.native_ad_desc)).getText().toString());
        assertEquals("Download", ((TextView) square.findViewById(R.id.native_ad_install_btn)).getText().toString());
        assertEquals(View.VISIBLE, square.findViewById(R.id.native_close1).getVisibility());

        // NativeRenderBkg: closeType 2 hides the top close bar
        ads.showNative("native_full");
        assertEquals("Ad b62b41c8d30e6f", ((TextView) full.findViewById(R.id.native_t3_title)).getText().toString());
        assertEquals("Download", ((TextView) full.findViewById(R.id.native_t3_install_btn)).getText().toString());
        assertEquals(View.GONE, full.findViewById(R.id.native_t3_top_close).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.native_t3_close2).getVisibility());
        Recorder.idle(100);
        assertEquals(Arrays.asList("onAdShow[native_square]", "onAdShow[native_full]"), recorder.take());
        // A shown tag is no longer ready.
        assertFalse(ads.isNativeReady("native_square"));
        // the close controls and the CTA background show; Glide decodes the CTA on its own threads
        View cta = square.findViewById(R.id.native_cta_bkg);
        // Polls, up to its bound, until the CTA background has been laid out with a height.
        Recorder.idleUntil(() -> cta.getHeight() > 0, 50);
        assertTrue(cta.getWidth() > 1 && cta.getHeight() > 1);
        assertTrue(square.findViewById(R.id.native_close2).getWidth() > 1);
        assertTrue(full.findViewById(R.id.native_t3_close2).getHeight() > 1);

        // each renderer's registered close view
        square.findViewById(R.id.native_close2).performClick();
        full.findViewById(R.id.native_t3_close3).performClick();
        assertNull(square.getParent());
        assertNull(full.getParent());
        assertEquals(Arrays.asList("onAdClosed[native_square]", "onAdClosed[native_full]"), recorder.take());

        // closed, then loaded and shown again: the tag's container is back in the decor view
        ads.loadNative("b62b41c7c1fd5e", "native_square", 0, 0, 0.25, false, 0, 0, 16, 16, listener);
        Recorder.idle(100);
        ads.showNative("native_square");
        Recorder.idle(100);
        assertSame(decor, square.getParent());
        assertEquals(Arrays.asList("onAdLoaded[native_square]", "onAdShow[native_square]"), recorder.take());
    }
}
