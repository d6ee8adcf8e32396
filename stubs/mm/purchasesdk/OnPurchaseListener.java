/*
 * Stand-in for the MM billing SDK's listener (mm.purchasesdk), which no registry serves:
 * the callbacks that the game implements. Purchase, beside it, answers only the first two.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(String code);

	void onBillingFinish(String code, HashMap<String, Object> info);

	void onQueryFinish(String code, HashMap<String, Object> info);

	void onUnsubscribeFinish(String code);

	void onBeforeApply();

	void onBeforeDownload();

	void onAfterApply();

	void onAfterDownload();
}
