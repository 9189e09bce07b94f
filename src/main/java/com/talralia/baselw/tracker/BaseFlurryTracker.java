/*
 * Reports app usage to Flurry analytics. initialize loads or creates a persistent install id and
 * generates a session id. Paired open and close calls then wrap normal and preview sessions in
 * Flurry start/end calls with logged events. Each reporting method does nothing unless
 * isTrackingOn returns true, and the subclass supplies that check and the Flurry key through
 * getTrackingID. Screen-on time is added from outside and reported with the session length when a
 * normal session closes. initialize must run first, because every Flurry and preference call uses
 * the context it stores.
 */
package com.talralia.baselw.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;
import com.talralia.baselw.utils.BaseLog;
import com.talralia.baselw.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFlurryTracker implements ITracker {

	public static String EVENT_SESSION_STARTED = "session_started";
	public static String EVENT_SESSION_FINISHED = "session_finished";

	public static String EVENT_PREVIEW_SESSION_STARTED = "preview_session_started";
	public static String EVENT_PREVIEW_SESSION_FINISHED = "preview_session_finished";

	public static String EVENT_BOBBIT = "action_bobbit";
	public static String EVENT_SETTINGS_OPENED = "settings_opened";

	public static String EVENT_RATE = "action_rate";
	public static String EVENT_SHARE = "action_share";

	private static String PARAM_SESSION_ID = "SESSION_ID";
	private static String PARAM_SESSION_TIMESTAMP = "SESSION_TIMESTAMP";
	private static String PARAM_SCREEN_ON_TIME = "SCREEN_ON_TIME";
	private static String PARAM_RATIO_SCREEN_ON_SESSION_LENGTH = "RATIO_SCREEN_ON_SESSION_LENGTH";
	private static String PARAM_SESSION_LENGTH = "SESSION_LENGTH";

	protected Context mGlobalContext;

	protected String mInstallID;
	protected String mSessionID;

	public boolean isOnSession = false;
	public boolean isOnPreviewSession = false;

	/**
	 * Taken from SystemClock.elapsedRealtime, which counts from boot, so session lengths are
	 * unaffected by wall-clock changes.
	 */
	protected long mSessionInitElapsedTime = 0; // in milliseconds
	/**
	 * Milliseconds added by computeScreenOnTime. It is turned into seconds on closeSession and
	 * reset to zero by both close methods.
	 */
	protected long mScreenOnTime = 0;

	protected abstract String getTrackingID();
	
	public BaseFlurryTracker() {

	}

	@Override
	public void initialize(Context context) {
		mGlobalContext = context;

		// check if there is an installid stored locally
		mInstallID = readIDFromPreferences();
		// "NULL" is the default readIDFromPreferences returns when nothing is stored. A first run
		// therefore creates and saves an id, and later runs reuse it.
		if (mInstallID.equals("NULL")) {

			// that means there is no install ID
			mInstallID = Utils.generateRandomString();
			saveIDOnPreferences(mInstallID);
		}

		// The session id is not persisted. Each initialize makes a new one, and every session
		// opened after that call shares it.
		mSessionID = Utils.generateRandomString();
	}

	@Override
	public void openSession(){
		if (isTrackingOn())
		{

			FlurryAgent.onStartSession(mGlobalContext, getTrackingID());
			isOnSession = true;

			Map<String, String> event = new HashMap<String, String>();

			// first the moment the session is started
			mSessionInitElapsedTime = SystemClock.elapsedRealtime();

			event.put(PARAM_SESSION_ID, mSessionID);
			// This timestamp is milliseconds since boot, not a calendar time.
			event.put(PARAM_SESSION_TIMESTAMP, Long.toString(mSessionInitElapsedTime));

			FlurryAgent.logEvent(EVENT_SESSION_STARTED, event);
			BaseLog.log("Open Session");	
		}
		
	}


	@Override
	public void closeSession() 	{
		if (isTrackingOn())
		{
			long currentElapsedTime = SystemClock.elapsedRealtime();

			// Integer division truncates to whole seconds; a 90,500 ms session gives length 90. If
			// openSession never ran, the start is 0 and the length is the whole time since boot.
			long length = (currentElapsedTime - mSessionInitElapsedTime) / 1000;
			String usageReadableTime = Utils.calculateSessionLengthSummary(length);
			String screenOnReadableTime = Utils.calculateScreenOnSummary(mScreenOnTime / 1000);
			String ratio = Utils.calculateRatioScreenOnSessionLength(mScreenOnTime / 1000, length);

			Map<String, String> event = new HashMap<String, String>();
			event.put(PARAM_SESSION_ID, mSessionID);
			event.put(PARAM_SESSION_TIMESTAMP, Long.toString(currentElapsedTime));
			event.put(PARAM_SESSION_LENGTH, usageReadableTime);
			event.put(PARAM_SCREEN_ON_TIME, screenOnReadableTime);

			// The ratio parameter is left out whenever Utils returns the string "0".
			if (!"0".equals(ratio))
				event.put(PARAM_RATIO_SCREEN_ON_SESSION_LENGTH, ratio);

			FlurryAgent.logEvent(EVENT_SESSION_FINISHED, event);

			// This logs before isOnSession is cleared, so it shows whether openSession had set it.
			BaseLog.log("Finished Session with " + length + " seconds. Real Session = " + isOnSession);
			BaseLog.log("Tracker: session closed. Length = " + length + " Readable Time = " + usageReadableTime + " ScreenOn time = "
					+ screenOnReadableTime);

			BaseLog.log("Ratio = " + ratio);
			
			// The session is ended only after the finish event is logged, so the event is sent
			// within the open Flurry session.
			FlurryAgent.onEndSession(mGlobalContext);
			// Cleared so the next session counts only its own screen-on time.
			mScreenOnTime = 0;
			isOnSession = false;
		}

	}

	@Override
	public boolean isOnSession()
	{
		return isOnSession;
	}

	@Override
	public void openPreviewSession()
	{
		if (isTrackingOn())
		{
			// Preview sessions use the same Flurry start/end pair, but their events carry no
			// session id, timestamp or duration.
			FlurryAgent.onStartSession(mGlobalContext, getTrackingID());
			isOnPreviewSession = true;

			Map<String, String> event = new HashMap<String, String>();
			FlurryAgent.logEvent(EVENT_PREVIEW_SESSION_STARTED, event);

			BaseLog.log("Open Preview Session");

		}


	}

	@Override
	public void closePreviewSession()
	{
		if (isTrackingOn())
		{
			Map<String, String> event = new HashMap<String, String>();
			FlurryAgent.logEvent(EVENT_PREVIEW_SESSION_FINISHED, event);
			FlurryAgent.onEndSession(mGlobalContext);

			// Closing a preview also drops accumulated screen-on time, so time counted during a
			// preview is not added to the next normal session.
			mScreenOnTime = 0;
			isOnPreviewSession = false;
			BaseLog.log("Close Preview Session");
		}

	}

	/**
	 * This method is not part of ITracker, so callers need the concrete type to reach it.
	 */
	public void trackBobbit()
	{
		if (isTrackingOn())
		{
			Map<String, String> event = new HashMap<String, String>();
			FlurryAgent.logEvent(EVENT_BOBBIT, event);
			BaseLog.log("Tracker: bobbit opened");
		}

	}

	@Override
	public boolean isOnPreviewSession()
	{
		return isOnPreviewSession;
	}

	@Override
	public void computeScreenOnTime(long time)
	{
		// There is no tracking or session check here. While tracking is off, close does nothing,
		// so the total keeps growing until a close runs with tracking on.
		mScreenOnTime += time;
	}

	@Override
	public void trackAppRated()
	{
		if (isTrackingOn())
		{
			Map<String, String> event = new HashMap<String, String>();
			FlurryAgent.logEvent(EVENT_RATE, event);
			BaseLog.log("Tracker: app rated");

		}

	}

	@Override
	public void trackSettingsOpened()
	{
		if (isTrackingOn())
		{
			Map<String, String> event = new HashMap<String, String>();
			FlurryAgent.logEvent(EVENT_SETTINGS_OPENED, event);
			BaseLog.log("Tracker: Settings Opened");
		}

	}

	@Override
	public void trackShare()
	{
		if (isTrackingOn())
		{
			Map<String, String> event = new HashMap<String, String>();
			FlurryAgent.logEvent(EVENT_SHARE, event);
			BaseLog.log("Tracker: Share");

		}

	}

	/*
	 * UTILS
	 */

	private String readIDFromPreferences() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mGlobalContext);
		// The "installid" key and the "NULL" default must match saveIDOnPreferences and the check
		// in initialize.
		return prefs.getString("installid", "NULL");
	}

	private void saveIDOnPreferences(String id) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mGlobalContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("installid", id);
		// commit writes synchronously before it returns.
		editor.commit();
	}

}
