/*
 * Result of MsNativeImageView.setImage: onSuccess when Glide delivers the image, onFailed
 * otherwise.
 */
package com.lantavan.impl.listener;

public interface ImageLoadListener {
    void onSuccess();

    void onFailed();
}
