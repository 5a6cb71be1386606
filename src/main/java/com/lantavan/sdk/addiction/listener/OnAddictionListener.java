/*
 * Two-outcome callback: success carries no data, failure carries an int error code.
 */
package com.lantavan.sdk.addiction.listener;

public interface OnAddictionListener {
    void onSuccess();

    void onFail(int errorCode);
}
