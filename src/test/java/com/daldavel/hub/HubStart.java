/*
 * Opens the hub as the app does and prints what it shows. A plain activity calls Dashboard.open,
 * and the TabController named in the intent that call started is built and set up. Each tab is
 * then selected in turn to read its tag, and the close button is clicked. The printed lines give
 * Dashboard.isOpen before and after the click, and whether the screen is then finishing.
 */
package com.daldavel.hub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabHost;

import com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.R;
import com.daldavel.hub.activity.TabController;
import com.daldavel.hub.api.ui.Dashboard;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start command: opens the hub, shows its tabs and closes it with the close button. */
@RunWith(RobolectricTestRunner.class)
public class HubStart {
    @Test
    public void run() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Dashboard.open(opener);
        // Robolectric records the started intent instead of launching it, so the hub activity is
        // built here from that intent.
        TabController hub = Robolectric.buildActivity(TabController.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        TabHost host = hub.findViewById(R.id.hubTabHost);
        // Robolectric's TabHost holds its layout and then one indicator per tab.
        ArrayList<String> tags = new ArrayList<>();
        // Selecting each tab to read its tag moves the selection, so the current tab is saved
        // first and restored after the loop.
        int chosen = host.getCurrentTab();
        for (int i = 0; i < host.getChildCount() - 1; i++) {
            host.setCurrentTab(i);
            tags.add(host.getCurrentTabTag());
        }
        host.setCurrentTab(chosen);
        System.out.println("hub open: " + Dashboard.isOpen() + ", tabs: " + tags);
        hub.findViewById(R.id.hubExitBtn).performClick();
        System.out.println("after close button: hub open " + Dashboard.isOpen() + ", screen finishing " + hub.isFinishing());
    }
}
