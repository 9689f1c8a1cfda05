package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp SDK's ad, handed to an AdEventListener.
 */
public class Ad {
}
