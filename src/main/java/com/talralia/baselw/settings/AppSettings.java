package com.talralia.baselw.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Observer;

/**
 * 
 * AppSettings This class is responsible to encapsulate the logic for storing,
 * update and retrieve all kind of information about the current wallpaper
 * instance.
 * 
 */
public class AppSettings {

	public final static String TWITTER_ACCOUNT_NAME = "twitter_public";

	/**
	 * Milliseconds: 30000 is 30 seconds.
	 */
	public final static long MINIMUM_FETCH_INTERVAL = 30000;
	
	private ScreenSettings mScreenSettings;

	private OffsetObservable mOffsetObservable;

	// Application Context used to get the interface of the application's
	// resources
	protected Context mContext;

	public AppSettings(ScreenSettings screenSettings, Context context) {
		mScreenSettings = screenSettings;
		mOffsetObservable = new OffsetObservable();
		mContext = context;
	}

	public ScreenSettings getScreenSettings() {
		return mScreenSettings;
	}

	public long getMinimumFetchInterval(){
		return MINIMUM_FETCH_INTERVAL;
	}
	
	// ==================== OFFSET METHODS =============================
	/**
	 * AddOffsetListener
	 * 
	 * Add an observer to the Observable offset object
	 * 
	 * @param obs
	 */
	public void addOffsetListener(Observer obs) {
		// Observers are notified through OffsetObservable every time updateOffset is called, even
		// when the value is the same.
		mOffsetObservable.addObserver(obs);
	}

	/**
	 * RemoveOffsetListener
	 * 
	 * Remove an observer to the Observable offset object
	 * 
	 * @param obs
	 */
	public void removeOffsetListener(Observer obs) {
		mOffsetObservable.deleteObserver(obs);
	}

	/**
	 * UpdateOffset
	 * 
	 * Notify the object to all the observers
	 * 
	 * @param fPercent
	 */
	public void updateOffset(float fPercent) {
		// Observers are called synchronously on the caller's thread before this method returns.
		mOffsetObservable.changeOffset(fPercent);
	}

	public float getCurrentOffset() {
		return mOffsetObservable.getXOffset();
	}

	// ===================== UTILS =============================================
	/**
	 * Save an Integer Value to Preferences
	 * 
	 * @param key
	 * @param value
	 */
	protected void saveIntOnPreferences(String key, int value) {
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt(key, value);
		// commit() writes synchronously and blocks the calling thread until the write completes.
		ed.commit();
	}

	/**
	 * Save a Boolean Value to Preferences
	 * 
	 * @param key
	 * @param value
	 */
	protected void saveBooleanOnPreferences(String key, boolean value) {
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean(key, value);
		// Same synchronous commit as saveIntOnPreferences.
		ed.commit();
	}
}
