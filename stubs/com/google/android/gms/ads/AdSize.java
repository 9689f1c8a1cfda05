package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads ad size. No ad network here.
 */
public class AdSize {

    /**
     * Carries no dimensions here, unlike the library's BANNER, which is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
