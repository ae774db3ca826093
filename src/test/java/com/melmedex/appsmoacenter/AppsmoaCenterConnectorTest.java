package com.melmedex.appsmoacenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.melmedex.centerserver.CenterServer;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppsmoaCenterConnectorTest {
	private ConnectivityManager cm;
	private AppsmoaCenterConnector con;

	@Before
	public void setUp() throws Exception {
		CenterServer.start();
		Context ctx = RuntimeEnvironment.getApplication();
		cm = ctx.getSystemService(ConnectivityManager.class);
		// The connector sends only while a network is active; noNetworkSendsNothing replaces this
		// network with null.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		con = new AppsmoaCenterConnector(ctx);
		con.setAppid("sparta");
		con.setAppVersion("1.2");
	}

	@After
	public void tearDown() { CenterServer.stop(); }

	private List<String> paths() {
		List<String> l = new ArrayList<>();
		// Strips the shared directory prefix, so a request to /center/jsp/m/v3/doLogin.jsp reads
		// as v3/doLogin.jsp.
		for (CenterServer.Request r : CenterServer.requests) l.add(r.path().replace("/center/jsp/m/", ""));
		return l;
	}

	/**
	 * Parses the request body at index i as JSON. The version check's body is form-encoded, so
	 * that test reads it raw instead.
	 */
	private JSONObject body(int i) throws Exception { return new JSONObject(CenterServer.requests.get(i).body()); }

	@Test
	public void initThenLoginStoresNumberAndTime() throws Exception {
		con.doInit();
		long before = System.currentTimeMillis();
		con.serverLogin();
		assertTrue(con.m_login_ctime >= before && con.m_login_ctime <= System.currentTimeMillis());
		// no Google account: the user id falls back to the phone id, prefixed with the locale's country
		assertTrue(body(0).getString("uid").startsWith("US_"));
		assertEquals("US", body(0).getString("country"));
		con.serverLogout();
		assertEquals(List.of("v3/doLogin.jsp", "v3/doLogout.jsp"), paths());
		// The logout carries the login number 1, because start reset the server's counter and this
		// was the server's first login.
		assertEquals(1, body(1).getInt("no"));
	}

	@Test
	public void loginBeforeInitAndLogoutBeforeLoginSendNothing() {
		// A login before doInit, a logout before init, and a logout after init without a login
		// must each send no request.
		con.serverLogin();
		con.serverLogout();
		con.doInit();
		con.serverLogout();
		assertTrue(CenterServer.requests.isEmpty());
	}

	@Test
	public void playAndPurchaseLogsArriveWithFields() throws Exception {
		// The numeric arguments arrive as strings, and the version gets _all appended, so 1.2
		// becomes 1.2_all. The purchase log's market is all.
		con.serverPlayLog("1.2", "story", 3, 120, 50, 900, 2, 40, 1, "clear", 0, "x");
		con.serverIAPLog("sparta.largegold", "4.99", "Purchase Finished", "[ok]");
		assertEquals(List.of("v3/doPlayLog.jsp", "v3/doIAPLog.jsp"), paths());
		JSONObject play = body(0), iap = body(1);
		assertEquals("story", play.getString("mode"));
		assertEquals("3", play.getString("snum"));
		assertEquals("120", play.getString("ptime"));
		assertEquals("50", play.getString("ggold"));
		assertEquals("900", play.getString("tgold"));
		assertEquals("clear", play.getString("state"));
		assertEquals("1.2_all", play.getString("appver"));
		assertEquals("sparta.largegold", iap.getString("itemname"));
		assertEquals("4.99", iap.getString("cost"));
		assertEquals("Purchase Finished", iap.getString("state"));
		assertEquals("[ok]", iap.getString("info"));
		assertEquals("all", iap.getString("market"));
	}

	private void getAds() {
		con.getAdBannerForExitWindow();
		con.getAdBannerForNewsBanner();
		con.getAdmobSetting();
	}

	@Test
	public void adCallsFillFieldsAndServerDownGivesMinusOne() throws Exception {
		// The server reads adtype from each body and maps exit, news and admob to 1, 2 and 3. It
		// returns banner and link URLs ending in /ad/ plus the type.
		getAds();
		assertEquals("exit", body(0).getString("adtype"));
		assertEquals(1, con.m_ExitWinAD_no);
		assertTrue(con.m_ExitWinAD_banner_url.endsWith("/ad/exit.png"));
		assertTrue(con.m_ExitWinAD_link_url.endsWith("/ad/exit"));
		assertEquals(2, con.m_NewsAD_no);
		assertTrue(con.m_NewsAD_banner_url.endsWith("/ad/news.png"));
		assertTrue(con.m_NewsAD_link_url.endsWith("/ad/news"));
		assertEquals(3, con.m_ADmob_no);
		assertTrue(con.m_ADmob_banner_url.endsWith("/ad/admob.png"));
		assertTrue(con.m_ADmob_link_url.endsWith("/ad/admob"));
		// With the server stopped, the same calls fail, and each ad number is set to -1.
		CenterServer.stop();
		getAds();
		assertEquals(-1, con.m_ExitWinAD_no);
		assertEquals(-1, con.m_NewsAD_no);
		assertEquals(-1, con.m_ADmob_no);
	}

	@Test
	public void adClickAndVersionCheckArrive() throws Exception {
		con.setAppVersionCode(5);
		con.setAdBannerClick(7);
		con.doVersionCheck();
		assertEquals(List.of("v3/doAdClicked.jsp", "v2/doVersionCheck.jsp"), paths());
		assertEquals(7, body(0).getInt("no"));
		String form = CenterServer.requests.get(1).body();
		// The version check posts a form rather than JSON, with the version ending in _all and the
		// version code set above.
		assertTrue(form, form.startsWith("appid=sparta&") && form.contains("&appver=1.2_all&appvercode=5&"));
	}

	@Test
	public void noNetworkSendsNothing() {
		shadowOf(cm).setActiveNetworkInfo(null);
		con.doInit();
		con.serverLogin();
		con.serverPlayLog("1.2", "story", 1, 1, 1, 1, 1, 1, 1, "clear", 0, "");
		con.serverIAPLog("item", "1", "s", "i");
		getAds();
		con.setAdBannerClick(1);
		con.doVersionCheck();
		assertTrue(CenterServer.requests.isEmpty());
		// Without a network the exit ad number stays 0, not the -1 that a failed request leaves.
		assertEquals(0, con.m_ExitWinAD_no);
	}
}
