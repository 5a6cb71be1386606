/*
 * Renders a self-drawn native ad into a second cached layout: a square picture area, a card and a
 * 16:9 panel, all sized from the width given to the constructor. createView inflates and caches
 * the view once. renderAdView sizes the containers and returns early for express ads after placing
 * the network's view. Otherwise it picks which close controls show, from a fake-dislike switch and
 * a closeType value in per-tag JSON settings, then fills the media, texts and call-to-action
 * button. Only the card is registered as a click target, and a separate close view is passed
 * through ExtraInfo.
 */
package com.lantavan.ms;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ant.liao.GifView;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.lantavan.base.setting.MSettings;
import com.lantavan.sdk.common.SwitchManager;
import com.lantavan.utils.MLog;
import com.ms.tinyBattle.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeRenderBkg implements ATNativeAdRenderer<CustomNativeAd> {

    Context mContext;
    /**
     * Inflated once and reused for every ad, so renderAdView must reset any state the previous ad
     * left.
     */
    View mDevelopView;
    private ATNativeImageView logoView;
    int mNetworkFirmId;
    private int mWidth;
    List<View> mClickDownloadDirectViews = new ArrayList<>();


    private String tag;

    public NativeRenderBkg(Context context,String tag,int w) {
        mContext = context;
        this.tag=tag;
        this.mWidth=w;
    }

    List<View> mClickView = new ArrayList<>();
    @Override
    public View createView(Context context, int networkFirmId) {
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item3, null);

        }

        mNetworkFirmId = networkFirmId;

        // The cached view is detached from any earlier parent, because adding a View that still
        // has a parent throws IllegalStateException.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }

        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {

        List<View> clickViews = new ArrayList<>();
        mClickView.clear();

        LinearLayout pic=view.findViewById(R.id.native_t3_view);
        // The picture area is made square: its height equals the constructor width.
        int pic_height=this.mWidth;
        ViewGroup.LayoutParams picParams = pic.getLayoutParams();
        picParams.height = pic_height;
        pic.setLayoutParams(picParams);

        // This runs after the picture area is sized, so only the card and the frame gif get the
        // larger value. Widths under 800 become 10% taller, so 720 gives 792, while 800 or more
        // keeps the height equal to the width.
        if (pic_height<800) pic_height=(int) (pic_height*1.1);

        CardView title_pic=view.findViewById(R.id.native_t3_cardv);

        int picW=mWidth;
        MLog.tlog("width:"+picW);
        int picH=pic_height;

        ViewGroup.LayoutParams params = title_pic.getLayoutParams();
        params.width = picW;
        params.height = picH;
        title_pic.setLayoutParams(params);


        //Get NativeAd Video AdView.
        View mediaView = customNativeAd.getAdMediaView(pic, pic.getWidth());
        // Express ads replace the picture area's children with the network view at wrap-content
        // height, and the rest of self-rendering is skipped. The card was already resized above.
        if (customNativeAd.isNativeExpress()) {
            pic.removeAllViews();

            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            pic.addView(mediaView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }


        TextView titleView = view.findViewById(R.id.native_t3_title);
        TextView descView = view.findViewById(R.id.native_t3_desc);
        Button callToActionButton = view.findViewById(R.id.native_t3_install_btn);

        ImageView  close1_view=view.findViewById(R.id.native_t3_close1);
        ImageView  close2_view=view.findViewById(R.id.native_t3_close2);

        ImageView close_view=view.findViewById(R.id.native_t3_close3);


         RelativeLayout ctp=view.findViewById(R.id.native_t3_ctp);

         RelativeLayout top_r=view.findViewById(R.id.native_t3_top_close);



        FrameLayout adMediaView = view.findViewById(R.id.native_t3_content);
        logoView = view.findViewById(R.id.native_t3_adlogo);

        titleView.setText("");
        descView.setText("");
        // The button label is reset to a fixed default on every render and is replaced only when
        // the ad supplies its own call-to-action text.
        callToActionButton.setText("立即下载");
        adMediaView.removeAllViews();
        logoView.setImageDrawable(null);

        try
        {
            MLog.tlog("getFakeDisLike="+SwitchManager.getFakeDisLike(mContext));
            String nativeIds = MSettings.getInstance().getNativeId();
            JSONObject jsonObjs=new JSONObject(nativeIds);
            // closeType must be a string under tag in the settings JSON. If it is missing,
            // JSONException hides the first and second close icons, while the top close row keeps
            // whatever visibility it had.
            String closeType=jsonObjs.getJSONObject(tag).getString("closeType");
            // With the switch at 1, closeType "1" shows the top close row and hides the second
            // icon, and any other value hides the row and shows the second icon. Otherwise,
            // closeType "1" shows the row but makes the first icon INVISIBLE so its space is kept,
            // any other value hides the row, and the second icon is hidden in both cases.
            if (SwitchManager.getFakeDisLike(mContext)==1)
            {
                if (closeType.equals("1")) {
                    top_r.setVisibility(View.VISIBLE);
                    close2_view.setVisibility(View.GONE);
                } else {
                    top_r.setVisibility(View.GONE);
                    close2_view.setVisibility(View.VISIBLE);
                }
            }
             else
            {

                if (closeType.equals("1"))
                {
                    top_r.setVisibility(View.VISIBLE);
                    close1_view.setVisibility(View.INVISIBLE);
                }
                else
                {
                    top_r.setVisibility(View.GONE);
                }

                 close2_view.setVisibility(View.GONE);
            }
        }
        catch (JSONException e)
        {
            MLog.tlog("get native configs error:"+e.getMessage());
            close1_view.setVisibility(View.GONE);
            close2_view.setVisibility(View.GONE);
        }




        GifView top_view=view.findViewById(R.id.native_t3_bk);
        top_view.setGifImage(R.drawable.waikuang2);
        // The frame gif uses the possibly enlarged height, matching the card rather than the
        // square picture area.
        top_view.setShowDimension(mWidth,pic_height);
        top_view.setGifImageType(GifView.GifImageType.WAIT_FINISH);


        ViewGroup.LayoutParams ctpParams = ctp.getLayoutParams();
        ctpParams.width =this.mWidth;
        // The panel is as wide as the card at 16:9, so a width of 720 gives 720*9/16 = 405 with
        // integer division.
        int ctpHeight=ctpParams.width*9/16;
        ctpParams.height = ctpHeight;
        MLog.tlog("width2:"+ctpParams.width);
        MLog.tlog("heigth2:"+ctpHeight);

        ctp.setLayoutParams(ctpParams);


        // Only the card is a click target here; close_view, not the first or second icon, is
        // handed to the SDK as the close view.
        clickViews.add(title_pic);

        customNativeAd.setExtraInfo(new CustomNativeAd.ExtraInfo.Builder().setCloseView(close_view).setCustomViewList(clickViews).build());

        // The logo is set and shown only when a choice-icon URL exists; otherwise it stays cleared
        // from above.
        if(!TextUtils.isEmpty(customNativeAd.getAdChoiceIconUrl())) {
            logoView.setImage(customNativeAd.getAdChoiceIconUrl());
            logoView.setVisibility(View.VISIBLE);

        }

        // Network-supplied media fills the content frame after being detached from any earlier
        // parent. Without it, the main image URL is loaded into a new ATNativeImageView.
        if (mediaView != null) {

            if (mediaView.getParent() != null) {
                ((ViewGroup)mediaView.getParent()).removeView(mediaView);
            }

            adMediaView.addView(mediaView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ATNativeImageView imageView = new ATNativeImageView(mContext);
            imageView.setImage(customNativeAd.getMainImageUrl());

            FrameLayout.LayoutParams imageParams=new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageParams);
            adMediaView.addView(imageView, imageParams);
        }



        titleView.setText(customNativeAd.getTitle());
        String desc=customNativeAd.getDescriptionText();
        MLog.tlog("desc msg:"+desc);

        descView.setText(desc);
        if (!TextUtils.isEmpty(customNativeAd.getCallToActionText())) {

            callToActionButton.setText(customNativeAd.getCallToActionText());
        }

        title_pic.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.VISIBLE);
        pic.setVisibility(View.VISIBLE);
    }

    /**
     * Returns mClickView, which each renderAdView call empties.
     */
    public List<View> getClickView() {
        return mClickView;
    }
    /**
     * This needs the logo's parent to be a FrameLayout, and logoView is null until renderAdView
     * has passed the express-ad check once.
     */
    public FrameLayout.LayoutParams getLogoView() {
        return (FrameLayout.LayoutParams)logoView.getLayoutParams();
    }

}
