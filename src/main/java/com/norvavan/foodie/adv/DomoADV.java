package com.norvavan.foodie.adv;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 多盟广告。The Domob ad SDK is served by no registry: this shows plain stand-ins for its ads,
 * a banner strip with the word AD at the bottom of the Activity's content, and an interstitial
 * dialog that the user closes.
 */
public class DomoADV {
	private Activity mActivity;
	private TextView mBanner;

	public DomoADV(Activity activity) {
		mActivity = activity;
		mBanner = new TextView(activity);
		mBanner.setText("AD");
		mBanner.setGravity(Gravity.CENTER);
		mBanner.setTextColor(Color.WHITE);
		mBanner.setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xd9));
		mBanner.setVisibility(View.GONE);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(mBanner,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120, Gravity.BOTTOM));
	}

	public void openBannerADV() {
		mBanner.setVisibility(View.VISIBLE);
	}

	public void closeBannerADV() {
		mBanner.setVisibility(View.GONE);
	}

	public void openInterstitialADV() {
		new AlertDialog.Builder(mActivity).setMessage("AD")
				.setPositiveButton("关闭", null).show();
	}
}
