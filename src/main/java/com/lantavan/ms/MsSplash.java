/*
 * Drives one splash ad through loading, showing and dismissal. init reads a JSON config from
 * settings for the unit id and the cold-start and warm-start scenario ids. startload builds the ad
 * once and loads it, and the listener callbacks keep isLoaded and isLoadding in step and schedule
 * reloads. startShow either hands a loaded ad to SplashShowTask, which lays it over the window, or
 * ends the splash at once; on dismissal the overlay goes, then splashEnd and the anti-addiction
 * check run. init must precede startload, and startShow must precede callAddiction, onStop and
 * onResume, which need its activity.
 */
package com.lantavan.ms;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.lantavan.base.setting.MSettings;
import com.lantavan.impl.MsSplashListener;
import com.lantavan.sdk.LantaVanSDK;
import com.lantavan.sdk.addiction.listener.OnAddictionListener;
import com.lantavan.utils.EventUtils;
import com.lantavan.utils.MLog;
import com.lantavan.utils.Utils;
import com.ms.tinyBattle.app.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsSplash {
    private static final String TAG = "MsSplashActivity";
    /**
     * Static; set true only by onAdLoaded and cleared on timeout, no-fill, show and at the start
     * of every load, so startShow reads whether an ad is ready to show.
     */
    private static boolean isLoaded = false;
    private static MsSplash msSplash = null;
    private Activity activity;
    private Context mContext;
    private LinearLayout mLogoView;
    /**
     * Guards startload: true from just before loadAd until a loaded, timeout, no-fill or show
     * callback clears it, and calls made in between return early.
     */
    public boolean isLoadding = false;
    private ATSplashAdListener adListener;
    /**
     * Set by onStop when the app went to the background and cleared by onResume, so only a return
     * from the background takes the warm-start path.
     */
    boolean inForeBackground;

    private MsSplashListener splashListener;
    private String coldBootBySplashID;
    private String warmBootBySplashID;
    private String splashUnitId;
    LinearLayout mContainer;
    View view;
    ViewGroup rootView;
    ATSplashAd splashAd;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * singleton; againLoadSplash posts its delayed reloads here.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public static MsSplash getInstance() {
        if (null == msSplash) msSplash = new MsSplash();
        return msSplash;
    }

    public void init(Context context) {
        mContext = context;
        //初始化splash
        if (TextUtils.isEmpty(MSettings.getInstance().getSplashId())) return;//未配置
        // Views are inflated before parsing, so the container and logo exist even when the JSON
        // fails to parse.
        initView();
        try {
            JSONObject jsonObject = new JSONObject(MSettings.getInstance().getSplashId());
            MLog.tlog(TAG,"splashInfoJSON="+jsonObject);
            // optString yields an empty string for a missing key instead of throwing, so only
            // malformed JSON reaches the catch.
            splashUnitId = jsonObject.optString("splashUnitId");

            coldBootBySplashID = jsonObject.optString("coldBootBySplashID");
            warmBootBySplashID = jsonObject.optString("warmBootBySplashID");

            ATSplashAd.entryAdScenario(splashUnitId, coldBootBySplashID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void initView(){
        view = FrameLayout.inflate(mContext, R.layout.logoview_splash, null);
        mContainer = view.findViewById(com.lantavan.sdk.R.id.splash_ad_container);
        mLogoView = view.findViewById(com.lantavan.sdk.R.id.splash_logo_view);
    }

    /**
     * Reloads after time milliseconds: onNoAdError passes 5000 to retry, and onAdShow passes 0 to
     * preload the next ad at once.
     */
    public void againLoadSplash(long time) {
        MLog.tlog(TAG, "againLoadSplash");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startload();
            }
        }, time);
    }

    public void startload() {
        if (isLoadding) {
            MLog.tlog(TAG, "当前正在Loadding");
            return;
        }
        // A new listener is made on every call, but splashAd is built only once below, so only the
        // first call's listener goes to the constructor.
        adListener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeOut) {
                MLog.tlog(TAG, "onAdLoaded");
                EventUtils.sendEvent(mContext, "splash_filled", "topon");
                isLoaded = true;
                isLoadding = false;
            }

            @Override
            public void onAdLoadTimeout() {
                isLoaded = false;
                isLoadding = false;
                MLog.tlog(TAG, "onAdLoadTimeout");
            }

            @Override
            public void onNoAdError(AdError adError) {
                isLoaded = false;
                isLoadding = false;
                MLog.tlog(TAG, "onNoAdError" + adError.getCode() + ":" + adError.getDesc());
                // Retries 5 seconds later; a timeout schedules no retry.
                againLoadSplash(5 * 1000);
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                isLoaded = false;
                isLoadding = false;
                mLogoView.setVisibility(View.VISIBLE);
                MLog.tlog(TAG, "onAdShow");
                EventUtils.sendEvent(mContext, "splash_show", "topon");
                againLoadSplash(0);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                MLog.tlog(TAG, "onAdClick");
                EventUtils.sendEvent(mContext, "splash_click", "topon");
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                MLog.tlog(TAG, "onAdDismiss");
                EventUtils.sendEvent(mContext, "splash_close", "topon");
                rootView.removeView(view);
                // startShow from onResume stores a null listener, so after a warm-start show the
                // dismissal skips splashEnd and the anti-addiction check.
                if (splashListener != null) {
                    splashListener.splashEnd();
                    callAddiction();
                } else {
                    MLog.tlog("splashListener == null");
                }
            }
        };

        String splashRevealConfig = MSettings.getInstance().getSplashRevealConfig();
        if (splashAd == null) {
            MLog.tlog(TAG, "当前splashUnitId=" + splashUnitId);
            // A non-empty reveal config selects the constructor that takes a 5000 ms timeout and
            // that config; otherwise the plain constructor is used.
            if (!TextUtils.isEmpty(splashRevealConfig)) {
                splashAd = new ATSplashAd(mContext, splashUnitId, adListener, 5000, splashRevealConfig);
            } else {
                splashAd = new ATSplashAd(mContext, splashUnitId, adListener);
            }
        }
        Map<String, Object> map = new HashMap<>();
        // Asks for full screen width and 85% of screen height; on a 1080x2400 screen that is
        // 1080x2040, and the cast drops any fraction.
        map.put("key_width", mContext.getResources().getDisplayMetrics().widthPixels);
        map.put("key_height", (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.85));
        splashAd.setLocalExtra(map);

        isLoaded = false;
        EventUtils.sendEvent(mContext, "splash_load", "topon");
        isLoadding = true;
        splashAd.loadAd();

        ATSplashAd.checkSplashDefaultConfigList(mContext, splashUnitId, null);
    }

    //开屏结束后，调取防沉迷
    public void callAddiction() {
        MLog.tlog(TAG, "进入防沉迷");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //进入防沉迷
                LantaVanSDK.showAddiction(activity, new OnAddictionListener() {
                    @Override
                    public void onSuccess() {
                        MLog.tlog("防沉迷通过");
                        // initChart runs only after the check passes; a failure does nothing.
                        EventUtils.initChart(activity.getApplication(), activity.getApplicationContext());
                    }

                    @Override
                    public void onFail(int errorCode) {
                    }
                });
            }
        });
    }

    /**
     * Keeps activity and listener for the dismiss callback and callAddiction; if no ad is loaded
     * and the listener is null, nothing else happens.
     */
    public void startShow(Activity activity, MsSplashListener splashListener) {
        this.activity = activity;
        this.splashListener = splashListener;
        if (isLoaded) {
            activity.runOnUiThread(new SplashShowTask(this, activity));
        } else if (splashListener != null) {
            // No ad loaded: end the splash so the game goes on, then the anti-addiction check.
            splashListener.splashEnd();
            callAddiction();
        }
    }

    /**
     * Clears and re-inflates the logo layout into mLogoView, leaving it hidden until onAdShow
     * reveals it; any exception is only logged.
     */
    public void addSplashLogoView() {
        try {
            mLogoView.removeAllViews();
            LayoutInflater.from(mContext).inflate(R.layout.logo_view, mLogoView, true);
            mLogoView.setVisibility(View.GONE);
        } catch (Exception e) {
            MLog.tlog(TAG, e.getMessage());
        }
    }


    public void onResume() {
        MLog.tlog(TAG, "onResume");

        if (inForeBackground) {
            MLog.tlog(TAG, "inForeBackground =" + inForeBackground);
            // A preloaded ad is shown under the warm-start scenario; otherwise a load starts so a
            // later return can show one.
            if (splashAd.isAdReady()) {//热启动
                ATSplashAd.entryAdScenario(splashUnitId, warmBootBySplashID);
                startShow(activity, null);
            } else {
                MLog.tlog(TAG, "onResume isAdReady = false");
                startload();
            }
            inForeBackground = false;
            MLog.tlog(TAG, "Game onResume: inForeBackground设置成false");
        }
    }

    public void onStop() {
        // Records whether the app went to the background. If no ad is ready, or none was created
        // yet, it preloads so a warm start can show one.
        inForeBackground = Utils.isBackground(activity);
        MLog.tlog(TAG, "Game onStop: inForeBackground=" + inForeBackground);
        if (splashAd == null || !splashAd.isAdReady()) {
            MLog.tlog(TAG, "onPause下splashAd.isAdReady() =false,调用Load");
            startload();
        }
    }
}
