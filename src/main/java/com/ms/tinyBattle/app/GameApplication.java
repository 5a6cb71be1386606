/*
 * Application that, after the framework's onCreate, hands itself as both Application and Context
 * to MyApplicationManager's onCreate.
 */
package com.ms.tinyBattle.app;

import android.app.Application;

import com.lantavan.base.MyApplicationManager;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplicationManager.getInstance().onCreate(this, this);
    }
}
