/*
 * Shows a native ad as a banner inside a host view group, using an ATNative loader. init creates
 * the loader and a hidden ad view holder, and load sends a request. The load callback calls
 * render, which attaches the holder to rootView, fills it through NativeBannerRender and passes
 * impression, click, video and close callbacks on to the MsNativeBannerListener. A one-shot Timer
 * reloads refreshTime milliseconds after a load, an impression or a failure. The listener, root
 * view and size must be set before loading, since callbacks and render use them without null
 * checks.
 */
package com.lantavan.ms;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.lantavan.base.BaseNativeBanner;
import com.lantavan.impl.listener.MsNativeBannerListener;
import com.lantavan.utils.EventUtils;
import com.lantavan.utils.MLog;
import com.lantavan.utils.Utils;
import com.ms.tinyBattle.app.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * isShow means the banner should be visible, and isHide means hide() was called. isRefresh means a
 * reload timer was started and not stopped, and a render while it is set shows the new ad at once,
 * unless hide() was called.
 */
public class MsNativeBannerView extends BaseNativeBanner {
    public static final String TAG = "MsNativeBannerView"; //广告名+广告类型

    /**
     * Created in init; render returns early while it is null.
     */
    private ATNative atNative;

    // 计时器
    private Timer mReloadTimer;

    private Context mContext;

    // view
    private ATNativeAdView nativeAdView;
    private ImageView closeView;

    private Activity activity;

    /**
     * Both are -1 until set; render passes cHeigth as a layout height, where -1 equals
     * MATCH_PARENT, so an unset height fills the parent.
     */
    private int cWidth = -1;
    private int cHeigth = -1;

    private boolean isShow = false;
    private boolean isRefresh = false;
    private boolean isHide = false;

    private MsNativeBannerListener adListener;

    @Override
    public void setAdListener(MsNativeBannerListener nativeBannerListener) {
        this.adListener = nativeBannerListener;
    }

