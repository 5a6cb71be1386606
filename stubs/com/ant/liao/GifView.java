/* Replacement for GifView (com.ant.liao), not served here: shows the image resource at the size given; only the members the project calls. */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GifView extends ImageView {
    public enum GifImageType {
        WAIT_FINISH
    }

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        setImageResource(resId);
    }

    public void setShowDimension(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    // a still image is shown at once, so every type behaves as WAIT_FINISH
    public void setGifImageType(GifImageType type) {
    }
}
