/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdNetwork;

/**
 * Holds a rendered native ad; the ad's impression comes once the view is on screen.
 */
public class ATNativeAdView extends FrameLayout {
    NativeAd nativeAd;

    public ATNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && nativeAd != null) {
            final NativeAd ad = nativeAd;
            ATAdNetwork.MAIN.post(() -> ad.impress(this));
        }
    }
}
