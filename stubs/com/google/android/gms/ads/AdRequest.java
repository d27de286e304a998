/*
 * Stand-in for the ad SDK's AdRequest: the real SDK is served by no registry reachable here, and an
 * ad service is not rebuilt. No ad is targeted, so the gender is not kept.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int GENDER_FEMALE = 2;

    public static class Builder {

	/**
	 * Ignores the gender, which the real builder adds to the request.
	 */
	public Builder setGender(int gender) {
	    return this;
	}

	public AdRequest build() {
	    return new AdRequest();
	}
    }
}
