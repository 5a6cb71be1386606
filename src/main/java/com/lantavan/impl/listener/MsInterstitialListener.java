/*
 * Interstitial callbacks. Load and show failures each carry a code and a message, and video start
 * and end are reported separately.
 */
package com.lantavan.impl.listener;

public interface MsInterstitialListener {
    void initSuccess();

    void onAdLoaded();

    void onAdLoadedFailed(int code, String msg);

    void onAdShow();

    void onShowFailed(int code, String msg);

    void onClick();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdClosed();
}
