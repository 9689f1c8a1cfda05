package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Stand-in for the StartApp native ad loader. There is no ad network here: a load fails unless a test has
 * queued ads in {@link #queued}, which it then hands out, as many as the preferences ask for.
 */
public class StartAppNativeAd extends Ad {

    //filled by a test only
    public static final ArrayList<NativeAdDetails> queued = new ArrayList<>();

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    /**
     * Synchronous and served from queued, unlike the library, which fetches over the network and
     * calls back later.
     */
    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        nativeAds.clear();
        while (nativeAds.size() < preferences.adsNumber && !queued.isEmpty()) {
            nativeAds.add(queued.remove(0));
        }
        if (nativeAds.isEmpty()) {
            listener.onFailedToReceiveAd(this);
        } else {
            listener.onReceiveAd(this);
        }
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
