package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

import com.melmedex.appsmoacenter.AppsmoaCenterConnector;

/**
 * The game's launcher activity.
 */
public class gloryofsparta extends Cocos2dxActivityGoogle {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GLORYOFSPARTA = this;

		AMCon = new AppsmoaCenterConnector(this);
		AMCon.setAppid(GAMEINDEX);
		AMCon.doInit();
		AMCon.serverLogin();

		// billing first: it creates mHandler, which the licence callback posts through
		initGoogleBilling();
		initGoogleLicenseCheck();
	}

	@Override
	protected void onDestroy() {
		// the inventory listener sets the restore flags after initGoogleBilling has saved them
		saveData();
		stopGoogleBilling();
		AMCon.serverLogout();
		super.onDestroy();
	}

	@Override
	protected void doExit() {
		finish();
	}

	@Override
	protected void doRestoreInventoryStart() {
		mHelper.queryInventoryAsync(mGotInventoryListener);
	}

	@Override
	protected void doRestoreItem(String Item) {
		Log.d(TAG, "Restored item: " + Item);
	}

	@Override
	public void googleIAPRefund(String Item) {
		AMCon.serverIAPLog(Item, getCostForItemInDollor(Item), "Refund", "");
	}

	@Override
	protected int GetLanguageCode() {
		return Locale.getDefault().getLanguage().equals("ko") ? LANG_KOREAN : 1;
	}
}
