/*
 * Fetches the signed-in account's home timeline through twitter4j and converts each Status to an
 * SNStatus with SNConverter. The result list is broadcast through the base class. A
 * TwitterException at any step yields an ERROR_SN broadcast with null data, so a call sends
 * exactly one broadcast unless an unchecked exception escapes.
 */
package com.talralia.baselw.sns.fetchers;

import android.content.Context;
import android.util.Log;

import com.talralia.baselw.sns.model.SNConverter;
import com.talralia.baselw.sns.model.SNStatus;

import java.util.ArrayList;
import java.util.Iterator;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;

public class TwitterFetcher extends SNFeedsFetcher {

	public static final String TAG = "LWEngine";

	private Twitter mTwitter;

	public TwitterFetcher(Context context, Twitter twitter) {
		super(context);
		mTwitter = twitter;
	}

	@Override
	public void fetchFeeds() {
		Log.i(TAG, "Fetching feeds...");
		try {

			// getScreenName declares TwitterException. If it throws, no timeline is requested and
			// the error broadcast is sent.
			Log.i(TAG, "Screen Name = " + mTwitter.getScreenName());
			// Only page 1 is requested; older entries are never fetched. twitter4j 2.2.6 ships Java
			// 1.4 class files, whose generics javac no longer reads, so the list is raw here.
			ResponseList timeline = mTwitter.getHomeTimeline(new Paging(
					1));
			ArrayList<SNStatus> statuses = new ArrayList<SNStatus>();

			// Statuses are added in the order the timeline iterator returns them.
			Iterator<Status> iterator = timeline.iterator();
			while (iterator.hasNext()) {

				Status theStatus = iterator.next();
				statuses.add(SNConverter.convertTwitterStatus(theStatus));
			}
			// An empty timeline still broadcasts FETCH_RESULT_OK, with an empty list.
			broadcastResult(FETCH_RESULT_OK, statuses);

		} catch (TwitterException e) {
			Log.e(TAG, "Exception when fetching and converting Status!");
			e.printStackTrace();
			broadcastResult(FETCH_RESULT_ERROR_SN, null);
		}
	}
}
