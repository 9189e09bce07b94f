/*
 * A single shared instance sends usage events to Flurry, and addBasic tags each event with a
 * persistent install ID and a debug or production mode. initialize must be called first: it loads
 * or creates the install ID in the default SharedPreferences and makes a session ID.
 * openSession/closeSession and openPreviewSession/closePreviewSession each bracket a Flurry
 * session and set a flag. closeSession also reports elapsed session length and the screen-on time
 * summed through computeScreenOnTime. Either close resets that sum.
 */
package com.talralia.sweetspot.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;
import com.talralia.baselw.utils.Utils;

import java.util.HashMap;

/**
 * Tracking events to Flurry.
 * <p/>
 * Tracker tracker = Tracker.getInstance();
 * tracker.initialize(global_context);
 * <p/>
 * Then use with: Tracker.getInstance().trackBobbit(), etc
 */
public class Tracker {

    /**
     * Only changes the MODE value that addBasic writes into events.
     */
    public static boolean TRACKING_DEBUG = false;
    public static final boolean TRACKING = true;

    public static Tracker instance = null;

    public static String EVENT_SETTINGS_OPENED = "settings_opened";
    public static String EVENT_RATE = "action_rate";
    public static String EVENT_BOBBIT = "action_bobbit";
    public static String EVENT_SHARE = "action_share";
    public static String EVENT_LW_SET = "livewallpaper_set";
    public static String EVENT_SESSION_STARTED = "session_started";
    public static String EVENT_SESSION_FINISHED = "session_finished";
    public static String EVENT_PREVIEW_SESSION_STARTED = "preview_session_started";
    public static String EVENT_PREVIEW_SESSION_FINISHED = "preview_session_finished";
    public static String EVENT_PROMO = "promo_sweet_to_surreal";
    private static String PARAM_PROMO_RESULT = "PROMO_RESULT";
    private static String PARAM_PROMO_FUTGATAS = "promo_surreal_to_futgatas";
    private static String PARAM_ID = "ID";
    private static String PARAM_MODE = "MODE";
    private static String PARAM_SESSION_ID = "SESSION_ID";
    private static String PARAM_SESSION_TIMESTAMP = "SESSION_TIMESTAMP";
    private static String PARAM_SESSION_LENGTH = "SESSION_LENGTH";
    private static String PARAM_SCREEN_ON_TIME = "SCREEN_ON_TIME";
    private static String PARAM_RATIO_SCREEN_ON_SESSION_LENGTH = "RATIO_SCREEN_ON_SESSION_LENGTH";
    private static final String TRACKING_ID = "YOUR_FLURRY_API_KEY";
    /**
     * Kept in preferences under "installid", so it stays the same across launches until the app's
     * data is cleared.
     */
    private String mInstallID;
    /**
     * Generated once per initialize call, so every session opened afterwards reports the same
     * SESSION_ID.
     */
    private String mSessionID;
    public boolean isOnSession = false;
    public boolean isOnPreviewSession = false;
    private Context mGlobalContext;
    /**
     * Set by openSession; if closeSession runs without a prior openSession, the length is measured
     * from 0, i.e. from device boot.
     */
    private long mSessionInitElapsedTime = 0;
    /**
     * Accumulates milliseconds.
     */
    private long mScreenOnTime = 0; //bookkeeping of every screen ON time, reset when a session or preview session closes

    private Tracker() {
    }

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static Tracker getInstance(){
        if (instance == null) {
            instance = new Tracker();
        }

        return instance;
    }

    public void initialize(Context context) {
        mGlobalContext = context;
        mInstallID = readIDFromPreferences();

        // "NULL" is the default readIDFromPreferences returns when nothing is stored, so a first
        // run generates an ID and saves it.
        if (mInstallID.equals("NULL")) {
            mInstallID = Utils.generateRandomString();
            saveIDOnPreferences(mInstallID);
        }

        mSessionID = Utils.generateRandomString();
    }

    public void trackPromo(boolean result) {
        HashMap<String, String> event = new HashMap<String, String>();
        addBasic(event);
        event.put(PARAM_PROMO_RESULT, Boolean.toString(result));

        FlurryAgent.logEvent(EVENT_PROMO, event);
    }

    public void trackSettingsOpened() {
        HashMap<String, String> event = new HashMap<String, String>();
        addBasic(event);
        FlurryAgent.logEvent(EVENT_SETTINGS_OPENED, event);
        SMLog.log("Tracker: settings opened");
    }

    public void trackAppRated() {
        HashMap<String, String> event = new HashMap<String, String>();
        addBasic(event);
        FlurryAgent.logEvent(EVENT_RATE, event);
        SMLog.log("Tracker: app rated");
    }

    public void trackBobbit() {
        HashMap<String, String> event = new HashMap<String, String>();
        addBasic(event);
        FlurryAgent.logEvent(EVENT_BOBBIT, event);
        SMLog.log("Tracker: bobbit opened");
    }

    public void trackShare() {
        HashMap<String, String> event = new HashMap<String, String>();
        addBasic(event);
        FlurryAgent.logEvent(EVENT_SHARE, event);
        SMLog.log("Tracker: share!");
    }

