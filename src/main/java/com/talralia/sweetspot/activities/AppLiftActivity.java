/*
 * Shows an AppBrain interstitial ad, after initializing AppBrain, and then finishes itself right
 * away.
 */
package com.talralia.sweetspot.activities;

import android.app.Activity;
import android.os.Bundle;

import com.appbrain.AppBrain;

public class AppLiftActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBrain.init(this);
        AppBrain.getAds().showInterstitial(this);
        this.finish();
	}

}
