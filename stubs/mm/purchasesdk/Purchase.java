/*
 * Stand-in for the MM billing SDK (mm.purchasesdk), which no registry serves. It bills nothing:
 * every order answers unpaid, unless a test's own call to setPaid(true) makes it answer paid.
 * Like the SDK, it answers later on the main looper, not inside the call.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {
	private static final String INIT_OK = "100";
	private static final String NOT_PAID = "401";
	private static final String NO_PAYCODE = "402";
	private static final String PAID = "1030000";
	private static Purchase instance;
	private boolean paid;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static String getReason(String code) {
		switch (code) {
		case INIT_OK:
			return "stand-in billing ready";
		case NOT_PAID:
			return "stand-in billing: not paid";
		case NO_PAYCODE:
			return "stand-in billing: no pay code";
		case PAID:
			return "paid";
		default:
			return "unknown code " + code;
		}
	}

	/** For tests only: whether orders answer paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** The stand-in checks no account. */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinish(INIT_OK));
	}

	/** Returns the trade id, or null when there is no pay code and so nothing to order. */
	public String order(Context context, final String payCode, int count, String userData,
			boolean flag, final OnPurchaseListener listener) {
		final String tradeId = TextUtils.isEmpty(payCode) ? null
				: UUID.randomUUID().toString().replace("-", "");
		final boolean answerPaid = paid;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (tradeId == null) {
				listener.onBillingFinish(NO_PAYCODE, null);
			} else if (!answerPaid) {
				listener.onBillingFinish(NOT_PAID, null);
			} else {
				HashMap<String, Object> info = new HashMap<String, Object>();
				info.put("OrderId", "MM" + tradeId);
				info.put("Paycode", payCode);
				info.put("TradeID", tradeId);
				info.put("OrderType", "0");
				listener.onBillingFinish(PAID, info);
			}
		});
		return tradeId;
	}
}
