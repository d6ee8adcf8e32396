/*
 * Receives purchase SDK callbacks and turns them into handler messages and order reports. The init
 * status is posted as text to the IAPHandler. Billing results go to MianMM.MMOrderResult, which
 * combines them with the static state MianMM recorded when the order was placed. The progress
 * dialog MianMM showed is then dismissed. The query, unsubscribe and download/apply callbacks are
 * left empty.
 */
package com.norvavan.foodie.mm;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;

	public IAPListener(Context mainContext, IAPHandler mainiapHandler) {
		iapHandler = mainiapHandler;
	}

	// 初始化结果通过Handler发送
	public void onInitFinish(String code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// obtainMessage ties the message to iapHandler, so sendToTarget delivers it there with the
		// reason text in obj.
		Message message = iapHandler.obtainMessage(1000 * 10);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();

	}

	// 购买结果回调，成功码为1030000、1020000、1090003
	public void onBillingFinish(String code, HashMap<String, Object> arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		String OrderID = null;
		String Paycode = null;
		String tradeID = null;
		String ordertype = null;
		String Status = "DELIVRD";
		// Success needs one of three exact codes. On success with a null arg1, nothing is reported
		// to MianMM, but the dialog is still dismissed.
		if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code)
				|| "1090003".equalsIgnoreCase(code)) {
			if (arg1 != null) {
				OrderID = (String) arg1.get("OrderId");
				if (OrderID != null && OrderID.trim().length() != 0)
					result += ",OrderID ： " + OrderID;
				Paycode = (String) arg1.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0)
					result += ",Paycode:" + Paycode;
				tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0)
					result += ",tradeID:" + tradeID;
				ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0)
					result += ",ORDERTYPE:" + ordertype;
				// When OrderID is empty, tradeID is sent in its place; when tradeID is empty,
				// MMOrderResult falls back to the static TradeID.
				MianMM.MMOrderResult(tradeID,
						TextUtils.isEmpty(OrderID) ? tradeID : OrderID,
						ordertype, Status);

			}
		} else {
			result = "订购结果：" + Purchase.getReason(code);
			// tradeID is still null on this path, so MMOrderResult uses the TradeID stored by
			// MMOrder; ordertype is "1" and the status is the raw code.
			MianMM.MMOrderResult(tradeID, "", "1", String.valueOf(code));
		}
		MianMM.dismissProgressDialog();
		System.out.println(result);

	}

	public void onQueryFinish(String code, HashMap<String, Object> arg1) {

	}

	public void onUnsubscribeFinish(String code) {

	}

	public void onBeforeApply() {

	}

	public void onBeforeDownload() {

	}

	public void onAfterApply() {

	}

	public void onAfterDownload() {

	}
}
