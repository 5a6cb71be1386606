/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdNetwork;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAd {
    // the splash counts down this long (ms) before it dismisses
    public static final long COUNTDOWN = 3000;
    // placement id -> the scenario entered last
    public static final Map<String, String> scenarios = new HashMap<>();

    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout,
                      String defaultAdSourceConfig) {
        this(context, placementId, listener);
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        scenarios.put(placementId, scenarioId);
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * Answers on the main looper without any network request, unlike TopOn; it fills unless the
     * placement id is empty.
     */
    public void loadAd() {
        ATAdNetwork.MAIN.post(() -> {
            AdError error = ATAdNetwork.request(placementId);
            ready = error == null;
            if (ready) {
                listener.onAdLoaded(false);
            } else {
                listener.onNoAdError(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Puts the creative, sized as the load asked, into the container, and dismisses after the
     * countdown.
     */
    public void show(Activity activity, final ViewGroup container) {
        if (!ready) return;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, scenarios.get(placementId));
        final View creative = new View(activity);
        creative.setBackgroundColor(0xFF00897B);
        container.addView(creative, new ViewGroup.LayoutParams((Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));
        ATAdNetwork.MAIN.post(() -> listener.onAdShow(info));
        ATAdNetwork.MAIN.postDelayed(() -> {
            container.removeView(creative);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }, COUNTDOWN);
    }
}
