package com.talralia.baselw.settings;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

/**
 * ScreenSettings This class is responsible to store all the screen
 * configurations.
 * 
 */
public class ScreenSettings {

	private static final String TAG = "LWEngine";

	// Application Context used to get the interface of the application's
	// resources
	private Context mContext;

	// CONFIGURATION VARIABLES
	private float mCameraWidth;
	private float mCameraHeight;
	private int mHomeScreenWidth;
	private int mHomeScreenHeight;
	private float mScreenDensity;
	// Calculated Variables
	private float mScrollMin;
	private float mScrollLength;

	public ScreenSettings(Context context) {
		mContext = context;
		// Order matters: the home screen fallback uses the camera size, and the scroll values use
		// both.
		calculateDeviceDisplay();
		calculateHomeScreenSize();
		calculateScrollVariables();

		dumpScreenSetting();
	}

	// =================== INTERNAL METHODS ======================================

	/**
	 * Calculate Device display settings
	 */
	private void calculateDeviceDisplay() {
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		mCameraWidth = displayMetrics.widthPixels;
		mCameraHeight = displayMetrics.heightPixels;
		mScreenDensity = displayMetrics.density;

	}

	/**
	 * Calculate Home Screen size - This method is used to get the TOTAL size of
	 * the home screen of the device. If the desired size is unknown, the width
	 * falls back to twice the device width and the height to the device height.
	 */
	private void calculateHomeScreenSize() {

		WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
		mHomeScreenWidth = wallpaperManager.getDesiredMinimumWidth();
		mHomeScreenHeight = wallpaperManager.getDesiredMinimumHeight();
		
		// A value <= 0 means the desired size is not known; a 720 px wide device then gets a
		// 1440 px home screen.
		if (mHomeScreenWidth <= 0) {
			mHomeScreenWidth = (int) mCameraWidth * 2;
		}
		if (mHomeScreenHeight <= 0) {
			mHomeScreenHeight = (int) mCameraHeight;
		}

	}

	private void calculateScrollVariables() {
		// The camera center can move from half a screen in from the left edge to half a screen in
		// from the right edge.
		mScrollMin = mCameraWidth / 2;
		float scrollMax = mHomeScreenWidth - mScrollMin;
		// Example: camera 720, home 1440 gives min 360, max 1080, length 720.
		mScrollLength = scrollMax - mScrollMin;
	}

	// =================== PUBLIC METHODS ======================================
	// xOffset is expected to range from 0.0 to 1.0
	public float calculateHorizontalCameraCenter(float xOffset) {
		// With the numbers above, offset 0.5 gives 360 + 720 * 0.5 = 720.
		return mScrollMin + mScrollLength * xOffset;
	}

	/**
	 * Send to log all the current screen variables values.
	 */
	public void dumpScreenSetting() {
		Log.i(TAG, "Device W = " + mCameraWidth + " X H = " + mCameraHeight
				+ " | Home Screen W = " + mHomeScreenWidth + " H = "
				+ mHomeScreenHeight);
	}

	// ================= GETTERS ==================================
	public float getCameraWidth() {
		return mCameraWidth;
	}

	public float getCameraHeight() {
		return mCameraHeight;
	}

	public int getHomeScreenWidth() {
		return mHomeScreenWidth;
	}

	public int getHomeScreenHeight() {
		return mHomeScreenHeight;
	}

	public float getScreenDensity() {
		return mScreenDensity;
	}

}
