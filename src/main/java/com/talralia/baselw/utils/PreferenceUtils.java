package com.talralia.baselw.utils;

import android.content.SharedPreferences;

public class PreferenceUtils {

	/**
	 * Returns defaultValue when the key has never been saved.
	 */
	public static boolean readBoolean(SharedPreferences prefs, String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * Written with commit, so the value is stored before this method returns.
	 */
	public static void saveBoolean(SharedPreferences prefs, String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
