/*
 * Robolectric tests for RSplash, the screen that shows the stub SplashAd and then goes on. Going
 * on means starting FxService, opening the engine's EntranceActivity and finishing, as
 * assertWentOn checks. setUp gives OtherService both ids and gives the window focus. Each test
 * then drives one way out: idling the main looper so the ad ends, clicking the close button,
 * sending Back, or launching with the brought-to-front flag.
 */
package com.telvonia.telvonia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RSplashTest {
	private ActivityController<RSplash> controller;
	private RSplash splash;

	@Before
	public void setUp() {
		OtherService.appid = "app-1";
		OtherService.openid = "place-1";
		// Non-empty ids let the stub ad present instead of failing. Focus matters, because an ad
		// that ends without focus does not go on until a restart.
		controller = Robolectric.buildActivity(RSplash.class).setup().windowFocusChanged(true);
		splash = controller.get();
	}

	private void assertWentOn() {
		ShadowActivity shadow = shadowOf(splash);
		assertEquals(FxService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
		assertEquals("com.uzmap.pkg.EntranceActivity", shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	private void endAd() {
		// The stub posts onAdDismissed 3000 ms later on the main looper, so idling for 5 seconds
		// fires it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void showsAdThenEntranceWhenFocused() {
		assertEquals("Ad", ((TextView) splash.layout2.getChildAt(0)).getText().toString());
		assertEquals(Color.WHITE, ((ColorDrawable) splash.layout2.getBackground()).getColor());
		assertTrue(splash.hasWindowFocus());
		endAd();
		assertWentOn();
	}

	@Test
	public void adEndingWithoutFocusWaitsForRestart() {
		controller.windowFocusChanged(false);
		endAd();
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		// Once the ad has ended while unfocused, it is the restart that has to trigger going on.
		controller.pause().stop().restart();
		assertWentOn();
	}

	@Test
	public void closeButtonGoesOnAtOnce() {
		// Child 1 of layout is the close button, and it must carry an image.
		ImageView close = (ImageView) splash.layout.getChildAt(1);
		assertNotNull(close.getDrawable());
		close.performClick();
		assertWentOn();
	}

	@Test
	public void firstBackIsSwallowed() {
		// A full down/up Back pair must leave the activity running.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(splash.isFinishing());
	}

	@Test
	public void broughtToFrontFinishesAtOnce() {
		// With FLAG_ACTIVITY_BROUGHT_TO_FRONT, create must finish the activity before any views
		// are built, so layout stays null.
		Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		RSplash front = Robolectric.buildActivity(RSplash.class, intent).create().get();
		assertTrue(front.isFinishing());
		assertNull(front.layout);
	}
}
