/*
 * Renders a self-drawn native ad into one cached, reused card layout whose sizes all come from the
 * width given to the constructor. Express ads are instead placed whole into a template container.
 * The ad SDK calls createView to get the single inflated view, then renderAdView to fill it.
 * renderAdView clears what the last ad left, sizes the card and an inner frame, and reads per-tag
 * colour choices from a JSON settings string. It then registers click views and a close view
 * through ExtraInfo and fills the media and texts. The last logo view is kept in a field so
 * getLogoView can return its layout params.
 */
package com.lantavan.ms;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.lantavan.base.setting.MSettings;
import com.lantavan.sdk.common.SwitchManager;
import com.lantavan.utils.MLog;
import com.lantavan.utils.Utils;
import com.ms.tinyBattle.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {

    Context mContext;
    /**
     * Inflated once and returned on every createView call, so each render reuses and overwrites
     * the same child views.
     */
    View mDevelopView;
    private ATNativeImageView logoView;
    int mNetworkFirmId;
    List<View> mClickDownloadDirectViews = new ArrayList<>();
    /**
     * Card width in pixels, fixed at construction; every size in renderAdView derives from it
     * rather than from measured view sizes.
     */
    private int mWidth;

    /**
     * Key into the native settings JSON, selecting the object that supplies the bkg and ctabkg
     * colour names.
     */
    private String tag;

    public NativeRender(Context context,String tag,int w) {
        mContext = context;
        this.tag=tag;
        this.mWidth=w;
    }

    List<View> mClickView = new ArrayList<>();
    @Override
    public View createView(Context context, int networkFirmId) {

        if (mDevelopView == null) {
            // Inflated with a null root, so the view can be attached to whatever container the SDK
            // chooses, and the XML root's layout attributes are not applied.
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item2, null);
        }

        mNetworkFirmId = networkFirmId;

        // A View that still has a parent cannot be added to another ViewGroup without an
        // IllegalStateException, so the cached view is detached from its previous container first.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }

        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        // Built fresh on each render so click targets from an earlier ad are not carried over.
        List<View> clickViews = new ArrayList<>();
        mClickView.clear();


        RelativeLayout mediaViewLayout = view.findViewById(R.id.native_template_view);
        LinearLayout adViewLayout  = view.findViewById(R.id.native_ad_view);


        //Get NativeAd Video AdView.
        View mediaView = customNativeAd.getAdMediaView(mediaViewLayout, mediaViewLayout.getWidth());
        // Express ads arrive already rendered by the network, so the template container is
        // emptied, turned white and given only the media view, and all self-rendering below is
        // skipped. The media view was requested with the container's current width, which is 0
        // before the first layout pass.
        if (customNativeAd.isNativeExpress()) {
            mediaViewLayout.removeAllViews();
            mediaViewLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            mediaViewLayout.addView(mediaView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }


        RelativeLayout card_view=view.findViewById(R.id.native_card_view);
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        TextView callToActionButton = view.findViewById(R.id.native_ad_install_btn);
        ImageView cta_bkg=view.findViewById(R.id.native_cta_bkg);
        ImageView close1_view=view.findViewById(R.id.native_close1);
        ImageView close2_view=view.findViewById(R.id.native_close2);
        FrameLayout adMediaView = view.findViewById(R.id.native_ad_content_image_area);
        logoView = view.findViewById(R.id.native_self_adlogo);
        GifView br_view=view.findViewById(R.id.native_ad_br);
        // Because the same inflated view is reused, texts, media and images from the previous ad
        // are cleared before anything new is set.
        titleView.setText("");
        descView.setText("");
        callToActionButton.setText("");
        adMediaView.removeAllViews();
        cta_bkg.setImageDrawable(null);
        logoView.setImageDrawable(null);

        int picW=mWidth;

        MLog.tlog("width:"+picW);
        // The card is 0.7 times as tall as it is wide: a width of 720 gives a height of 504 after
        // truncation to int.
        int picH=(int) (picW*0.7);

        ViewGroup.LayoutParams params = card_view.getLayoutParams();
        params.width = picW;
        params.height = picH;
        card_view.setLayoutParams(params);

        String bkg_cfg="";
        String cta_cfg="";
        try
        {
            // The settings string must be a JSON object holding an object under tag with string
            // keys bkg and ctabkg. A missing key or bad JSON throws JSONException, which logs and
            // returns before close icons, click views, title or media are set, leaving the card
            // cleared.
            String nativeIds = MSettings.getInstance().getNativeId();
            JSONObject jsonObjs=new JSONObject(nativeIds);
            bkg_cfg= jsonObjs.getJSONObject(tag).getString("bkg");
            cta_cfg= jsonObjs.getJSONObject(tag).getString("ctabkg");
            GifView top_view=view.findViewById(R.id.native_ad_br1);
            // Only green, yellow and purple have effect; any other value leaves the top gif and
            // text colours unchanged. Green and purple turn the title and description white, while
            // yellow keeps the layout's colours.
            switch (bkg_cfg) {
                case "green":
                    top_view.setGifImage(R.drawable.greenboard);
                    titleView.setTextColor(Color.WHITE);
                    descView.setTextColor(Color.WHITE);
                    break;
                case "yellow":
                    top_view.setGifImage(R.drawable.yellowboard);
                    break;
                case "purple":
                    top_view.setGifImage(R.drawable.purpleboard);
                    titleView.setTextColor(Color.WHITE);
                    descView.setTextColor(Color.WHITE);
                    break;
            }
            // The call-to-action background is loaded through Glide; an unknown value leaves it
            // empty, since it was cleared above.
            switch (cta_cfg) {
                case "green":
                    Glide.with(mContext).load(R.drawable.greencta).into(cta_bkg);
                    break;
                case "yellow":
                    Glide.with(mContext).load(R.drawable.yellowcta).into(cta_bkg);
                    break;
                case "purple":
                    Glide.with(mContext).load(R.drawable.purplecta).into(cta_bkg);
                    break;
            }
            // The board gif is scaled to the full card size computed above.
            top_view.setShowDimension(picW, picH);
            top_view.setGifImageType(GifView.GifImageType.WAIT_FINISH);

        }
        catch (JSONException e)
        {
            MLog.tlog("get native configs error:"+e.getMessage());
            return;
        }

        try
        {
            // A fake-dislike switch value of exactly 1 shows the first close icon. Any exception
            // from reading the switch is swallowed, leaving the icon's previous visibility.
            if (SwitchManager.getFakeDisLike(mContext) ==1) {
                close1_view.setVisibility(View.VISIBLE);
            }else {
                close1_view.setVisibility(View.GONE);
            }
        }
        catch (Exception ignored)
        {
        }

        RelativeLayout cc_view=view.findViewById(R.id.native_ad_cc);
        ViewGroup.LayoutParams ccParams = cc_view.getLayoutParams();
        // The inner frame is 70dp narrower than the card with a 16:9 ratio. With picW 720 and a
        // density where 70dp is 140px, the width is 580 and the height is 580*9/16 = 326 after
        // integer division.
        int ccWidth=picW-Utils.dip2px(mContext,70);
        int ccHeight=ccWidth*9/16;
        ccParams.width = ccWidth;
        ccParams.height = ccHeight;
        MLog.tlog("width2:"+ccWidth);
        MLog.tlog("heigth2:"+ccHeight);
        cc_view.setLayoutParams(ccParams);

        br_view.setGifImage(R.drawable.waikuang1);
        br_view.setShowDimension(ccWidth,ccHeight);
        br_view.setGifImageType(GifView.GifImageType.WAIT_FINISH);


        // views that trigger the ad click
        clickViews.add(card_view);
        // The card, the button text and the button background are the views the SDK treats as ad
        // clicks; close2_view is passed as the close view.
        clickViews.add(callToActionButton);
        clickViews.add(cta_bkg);



        customNativeAd.setExtraInfo( new CustomNativeAd.ExtraInfo.Builder().setCloseView(close2_view).setCustomViewList(clickViews).build());

        // Cards narrower than 800 pixels get smaller fixed text sizes, given in scaled pixels.
        if (mWidth < 800) {
            titleView.setTextSize(12);
            descView.setTextSize(11);
        }

        // The logo is filled and shown only when a choice-icon URL exists; otherwise it stays
        // cleared from above.
        if(!TextUtils.isEmpty(customNativeAd.getAdChoiceIconUrl())) {
          logoView.setImage(customNativeAd.getAdChoiceIconUrl());
          logoView.setVisibility(View.VISIBLE);

        }

        // Network-supplied media, such as video, takes the content area. Without it, the main
        // image URL is loaded into a new ATNativeImageView that fills the frame.
        if (mediaView != null) {

            if (mediaView.getParent() != null) {
                ((ViewGroup)mediaView.getParent()).removeView(mediaView);
            }
            MLog.tlog("contentArea mediaView:"+mediaView);
            adMediaView.addView(mediaView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ATNativeImageView imageView = new ATNativeImageView(mContext);
            imageView.setImage(customNativeAd.getMainImageUrl());

            MLog.tlog("contentArea imageView:"+customNativeAd.getMainImageUrl());
            FrameLayout.LayoutParams imageParams=new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageParams);
            adMediaView.addView(imageView, imageParams);
        }

        titleView.setText(customNativeAd.getTitle());
        descView.setText(customNativeAd.getDescriptionText());
        // When the ad gives no call-to-action text, a fixed default label is shown instead, and
        // the button's visibility is not changed in that branch.
        if (!TextUtils.isEmpty(customNativeAd.getCallToActionText())) {
            callToActionButton.setVisibility(View.VISIBLE);
            callToActionButton.setText(customNativeAd.getCallToActionText());
        } else {
            callToActionButton.setText("点击下载");
        }

        card_view.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.VISIBLE);
        adViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns mClickView, which each renderAdView call empties.
     */
    public List<View> getClickView() {
        return mClickView;
    }
    /**
     * The cast requires the logo's parent in the layout to be a FrameLayout, or a
     * ClassCastException follows. logoView is null until renderAdView has passed the express-ad
     * check at least once.
     */
    public FrameLayout.LayoutParams getLogoView() {
        return (FrameLayout.LayoutParams)logoView.getLayoutParams();
    }
}
