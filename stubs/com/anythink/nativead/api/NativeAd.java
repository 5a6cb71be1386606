/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdNetwork;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final CustomNativeAd ad;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;

    NativeAd(CustomNativeAd ad, ATAdInfo info) {
        this.ad = ad;
        this.info = info;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View adView = renderer.createView(view.getContext(), info.getNetworkFirmId());
        view.addView(adView);
        renderer.renderAdView(adView, ad);
    }

    /**
     * Binds the close and click views; the impression follows when the view is on screen.
     */
    public void prepare(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        view.nativeAd = this;
        List<View> clicks = new ArrayList<>(clickViews);
        CustomNativeAd.ExtraInfo extraInfo = ad.getExtraInfo();
        if (extraInfo != null) {
            if (extraInfo.getCloseView() != null) {
                extraInfo.getCloseView().setOnClickListener(v -> {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info);
                });
            }
            if (extraInfo.getCustomViewList() != null) clicks.addAll(extraInfo.getCustomViewList());
        }
        for (View click : clicks) {
            click.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onAdClicked(view, info);
            });
        }
        ATAdNetwork.MAIN.post(() -> impress(view));
    }

    void impress(ATNativeAdView view) {
        if (!impressed && eventListener != null && view.nativeAd == this && view.isAttachedToWindow() && view.isShown()) {
            impressed = true;
            eventListener.onAdImpressed(view, info);
        }
    }

    /**
     * Only drops the listeners in this stub, while TopOn also releases the ad's resources here.
     */
    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
