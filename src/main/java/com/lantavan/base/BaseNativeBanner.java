/*
 * Abstract base for a native banner. Subclasses get protected fields for the root view, gravity,
 * type, refresh time and the ready and loading flags, and they implement setup, load, render,
 * show, hide, sizing and destory.
 */
package com.lantavan.base;

import android.view.ViewGroup;

import com.lantavan.impl.listener.MsNativeBannerListener;

/**
 * State shared by the native banner views of each ad platform.
 */
public abstract class BaseNativeBanner {
    protected ViewGroup rootView;
    protected int mGravity;
    protected int bannerType;
    // in ms; 0 = no refresh
    protected int refreshTime;
    protected boolean isAutoRefresh;
    /**
     * isReady() is abstract, so whether it returns this field is up to each subclass.
     */
    protected boolean isReady;
    protected boolean isLoading;
    // the close button is shown by default
    public boolean isShowCloseButton = true;

    public abstract void setAdListener(MsNativeBannerListener nativeBannerListener);

    public abstract void init(String placementId);

    public abstract void render();

    public abstract void load();

    public abstract void show();

    public abstract void hide();

    public abstract void setRootView(ViewGroup bannerView);

    public abstract boolean isReady();

    public abstract void setRefreshTime(int t);

    public abstract void setBannerType(int bannerType);

    public abstract void destory();

    public abstract void setWidth(int w);

    public abstract void setHeigth(int h);

    public abstract void setGravity(int gravity);
}
