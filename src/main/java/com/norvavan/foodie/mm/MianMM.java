/*
 * Wraps the purchase SDK. The constructor stores the app credentials, loads the fee-to-paycode
 * table and starts SDK init with an IAPListener. MMOrder looks up the pay code, records the fee,
 * goods type and pay code in static fields, shows the progress dialog and places the order. When
 * the SDK reports back, IAPListener calls the static MMOrderResult. That method joins those fields
 * with the result and hands a map to the OrderCallBack, so SetCallback must be called before any
 * order completes.
 */
package com.norvavan.foodie.mm;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvavan.foodie.OrderCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mm.purchasesdk.Purchase;

public class MianMM {

	private final static String TAG = "MianMM";

	private static final int MM_PRODUCT_NUM = 1;
	/**
	 * Holds the SDK trade ID from the last MMOrder, or a 32-character UUID without dashes when the
	 * SDK returned none.
	 */
	private static String TradeID = null;// 订单号
	private IAPListener mListener = null;
	private Context context;
	private static PayCodeXML PayCode;
	private static String MM_APPID;
	private static String MM_APPKEY;
	private static String MM_FEE;
	private static String MM_GOOD_TYPE;// 金币类型
	private static String MM_GOOD_PAYCODE;
	private static OrderCallBack callBack;
	public static Purchase purchase;
	private static ProgressDialog mProgressDialog;

	public MianMM(Context MainContext, String APPID, String APPKEY) {
		this.context = MainContext;
		MM_APPID = APPID;
		MM_APPKEY = APPKEY;
		PayCode = new PayCodeXML(context, "CMCC_MM");
		InitMM();
	}

	/**
	 * 初始化全返
	 */
	private void InitMM() {
		// The guard works per instance only; the static dialog and purchase are replaced whenever
		// a new MianMM is built.
		if (mListener == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候...");
			IAPHandler iapHandler = new IAPHandler(context);
			mListener = new IAPListener(context, iapHandler);
			purchase = Purchase.getInstance();

			try {
				// 设置AppID和AppKey
				purchase.setAppInfo(MM_APPID, MM_APPKEY);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				// 异步初始化
				purchase.init(context, mListener);
			} catch (Exception e) {
				e.printStackTrace();
				// A failed init leaves mListener set, so this instance never retries init.
				return;
			}
			Log.i(TAG, "InitMM  end .....");
		}
	}

	public static void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void SetCallback(OrderCallBack mmcallBack) {
		callBack = mmcallBack;
	}

	/**
	 * 订购商品
	 * 
	 * @param Fee
	 *            金额
	 * @param GoodType
	 *            商品类型
	 */
	public Map<String, String> MMOrder(String Fee, String GoodType) {
		MM_GOOD_PAYCODE = PayCode.GetPayCode(Fee, GoodType);
		MM_GOOD_TYPE = GoodType;
		MM_FEE = Fee;
		String tradeid = null;
		Map<String, String> Order=new HashMap<String, String>();
		// Only IAPListener.onBillingFinish dismisses the dialog; this method does not dismiss it
		// when order throws.
		mProgressDialog.show();
		try {
			// Orders MM_PRODUCT_NUM = 1 unit; if order throws, the returned map stays empty.
			tradeid = purchase.order(context, MM_GOOD_PAYCODE,
					MM_PRODUCT_NUM, "foodie", false, mListener);
			Order.put("TradeID", tradeid);
			Order.put("PayCode", MM_GOOD_PAYCODE);
			Order.put("GoodNumber", String.valueOf(MM_PRODUCT_NUM));
			Order.put("Fee", MM_FEE);
			Order.put("GoodType", MM_GOOD_TYPE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TradeID = tradeid;
		if (TextUtils.isEmpty(tradeid)) {
			// This local ID is what MMOrderResult reports when the SDK gave no trade ID.
			TradeID = UUID.randomUUID().toString().replace("-", "");
		}
		return Order;
	}

	/**
	 * 订单结果
	 * 
	 * @param tradeID
	 *            为空时使用订购返回的TradeID，订购未返回时使用本地生成的
	 * @param orderID
	 *            订单号
	 * @param ordertype
	 *            订单类型
	 * @param Status
	 *            订单状态
	 */
	public static void MMOrderResult(String tradeID, String orderID,
			String ordertype, String Status) {

		// Fee, goods type and pay code come from the most recent MMOrder; a second order before
		// this callback replaces them.
		String mtradeID = TextUtils.isEmpty(tradeID) ? TradeID : tradeID;
		String GoodNumber = PayCode.GetGoodNumber(MM_FEE, MM_GOOD_TYPE);
		Map<String, String> OrderResult = new HashMap<String, String>();
		OrderResult.put("TradeID", mtradeID);
		OrderResult.put("PayCode", MM_GOOD_PAYCODE);
		OrderResult.put("OrderID", orderID);
		OrderResult.put("Ordertype", ordertype);
		OrderResult.put("Fee", MM_FEE);
		OrderResult.put("OrderStatus", Status);
		OrderResult.put("GoodType", MM_GOOD_TYPE);
		OrderResult.put("GoodNumber", GoodNumber);
		// callBack is used without a null check, so SetCallback must have run first.
		callBack.orderResult(OrderResult);

	}
}