    /**
     * Unlike the other track methods this skips addBasic, so the event carries no ID or MODE, and
     * it is logged under the PARAM_PROMO_FUTGATAS string as its event name.
     */
    public void trackFutgatas() {
        HashMap<String, String> event = new HashMap<String, String>();
        FlurryAgent.logEvent(PARAM_PROMO_FUTGATAS, event);
    }

    public void trackWallpaperSet() {
        HashMap<String, String> event = new HashMap<String, String>();
        addBasic(event);
        FlurryAgent.logEvent(EVENT_LW_SET, event);
        SMLog.log("Tracker: wallpaper set");
    }

    /**
     * Records no start time or session ID, so no length is ever reported for preview sessions.
     */
    public void openPreviewSession() {
        FlurryAgent.onStartSession(mGlobalContext, TRACKING_ID);
        isOnPreviewSession = true;

        HashMap<String, String> event = new HashMap<String, String>();
        addBasic(event);
        FlurryAgent.logEvent(EVENT_PREVIEW_SESSION_STARTED, event);
        SMLog.log("Tracker: preview session started");
    }

    public void closePreviewSession() {
        HashMap<String, String> event = new HashMap<String, String>();
        addBasic(event);
        FlurryAgent.logEvent(EVENT_PREVIEW_SESSION_FINISHED, event);
        // The finished event is logged before onEndSession so that it falls inside the Flurry
        // session.
        SMLog.log("Tracker: preview session finished");
        FlurryAgent.onEndSession(mGlobalContext);
        resetScreenOnTime();
        isOnPreviewSession = false;
    }

    /**
     * Start a session
     */
    public void openSession() {
        FlurryAgent.onStartSession(mGlobalContext, TRACKING_ID);
        isOnSession = true;

        HashMap<String, String> event = new HashMap<String, String>();

        // elapsedRealtime counts milliseconds since boot, including deep sleep, so wall-clock
        // changes do not distort the length; the SESSION_TIMESTAMP sent is this value, not a
        // calendar time.
        mSessionInitElapsedTime = SystemClock.elapsedRealtime();

        addBasic(event);
        event.put(PARAM_SESSION_ID, mSessionID);
        event.put(PARAM_SESSION_TIMESTAMP, Long.toString(mSessionInitElapsedTime));

        FlurryAgent.logEvent(EVENT_SESSION_STARTED, event);
        SMLog.log("Tracker: session started");
    }


    public void closeSession() {
        long endingSessionTime = SystemClock.elapsedRealtime();

        // Integer division truncates; for example, 125,900 ms gives 125 seconds.
        long sessionLength = (endingSessionTime - mSessionInitElapsedTime) / 1000L; // in seconds

        String readableTimeSummary = Utils.calculateSessionLengthSummary(sessionLength);

        // mScreenOnTime is in milliseconds, so it is converted to whole seconds to match
        // sessionLength.
        String screenOnTotalTime = Utils.calculateScreenOnSummary(mScreenOnTime / 1000); //in seconds!

        String ratioScreenOnSessionLength = Utils.calculateRatioScreenOnSessionLength(mScreenOnTime / 1000, sessionLength); //in seconds!

        HashMap<String, String> event = new HashMap<String, String>();

        addBasic(event);
        event.put(PARAM_SESSION_ID, mSessionID);
        event.put(PARAM_SESSION_TIMESTAMP, Long.toString(endingSessionTime));
        event.put(PARAM_SESSION_LENGTH, readableTimeSummary);
        event.put(PARAM_SCREEN_ON_TIME, screenOnTotalTime);
        // The ratio parameter is left out whenever its summary is the string "0".
        if (!"0".equals(ratioScreenOnSessionLength)) {
            event.put(PARAM_RATIO_SCREEN_ON_SESSION_LENGTH, ratioScreenOnSessionLength);
        }

        FlurryAgent.logEvent(EVENT_SESSION_FINISHED, event);
        FlurryAgent.onEndSession(mGlobalContext);
        // Reset only after the totals are sent, so the next session starts counting from zero.
        resetScreenOnTime();
        isOnSession = false;

        SMLog.log("Tracker: session closed. Length = " + sessionLength +
                " Readable Time = " + readableTimeSummary +
                " ScreenOn time = " + screenOnTotalTime);
        SMLog.log("Ratio = " + ratioScreenOnSessionLength);
    }

    private String readIDFromPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mGlobalContext);

        return prefs.getString("installid", "NULL");
    }

    private void saveIDOnPreferences(String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mGlobalContext);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("installid", value);

        // commit writes synchronously, so the new ID is stored before initialize continues.
        editor.commit();
    }

    private void addBasic(HashMap<String, String> params) {
        params.put(PARAM_ID, mInstallID);
        // Every event logged through this method carries the same two keys, ID and MODE.
        params.put(PARAM_MODE, TRACKING_DEBUG ? "debug" : "production");
    }

    public boolean isOnSession() {
        return isOnSession;
    }

    public boolean isOnPreviewSession() {
        return isOnPreviewSession;
    }

    /**
     * Adds screenOnTime, in milliseconds, to the running total; no reset happens here.
     */
    public void computeScreenOnTime(long screenOnTime) {
        mScreenOnTime += screenOnTime;
    }

    /**
     * Clears the accumulated screen-on time; called when a session or preview session closes.
     */
    private void resetScreenOnTime() {
        mScreenOnTime = 0;
    }

}
