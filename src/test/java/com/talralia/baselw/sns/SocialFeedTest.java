/*
 * Runs the social feed the way a caller does. An LWController gets a TwitterFetcher or a
 * TwitterHashtagFetcher built on a dynamic-proxy Twitter, and fetchFeeds is then called. The test
 * polls, idling the main looper between checks, until the scene handler has a message or the
 * fetch-result broadcast arrives. Author photo URLs point at a local HttpServer that serves one
 * asset's bytes and counts requests per path, so a test can tell whether a photo was downloaded
 * again. Fields hold the state the callbacks share: mTimeline feeds the fake home timeline, and
 * mSceneMessages and mFetchResults record what the controller reported.
 */
package com.talralia.baselw.sns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.talralia.baselw.controller.LWController;
import com.talralia.baselw.sns.account.TwitterAccount;
import com.talralia.baselw.sns.cache.LWCache;
import com.talralia.baselw.sns.fetchers.SNFeedsFetcher;
import com.talralia.baselw.sns.fetchers.TwitterFetcher;
import com.talralia.baselw.sns.fetchers.TwitterHashtagFetcher;
import com.talralia.baselw.sns.model.SNStatus;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Tweet;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.auth.AccessToken;

/**
 * The social feed as a caller runs it, with a Twitter that the test hands in and author photos
 * served from loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

	private Application mApplication;
	private HttpServer mServer;
	/**
	 * Request count per URL path. It is incremented from the server's handler under the map's
	 * lock, and tests read it to count photo downloads.
	 */
	private final Map<String, AtomicInteger> mPhotoRequests = new HashMap<String, AtomicInteger>();
	/**
	 * The what code of each message the scene handler got, in order. Tests wait on its size to
	 * know that an update reached the scene.
	 */
	private final List<Integer> mSceneMessages = new ArrayList<Integer>();
	/**
	 * The FETCH_RESPONSE_CODE of each fetch broadcast. 99 is recorded when the extra is absent.
	 */
	private final List<Integer> mFetchResults = new ArrayList<Integer>();
	/**
	 * Read by the fake Twitter at call time, so reassigning it between fetches changes the next
	 * timeline. Null makes getHomeTimeline throw.
	 */
	private List<Object> mTimeline = new ArrayList<Object>();
	private Handler mSceneHandler;

	@Before
	public void setUp() throws Exception {
		mApplication = RuntimeEnvironment.getApplication();
		// As Android 14 does for an app that targets 34: a receiver of app broadcasts needs an
		// export flag.
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
		// Bound to the main looper, so messages are handled only when the test idles that looper,
		// as waitFor does.
		mSceneHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				mSceneMessages.add(msg.what);
			}
		};
		// Registered with RECEIVER_NOT_EXPORTED because, under the property set above, a receiver
		// needs an export flag.
		mApplication.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mFetchResults.add(intent.getIntExtra(SNFeedsFetcher.FETCH_RESPONSE_CODE, 99));
			}
		}, new IntentFilter(SNFeedsFetcher.FETCH_INTENT_ACTION), Context.RECEIVER_NOT_EXPORTED);

		byte[] photo;
		// The body of every photo response: each path gets the same bytes.
		try (InputStream in = mApplication.getAssets().open("graphics/particle_snow.png")) {
			photo = in.readAllBytes();
		}
		// Port 0 lets the system choose a free port, and author() reads it back to build the photo
		// URLs.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			synchronized (mPhotoRequests) {
				// Counted before the reply is sent, so the count is in place by the time the
				// client has the photo.
				mPhotoRequests.computeIfAbsent(exchange.getRequestURI().getPath(), k -> new AtomicInteger()).incrementAndGet();
			}
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			// The length is known up front, so the body goes out with a fixed Content-Length.
			exchange.sendResponseHeaders(200, photo.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(photo);
			}
		});
		mServer.start();
	}

	@After
	public void tearDown() {
		mServer.stop(0);
		// Cleared so the flag does not carry into other tests run in the same JVM.
		System.clearProperty("robolectric.validateReceiverExportFlags");
	}

	/**
	 * A twitter4j interface answering each method by its name from the given answers; an answer
	 * that is an exception is thrown.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T answering(Class<T> type, Object... namesAndAnswers) {
		Map<String, Object> answers = new HashMap<String, Object>();
		// Arguments are read in pairs, a name and then its answer. A later pair with the same name
		// replaces the earlier one, and overloads of one name share a single answer.
		for (int i = 0; i < namesAndAnswers.length; i += 2) {
			answers.put((String) namesAndAnswers[i], namesAndAnswers[i + 1]);
		}
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Object answer = answers.get(method.getName());
			// A checked exception that the method does not declare reaches the caller wrapped in
			// UndeclaredThrowableException, as with any dynamic proxy.
			if (answer instanceof Exception) {
				throw (Exception) answer;
			}
			// For Object methods with no answer, equals is identity and the others, such as
			// hashCode and toString, run on the answers map, so proxies can sit in collections.
			// Any other method with no answer returns null.
			if (answer == null && method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0] : method.invoke(answers, args);
			}
			return answer;
		});
	}

	/**
	 * Every call on the proxy goes straight to the given list, so the fetcher can iterate the
	 * timeline like any List.
	 */
	private static ResponseList responseList(List<Object> statuses) {
		return (ResponseList) Proxy.newProxyInstance(ResponseList.class.getClassLoader(),
				new Class<?>[] { ResponseList.class }, (proxy, method, args) -> invokeOn(statuses, method, args));
	}

	private static Object invokeOn(Object target, Method method, Object[] args) throws Throwable {
		try {
			// Unwraps the list's exception so the caller sees it as the list threw it, not as an
			// InvocationTargetException.
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private User author(long id, String name) throws Exception {
		// Each author gets a photo path of their own, so mPhotoRequests counts downloads per
		// author.
		URL photo = new URL("http://127.0.0.1:" + mServer.getAddress().getPort() + "/photos/" + name + ".png");
		// getName is the upper-cased screen name, so a test can tell the login name (ann) from the
		// user name (ANN).
		return answering(User.class, "getId", id, "getScreenName", name, "getName", name.toUpperCase(),
				"getProfileImageURL", photo);
	}

	private static Status status(User author, String text, long time, String link) throws Exception {
		// With no link, the status gets an empty entity array, not null.
		URLEntity[] urls = link == null ? new URLEntity[0]
				: new URLEntity[] { answering(URLEntity.class, "getExpandedURL", new URL(link)) };
		return answering(Status.class, "getUser", author, "getText", text, "getCreatedAt", new Date(time),
				"getURLEntities", urls);
	}

	private Twitter homeTimeline() {
		return (Twitter) Proxy.newProxyInstance(Twitter.class.getClassLoader(), new Class<?>[] { Twitter.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getScreenName")) {
						return "me";
					}
					// Only getScreenName and getHomeTimeline are answered, the latter only while
					// mTimeline is set. Any other call, or getHomeTimeline with mTimeline null,
					// throws a TwitterException.
					if (method.getName().equals("getHomeTimeline") && mTimeline != null) {
						return responseList(mTimeline);
					}
					throw new TwitterException("not answered: " + method.getName());
				});
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds of wall time. Between checks it sleeps 10 ms and idles the main looper, so
		// the handler and the receiver can run.
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static List<String> texts(List<SNStatus> statuses) {
		List<String> texts = new ArrayList<String>();
		for (SNStatus status : statuses) {
			texts.add(status.getText());
		}
		return texts;
	}

	@Test
	public void fetchFillsThePersistedCacheNewestFirstAndSavesEachPhotoOnce() throws Exception {
		User ann = author(7, "ann"), bob = author(8, "bob");
		mTimeline = new ArrayList<Object>(Arrays.asList(status(ann, "newer", 2000, "https://example.com/a"),
				status(bob, "older", 1000, null)));
		// The trailing 2 leaves room for two statuses, as the eviction checks below show.
		LWController controller = new LWController(mApplication, mSceneHandler, 0,
				new TwitterFetcher(mApplication, homeTimeline()), true, false, 2);
		// True asks for a fetch now. aFetchWithinTheIntervalWaitsUnlessUrgent shows that false can
		// be held back by the interval.
		controller.fetchFeeds(true);
		waitFor(() -> mSceneMessages.size() == 1);

		// One broadcast with code 0 for the fetch that succeeded.
		assertEquals(Arrays.asList(0), mFetchResults);
		assertEquals(Arrays.asList("newer", "older"), texts(controller.getStatusCache()));
		SNStatus first = controller.getStatusCache().get(0);
		assertEquals("https://example.com/a", first.getLink());
		assertEquals("ann", first.getAuthor().getLoginName());
		assertEquals("ANN", first.getAuthor().getUserName());
		assertEquals(7, first.getAuthor().getId());
		// Photos are saved in the app's imgcache directory under the author id as the file name.
		// The list is sorted because File.list order is not defined.
		assertArrayEquals(new String[] { "7", "8" }, sorted(mApplication.getDir("imgcache", 0).list()));

		// The cache holds two: the newest fetch drops the oldest.
		mTimeline = new ArrayList<Object>(Arrays.asList(status(ann, "newest", 3000, null)));
		controller.fetchFeeds(true);
		waitFor(() -> mSceneMessages.size() == 2);
		assertEquals(Arrays.asList("newest", "newer"), texts(controller.getStatusCache()));
		// ann is in both fetches, yet her photo was downloaded only once.
		assertEquals(1, mPhotoRequests.get("/photos/ann.png").get());
		assertEquals(1, mPhotoRequests.get("/photos/bob.png").get());
		assertEquals(Arrays.asList(0, 0), mSceneMessages);

		// A new LWCache reads the same two statuses back, so the controller's cache was stored and
		// not only held in memory.
		assertEquals(Arrays.asList("newest", "newer"), texts(new LWCache(mApplication, false).getStatusCache()));
		controller.shutDown();
	}

	@Test
	public void anEvictedPhotoIsDeletedAndTheOthersStayTracked() throws Exception {
		mTimeline = new ArrayList<Object>(Arrays.asList(status(author(7, "ann"), "newer", 2000, null),
				status(author(8, "bob"), "older", 1000, null)));
		LWController controller = new LWController(mApplication, mSceneHandler, 0,
				new TwitterFetcher(mApplication, homeTimeline()), true, false, 2);
		controller.fetchFeeds(true);
		waitFor(() -> mSceneMessages.size() == 1);

		// A third author takes bob's place in both caches.
		mTimeline = new ArrayList<Object>(Arrays.asList(status(author(9, "cat"), "newest", 3000, null)));
		controller.fetchFeeds(true);
		waitFor(() -> mSceneMessages.size() == 2);
		// Only ids of authors still cached remain: bob's file (8) was removed and cat's (9) added.
		assertArrayEquals(new String[] { "7", "9" }, sorted(mApplication.getDir("imgcache", 0).list()));

		// Ann's photo is still tracked, so the next update does not ask for it again.
		mTimeline = new ArrayList<Object>();
		// An empty timeline still gives a scene message, which the test waits on as the third.
		controller.fetchFeeds(true);
		waitFor(() -> mSceneMessages.size() == 3);
		assertEquals(1, mPhotoRequests.get("/photos/ann.png").get());
		controller.shutDown();
	}

	@Test
	public void aCacheClearedOnEveryUpdateFetchesThePhotoAgain() throws Exception {
		mTimeline = new ArrayList<Object>(Arrays.asList(status(author(7, "ann"), "first", 1000, null)));
		LWController controller = new LWController(mApplication, mSceneHandler, 0,
				new TwitterFetcher(mApplication, homeTimeline()), true, true, 2);
		controller.fetchFeeds(true);
		waitFor(() -> mSceneMessages.size() == 1);
		controller.fetchFeeds(true);
		waitFor(() -> mSceneMessages.size() == 2);
		// The photo is written again, leaving a single file.
		assertArrayEquals(new String[] { "7" }, mApplication.getDir("imgcache", 0).list());
		assertEquals(2, mPhotoRequests.get("/photos/ann.png").get());
		controller.shutDown();
	}

	private static String[] sorted(String[] names) {
		Arrays.sort(names);
		return names;
	}

	@Test
	public void twitterErrorIsReportedAndLeavesTheCacheAlone() throws Exception {
		// Makes getHomeTimeline throw, so the fetch fails.
		mTimeline = null;
		LWController controller = new LWController(mApplication, mSceneHandler, 0,
				new TwitterFetcher(mApplication, homeTimeline()), false, false);
		controller.fetchFeeds(true);
		// A failed fetch sends no scene message, so the test waits for the broadcast and for the
		// controller to stop updating.
		waitFor(() -> mFetchResults.size() == 1 && !controller.isUpdating());
		assertEquals(Arrays.asList(SNFeedsFetcher.FETCH_RESULT_ERROR_SN), mFetchResults);
		assertTrue(controller.isCacheEmpty());
		assertTrue(mSceneMessages.isEmpty());
		controller.shutDown();
	}

	@Test
	public void hashtagSearchBroadcastsItsTweets() throws Exception {
		// Hashtag results are Tweet objects. Their getFromUser value ends up as the user name, and
		// getFromUserId as the id.
		Tweet tweet = answering(Tweet.class, "getFromUser", "cat", "getFromUserId", 9L, "getText", "#sweet",
				"getCreatedAt", new Date(5000), "getProfileImageUrl", "http://127.0.0.1/cat.png");
		// search gives this one result for any Query.
		Twitter twitter = answering(Twitter.class, "search",
				answering(QueryResult.class, "getTweets", Arrays.asList(tweet)));
		LWController controller = new LWController(mApplication, mSceneHandler, 0,
				new TwitterHashtagFetcher(mApplication, twitter, "#sweet"), false, false);
		controller.fetchFeeds(true);
		waitFor(() -> mSceneMessages.size() == 1);
		SNStatus status = controller.getStatusCache().get(0);
		assertEquals("#sweet", status.getText());
		assertEquals("cat", status.getAuthor().getUserName());
		assertEquals(9, status.getAuthor().getId());
		controller.shutDown();
	}

	@Test
	public void aFetchWithinTheIntervalWaitsUnlessUrgent() throws Exception {
		mTimeline = new ArrayList<Object>();
		// With an interval of 60000 and a non-urgent call, the first fetch runs and the second,
		// made right after, falls inside the interval.
		LWController controller = new LWController(mApplication, mSceneHandler, 60000,
				new TwitterFetcher(mApplication, homeTimeline()), false, false);
		controller.fetchFeeds(false);
		waitFor(() -> mSceneMessages.size() == 1);
		controller.fetchFeeds(false);
		// A fixed 200 ms wait followed by an idle: there is nothing to poll for when checking that
		// no second broadcast came.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, mFetchResults.size());
		controller.fetchFeeds(true);
		waitFor(() -> mSceneMessages.size() == 2);
		controller.shutDown();
	}

	@Test
	public void accountIsSetOnlyWithBothTokens() throws Exception {
		// The constructor with tokens stores them in preferences named after the account ("tw"),
		// and the four-argument constructor reads them back.
		new TwitterAccount("tw", "key", "secret", "12-token", "tokensecret", mApplication, true);
		TwitterAccount reloaded = new TwitterAccount("tw", "key", "secret", mApplication);
		assertTrue(reloaded.isSet());
		AccessToken token = ((Twitter) reloaded.getSNObject()).getOAuthAccessToken();
		assertEquals("12-token", token.getToken());
		assertEquals("tokensecret", token.getTokenSecret());

		// Only the access token is stored, under "access" in preferences named after the account,
		// with no secret. So the account is not set and has no Twitter object.
		mApplication.getSharedPreferences("half", 0).edit().putString("access", "12-token").commit();
		TwitterAccount half = new TwitterAccount("half", "key", "secret", mApplication);
		assertFalse(half.isSet());
		assertEquals(null, half.getSNObject());
		// set takes the token and then the secret, after which the account has a Twitter object
		// with that token.
		half.set(new String[] { "34-token", "othersecret" });
		assertEquals("34-token", ((Twitter) half.getSNObject()).getOAuthAccessToken().getToken());
	}
}
