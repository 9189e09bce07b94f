/*
 * Base for fetchers that pull social-network statuses and return them through a broadcast instead
 * of a return value. A subclass implements fetchFeeds and ends by calling broadcastResult with one
 * of the FETCH_RESULT codes. Receivers listen for FETCH_INTENT_ACTION and read the two extras.
 */
package com.talralia.baselw.sns.fetchers;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class SNFeedsFetcher {

	public static final int FETCH_RESULT_OK = 0;
	public static final int FETCH_RESULT_ERROR_SN = -1;
	public static final int FETCH_RESULT_ERROR_NO_NETWORK = -2;
	public static final int FETCH_RESULT_ERROR_NO_ACCOUNT_SET = -3;

	public static final String FETCH_INTENT_ACTION = "intentfetcher";
	public static final String FETCH_RESPONSE_CODE = "fetchresponsecode";
	public static final String FETCH_RESPONSE_DATA = "fetchresponsedata";

	protected Context mContext;

	public SNFeedsFetcher(Context context) {
		mContext = context;
	}

	/**
	 * The payload goes in as a Serializable extra. The shown subclasses pass null with error
	 * codes, so receivers should read the code before the data.
	 */
	protected void broadcastResult(int resultCode, Serializable vector) {
		Intent fetchIntent = new Intent(FETCH_INTENT_ACTION);
		fetchIntent.putExtra(FETCH_RESPONSE_CODE, resultCode);
		fetchIntent.putExtra(FETCH_RESPONSE_DATA, vector);
		mContext.sendBroadcast(fetchIntent);
	}

	public abstract void fetchFeeds();
}
