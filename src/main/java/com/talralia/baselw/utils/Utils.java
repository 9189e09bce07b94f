package com.talralia.baselw.utils;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.talralia.baselw.images.Image;
import com.talralia.baselw.sns.model.SNStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class Utils {

	public static final String TAG = "LWEngine";
	
	/**
	 * Smallest power of two that is at least pNumber, for example 100 gives 128 and 128 gives 128;
	 * zero or negative input gives 1.
	 */
	public static int nextPowerOfTwo(final int pNumber) {
		int result = 1;
		while (result < pNumber) {
			result <<= 1;
		}
		return result;
	}

	public static boolean saveBitmapFile(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
		boolean success = true;
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			// The quality of 100 is ignored by lossless formats such as PNG.
			bitmap.compress(format, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		return success;
	}
	
	public static String getFullPathFileName(Context context, String directory, String fileName) {
		File dir = context.getDir(directory, Context.MODE_PRIVATE);
		return dir + File.separator + fileName;
	}
	
	public static String getRealPathFromURI(Activity activity, Uri contentUri) 
	{
	    String[] proj = {MediaStore.Images.Media.DATA};
	    // Gives null when the query finds no row.
	    Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
	    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    if (!cursor.moveToFirst())
	    	return null;
	    return cursor.getString(columnIndex);
	}
	
	public static Vector<SNStatus> convertToVector(Iterator<SNStatus> status) {
		Vector<SNStatus> returnArray = new Vector<SNStatus>();
		SNStatus currentStatus;
		while(status.hasNext()) {
			currentStatus = status.next();
			returnArray.add(currentStatus);
		}
		ordenateSNStatus(returnArray);
		return returnArray;
	}
	
	public static void ordenateSNStatus(List<SNStatus> snstatusvector) {
		// Sorts newest first; equal timestamps compare as equal.
		Collections.sort(snstatusvector, new Comparator<SNStatus>() {

			@Override
			public int compare(SNStatus object1, SNStatus object2) {
				if(object1.getTimeStamp().after(object2.getTimeStamp())) {
					return -1;
				}else {
					return object1.getTimeStamp().equals(object2.getTimeStamp()) ? 0 : 1;
				}
			}
		});
	}
	
	public static void printStatus(List<SNStatus> array) {
		Iterator<SNStatus> it = array.iterator();
		
		Log.w(TAG, "Printing Status:");
		while(it.hasNext()) {
			Log.w(TAG, it.next().toString());
		}
	}
	
	public static void removeFile(String fileName) {
		File file = new File(fileName);
		boolean deleted = file.delete();
		Log.i(TAG, "File " + fileName + " deleted? " + deleted);
	}
	
	public static Vector<SNStatus> convertArrayToVector(ArrayList<SNStatus> array) {
		Vector<SNStatus> vector = new Vector<SNStatus>(); 
		Iterator<SNStatus> it = array.iterator();
		while(it.hasNext()) {
			SNStatus current = it.next();
			vector.add(current);
		}
		
		return vector;
	}
	
	/*
	 *<p>
	 * Method that determines if the device has connectivity or it is on a dead zone.
	 *<p>
	 * 
	 * @param context 
	 * @return true if the device is connected to the network, false if not.
	 */
	public static boolean isNetworkUp(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Uses a throwaway TextView only to run Linkify on the text; returns null when no web URL is
	 * found.
	 */
	public static String extractFirstLink(String text, Context context) {
		TextView tview = new TextView(context);
		tview.setText(text);
		Linkify.addLinks(tview, Linkify.WEB_URLS);
		URLSpan[] urlSpans = tview.getUrls();
		Log.i(TAG, "Extracting from text = " + text + " url lenght = " + urlSpans.length);
		for(int x = 0; x < urlSpans.length; x++) {
			Log.e(TAG, "Link [" + x + "] = " + urlSpans[x].getURL());
		}		
		return urlSpans.length == 0 ? null : urlSpans[0].getURL();
	}
	
	public static String removeAllLinks (String text, Context context) {
		String currentLink = extractFirstLink(text, context);
		String currentLink2; 
		while (currentLink != null) {
			currentLink2 = currentLink.substring(7);
			// Stops once the detected link no longer appears literally in the text, so the loop
			// can't spin on a link that Linkify rewrote.
			if(text.contains(currentLink) || text.contains(currentLink2)) {
				text = text.replace(currentLink, "");
				text = text.replace(currentLink2, "");
				currentLink = extractFirstLink(text, context);
			}else {
				currentLink = null;
			}
		}
		return text;
	}
	
	public static String replaceAllLinks (String text, String replaceWith, Context context) {
		String currentLink = extractFirstLink(text, context);
		String currentLink2;
		while (currentLink != null) {
			currentLink2 = currentLink.substring(7);
			// Same loop as removeAllLinks; each link is first marked with a character that is no
			// link, so a replaceWith that forms a link is not found and replaced again.
			if(text.contains(currentLink) || text.contains(currentLink2)) {
				text = text.replace(currentLink, "\u0000");
				text = text.replace(currentLink2, "\u0000");
				currentLink = extractFirstLink(text, context);
			}else {
				currentLink = null;
			}
		}
		return text.replace("\u0000", replaceWith);
	}
	
	public static void CheckFullURLs (Vector<SNStatus> status, Context context) {
		Iterator<SNStatus> it = status.iterator();
		while(it.hasNext()) {
			SNStatus current = it.next();
			extractFirstLink(current.getText(), context);
		}
	}
	
	public static String extractOAuthVerifier(String url) {
		String ret = null;
		try {
			// Skips past "oauth_verifier=" and keeps everything after it; null when the key is
			// missing.
			if (url.indexOf("oauth_verifier=") >= 0)
				ret = url.substring(url.indexOf("oauth_verifier=") + "oauth_verifier".length() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public static String translateURL(String simpleURL) {
		long t1 = System.currentTimeMillis();
		URL url;
		String redirect;
		try {
			url = new URL (simpleURL);
			HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
			// Redirects are followed by hand so that every Location header is seen, up to 20 hops as
			// HttpURLConnection allows, so a redirect cycle ends.
			ucon.setInstanceFollowRedirects(false);
			redirect = ucon.getHeaderField("Location");
			Log.w(TAG, "Header Length = " + ucon.getHeaderField("Content-Length"));
			int hops = 0;
			while(redirect != null) {
				Log.i(TAG, "Redirect to " + redirect);
				ucon.disconnect();
				if (++hops > 20)
					throw new IOException("Too many redirects from " + simpleURL);
				url = new URL (redirect);
				ucon = (HttpURLConnection) url.openConnection();
				ucon.setInstanceFollowRedirects(false);
				redirect = ucon.getHeaderField("Location");
				Log.w(TAG, "Header Length = " + ucon.getHeaderField("Content-Length"));
			}
			ucon.disconnect();
			Log.i(TAG, "Redirect from " + simpleURL + " to " + url.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		Log.i(TAG, "It took " + (System.currentTimeMillis() - t1) / 1000 + " seconds to translate this URL!");
		return url.toString();
	}
	
	public static String translateURLTwoSteps(String simpleURL) {
		long t1 = System.currentTimeMillis();
		URL url;
		HttpURLConnection ucon;
		String redirect;
		try {
			url = new URL (simpleURL);
			ucon = (HttpURLConnection) url.openConnection();
			ucon.setInstanceFollowRedirects(false);
			redirect = ucon.getHeaderField("Location");
			Log.w(TAG, "Header Length = " + ucon.getHeaderField("Content-Length"));
			Log.i(TAG, "Redirect to " + redirect);
			if(redirect != null && !redirect.startsWith("http://papa")) {
				ucon.disconnect();
				url = new URL (redirect);
				ucon = (HttpURLConnection) url.openConnection();
				ucon.setInstanceFollowRedirects(false);
				redirect = ucon.getHeaderField("Location");
				Log.w(TAG, "Header Length = " + ucon.getHeaderField("Content-Length"));
			}
			ucon.disconnect();
			Log.i(TAG, "Redirect from " + simpleURL + " to " + redirect);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		Log.i(TAG, "It took " + (System.currentTimeMillis() - t1) / 1000 + " seconds to translate this URL!");
		// Returns the last Location header, which is null if the final hop did not redirect.
		return redirect;
	}
	
	public static String translateURLOneStep(String simpleURL) {
		long t1 = System.currentTimeMillis();
		URL url;
		HttpURLConnection ucon;
		String redirect;
		try {
			url = new URL (simpleURL);
			ucon = (HttpURLConnection) url.openConnection();
			ucon.setInstanceFollowRedirects(false);
			redirect = ucon.getHeaderField("Location");
			Log.w(TAG, "Header Length = " + ucon.getHeaderField("Content-Length"));
			ucon.disconnect();
			Log.i(TAG, "Redirect from " + simpleURL + " to " + redirect);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		Log.i(TAG, "It took " + (System.currentTimeMillis() - t1) / 1000 + " seconds to translate this URL!");
		// When there is no redirect, the input URL is returned unchanged.
		if(redirect == null)
			redirect = simpleURL;
		return redirect;
	}

	public static int roundUp(float number) {
		return (int) Math.ceil(number);
	}
	
	public static float generateRandom(float min, float max) {
		// Uniform value in the range [min, max).
		return (float) Math.random() * (max - min)  + min;
	}
	
	public static String generateRandomString() {
		return UUID.randomUUID().toString();
	}
	
	public static String getCountryCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String countryCode = "";
		if(tm != null) {
			countryCode = tm.getSimCountryIso();
			Log.i(TAG, "Country Code From Sim Card");
 		}
		// Falls back to the locale country when there is no telephony service or the SIM reports
		// an empty code.
		if(countryCode.equals("")) {
			countryCode = context.getResources().getConfiguration().locale.getCountry();
			Log.i(TAG, "Country Code localization");
		}
		return countryCode;
	}
	
	public static Image getBestFit(ArrayList<Image> candidates, float width, float height) {

		// The starting score of 100000 means any candidate whose summed size difference is at that
		// value or above is never picked.
		float bestScore = 100000f, currentScore;
		Image bestImage = null, currentImage;
		
		if(candidates != null) {
			Iterator<Image> imageIterator = candidates.iterator();
			while(imageIterator.hasNext()) {
				currentImage = imageIterator.next();
				currentScore = calculateScore(width, height, currentImage.getWidth(), currentImage.getHeight());
				if(currentScore < bestScore) {
					bestScore = currentScore;
					bestImage = currentImage;
				}
			}
			if(bestImage != null) {
				Log.i(TAG, "Best fit found for " + bestImage.getName() + " is " + bestImage.getWidth() + "w " + bestImage.getHeight() + "h");
			}
			return bestImage;
		}
		return null;
	}
	
	public static float calculateScore(float desiredW, float desiredH, float givenW, float givenH) {
		// Manhattan distance between sizes, for example a desired 480x800 against a given 500x750
		// scores 20 + 50 = 70.
		return Math.abs(desiredW - givenW) + Math.abs(desiredH - givenH);
	}
	
	public static int getMaxTextureSize() {
	    
	    int[] maxTextureSize = new int[1];
	    // Needs a current GL context on the calling thread; without one the value stays 0.
	    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
	    return maxTextureSize[0];
	}
	
	public static boolean isWallpaperSet(Context context, String packageName) {
		
		WallpaperManager wpManager = WallpaperManager.getInstance(context);
		WallpaperInfo wpinfo = wpManager.getWallpaperInfo();
		boolean isSet = true;
		
		// No info is returned when a static wallpaper is active, which counts as not set.
		if(wpinfo != null) {
			String packageNamePlugin = wpinfo.getPackageName();
			if(!packageNamePlugin.equals(packageName)) {
				isSet = false;
			}
		}else {
			isSet = false;
		}
		
		return isSet;
	}
	
	public static String calculateSessionLengthSummary(long sessionLengthInSeconds) {
		String summaryString;
		// Rounds up into fixed buckets, for example 200 s becomes "5min".
		if (sessionLengthInSeconds < 60) {
			summaryString = "1min";
		} else if (sessionLengthInSeconds < 300) {
			summaryString = "5min";
		} else if (sessionLengthInSeconds < 600) {
			summaryString = "10min";
		} else if (sessionLengthInSeconds < 1800) {
			summaryString = "30min";
		} else if (sessionLengthInSeconds < 3600) {
			summaryString = "1h";
		} else {
			// Past one hour, rounds up to whole hours, for example 3601 s becomes 2h.
			summaryString = (int) Math.ceil(sessionLengthInSeconds / 3600f) + "h";
		}
		
		return summaryString;
	}
	
	public static String calculateScreenOnSummary(long screenOnTime){
		String summaryString;
		if (screenOnTime < 5) {
			summaryString = "5sec";
		} else if (screenOnTime < 10) {
			summaryString = "10sec";
		} else if (screenOnTime < 20) {
			summaryString = "20sec";
		} else if (screenOnTime < 30) {
			summaryString = "30sec";
		} else if (screenOnTime < 40) {
			summaryString = "40sec";
		} else if (screenOnTime < 50) {
			summaryString = "50sec";
		} else if (screenOnTime < 60) {
			summaryString = "1min";
		} else {
			// Rounds up to whole minutes, for example 61 s becomes 2min.
			summaryString = (int) Math.ceil(screenOnTime / 60f) + "min";
		}
		
		return summaryString;
	}
	
	public static String calculateRatioScreenOnSessionLength(long screenOnTime, long sessionLength) {
		
		// With a sessionLength of 0, the float division gives Infinity or NaN instead of throwing.
		float fraction = (((float)screenOnTime/sessionLength))*100;
		// The pattern keeps at most one decimal, for example 33.333 formats as "33.3".
		DecimalFormat df = new DecimalFormat("##.#");
		
		Log.i(TAG, "screenOnTime = " + screenOnTime);
		Log.i(TAG, "sessionLength = " + sessionLength);
		Log.i(TAG, "fraction = " + fraction);
		
		return df.format(fraction);
	}
	
	public static String removeNewLine(String text) {
		return text.replace("\n", " ");
	}
	
	/**
	 * <p>
	 * Method that calculates the height of the Status Bar
	 */
	public static int calculateStatusBarHeight(Window window) {
		Rect rect= new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight= rect.top;
		int contentViewTop= window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		int titleBarHeight= contentViewTop - statusBarHeight;
		// Returns the gap between the visible frame top and the content top, which is the title
		// bar height despite the method name; abs makes sure it isn't negative.
		return Math.abs(titleBarHeight);
	}

}
