/*
 * Serializable description of a status author, populated by SNConverter. Which fields are set
 * depends on the source. Timeline users get id, login name, display name and both photo forms.
 * Search authors get only name, photo string and id.
 */
package com.talralia.baselw.sns.model;

import java.io.Serializable;
import java.net.URL;

public class SNUser implements Serializable {

	private static final long serialVersionUID = 8280492993189035266L;

	private String mLoginName;
	private String mUserName;
	private String mUrlPhoto;
	private long mId;
	/**
	 * SNConverter never calls setSN, so this keeps its default 0 unless set elsewhere.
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

	public void setLoginName(String loginName) {
		this.mLoginName = loginName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public void setId(long id) {
		this.mId = id;
	}

	public void setUrlPhoto(String urlPhoto) {
		this.mUrlPhoto = urlPhoto;
	}

	public void setSN(int sn) {
		this.mSN = sn;
	}

	public void setProfileImageUrl(URL url) {
		this.mProfileImageUrl = url;
	}

	@Override
	public String toString(){
		
		// Only id, display name and login name appear. For example, id 5, name Ann and no login
		// give "[User ID = 5 Name = Ann Login Name = null".
		return "[User ID = " + mId + " Name = " + mUserName + " Login Name = " + mLoginName;
	}
}
