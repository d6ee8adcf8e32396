/*
 * Checks under Robolectric that starting Foodie builds its helpers and that both an order and a
 * share reach its callback log, in that order.
 */
package com.norvavan.foodie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoodieTest {

	@Test
	public void startCreatesItsPartsAndGetsTheirResults() {
		Foodie foodie = Robolectric.buildActivity(Foodie.class).setup().get();
		assertTrue(foodie.mangerADV != null);
		foodie.mianMM.MMOrder("2", "gold");
		// The order result is posted to the main looper, so idling it is needed before the
		// orderResult line is logged; that line comes first.
		ShadowLooper.idleMainLooper();
		// The test expects this silent share on a named platform to log its result within the
		// call, with no idle or dialog click.
		foodie.mainShareSDK.showShare(true, "Twitter", false, foodie, null);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Foodie");
		assertTrue(logs.get(0).msg.startsWith("orderResult {"));
		assertEquals("shareResult true", logs.get(1).msg);
	}
}
