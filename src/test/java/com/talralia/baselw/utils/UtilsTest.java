/*
 * Checks base utilities against worked inputs. These are best-fit picking of images and
 * animations, rounding of session and screen-on times into labels, newest-first sorting of
 * statuses with equal timestamps, and redirect following. The redirect test runs against a local
 * HttpServer whose paths redirect either in a chain or in a loop.
 */
package com.talralia.baselw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;
import com.talralia.baselw.images.Animation;
import com.talralia.baselw.images.AnimationCollection;
import com.talralia.baselw.images.Image;
import com.talralia.baselw.images.ImageCollection;
import com.talralia.baselw.sns.model.SNStatus;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void bestFitIsTheNearestSizeByWidthPlusHeight() {
		Image big = new Image("big", 960, 800), mid = new Image("mid", 640, 480), twin = new Image("twin", 640, 480);
		ArrayList<Image> images = new ArrayList<Image>(Arrays.asList(big, mid, twin));
		// For 640x470, mid and twin are both 10 away by width plus height, and mid, first in the
		// list, is returned. For 900x900, big is 60+100=160 away, against 260+420=680 for the
		// 640x480 images.
		assertSame(mid, Utils.getBestFit(images, 640, 470));
		assertSame(big, Utils.getBestFit(images, 900, 900));
		// A target far beyond every size gives null, as do a null list and a collection with no
		// assets under the key.
		assertNull(Utils.getBestFit(images, 100000, 100000));
		assertNull(Utils.getBestFit(null, 640, 480));
		assertNull(new ImageCollection().getBestFit(7, 640, 480));

		AnimationCollection animations = new AnimationCollection() {
			{
				mAssets.put(0, new ArrayList<Animation>(Arrays.asList(
						new Animation(new String[] { "a1", "a2" }, 344, 394),
						new Animation(new String[] { "b1", "b2" }, 153, 175))));
			}
		};
		// 152x174 is 1+1=2 from the 153x175 animation and 192+220=412 from 344x394, so the b
		// animation is picked.
		assertEquals("b1", animations.getBestFit(0, 152, 174).getNames()[0]);
	}

	@Test
	public void summariesRoundUpIntoBuckets() {
		// Session labels round up into buckets: 59 s is 1min but 60 s is already 5min, and 3599 s
		// is 1h while 3601 s is 2h.
		assertEquals("1min", Utils.calculateSessionLengthSummary(59));
		assertEquals("5min", Utils.calculateSessionLengthSummary(60));
		assertEquals("1h", Utils.calculateSessionLengthSummary(3599));
		assertEquals("2h", Utils.calculateSessionLengthSummary(3601));
		// For screen-on time, 4 s is 5sec, 60 s is still 1min and 61 s is 2min. The ratio is a
		// percentage to one decimal (1 of 3 gives 33.3), and 0 gives "0".
		assertEquals("5sec", Utils.calculateScreenOnSummary(4));
		assertEquals("1min", Utils.calculateScreenOnSummary(59));
		assertEquals("1min", Utils.calculateScreenOnSummary(60));
		assertEquals("2min", Utils.calculateScreenOnSummary(61));
		assertEquals("33.3", Utils.calculateRatioScreenOnSessionLength(1, 3));
		assertEquals("0", Utils.calculateRatioScreenOnSessionLength(0, 3));
	}

	@Test
	public void statusesSortNewestFirstWhenTimestampsRepeat() {
		List<SNStatus> statuses = new ArrayList<SNStatus>();
		for (int i = 0; i < 56; i++) {
			SNStatus status = new SNStatus();
			// Timestamps repeat 0, 1000, 2000 ms, so most statuses share their key with many
			// others.
			status.setTimeStamp(new Date(1000L * (i % 3)));
			statuses.add(status);
		}
		Vector<SNStatus> sorted = Utils.convertToVector(statuses.iterator());
		assertEquals(2000, sorted.get(0).getTimeStamp().getTime());
		assertEquals(0, sorted.get(55).getTimeStamp().getTime());
	}

	@Test
	public void redirectsAreFollowedToTheEndButACycleGivesNoURL() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (!path.equals("/end")) {
				// /a and /b redirect to each other. Every other path except /end redirects to
				// /end, which answers 200.
				exchange.getResponseHeaders().add("Location", base + (path.equals("/a") ? "/b" : path.equals("/b") ? "/a" : "/end"));
			}
			// A length of -1 sends no body.
			exchange.sendResponseHeaders(path.equals("/end") ? 200 : 302, -1);
			exchange.close();
		});
		server.start();
		try {
			assertEquals(base + "/end", Utils.translateURL(base + "/start"));
			// Run on its own thread with a 20 s limit, so a redirect cycle fails the test instead
			// of hanging it. translateURL gives null for the cycle.
			assertNull(Executors.newSingleThreadExecutor().submit(() -> Utils.translateURL(base + "/a")).get(20, TimeUnit.SECONDS));
		} finally {
			server.stop(0);
		}
	}
}
