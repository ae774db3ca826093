// Stand-in for Google Play's in-app billing service (the Play Store's service that answers
// com.android.vending.billing.InAppBillingService.BIND). It answers unpaid: it owns nothing, and a
// buy returns a buy intent whose screen the host (a test or a start command) owns and plays. Only
// the host's own call addPurchase adds an owned purchase, signed with the host's own key;
// consumePurchase removes it.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BillingServiceStub extends Service {
	public static final String PACKAGE = "com.android.vending";
	private static final int RESULT_OK = 0, RESULT_ITEM_ALREADY_OWNED = 7, RESULT_ITEM_NOT_OWNED = 8;

	/** Owned purchases by SKU: purchase data, signature, token. */
	private final Map<String, String[]> owned = new LinkedHashMap<>();

	private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return RESULT_OK;
		}

		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle answer = new Bundle();
			if (owned.containsKey(sku)) {
				answer.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
				return answer;
			}
			Intent screen = new Intent(PACKAGE + ".billing.PURCHASE").setPackage(PACKAGE).putExtra("sku", sku);
			answer.putInt("RESPONSE_CODE", RESULT_OK);
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(BillingServiceStub.this, 0, screen, PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}

		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			ArrayList<String> data = new ArrayList<>(), signatures = new ArrayList<>();
			for (String[] purchase : owned.values()) {
				data.add(purchase[0]);
				signatures.add(purchase[1]);
			}
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", RESULT_OK);
			answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned.keySet()));
			answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
			return answer;
		}

		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			return owned.values().removeIf(purchase -> purchase[2].equals(purchaseToken)) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * The host's own call, for a purchase made on the buy screen: from now on the service owns sku, its
	 * purchase data signed (SHA1withRSA) with the host's key. Returns the result data of the buy screen.
	 */
	public Intent addPurchase(String sku, PrivateKey key) throws GeneralSecurityException {
		String token = UUID.randomUUID().toString();
		String data = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(key);
		signer.update(data.getBytes(StandardCharsets.UTF_8));
		String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		owned.put(sku, new String[] { data, signature, token });
		return new Intent().putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", signature);
	}

	/** The intent the billing client binds with. */
	public static Intent bindIntent() {
		return new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(PACKAGE);
	}

	public static ComponentName component() {
		return new ComponentName(PACKAGE, BillingServiceStub.class.getName());
	}

	/** What the package manager answers for bindIntent() while this service is installed. */
	public static ResolveInfo resolveInfo() {
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = PACKAGE;
		info.serviceInfo.name = BillingServiceStub.class.getName();
		return info;
	}
}
