/*
 * Static privacy policy URL, null until AdsHelper.initialize reads it from resources.
 */
package unnamed;

/**
 * Privacy policy configuration of this module, loaded by {@link AdsHelper#initialize()}
 */
public class PrivacyConfig {

    public static String privacyPolicyUrl;
}
