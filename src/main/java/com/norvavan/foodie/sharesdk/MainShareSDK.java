/*
 * Builds and shows a one-key share dialog for the game with fixed text, title, description and
 * link, an optional local image and an optional preselected platform, and passes share outcomes on
 * to an OrderCallBack. The callback is held in a static field, so an instance must be constructed
 * before ShareResult is called, and each new instance replaces the callback for every caller.
 */
package com.norvavan.foodie.sharesdk;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norvavan.foodie.OrderCallBack;
import com.norvavan.foodie.R;

public class MainShareSDK {

	private static OrderCallBack callBack;
	public MainShareSDK(OrderCallBack call){
		callBack=call;
	}


	// 回调函数
	public static void ShareResult(boolean ret){
		// Forwards to whichever callback the most recent constructor stored.
		callBack.shareResult(ret);
	}
	
	public static final String ShareText = "《吃货学院》是为广大吃货精心研发的一款娱乐类猜菜小游戏，涵盖了中国各大省市地区以及东南亚、韩国、日本欧美等地的美食；还包括：水果、面点、甜点、火锅、小吃、饮料、海鲜等众多种类；另有美容、减肥、丰胸、滋阴补肾系列专题等你来探究。。。快来体会吧。有兴趣还可以参照做法亲自体验哦！";
	private static final String ShareDescription = "《吃货学院》点燃你舌尖上的味蕾!"; 
	private static final String ShareTitle = "《吃货学院》点燃你舌尖上的味蕾!";
	public static final String ShareURL = "http://games.example/app/foodie";
	public void showShare(boolean silent, String platform, 
			boolean captureView,Context context,String imagePath) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.app_icon, context.getString(R.string.cancel));
		
		// text是分享文本，所有平台都需要这个字段
		oks.setText(ShareText);
		
		// TextUtils.isEmpty is true for both null and "", so the image is skipped in either case.
		if(!TextUtils.isEmpty(imagePath))
			oks.setImagePath(imagePath);
		
		// url在微信、微博，Facebook等平台中使用
		oks.setSiteUrl(ShareURL);
		oks.setVenueName(ShareTitle);
		oks.setVenueDescription(ShareDescription); 
		
		// latitude是纬度信息，仅在微信、QQ空间使用
		oks.setLatitude(23.056082f);
		// longitude是经度信息，仅在微信、QQ空间使用
		oks.setLongitude(113.385710f);
		// 是否直接分享
		oks.setSilent(silent);
		// 指定分享平台，和slient一起使用可以直接分享到指定的平台
		if (platform != null) {
			// With null, no platform is preset and the user picks one in the dialog.
			oks.setPlatform(platform);
		}

		// 编辑页面显示为Dialog模式
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		
		// 通过callback获取分享结果，不显示默认的Toast
		oks.setCallback(new OneKeyShareCallback());
		// Runs per platform after these defaults are set, so it can override the text given above.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		// Must come last, because the dialog uses the settings made before this call.
		oks.show(context);
	}
}
