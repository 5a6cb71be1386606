/*
 * Native banner callbacks. Load and show failures carry a code and a message; clicks, video start
 * and end, and close carry nothing.
 */
package com.lantavan.impl.listener;

public interface MsNativeBannerListener {
    void initSuccess();

    void onAdLoaded();

    void onAdLoadedFailed(int code, String msg);

    void onAdShow();

    void onAdShowFailed(int code, String msg);

    void onAdClicked();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdClosed();
}
