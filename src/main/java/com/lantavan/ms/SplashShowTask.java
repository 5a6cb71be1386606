/*
 * Run on the UI thread by startShow: it stores the window's decor view, swaps in a freshly
 * inflated splash view, shows the ad in its container, then adds the hidden logo.
 */
package com.lantavan.ms;

import android.app.Activity;
import android.view.ViewGroup;

class SplashShowTask implements Runnable {
    final MsSplash splash;
    final Activity activity;

    SplashShowTask(MsSplash splash,Activity activity) {
        this.splash = splash;
        this.activity = activity;
    }

    @Override
    public void run() {
        splash.rootView = (ViewGroup)activity.getWindow().getDecorView();
        splash.rootView.removeView(splash.view);

        splash.initView();
        splash.rootView.addView(splash.view);

        splash.splashAd.show(activity, splash.mContainer);
        splash.addSplashLogoView();
    }
}
