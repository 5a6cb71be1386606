/*
 * Renders a native ad into one reusable banner layout for the ad SDK. createView inflates that
 * layout once and detaches it from any old parent. renderAdView first hides and empties every
 * child, then takes one of two paths. An express ad's own media view is centered in the root and
 * the method returns. A self-rendered ad gets its image, media, title, description, call-to-action
 * and ad-choice label filled in. The close view from setCloseView is hidden for express ads and,
 * for self-rendered ones, passed to the ad and shown at the end. mediaView persists across renders
 * so the next render can detach it, and showVideo swaps the image for it.
 */
package com.lantavan.ms;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.lantavan.impl.listener.ImageLoadListener;
import com.lantavan.impl.listener.MsNativeBannerListener;
import com.lantavan.utils.MLog;
import com.ms.tinyBattle.app.R;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerRender implements ATNativeAdRenderer<CustomNativeAd> {

    public static final String TAG = "NativeRender";
    int mNetworkFirmId;
    Context mContext;
    private int bannerType;
    private int width;
    private int height;
    View mCloseView;
    /**
     * Cleared on each render and refilled with just the outer container; getClickView hands out
     * this same list.
     */
    List<View> mClickView = new ArrayList<>();
    private MsNativeBannerListener msNativeBannerListener;

    private MsNativeImageView adimage;
    private FrameLayout adContent;
    private View mediaView;

    /**
     * bannerType, width and height set the image box of every self-rendered ad; the listener hears
     * when rendering fails.
     */
    public NativeBannerRender(Context applicationContext, int bannerType, int width, int height, MsNativeBannerListener msNativeBannerListener) {
        mContext = applicationContext;
        this.bannerType = bannerType;
        this.height = height;
        this.width = width;
        this.msNativeBannerListener = msNativeBannerListener;
    }

    public void setCloseView(ImageView view) {
        mCloseView = view;
    }

    View mDevelopView;

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflated once and reused for later ads; detaching it from any old parent lets the SDK
        // add it again.
        if (null == mDevelopView) {
            //inflate view from resource
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.nativebanner_ad_item, null);
        }
        mNetworkFirmId = networkFirmId;
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }

        return mDevelopView;
    }

    /**
     * 渲染
     */
    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        MLog.tlog(TAG, "adFrom:" + customNativeAd.getAdFrom());
        MLog.tlog(TAG, "getMainImageUrl:" + customNativeAd.getMainImageUrl());
        MLog.tlog(TAG, "getIconImageUrl:" + customNativeAd.getIconImageUrl());
        MLog.tlog(TAG, "getDescriptionText:" + customNativeAd.getDescriptionText());
        MLog.tlog(TAG, "getTitle:" + customNativeAd.getTitle());
        MLog.tlog(TAG, "getAdLogo:" + customNativeAd.getAdLogo());
        MLog.tlog(TAG, "getAdLogoView:" + customNativeAd.getAdLogoView());
        MLog.tlog(TAG, "getImageUrlList:" + customNativeAd.getImageUrlList());

        RelativeLayout viewAdContainer = view.findViewById(R.id.view_ad_container);
        // mClickView holds the whole container, while clickViewList holds only the clickdown area
        // and is passed to the ad as its custom views.
        mClickView.clear();
        mClickView.add(viewAdContainer);
        List<View> clickViewList = new ArrayList<>();
        RelativeLayout clickdown = view.findViewById(R.id.nativebanner_clickdown);
        TextView titleView = view.findViewById(R.id.nativebanner_ad_title);
        TextView contentView = view.findViewById(R.id.nativebanner_ad_desc);
        TextView ctaButton = view.findViewById(R.id.nativebanner_ad_install_btn);
        ATNativeImageView iconView = view.findViewById(R.id.nativebanner_self_adlogo);
        TextView nativeBannerAdChoiceText = view.findViewById(R.id.nativebanner_self_adlogo_text);
        adContent = view.findViewById(R.id.nativebanner_ad_content);
        adimage = view.findViewById(R.id.nativebanner_ad_image);
        // Everything is hidden and emptied first, so no field from a previous ad shows when this
        // ad lacks it.
        adimage.setVisibility(View.GONE);
        adContent.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        ctaButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        nativeBannerAdChoiceText.setVisibility(View.GONE);
        viewAdContainer.setVisibility(View.GONE);


        titleView.setText("");
        contentView.setText("");
        ctaButton.setText("");
        titleView.setText("");
        nativeBannerAdChoiceText.setText("");
        iconView.setImageDrawable(null);
        adContent.removeAllViews();
        adimage.setImageDrawable(null);
        // An earlier express ad's view sits in the root itself.
        if (mediaView != null && mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }


        clickViewList.add(clickdown);


        // Interaction type 1 is logged as an app ad, ad type "1" as video and "2" as image; these
        // lines only log.
        MLog.tlog("NativeDemoRender", "Ad Interaction type:" + (customNativeAd.getNativeAdInteractionType() == 1 ? "Application" : "UNKNOW"));
        switch (customNativeAd.getAdType()) {
            case "1":
                MLog.tlog("NativeDemoRender", "Ad source type: Video, video duration: " + customNativeAd.getVideoDuration());
                break;
            case "2":
                MLog.tlog("NativeDemoRender", "Ad source type: Image");
                break;

            default:
                MLog.tlog("NativeDemoRender", "Ad source type: Unknown");
                break;
        }

        // An express ad brings its own rendered view: the close view is hidden, the media view is
        // centered over the hidden children, and the method returns.
        if (customNativeAd.isNativeExpress()) {
            MLog.tlog("-------------> native模版");
            if (mCloseView != null) {
                mCloseView.setVisibility(View.GONE);
            }


            if (customNativeAd.getAdMediaView() != null && customNativeAd.isNativeExpress()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mediaView = customNativeAd.getAdMediaView();
                MLog.tlog("-------------> height:" + mediaView.getHeight());
                // Detached first, since addView throws when the view already has a parent.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                ((ViewGroup) view).addView(mediaView, params);
                view.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            // The close view and the clickdown list are passed to the ad only when a close view
            // was set.
            if (mCloseView != null) {
                customNativeAd.setExtraInfo(new CustomNativeAd.ExtraInfo.Builder()
                        .setCloseView(mCloseView)
                        .setCustomViewList(clickViewList)
                        .build());
            }
        }

        int imgWidth = 0;
        // Types 1 and 2 use a 16:9 box built from the height, and integer division floors first:
        // height 180 gives 180/9 = 20, times 16 = 320, but height 100 gives 11 × 16 = 176. Other
        // types use the full width.
        if (bannerType == 1 || bannerType == 2) {//16:9
            imgWidth = height / 9 * 16;
        } else {
            imgWidth = width;
        }
        adimage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, height));
        adContent.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, height));

        // Fetched before the image check; if that check fails, this view stays in mediaView but is
        // never added.
        mediaView = customNativeAd.getAdMediaView(adContent, adContent.getWidth());

        MLog.tlog("-------------> 自定义native");

        // An ad-choice icon URL takes priority; without one the source name is shown as text, and
        // with neither both stay hidden.
        if (!TextUtils.isEmpty(customNativeAd.getAdChoiceIconUrl())) {
            iconView.setImage(customNativeAd.getAdChoiceIconUrl());
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(customNativeAd.getAdFrom())) {
                nativeBannerAdChoiceText.setText(null != customNativeAd.getAdFrom() ? customNativeAd.getAdFrom() : "");
                nativeBannerAdChoiceText.setVisibility(View.VISIBLE);
            } else {
                nativeBannerAdChoiceText.setVisibility(View.GONE);
            }
        }

        //main image
        if (!TextUtils.isEmpty(customNativeAd.getMainImageUrl())) {
            adimage.setImage(customNativeAd.getMainImageUrl(), new ImageLoadListener() {
                @Override
                public void onSuccess() {
                    MLog.elog(TAG, "图片渲染成功1");
                }

                @Override
                public void onFailed() {
                    MLog.elog(TAG, "图片渲染失败1");
                }
            });
            adimage.setVisibility(View.VISIBLE);
        } else {
            // Falls back to the icon image when there is no main image.
            if (!TextUtils.isEmpty(customNativeAd.getIconImageUrl())) {
                adimage.setImage(customNativeAd.getIconImageUrl(), new ImageLoadListener() {
                    @Override
                    public void onSuccess() {
                        MLog.elog(TAG, "图片渲染成功2");
                    }

                    @Override
                    public void onFailed() {
                        MLog.elog(TAG, "图片渲染失败2");
                    }
                });
                adimage.setVisibility(View.VISIBLE);
            } else {
                // With neither image, the listener gets code -1 and the method returns with every
                // field still hidden from the reset.
                MLog.elog(TAG, "未正常获取返回图片，渲染失败");
                msNativeBannerListener.onAdShowFailed(-1, "未正常获取返回图片，渲染失败");
                return;
            }
        }


        //video view
        if (mediaView != null) {
            // Detached, then added to fill adContent, which itself stays hidden until showVideo.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }

            adContent.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


        //title
        titleView.setText(customNativeAd.getTitle());
        // Title and description are shown even when empty; the call-to-action stays hidden unless
        // its text is non-empty.
        titleView.setVisibility(View.VISIBLE);

        //desc
        contentView.setText(customNativeAd.getDescriptionText());
        contentView.setVisibility(View.VISIBLE);

        //cta
        if (!TextUtils.isEmpty(customNativeAd.getCallToActionText())) {
            ctaButton.setVisibility(View.VISIBLE);
            ctaButton.setText(customNativeAd.getCallToActionText());
        }
        // The container is shown only on a complete self-rendered path; express and failed renders
        // leave it hidden.
        viewAdContainer.setVisibility(View.VISIBLE);


        if (mCloseView != null) {
            mCloseView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Returns the live list, so its contents change on the next renderAdView.
     */
    public List<View> getClickView() {
        return mClickView;
    }

    /**
     * Swaps the static image for the media container; does nothing until a render has set
     * mediaView.
     */
    public void showVideo() {
        if (mediaView != null) {
            mediaView.setVisibility(View.VISIBLE);
            adContent.setVisibility(View.VISIBLE);
            adimage.setVisibility(View.GONE);
        }
    }
}
