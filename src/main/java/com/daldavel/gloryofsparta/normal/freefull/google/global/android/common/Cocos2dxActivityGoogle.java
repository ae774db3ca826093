/*
 * Connects a Cocos2d-x activity to Google Play in-app billing and license checking.
 * initGoogleBilling loads the saved restore flags and builds the shared static IabHelper. Once
 * setup succeeds, it queries the inventory. The inventory listener restores the first owned
 * permanent item, sets its restore flag, and starts consuming the first owned consumable.
 * googleIAPBuy maps a game item id to a Play SKU and launches the purchase flow; its listener
 * either consumes the purchase or records success in m_BillingResult (0 pending, 1 success, -1
 * failure), logging each step through AMCon. initGoogleLicenseCheck runs an asynchronous license
 * check whose callback hides the progress indicator and, on denial, offers only an exit dialog.
 */
package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.util.IabHelper;
import com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.util.IabResult;
import com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.util.Inventory;
import com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.util.Purchase;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.melmedex.appsmoacenter.AppsmoaCenterConnector;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Subclasses implement the exit, restore, refund and language hooks, and must set GLORYOFSPARTA
 * and AMCon before the billing or license code runs.
 */
public abstract class Cocos2dxActivityGoogle extends Cocos2dxActivity implements ManoDefinedVariables{
	// salt for the license cache obfuscator
	protected static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };

	protected static final String GAMEINDEX = "2222"; 
	protected static final String APPID = "com.daldavel.gloryofsparta.normal.freefull.google.global.android.common";

	protected LicenseCheckerCallback mLicenseCheckerCallback;
	/**
	 * Created by initGoogleLicenseCheck. Whichever callback method fires releases it with
	 * onDestroy.
	 */
	protected LicenseChecker mChecker;
	/**
	 * Not assigned in this class, but every listener and onActivityResult dereferences it, so it
	 * must be set before billing starts.
	 */
	protected static AppsmoaCenterConnector AMCon;
	
	/**
	 * Licensing key handed to LicenseChecker; the billing helper gets a separate key inside
	 * initGoogleBilling.
	 */
	protected static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgwguBggbK+/1+5tBNfdynL/Kb7AlR1kty86bPkMsvY659Ar/DzfP1xuRuukVlmZ+S5HsfcarebUPmb8rSmZFjysfyDZxLDWzQMzTJxwdhgYJRcm7UqOu7X5fJGnrcCXqeiaAQeGqDMVrl9wbHBn1VadYrihGqnXY1tqcJLnODv4vvWlaGVb/hn7FCEqfePdRhcpJqvne722V04kYk32qRRGnUfv65x9tQk50Vl2Ur+F4Oapq7SVRwqDei8TlSRwboqo3BiMk61+fz5dIZGCCPqqjDjp6s8BQsumlTjer8Q4VE9zTQCTyBSoJgBbz0vLRZ40UD/o/KqNq9C+omF1ezwIDAQAB";

	/**
	 * Used as the activity for IabHelper, LicenseChecker, the purchase launch and the dialogs, so
	 * it must be non-null before initGoogleBilling, initGoogleLicenseCheck or googleIAPBuy.
	 */
	protected gloryofsparta GLORYOFSPARTA;
	protected static final String DB_INITIALIZED = "db_initialized";

	/**
	 * Must run before any purchase, because it creates mHelper and mHandler. Setup and the
	 * inventory query finish later on listeners, so this method returns before the listener
	 * changes any restore flag.
	 */
	protected void initGoogleBilling()
	{
		// DB 초기화 
		loadData();

		// GOOGLE BILLING SETTING
		String base64EncodedPublicKey= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCQIweF6HmzKFneknP9IbrOKfI51Of/Jrxlse3ARdcmnGv/UzkIN+nA1gipVIb1MBgcFK6IXKkvAmuPYpUzMtqy11JQjKosS0vNamWl0AsYtwnifAQGUEY0SzvW/o0liDHWrjEMMYU02kQPBdnGZ+V3YtApXC96pp4X7CkgBiSzDQIDAQAB";


		// Created on the calling thread. displayResult posts through it, so the license callback
		// relies on this method having run first.
		mHandler = new Handler();

		// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(GLORYOFSPARTA, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set this to false).
		mHelper.enableDebugLogging(false);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
					// On failure no inventory query runs, so nothing is restored or consumed this
					// session, while mHelper stays assigned.
					return;
				}
				else
				{
					// IAB is fully set up. Now, let's get an inventory of stuff we own.
					Log.d(TAG, "Setup successful. Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener);

				}

			}
		});

		// save the restore flags
		saveData();
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Handles the restore pass. Of the eight permanent SKUs, only the first owned in this
		// order is restored; for example, owning both .herobrasidas and .addskill restores only
		// .herobrasidas. Consumables are then checked the same way, independently of that chain.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				// A failed query logs an empty SKU with price 0.0 and returns before any restore
				// or consume.
				AMCon.serverIAPLog("","0.0", "Restore Fail", ""+result);
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// restore one permanent item that we own
			if(inventory.hasPurchase(APPID + ".heropausanias")){
				// doRestoreItem is the subclass hook that applies the item, and the flag set just
				// after is what saveData persists.
				doRestoreItem(APPID + ".heropausanias");			
				AMCon.serverIAPLog(APPID + ".heropausanias", "0.0", "Restore PAUSANIAS", "[" + result + "]"); // server log
				m_Restore_PAUSANIAS = 1;
			}else  if(inventory.hasPurchase(APPID + ".herobrasidas")){
				doRestoreItem(APPID + ".herobrasidas");
				AMCon.serverIAPLog(APPID + ".herobrasidas", "0.0", "Restore BRASIDAS", "[" + result + "]"); // server log
				m_Restore_BRASIDAS = 1;
			}else  if(inventory.hasPurchase(APPID + ".herogylippos")){
				doRestoreItem(APPID + ".herogylippos");
				AMCon.serverIAPLog(APPID + ".herogylippos", "0.0", "Restore GYLIPPOS", "[" + result + "]"); // server log
				m_Restore_GYLIPPOS = 1;
			}else  if(inventory.hasPurchase(APPID + ".heroagesilaos")){
				doRestoreItem(APPID + ".heroagesilaos");
				AMCon.serverIAPLog(APPID + ".heroagesilaos", "0.0", "Restore AGESILAOS", "[" + result + "]"); // server log
				m_Restore_AGESILAOS = 1;
			}else  if(inventory.hasPurchase(APPID + ".addtroops")){
				doRestoreItem(APPID + ".addtroops");
				AMCon.serverIAPLog(APPID + ".addtroops", "0.0", "Restore TROOP", "[" + result + "]"); // server log
				m_Restore_TROOP = 1;
			}else  if(inventory.hasPurchase(APPID + ".addskill")){
				doRestoreItem(APPID + ".addskill");
				AMCon.serverIAPLog(APPID + ".addskill", "0.0", "Restore SKILL", "[" + result + "]"); // server log
				m_Restore_SKILL = 1;
			}else  if(inventory.hasPurchase(APPID + ".addtroops2")){
				doRestoreItem(APPID + ".addtroops2");
				AMCon.serverIAPLog(APPID + ".addtroops2", "0.0", "Restore TROOP2", "[" + result + "]"); // server log
				m_Restore_TROOP2 = 1;
			}else  if(inventory.hasPurchase(APPID + ".addskill2")){
				doRestoreItem(APPID + ".addskill2");
				AMCon.serverIAPLog(APPID + ".addskill2", "0.0", "Restore SKILL2", "[" + result + "]"); // server log
				m_Restore_SKILL2 = 1;
			}

			//        	consume goods if exist !!!
			if(inventory.hasPurchase(APPID + ".premiumgold")){
				// The consume result arrives in mConsumeFinishedListener, which sets
				// m_BillingResult to 1 on success even though no purchase was started in this
				// pass.
				mHelper.consumeAsync(inventory.getPurchase(APPID + ".premiumgold"), mConsumeFinishedListener);
				AMCon.serverIAPLog(APPID + ".premiumgold", "0.0", "Restore PREMIUMGOLD", "[" + result + "]"); // server log
			}else if(inventory.hasPurchase(APPID + ".largegold")){
				mHelper.consumeAsync(inventory.getPurchase(APPID + ".largegold"), mConsumeFinishedListener);
				AMCon.serverIAPLog(APPID + ".largegold", "0.0", "Restore LARGEGOLD", "[" + result + "]"); // server log
			}else if(inventory.hasPurchase(APPID + ".mediumgold")){
				mHelper.consumeAsync(inventory.getPurchase(APPID + ".mediumgold"), mConsumeFinishedListener);
				AMCon.serverIAPLog(APPID + ".mediumgold", "0.0", "Restore MEDIUMGOLD", "[" + result + "]"); // server log
			}else if(inventory.hasPurchase(APPID + ".largesack")){
				mHelper.consumeAsync(inventory.getPurchase(APPID + ".largesack"), mConsumeFinishedListener);
				AMCon.serverIAPLog(APPID + ".largesack", "0.0", "Restore LARGESACK", "[" + result + "]"); // server log
			}else if(inventory.hasPurchase(APPID + ".mediumsack")){
				mHelper.consumeAsync(inventory.getPurchase(APPID + ".mediumsack"), mConsumeFinishedListener);
				AMCon.serverIAPLog(APPID + ".mediumsack", "0.0", "Restore MEDIUMSACK", "[" + result + "]"); // server log
			}else if(inventory.hasPurchase(APPID + ".smallsack")){
				mHelper.consumeAsync(inventory.getPurchase(APPID + ".smallsack"), mConsumeFinishedListener);
				AMCon.serverIAPLog(APPID + ".smallsack", "0.0", "Restore SMALLSACK", "[" + result + "]"); // server log
			}else{
				// Reached only when no consumable is owned; it does not depend on the
				// permanent-item chain above.
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			}


		}
	};

	// Listener that's called when we finish a purchase flow
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Sets m_BillingResult to 1 for an already-owned item or a permanent item, and to -1 on
		// failure. For a consumable it stays 0 until consumption finishes.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// Response 7 is the billing API's item-already-owned code. It is treated as success
			// and logged under g_ItemID with no purchase object.
			if (result.getResponse()==7){
				m_BillingResult = 1;
				AMCon.serverIAPLog(g_ItemID, "0.0", "Item Already Owned", "[" + result + "]"); // server log
			} else if (result.isFailure()) {
				complain("Error purchasing: " + result);

				m_BillingResult = -1;

				// Logs the SKU, its dollar price from getCostForItemInDollor and the raw purchase
				// JSON.
				AMCon.serverIAPLog(purchase.getSku(), getCostForItemInDollor(purchase.getSku()), "Purchase Finished Error", "[" + result + "]" +purchase.getOriginalJson() ); // server log
				return;
			}
			else {
				// 결제 완료 후 후처리
				Log.d(TAG, "Purchase successful.");
				
				// 소모되는 아이템은 완료 처리 한다.
				if(!isItemPermanentUse(purchase.getSku())){
					// The consume-or-keep choice comes from isItemPermanentUse, which reads
					// g_ItemID (the game id saved by googleIAPBuy) rather than the SKU passed in.
					Log.d(TAG, "Purchase done unmanaged item. " + purchase.getSku() + " consumption.");
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
				else{
					m_BillingResult = 1;
					AMCon.serverIAPLog(purchase.getSku(), getCostForItemInDollor(purchase.getSku()), "Purchase Finished", "[" + result + "]" +purchase.getOriginalJson() ); // server log
				}
					
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Both outcomes log through AMCon. Only success changes m_BillingResult, so a failed
		// consume leaves whatever value it held, normally 0 from googleIAPBuy.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (result.isSuccess() == true) {
				// successfully consumed, so we apply the effects of the item
				// in the model
				m_BillingResult = 1;
				Log.d(TAG, "Consumption successful. Provisioning.");
				AMCon.serverIAPLog(purchase.getSku(), getCostForItemInDollor(purchase.getSku()), "Consume Finished", "[" + result + "]" +purchase.getOriginalJson() ); // server log
			}
			else {
				complain("Error while consuming: " + result);
				AMCon.serverIAPLog(purchase.getSku(), getCostForItemInDollor(purchase.getSku()), "Consume Error", "[" + result + "]" +purchase.getOriginalJson() ); // server log
			}
			
			Log.d(TAG, "End consumption flow.");
		}
	};

	void complain(String message) {
	}

	/**
	 * Each restore flag stays 0 until the inventory listener finds that item owned, then becomes
	 * 1; saveData and loadData keep the flags across runs.
	 */
	public int m_Restore_SKILL = 0;
	public int m_Restore_SKILL2 = 0;    
	public int m_Restore_TROOP = 0;
	public int m_Restore_TROOP2 = 0;
	public int m_Restore_AGESILAOS = 0;
	public int m_Restore_GYLIPPOS = 0;
	public int m_Restore_BRASIDAS = 0;
	public int m_Restore_PAUSANIAS = 0;

	/**
	 * Writes each flag under a short key, for example m_Restore_SKILL as "rs1" and
	 * m_Restore_TROOP2 as "rt2". These keys must match loadData exactly.
	 */
	void saveData() {

		SharedPreferences.Editor spe = getPreferences(MODE_PRIVATE).edit();
		spe.putInt("rs1", m_Restore_SKILL);
		spe.putInt("rs2", m_Restore_SKILL2);
		spe.putInt("rt1", m_Restore_TROOP);
		spe.putInt("rt2", m_Restore_TROOP2);
		spe.putInt("ra", m_Restore_AGESILAOS);
		spe.putInt("rg", m_Restore_GYLIPPOS);
		spe.putInt("rb", m_Restore_BRASIDAS);
		spe.putInt("rp", m_Restore_PAUSANIAS);
		// commit writes synchronously and its boolean result is ignored.
		spe.commit();
	}

	void loadData() {

		// getPreferences gives this activity's own preference file. A missing key reads as 0, so a
		// first run starts with every flag cleared.
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		m_Restore_SKILL = sp.getInt("rs1", 0);
		m_Restore_SKILL2 = sp.getInt("rs2", 0);
		m_Restore_TROOP = sp.getInt("rt1", 0);
		m_Restore_TROOP2 = sp.getInt("rt2", 0);
		m_Restore_AGESILAOS = sp.getInt("ra", 0);
		m_Restore_GYLIPPOS = sp.getInt("rg", 0);
		m_Restore_BRASIDAS = sp.getInt("rb", 0);
		m_Restore_PAUSANIAS = sp.getInt("rp", 0);
	}

	/**
	 * Passed to launchPurchaseFlow. onActivityResult offers every result to mHelper, which decides
	 * whether the result belongs to this flow.
	 */
	static final int RC_REQUEST = 10001; // arbitrary request code for the purchase flow
	/**
	 * Static, so one helper is shared by every instance of this class. stopGoogleBilling disposes
	 * it and sets it to null.
	 */
	protected static IabHelper mHelper = null;
	/**
	 * Holds 0 while a purchase is pending, 1 on success and -1 on failure; googleIAPBuy resets it
	 * to 0 before each launch.
	 */
	protected int m_BillingResult = 0;
	/**
	 * Game item id of the latest googleIAPBuy call, read by isItemPermanentUse and by the
	 * already-owned and onActivityResult logs.
	 */
	protected String g_ItemID = "";



	protected String TAG = "gloryofsparta_IAP";
	/**
	 * Passed as the developer payload of every purchase launch, and null as declared.
	 */
	protected String mPayloadContents = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		AMCon.serverIAPLog(g_ItemID, "0.0", "onActivityResult", requestCode + "," + resultCode + "," + data); // server log

		try{
			if(mHelper.handleActivityResult(requestCode, resultCode, data) == false){
				super.onActivityResult(requestCode, resultCode, data);
			}
			else{
				Log.d(TAG, "onActivityResult handled by IABUtil.");
			}
		}catch(Exception e){}
	}

	// method
	protected abstract void doExit(); 
	protected abstract void doRestoreInventoryStart();
	/**
	 * Applies a restored permanent item, given its full Play SKU (APPID plus suffix).
	 */
	protected abstract void doRestoreItem(String Item);
	protected Handler mHandler;
	public abstract void googleIAPRefund(String Item);
	ProgressDialog pDlg = null;


	/**
	 * Calls dispose only when a helper exists. Nulling the shared static makes later purchase
	 * launches throw, so googleIAPBuy then reports -1.
	 */
	protected void stopGoogleBilling()
	{
		try{
			if(mHelper != null) mHelper.dispose();
			mHelper = null;
		}catch(Exception e){
		}
	}

	/**
	 * Starts the purchase of one of the IAP_ITEM_* ids under its _FORGOOGLE SKU. The result comes to
	 * mPurchaseFinishedListener and ends in m_BillingResult; a launch that fails gives -1.
	 */
	public void googleIAPBuy(String Item)
	{
		// Saved before launch so the listeners and isItemPermanentUse know which game item is
		// being bought.
		g_ItemID = Item;
		m_BillingResult = 0;
		// Maps the game id to its Play SKU; for example, IAP_ITEM_TROOP gives
		// IAP_ITEM_TROOP_FORGOOGLE. An id matching none of the fourteen gives the empty string,
		// which is still passed to launchPurchaseFlow.
		String SKU = (Item.equals(IAP_ITEM_PAUSANIAS)) ? IAP_ITEM_PAUSANIAS_FORGOOGLE :
			(Item.equals(IAP_ITEM_BRASIDAS)) ? IAP_ITEM_BRASIDAS_FORGOOGLE :
				(Item.equals(IAP_ITEM_GYLIPPOS)) ? IAP_ITEM_GYLIPPOS_FORGOOGLE :
					(Item.equals(IAP_ITEM_AGESILAOS)) ? IAP_ITEM_AGESILAOS_FORGOOGLE :
						(Item.equals(IAP_ITEM_TROOP)) ? IAP_ITEM_TROOP_FORGOOGLE :
							(Item.equals(IAP_ITEM_SKILL)) ? IAP_ITEM_SKILL_FORGOOGLE :
								(Item.equals(IAP_ITEM_TROOP2)) ? IAP_ITEM_TROOP2_FORGOOGLE :
									(Item.equals(IAP_ITEM_SKILL2)) ? IAP_ITEM_SKILL2_FORGOOGLE :
										(Item.equals(IAP_ITEM_PREMIUMGOLD)) ? IAP_ITEM_PREMIUMGOLD_FORGOOGLE :
											(Item.equals(IAP_ITEM_LARGEGOLD)) ? IAP_ITEM_LARGEGOLD_FORGOOGLE :
												(Item.equals(IAP_ITEM_MEDIUMGOLD)) ? IAP_ITEM_MEDIUMGOLD_FORGOOGLE :
													(Item.equals(IAP_ITEM_LARGESACK)) ? IAP_ITEM_LARGESACK_FORGOOGLE :
														(Item.equals(IAP_ITEM_MEDIUMSACK)) ? IAP_ITEM_MEDIUMSACK_FORGOOGLE :
															(Item.equals(IAP_ITEM_SMALLSACK)) ? IAP_ITEM_SMALLSACK_FORGOOGLE : "";
		try{
			// RC_REQUEST ties the later onActivityResult back to this flow. An exception here, for
			// example from a null mHelper, sets -1 at once instead of waiting for the listener.
			mHelper.launchPurchaseFlow(GLORYOFSPARTA, SKU, RC_REQUEST, mPurchaseFinishedListener, mPayloadContents);
		}catch(Exception e){
			m_BillingResult = -1;
		}
	}

	protected abstract int GetLanguageCode();
	protected void initGoogleLicenseCheck()
	{
		mLicenseCheckerCallback = new MyLicenseCheckerCallback(); 

		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);          
		String deviceId = tm.getDeviceId();

		mChecker = new LicenseChecker(
				GLORYOFSPARTA, new ServerManagedPolicy(GLORYOFSPARTA,
						new AESObfuscator(SALT, this.getPackageName(), deviceId)),
						BASE64_PUBLIC_KEY);  // Your public licensing key.
		setProgressBarIndeterminateVisibility(true);

		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	/**
	 * Each of the three methods ends by calling mChecker.onDestroy. allow and dontAllow return
	 * early, skipping that call, when the activity is finishing.
	 */
	protected class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		public void allow(int reason) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// Should allow user access.
			if(GetLanguageCode() == LANG_KOREAN) 
			{
				displayResult("정상 인증되었습니다.");
			}
			else
			{
				displayResult("Authentication succeed. ");
			}

			mChecker.onDestroy();
		}

		public void dontAllow(int reason) {

			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			if(GetLanguageCode() == LANG_KOREAN) 
			{
				displayResult("정상 인증되지 않았습니다.");
			}
			else
			{
				displayResult("Authentication failed.");
			}

			// Should not allow access. In most cases, the app should assume
			// the user has access unless it encounters this. If it does,
			// the app should inform the user of their unlicensed ways
			// and then either shut down the app or limit the user to a
			// restricted set of features.
			if(GetLanguageCode() == LANG_KOREAN) 
			{
				// The dialog cannot be cancelled and its only button calls finish, so a denied
				// license ends the activity once the user taps it.
				new AlertDialog.Builder(GLORYOFSPARTA)
				.setIcon(R.drawable.icon)
				.setTitle("알림")
				.setMessage("인증되지 않았습니다.").setCancelable(false)
				.setPositiveButton("종료하기", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						finish();
					}
				})
				.create().show();
			}
			else
			{
				new AlertDialog.Builder(GLORYOFSPARTA)
				.setIcon(R.drawable.icon)
				.setTitle("Notification")
				.setMessage("Authentication failed.").setCancelable(false)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					} }).create().show();
			}
			mChecker.onDestroy();
		}

		/**
		 * An error shows nothing and never calls displayResult, so the progress bar stays visible;
		 * only the checker is released.
		 */
		public void applicationError(int errorCode) {
			mChecker.onDestroy();
		}
	}

	/**
	 * Returns the product code paired with one of the thirteen ids below, or "" for any other id.
	 * These ids are not the Play SKUs that googleIAPBuy launches.
	 */
	protected String getPID(String ITEM){
		return	(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.pausanias_")) ? "Q02D10306149" :
					(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.brasidas_")) ? "Q02D10306150" : 
						(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.gylippos_")) ? "Q02D10306151" :
							(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.agesilaos_")) ? "Q02D10306152" :
								(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.troop_")) ? "Q02D10306153" :
									(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.skill_")) ? "Q02D10306154" :
										(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.troopslot2")) ? "Q02D10322028" :
											(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.skillslot2")) ? "Q02D10322029" :
												(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.lagegold")) ? "Q02D10306155" :
													(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.mediumgold")) ? "Q02D10306156" : 
														(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.lagesack")) ? "Q02D10306157" :
															(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.mediumsack")) ? "Q02D10306158" :
																(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.smallsack")) ? "Q02D10306159" : "";


	}

	/**
	 * Uses the same thirteen ids as getPID, mapped to price strings with thousands separators. For
	 * example, the mediumgold id gives "22,000", and unknown ids give "".
	 */
	protected String getCostForItem(String ITEM){
		String retCost = (ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.pausanias_")) ? "1,100" :
			(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.brasidas_")) ? "1,100" : 
				(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.gylippos_")) ? "1,100" :
					(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.agesilaos_")) ? "1,100" :
						(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.troop_")) ? "1,100" :
							(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.skill_")) ? "1,100" :
								(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.troopslot2")) ? "1,100" :
									(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.skillslot2")) ? "1,100" :
										(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.lagegold")) ? "55,000" :
											(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.mediumgold")) ? "22,000" :
												(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.lagesack")) ? "11,000" :
													(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.mediumsack")) ? "5,500" :
														(ITEM.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.smallsack")) ? "1,100" : "";

		return retCost;
	}

	/**
	 * Keyed by the full Play SKU (APPID plus suffix), the same form the inventory listener checks.
	 * For example, APPID + ".largegold" gives "49.99", and anything else gives "".
	 */
	protected String getCostForItemInDollor(String ITEM){
		String retCost = (ITEM.equals(APPID + ".heropausanias")) ? "0.99" :
			(ITEM.equals(APPID + ".herobrasidas")) ? "0.99" : 
				(ITEM.equals(APPID + ".herogylippos")) ? "0.99" :
					(ITEM.equals(APPID + ".heroagesilaos")) ? "0.99" :
						(ITEM.equals(APPID + ".addtroops")) ? "0.99" :
							(ITEM.equals(APPID + ".addskill")) ? "0.99" :
								(ITEM.equals(APPID + ".addtroops2")) ? "0.99" :
									(ITEM.equals(APPID + ".addskill2")) ? "0.99" :
										(ITEM.equals(APPID + ".premiumgold")) ? "99.99" :
											(ITEM.equals(APPID + ".largegold")) ? "49.99" :
												(ITEM.equals(APPID + ".mediumgold")) ? "19.99" :
													(ITEM.equals(APPID + ".largesack")) ? "9.99" :
														(ITEM.equals(APPID + ".mediumsack")) ? "4.99" :
															(ITEM.equals(APPID + ".smallsack")) ? "0.99" : "";

		return retCost;
	}

	

	// 소모되지 않는 영구 아이템인지 g_ItemID로 검사한다.
	protected boolean isItemPermanentUse(String ITEM){
		// True only when g_ItemID equals one of the eight permanent ids. Any other value sends a
		// finished purchase to consumption instead of direct success.
		boolean ret =  g_ItemID.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.pausanias_") || 
						g_ItemID.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.brasidas_") || 
						g_ItemID.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.gylippos_") || 
						g_ItemID.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.agesilaos_") || 
						g_ItemID.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.troop_") || 
						g_ItemID.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.skill_") || 
						g_ItemID.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.troopslot2") || 
						g_ItemID.equals("com.daldavel.gloryofsparta.sandblood.freefull.apple.global.ios.iphone.skillslot2") ;

		return ret;
	}

	/**
	 * Posts to mHandler so the change runs on the thread that created the handler. The message
	 * text is never shown; only the progress indicator is hidden.
	 */
	private void displayResult(String result)
	{
		// do something in your main thread
		mHandler.post(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);
			}
		});

	}

}
