/*
 * Stand-in for the anti-addiction (real-name verification) service that LantaVanSDK.showAddiction
 * asks. It is a sign-in service, not rebuilt here: this stand-in lets the player through.
 */
package com.lantavan.sdk.addiction;

import android.app.Activity;

import com.lantavan.sdk.addiction.listener.OnAddictionListener;

public class AddictionService {
    public static void check(Activity activity, OnAddictionListener listener) {
        listener.onSuccess();
    }
}
