/*
 * Tests how SerenitySettings turns the stored wind_speed and falling_leaves_frequency levels, the
 * strings "0" to "2", into engine values. Wind gravity is built on 9.80665, standard gravity:
 * level 0 gives x -9.81 and y 4.90, and each level up doubles both. Leaf velocities and frequency
 * halve as the level rises, from (2, 4) and (8, 20) at level 0; with nothing stored, all three
 * match level 1.
 */
package com.talralia.sweetspot.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerenitySettingsTest {

	private SharedPreferences mPrefs;
	private SerenitySettings mSettings;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		mPrefs = context.getSharedPreferences("serenityshared", 0);
		// The settings read the same prefs object the test edits, so the getters see each commit
		// without a new SerenitySettings.
		mSettings = new SerenitySettings(context, null, mPrefs);
	}

	@Test
	public void defaultsAreMediumWindAndFrequencyWithLeavesOnAndDustOff() {
		assertEquals(new Vector2(-9.80665f * 2, 9.80665f), mSettings.getTouchWindGravity());
		assertEquals(new Pair<Float, Float>(1f, 2f), mSettings.getFallingLeavesVelocities());
		assertEquals(new Pair<Float, Float>(4f, 10f), mSettings.getFallingLeavesFrequency());
		assertTrue(mSettings.getTouchCreateLeavesSet());
		assertFalse(mSettings.getTouchCreateClouds());
		assertTrue(mSettings.getShouldPresentFallingLeaves());
		assertEquals(0, mSettings.getStatusBarHeight());
	}

	@Test
	public void levelsScaleWindAndFrequency() {
		// commit() writes synchronously, so the getters just below already see the new levels.
		mPrefs.edit().putString("wind_speed", "0").putString("falling_leaves_frequency", "0").commit();
		assertEquals(new Vector2(-9.80665f, 9.80665f / 2), mSettings.getTouchWindGravity());
		assertEquals(new Pair<Float, Float>(2f, 4f), mSettings.getFallingLeavesVelocities());
		assertEquals(new Pair<Float, Float>(8f, 20f), mSettings.getFallingLeavesFrequency());

		mPrefs.edit().putString("wind_speed", "2").putString("falling_leaves_frequency", "2").commit();
		assertEquals(new Vector2(-9.80665f * 4, 9.80665f * 2), mSettings.getTouchWindGravity());
		assertEquals(new Pair<Float, Float>(0.5f, 1f), mSettings.getFallingLeavesVelocities());
		assertEquals(new Pair<Float, Float>(2f, 5f), mSettings.getFallingLeavesFrequency());
	}
}