    @Override
    public void init(String placementId) {
        //是否显示关闭
        if (isShowCloseButton) {
            setCloseView(true);//关闭按钮
        }

        atNative = new ATNative(mContext, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // render runs before startReloadTimer because during a refresh render sets isShow,
                // and startReloadTimer only schedules while isShow is true.
                isReady = true;
                isLoading = false;
                render();
                startReloadTimer();

                MLog.tlog(TAG, "bannerAd", "call unity -------------------- onAdLoaded");
                adListener.onAdLoaded();

                // 热力引擎上报：广告填充
                EventUtils.sendEvent(activity.getApplicationContext(), "banner_filled", "topon");


            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                isReady = false;
                isLoading = false;

                MLog.tlog(TAG, "bannerAd", "onAdLoadedFailed:" + adError.getFullErrorInfo());
                MLog.tlog(TAG, "bannerAd", "unity -------------------- onAdLoadedFailed " + adError.getCode() + ":" + adError.getDesc());

                // A failed load always schedules a retry after refreshTime, whether or not the
                // banner is shown.
                restartReloadTimer();

                // The error code string is parsed as an int, so a non-numeric code throws
                // NumberFormatException here.
                adListener.onAdLoadedFailed(Integer.parseInt(adError.getCode()), adError.getDesc());

            }
        });

        // The holder is created once and stays hidden until show() or a refresh render makes it
        // visible.
        if (nativeAdView == null) {
            nativeAdView = new ATNativeAdView(activity);
        }
        nativeAdView.setVisibility(View.GONE);
    }

    public MsNativeBannerView(Activity activity) {
        // The application context goes to the loader and renderer, while the activity is kept for
        // the ad view holder, runOnUiThread and event reports.
        this.mContext = activity.getApplicationContext();
        this.activity = activity;
    }

    @Override
    public void render() {

        if (atNative == null) return;
        final NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            //创建view接收器
            //参考setHeight、setWidth、setGravity来创建view
            MLog.tlog(TAG, "bannerAd", "show nativeAdView=" + nativeAdView);
            if (nativeAdView != null) {
                // Old ad content is removed first so the holder contains only the new ad.
                nativeAdView.removeAllViews();
                // The holder is attached only when detached, that is on the first render or after
                // a close tap removed it; rootView must be set by then. Width always fills the
                // parent, height is cHeigth and position follows mGravity.
                if (nativeAdView.getParent() == null) {

                    MLog.tlog(TAG, "bannerAd", "show nativeAdView width=" + cWidth);
                    MLog.tlog(TAG, "bannerAd", "show nativeAdView height=" + cHeigth);
                    FrameLayout.LayoutParams lp_frame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cHeigth);
                    lp_frame.gravity = mGravity;
                    nativeAdView.setVisibility(View.GONE);
                    rootView.addView(nativeAdView, lp_frame);
                }
            }
            // A new renderer is made for each ad with the current type and size, so size changes
            // take effect on the next render.
            final NativeBannerRender nativeBannerRender = new NativeBannerRender(mContext, bannerType, cWidth, cHeigth, adListener);
            //监听广告事件
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {

                    MLog.tlog("bannerAd", "返回广告 networkPlacementId: " + entity.getNetworkPlacementId());

                    // The network firm id only selects which log line names the source network;
                    // unlisted ids log nothing.
                    if (entity.getNetworkFirmId() == 49){
                        MLog.tlog(TAG, "bannerAd", "广告来源：穿山甲");
                    } else if (entity.getNetworkFirmId() == 8) {
                        MLog.tlog(TAG, "bannerAd", "广告来源：优量汇");
                    } else if (entity.getNetworkFirmId() == 6) {
                        MLog.tlog(TAG, "bannerAd", "广告来源：Mintegral");
                    } else if (entity.getNetworkFirmId() == 28) {
                        MLog.tlog(TAG, "bannerAd", "广告来源：快手");
                    }

                    MLog.tlog(TAG, "bannerAd", "call unity -------------------- onAdShow");
                    adListener.onAdShow();
                    // 热力引擎上报：广告展示
                    EventUtils.sendEvent(activity.getApplicationContext(), "banner_show", "topon");
                    // Each impression restarts the reload countdown, so the next refresh comes
                    // refreshTime after the ad was seen. isReady is cleared, so show() without a
                    // new load fails unless the banner was hidden.
                    startReloadTimer();

                    isReady = false;
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    MLog.tlog(TAG, "bannerAd", "native ad onAdClicked:\n" + entity.toString());

                    MLog.tlog(TAG, "bannerAd", "call unity -------------------- onAdClicked");
                    adListener.onAdClicked();

                    // 热力引擎上报：广告点击
                    EventUtils.sendEvent(activity.getApplicationContext(), "banner_click", "topon");

                }

                //视频播放开始回调，只有视频类型的广告才会回调
                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    MLog.tlog(TAG, "bannerAd", "native ad onAdVideoStart");
                    MLog.tlog(TAG, "bannerAd", "call unity -------------------- onAdVideoStart");

                    nativeBannerRender.showVideo();
                    adListener.onAdVideoStart();
                }

                //视频播放结束回调，只有视频类型的广告才会回调
                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    MLog.tlog(TAG, "bannerAd", "native ad onAdVideoEnd");

                    MLog.tlog(TAG, "bannerAd", "call unity -------------------- onAdVideoEnd");

                    adListener.onAdVideoEnd();
                }

                //视频播放进度回调，只有视频类型的广告才会回调
                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    MLog.tlog(TAG, "bannerAd", "native ad onAdVideoProgress:" + progress);
                }
            });
            //监听dislike（不感兴趣）点击事件。
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo entity) {
                    MLog.tlog(TAG, "bannerAd", "native ad onAdCloseButtonClick");

                    // Closing stops the refresh cycle and detaches the holder; a later load
                    // re-attaches it hidden, and show() or a refresh render makes it visible.
                    stopReloadTimer();

                    isShow = false;
                    // onAdClosed and the close event fire only while the view is still attached,
                    // so a second tap after removal reports nothing.
                    if (adView.getParent() != null) {
                        nativeAdView.setVisibility(View.GONE);
                        // 删除 adView
                        ((ViewGroup) adView.getParent()).removeView(adView);

                        MLog.tlog(TAG, "bannerAd", "call unity -------------------- onAdClosed");
                        adListener.onAdClosed();
                        // 热力引擎上报：广告关闭
                        EventUtils.sendEvent(activity.getApplicationContext(), "banner_close", "topon");
                    }

                }
            });


            // closeView is null unless isShowCloseButton was true when init ran.
            nativeBannerRender.setCloseView(closeView);//如需显示关闭，则传入关闭按钮close
            nativeAd.renderAdView(nativeAdView, nativeBannerRender);

            if (isShowCloseButton){
                nativeAdView.addView(nativeBannerRender.mCloseView);
            }


            //让自定义渲染的view准备好与au绑定。
            nativeAd.prepare(nativeAdView, nativeBannerRender.getClickView(), null);
            MLog.tlog("bannerAd", "isRefresh=" + isRefresh);
            // Example: after the caller's first load() isRefresh is false, so the ad stays hidden
            // until show(). When the reload timer fires, isRefresh is still true from
            // restartReloadTimer, so the next ad appears without another show().
            if (isRefresh && !isHide) {
                isShow = true;
                nativeAdView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void load() {

        MLog.tlog("bannerAd", "infor load isLoading " + isLoading);
        // Each load resets both flags, so during a refresh the old ad stays on screen but counts
        // as not shown until render shows the new one.
        isShow = false;
        isReady = false;

        // No request is made while the app is in the background; the failure is reported and a
        // retry is scheduled, so loading resumes once the app returns.
        if (Utils.isBackground(mContext)) {
            MLog.tlog(TAG, "bannerAd", "call unity -------------------- 后台运行,load失败");
            adListener.onAdLoadedFailed(-1, "后台运行,load失败");
            restartReloadTimer();
            return;
        }

        // isLoading blocks a second request until the loaded or failed callback clears it.
        if (!isLoading) {
            isLoading = true;

            MLog.tlog(TAG, "bannerAd", "atNative=" + atNative);
            if (atNative != null) {
                // Size hints for template ads; when setWidth or setHeigth was never called, -1 is
                // passed through as it is.
                final Map<String, Object> mTemplateParams = new HashMap<>();
                mTemplateParams.put("key_width", cWidth); //模板希望的宽度，单位是dp，非必传
                mTemplateParams.put("key_height", cHeigth); //模板希望的高度，单位是dp，非必传
                mTemplateParams.put("tt_image_height", cHeigth);//设置穿山甲模板渲染的时候图片区域高度。否则图片会被拉伸。单位是dp
                mTemplateParams.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);//设置广点通模板的高度。
                atNative.setLocalExtra(mTemplateParams);

                MLog.tlog(TAG, "bannerAd", "makeAdRequest: start load ad");
                // 热力引擎上报：请求banner
                EventUtils.sendEvent(activity.getApplicationContext(), "banner_load", "topon");
                atNative.makeAdRequest();

            }
        }

    }


    @Override
    public void show() {
        // After hide() the view reappears and the countdown restarts, with a loaded ad it only
        // becomes visible, and otherwise the listener gets onAdShowFailed while isShow stays true.
        isShow = true;
        if (isHide) {
            isHide = false;
            nativeAdView.setVisibility(View.VISIBLE);
            startReloadTimer();
        } else if (isReady()) {
            nativeAdView.setVisibility(View.VISIBLE);
        } else {//banner广告未准备好
            MLog.tlog(TAG, "bannerAd", "call unity -------------------- onAdShowFailed: nativebanner ad not ready");
            adListener.onAdShowFailed(-1, " nativebanner ad not ready");
        }

    }

    @Override
    public void hide() {
        // The loaded ad is kept but the refresh cycle stops, and isHide keeps any render from
        // showing a new ad until show().
        isShow = false;
        isHide = true;
        stopReloadTimer();
        nativeAdView.setVisibility(View.GONE);
    }

    @Override
    public void setRootView(ViewGroup bannerView) {
        this.rootView = bannerView;
    }

    @Override
    public boolean isReady() {
        return this.isReady;
    }

    @Override
    public void setRefreshTime(int t) {
        // A positive t is taken as milliseconds, the unit Timer.schedule uses. For t <= 0, a
        // current refreshTime of 0 turns refresh off, and any other value becomes the 15000 ms
        // default. For example, refreshTime 30000 followed by setRefreshTime(0) gives 15000 with
        // refresh still on.
        if (t > 0) {
            this.isAutoRefresh = true;
            this.refreshTime = t;
        } else {
            if (this.refreshTime == 0) {
                this.isAutoRefresh = false;
            } else {
                this.isAutoRefresh = true;
                this.refreshTime = 15 * 1000; //设置默认刷新时间15s
            }
        }
    }

    @Override
    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    @Override
    public void destory() {
        //销毁加载

        isShow = false;

        // The holder is hidden and emptied and the timer stopped, but the holder stays attached to
        // rootView and the loader is kept.
        nativeAdView.setVisibility(View.GONE);
        stopReloadTimer();

        nativeAdView.removeAllViews();
    }

    @Override
    public void setWidth(int w) {
        this.cWidth = w;
    }

    @Override
    public void setHeigth(int h) {
        this.cHeigth = h;
    }

    @Override
    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    private void setCloseView(boolean bVis) {
        // The close icon is built only once: an 18 dp square converted to pixels and pinned to the
        // top right.
        if (bVis && closeView == null) {
            closeView = new ImageView(mContext);
            closeView.setImageResource(R.drawable.ad_close);
            int x = Utils.dip2px(mContext, 18);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(x, x);
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            closeView.setLayoutParams(lp);
        }
    }

    /**
     * This schedules only while the banner should be visible. restartReloadTimer schedules
     * unconditionally and is used for retries.
     */
    private void startReloadTimer() {
        if (isShow) {
            restartReloadTimer();
        }
    }

    private void restartReloadTimer() {
        try {
            // Cancelling first keeps at most one reload pending. isRefresh becomes true even when
            // refreshTime is not positive and nothing is scheduled.
            stopReloadTimer();
            isRefresh = true;
            if (refreshTime > 0) {
                // A fresh Timer is created each time because a cancelled Timer cannot schedule
                // again. The task runs once, and later cycles are scheduled by the load,
                // impression and failure callbacks.
                mReloadTimer = new Timer();
                mReloadTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer's own thread hands over to the main thread, where the flags
                        // and the timer field are also set.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onReloadTimer();
                            }
                        });
                    }
                }, refreshTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReloadTimer() {
        // If a request is still in flight, the countdown restarts instead of sending a second
        // request. That restart happens only while isShow is true; otherwise the cycle ends here.
        if (!isLoading) {
            load();
        } else {
            startReloadTimer();
        }
    }

    private void stopReloadTimer() {
        // Clearing isRefresh makes the next render keep the ad hidden until show() is called.
        isRefresh = false;
        if (mReloadTimer != null) {
            mReloadTimer.cancel();
            mReloadTimer = null;
        }
    }
}
