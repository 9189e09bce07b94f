/*
 * Runs a single Twitter search for a stored query string and broadcasts the matching tweets as
 * SNStatus objects, using the same OK/ERROR_SN contract as the timeline fetcher. Search results
 * are Tweet objects, so conversion goes through convertTweetStatus. That method fills fewer author
 * fields and no link.
 */
package com.talralia.baselw.sns.fetchers;

import android.content.Context;
import android.util.Log;

import com.talralia.baselw.sns.model.SNConverter;
import com.talralia.baselw.sns.model.SNStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Tweet;
import twitter4j.Twitter;
import twitter4j.TwitterException;

public class TwitterHashtagFetcher extends SNFeedsFetcher {

	public static final String TAG = "LWEngine";

	private Twitter mTwitter;
	/**
	 * Passed to Query unchanged; nothing adds a '#', so the caller supplies the exact search text.
	 */
	private String mHashTag;

	public TwitterHashtagFetcher(Context context, Twitter twitter,
			String hashtag) {
		super(context);
		mHashTag = hashtag;
		mTwitter = twitter;
	}

	@Override
	public void fetchFeeds() {
		Log.i(TAG, "Fetching feeds vector...");
		try {

			QueryResult result = mTwitter.search(new Query(mHashTag));
			List<Tweet> myTweets = result.getTweets();

			ArrayList<SNStatus> statuses = new ArrayList<SNStatus>();

			Iterator<Tweet> iterator = myTweets.iterator();
			while (iterator.hasNext()) {
				Tweet theTweet = iterator.next();
				statuses.add(SNConverter.convertTweetStatus(theTweet));
			}

			// Only the tweets in this one result are sent. An empty result still broadcasts OK
			// with an empty list.
			broadcastResult(FETCH_RESULT_OK, statuses);

		} catch (TwitterException e) {
			Log.e(TAG, "Exception when fetching and converting Status!");
			e.printStackTrace();
			broadcastResult(FETCH_RESULT_ERROR_SN, null);
		}
	}
}
