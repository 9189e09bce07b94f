/*
 * Keeps a bounded cache of status updates, optionally with author photos, and announces each
 * finished update by broadcast. updateCache adds the new statuses to the StatusCache; if photos
 * are enabled, PhotoCache downloads them on a background thread and then signals the handler,
 * otherwise completion is handled at once. Either way the status queue is then persisted and
 * broadcast under CACHE_UPDATE_INTENT_ACTION with the code from the message.
 */
package com.talralia.baselw.sns.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talralia.baselw.sns.model.SNStatus;
import com.talralia.baselw.utils.Utils;

import java.io.Serializable;
import java.util.Vector;

public class LWCache {

	public static final String TAG = "LWEngine";

	public static final String CACHE_UPDATE_RESPONSE_CODE = "cacheupdateresponsecode";
	public static final String CACHE_UPDATE_RESPONSE_DATA = "cacheupdateresponsedata";

	public static int DEFAULT_CACHE_SIZE = 20;
	public static String CACHE_UPDATE_INTENT_ACTION = "cacheupdateintentaction";

	public static int CACHE_UPDATE_OK = 0;
	public static int CACHE_UPDATE_FAIL = -1;

	private Context mContext;

	private boolean mDownloadPhotos = false;
	private StatusCache mStatusCache;
	private PhotoCache mPhotoCache;

	/**
	 * A Handler built with no arguments binds to the looper of the thread creating LWCache, so the
	 * completion signal from the download thread runs on that thread.
	 */
	private Handler mPhotoCacheResponseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Called when the photo download has finished
			handlePhotoUpdateResponse(msg);
		}
	};

	public LWCache(Context context, boolean downloadPhotos) {
		createCache(context, downloadPhotos, DEFAULT_CACHE_SIZE);
	}

	public LWCache(Context context, boolean downloadPhotos, int cacheSize) {
		createCache(context, downloadPhotos, cacheSize);
	}

	public void createCache(Context context, boolean downloadPhotos,
			int cacheSize) {
		mContext = context;
		mDownloadPhotos = downloadPhotos;

		mStatusCache = new StatusCache(mContext, cacheSize);
		Log.i(TAG, "LWCache set to downloadPhotos = " + downloadPhotos
				+ " Status Cache Size = "
				+ mStatusCache.getStatusCache().size());
		// The photo queue gets the same capacity as the status queue.
		if (mDownloadPhotos)
			mPhotoCache = new PhotoCache(mContext, mPhotoCacheResponseHandler,
					cacheSize);

	}

	public void updateCache(Vector<SNStatus> update) {

		mStatusCache.addStatus(update);
		if (mDownloadPhotos)
			mPhotoCache.updateCache(mStatusCache.getStatusCache());
		else {
			// Without photos the completion path runs synchronously with an OK code.
			Message msg = new Message();
			msg.what = CACHE_UPDATE_OK;
			handlePhotoUpdateResponse(msg);
		}

	}

	/**
	 * Empty only when the status queue holds no entries.
	 */
	public boolean isEmpty() {
		return mStatusCache.isEmpty();
	}

	public Vector<SNStatus> getStatusCache() {
		return Utils.convertToVector(mStatusCache.getStatusCache().iterator());
	}

	public void clearCache() {
		if (mDownloadPhotos)
			mPhotoCache.removeAllPhotos();

		mStatusCache.clearCache();
	}

	private void handlePhotoUpdateResponse(Message msg) {
		Log.i(TAG, "TwitterCache: Update has finished!");
		// Persisting here means the statuses are written to disk only after any photo downloads
		// are done.
		mStatusCache.persistCache();
		broadcastResult(msg.what, mStatusCache.getStatusCache());
	}

	private void broadcastResult(int resultCode, Serializable data) {
		Intent intent = new Intent(CACHE_UPDATE_INTENT_ACTION);
		intent.putExtra(CACHE_UPDATE_RESPONSE_CODE, resultCode);
		intent.putExtra(CACHE_UPDATE_RESPONSE_DATA, data);
		mContext.sendBroadcast(intent);
	}

}
