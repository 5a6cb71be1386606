/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Base64;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdNetwork;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A fill is a self-rendered ad whose texts come from the request, with a main image that the
 * network delivers as a file.
 */
public class ATNative {
    // the image creative: a 64x36 PNG, solid blue
    private static final String CREATIVE_PNG = "iVBORw0KGgoAAAANSUhEUgAAAEAAAAAkCAIAAAC2bqvFAAAAOUlEQVR42u3PQQkAAAgEsMP01rORGXwKgxVYque1CAgICAgICAgICAgICAgICAgICAgICAgICAjcLJ12M7WFOA9kAAAAAElFTkSuQmCC";

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        ATAdNetwork.MAIN.post(() -> {
            AdError error = ATAdNetwork.request(placementId);
            if (error != null) {
                listener.onNativeAdLoadFail(error);
                return;
            }
            CustomNativeAd ad = new CustomNativeAd("Ad " + placementId,
                    "native ad " + localExtra.get("key_width") + "x" + localExtra.get("key_height"), "Download",
                    creativeUrl());
            nativeAd = new NativeAd(ad, new ATAdInfo(placementId, null));
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    private String creativeUrl() {
        File file = new File(context.getCacheDir(), "topon_creative.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(CREATIVE_PNG, Base64.DEFAULT));
        } catch (Exception e) {
            return "";
        }
        return "file://" + file.getAbsolutePath();
    }
}
