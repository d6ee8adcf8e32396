/*
 * Folds the three share outcomes into one boolean for MainShareSDK.ShareResult. Completion gives
 * true, while error and cancellation both give false, so callers can't tell a failure from a user
 * cancel.
 */
package com.norvavan.foodie.sharesdk;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果交给MainShareSDK.ShareResult
 */
public class OneKeyShareCallback implements PlatformActionListener {

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		MainShareSDK.ShareResult(true);
	}

	public void onError(Platform platform, int action, Throwable t) {
		MainShareSDK.ShareResult(false);
	}

	public void onCancel(Platform platform, int action) {
		MainShareSDK.ShareResult(false);
	}
}
