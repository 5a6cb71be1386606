/*
 * Launcher activity that sets up the splash, queues its show, and creates and initialises the ad
 * adapter the game uses. onResume and onStop are forwarded to the same MsSplash singleton.
 */
package com.ms.tinyBattle.app;

import android.app.Activity;
import android.os.Bundle;

import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.MsSplashListener;
import com.lantavan.ms.MsADAdapter;
import com.lantavan.ms.MsSplash;
import com.lantavan.utils.MLog;

/**
 * The game's entry (gfoa in config.properties): starts the splash and the ad adapter.
 */
public class MainActivity extends Activity {
    private AbstractADAdapter adAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init and startload run inside onCreate, but the show is posted to splash.mHandler. It
        // therefore runs when that handler's looper reaches it, not inside this call.
        final MsSplash splash = MsSplash.getInstance();
        splash.init(this);
        splash.startload();
        // Shows the splash once its load has answered.
        splash.mHandler.post(new Runnable() {
            @Override
            public void run() {
                splash.startShow(MainActivity.this, new MsSplashListener() {
                    @Override
                    public void splashEnd() {
                        MLog.tlog("MainActivity", "splashEnd");
                    }
                });
            }
        });
        // getAdAdapter returns null until this line has run.
        adAdapter = new MsADAdapter();
        adAdapter.init(this);
    }

    // the game's ads go through this
    public AbstractADAdapter getAdAdapter() {
        return adAdapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsSplash.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MsSplash.getInstance().onStop();
    }
}
