/*
 * Wraps the AT ad classes (banner, native banner through MsNativeBannerView, interstitial,
 * rewarded video and tag-keyed native ads) behind AbstractADAdapter, forwarding each library
 * callback to the matching Ms*Listener on the UI thread and sending a tracking event through
 * EventUtils. Most methods use the activity that init stores, so init must run first. The banner,
 * native banner, interstitial and reward init methods call initSuccess on their listener, so the
 * matching set*Listener call must come before them. Interstitial and rewarded ads reload after a
 * close or show failure, through a TimerUtils reload task after a load failure, and from the cache
 * check started in init. Native ads keep per-tag maps for config, container, view, loaded ad and
 * readiness; readiness turns true on load and false on impression.
 */
package com.lantavan.ms;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.lantavan.impl.AbstractADAdapter;
import com.lantavan.impl.listener.MsBannerListener;
import com.lantavan.impl.listener.MsInterstitialListener;
import com.lantavan.impl.listener.MsNativeBannerListener;
import com.lantavan.impl.listener.MsNativeListener;
import com.lantavan.impl.listener.MsRewardListener;
import com.lantavan.impl.listener.ReloadListener;
import com.lantavan.sdk.common.SwitchManager;
import com.lantavan.unitybridge.UnityAdManager;
import com.lantavan.utils.EventUtils;
import com.lantavan.utils.MLog;
import com.lantavan.utils.TimerUtils;
import com.lantavan.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * One instance holds at most one interstitial, one rewarded and one banner object, and calling an
 * init method again replaces that object together with its listener.
 */
public class MsADAdapter implements AbstractADAdapter {

	/**
	 * Host activity, null until init. It supplies the decor view that the ad views are added to,
	 * runOnUiThread for listener callbacks, and the activity passed to the show calls.
	 */
	private Activity activity;

	// ===============================================banner===============================
	private ATBannerView mBannerView;
	/**
	 * Container added to the decor view by initBanner. showBanner and hideBanner only toggle its
	 * visibility, so it stays attached for the adapter's lifetime.
	 */
	private FrameLayout bannerLayout;
	/**
	 * Read synchronously by initBanner for initSuccess and by every banner callback, so it must be
	 * set before initBanner.
	 */
	private MsBannerListener msBannerListener;
	public static final String TAG = "ToponADAdapter";
	/**
	 * Set true by onBannerLoaded and onBannerAutoRefreshed, cleared by loadBanner and showBanner,
	 * so it reports whether a loaded banner has not been shown yet.
	 */
	private boolean isBannerReady;
	private ATInterstitial mInterstitialAd;
	private ATRewardVideoAd mRewardVideoAd;
	private MsInterstitialListener msInterstitialListener;
	private MsNativeBannerListener msNativeBannerListener;
	private MsRewardListener msRewardListener;
	/**
	 * Last unit ids passed to loadReward and loadInterstitial, and null before the first load. The
	 * cache-check timer reloads with these values.
	 */
	private String rvId, ivId;

	/**
	 * Last answers from the throttled library queries in isRewardReady and isInterstitialReady,
	 * returned while the throttle blocks a new query.
	 */
	private boolean isRewardReady = false;
	private boolean isInterstitialReady = false;

