/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdNetwork;
import com.anythink.core.api.AdError;

/**
 * A filled banner holds a creative and a close button; it reports its show once it is on screen.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private ATAdInfo info;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * Fills at once on the main looper with a plain coloured view and a Close label, unlike TopOn,
     * which requests and renders a real creative over the network.
     */
    public void loadAd() {
        ATAdNetwork.MAIN.post(() -> {
            AdError error = ATAdNetwork.request(placementId);
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            removeAllViews();
            info = new ATAdInfo(placementId, null);
            shown = false;
            View creative = new View(getContext());
            creative.setBackgroundColor(0xFFF4511E);
            creative.setOnClickListener(v -> listener.onBannerClicked(info));
            addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView close = new TextView(getContext());
            close.setText("Close");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0xFF212121);
            close.setOnClickListener(v -> listener.onBannerClose(info));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            listener.onBannerLoaded();
            checkShow();
        });
    }

    public void destroy() {
        removeAllViews();
        info = null;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) ATAdNetwork.MAIN.post(this::checkShow);
    }

    private void checkShow() {
        if (info != null && !shown && isAttachedToWindow() && isShown()) {
            shown = true;
            listener.onBannerShow(info);
        }
    }
}
