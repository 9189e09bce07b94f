/*
 * Keeps the most recent statuses in a bounded FIFO queue that survives restarts by being
 * serialized to a file. The constructor first tries to read the saved queue and creates an empty
 * one of the given size only when none is read, so a restored queue keeps its saved capacity. New
 * statuses push out the oldest when the queue is full.
 */
package com.talralia.baselw.sns.cache;

import android.content.Context;

import com.talralia.baselw.sns.model.SNStatus;
import com.talralia.baselw.utils.SerializablePersister;
import com.talralia.baselw.utils.Utils;

import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

public class StatusCache {
	
	public static final String TAG = "LWEngine";
	public static final String STATUS_CACHE_FILENAME = "statusCache";
	
	private Context mContext;
	private LinkedBlockingQueue<SNStatus> mStatusQueue;
	
	public StatusCache(Context context, int size) {
		mContext = context;
		if (!loadPersistedCache()) {
			mStatusQueue = new LinkedBlockingQueue<SNStatus>(size);
		}
	}
	
	private boolean loadPersistedCache() {
		mStatusQueue = (LinkedBlockingQueue<SNStatus>) SerializablePersister.readObjectFromFile(mContext, STATUS_CACHE_FILENAME);
		return (mStatusQueue != null);		
	}
	
	public void persistCache() {
		SerializablePersister.writeObjectToFile(mContext, mStatusQueue, STATUS_CACHE_FILENAME);
	}
	
	public void addStatus(SNStatus status) {
		// When full the oldest status at the head is dropped; with capacity 20 holding 20, one
		// more evicts the first.
		if (!mStatusQueue.offer(status)) {
			mStatusQueue.poll();
			mStatusQueue.offer(status);
		}
	}


	public void addStatus(Vector<SNStatus> arrayStatus) {
		// Fetches list the newest first, so the oldest goes in first and is the first to leave.
		for (int i = arrayStatus.size() - 1; i >= 0; i--) {
			addStatus(arrayStatus.get(i));
		}
	}
	
	public void printStatus() {
		
		Iterator<SNStatus> it = mStatusQueue.iterator();
		while (it.hasNext()){
			SNStatus current = it.next();
		}
	}
	

	public LinkedBlockingQueue<SNStatus> getStatusCache() {
		return mStatusQueue;
	}

	public boolean isEmpty() {
		return mStatusQueue.size() == 0;
	}

	public void clearCache() {
		mStatusQueue.clear();
		Utils.removeFile(STATUS_CACHE_FILENAME);
		
	}


}
