package com.talralia.sweetspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talralia.sweetspot.utils.Tracker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerenityServiceTest {

	@Before
	public void setUp() {
		Tracker.instance = null;
	}

	static List<Sprite> spritesOfSize(Scene scene, float width, float height) {
		List<Sprite> sprites = new ArrayList<Sprite>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getWidth() == width && ((Sprite) child).getHeight() == height) {
				sprites.add((Sprite) child);
			}
		}
		return sprites;
	}

	@Test
	public void startBuildsTheSceneFromTheBestFitAssets() {
		RuntimeEnvironment.getApplication().getSharedPreferences(SerenityService.SHARED_PREFS_NAME, 0).edit()
				.putInt("statusheight", 48).commit();
		SerenityService service = Robolectric.buildService(SerenityService.class).create().get();
		Scene scene = service.getEngine().getScene();

		Sprite background = spritesOfSize(scene, 640, 470).get(0);
		assertEquals(640, background.getTextureRegion().getWidth(), 0);
		assertEquals(480, background.getTextureRegion().getHeight(), 0);

		AnimatedSprite girl = (AnimatedSprite) spritesOfSize(scene, 152, 174).get(0);
		assertEquals(153, girl.getTextureRegion().getWidth(), 0);
		assertEquals(1, spritesOfSize(scene, 301, 483).size());
		assertEquals(4, spritesOfSize(scene, 139, 139).size());
		Sprite logo = spritesOfSize(scene, 79, 25).get(0);
		assertTrue(logo.isVisible());

		service.onCreateEngine().onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(girl.getCurrentTileIndex() > 0);
		assertEquals(20, spritesOfSize(scene, 50, 50).size());
	}
}
