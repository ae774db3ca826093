/*
 * Collects device and app details, then reports logins, logouts, play sessions, purchases and ad
 * clicks to a remote server and fetches ad banner settings, each as a blocking HTTP POST on the
 * calling thread. The constructor stores the Context and probes connectivity. doInit fills the
 * shared device fields and sets the inited state, which serverLogin requires; serverLogout in turn
 * requires a completed login. Every request method first calls checkNetwork, which refreshes the
 * shared isConnected flag, and returns quietly when offline. Most requests send a JSON body built
 * from the shared fields, while doVersionCheck sends URL-encoded form data; request failures are
 * caught and printed only in debug mode.
 */
package com.melmedex.appsmoacenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AppsmoaCenterConnector extends Util {	
	
	/**
	 * Lifecycle values held in m_State: doInit sets ST_INITED, serverLogin moves to ST_LOGIN and
	 * serverLogout to ST_LOGOUT. A second serverLogin is refused after a login or a logout unless
	 * doInit runs again first.
	 */
	private final int ST_BEFOREINIT = 0;
	private final int ST_INITED = 1;
	private final int ST_LOGIN = 2;
	private final int ST_LOGOUT = 3;
	
	private int m_State = ST_BEFOREINIT;	

	private Context context = null;
	/**
	 * Written by checkNetwork and read by every request method right after that call; if
	 * checkNetwork throws before assigning, the previous value stays and is what the caller acts
	 * on.
	 */
	private boolean isConnected = false;
	
	/**
	 * Appears in every debug line and is returned by getVersion.
	 */
	private final String m_AppsmoaCenterVersion = "1.0.0";	//const	
	/**
	 * Base for every endpoint; all requests use the v3 paths except doVersionCheck, which uses v2.
	 */
	private final String m_Server_Mobile_Dir = "http://www.mobile-center.example:30288/center/jsp/m";

	private boolean m_DebugMode = false;
	
	private String m_AppId = "";
	/**
	 * Sent only by doVersionCheck, as appvercode.
	 */
	private int m_AppVersionCode = 1;
	/**
	 * Defaults to "all"; appended to the version string by getAppVersion and sent on its own as
	 * market by the purchase log, the ad fetches and the version check.
	 */
	private String m_Market = "all";
	private String m_AppVer = "";
	private String m_UserID = "";
	private String m_Device_OS = "";
	private String m_Device_Model = "";
	private String m_Device_Country = "";
	private String m_Device_Lang = "";
	
	/**
	 * Sent as numbers only by the three ad fetches; they stay 0 unless the setters run before
	 * those calls.
	 */
	private int m_Screen_Width = 0;
	private int m_Screen_Height = 0;

	/**
	 * Server-assigned number taken from m_no on login and sent back as no on logout; a negative
	 * value makes serverLogout skip the request.
	 */
	private int m_login_no = 0;
	public long m_login_ctime = 0;	

	// ad 
	public int m_ExitWinAD_no = 0;
	/**
	 * Filled by getAdBannerForExitWindow. On a failed request m_ExitWinAD_no becomes -1 while the
	 * URLs keep whatever they held before; when offline nothing changes at all.
	 */
	public String m_ExitWinAD_banner_url = "";
	public String m_ExitWinAD_link_url = "";
	
	/**
	 * Same pattern as the exit-window fields, filled by getAdBannerForNewsBanner.
	 */
	public int m_NewsAD_no = 0;
	public String m_NewsAD_banner_url = "";
	public String m_NewsAD_link_url = "";	
	
	// ad2
	public int m_ADmob_no = 0;
	/**
	 * Same pattern again, filled by getAdmobSetting.
	 */
	public String m_ADmob_banner_url = "";
	public String m_ADmob_link_url = "";		
	//===========================================
	
	public AppsmoaCenterConnector(Context CONTEXT)
	{
		// m_DebugMode is still false during construction, since setDebugMode cannot run before the
		// constructor, so this line and the network-status line print nothing.
		printDebugText("Playhub Center Module이 생성되었습니다.");
		
		context = CONTEXT;
		
		// Beyond the debug line, this call initialises isConnected so the flag reflects the
		// network from construction on.
		boolean TF = checkNetwork();
		
		printDebugText("네트워크 상태 : " + TF);
	}
	
	public void setScreenWidth(int SCRW) {  m_Screen_Width = SCRW; }	
	public void setScreenHeight(int SCRH) { m_Screen_Height = SCRH; }	
	
	/*****************************************************************************************
	 * init
	 ******************************************************************************************/
	public void doInit() {
		
		try {
			// The first Google account name is passed through SecurityUtil.encryptBlowfish and
			// SecurityUtil.toHexString to form the user id; any exception leaves m_UserID as it
			// was.
			byte[] DD1 = SecurityUtil.encryptBlowfish(getUsername(), "BLOWFISH_KEY_PLACEHOLDER");
			setDeviceUserID(SecurityUtil.toHexString(DD1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Falls back to the SIM-based id when the account step gave nothing. getMyPhoneNumber
		// returns "" when it fails, so m_UserID can still end up empty. For example, SIM country
		// "us" and line number "5550100" give "us_5550100".
		if(getDeviceUserID() == null || getDeviceUserID().equals("")) {
			setDeviceUserID(getMyPhoneNumber());
		}	
		
		// Prefixes the Android release, so release "4.4" gives "And:4.4".
		setDeviceOS("And:" + Build.VERSION.RELEASE);
		// The "" + concatenation turns a null into the text "null" rather than leaving the field
		// null.
		setDeviceModel("" + Build.MODEL);
		
		// SIM country, or a locale-derived code when the SIM yields an empty string.
		setDeviceCountry(getSimCountryIso());
		
		// getISO3Language gives the three-letter ISO 639-2 code, such as "eng" for an English
		// locale.
		setDeviceLanguage("" + Locale.getDefault().getISO3Language());
		
		printDebugText("init() 되었습니다.");
		
		// Runs only after all device fields are set, because serverLogin checks this state before
		// sending them.
		setState(ST_INITED);
	}
	
	private void setState(int ST) { m_State = ST; }
	private int getState() { return m_State; }
	
	
	/*****************************************************************************************
	 * setDebugMode / isDebugMode / printDebugText
	 ******************************************************************************************/		
	public void setDebugMode(boolean TF) { m_DebugMode = TF; }
	private boolean isDebugMode() { return m_DebugMode;	}
	/**
	 * Output goes to standard output with the module version prefixed, and only while debug mode
	 * is on.
	 */
	private void printDebugText(String TEXT) {
		if(isDebugMode()){
			System.out.println(" Playhub Center Module("+m_AppsmoaCenterVersion+") : " + TEXT);
		}
	}
	
	public String getVersion() { return m_AppsmoaCenterVersion; }

	/*****************************************************************************************
	 * setting values
	 ******************************************************************************************/		
	public void setAppid(String APPID) { m_AppId = APPID; }
	
	public void setAppVersionCode(int VCODE) { m_AppVersionCode = VCODE; }
	public void setMarket(String MARKET) { m_Market = MARKET; }
	
	public void setAppVersion(String VERSION) { m_AppVer = VERSION; }	
	/**
	 * Sent as appver by most requests. With m_AppVer "1.2" and market "all", this gives "D1.2_all"
	 * in debug mode and "1.2_all" otherwise.
	 */
	public String getAppVersion() { return ((m_DebugMode == true)? "D" + m_AppVer + "_" + m_Market : m_AppVer + "_" + m_Market); }
	
	// 계정 정보 가져오기
	private String getUsername(){
	 // Gathers the names of all "com.google" accounts and returns the first one, or null when
	 // there are none.
	 AccountManager manager = AccountManager.get(context); 
	 Account[] accounts = manager.getAccountsByType("com.google"); 
	 List<String> possibleEmails = new LinkedList<String>();

	 for (Account account : accounts) {
	   possibleEmails.add(account.name);
	 }
	 if(!possibleEmails.isEmpty() && possibleEmails.get(0) != null){
	     return possibleEmails.get(0);
	 }else
	     return null;
	}
	 
	// WIFI ADDRESS
	private String getWifiMacAdress() {	
	    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);      
	    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();    
	    String wMac = wifiInfo.getMacAddress();    
	    return wMac;
	}	
	
	// 폰번호 가져오기	
	private String getMyPhoneNumber(){
		// Stays "" if any telephony call below throws, so callers get an empty id rather than an
		// exception.
		String RESULT_UNIQID = "";
		
	    try {
		TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);    	    
		String mPhoneNumber = tMgr.getLine1Number();
		String SIMISO = getSimCountryIso();
		// A null or empty line number falls back to the device id; a null device id becomes the
		// text "null" through concatenation.
		if(mPhoneNumber == null) mPhoneNumber = "" + tMgr.getDeviceId();
		if(mPhoneNumber.equals("")) mPhoneNumber = "" + tMgr.getDeviceId();     
		// Adds the SIM country as a prefix only when getSimCountryIso produced one.
		if (SIMISO.equals("")){    			 
			   RESULT_UNIQID = mPhoneNumber;    		 
		 }else{    			 
			 RESULT_UNIQID = SIMISO + "_" + mPhoneNumber;
		 }
 	    } catch (Exception eee){
 	    	printDebugText("ERROR getMyPhoneNumber() : " + eee);
 	    }
	    
	    return RESULT_UNIQID;    
	}
		
	private String getSimCountryIso() {
		// Empty by default, so an exception from the telephony call leads straight to the locale
		// fallback below.
		String mPhoneNumber = "";
		try { 
			TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);    	    
			// The "" + concatenation turns a null result into "null", which is not empty, so the
			// fallback runs only on an empty result or an exception.
			mPhoneNumber = ""+ tMgr.getSimCountryIso();
		} catch (Exception eee){
			printDebugText("ERROR getSimCountryIso() : " + eee);
		}
		if(mPhoneNumber.equals("")) {
			// Converts the default locale's three-letter country, for example "USA", with
			// convertIO3toISO2_CountryCode.
			mPhoneNumber = convertIO3toISO2_CountryCode("" + Locale.getDefault().getISO3Country());						

		}		
	
	    return mPhoneNumber;
	}
	
	// 네트워크 체크	
	private boolean checkNetwork() {
		// Returns false when an exception occurs, even if isConnected kept a true value from an
		// earlier call.
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null) { // connected to the internet
				// A network that is still connecting counts as connected, so a request can start
				// before the link is fully up.
				isConnected = activeNetwork.isConnectedOrConnecting();			    
			} else {
				// not connected to the internet
				isConnected = false;
			}
			connected = isConnected;
		} catch (Exception eee){
			printDebugText("ERROR checkNetwork() : " + eee);
		}
		
		return connected;
	}
	
	// 디바이스 정보 설정
	private void setDeviceOS(String DOS) { m_Device_OS = DOS; }	
	
	private void setDeviceModel(String DMODEL) { m_Device_Model = DMODEL; }
	
	private void setDeviceUserID(String USERID) { m_UserID = USERID; }	
	
	private String getDeviceUserID() { return m_UserID; }	
	
	private void setDeviceCountry(String DCOUNTRY) { m_Device_Country = DCOUNTRY; }	
	
	private void setDeviceLanguage(String DLANG) {  m_Device_Lang = DLANG; }
		
		
	/*****************************************************************************************
	 * Login
	 ******************************************************************************************/
	public void serverLogin() {
		
		// Login is allowed only straight after doInit. Otherwise the call does nothing, and the
		// toast appears only in debug mode.
		if(getState() != ST_INITED) {
			if(isDebugMode() == true) Toast.makeText(context, "Playhub Center Module is not inited.!", 3000).show();
			return;
		}
		
		checkNetwork();
		
		if(!isConnected) return;		
		
	    // The body carries the app id, the app password, the composite version string and the
	    // device fields set by doInit.
	    JSONObject JO = new JSONObject();	    
	    StringBuilder sb = new StringBuilder();
	    try{
	    	JO.put("appid", m_AppId);
	    	JO.put("apppw", "YOUR_APP_PASSWORD");
	    	JO.put("appver", ""+getAppVersion());
	    	JO.put("uid", ""+m_UserID);
	    	JO.put("country", ""+m_Device_Country);
	    	JO.put("lang", ""+m_Device_Lang);    	
	    	JO.put("dmodel", ""+m_Device_Model);
	    	JO.put("dos", ""+m_Device_OS);
	    	
	    	printDebugText("serverLogin() : JO.toString()="+JO.toString());
			
			URL url = new URL(m_Server_Mobile_Dir+"/v3/doLogin.jsp");
			// HttpURLConnection blocks the calling thread, and Android throws
			// NetworkOnMainThreadException on the main thread, so callers must run this elsewhere.
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			// Connect and read each wait at most 3 seconds before throwing into the catch below.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			// setDoOutput(true) makes HttpURLConnection send a POST with the JSON text as its
			// body.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(JO.toString());
			wr.flush();
			// Opening the input stream completes the request; a status of 400 or above makes it
			// throw, which skips the state change.
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String inputLine;
			while ((inputLine = rd.readLine()) != null) {
				// The added newlines do not affect the JSON parse below.
				sb.append(inputLine + "\n");
			}
			wr.close();
			rd.close();
			conn.disconnect();
			
			String JSON_DATA = sb.toString();
	   		JSONObject json = new JSONObject(JSON_DATA);	   		
	   		
	   		// The response must contain m_no and m_ctime. If m_ctime is missing, m_login_no is
	   		// already updated but the state stays ST_INITED, so login can be retried.
	   		m_login_no = json.getInt("m_no");
	   		m_login_ctime = json.getLong("m_ctime");
	   		printDebugText("serverLogin() : m_login_no="+m_login_no+"/m_login_ctime="+m_login_ctime);	 
	   		
	   		// Reached only after both values parse.
	   		setState(ST_LOGIN);
	   		
	    }catch (Exception e){
	    	printDebugText("ERROR serverLogin() : " + e);
	    }
	}
	
	public void serverLogout() {
		
		// Logout is allowed only after a completed serverLogin.
		if(getState() != ST_LOGIN) {
			if(isDebugMode() == true) Toast.makeText(context, "Playhub Center Module : do login to logout.!", 3000).show();
			return;
		}		
		
		checkNetwork();
		
		if(!isConnected) return;
		// A negative login number from the server leaves the state at ST_LOGIN without any
		// request.
		if(m_login_no < 0) return;		
		
	    JSONObject JO = new JSONObject();	    	    
	    try{
	    	JO.put("appid", ""+m_AppId);
	    	JO.put("uid", ""+m_UserID);
	    	JO.put("no", m_login_no);
	    	
	    	printDebugText("serverLogout() : JO.toString()="+JO.toString());
			
			URL url = new URL(m_Server_Mobile_Dir+"/v3/doLogout.jsp");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(JO.toString());
			wr.flush();
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			// Response lines are read and dropped; their content is never checked, so any
			// successful response leads to ST_LOGOUT.
			while ((line = rd.readLine()) != null) {
	        }
	        wr.close();
	        rd.close();
			conn.disconnect();
			
	   		printDebugText("serverLogout() : ");
	   		
	   		setState(ST_LOGOUT);	 
	   		
	    } catch (Exception e) {
	    	printDebugText("ERROR serverLogout() : " + e);
	    }
	}
		
	
	/*****************************************************************************************
	 * Play Log
	 ******************************************************************************************/	
	public void serverPlayLog(String VERSION, String mode, int stageNum, int playTimeSec, int playGold, int gold, int star, int kill, int dead, String state, int retryCount, String info) {		
		
		// There is no state check here, so play logs are sent whether or not a login happened.
		checkNetwork();
		
		if(!isConnected) return;
		
	    JSONObject JO = new JSONObject();	    
	    try {	    	
	    	JO.put("appid", "" + m_AppId);
	    	JO.put("apppw", "YOUR_APP_PASSWORD");
	    	JO.put("appver", ""+getAppVersion());
	    	JO.put("uid", ""+m_UserID);
	    	JO.put("country", ""+m_Device_Country);
	    	JO.put("lang", ""+m_Device_Lang);
	    	
	    	JO.put("dmodel", ""+m_Device_Model);
	    	JO.put("dos", ""+m_Device_OS);
	    	
	    	JO.put("mode", ""+mode);
	    	// Numbers are sent as JSON strings through concatenation, so stageNum 3 becomes "3".
	    	// tgold carries gold and ggold carries playGold.
	    	JO.put("snum", ""+stageNum);
	    	JO.put("ptime", ""+playTimeSec);
	    	JO.put("tgold", ""+gold);
	    	JO.put("ggold", ""+playGold);
	    	JO.put("gstar", ""+star);
	    	JO.put("kill", ""+kill);
	    	JO.put("dead", ""+dead);
	    	JO.put("state", ""+state);
	    	JO.put("rtcnt", ""+retryCount);
	    	JO.put("info", ""+info);	    	
	    	
			URL url = new URL(m_Server_Mobile_Dir+"/v3/doPlayLog.jsp");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			// Shorter 2-second timeouts than login, so a slow server drops the log sooner.
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(2000);
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(JO.toString());
			wr.flush();
			// Opening the input stream sends the request; the response body is never read.
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
	
			wr.close();
	    	rd.close();
			conn.disconnect();
	    	
			// Printed only after the exchange, so a failed request shows only the error line.
			printDebugText("serverPlayLog() : JO.toString()="+JO.toString());
	   		
	    }catch (Exception e){
			printDebugText("ERROR serverPlayLog() : " + e);
	    }
	}
	
	/*****************************************************************************************
	 * In-App Purchase Log
	 ******************************************************************************************/
	public void serverIAPLog(String ITEMNAME, String COST, String STATE, String INFO) {
		
		checkNetwork();
		
		if(!isConnected) return;
		
	    JSONObject JO = new JSONObject();	    
	    try {
	    	JO.put("appid", "" + m_AppId);
	    	// Unlike the other requests, this sends the raw m_AppVer with the market as a separate
	    	// field, and it has no app password or device model.
	    	JO.put("appver", "" + m_AppVer);
	    	JO.put("uid", "" + m_UserID);
	    	JO.put("country", "" + m_Device_Country);
	    	JO.put("lang", "" + m_Device_Lang);
	    	JO.put("market", "" + m_Market);
	    	
	    	JO.put("dos", "" + m_Device_OS);	    	
	    	JO.put("itemname", "" + ITEMNAME);
	    	JO.put("cost", "" + COST);
	    	JO.put("state", "" + STATE);
	    	JO.put("info", "" + INFO);	    		    	
	    	
			URL url = new URL(m_Server_Mobile_Dir+"/v3/doIAPLog.jsp");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(2000);
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(JO.toString());
			wr.flush();
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			
			wr.close();
	    	rd.close();
			conn.disconnect();
	    	
			printDebugText("serverIAPLog() : JO.toString()="+JO.toString());
	   		
	    }catch (Exception e){
			printDebugText("ERROR serverIAPLog() : " + e);
	    }	    	    	
	}
	
	/*****************************************************************************************
	 * Get ad banner for Exit Window 
	 ******************************************************************************************/
	public void getAdBannerForExitWindow() {
		
		checkNetwork();
		
		if(!isConnected) return;
		
		StringBuilder sb = new StringBuilder();
	    JSONObject JO = new JSONObject();	    
	    try {
	    	JO.put("appid", "" + m_AppId);
	    	JO.put("apppw", "YOUR_APP_PASSWORD");
	    	JO.put("appver", ""+getAppVersion());
	    	// This adtype value selects the exit-window ad; the other fetches send "news" and
	    	// "admob".
	    	JO.put("adtype", "exit");	//exit, news, etc	    	
	    	
	    	JO.put("country", "" + m_Device_Country);
	    	JO.put("lang", "" + m_Device_Lang);
	    	
	    	JO.put("dmodel", "" + m_Device_Model);
	    	JO.put("dos", "" + m_Device_OS);
	    	
	    	JO.put("market", "" + m_Market);
	    	
	    	// Screen sizes go as JSON numbers, not strings like the other fields.
	    	JO.put("screen_width", m_Screen_Width);
	    	JO.put("screen_height", m_Screen_Height);	    		    	
	    	
			URL url = new URL(m_Server_Mobile_Dir+"/v3/getAdForExitWindow.jsp");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(JO.toString());
			wr.flush();			
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String inputLine;
			while ((inputLine = rd.readLine()) != null) {
				sb.append(inputLine + "\n");
			}
			
			wr.close();
	    	rd.close();
			conn.disconnect();	
	    	
			printDebugText("getAdBannerForExitWindow() : JO.toString()="+JO.toString());
			
			String JSON_DATA = sb.toString();
	   		JSONObject json = new JSONObject(JSON_DATA);	
	   		
			// The response must carry m_no, m_banner_url and m_link_url; a missing key throws and
			// sends control to the -1 marker.
			m_ExitWinAD_no = json.getInt("m_no");
			m_ExitWinAD_banner_url = json.getString("m_banner_url");			
			m_ExitWinAD_link_url = json.getString("m_link_url");
			
	   		printDebugText("getAdBannerForExitWindow() : return JSON =" + JSON_DATA.toString());	   		
	   		
	    }catch (Exception e){
	    		// -1 tells callers the fetch failed. A failure after m_no parsed still overwrites
	    		// it with -1.
	    		m_ExitWinAD_no = -1;
	    		printDebugText("ERROR getAdBannerForExitWindow() : " + e);
	    }	    	    	
	}
	
	/*****************************************************************************************
	 * Get ad banner for news window of Main Scene
	 ******************************************************************************************/
	public void getAdBannerForNewsBanner() {
		
		checkNetwork();
		
		if(!isConnected) return;
		
		StringBuilder sb = new StringBuilder();
	    JSONObject JO = new JSONObject();	    
	    try {
	    	JO.put("appid", "" + m_AppId);
	    	JO.put("apppw", "YOUR_APP_PASSWORD");
	    	JO.put("appver", ""+getAppVersion());
	    	JO.put("adtype", "news");	//exit, news, etc	    	
	    	
	    	JO.put("country", "" + m_Device_Country);
	    	JO.put("lang", "" + m_Device_Lang);	    	
	    	JO.put("dmodel", "" + m_Device_Model);
	    	JO.put("dos", "" + m_Device_OS);
	    	JO.put("market", "" + m_Market);
	    	
	    	JO.put("screen_width", m_Screen_Width);
	    	JO.put("screen_height", m_Screen_Height);	    	
	    	
			// Same request shape as the exit-window fetch, but sent to the news-banner endpoint.
			URL url = new URL(m_Server_Mobile_Dir+"/v3/getAdForNewsBanner.jsp");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(JO.toString());
			wr.flush();
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String inputLine;
			while ((inputLine = rd.readLine()) != null) {
				sb.append(inputLine + "\n");
			}			
			
			wr.close();
	    	rd.close();
			conn.disconnect();	
			
			String JSON_DATA = sb.toString();
	   		JSONObject json = new JSONObject(JSON_DATA);	
	   		
			m_NewsAD_no = json.getInt("m_no");
			m_NewsAD_banner_url = json.getString("m_banner_url");			
			m_NewsAD_link_url = json.getString("m_link_url");
			
			// Printed whether or not debug mode is on.
			System.out.println("COCOS2DX : getAdBannerForNewsBanner() m_NewsAD_banner_url= " + m_NewsAD_banner_url);
	   		
	    }catch (Exception e){
	    		m_NewsAD_no = -1;
	    		printDebugText("ERROR getAdBannerForNewsBanner() : " + e);
	    }	    	    		
	}	
	
	
	/*****************************************************************************************
	 * Get admob setting
	 ******************************************************************************************/
	public void getAdmobSetting() {
		checkNetwork();
		
		if(!isConnected) return;
		
		StringBuilder sb = new StringBuilder();
	    JSONObject JO = new JSONObject();	    
	    try {
	    	JO.put("appid", "" + m_AppId);
	    	JO.put("apppw", "YOUR_APP_PASSWORD");
	    	JO.put("appver", ""+getAppVersion());
	    	JO.put("adtype", "admob");	//exit, news, etc	    	
	    	
	    	JO.put("country", "" + m_Device_Country);
	    	JO.put("lang", "" + m_Device_Lang);
	    	
	    	JO.put("dmodel", "" + m_Device_Model);
	    	JO.put("dos", "" + m_Device_OS);
	    	
	    	JO.put("market", "" + m_Market);
	    	
	    	JO.put("screen_width", m_Screen_Width);
	    	JO.put("screen_height", m_Screen_Height);	    		    	
	    	
			// Same request shape again, sent to the admob-setting endpoint; the results land in
			// the m_ADmob fields.
			URL url = new URL(m_Server_Mobile_Dir+"/v3/getAdmobSetting.jsp");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(JO.toString());
			wr.flush();			
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String inputLine;
			while ((inputLine = rd.readLine()) != null) {
				sb.append(inputLine + "\n");
			}
			
			wr.close();
	    	rd.close();
			conn.disconnect();	
			
			String JSON_DATA = sb.toString();
	   		JSONObject json = new JSONObject(JSON_DATA);	
	   		
			m_ADmob_no = json.getInt("m_no");
			m_ADmob_banner_url = json.getString("m_banner_url");			
			m_ADmob_link_url = json.getString("m_link_url");
			
			System.out.println("COCOS2DX : getAdmobSetting() m_NewsAD_banner_url= " + m_NewsAD_banner_url);	    	
	    }catch (Exception e){
    		// Same -1 failure marker as the other ad fetches, here on m_ADmob_no.
    		m_ADmob_no = -1;
    		printDebugText("ERROR getAdBannerForNewsBanner() : " + e);
	    }	    	    	
	}	
	
	/*****************************************************************************************
	 * 광고 클릭
	 ******************************************************************************************/
	public void setAdBannerClick(int NO) {
		
		checkNetwork();
		
		if(!isConnected) return;		
	    JSONObject JO = new JSONObject();	    
	    try {
	    	JO.put("appid", "" + m_AppId);
	    	JO.put("apppw", "YOUR_APP_PASSWORD");
	    	JO.put("appver", ""+getAppVersion());
	    	// The click is always labelled with adtype news; NO is sent as the ad number.
	    	JO.put("adtype", "news");	//exit, news, etc	    	
	    	
	    	JO.put("country", "" + m_Device_Country);
	    	JO.put("lang", "" + m_Device_Lang);	    	
	    	JO.put("dmodel", "" + m_Device_Model);
	    	JO.put("dos", "" + m_Device_OS);	    
	    	
	    	JO.put("no", NO);	    		    	
	    	
			URL url = new URL(m_Server_Mobile_Dir+"/v3/doAdClicked.jsp");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(JO.toString());
			wr.flush();			
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			
			String line;
			// The response is drained and ignored; only exceptions show that the click was not
			// recorded.
			while ((line = rd.readLine()) != null) {
	        }
	        wr.close();
	        rd.close();
			conn.disconnect();			
	    	
	    	printDebugText("ERROR setAdBannerClick() JO.toString()= " + JO.toString());
	    }catch (Exception e){
	    	printDebugText("ERROR setAdBannerClick() : " + e);
		}	    	    	
	}
		
	
	/*****************************************************************************************
	 * Version Check
	 ******************************************************************************************/	
	public void doVersionCheck()
	{	checkNetwork();			
		if(!isConnected) return;

        	try{
            // Builds form data as URL-encoded key=value pairs joined by &, so an app id "my app"
            // becomes "appid=my+app".
            String data = URLEncoder.encode("appid", "UTF-8") + "=" + URLEncoder.encode(""+m_AppId, "UTF-8");
            data += "&" + URLEncoder.encode("apppw", "UTF-8") + "=" + URLEncoder.encode("YOUR_APP_PASSWORD", "UTF-8");
            data += "&" + URLEncoder.encode("appver", "UTF-8") + "=" + URLEncoder.encode(""+getAppVersion(), "UTF-8");
            data += "&" + URLEncoder.encode("appvercode", "UTF-8") + "=" + URLEncoder.encode(m_AppVersionCode+"", "UTF-8");  
            data += "&" + URLEncoder.encode("market", "UTF-8") + "=" + URLEncoder.encode(""+m_Market, "UTF-8");
            
            data += "&" + URLEncoder.encode("uid", "UTF-8") + "=" + URLEncoder.encode(""+m_UserID, "UTF-8");
            data += "&" + URLEncoder.encode("country", "UTF-8") + "=" + URLEncoder.encode(""+m_Device_Country, "UTF-8");
            data += "&" + URLEncoder.encode("lang", "UTF-8") + "=" + URLEncoder.encode(""+m_Device_Lang, "UTF-8");
            data += "&" + URLEncoder.encode("dmodel", "UTF-8") + "=" + URLEncoder.encode(""+m_Device_Model, "UTF-8");
            data += "&" + URLEncoder.encode("dos", "UTF-8") + "=" + URLEncoder.encode(""+m_Device_OS, "UTF-8");
	    			
	    	// The only request that uses the v2 path and form encoding instead of JSON.
	    	URL url = new URL(m_Server_Mobile_Dir+"/v2/doVersionCheck.jsp");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();

			conn.setConnectTimeout(3000);
	        conn.setReadTimeout(3000);
	        conn.setDoOutput(true);
	       
	        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
	        wr.write(data);
	        wr.flush();
	
	        // Opening the input stream sends the request, but the response is never read, so no
	        // version result is kept.
	        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
	
	        wr.close();
	        rd.close();
	        conn.disconnect();
					
			printDebugText("doVersionCheck() : ");	
	    }catch (Exception e){
	    	printDebugText("ERROR doVersionCheck() : " + e);    	
		}		             
	}	
}
