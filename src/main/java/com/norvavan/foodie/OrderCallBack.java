/*
 * Receives order result maps and boolean share outcomes; Foodie implements it.
 */
package com.norvavan.foodie;

import java.util.Map;

/**
 * 订购与分享结果回调
 */
public interface OrderCallBack {
	public void orderResult(Map<String, String> OrderResult);

	public void shareResult(boolean ret);
}
