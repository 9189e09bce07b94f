/*
 * Drives the base library's browser and settings screens under Robolectric, moving the main
 * looper's clock forward by hand so that timed view changes can be checked step by step. The
 * browser test follows a URL from the intent extra, through a link click, to page load, and then
 * checks when the progress bar and the banner are hidden. The settings test clicks two preferences
 * and reads back, in order, what they logged under one tag.
 */
package com.talralia.baselw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.talralia.baselw.browser.BrowserActivity;
import com.talralia.baselw.settings.SettingsActivity;
import com.talralia.sweetspot.activities.SettingsActivityTest;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

	/**
	 * Runs the main-looper tasks that fall due within the next millis of virtual time. Calls add
	 * up, so 1900 and then 200 check both sides of the moment the progress bar is hidden, between
	 * 1900 and 2100 ms after page load.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void browserLoadsTheUrlKeepsLinksAndHidesProgressThenBanner() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
				.putExtra("url", "https://example.com/");
		BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.webViewContent);
		ShadowWebView shadowWebView = shadowOf(webView);
		assertEquals("https://example.com/", shadowWebView.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());

		// True means the client handles the link itself and loads it in the same WebView, which
		// the next assert confirms.
		assertTrue(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/next"));
		assertEquals("https://example.com/next", shadowWebView.getLastLoadedUrl());

		shadowWebView.getWebViewClient().onPageFinished(webView, "https://example.com/next");
		View progress = activity.findViewById(R.id.progressBar);
		View banner = activity.findViewById(R.id.imageViewBanner);
		idle(1900);
		assertEquals(View.VISIBLE, progress.getVisibility());
		idle(200);
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The banner is gone by 8100 ms after page load (1900 + 200 + 6000).
		idle(6000);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void baseSettingsHandlesBothOptions() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findPreference("opt1"));
		SettingsActivityTest.clickPreference(activity, "opt1");
		SettingsActivityTest.clickPreference(activity, "opt2");
		// Log entries come in click order, so opt1's message is first.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LWBase");
		assertEquals("Option 1 clicked...", logs.get(0).msg);
		assertEquals("Option 2 clicked...", logs.get(1).msg);
	}
}
