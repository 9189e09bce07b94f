/*
 * Entry point that sends the user to the right place. If this package is already the live
 * wallpaper, it opens the settings screen. Otherwise it opens the system live-wallpaper chooser
 * and shows a short hint toast. If starting the chooser throws, it shows a longer instruction
 * dialog that closes the activity when dismissed.
 */
package com.talralia.sweetspot.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talralia.baselw.utils.Utils;
import com.talralia.sweetspot.R;
import com.talralia.sweetspot.utils.SMLog;

public class ShortcutActivity extends Activity {
	private static final String TAG = "Serenity";
	private AlertDialog mAlertDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    final Context context = getApplicationContext();
	    if (Utils.isWallpaperSet(context, context.getPackageName())) {
	    	final Intent settings = new Intent(getApplicationContext(), SettingsActivity.class);
	    	startActivity(settings);
	    	finish();
	    } else {
		    Intent intent = new Intent();
		    // WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER opens the system list of live
		    // wallpapers.
		    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		    
		    try {
			    startActivity(intent);
			    final Toast toast = Toast.makeText(this, getResources().getString(R.string.shortcut_text), Toast.LENGTH_LONG);
		    	toast.show();
			    finish();
		    } catch (Exception e) {
		    	SMLog.log("Exception caught!!");
		    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	builder.setMessage(getString(R.string.shortcut_long))
		    	.setCancelable(false)
		    	.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		    		@Override
		    		public void onClick(final DialogInterface dialog, final int id) {
		    			// mAlertDialog is assigned before show, so it is set by the time Ok can be
		    			// pressed.
		    			mAlertDialog.dismiss();
		    			ShortcutActivity.this.finish();
		    		}
		    	});
		    	mAlertDialog = builder.create();
		    	mAlertDialog.show();
		    }
	    }
	}
}
