package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified in-app purchases that the user owns, by SKU.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) { return mPurchaseMap.containsKey(sku); }
	public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
