/*
 * Stores author profile photos as files in the app's private imgcache directory and tracks their
 * names in a bounded FIFO queue, refilled from files already on disk at construction. updateCache
 * walks the statuses on a new thread, downloads each author photo not yet queued, saves it as JPEG
 * named by the author id, and then sends CACHE_UPDATE_OK to the owner's handler. When the queue is
 * full, the oldest name is evicted and its file deleted, keeping the directory in step with the
 * queue.
 */
package com.talralia.baselw.sns.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.talralia.baselw.sns.model.SNStatus;
import com.talralia.baselw.utils.Utils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class PhotoCache {

	public static final String TAG = "LWEngine";
	public static final String CACHE_DIR = "imgcache";

	private Context mContext;
	private LinkedBlockingQueue<String> mPhotoQueue = null;
	private Handler mResponseHandler;

	public PhotoCache(Context context, Handler responseHandler, int cacheSize) {
		mContext = context;
		mResponseHandler = responseHandler;
		// Capacity bounds how many photo files are kept; the constructor throws if cacheSize is
		// not positive.
		mPhotoQueue = new LinkedBlockingQueue<String>(cacheSize);

		loadPhotosFromDir();

	}

	public void updateCache(LinkedBlockingQueue<SNStatus> statusCache) {
		Iterator<SNStatus> it = statusCache.iterator();
		// The thread walks the live status queue through its weakly consistent iterator, so
		// statuses changed meanwhile may or may not be seen.
		DownloadPhotosThread t = new DownloadPhotosThread(it);
		t.start();

	}

	public void printPhotos() {

		Iterator<String> it = mPhotoQueue.iterator();
		while (it.hasNext()) {
			String current = it.next();
		}
	}

	private void loadPhotosFromDir() {

		File dir = mContext.getDir(CACHE_DIR, Context.MODE_PRIVATE);
		String[] fileList = dir.list();
		if (fileList == null) {
			Log.i(TAG,
					"No files on directory " + dir.getAbsolutePath());
		} else {
			for (String fileName : fileList) {
				// If more files exist than capacity, earlier-listed ones are evicted and deleted.
				addPhotoToQueue(fileName);
			}
		}

	}

	public void removeAllPhotos() {

		File dir = mContext.getDir(CACHE_DIR, Context.MODE_PRIVATE);
		String[] fileList = dir.list();
		if (fileList != null) {
			for (String fileName : fileList) {
				File currentFile = new File(dir.getAbsolutePath() + File.separator + fileName);
				Log.i(TAG, "Removing photos " + currentFile + " = " + currentFile.delete());
			}
		}
		mPhotoQueue.clear();
	}
	

	private void removePhoto(String fileName) {

		File dir = mContext.getDir(CACHE_DIR, Context.MODE_PRIVATE);
		File file = new File(dir.getAbsolutePath() + File.separator + fileName);
		boolean result = file.delete();
		Log.i(TAG, "Removing photo " + fileName + ": " + result);
	}

	private void addPhotoToQueue(String fileName) {
		// With capacity 2 holding a and b, adding c polls a, deletes its file, and leaves b then
		// c.
		if (!mPhotoQueue.offer(fileName)) {
			String head = mPhotoQueue.poll();
			removePhoto(head);
			mPhotoQueue.offer(fileName);
		}
	}

	private class DownloadPhotosThread extends Thread {
		Iterator<SNStatus> mStatusIt;

		public DownloadPhotosThread(Iterator<SNStatus> it) {
			mStatusIt = it;
		}

		@Override
		public void run() {
			super.run();
			// One update downloads at a time, so a photo is not fetched and queued twice.
			synchronized (PhotoCache.this) {
				while (mStatusIt.hasNext()) {
					SNStatus currentStatus = mStatusIt.next();
					downloadStatus(currentStatus);
				}
			}
			Log.i(TAG, "All files were downloaded, lets tell TwitterCache...");
			// And finally, send a message to the handler that created this
			// PhotoCache
			// OK is sent even if some downloads failed; failures are only logged.
			mResponseHandler.sendEmptyMessage(LWCache.CACHE_UPDATE_OK);

		}

		private void downloadStatus(SNStatus currentStatus) {
			File targetDir = mContext.getDir(CACHE_DIR, Context.MODE_PRIVATE);
			// Files are named by author id, so several statuses by one author share one download.
			String name = Long.toString(currentStatus.getAuthor().getId());
			String address = currentStatus.getAuthor().getUrlPhoto();
			int startExtension = address.lastIndexOf(".");
			String extension = address.substring(startExtension);

			// file is not on cache
			if (!mPhotoQueue.contains(name)) {

				try {
					URL aURL = new URL(address);

					// Proceeds with the file download

					InputStream is = (InputStream) aURL.getContent();
					Bitmap bmp = BitmapFactory.decodeStream(is);
					is.close();
					// decodeStream returns null for data it cannot decode; nothing is saved or
					// queued then.
					if (bmp == null) {
						Log.e(TAG, "Failed when downloading file " + address);
						return;
					}
					String location = targetDir.getAbsolutePath()
							+ File.separator + name;
					Utils.saveBitmapFile(bmp, location, Bitmap.CompressFormat.JPEG);
					addPhotoToQueue(name);

				} catch (Exception e) {
					Log.e(TAG, "Exception when downloading file " + address);
					e.printStackTrace();
				}

			}
		}

	}

}
