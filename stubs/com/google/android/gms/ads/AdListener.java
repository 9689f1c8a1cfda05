package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads ad listener.
 */
public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
