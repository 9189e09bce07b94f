/*
 * Coordinates fetching social network statuses, caching them and telling a scene when new data is
 * ready. The constructor registers a receiver for screen-on, fetch-result and cache-update
 * broadcasts. A screen-on event schedules three delayed fetch attempts. fetchFeeds starts a fetch
 * on a new thread unless one is running or the last one is too recent. A fetch-result broadcast
 * fills the LWCache, and the cache's completion broadcast makes the controller send message 0 to
 * the scene handler. mIsUpdating is set before each fetch and cleared when a result arrives or no
 * fetcher is set, and shutDown must be called to unregister the receiver.
 */
package com.talralia.baselw.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talralia.baselw.sns.cache.LWCache;
import com.talralia.baselw.sns.fetchers.SNFeedsFetcher;
import com.talralia.baselw.sns.model.SNStatus;
import com.talralia.baselw.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class LWController {

	public static final String TAG = "LWEngine";

	private SNFeedsFetcher mSNFetcher = null;
	private LWCache mLWCache = null;
	private Handler mSceneHandler = null;
	private Context mContext = null;
	private long mMinimumUpdateInterval = -1;

	// Events watcher
	private LWEventsBroadcastReceiver mEventsReceiver = null;
	private IntentFilter mFilterEvents = null;

	/**
	 * startController runs first so that mContext is already set when it is handed to the new
	 * LWCache.
	 */
	public LWController(Context context, Handler sceneHandler, long minimumUpdateInterval, SNFeedsFetcher snFeedsFetcher, boolean downloadPhotos, boolean clearCacheOnEveryUpdate) {
		startController(context, sceneHandler, minimumUpdateInterval, snFeedsFetcher, downloadPhotos, clearCacheOnEveryUpdate);
		mLWCache = new LWCache(mContext, downloadPhotos);
	}

	/**
	 * Same as the other constructor, except that the cache size is passed on to LWCache.
	 */
	public LWController(Context context, Handler sceneHandler, long minimumUpdateInterval, SNFeedsFetcher snFeedsFetcher, boolean downloadPhotos, boolean clearCacheOnEveryUpdate, int cacheSize) {
		startController(context, sceneHandler, minimumUpdateInterval, snFeedsFetcher, downloadPhotos, clearCacheOnEveryUpdate);
		mLWCache = new LWCache(mContext, downloadPhotos, cacheSize);
	}

	private void startController(Context context, Handler sceneHandler, long minimumUpdateInterval, SNFeedsFetcher snFeedsFetcher, boolean downloadPhotos, boolean clearCacheOnEveryUpdate) {

		mSceneHandler = sceneHandler;
		mContext = context;
		mMinimumUpdateInterval = minimumUpdateInterval;
		mClearCacheOnEveryUpdate = clearCacheOnEveryUpdate;

		// Start listeing to system events
		mEventsReceiver = new LWEventsBroadcastReceiver();
		mFilterEvents = new IntentFilter();
		mFilterEvents.addAction(Intent.ACTION_SCREEN_ON);
		mFilterEvents.addAction(SNFeedsFetcher.FETCH_INTENT_ACTION);
		mFilterEvents.addAction(LWCache.CACHE_UPDATE_INTENT_ACTION);
		// Registering for SCREEN_ON requires a runtime-registered receiver; it cannot be declared
		// in a manifest. Where the platform has the flag, other apps can't send it fetch results.
		if (Build.VERSION.SDK_INT >= 33)
			mContext.registerReceiver(mEventsReceiver, mFilterEvents, Context.RECEIVER_NOT_EXPORTED);
		else
			mContext.registerReceiver(mEventsReceiver, mFilterEvents);

		// Start social networking fetcher instance
		mSNFetcher = snFeedsFetcher;
	}

	public void shutDown() {
		Log.i(TAG, "Shutting Down Controller");

		// Calling this a second time throws IllegalArgumentException, because the receiver is no
		// longer registered.
		mContext.unregisterReceiver(mEventsReceiver);
	}

	public boolean isCacheEmpty() {
		return mLWCache.isEmpty();
	}

	public Vector<SNStatus> getStatusCache() {
		return mLWCache.getStatusCache();
	}

	public boolean isUpdating() {
		return mIsUpdating;
	}

	public void setSNFetcher(SNFeedsFetcher fetcher) {
		mSNFetcher = fetcher;
	}

	private class LWEventsBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			int resultCode = -1;

			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				Log.i(TAG, "Event Received: SCREEN ON");

				// All three messages call fetchFeeds(false), so the first one that finds the
				// interval passed and no fetch running starts one. The later ones usually find
				// mIsUpdating still true, or find a very short interval since the last fetch, and
				// only log.
				fetchFutureHandler.sendEmptyMessageDelayed(0, 2000);
				fetchFutureHandler.sendEmptyMessageDelayed(0, 5000);
				fetchFutureHandler.sendEmptyMessageDelayed(0, 10000);

			} else if (SNFeedsFetcher.FETCH_INTENT_ACTION.equals(intent.getAction())) {

				// Fetch Responding
				Log.i(TAG, "Event Received: FETCH_INTENT_ACTION");
				processFetchResponse(intent);

			} else if (LWCache.CACHE_UPDATE_INTENT_ACTION.equals(intent.getAction())) {

				// Cache update responding
				Log.i(TAG, "Event Received: Cache Update Action");
				resultCode = intent.getIntExtra(LWCache.CACHE_UPDATE_RESPONSE_CODE, -1);
				processCacheUpdate(resultCode);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void processFetchResponse(Intent intent) {

		// get response
		int responseCode = intent.getIntExtra(SNFeedsFetcher.FETCH_RESPONSE_CODE, SNFeedsFetcher.FETCH_RESULT_OK);

		// Codes not listed here leave the switch without logging, and the update flag is still
		// cleared below.
		switch (responseCode) {

		case SNFeedsFetcher.FETCH_RESULT_ERROR_NO_ACCOUNT_SET:
			Log.i(TAG, "Processing twitter FAIL Response: No Account Set :o(");
			break;
		case SNFeedsFetcher.FETCH_RESULT_ERROR_NO_NETWORK:
		case SNFeedsFetcher.FETCH_RESULT_ERROR_SN:
			Log.i(TAG, "Processing twitter FAIL Response :o(");
			break;
		case SNFeedsFetcher.FETCH_RESULT_OK:
			Log.i(TAG, "Processing twitter fetch response: updating cache... ");
			// The time is stamped only on success, so a failed fetch does not hold back the next
			// attempt.
			mLastFetchTime = System.currentTimeMillis();

			// Get the status array
			Serializable statusArray = intent.getSerializableExtra(SNFeedsFetcher.FETCH_RESPONSE_DATA);
			ArrayList<SNStatus> timelineArray = (ArrayList<SNStatus>) statusArray;
			Vector<SNStatus> timelineVector = Utils.convertArrayToVector(timelineArray);

			// Clear cache if it is configured to this
			if (mClearCacheOnEveryUpdate)
				mLWCache.clearCache();

			// Update cache
			mLWCache.updateCache(timelineVector);
			break;
		}

		// The flag is cleared for every response, failures included, so a later call can fetch
		// again.
		mIsUpdating = false;
	}

	private void processCacheUpdate(int resultCode) {
		Log.i(TAG, "LWController: received cache Update complete signal! resultCode = " + resultCode);

		// If update ok, notify scene
		if (resultCode == LWCache.CACHE_UPDATE_OK)
			mSceneHandler.sendEmptyMessage(0);
		else
			Log.e(TAG, "Fail when updating cache! ResultCode = " + resultCode);
	}

	/**
	 * This flag is volatile because the fetch thread writes it when no fetcher is set, while other
	 * threads read it.
	 */
	private volatile boolean mIsUpdating = false;
	/**
	 * Starting at 0 makes the first interval equal the current time in milliseconds, which exceeds
	 * any practical minimum, so the first call fetches.
	 */
	private long mLastFetchTime = 0;
	private boolean mClearCacheOnEveryUpdate = false;

	private Runnable mFetchRunnable = new Runnable() {
		public void run() {
			// Fetch asynchronously
			if (mSNFetcher != null) {
				mSNFetcher.fetchFeeds();
			}

			else {
				Log.e(TAG, "Error when fetching: SNFetcher was not set!");
				// The flag has to be reset here because no fetch-result broadcast will arrive to
				// clear it.
				mIsUpdating = false;
			}
		}
	};

	/**
	 * The no-argument Handler runs the delayed screen-on messages on the thread that created the
	 * controller, and every message asks for a non-urgent fetch.
	 */
	private Handler fetchFutureHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			fetchFeeds(false);
		}
	};

	/**
	 * Synchronized, so the check and the setting of mIsUpdating happen together and two callers
	 * cannot both start a fetch. Urgent skips the interval check but not the running check, and
	 * the comparison is strict. Example: with a minimum of 300000 ms and a last fetch 120000 ms
	 * ago, a non-urgent call only logs, while an urgent call fetches if idle.
	 */
	public synchronized void fetchFeeds(boolean urgent) {

		long intervalSinceLastFetch = System.currentTimeMillis() - mLastFetchTime;

		if (((intervalSinceLastFetch > mMinimumUpdateInterval) || urgent) && !mIsUpdating) {
			Log.i(TAG, "LWController will fetch. Last fetch interval was " + intervalSinceLastFetch);
			// A new thread per fetch keeps the network work off the caller's thread. The flag is
			// set before it starts, so a second call right after this one does not fetch again.
			mIsUpdating = true;
			Thread fetchThread = new Thread(mFetchRunnable);
			fetchThread.start();
		}

		else {
			// Integer division shows whole seconds, so 4999 ms is logged as 4 s.
			Log.i(TAG, "LWController will not fetch again. Time since last fetch = " + intervalSinceLastFetch / 1000 + " s. Is Updating = " + mIsUpdating);
		}
	}

}
