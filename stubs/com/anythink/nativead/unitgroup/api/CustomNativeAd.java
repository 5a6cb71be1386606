/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A self-rendered native ad (image type).
 */
public class CustomNativeAd {
    private final String title;
    private final String description;
    private final String callToAction;
    private final String mainImageUrl;
    private ExtraInfo extraInfo;

    public CustomNativeAd(String title, String description, String callToAction, String mainImageUrl) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.mainImageUrl = mainImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return description;
    }

    public String getCallToActionText() {
        return callToAction;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconImageUrl() {
        // Always null in this stub, while TopOn gives the ad's icon URL when the network supplies
        // one.
        return null;
    }

    public List<String> getImageUrlList() {
        List<String> list = new ArrayList<>();
        list.add(mainImageUrl);
        return list;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getAdFrom() {
        return "TopOn";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    // 1 = application download
    public int getNativeAdInteractionType() {
        // Fixed at 0 in this stub whatever the creative, while TopOn returns the network's value.
        return 0;
    }

    // "1" video, "2" image
    public String getAdType() {
        // Always an image ad here, while TopOn can also report video.
        return "2";
    }

    public double getVideoDuration() {
        return 0;
    }

    public boolean isNativeExpress() {
        return false;
    }

    // an image ad has no media view
    public View getAdMediaView(Object... object) {
        return null;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public static class ExtraInfo {
        private View closeView;
        private List<View> customViewList;

        public View getCloseView() {
            return closeView;
        }

        public List<View> getCustomViewList() {
            return customViewList;
        }

        public static class Builder {
            private final ExtraInfo extraInfo = new ExtraInfo();

            public Builder setCloseView(View closeView) {
                extraInfo.closeView = closeView;
                return this;
            }

            public Builder setCustomViewList(List<View> customViewList) {
                extraInfo.customViewList = customViewList;
                return this;
            }

            public ExtraInfo build() {
                return extraInfo;
            }
        }
    }
}
