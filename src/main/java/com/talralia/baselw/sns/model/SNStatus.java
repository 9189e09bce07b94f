/*
 * Serializable value object for one status, filled by SNConverter and carried in fetch broadcasts.
 * Neither converter sets the photo-attachment fields, so converted statuses keep false and null
 * there. clone copies every field into a new instance.
 */
package com.talralia.baselw.sns.model;

import java.io.Serializable;
import java.util.Date;

public class SNStatus implements Serializable {

	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1284170504459703237L;

	private String mText;
	private Date mTimeStamp;
	private SNUser mAuthor;
	private boolean hasPhotoAttached = false;

	private String mAttachedPhotoURL;
	private String mLink = null;

	public String getText() {
		return mText;
	}

	public Date getTimeStamp() {
		return mTimeStamp;
	}

	public boolean hasPhotoAttached() {
		return hasPhotoAttached;
	}

	public SNUser getAuthor() {
		return mAuthor;
	}

	public String getAttachedPhotoURL() {
		return mAttachedPhotoURL;

	}

	public String getLink() {
		return mLink;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setTimeStamp(Date timeStamp) {
		mTimeStamp = timeStamp;
	}

	public void setHasPhotoAttached(boolean photo) {
		hasPhotoAttached = photo;
	}

	public void setAttachedPhotoURL(String url) {
		mAttachedPhotoURL = url;
	}

	public void setAuthor(SNUser author) {
		mAuthor = author;
	}

	public void setLink(String link) {
		mLink = link;
	}

	@Override
	public String toString() {
		String result = "";

		// Example: an author named Ann with text "hi" gives "[Status: author = Ann Content = hi]".
		// Without an author the text reads "author = null" followed by two spaces.
		if (mAuthor != null)
			result = "[Status: author = " + mAuthor.getUserName()
					+ " Content = " + mText + "]";
		else
			result = "[Status: author = null " + " Content = " + mText + "]";

		return result;
	}
	
	/**
	 * Shallow copy: the clone shares the same SNUser and Date objects with the original, so
	 * mutating one of them through either status shows in both.
	 */
	@Override
	public SNStatus clone() {
		SNStatus clone = new SNStatus();
		clone.setAttachedPhotoURL(mAttachedPhotoURL);
		clone.setAuthor(mAuthor);
		clone.setHasPhotoAttached(hasPhotoAttached);
		clone.setLink(mLink);
		clone.setText(mText);
		clone.setTimeStamp(mTimeStamp);
		
		return clone;
	}
}
