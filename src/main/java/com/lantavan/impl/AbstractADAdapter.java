/*
 * Adapter interface for five ad formats. Banner and native banner get their unit at init and are
 * then loaded, shown and checked without an id. Interstitial and reward video take the unit id on
 * every call. Tagged natives are loaded with a unit id and a caller's tag, then checked, shown and
 * destroyed by that tag.
 */
package com.lantavan.impl;

import android.app.Activity;

import com.lantavan.impl.listener.MsBannerListener;
import com.lantavan.impl.listener.MsInterstitialListener;
import com.lantavan.impl.listener.MsNativeBannerListener;
import com.lantavan.impl.listener.MsNativeListener;
import com.lantavan.impl.listener.MsRewardListener;

/**
 * What the game calls for every ad format; each ad platform module implements it.
 */
public interface AbstractADAdapter {
    /**
     * MainActivity calls it right after creating the adapter, before the game uses any format.
     */
    void init(Activity activity);

    // banner
    void setBannerListener(MsBannerListener msBannerListener);

    void initBanner(String unitId);

    void initBanner(String unitId, int gravity, int marginTop, int marginBottom, int marginLeft, int marginRight);

    void loadBanner();

    void showBanner();

    boolean isBannerReady();

    void hideBanner();

    void destoryBanner();

    // native banner
    void setNativeBannerListener(MsNativeBannerListener msNativeBannerListener);

    void initNativeBanner(String unitId);

    /**
     * Margins here come left, right, top, bottom, unlike initBanner's top, bottom, left, right.
     */
    void initNativeBanner(String unitId, int type, int width, int height, int gravity, int marginLeft,
                          int marginRight, int marginTop, int marginBottom);

    void loadNativeBanner();

    void showNativeBanner();

    boolean isNativeBannerReady();

    void hideNativeBanner();

    void destoryNativeBanner();

    // interstitial
    void setInterstitialListener(MsInterstitialListener msInterstitialListener);

    void initInterstitial(String unitid);

    void loadInterstitial(String id);

    boolean isInterstitialReady(String id);

    void showInterstitial(String id);

    void destoryInterstitial(String id);

    // reward video
    void setRewardListener(MsRewardListener msRewardListener);

    void initReward(String unitid);

    void loadReward(String id);

    boolean isRewardReady(String id);

    void showReward(String id);

    void destoryReward(String id);

    // tagged native
    void loadNative(String unitid, String tag, int width, int height, double gravity, boolean bgcolor, int margeTop,
                    int margeBotom, int margeLeft, int margeRight, MsNativeListener msNativeListener);

    /**
     * loadNative takes gravity as a double and its margins run top, bottom, left, right. Here and
     * below, the tag rather than the unit id is the key.
     */
    boolean isNativeReady(String tag);

    void showNative(String tag);

    void destoryNative(String tag);
}