	@Override
	public void init(Activity activity) {
		this.activity = activity;
		// Periodically reload interstitial / reward ads when no cache from the top ad source is left
		TimerUtils.timer2checkCache(new TimerTask() {
			@Override
			public void run() {
				MLog.tlog(TAG, "start timer2checkCache");
				// Any exception in the check is printed and swallowed, so nothing propagates out
				// of the task.
				try {
					if (mInterstitialAd != null) {
						// Looks for a cached ad whose ad source index is 0. For example, caches
						// with indexes [2, 3] or an empty list leave the flag false and trigger
						// loadInterstitial(ivId), while [0, 2] skips the reload.
						List<ATAdInfo> aTAdInfoList = mInterstitialAd.checkValidAdCaches();
						boolean isExistFirstSourceCache = false;
						for (int i = 0; i < aTAdInfoList.size(); i++) {
							// The loop does not stop at the first match; a later entry cannot
							// reset the flag, so the result is the same.
							if (aTAdInfoList.get(i).getAdsourceIndex() == 0) {
								isExistFirstSourceCache = true;
							}
						}

						if (!isExistFirstSourceCache) {
							loadInterstitial(ivId);
						}
						MLog.tlog(TAG, "call mInterstitialAd checkValidAdCaches ");

					}

					// Same check as above, for the rewarded ad and rvId.
					if (mRewardVideoAd != null) {
						List<ATAdInfo> aTAdInfoList = mRewardVideoAd.checkValidAdCaches();
						boolean isExistFirstSourceCache = false;
						for (int i = 0; i < aTAdInfoList.size(); i++) {
							if (aTAdInfoList.get(i).getAdsourceIndex() == 0) {
								isExistFirstSourceCache = true;
							}
						}
						if (!isExistFirstSourceCache) {
							loadReward(rvId);
						}
						MLog.tlog(TAG, "call mRewardVideoAd checkValidAdCaches ");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void setNativeBannerListener(MsNativeBannerListener msNativeBannerListener) {
		MLog.tlog(TAG, "bannerAd", "infor setNativeBannerListener ");
		// Stored for initNativeBanner, which hands it to the view and calls its initSuccess, so
		// this call must come first.
		this.msNativeBannerListener = msNativeBannerListener;
	}

	/**
	 * Created by initNativeBanner. The load, show, hide, destroy and readiness calls below all
	 * delegate to it, so each of them needs initNativeBanner first.
	 */
	private MsNativeBannerView msNativeBannerView;

	@Override
	public void initNativeBanner(String unitId) {
		// The defaults are type 1 (80dp tall, full screen width) and Gravity.BOTTOM, with zero
		// margins.
		initNativeBanner(unitId, 1, 0, 0, Gravity.BOTTOM, 0, 0, 0, 0);
	}

	@Override
	public void initNativeBanner(String unitId, int type, int width, int height, int gravity, int marginLeft,
								 int marginRight, int marginTop, int marginBottom) {
		MLog.tlog(TAG, "bannerAd", "infor initNativeBanner ");
		// The decor view is the root, so the banner overlays the whole window.
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		msNativeBannerView = new MsNativeBannerView(activity);
		msNativeBannerView.setAdListener(msNativeBannerListener);
		msNativeBannerView.setRootView(rootView);

		Context context = activity.getApplicationContext();
		// The width is always the screen width in pixels from the application context's display
		// metrics.
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		int bannerHeight = height;
		// Type 1 gives 80dp and type 2 gives 50dp, both converted by Utils.dip2px. Any other type
		// uses the height argument as given.
		if (type == 1) {
			bannerHeight = Utils.dip2px(context, 80);
		} else if (type == 2) {
			bannerHeight = Utils.dip2px(context, 50);
		}
		msNativeBannerView.setBannerType(type);
		msNativeBannerView.setGravity(gravity);
		msNativeBannerView.setWidth(screenWidth);
		msNativeBannerView.setHeigth(bannerHeight);
		msNativeBannerView.init(unitId);
		MLog.tlog(TAG, "bannerAd", " call ----------------msNativeBannerListener.initSuccess");
		// Called synchronously on the caller's thread, unlike initInterstitial, which posts
		// initSuccess to the UI thread.
		msNativeBannerListener.initSuccess();

	}

	@Override
	public void loadNativeBanner() {
		MLog.tlog(TAG, "bannerAd", "infor loadNativeBanner ");
		// Defaults used when SwitchManager throws: the close button is shown and refresh is 15.
		int dislikeButton = 1;
		int bannerRefreshTime = 15;
		try {
			dislikeButton = SwitchManager.getDislikeButton(activity.getApplicationContext());
			MLog.tlog(TAG, "bannerAd", "dislikeButton:" + dislikeButton);
		} catch (Exception e) {
		}
		try {
			bannerRefreshTime = SwitchManager.getBannerRefreshTime(activity.getApplicationContext());
			MLog.tlog(TAG, "bannerAd", "bannerRefreshTime:" + bannerRefreshTime);
		} catch (Exception e) {
		}

		// The switch value is scaled by 1000, so the default 15 becomes 15000.
		msNativeBannerView.setRefreshTime(bannerRefreshTime * 1000);
		// Any nonzero value, including the default 1, shows the close button; only 0 hides it.
		msNativeBannerView.isShowCloseButton = dislikeButton != 0;
		msNativeBannerView.load();
	}

	@Override
	public void showNativeBanner() {
		MLog.tlog(TAG, "bannerAd", "infor showNativeBanner ");
		msNativeBannerView.show();
	}

	@Override
	public boolean isNativeBannerReady() {

		// Readiness comes from the view itself; this adapter keeps no flag for the native banner.
		boolean isReady = msNativeBannerView.isReady();
		MLog.tlog(TAG, "bannerAd", "infor isNativeBannerReady return:" + isReady);
		return isReady;
	}

	@Override
	public void destoryNativeBanner() {
		MLog.tlog(TAG, "bannerAd", "infor destoryNativeBanner ");
		msNativeBannerView.destory();
	}

	@Override
	public void hideNativeBanner() {
		MLog.tlog(TAG, "bannerAd", "infor hideNativeBanner ");
		msNativeBannerView.hide();
	}

	@Override
	public void initBanner(String unitId) {
		// Defaults to bottom gravity and zero margins. The long overload takes margins in the
		// order top, bottom, left, right, which differs from initNativeBanner's left, right, top,
		// bottom.
		initBanner(unitId, Gravity.BOTTOM, 0, 0, 0, 0);
	}

	@Override
	public void initBanner(String unitId, int gravity, int marginTop, int marginBottom, int marginLeft,
						   int marginRight) {
		MLog.tlog(TAG, "infor initBanner");
		// Builds the banner view and its FrameLayout host, attaches them to the decor view,
		// registers the callbacks and reports initSuccess. No ad is requested; loadBanner does
		// that.
		mBannerView = new ATBannerView(activity);
		mBannerView.setPlacementId(unitId);
		ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
		bannerLayout = new FrameLayout(activity);
		// The params sit on the banner view inside bannerLayout: full width, 50dp high, with each
		// margin converted from dp.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				Utils.dip2px(activity, 50));
		layoutParams.gravity = gravity;
		layoutParams.topMargin = Utils.dip2px(activity, marginTop);
		layoutParams.bottomMargin = Utils.dip2px(activity, marginBottom);
		layoutParams.leftMargin = Utils.dip2px(activity, marginLeft);
		layoutParams.rightMargin = Utils.dip2px(activity, marginRight);
		bannerLayout.addView(mBannerView, layoutParams);
		rootView.addView(bannerLayout);

		//hide immediately to prevent from showing in the first active.
        bannerLayout.setVisibility(View.GONE);

		// Each forwarding callback posts to the UI thread before touching msBannerListener. State
		// flags and tracking events are updated on the callback's own thread without waiting for
		// the post.
		mBannerView.setBannerAdListener(new ATBannerExListener() {
			@Override
			public void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {
				MLog.tlog(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
			}

			@Override
			public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

			}

			@Override
			public void onBannerLoaded() {
				// Set before the post, so isBannerReady is already true when the listener's
				// onAdLoaded runs.
				isBannerReady = true;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "---------------- msBannerListener.onAdLoaded");
						msBannerListener.onAdLoaded();

					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "banner_filled", "topon");
			}

			@Override
			public void onBannerFailed(final AdError adError) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "---------------- msBannerListener.onAdLoadedFailed: " + adError.getFullErrorInfo());
						// The library's error code string is parsed to an int for the listener.
						msBannerListener.onAdLoadedFailed(Integer.parseInt(adError.getCode()), adError.getDesc());
					}
				});

			}

			@Override
			public void onBannerClicked(final ATAdInfo entity) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "---------------- msBannerListener.onClick:" + entity.toString());
						msBannerListener.onClick();

					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "banner_click", "topon");
			}

			@Override
			public void onBannerShow(final ATAdInfo entity) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "---------------- msBannerListener.onAdShow:" + entity.toString());
						msBannerListener.onAdShow();
					}
				});

			}

			@Override
			public void onBannerClose(ATAdInfo atAdInfo) {
				MLog.tlog(TAG, "---------------- msBannerListener.onAdClosed:" + atAdInfo.toString());
				// Only the banner view is detached, until the next showBanner. bannerLayout stays in
				// the decor view with its current visibility.
				if (mBannerView != null && mBannerView.getParent() != null) {
					((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
				}
				// The listener is notified after the view has been detached, and the close event
				// is sent without waiting for the posted call.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						msBannerListener.onAdClosed();
					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "banner_close", "topon");

			}

			@Override
			public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
				MLog.tlog(TAG, "msBannerListener.onBannerAutoRefreshed()");
				// A refreshed banner counts as ready again, with no listener call. A failed
				// refresh is only logged and leaves the flag unchanged.
				isBannerReady = true;
			}

			@Override
			public void onBannerAutoRefreshFail(AdError adError) {
				MLog.tlog(TAG, "msBannerListener.onBannerAutoRefreshFail()");
			}
		});

		MLog.tlog(TAG, "---------------- msBannerListener.initSuccess()");
		msBannerListener.initSuccess();

		MLog.tlog(TAG, "end initBanner");

	}

	@Override
	public void loadBanner() {
		MLog.tlog(TAG, "infor loadBanner");
		// Cleared before loadAd so an earlier true cannot survive into the new request;
		// onBannerLoaded sets it again.
		isBannerReady = false;
		mBannerView.loadAd();
		EventUtils.sendEvent(activity.getApplicationContext(), "banner_load", "topon");

	}

	@Override
	public void showBanner() {
		MLog.tlog(TAG, "infor showBanner");
		// A close detached the banner view from bannerLayout. Showing attaches it again.
		if (mBannerView.getParent() == null) {
			bannerLayout.addView(mBannerView);
		}
		bannerLayout.setVisibility(View.VISIBLE);
		EventUtils.sendEvent(activity.getApplicationContext(), "banner_show", "topon");
		// Cleared after showing, so isBannerReady stays false until the next load or auto-refresh.
		isBannerReady = false;
	}

	@Override
	public boolean isBannerReady() {
		return isBannerReady;
	}

	@Override
	public void destoryBanner() {
		// Only the banner view is destroyed. bannerLayout remains in the decor view.
		if (mBannerView != null) {
			mBannerView.destroy();
		}
	}

	@Override
	public void hideBanner() {
		// Needs initBanner first, since bannerLayout is created there.
		bannerLayout.setVisibility(View.GONE);
	}

	@Override
	public void setBannerListener(MsBannerListener msBannerListener) {
		// Must be set before initBanner, which calls initSuccess on it.
		this.msBannerListener = msBannerListener;

	}

	@Override
	public void initReward(String unitid) {
		// Creates the rewarded object for unitid and registers callbacks without loading; the
		// caller must call loadReward. The listener's unitid is reused by every automatic reload
		// below.
		mRewardVideoAd = new ATRewardVideoAd(activity, unitid);
		mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
			@Override
			public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
				MLog.tlog(TAG, "rewardAd", "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
			}

			@Override
			public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
				MLog.tlog(TAG, "rewardAd", "onDownloadConfirm");
			}

			@Override
			public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
				// The again-play callbacks are only logged and are not forwarded to
				// msRewardListener.
				MLog.tlog(TAG, "rewardAd", "onRewardedVideoAdAgainPlayStart");
			}

			@Override
			public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
				MLog.tlog(TAG, "rewardAd", "onRewardedVideoAdAgainPlayEnd");
			}

			@Override
			public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
				MLog.tlog(TAG, "rewardAd", "onRewardedVideoAdAgainPlayFailed");
			}

			@Override
			public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
				MLog.tlog(TAG, "rewardAd", "onRewardedVideoAdAgainPlayClicked");
			}

			@Override
			public void onAgainReward(ATAdInfo atAdInfo) {
				MLog.tlog(TAG, "rewardAd", "onAgainReward");
			}

			@Override
			public void onRewardedVideoAdLoaded() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "rewardAd", "----------------------msRewardListener.onAdLoaded");
						msRewardListener.onAdLoaded();

					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "rv_filled", "topon");
				// A successful load stops the reward reload task that an earlier load failure may
				// have started.
				TimerUtils.stopRvReLoadTimerTask();
			}

			@Override
			public void onRewardedVideoAdFailed(AdError errorCode) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "rewardAd", "----------------------msRewardListener.onAdLoadedFailed:" + errorCode.getFullErrorInfo());
						msRewardListener.onAdLoadedFailed(Integer.parseInt(errorCode.getCode()), errorCode.getDesc());
					}
				});
				try {
					// After a load failure a reload of unitid is scheduled through TimerUtils.
					// Errors from scheduling are logged and swallowed.
					TimerUtils.runRvReLoadTimerTask(new ReloadListener() {
						@Override
						public void reload() {
							loadReward(unitid);
						}
					});
				} catch (Exception e) {
					MLog.tlog("rewardAd", "rv reload timer error:" + e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "rewardAd", "----------------------msRewardListener.onAdShow");
						msRewardListener.onAdShow();
					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "rv_show", "topon");
				// Besides the rv_show event, the show is counted through EventUtils.showRv.
				EventUtils.showRv(activity.getApplicationContext());
			}

			@Override
			public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

				MLog.tlog(TAG, "rewardAd", "onRewardedVideoAdPlayEnd:\n" + atAdInfo.toString());
			}

			@Override
			public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo atAdInfo) {
				//Video show failed callback&reload video after current video show failed
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "rewardAd", "----------------------msRewardListener.onShowFailed:" + Integer.parseInt(errorCode.getCode()) + ":" + errorCode.getDesc());
						msRewardListener.onShowFailed(Integer.parseInt(errorCode.getCode()), errorCode.getDesc());
					}
				});
				// A failed show reports the parsed error code and immediately requests a new ad.
				loadReward(unitid);
			}

			@Override
			public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "rewardAd", "----------------------msRewardListener.onAdClosed");
						msRewardListener.onAdClosed();
					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "rv_close", "topon");

				// Closing starts the next load, so an ad is being fetched for the next show.
				loadReward(unitid);
			}

			@Override
			public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "rewardAd", "----------------------msRewardListener.onClick");
						msRewardListener.onClick();
					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "rv_click", "topon");

			}

			@Override
			public void onReward(ATAdInfo atAdInfo) {
				//Callback triggered for a successful reward.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "rewardAd", "----------------------msRewardListener.onAdReward");
						msRewardListener.onAdReward();
					}
				});
			}

		});
		// Synchronous on the caller's thread, so msRewardListener must be set before initReward.
		msRewardListener.initSuccess();

	}

	@Override
	public void loadReward(String id) {
		MLog.tlog("rewardAd", "infor loadReward id=" + id);
		// load takes no id, so the object keeps the unit id given to initReward. The argument only
		// updates rvId for the cache-check timer.
		rvId = id;
		mRewardVideoAd.load();
		EventUtils.sendEvent(activity.getApplicationContext(), "rv_load", "topon");

	}

	@Override
	public boolean isRewardReady(String id) {
		// Starts from the stored answer. Only when isReadyCanCall (given 1500 and the key
		// "isRvReady") returns true is checkAdStatus queried and its result stored. Otherwise the
		// previous answer, false before any query, is returned.
		boolean isReady = isRewardReady;
		if (EventUtils.isReadyCanCall(activity.getApplicationContext(), 1500, "isRvReady")) {
			isReady = mRewardVideoAd.checkAdStatus().isReady();
			isRewardReady = isReady;
			MLog.tlog(TAG, "rewardAd", "infor isRewardReady " + isReady);
		}
		return isReady;
	}

	@Override
	public void showReward(String id) {
		// Shows on the stored activity.
		mRewardVideoAd.show(activity);
	}

	@Override
	public void setRewardListener(MsRewardListener msRewardListener) {
		this.msRewardListener = msRewardListener;
	}

	@Override
	public void initInterstitial(final String unitid) {

		// Creates the interstitial for unitid and registers callbacks without loading. The
		// captured unitid is used by every automatic reload below.
		mInterstitialAd = new ATInterstitial(activity, unitid);
		mInterstitialAd.setAdListener(new ATInterstitialListener() {
			@Override
			public void onInterstitialAdLoaded() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "interstitialAd", "-------------------onInterstitialAdLoaded.onAdLoaded");
						msInterstitialListener.onAdLoaded();
					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "iv_filled", "topon");
				// A successful load stops the interstitial reload task that a load failure may
				// have started.
				TimerUtils.stopIvReLoadTimerTask();
			}

			@Override
			public void onInterstitialAdLoadFail(AdError adError) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "interstitialAd", "-------------------onInterstitialAdLoaded.onAdLoadedFailed:" + adError.getFullErrorInfo());
						msInterstitialListener.onAdLoadedFailed(Integer.parseInt(adError.getCode()), adError.getDesc());
					}
				});
				try {
					// After a load failure a reload of unitid is scheduled through TimerUtils.
					// Errors from scheduling are logged and swallowed.
					TimerUtils.runIvReLoadTimerTask(new ReloadListener() {
						@Override
						public void reload() {
							loadInterstitial(unitid);
						}
					});
				} catch (Exception e) {
					MLog.tlog("interstitialAd", "iv reload timer error:" + e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "interstitialAd", "-------------------onInterstitialAdLoaded.onClick()");
						msInterstitialListener.onClick();
					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "iv_click", "topon");

			}

			@Override
			public void onInterstitialAdShow(ATAdInfo atAdInfo) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "interstitialAd", "-------------------onInterstitialAdLoaded.onAdShow");
						msInterstitialListener.onAdShow();
					}
				});
				// Besides the iv_show event, the show is counted through EventUtils.showIv.
				EventUtils.showIv(activity.getApplicationContext());
				EventUtils.sendEvent(activity.getApplicationContext(), "iv_show", "topon");
			}

			@Override
			public void onInterstitialAdClose(ATAdInfo atAdInfo) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "interstitialAd", "-------------------onInterstitialAdLoaded.onAdClosed");
						msInterstitialListener.onAdClosed();
					}
				});
				EventUtils.sendEvent(activity.getApplicationContext(), "iv_close", "topon");

				// Closing starts the next load immediately.
				loadInterstitial(unitid);
			}

			@Override
			public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "interstitialAd", "-------------------onInterstitialAdLoaded.onAdVideoStart");
						msInterstitialListener.onAdVideoStart();
					}
				});
			}

			@Override
			public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "interstitialAd", "-------------------onInterstitialAdLoaded.onAdVideoEnd");
						msInterstitialListener.onAdVideoEnd();
					}
				});
			}

			@Override
			public void onInterstitialAdVideoError(AdError adError) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MLog.tlog(TAG, "interstitialAd", "-------------------onInterstitialAdLoaded.onShowFailed:" + adError.getFullErrorInfo());
						// A video error is reported to the listener as a show failure with the
						// parsed code, then a new ad is requested.
						msInterstitialListener.onShowFailed(Integer.parseInt(adError.getCode()), adError.getDesc());
					}
				});
				loadInterstitial(unitid);
			}

		});
		MLog.tlog(TAG, "interstitialAd", "-------------------onInterstitialAdLoaded.initSuccess");
		// runOnUiThread runs the call at once on the UI thread, but from another thread
		// initSuccess arrives after initInterstitial returns.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				msInterstitialListener.initSuccess();
			}
		});
	}

	@Override
	public void loadInterstitial(String id) {
		MLog.tlog(TAG, "interstitialAd", "infor loadInterstitial");
		// As with loadReward, the id only updates ivId for the cache-check timer; the object keeps
		// the unit id from initInterstitial.
		this.ivId = id;
		mInterstitialAd.load();
		EventUtils.sendEvent(activity.getApplicationContext(), "iv_load", "topon");
	}

	@Override
	public boolean isInterstitialReady(String id) {
		// Same throttling as isRewardReady: the cached answer lives in the isInterstitialReady field
		// and is refreshed from isAdReady only when isReadyCanCall allows it.
		boolean isReady = isInterstitialReady;
		// Needs initInterstitial first, since the library is queried when the throttle allows.
		if (EventUtils.isReadyCanCall(activity.getApplicationContext(), 1500, "isIvReady")) {
			isReady = mInterstitialAd.isAdReady();
			isInterstitialReady = isReady;
			MLog.tlog(TAG, "interstitialAd", "infor isInterstitialReady " + isReady);
		}
		return isReady;
	}

	@Override
	public void showInterstitial(String id) {
		MLog.tlog(TAG, "interstitialAd", "infor showInterstitial");
		mInterstitialAd.show(activity);
	}

	@Override
	public void setInterstitialListener(MsInterstitialListener msInterstitialListener) {
		this.msInterstitialListener = msInterstitialListener;
	}

	/**
	 * One ATNativeAdView per tag, created on the first load and reused, emptied by removeAllViews,
	 * on each show.
	 */
	private Map<String, ATNativeAdView> nativeAdViews = new HashMap<String, ATNativeAdView>();

	/**
	 * Decor view captured by loadNative. The close button and destoryNative detach containers from
	 * it, so they rely on an earlier loadNative.
	 */
	private ViewGroup rootView = null;
	/**
	 * Whether a tag uses the full-screen container. Having a key here also marks the tag's config
	 * as recorded, and destoryNative keeps the entry.
	 */
	private Map<String, Boolean> isbgcolor = new HashMap<String, Boolean>();
	/**
	 * Per-tag RelativeLayout added to the decor view that hosts the tag's ATNativeAdView.
	 */
	private Map<String, RelativeLayout> tNativeContainers = new HashMap<String, RelativeLayout>();
	/**
	 * One ATNative loader per tag, created on first load with a listener bound to that tag.
	 */
	private Map<String, ATNative> atNatives = new HashMap<String, ATNative>();
	/**
	 * Most recent loaded NativeAd per tag, filled in onNativeAdLoaded and read by showNative.
	 */
	private Map<String, NativeAd> nativeAds = new HashMap<String, NativeAd>();
	/**
	 * A single listener shared by all tags and overwritten by every loadNative, so callbacks for
	 * any tag go to the listener from the most recent load.
	 */
	private MsNativeListener msNativeListener;
	/**
	 * Arguments recorded on a tag's first load, replayed by loadNative(tag) for failure reloads,
	 * show-failure reloads and destoryNative.
	 */
	private Map<String, NativeCfg> nativeCfgMap = new HashMap<String, NativeCfg>();
	/**
	 * Per-tag readiness: false while loading or after an impression, true after a load succeeds.
	 */
	private Map<String, Boolean> tIsNativeReady = new HashMap<String, Boolean>();

	/**
	 * Width computed by the tag's last load and passed to the renderers in showNative.
	 */
	private Map<String, Integer> nWidths = new HashMap<String, Integer>();

	/**
	 * Only records the configuration; no views or loaders are created here.
	 */
	private void initNative(String unitid, String tag, int width, int height, double gravity, boolean bgcolor,
							int margeTop, int margeBotom, int margeLeft, int margeRight, MsNativeListener msNativeListener) {
		NativeCfg cfg = new NativeCfg(width, height, unitid, gravity, bgcolor, margeTop, margeBotom,
				margeLeft, margeRight,
				msNativeListener);
		nativeCfgMap.put(tag, cfg);
	}

	private void loadNative(String tag) {
		// Needs a full loadNative call for the tag first, otherwise no config is stored.
		NativeCfg cfg = nativeCfgMap.get(tag);
		loadNative(cfg.getUnitid(), tag, cfg.getWidth(), cfg.getHeight(), cfg.getGravity(), cfg.isBgcolor(),
				cfg.getMargeTop(), cfg.getMargeBotom(), cfg.getMargeLeft(), cfg.getMargeRight(), cfg.getAdListener());
	}

	@Override
	public void loadNative(String unitid, final String tag, int width, int height, final double gravity,
						   final boolean bgcolor, final int margeTop, final int margeBotom, final int margeLeft,
						   final int margeRight,
						   MsNativeListener msNativeListener) {
		// Creates the tag's container, ad view and loader on first use, then requests an ad. The
		// listener argument replaces the shared msNativeListener for all tags.
		MLog.tlog("nativeAd", "infor loadNative tag:" + tag);
		MLog.tlog("nativeAd", "infor loadNative bgcolor:" + bgcolor);
		MLog.tlog("nativeAd", "infor loadNative gravity:" + gravity);
		this.msNativeListener = msNativeListener;

		// The config is recorded only on the first load of a tag. Later calls with other arguments
		// change this call's width but not the stored config, nor an existing container or loader.
		if (!isbgcolor.containsKey(tag)) {
			initNative(unitid, tag, width, height, gravity, bgcolor, margeTop, margeBotom, margeLeft, margeRight,
					msNativeListener);

		}
		rootView = (ViewGroup) activity.getWindow().getDecorView();
		int marginLeftPx = Utils.dip2px(activity, margeLeft);
		int marginRightPx = Utils.dip2px(activity, margeRight);
		// Width is the decor view's width minus both dp margins. For example, 1080px with margins
		// that dip2px turns into 30px each gives 1020. The decor view must be laid out, since
		// getWidth is 0 before layout.
		int nWidth = rootView.getWidth() - marginLeftPx - marginRightPx;
		nWidths.put(tag, nWidth);
		MLog.tlog("nativeAd", "infor loadNative width:" + nWidth);
		MLog.tlog("nativeAd", "infor loadNative height:" + nWidth);

		// Marked not ready until onNativeAdLoaded runs for this request.
		tIsNativeReady.put(tag, false);

		if (!tNativeContainers.containsKey(tag)) {
			RelativeLayout tNativeContainer = new RelativeLayout(activity.getApplicationContext());
			// The full-screen variant fills the decor view and ignores width, gravity and margins.
			if (bgcolor) {
				isbgcolor.put(tag, true);
				tNativeContainer
						.setLayoutParams(new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT));
				tNativeContainer.setClickable(false);

				rootView.addView(tNativeContainer);

			} else {
				isbgcolor.put(tag, false);
				MLog.tlog("nativeAd", "frameLayout width" + nWidth);

				MLog.tlog("nativeAd", "frameLayout height:" + nWidth);

				// The container is nWidth pixels on both sides.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						nWidth, nWidth);
				// gravity > 1 is a Gravity flag, otherwise a fraction of the screen height used as top margin
				if (gravity > 1) {
					// For example, 80 (Gravity.BOTTOM) becomes bottom and horizontally centred.
					params.gravity = Gravity.CENTER_HORIZONTAL | (int) gravity;
				} else {
					int mScreenHeight = rootView.getHeight();
					// For example, gravity 0.25 on a decor view 2000px high gives a 500px top
					// margin.
					int topMarge = (int) (mScreenHeight * gravity);
					MLog.tlog("nativeAd", "屏幕高度：" + mScreenHeight);
					MLog.tlog("nativeAd", "距离屏幕顶部高度：" + topMarge);
					params.topMargin = topMarge;
					params.gravity = Gravity.CENTER_HORIZONTAL;
				}

				MLog.tlog("nativeAd", "frameLayout margeBotom:" + margeBotom);
				MLog.tlog("nativeAd", "frameLayout margeLeft:" + margeLeft);
				MLog.tlog("nativeAd", "frameLayout margeRight:" + margeRight);
				// These margins are set as given, without the dip2px conversion used for the
				// width.
				params.bottomMargin = margeBotom;
				params.leftMargin = margeLeft;
				params.rightMargin = margeRight;

				tNativeContainer.setLayoutParams(params);
				tNativeContainer.setClickable(false);

				rootView.addView(tNativeContainer);

			}
			tNativeContainers.put(tag, tNativeContainer);
		} else {
			// An existing container keeps its original layout. Only clickability is reset, and a
			// container that the close button detached is attached again.
			if (!isbgcolor.get(tag)) {
				tNativeContainers.get(tag).setClickable(false);
			}
			if (tNativeContainers.get(tag).getParent() == null) {
				rootView.addView(tNativeContainers.get(tag));
			}
		}

		// The ad view is created once per tag; showNative attaches it to the container.
		if (!nativeAdViews.containsKey(tag)) {
			ATNativeAdView nativeAdView = new ATNativeAdView(activity);
			nativeAdViews.put(tag, nativeAdView);
		}
		MLog.tlog("nativeAd", "atNatives.containsKey(tag):" + atNatives.containsKey(tag));
		// The loader is created once per tag, so unitid only matters on the tag's first load.
		if (!atNatives.containsKey(tag)) {
			ATNative atNative = new ATNative(activity, unitid, new ATNativeNetworkListener() {
				@Override
				public void onNativeAdLoaded() {
					try {
						// If no loader is mapped for the tag the lookup throws, and the catch
						// below reports a failure with code -1 on the callback thread.
						nativeAds.put(tag, atNatives.get(tag).getNativeAd());
						tIsNativeReady.put(tag, true);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MLog.tlog(TAG, "nativeAd", "unity---------------------------- call msNativeListener.onAdLoaded tag=" + tag);
								MsADAdapter.this.msNativeListener.onAdLoaded(tag);
								// The Unity-side loading flag is cleared on the UI thread after
								// the listener has been called.
								UnityAdManager.isLoading.put(tag, false);
							}
						});
						EventUtils.sendEvent(activity.getApplicationContext(), "native_filled", "topon");
						// A success stops any reload task still pending for this tag.
						TimerUtils.stopNativeReLoadTimerTask(tag);
					} catch (Exception e) {
						MLog.tlog(TAG, "nativeAd", "unity---------------------------- call msNativeListener.onAdLoadedFailed tag=" + tag + ", nativeAd is destory");
						MsADAdapter.this.msNativeListener.onAdLoadedFailed(tag, -1, "nativeAd is destory");
					}
				}

				@Override
				public void onNativeAdLoadFail(final AdError adError) {
					try {
						tIsNativeReady.put(tag, false);
					} catch (Exception e) {
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MLog.tlog(TAG, "nativeAd", "unity---------------------------- call msNativeListener.onAdLoadedFailed tag="
									+ tag + "," + adError.getCode() + ":" + adError.getDesc());
							MsADAdapter.this.msNativeListener.onAdLoadedFailed(tag, Integer.parseInt(adError.getCode()), adError.getDesc());
							UnityAdManager.isLoading.put(tag, false);
						}
					});
					try {
						// The reload replays the stored config through loadNative(tag).
						TimerUtils.runNativeReLoadTimerTask(tag, new ReloadListener() {
							@Override
							public void reload() {
								loadNative(tag);
							}
						});
					} catch (Exception e) {
						MLog.tlog("nativeAd", "reload native error:" + e.getMessage());
						e.printStackTrace();
					}

				}
			});
			atNatives.put(tag, atNative);
		}

		Map<String, Object> localExtra = new HashMap<String, Object>();
		// Both extras carry nWidth, matching the container's size, and they are set again before
		// every request.
		localExtra.put("key_width", nWidth);
		localExtra.put("key_height", nWidth);
		MLog.tlog("nativeAd", "width" + nWidth);
		MLog.tlog("nativeAd", "height:" + nWidth);
		atNatives.get(tag).setLocalExtra(localExtra);
		// Set before the request; both load callbacks clear it.
		UnityAdManager.isLoading.put(tag, true);
		atNatives.get(tag).makeAdRequest();
		EventUtils.sendEvent(activity.getApplicationContext(), "native_load", "topon");

	}

	@Override
	public boolean isNativeReady(String id) {
		// An unknown tag reports false.
		boolean isReady = false;
		if (tIsNativeReady.containsKey(id)) {
			isReady = tIsNativeReady.get(id);
		}
		MLog.tlog("nativeAd", "infor isNativeReady tag=" + id + ", isReady=" + isReady);
		return isReady;
	}

	/**
	 * Reports code 0 with the fixed text "isReady=false"; errorMgs is only logged. It then reloads
	 * from the stored config, so the tag must have been loaded once.
	 */
	public void callNativeShowFailed(final String tag, String errorMgs) {
		MLog.tlog(TAG, "nativeAd", "unity---------------------------- call msNativeListener.onAdShowFailed tag="
				+ tag + "," + errorMgs);
		msNativeListener.onAdShowFailed(tag, 0, "isReady=false");
		loadNative(tag);

	}

	@Override
	public void showNative(final String tag) {
		MLog.tlog("nativeAd", "infor showNative");
		// A tag marked not ready fails at once and triggers a reload. A tag with no entry passes
		// this check.
		if (tIsNativeReady.containsKey(tag)) {
			if (!tIsNativeReady.get(tag)) {
				callNativeShowFailed(tag, "isReady=false");
				return;
			}

		}
		if (nativeAds.containsKey(tag)) {
			if (!nativeAds.containsKey(tag)) {
				callNativeShowFailed(tag, "ATNative 实例获取失败");
				return;
			}
		}

		// The view is emptied of the previous render and put back into the tag's container if it
		// was detached. A tag that was never loaded has no view, and this step is skipped.
		final ATNativeAdView nativeAdView = nativeAdViews.get(tag);
		if (nativeAdViews.get(tag) != null) {
			nativeAdView.removeAllViews();

			if (nativeAdView.getParent() == null) {

				tNativeContainers.get(tag).addView(nativeAdView);
			}
		}

		NativeAd nativeAd = nativeAds.get(tag);

		if (nativeAd != null) {
			// Listeners are set again on each show, so they capture this call's tag.
			nativeAd.setNativeEventListener(new ATNativeEventListener() {
				@Override
				public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
					MLog.tlog("nativeAd", "广告来源：" + entity.getNetworkPlacementId());
					// Only logs a source label for four network firm ids; there is no behaviour
					// change.
					if (entity.getNetworkFirmId() == 49) {
						MLog.tlog(TAG, "nativeAd", "广告来源：穿山甲");
					} else if (entity.getNetworkFirmId() == 8) {
						MLog.tlog(TAG, "nativeAd", "广告来源：优量汇");
					} else if (entity.getNetworkFirmId() == 6) {
						MLog.tlog(TAG, "nativeAd", "广告来源：Mintegral");
					} else if (entity.getNetworkFirmId() == 28) {
						MLog.tlog(TAG, "nativeAd", "广告来源：快手");
					}
					try {
						MLog.tlog("nativeAd", "isbgcolor：" + isbgcolor.get(tag));
						// An impression marks the tag not ready, so the same ad is not shown
						// twice. Nothing here reloads after an impression; the caller must load
						// again.
						tIsNativeReady.put(tag, false);

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MLog.tlog(TAG, "nativeAd", "unity---------------------------- call msNativeListener.onAdShow tag=" + tag);
								msNativeListener.onAdShow(tag);
							}
						});
						EventUtils.sendEvent(activity.getApplicationContext(), "native_show", "topon");
						EventUtils.showNativeAd(activity.getApplicationContext());

					} catch (Exception e) {
						// Any exception while handling the impression is reported as a show
						// failure, followed by a reload.
						callNativeShowFailed(tag, e.getMessage());
					}
				}

				@Override
				public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MLog.tlog(TAG, "nativeAd", "unity---------------------------- call msNativeListener.onAdClicked tag=" + tag);
							msNativeListener.onAdClicked(tag);
						}
					});
					EventUtils.sendEvent(activity.getApplicationContext(), "native_click", "topon");
				}

				@Override
				public void onAdVideoStart(ATNativeAdView view) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MLog.tlog(TAG, "nativeAd", "unity---------------------------- call msNativeListener.onAdVideoStart tag=" + tag);
							msNativeListener.onAdVideoStart(tag);
						}
					});
				}

				@Override
				public void onAdVideoEnd(ATNativeAdView view) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MLog.tlog(TAG, "nativeAd", "unity---------------------------- call msNativeListener.onAdVideoEnd tag=" + tag);
							msNativeListener.onAdVideoEnd(tag);
						}
					});
				}

				@Override
				public void onAdVideoProgress(ATNativeAdView view, int progress) {

				}
			});
			nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
				@Override
				public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
					// The close button removes the ad view and the tag's container from the decor
					// view. The container stays in tNativeContainers, and the next load attaches it
					// again.
					if (view.getParent() != null) {
						ViewGroup vg = (ViewGroup) view.getParent();
						vg.removeView(view);
					}

					// The container is detached from rootView even when the view had no parent.
					rootView.removeView(tNativeContainers.get(tag));
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MLog.tlog(TAG, "nativeAd", "unity---------------------------- call msNativeListener.onAdClosed tag=" + tag);
							msNativeListener.onAdClosed(tag);
						}
					});
					EventUtils.sendEvent(activity.getApplicationContext(), "native_close", "topon");
				}
			});
			// A boxed tag uses NativeRender and a full-screen tag uses NativeRenderBkg. Both get
			// the width from the last load, and renderAdView must run before prepare so the
			// renderer's click view exists.
			if (!isbgcolor.get(tag)) {
				NativeRender customRender = new NativeRender(activity, tag, nWidths.get(tag));

				nativeAd.renderAdView(nativeAdView, customRender);
				nativeAd.prepare(nativeAdView, customRender.getClickView(), null);

			} else {
				NativeRenderBkg bkgRender = new NativeRenderBkg(activity, tag, nWidths.get(tag));
				nativeAd.renderAdView(nativeAdView, bkgRender);
				nativeAd.prepare(nativeAdView, bkgRender.getClickView(), null);
			}
		} else {
			// With no loaded ad the tag is marked not ready and failure code -1 is reported, with
			// no reload, unlike callNativeShowFailed.
			MLog.tlog("nativeAd", "nativeAd == null, tag:" + tag);
			tIsNativeReady.put(tag, false);
			msNativeListener.onAdShowFailed(tag, -1, "nativeAd == null");
		}

		MLog.tlog("nativeAd", "end showNative");

	}

	@Override
	public void destoryNative(String tag) {
		MLog.tlog(TAG, "nativeAd", "infor destoryNative tag=" + tag);
		MLog.tlog(TAG, "nativeAd", "isbgcolor.containsKey(tag)=" + isbgcolor.containsKey(tag));
		MLog.tlog(TAG, "nativeAd", "isbgcolor.get(tag) != null" + (isbgcolor.get(tag) != null));

		// The reload task is stopped first so it does not fire for the tag being torn down.
		TimerUtils.stopNativeReLoadTimerTask(tag);
		if (isbgcolor.containsKey(tag)) {

			if (isbgcolor.get(tag) != null) {
				// The container is detached from the decor view and hidden before its map entry is
				// dropped.
				rootView.removeView(tNativeContainers.get(tag));
				tNativeContainers.get(tag).setVisibility(View.GONE);

				// Exceptions while destroying the ad are ignored, so the cleanup below always
				// runs.
				try {
					ATNative atNative = atNatives.get(tag);
					if (atNative.getNativeAd() != null) {
						atNative.getNativeAd().destory();
					}
				} catch (Exception e) {
				}

				// Everything per tag is dropped except isbgcolor, nativeCfgMap and nWidths. The
				// loadNative(tag) below therefore skips initNative and rebuilds the container,
				// view and loader from the stored config.
				atNatives.remove(tag);

				nativeAdViews.remove(tag);

				tIsNativeReady.remove(tag);

				nativeAds.remove(tag);

				tNativeContainers.remove(tag);

				// reload a fresh native ad for this tag
				loadNative(tag);
			}
		}
	}

	@Override
	public void destoryInterstitial(String id) {

	}

	@Override
	public void destoryReward(String id) {

	}

}
