package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for one StartApp native ad: a title and an image; it counts the impressions and clicks sent.
 */
public class NativeAdDetails {

    private final String title;
    private final Bitmap imageBitmap;
    public int impressions, clicks;

    public NativeAdDetails(String title, Bitmap imageBitmap) {
        this.title = title;
        this.imageBitmap = imageBitmap;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /**
     * Only counts here; the library reports the impression to StartApp.
     */
    public void sendImpression(Context context) {
        impressions++;
    }

    public void sendClick(Context context) {
        clicks++;
    }
}
