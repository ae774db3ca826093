/*
 * Parses one purchase's signed JSON into its SKU and consume token, and keeps the text exactly as
 * it arrived.
 */
package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase, read from the purchase data (JSON) that the billing service signed.
 */
public class Purchase {
	private final String mOriginalJson;
	private final String mSku;
	private final String mToken;

	/**
	 * A missing productId or purchaseToken makes getString throw JSONException, which IabHelper
	 * turns into a bad-response result.
	 */
	Purchase(String jsonPurchaseInfo) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mToken = o.getString("purchaseToken");
	}

	public String getSku() { return mSku; }
	public String getOriginalJson() { return mOriginalJson; }
	String getToken() { return mToken; }

	@Override
	public String toString() {
		return "PurchaseInfo:" + mOriginalJson;
	}
}
