/*
 * Changes the share parameters per target platform just before sending; only SinaWeibo is altered.
 */
package com.norvavan.foodie.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
	

	
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if ("Twitter".equals(platform.getName())) {
			
		}
		if ("SinaWeibo".equals(platform.getName())) {
			
			
			// The URL is appended with no separator, directly after the last character of
			// ShareText.
			String text = "@DemoAccount :"+ MainShareSDK.ShareText+MainShareSDK.ShareURL;
			
			paramsToShare.setText(text);
			
		}
	}

}
