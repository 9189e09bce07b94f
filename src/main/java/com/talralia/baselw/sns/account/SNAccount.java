/*
 * Contract for a network account that stores credentials and builds a client object from them.
 */
package com.talralia.baselw.sns.account;

public interface SNAccount {

	public static final int SN_TWITTER = 0;
	public static final int SN_FACEBOOK = 1;
	
	public abstract Object getSNObject();

	public abstract boolean isSet();

	public abstract void set(String[] paramsVector);


}
