package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK's entry point. There is no ad network here, so there is nothing to set up.
 */
public class StartAppSDK {

    /**
     * Empty here; the library initializes the SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
