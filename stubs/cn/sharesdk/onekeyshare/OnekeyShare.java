/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk), which no registry serves. The networks
 * can't be reached: sharing logs the post (platform, text, image path, URL) and answers
 * onComplete. Without a platform it lists the ones the game names to pick from; unless silent,
 * a dialog shows the text with share and cancel.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private static final String TAG = "OnekeyShare";
	private static final String[] PLATFORMS = { "SinaWeibo", "Twitter" };
	private static final int ACTION_SHARE = 9;
	private String text;
	private String imagePath;
	private String siteUrl;
	private String platform;
	private boolean silent;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	// Notification, venue, location, dialog mode and SSO change nothing where nothing is posted.
	public void setNotification(int icon, String title) {
	}

	public void setVenueName(String name) {
	}

	public void setVenueDescription(String description) {
	}

	public void setLatitude(float latitude) {
	}

	public void setLongitude(float longitude) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(final Context context) {
		if (platform == null) {
			new AlertDialog.Builder(context).setItems(PLATFORMS, (dialog, which) -> {
				platform = PLATFORMS[which];
				show(context);
			}).show();
			return;
		}
		final Platform plat = new Platform(platform);
		if (silent) {
			share(plat);
			return;
		}
		new AlertDialog.Builder(context).setTitle(platform).setMessage(text)
				.setPositiveButton("分享", (dialog, which) -> share(plat))
				.setNegativeButton("取消", (dialog, which) -> callback.onCancel(plat, ACTION_SHARE))
				.show();
	}

	private void share(Platform plat) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.text = text;
		params.imagePath = imagePath;
		params.url = siteUrl;
		if (customizeCallback != null) {
			customizeCallback.onShare(plat, params);
		}
		Log.i(TAG, plat.getName() + " post text=" + params.text + " image=" + params.imagePath
				+ " url=" + params.url);
		callback.onComplete(plat, ACTION_SHARE, new HashMap<String, Object>());
	}
}
