/*
 * Holds the OAuth credentials for one Twitter account and turns them into a configured twitter4j
 * client. Access tokens live in SharedPreferences named after the account name, so building with
 * only the consumer keys restores tokens saved earlier by set. getSNObject returns null until the
 * account is marked set, whether the tokens were loaded, passed in or set later.
 */
package com.talralia.baselw.sns.account;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterAccount implements SNAccount {

	public static final String TAG = "LWEngine";

	// Preferences Part
	private final String NAME_ACCESS_TOKEN = "access";
	private final String NAME_ACCESS_TOKEN_SECRET = "secret";

	private String mAccountName;
	private Context mContext;

	private String mConsumerKey = null;
	private String mConsumerSecret = null;
	private String mAccessToken = null;
	private String mAccessTokenSecret = null;

	private boolean mHasAccountSet = false;

	public TwitterAccount(String accountName, String consumerKey,
			String consumerSecret, Context context) {

		mAccountName = accountName;
		mConsumerKey = consumerKey;
		mConsumerSecret = consumerSecret;
		mContext = context;

		loadTokensFromPreference();

	}

	public TwitterAccount(String accountName, String consumerKey,
			String consumerSecret, String accessToken, String accessTokenSecret,
			Context context, boolean persist) {

		mAccountName = accountName;
		mConsumerKey = consumerKey;
		mConsumerSecret = consumerSecret;
		mContext = context;

		// With persist the tokens are also written to preferences, so the shorter constructor can
		// restore them later; otherwise they exist only in this instance.
		if (persist) {
			set(new String[] { accessToken, accessTokenSecret });
		} else {
			mAccessToken = accessToken;
			mAccessTokenSecret = accessTokenSecret;
		}

		mHasAccountSet = true;
	}

	/**
	 * @see com.talralia.baselw.sns.account.SNAccount#set(java.lang.String[])
	 */
	@Override
	public void set(String[] paramsVector) {
		// The array needs at least two elements: index 0 is the access token and index 1 its
		// secret, and a shorter array throws.
		mAccessToken = paramsVector[0];
		mAccessTokenSecret = paramsVector[1];

		// Mode 0 is private mode; commit writes synchronously, so the tokens are stored before the
		// flag is raised.
		SharedPreferences shared = mContext.getSharedPreferences(mAccountName,
				0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(NAME_ACCESS_TOKEN, mAccessToken);
		editor.putString(NAME_ACCESS_TOKEN_SECRET, mAccessTokenSecret);
		editor.commit();

		mHasAccountSet = true;
	}

	/**
	 * @see com.talralia.baselw.sns.account.SNAccount#isSet()
	 */
	@Override
	public boolean isSet() {
		return mHasAccountSet;
	}

	/**
	 * @see com.talralia.baselw.sns.account.SNAccount#getSNObject()
	 */
	@Override
	public Object getSNObject() {
		Twitter twitter = null;
		if (isSet()) {

			// A new client is built on each call rather than kept.
			twitter = new TwitterFactory().getInstance();
			AccessToken at = new AccessToken(mAccessToken, mAccessTokenSecret);
			twitter.setOAuthConsumer(mConsumerKey, mConsumerSecret);
			twitter.setOAuthAccessToken(at);
		}

		return twitter;
	}

	private void loadTokensFromPreference() {

		SharedPreferences shared = mContext.getSharedPreferences(mAccountName,
				0);

		String accessToken = shared.getString(NAME_ACCESS_TOKEN, null);
		String accessTokenSecret = shared.getString(NAME_ACCESS_TOKEN_SECRET,
				null);

		// Both values must be stored; a lone token or secret leaves the account unset and its
		// fields null.
		if ((accessToken != null) && (accessTokenSecret != null)) {

			mAccessToken = accessToken;
			mAccessTokenSecret = accessTokenSecret;

			mHasAccountSet = true;
		}
	}

}
