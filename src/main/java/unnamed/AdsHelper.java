/*
 * Process-wide singleton that copies the banner flag and privacy policy URL from the app's
 * resources into the static fields of AdConfig and PrivacyConfig. Until initialize runs, those
 * fields keep their defaults of false and null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import st.app.crazysnapeffect.R;

/**
 * Loads the configuration of this module from the app's resources
 */
public class AdsHelper {

    private static AdsHelper instance;

    private final Context context;

    private AdsHelper(Context context) {
        // Keeps the application context, so the singleton does not keep the calling activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdsHelper(context);
        }
        return instance;
    }

    public void initialize() {
        Resources resources = context.getResources();
        AdConfig.showBannerAd = resources.getBoolean(R.bool.show_banner_ad);
        PrivacyConfig.privacyPolicyUrl = resources.getString(R.string.privacy_policy_url);
    }
}
