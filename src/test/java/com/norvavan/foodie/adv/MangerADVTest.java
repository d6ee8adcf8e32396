/*
 * Checks that the ad calls do nothing until the ad server has answered. After that, a listed
 * channel gets a hidden banner and an interstitial, while an unlisted channel gets nothing.
 * AdServer runs on a free local port and serves as the process's HTTP proxy. A latch holds its
 * channel lookup back until the early check is done.
 */
package com.norvavan.foodie.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.norvavan.foodie.Foodie;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MangerADVTest {
	private HttpServer server;

	/**
	 * Starts Foodie with http://ads.example reaching the ad server stand-in, which lists the
	 * given channel, and checks that the ad calls show nothing before the server has answered.
	 */
	private Foodie start(String channel) throws Exception {
		// Stays at one until the start check ends, because the server thread's lookup waits on it,
		// so the ad answer can't arrive before assertAdCallsShowNothing runs.
		final CountDownLatch called = new CountDownLatch(1);
		// getOrDefault is the one table call AdServer makes per request, so overriding it puts the
		// delay inside the server's handler thread.
		HashMap<String, String> table = new HashMap<String, String>() {
			@Override
			public String getOrDefault(Object key, String none) {
				try {
					// Waits at most ten seconds and then answers anyway; an interrupt is swallowed
					// and the lookup still goes ahead.
					called.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				return super.getOrDefault(key, none);
			}
		};
		table.put(channel, "Domo");
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		server = AdServer.start(0, table);
		// As JVM-wide proxy settings, these send every plain-http connection of this process to
		// the local server, which matches the request on its path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		Foodie foodie = Robolectric.buildActivity(Foodie.class).setup().get();
		assertAdCallsShowNothing(foodie);
		// Releases the server only after the check, so the ad answer can only come later.
		called.countDown();
		return foodie;
	}

	private static void assertAdCallsShowNothing(Foodie foodie) {
		foodie.mangerADV.openBannerADV();
		foodie.mangerADV.closeBannerADV();
		foodie.mangerADV.openInterstitialADV();
		// No child in the content view means the banner view hasn't been added yet.
		assertEquals(0, ((ViewGroup) foodie.findViewById(android.R.id.content)).getChildCount());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@After
	public void stopServer() {
		// Stops at once, with no delay, so each test's server is gone before the next test starts
		// its own.
		server.stop(0);
	}

	@Test
	public void listedChannelShowsAdsOnceTheServerAnswers() throws Exception {
		Foodie foodie = start("foodie");
		ViewGroup content = foodie.findViewById(android.R.id.content);
		// Polls at most 200 times 50 ms, about ten seconds, and idles the main looper each round
		// so a posted answer can add the banner.
		for (int i = 0; i < 200 && content.getChildCount() == 0; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		View banner = content.getChildAt(0);
		// The banner is added hidden and only openBannerADV shows it.
		assertEquals(View.GONE, banner.getVisibility());
		foodie.mangerADV.openBannerADV();
		assertEquals(View.VISIBLE, banner.getVisibility());
		foodie.mangerADV.closeBannerADV();
		assertEquals(View.GONE, banner.getVisibility());
		foodie.mangerADV.openInterstitialADV();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unlistedChannelLeavesAdsOff() throws Exception {
		Foodie foodie = start("another");
		// Gives the empty answer time to arrive and be handled before the same check is repeated.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertAdCallsShowNothing(foodie);
	}
}
