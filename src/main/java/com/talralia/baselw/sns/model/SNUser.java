package com.talralia.baselw.sns.model;

import java.io.Serializable;
import java.net.URL;

/**
 * Serializable so it can travel inside SNStatus through an intent extra.
 */
public class SNUser implements Serializable {

	private static final long serialVersionUID = 8280492993189035266L;

	private String mLoginName;
	private String mUserName;
	private String mUrlPhoto;
	private long mId;
	/**
	 * Never set by the converters, so it keeps its default of 0 for users built there.
	 */
	private int mSN;

	private URL mProfileImageUrl;

	public SNUser() {

	}

	public String getLoginName() {
		return this.mLoginName;
	}

	public String getUserName() {
		return this.mUserName;
	}

	public long getId() {
		return this.mId;
	}

	public String getUrlPhoto() {
		return this.mUrlPhoto;
	}

	public int getSN() {
		return mSN;
	}

	public URL getProfileImageUrl() {
		return mProfileImageUrl;
	}

	public void setLoginName(String mRealName) {
		this.mLoginName = mRealName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public void setId(long mId) {
		this.mId = mId;
	}

	public void setUrlPhoto(String mUrlPhoto) {
		this.mUrlPhoto = mUrlPhoto;
	}

	public void setSN(int mSN) {
		this.mSN = mSN;
	}

	public void setProfileImageUrl(URL url) {
		this.mProfileImageUrl = url;
	}

	@Override
	public String toString(){
		
		String result = "";
		
		// The opening bracket is never closed in this output.
		result = "[User ID = " + mId + " Name = " + mUserName + " Login Name = " + mLoginName;
		
		return result;
	}
}
