package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads ad request, built by new AdRequest.Builder().build(). No ad network here.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
