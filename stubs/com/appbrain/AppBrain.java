package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ads SDK. No ad network is here: an interstitial asked for is logged,
 * tag "AppBrain", and not shown.
 */
public final class AppBrain {

	public static final String TAG = "AppBrain";

	private static final Ads ADS = new Ads();

	private AppBrain() {
	}

	public static void init(final Context context) {
		Log.i(TAG, "init");
	}

	public static Ads getAds() {
		return ADS;
	}

	public static final class Ads {

		private Ads() {
		}

		/**
		 * @return whether an interstitial was shown: never, as no ad network is here.
		 */
		public boolean showInterstitial(final Context context) {
			Log.i(TAG, "showInterstitial: no ad network here, none shown");
			return false;
		}
	}
}
