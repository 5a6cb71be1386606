/*
 * Banner callbacks; only a load failure carries a code and a message.
 */
package com.lantavan.impl.listener;

public interface MsBannerListener {
    void initSuccess();

    void onAdLoaded();

    void onAdLoadedFailed(int code, String msg);

    void onAdShow();

    void onClick();

    void onAdClosed();
}
