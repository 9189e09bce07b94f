/*
 * Tests the Tracker's session accounting and install id through the session_finished and share
 * events it logs via the FlurryAgent stub. lastLine scans every FlurryAgent line and keeps the
 * last session_finished one, or null if none, so other events logged in between cannot hide it.
 * The message is also passed to each assertion, so a failure shows the whole line.
 */
package com.talralia.sweetspot.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

	private Tracker mTracker;

	@Before
	public void setUp() {
		Tracker.instance = null;
		mTracker = Tracker.getInstance();
		mTracker.initialize(RuntimeEnvironment.getApplication());
	}

	private static String lastLine() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlurryAgent");
		String last = null;
		for (ShadowLog.LogItem item : logs) {
			if (item.msg.startsWith("logEvent session_finished")) {
				last = item.msg;
			}
		}
		return last;
	}

	@Test
	public void screenOnTimeIsResetWhenASessionOrPreviewSessionCloses() {
		mTracker.openSession();
		mTracker.computeScreenOnTime(25000);
		mTracker.computeScreenOnTime(10000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
		mTracker.closeSession();
		assertTrue(lastLine(), lastLine().contains("SCREEN_ON_TIME=40sec"));
		assertTrue(lastLine(), lastLine().contains("SESSION_LENGTH=5min"));
		assertTrue(lastLine(), lastLine().contains("RATIO_SCREEN_ON_SESSION_LENGTH=50"));

		// Each later pair checks that screen-on time starts over: an empty session, and one after
		// a preview session, both report the same 5 sec, so the preview's 25000 ms is not carried
		// into the next session.
		mTracker.openSession();
		mTracker.closeSession();
		assertTrue(lastLine(), lastLine().contains("SCREEN_ON_TIME=5sec"));

		mTracker.openPreviewSession();
		mTracker.computeScreenOnTime(25000);
		mTracker.closePreviewSession();
		mTracker.openSession();
		mTracker.closeSession();
		assertTrue(lastLine(), lastLine().contains("SCREEN_ON_TIME=5sec"));
	}

	@Test
	public void installIdIsKeptAcrossInitializations() {
		mTracker.trackShare();
		String first = ShadowLog.getLogsForTag("FlurryAgent").get(0).msg;
		// Keeps "ID=" plus the 36 characters after it, which the new tracker's share event must
		// repeat.
		String id = first.substring(first.indexOf("ID="), first.indexOf("ID=") + 39);
		Tracker.instance = null;
		Tracker.getInstance().initialize(RuntimeEnvironment.getApplication());
		Tracker.getInstance().trackShare();
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(1).msg.contains(id));
	}
}
