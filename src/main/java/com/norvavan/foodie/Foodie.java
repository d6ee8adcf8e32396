/*
 * Sets up the Activity. On creation it builds the billing, ad and share helpers from a fixed app
 * id, key and channel, and registers itself as mianMM's callback. Results come back through the
 * OrderCallBack methods, which only log them under the tag "Foodie".
 */
package com.norvavan.foodie;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.norvavan.foodie.adv.MangerADV;
import com.norvavan.foodie.mm.MianMM;
import com.norvavan.foodie.sharesdk.MainShareSDK;

import java.util.Map;

/**
 * 启动Activity：创建计费、广告与分享，并接收它们的结果
 */
public class Foodie extends Activity implements OrderCallBack {
	private final static String TAG = "Foodie";
	private static final String APPID = "300000000000";
	private static final String APPKEY = "0000000000000000";
	private static final String CHANNEL_ID = "foodie";

	public MianMM mianMM;
	public MangerADV mangerADV;
	public MainShareSDK mainShareSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mianMM = new MianMM(this, APPID, APPKEY);
		// Registered at once after construction, so an order placed later has a receiver for its
		// result.
		mianMM.SetCallback(this);
		mangerADV = new MangerADV(this, CHANNEL_ID);
		mainShareSDK = new MainShareSDK(this);
	}

	/**
	 * Logs the map's toString, as "orderResult {k=v, k2=v2}"; MianMMTest parses this exact form
	 * back into a map, so changing the message breaks it.
	 */
	public void orderResult(Map<String, String> OrderResult) {
		Log.i(TAG, "orderResult " + OrderResult);
	}

	/**
	 * Logs "shareResult true" or "shareResult false", and the tests compare this text exactly.
	 */
	public void shareResult(boolean ret) {
		Log.i(TAG, "shareResult " + ret);
	}
}
