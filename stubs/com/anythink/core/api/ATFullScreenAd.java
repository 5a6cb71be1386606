/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a TopOn type: load, cache and show of the interstitial and reward video stand-ins.
 */
public abstract class ATFullScreenAd {
    protected final Context context;
    protected final String placementId;
    private volatile ATAdInfo cached;

    protected ATFullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void load() {
        ATAdNetwork.MAIN.post(() -> {
            AdError error = ATAdNetwork.request(placementId);
            if (error == null) {
                cached = new ATAdInfo(placementId, null);
                onLoaded();
            } else {
                onLoadFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return cached != null;
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        ATAdInfo info = cached;
        if (info != null) list.add(info);
        return list;
    }

    public void show(Activity activity) {
        final ATAdInfo info = cached;
        cached = null;
        ATAdNetwork.MAIN.post(() -> {
            if (info == null) {
                onShowFailed(new AdError("4002", "no ad ready to show"));
            } else {
                onShown(info);
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);

    protected abstract void onShowFailed(AdError error);

    // show, reward, close
    protected abstract void onShown(ATAdInfo info);
}
