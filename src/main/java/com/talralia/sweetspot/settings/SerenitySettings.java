/*
 * Reads wallpaper preferences and turns the chosen levels into concrete gravity vectors and value
 * pairs for the leaf animations. Wind speed and leaf frequency are stored as strings of integers.
 * Each getter parses the string and looks it up in a fixed table built once in the static block.
 * Every getter reads SharedPreferences on each call, so values changed elsewhere show up without
 * recreating this object. Boolean toggles and the stored status bar height are returned as read.
 */
package com.talralia.sweetspot.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.util.Pair;

import com.badlogic.gdx.math.Vector2;
import com.talralia.baselw.settings.ScreenSettings;
import com.talralia.sweetspot.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SerenitySettings {
	private Context mContext;

	/**
	 * Because this is a compile-time constant, the debug log calls guarded by it are compiled out
	 * while it is false.
	 */
	public static final boolean DEBUG = false;

	/**
	 * A stored wind preference must parse to one of these three keys to find an entry in the
	 * tables below.
	 */
	public static int WIND_SPEED_LOW = 0;
	public static int WIND_SPEED_MEDIUM = 1;
	public static int WIND_SPEED_HIGH = 2;

	public static int FALLING_LEAVES_FREQUENCY_LOW = 0;
	public static int FALLING_LEAVES_FREQUENCY_MEDIUM = 1;
	public static int FALLING_LEAVES_FREQUENCY_HIGH = 2;

	private ScreenSettings mScreenSettings;
	private SharedPreferences mPrefs;

	private static final Map<Integer, Vector2> mTouchWindValues;
	private static final Map<Integer, Pair<Float, Float>> mFallingLeavesWindValues;
	private static final Map<Integer, Pair<Float, Float>> mFallingLeavesFrequencyValues;
	static {
		Map<Integer, Vector2> touchWindValues = new HashMap<Integer, Vector2>();
		// SensorManager.GRAVITY_EARTH is about 9.81, so LOW gives about (-9.81, 4.90). MEDIUM and
		// HIGH double and quadruple both components.
		touchWindValues.put(WIND_SPEED_LOW, new Vector2(-SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH / 2f));
		touchWindValues.put(WIND_SPEED_MEDIUM, new Vector2(-SensorManager.GRAVITY_EARTH * 2, SensorManager.GRAVITY_EARTH));
		touchWindValues.put(WIND_SPEED_HIGH, new Vector2(-SensorManager.GRAVITY_EARTH * 4, SensorManager.GRAVITY_EARTH * 2));
		mTouchWindValues = Collections.unmodifiableMap(touchWindValues);

		Map<Integer, Pair<Float, Float>> fallingLeavesWindValues = new HashMap<Integer, Pair<Float, Float>>();
		// SerenitySceneManager passes these pairs to FGLeaves.setVelocity as min and max. Each
		// step up in wind halves both numbers, from 2–4 at LOW to 0.5–1 at HIGH.
		fallingLeavesWindValues.put(WIND_SPEED_LOW, new Pair<Float, Float>(2.0f, 4.0f));
		fallingLeavesWindValues.put(WIND_SPEED_MEDIUM, new Pair<Float, Float>(1.0f, 2.0f));
		fallingLeavesWindValues.put(WIND_SPEED_HIGH, new Pair<Float, Float>(0.5f, 1.0f));
		mFallingLeavesWindValues = Collections.unmodifiableMap(fallingLeavesWindValues);

		Map<Integer, Pair<Float, Float>> fallingLeavesFrequencyValues = new HashMap<Integer, Pair<Float, Float>>();
		// These pairs go to FGLeaves.setInterval as min and max. They fall from 8–20 at LOW to 2–5
		// at HIGH.
		fallingLeavesFrequencyValues.put(FALLING_LEAVES_FREQUENCY_LOW, new Pair<Float, Float>(
				8f, 20f));
		fallingLeavesFrequencyValues.put(FALLING_LEAVES_FREQUENCY_MEDIUM, new Pair<Float, Float>(
				4f, 10f));
		fallingLeavesFrequencyValues.put(FALLING_LEAVES_FREQUENCY_HIGH, new Pair<Float, Float>(2f,
				5f));
		mFallingLeavesFrequencyValues = Collections.unmodifiableMap(fallingLeavesFrequencyValues);
	}

	public SerenitySettings(Context applicationContext, ScreenSettings screenSettings,
			SharedPreferences prefs) {
		mContext = applicationContext;
		mScreenSettings = screenSettings;
		mPrefs = prefs;
	}

	public Vector2 getTouchWindGravity() {
		// The default "1" selects MEDIUM. A stored number outside 0–2 makes get return null. A
		// non-numeric string makes parseInt throw NumberFormatException.
		int wind = Integer.parseInt(mPrefs.getString(mContext.getResources().getString(
				R.string.settings_wind_speed_key), "1"));
		return mTouchWindValues.get(wind);
	}

	public Pair<Float, Float> getFallingLeavesVelocities() {
		int wind = Integer.parseInt(mPrefs.getString(mContext.getResources().getString(
				R.string.settings_wind_speed_key), "1"));
		return mFallingLeavesWindValues.get(wind);
	}

	public Pair<Float, Float> getFallingLeavesFrequency() {
		// The default "1" selects the medium frequency pair. The same null and exception cases
		// apply as for wind.
		int leavesFrequency = Integer.parseInt(mPrefs.getString(mContext.getResources().getString(
				R.string.settings_falling_leaves_frequency_key), "1"));
		return mFallingLeavesFrequencyValues.get(leavesFrequency);
	}

	public boolean getTouchCreateLeavesSet() {
		return mPrefs.getBoolean(mContext.getResources().getString(
				R.string.settings_create_leaves_key), true);
	}

	/**
	 * Off by default. SerenitySceneManager reads this as the switch for the particle trail that
	 * follows touches.
	 */
	public boolean getTouchCreateClouds() {
		return mPrefs.getBoolean(mContext.getResources().getString(
				R.string.settings_clouds_key), false);
	}

	public int getStatusBarHeight() {
		// The key is a literal, not a resource string. SerenitySceneManager treats the default 0
		// as "height unknown" and then skips the logo.
		return mPrefs.getInt("statusheight", 0);
	}
	
	public boolean getShouldPresentFallingLeaves() {
		return mPrefs.getBoolean(mContext.getResources().getString(
				R.string.settings_show_falling_leaves_key), true);
	}
}
