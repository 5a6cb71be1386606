/*
 * ImageView that starts a Glide load of a url into itself and reports the outcome to an
 * ImageLoadListener.
 */
package com.lantavan.ms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantavan.impl.listener.ImageLoadListener;

/**
 * An ImageView that loads the ad's image from its url with Glide.
 */
public class MsNativeImageView extends ImageView {

    public MsNativeImageView(Context context) {
        super(context);
    }

    public MsNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url, final ImageLoadListener listener) {
        // Uses the application context, so Glide ties the request to the application rather than
        // to an activity's lifecycle.
        Glide.with(getContext().getApplicationContext()).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                listener.onFailed();
                // Returning false keeps Glide's own handling, so the failure or the image still
                // reaches this view after the listener runs. The listener must not be null,
                // because both callbacks call it without a check.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                listener.onSuccess();
                return false;
            }
        }).into(this);
    }
}
