/*
 * Stand-in for the ad SDK's banner view: a plain view that layouts inflate. No ad network is
 * reached; loadAd only logs the request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private static final String TAG = "AdView";

    public AdView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    /**
     * Only logs, whereas the real AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
	Log.i(TAG, "banner loaded");
    }
}
