package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK: each call writes one log line, tag "FlurryAgent", naming
 * the call, the event and its parameters. Nothing is sent anywhere.
 */
public final class FlurryAgent {

	public static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(final Context context, final String apiKey) {
		Log.i(TAG, "onStartSession");
	}

	public static void onEndSession(final Context context) {
		Log.i(TAG, "onEndSession");
	}

	public static void logEvent(final String eventId, final Map<String, String> parameters) {
		Log.i(TAG, "logEvent " + eventId + " " + parameters);
	}
}
