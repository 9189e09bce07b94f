/*
 * Shows a web page whose address comes from the "url" intent extra in a WebView with JavaScript
 * turned on, and keeps link navigation inside that view. Each time a page finishes loading, the
 * client posts two delayed messages to a handler on the activity. The handler hides the progress
 * bar after 2 seconds and the banner image after 8 seconds.
 */
package com.talralia.baselw.browser;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talralia.baselw.R;

public class BrowserActivity extends Activity {

	private WebView mWebView;
	private ImageView mImageViewBanner;
	private ProgressBar mProgressBar;

	final private int UI_MSG_REMOVE_LOADING = 0;
	final private int UI_MSG_REMOVE_BANNER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_layout);

		mWebView = (WebView) findViewById(R.id.webViewContent);
		mImageViewBanner = (ImageView) findViewById(R.id.imageViewBanner);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

		String urlToLoad = getIntent().getStringExtra("url");
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(urlToLoad);

	}

	private class CustomWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Every finished page posts both messages again, including later pages reached through
			// links, but hiding a view that is already gone changes nothing.
			mUpdateUIHandler.sendEmptyMessageDelayed(UI_MSG_REMOVE_LOADING, 2000L);
			mUpdateUIHandler.sendEmptyMessageDelayed(UI_MSG_REMOVE_BANNER, 8000L);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here tells the WebView the app handled it
			// itself, so each link stays in this view.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so the
	 * views are changed on the UI thread.
	 */
	private Handler mUpdateUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == UI_MSG_REMOVE_LOADING)
				mProgressBar.setVisibility(View.GONE);
			else if (msg.what == UI_MSG_REMOVE_BANNER)
				mImageViewBanner.setVisibility(View.GONE);
		}
	};
}
