/*
 * Holds the context, screen settings and shared preferences passed to initialize, and reads the
 * stored status bar height. Initialize must be called before getStatusBarHeight, since mPrefs is
 * unset until then.
 */
package com.talralia.baselw.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsBase {
	
	protected Context mContext;
	
	protected ScreenSettings mScreenSettings;
	
	protected SharedPreferences mPrefs;

	public static final String UKEY = "112";
	
	public static final int UVALUE = 952;
	
	
	public SettingsBase() {
		
	}

	public void initialize(Context context, ScreenSettings screenSettings, SharedPreferences prefs) {
		mContext = context;
		mScreenSettings = screenSettings;
		mPrefs = prefs;

	}
	
	public int getStatusBarHeight(){
		
		// Returns 0 when no status bar height has been stored under this key.
		return mPrefs.getInt("statusheight", 0);
		
	}
}
