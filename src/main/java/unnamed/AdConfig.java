/*
 * Static ad settings shared across the app; showBannerAd stays false until AdsHelper.initialize
 * runs, and tests overwrite adServerUrl.
 */
package unnamed;

/**
 * Ad configuration of this module, loaded by {@link AdsHelper#initialize()}
 */
public class AdConfig {

    public static boolean showBannerAd;

    //base address of the promoted-apps ad service
    public static String adServerUrl = "http://adserver.example/prank_adservice/";
}
