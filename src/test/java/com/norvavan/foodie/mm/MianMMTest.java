/*
 * Checks the billing helper against Purchase: the init toast, pay code lookups in the CMCC_MM
 * table, and the result maps for unpaid, paid and unknown goods. The result maps are read back
 * from Foodie's last log line.
 */
package com.norvavan.foodie.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvavan.foodie.Foodie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MianMMTest {
	/**
	 * JUnit makes a new test instance per method, so each test gets a fresh Activity.
	 */
	private final Foodie foodie = Robolectric.buildActivity(Foodie.class).setup().get();

	/** The order result that Foodie, the callback, logged last. */
	private static Map<String, String> orderResult() {
		// Results are posted to the main looper, so it is idled first; otherwise the last log line
		// would predate the order.
		ShadowLooper.idleMainLooper();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Foodie");
		String msg = logs.get(logs.size() - 1).msg;
		Map<String, String> result = new HashMap<String, String>();
		// Cuts off "orderResult {" and the closing brace, splits on ", " and then on the first
		// "=". For example "orderResult {Fee=6, GoodType=gold}" gives Fee=6 and GoodType=gold.
		// This relies on no value containing ", ".
		for (String entry : msg.substring("orderResult {".length(), msg.length() - 1).split(", ")) {
			String[] pair = entry.split("=", 2);
			result.put(pair[0], pair[1]);
		}
		return result;
	}

	@Test
	public void initResultReachesIAPHandler() {
		// Only the start of the init toast is fixed; anything after it goes unchecked.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化结果：stand-in billing"));
	}

	@Test
	public void payCodeLookupsByFeeAndGoodType() {
		// Looks up rows by fee and good type; the row for fee 6 and gold gives pay code
		// 30000000000002, price 6 and 800 goods.
		PayCodeXML xml = new PayCodeXML(foodie, "CMCC_MM");
		assertEquals("30000000000002", xml.GetPayCode("6", "gold"));
		assertEquals("6", xml.GetPrice("6", "gold"));
		assertEquals("gold", xml.GetGoodType("6", "gold"));
		assertEquals("800", xml.GetGoodNumber("6", "gold"));
		// A pair with no row gives empty strings, not null, for the fields checked.
		assertEquals("", xml.GetPayCode("6", "hint"));
		assertEquals("", xml.GetGoodNumber("6", "hint"));
	}

	@Test
	public void unpaidOrderGivesTheFailureResultOfItsGood() {
		// MMOrder returns the request at once, with count 1 and the looked-up pay code, before
		// Purchase answers.
		Map<String, String> order = foodie.mianMM.MMOrder("6", "gold");
		assertEquals("30000000000002", order.get("PayCode"));
		assertEquals("1", order.get("GoodNumber"));
		assertEquals("6", order.get("Fee"));
		assertEquals("gold", order.get("GoodType"));
		// A dialog stays up while the order is pending, and handling the answer closes it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Map<String, String> result = orderResult();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(order.get("TradeID"), result.get("TradeID"));
		assertEquals("30000000000002", result.get("PayCode"));
		// The result carries the table's 800 goods, not the 1 of the request.
		assertEquals("800", result.get("GoodNumber"));
		assertEquals("6", result.get("Fee"));
		assertEquals("gold", result.get("GoodType"));
		assertEquals("1", result.get("Ordertype"));
		// 401 is Purchase's unpaid code, passed through as the order status.
		assertEquals("401", result.get("OrderStatus"));
	}

	@Test
	public void paidOrderIsDelivered() {
		// Purchase is one shared instance, so paid mode is reset in finally; otherwise later tests
		// would get paid answers.
		MianMM.purchase.setPaid(true);
		try {
			String tradeID = foodie.mianMM.MMOrder("4", "hint").get("TradeID");
			Map<String, String> result = orderResult();
			assertEquals("DELIVRD", result.get("OrderStatus"));
			// Purchase builds OrderId as "MM" followed by the trade id.
			assertEquals("MM" + tradeID, result.get("OrderID"));
			assertEquals(tradeID, result.get("TradeID"));
			assertEquals("10", result.get("GoodNumber"));
		} finally {
			MianMM.purchase.setPaid(false);
		}
	}

	@Test
	public void unknownGoodOrdersNoPayCodeAndFails() {
		// Fee 5 with gold has no row, so the pay code is empty and Purchase answers 402 and
		// returns null rather than a trade id.
		assertEquals("", foodie.mianMM.MMOrder("5", "gold").get("PayCode"));
		Map<String, String> result = orderResult();
		assertEquals("", result.get("PayCode"));
		assertEquals("402", result.get("OrderStatus"));
		// A 32-character TradeID, the length of a dashless UUID, is still expected, though
		// Purchase returns none for an empty pay code.
		assertEquals(32, result.get("TradeID").length());
	}
}
