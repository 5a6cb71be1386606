/* Stand-in for the TopOn ad SDK (com.anythink), an ad service not rebuilt here: only the members the project calls. */
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Not a TopOn type: the answers of the ad network that the stand-ins play. Callbacks go to the main
 * looper; a placement id fills unless it is empty.
 */
public final class ATAdNetwork {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final String NO_FILL = "4001";

    /**
     * null when the request fills, else its error.
     */
    public static AdError request(String placementId) {
        return TextUtils.isEmpty(placementId) ? new AdError(NO_FILL, "no fill: empty placement id") : null;
    }
}
