/*
 * Shows a promo screen whose bottom bar slides into place. The yes button opens the URL held in
 * the promo_url string and records an accepted promo. The no button only records a declined one.
 * Both buttons then close the screen.
 */
package com.talralia.sweetspot.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talralia.sweetspot.R;
import com.talralia.sweetspot.utils.Tracker;

public class PromoActivity extends Activity{
	private Button mButtonYes;
	private Button mButtonNo; 
	private LinearLayout mLinearLayoutBottom;
	/**
	 * Length of the slide-in in milliseconds.
	 */
	private final long ANIMATION_DURATION = 1100;
	/**
	 * Starting vertical offset of the bottom bar, in pixels below its laid-out position.
	 */
	private final float ANIMATION_EXTENSION = 130.0f;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_promo);
		mButtonYes = (Button)findViewById(R.id.buttonYes);
		mButtonNo = (Button)findViewById(R.id.buttonNo);
		mLinearLayoutBottom = (LinearLayout)findViewById(R.id.linearLayoutBottom);
		
		startAnimation();
		
		mButtonYes.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				launchApp();
				// This runs even when launchApp found no app to open the URL, so the promo is
				// recorded as accepted either way.
				Tracker.getInstance().trackPromo(true);
				PromoActivity.this.finish();
			}
		});
		
		mButtonNo.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Tracker.getInstance().trackPromo(false);
				PromoActivity.this.finish();
			}
		});
	}
	
	private void launchApp() {
		
		final Uri uri = Uri.parse(getResources().getString(R.string.promo_url));
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		
		// NO_HISTORY keeps the opened page out of the back stack; NEW_TASK starts it in its own
		// task.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			// When nothing can handle the URL, the activity just closes; the click handler then
			// calls finish again.
			finish();
		}
	}
	
	private void startAnimation() {
		// The bar moves from 130 px below its place up to 0 over 1.1 s, and setFillAfter keeps it
		// at the end position after the animation stops.
		final Animation animation = new TranslateAnimation(0.0f, 0.0f, ANIMATION_EXTENSION, 0.0f); 
		animation.setDuration(ANIMATION_DURATION);
		animation.setFillAfter(true);
		mLinearLayoutBottom.startAnimation(animation);
	}
}
