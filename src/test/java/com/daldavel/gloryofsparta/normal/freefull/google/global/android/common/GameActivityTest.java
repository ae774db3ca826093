/*
 * Robolectric tests of the launcher activity's billing against a stub billing service bound before
 * each test, with purchases signed by a freshly generated RSA key. They check the restore, buy,
 * consume and refusal paths through m_BillingResult, the restore flags, the IAP log tag and the
 * stub's owned list.
 */
package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

import static android.os.Looper.getMainLooper;
import static com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.ManoDefinedVariables.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;

import com.android.vending.billing.BillingServiceStub;
import com.android.vending.billing.IInAppBillingService;
import com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.util.IabHelper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BillingServiceStub billing;
    private KeyPair keys; // the test's own purchase-signing key, not the game's

    @Before
    public void bindBillingStandIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        billing = Robolectric.setupService(BillingServiceStub.class);
        Intent bind = BillingServiceStub.bindIntent();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, BillingServiceStub.resolveInfo());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, BillingServiceStub.component(), billing.onBind(bind));
    }

    private static gloryofsparta start() {
        return Robolectric.buildActivity(gloryofsparta.class).setup().get();
    }

    /** Billing through a helper that verifies against the test's key; the game's key stays with its own helper. */
    private void verifyWithTestKey(gloryofsparta game) {
        // The public key goes in as NO_WRAP Base64 of its X.509 bytes, the form IabHelper.verify
        // decodes.
        IabHelper helper = new IabHelper(game, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        helper.startSetup(result -> {});
        // Running the main looper delivers onServiceConnected, which sets the helper's service
        // before anything queries it.
        shadowOf(getMainLooper()).idle();
        // With the shared helper swapped, the activity's later billing calls verify against the
        // test key.
        Cocos2dxActivityGoogle.mHelper = helper;
    }

    private Intent buy(String sku) throws Exception {
        return billing.addPurchase(sku, keys.getPrivate());
    }

    /**
     * Reads the SKUs the stub still holds as owned, through a fresh binder.
     */
    private List<String> owned() throws Exception {
        return IInAppBillingService.Stub.asInterface(billing.onBind(null)).getPurchases(3, "", "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
    }

    private static String logs() {
        return ShadowLog.getLogsForTag("gloryofsparta_IAP").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void startQueriesOwnedItemsRestoresNothingAndTheRefusedLicenceEndsTheGame() {
        gloryofsparta game = start();
        assertTrue(logs().contains("Query inventory was successful."));
        assertFalse(logs().contains("Restored item"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Authentication failed.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void inventoryRestoresAPermanentItemConsumesAConsumableAndTheFlagSurvivesARestart() throws Exception {
        // Brasidas is permanent and small sack is consumable. Restoring keeps the first owned and
        // sets its flag, and consumes the second. The flag, saved by onDestroy, comes back in a
        // new activity, while the skill flag, never bought, stays 0.
        ActivityController<gloryofsparta> run = Robolectric.buildActivity(gloryofsparta.class).setup();
        verifyWithTestKey(run.get());
        buy(IAP_ITEM_BRASIDAS_FORGOOGLE);
        buy(IAP_ITEM_SMALLSACK_FORGOOGLE);
        run.get().doRestoreInventoryStart();
        assertEquals(1, run.get().m_Restore_BRASIDAS);
        assertEquals(List.of(IAP_ITEM_BRASIDAS_FORGOOGLE), owned());

        run.pause().stop().destroy();
        gloryofsparta again = start();
        assertEquals(1, again.m_Restore_BRASIDAS);
        assertEquals(0, again.m_Restore_SKILL);
    }

    @Test
    public void purchaseResults() throws Exception {
        gloryofsparta game = start();
        verifyWithTestKey(game);
        buy(IAP_ITEM_TROOP_FORGOOGLE);
        // Troop is already owned, so getBuyIntent answers non-zero and the listener runs at once;
        // the test expects 1.
        game.googleIAPBuy(IAP_ITEM_TROOP);
        assertEquals("already owned", 1, game.m_BillingResult);

        game.googleIAPBuy(IAP_ITEM_SKILL);
        assertEquals(Cocos2dxActivityGoogle.RC_REQUEST, shadowOf(game).getLastIntentSenderRequest().requestCode);
        // A cancelled buy screen becomes IABHELPER_USER_CANCELLED, which the test expects as -1.
        game.onActivityResult(Cocos2dxActivityGoogle.RC_REQUEST, Activity.RESULT_CANCELED, null);
        assertEquals("cancelled", -1, game.m_BillingResult);

        game.googleIAPBuy(IAP_ITEM_PAUSANIAS);
        // buy returns the signed result intent; after success a permanent item stays owned.
        game.onActivityResult(Cocos2dxActivityGoogle.RC_REQUEST, Activity.RESULT_OK, buy(IAP_ITEM_PAUSANIAS_FORGOOGLE));
        assertEquals("permanent", 1, game.m_BillingResult);
        assertTrue(owned().contains(IAP_ITEM_PAUSANIAS_FORGOOGLE));

        game.googleIAPBuy(IAP_ITEM_SMALLSACK);
        // After a successful buy a consumable is consumed, so the stub no longer lists it.
        game.onActivityResult(Cocos2dxActivityGoogle.RC_REQUEST, Activity.RESULT_OK, buy(IAP_ITEM_SMALLSACK_FORGOOGLE));
        assertEquals("consumable", 1, game.m_BillingResult);
        assertFalse(owned().contains(IAP_ITEM_SMALLSACK_FORGOOGLE));
    }

    @Test
    public void billingRefusesAPurchaseNotSignedWithTheGameKeyAForeignResultAndAMissingService() throws Exception {
        gloryofsparta game = start();
        // The game's helper is kept here, so it verifies against the game's key and the
        // test-signed purchase must fail.
        game.googleIAPBuy(IAP_ITEM_SMALLSACK);
        Intent signedByTest = buy(IAP_ITEM_SMALLSACK_FORGOOGLE);
        // A request code other than the pending flow's makes the helper return false, and
        // m_BillingResult stays 0.
        assertFalse(Cocos2dxActivityGoogle.mHelper.handleActivityResult(Cocos2dxActivityGoogle.RC_REQUEST + 1, Activity.RESULT_OK, signedByTest));
        assertEquals(0, game.m_BillingResult);
        // Failed verification gives -1, and the item is left owned.
        game.onActivityResult(Cocos2dxActivityGoogle.RC_REQUEST, Activity.RESULT_OK, signedByTest);
        assertEquals(-1, game.m_BillingResult);
        assertTrue(owned().contains(IAP_ITEM_SMALLSACK_FORGOOGLE));

        // With nothing resolving the bind intent, startSetup fails at once with response 3 and the
        // game logs it.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(BillingServiceStub.bindIntent(), BillingServiceStub.PACKAGE);
        start();
        assertTrue(logs().contains("Problem setting up In-app Billing: IabResult: Billing service unavailable on device. (response: 3)"));
    }

    @Test
    public void itemMapsAnswerKnownIdsAndEmptyOrFalseForOthers() {
        // Built without a lifecycle. Unknown ids give empty strings, and the dollar price is keyed
        // by the Google id, so the game id gives empty too.
        gloryofsparta game = new gloryofsparta();
        assertEquals("Q02D10306155", game.getPID(IAP_ITEM_LARGEGOLD));
        assertEquals("55,000", game.getCostForItem(IAP_ITEM_LARGEGOLD));
        assertEquals("49.99", game.getCostForItemInDollor(IAP_ITEM_LARGEGOLD_FORGOOGLE));
        assertEquals("", game.getPID("x") + game.getCostForItem("x") + game.getCostForItemInDollor(IAP_ITEM_LARGEGOLD));
        // g_ItemID is set to the matching game id before each check.
        game.g_ItemID = IAP_ITEM_TROOP2;
        assertTrue(game.isItemPermanentUse(IAP_ITEM_TROOP2_FORGOOGLE));
        game.g_ItemID = IAP_ITEM_LARGEGOLD;
        assertFalse(game.isItemPermanentUse(IAP_ITEM_LARGEGOLD_FORGOOGLE));
    }
}
