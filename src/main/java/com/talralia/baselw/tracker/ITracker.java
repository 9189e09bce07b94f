/*
 * Contract for usage tracking. Implementations are initialized once with a context, wrap normal
 * and preview sessions in open/close pairs, record single user actions, and take screen-on time in
 * between. isTrackingOn lets an implementation turn reporting off.
 */
package com.talralia.baselw.tracker;

import android.content.Context;

public interface ITracker
{
	public abstract void initialize(Context context);
	
	public abstract void openSession();
	
	public abstract void closeSession();
	
	public abstract boolean isOnSession();
	
	public abstract void openPreviewSession();
	
	public abstract void closePreviewSession();
	
	public abstract boolean isOnPreviewSession();
	
	public abstract void trackAppRated();
	
	public abstract void trackSettingsOpened();
	
	public abstract void trackShare();
	
	public abstract void computeScreenOnTime(long screenOnTime);
	
	public abstract boolean isTrackingOn();
}
