/*
 * Tagged native callbacks. Every method takes the tag first, so one listener can serve several
 * tags, as GameExample's two natives do.
 */
package com.lantavan.impl.listener;

public interface MsNativeListener {
    void onAdLoaded(String tag);

    void onAdLoadedFailed(String tag, int code, String msg);

    void onAdShow(String tag);

    void onAdShowFailed(String tag, int code, String msg);

    void onAdClicked(String tag);

    void onAdVideoStart(String tag);

    void onAdVideoEnd(String tag);

    void onAdClosed(String tag);
}
