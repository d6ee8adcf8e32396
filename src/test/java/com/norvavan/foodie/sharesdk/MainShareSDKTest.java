/*
 * Drives sharing through OnekeyShare: a silent SinaWeibo share, a cancel from the confirm dialog,
 * and a platform picked from the list with an empty image path. Each test checks the post logged
 * under "OnekeyShare" and the result logged under "Foodie".
 */
package com.norvavan.foodie.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.norvavan.foodie.Foodie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainShareSDKTest {
	private final Foodie foodie = Robolectric.buildActivity(Foodie.class).setup().get();

	private static String lastLog(String tag) {
		// Idles the main looper first, so any posted result is logged before the last line is
		// read.
		ShadowLooper.idleMainLooper();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * Clicks a button of the newest dialog, which must be an AlertDialog.
	 */
	private static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
	}

	@Test
	public void silentSinaWeiboShareGetsItsOwnText() {
		foodie.mainShareSDK.showShare(true, "SinaWeibo", false, foodie, "/sdcard/foodie.png");
		// SinaWeibo text is expected to get "@DemoAccount :" in front and the URL appended, unlike
		// the plain Twitter text.
		assertEquals("SinaWeibo post text=@DemoAccount :" + MainShareSDK.ShareText + MainShareSDK.ShareURL
				+ " image=/sdcard/foodie.png url=" + MainShareSDK.ShareURL, lastLog("OnekeyShare"));
		assertEquals("shareResult true", lastLog("Foodie"));
	}

	@Test
	public void cancelledShareIsFalse() {
		foodie.mainShareSDK.showShare(false, "SinaWeibo", false, foodie, "/sdcard/foodie.png");
		// The negative button calls onCancel, which OneKeyShareCallback reports as false; nothing
		// is posted, so the "OnekeyShare" tag stays empty.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("shareResult false", lastLog("Foodie"));
		assertTrue(ShadowLog.getLogsForTag("OnekeyShare").isEmpty());
	}

	@Test
	public void pickedPlatformSharesTheTextAloneForAnEmptyImagePath() {
		foodie.mainShareSDK.showShare(false, null, false, foodie, "");
		// With a null platform OnekeyShare lists SinaWeibo and Twitter. Item 1 picks Twitter and
		// opens the confirm dialog, whose positive button shares.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		click(AlertDialog.BUTTON_POSITIVE);
		// An empty image path is expected to be posted as null.
		assertEquals("Twitter post text=" + MainShareSDK.ShareText + " image=null url="
				+ MainShareSDK.ShareURL, lastLog("OnekeyShare"));
		assertEquals("shareResult true", lastLog("Foodie"));
	}
}
