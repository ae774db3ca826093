/*
 * Runs the launcher activity once on a simulated device that has Wi-Fi, a stub billing service and
 * the centre server started. It accepts the first dialog, tears the activity down and prints what
 * the server received.
 */
package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.vending.billing.BillingServiceStub;
import com.melmedex.centerserver.CenterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Start command: the launcher activity on a device with a network, billing and the centre server. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marks a connected Wi-Fi network active before the activity starts.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BillingServiceStub billing = Robolectric.setupService(BillingServiceStub.class);
        // The same billing binding as GameActivityTest: the package manager resolves the bind
        // intent to the stub, and binding returns the stub's binder.
        Intent bind = BillingServiceStub.bindIntent();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, BillingServiceStub.resolveInfo());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, BillingServiceStub.component(), billing.onBind(bind));
        // Started before launch, so requests made during onCreate are recorded in
        // CenterServer.requests.
        CenterServer.start();

        // The launcher is looked up from the manifest, so the run follows whatever activity the
        // package declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        ActivityController<? extends Activity> run = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity game = run.get();

        // Only the latest dialog is printed and accepted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                + " / [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        System.out.println("game finishing: " + game.isFinishing());
        // Destroying runs onDestroy, which saves data, stops billing and logs out of the server
        // before the requests are printed.
        run.pause().stop().destroy(); // what Android does with a finishing activity

        System.out.println("centre server received:");
        // Each recorded request is printed as its path and body.
        for (CenterServer.Request request : CenterServer.requests) {
            System.out.println("  " + request.path() + " " + request.body());
        }
        CenterServer.stop();
    }
}
