/*
 * Stand-in for the ad SDK's interstitial: no ad network is reached. loadAd marks it loaded at
 * once, and show only logs that it was shown, so the screens' every-fifth-opening rule can be seen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
	mAdUnitId = adUnitId;
    }

    /**
     * Loaded at once here, while the real SDK loads over the network later.
     */
    public void loadAd(AdRequest adRequest) {
	mLoaded = true;
    }

    public boolean isLoaded() {
	return mLoaded;
    }

    public void show() {
	Log.i(TAG, "interstitial shown: " + mAdUnitId);
    }
}
