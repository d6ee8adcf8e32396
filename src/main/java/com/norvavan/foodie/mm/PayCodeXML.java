/*
 * Loads the pay-code table from the R.xml.mmpaycode resource into a map keyed by "fee&goodtype",
 * and answers lookups by fee and goods type. The constructor parses the resource once, and any
 * IOException is only logged. Each getter rebuilds the same key and reads one attribute of the
 * matching item.
 */
package com.norvavan.foodie.mm;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.norvavan.foodie.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析XML配置
 */
 @TargetApi(9) 
public class PayCodeXML {
	private Context context;
	/**
	 * The outer key is fee + "&" + goodtype, so fee 2 with goodtype gold gives "2&gold". The inner
	 * map holds that item's fee, code, price, goodtype and number attributes as strings.
	 */
	private Map<String, Map<String, String>> PayCode;

	public PayCodeXML(Context MainContext,String type) {
		this.context = MainContext;
		try {
			InitPayCodeMap(type);	
		} catch (IOException e) {
			Log.e("InitPayCodeMap", e.toString());
		}
		Log.i("PayCodeXML", "start ..........");
	}

	/**
	 * 加载XML配置文件
	 * 
	 * @throws IOException
	 */
	private void InitPayCodeMap(String type) throws IOException {
		// 通过此方法将xml文件转换为xml解析对象
				
		XmlResourceParser xrp = context.getResources().getXml(R.xml.mmpaycode);
		// The map is created before parsing, so a parse error leaves a partial map rather than
		// null.
		PayCode = new HashMap<String, Map<String, String>>();
		try {
			// 循环直到文档结束
			while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				// 如果遇到开始标签
				if (xrp.getEventType() == XmlResourceParser.START_TAG) {
					// 获取解析器当前指向的元素的名称
					String tagName = xrp.getName();
					Log.i("InitPayCodeMap", tagName);
					// 如果遇到item节点就读取其属性，以"金额&商品类型"为键保存
					if (tagName.equals("item")) {
						Map<String, String> map = new HashMap<String, String>();
						String fee = xrp.getAttributeValue(null, "fee");
						String GoodType = xrp.getAttributeValue(null, "goodtype");
						map.put("fee", fee);
						map.put("code", xrp.getAttributeValue(null, "code"));
						map.put("price", xrp.getAttributeValue(null, "price"));
						map.put("goodtype", GoodType);
						map.put("number", xrp.getAttributeValue(null, "number"));
						// A later item with the same fee and goodtype replaces the earlier one,
						// and a missing attribute is stored as null.
						PayCode.put(fee + "&" + GoodType, map);
					}
				}
				// next() is called for every event, so tags other than item, and text, are
				// skipped.
				xrp.next();
			}
		} catch (XmlPullParserException e) {
			Log.e("InitPayCodeMap", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("InitPayCodeMap", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 获取PayCode
	 * 
	 * @param Fee
	 *            金额
	 * @param GoodType
	 *            商品类型
	 */
	public String GetPayCode(String Fee,String GoodType) {
		String Val="";
		try {
			// An unknown key gives a null map; the NullPointerException from map.get is caught and
			// "" is returned.
			Map<String, String> map = PayCode.get(Fee + "&" + GoodType);
			Log.i("GetPayCode", PayCode.toString());
			Val = map.get("code");
		} catch (java.lang.NullPointerException e) {
			e.printStackTrace();
			Log.e("GetPayCode", e.toString());
		}
		return Val;
	}
	
	/**
	 * Unlike GetPayCode, an unknown key here throws NullPointerException to the caller.
	 */
	public String GetPrice(String Fee,String GoodType) {
		Map<String, String> map = PayCode.get(Fee + "&" + GoodType);
		return map.get("price");
	}
	
	public String GetGoodType(String Fee,String GoodType) {
		Map<String, String> map = PayCode.get(Fee + "&" + GoodType);
		return map.get("goodtype");
	}
	
	/**
	 * Returns "" for an unknown key, which MMOrderResult then reports as GoodNumber.
	 */
	public String GetGoodNumber(String Fee,String GoodType) {
		String Val="";
		try {
			Map<String, String> map = PayCode.get(Fee + "&" + GoodType);
			Val = map.get("number");
		} catch (java.lang.NullPointerException e) {
			e.printStackTrace();
			Log.e("GetGoodNumber", e.toString());
		}
		return Val;
	}
}
