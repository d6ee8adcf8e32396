/*
 * Picks an ad provider by asking a server, then forwards interstitial and banner requests to a
 * DomoADV instance. The constructor starts a background thread. That thread reads the app's
 * package name and version, POSTs them with the channel ID to the ad endpoint, and maps the reply
 * text to an ad code. The code reaches mHandler, which sets defaultAdvCode and builds the DomoADV.
 * Until that happens the open and close methods do nothing, because defaultAdvCode is still 0.
 */
package com.norvavan.foodie.adv;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MangerADV {
	private final static String TAG = "DomoADV";
	private static final String checkEnableURL = "http://ads.example/interface/user/get_advertisement";
	private static final String ADV_NAME_BAIDU = "Baidu";
	private static final String ADV_NAME_DOMO = "Domo";
	private static final int ADV_CODE_BAIDU = 101;
	private static final int ADV_CODE_DOMO = 102;

	/**
	 * 0 means no server answer has been handled yet, and in that state each open/close method
	 * falls to its default branch.
	 */
	private int defaultAdvCode = 0;

	/**
	 * These fields are static, so a second MangerADV overwrites the values that every instance
	 * shares.
	 */
	private static String PkgName;
	private static String VersionName;
	private static String ChannelID;
	private static int VersionCode;

	private Activity mActivity;
	private Context mContext;
	private DomoADV Domo;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs MangerADV, so
	 * DomoADV is created on that thread and not on the network worker.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADV_CODE_BAIDU:
				defaultAdvCode = ADV_CODE_DOMO;
				Domo = new DomoADV(mActivity);
				break;
			case ADV_CODE_DOMO:
				defaultAdvCode = ADV_CODE_DOMO;
				Domo = new DomoADV(mActivity);
				break;
			default:
				break;
			}
		}
	};

	public MangerADV(Activity activity, String channelid) {
		mActivity = activity;
		mContext = activity;
		ChannelID = channelid;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Package info must be read before checkEnable, because the request body uses
				// PkgName, VersionCode and VersionName.
				InitPkgInfo(mContext);
				checkEnable();
			}
		}).start();
	}

	/**
	 * 展示插屏广告
	 */
	public void openInterstitialADV() {
		switch (defaultAdvCode) {
		case ADV_CODE_BAIDU:
			Domo.openInterstitialADV();
			break;
		case ADV_CODE_DOMO:
			Domo.openInterstitialADV();
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭banner广告
	 */
	public void closeBannerADV() {
		switch (defaultAdvCode) {
		case ADV_CODE_BAIDU:
			Domo.closeBannerADV();
			break;
		case ADV_CODE_DOMO:
			Domo.closeBannerADV();
			break;
		default:
			break;
		}
	}

	/**
	 * 打开banner广告
	 */
	public void openBannerADV() {
		switch (defaultAdvCode) {
		case ADV_CODE_BAIDU:
			Domo.openBannerADV();
			break;
		case ADV_CODE_DOMO:
			Domo.openBannerADV();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取包名，版本号，版本名
	 */
	private void InitPkgInfo(Context context) {
		try {
			PkgName = context.getPackageName();
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			VersionName = pi.versionName;
			VersionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证可用性，返回服务端允许显示的广告
	 */
	private void checkEnable() {
		// Builds a form-style body such as
		// VersionCode=3&PkgName=com.example&ChannelID=c1&VersionName=1.2, appending the values as
		// they are.
		String Param = "";
		Param += "VersionCode=" + VersionCode + "&";
		Param += "PkgName=" + PkgName + "&";
		Param += "ChannelID=" + ChannelID + "&";
		Param += "VersionName=" + VersionName;
		String paramContent = PostRequest(checkEnableURL, Param);
		// A null or empty reply sends no message, so defaultAdvCode stays 0 and no ads open.
		if (!TextUtils.isEmpty(paramContent)) {
			// The match is exact and case-sensitive, and a nonempty reply equal to neither name
			// keeps ADV_CODE_BAIDU.
			int advCode = ADV_CODE_BAIDU;
			if (paramContent.equals(ADV_NAME_BAIDU)) {
				advCode = ADV_CODE_BAIDU;
			}
			if (paramContent.equals(ADV_NAME_DOMO)) {
				advCode = ADV_CODE_DOMO;
			}
			Message msg = mHandler.obtainMessage(advCode);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Post请求，成功时返回响应内容，否则返回null
	 */
	private String PostRequest(String urlstr, String PostData) {
		// Body lines are concatenated without their line breaks, so a reply "Domo\n" arrives as
		// "Domo".
		String response = "";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlstr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/html");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Charsert", "UTF-8");
			// Only the connect step is bounded at 10 seconds; no read timeout is set.
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.connect();

			OutputStream out = conn.getOutputStream();
			byte[] data = PostData.getBytes("UTF-8");
			out.write(data, 0, data.length);

			int RequestCode = conn.getResponseCode();
			// For error statuses, getInputStream throws IOException, which falls to the catch
			// below and yields null.
			InputStreamReader in = new InputStreamReader(conn.getInputStream());
			BufferedReader buffer = new BufferedReader(in);

			String inputLine = null;

			while (((inputLine = buffer.readLine()) != null)) {
				response += inputLine;
			}

			in.close();
			out.flush();
			out.close();
			// Only HTTP 200 returns the body; any other status returns null even though the body
			// was read.
			if (RequestCode == HttpURLConnection.HTTP_OK) {
				Log.i("DomoADV Post=>Code:" + RequestCode,
						response);
				return response;
			} else {
				Log.i("DomoADV Post=>Code:" + RequestCode,
						urlstr);
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		} catch (IllegalStateException e) {
			Log.e(TAG, e.toString());
		} finally {
			// Disconnect runs on every path, including the returns inside the try.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}
}
