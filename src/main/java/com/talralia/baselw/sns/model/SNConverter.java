/*
 * Maps twitter4j objects onto the app's serializable SNStatus and SNUser so they can travel in
 * broadcast intents. Timeline Status objects carry a full User and URL entities. Search Tweet
 * objects give only flat author fields, so their SNStatus has no link, login name or profile URL
 * object.
 */
package com.talralia.baselw.sns.model;

import twitter4j.Status;
import twitter4j.Tweet;
import twitter4j.URLEntity;
import twitter4j.User;

public class SNConverter {

	public static final String TAG = "LWEngine";

	public static SNStatus convertTwitterStatus(Status twitterStatus) {

		SNStatus result = new SNStatus();

		URLEntity[] urls = twitterStatus.getURLEntities();

		// Only the first URL entity becomes the link, in its expanded form. With no entities the
		// link is set to null.
		if (urls.length > 0)
			result.setLink(urls[0].getExpandedURL().toString());
		else
			result.setLink(null);

		result.setAuthor(SNConverter
				.convertTwitterUser(twitterStatus.getUser()));
		result.setText(twitterStatus.getText());
		result.setTimeStamp(twitterStatus.getCreatedAt());

		return result;
	}

	public static SNUser convertTwitterUser(User twitterUser) {
		SNUser user = new SNUser();

		user.setId(twitterUser.getId());
		user.setLoginName(twitterUser.getScreenName());
		user.setUserName(twitterUser.getName());
		// The profile image is stored twice, as a string and as the URL itself. This line requires
		// getProfileImageURL to be non-null.
		user.setUrlPhoto(twitterUser.getProfileImageURL().toString());
		user.setProfileImageUrl(twitterUser.getProfileImageURL());
		return user;
	}

	public static SNStatus convertTweetStatus(Tweet tweet) {

		SNStatus result = new SNStatus();
		SNUser author = new SNUser();

		// Only name, photo string and id are available here; login name and mProfileImageUrl stay
		// null.
		author.setUserName(tweet.getFromUser());
		author.setUrlPhoto(tweet.getProfileImageUrl());
		author.setId(tweet.getFromUserId());

		result.setText(tweet.getText());
		result.setTimeStamp(tweet.getCreatedAt());
		result.setAuthor(author);

		return result;
	}

}
