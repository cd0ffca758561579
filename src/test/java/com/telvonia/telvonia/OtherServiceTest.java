/*
 * Robolectric tests for the start-up flow that runs through OtherService. MainActivity is created,
 * the service it asked for is built by hand, and the test then polls for whichever activity the
 * service's background thread opens. A local AdConfigServer answers the config request. An answer
 * with is_push 1 must lead to RSplash, and every other case must lead to the engine's
 * EntranceActivity. Each launch sets the telvonia.config.url system property before the service is
 * created, so that launch talks to the right server.
 */
package com.telvonia.telvonia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherServiceTest {
	private static final String PACKAGE = "com.b809676474.uxb"; // the package OtherService asks about
	private static final String ENTRANCE = "com.uzmap.pkg.EntranceActivity";
	private final Application app = RuntimeEnvironment.getApplication();
	private AdConfigServer server;

	@After
	public void tearDown() {
		if (server != null) server.stop();
	}

	/**
	 * Builds a one-entry table for AdConfigServer: the package maps to a JSON data object with
	 * fixed ids ending in -7 and the given is_push.
	 */
	private static Map<String, String> config(String name, int isPush) {
		return Map.of(name, "{\"appid\":\"app-7\",\"openid\":\"open-7\",\"bannerid\":\"banner-7\","
				+ "\"plaqueid\":\"plaque-7\",\"is_push\":" + isPush + "}");
	}

	/** Launches the app against the url and returns the activity that OtherService's thread starts. */
	private String launch(String url) throws InterruptedException {
		System.setProperty("telvonia.config.url", url);
		// setupActivity runs MainActivity's onCreate, which must already have called finish. Its
		// startService call is only recorded, so the next lines take that intent and create the
		// service explicitly.
		assertTrue(Robolectric.setupActivity(MainActivity.class).isFinishing());
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(OtherService.class, service).create();
		// The service answers on another thread, so this polls up to 100 times at 100 ms, about 10
		// seconds, before failing.
		for (int i = 0; i < 100; i++) {
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) return started.getComponent().getClassName();
			Thread.sleep(100);
		}
		throw new AssertionError("no activity started");
	}

	@Test
	public void isPushOneShowsSplashWithServerValues() throws Exception {
		server = new AdConfigServer(config(PACKAGE, 1));
		assertEquals(RSplash.class.getName(), launch(server.url()));
		assertEquals("app-7", OtherService.appid);
		assertEquals("open-7", OtherService.openid);
		assertEquals("banner-7", OtherService.bannerid);
		assertEquals("plaque-7", OtherService.plaqueid);
		assertEquals(1, OtherService.is_push);
	}

	@Test
	public void isPushZeroOpensEntrance() throws Exception {
		server = new AdConfigServer(config(PACKAGE, 0));
		assertEquals(ENTRANCE, launch(server.url()));
	}

	@Test
	public void errorPathsOpenEntrance() throws Exception {
		// The server answers, but only for another package, so the reply is the error JSON.
		server = new AdConfigServer(config("com.other.app", 1));
		String url = server.url();
		assertEquals("unknown package", ENTRANCE, launch(url));
		// After stop, the same url refuses the connection.
		server.stop();
		assertEquals("server not reachable", ENTRANCE, launch(url));
		// A server that replies 200 with no body (length -1) covers the empty-answer case.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		try {
			assertEquals("empty answer", ENTRANCE, launch("http://127.0.0.1:" + empty.getAddress().getPort() + "/"));
		} finally {
			empty.stop(0);
		}
		server = new AdConfigServer(config(PACKAGE, 1));
		// With no active network the entrance is expected even though the server would answer.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals("no active network", ENTRANCE, launch(server.url()));
	}

	@Test
	public void removeBomTakesOnlyALeadingMark() {
		// Only a leading U+FEFF is stripped; AdConfigServer puts one in front of every reply.
		assertEquals("{}", OtherService.removeBOM("\ufeff{}"));
		assertEquals("{\ufeff}", OtherService.removeBOM("{\ufeff}"));
	}
}
