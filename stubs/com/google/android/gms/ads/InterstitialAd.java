package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial. There is no ad network here: a load gets no fill
 * (the listener hears that it failed) unless a test has set {@link #fill}.
 */
public class InterstitialAd {

    public static final int ERROR_CODE_NO_FILL = 3;

    //set by a test only
    public static boolean fill;

    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener at once, unlike the library, which loads asynchronously and calls back
     * later.
     */
    public void loadAd(AdRequest request) {
        loaded = fill;
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
        }
    }
}
