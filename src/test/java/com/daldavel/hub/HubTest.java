/*
 * Robolectric tests of the hub screen opened through Dashboard. The helper open sets the
 * more-games setting and the tab index, which live outside the activity, and has a plain activity
 * call Dashboard.open. It then checks that the started intent names TabController and builds that
 * activity from it, so each test sees the hub as the app would start it. The tests check the tab
 * count and third-tab effect against the setting, choosing a tab by touch, the back key, the close
 * button, and start-up with no main activity.
 */
package com.daldavel.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.daldavel.gloryofsparta.normal.freefull.google.global.android.common.R;
import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.activity.TabController;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /** Opens the hub from a plain activity as the app does, and plays the started TabController. */
    private static TabController open(boolean moreGames) {
        // The hub built afterwards follows this setting: true gives three tabs, false gives two.
        CSHubInternal.getInstance().getSettings().setEnableMoreGames(moreGames);
        // Dashboard's tab index outlives a single hub, so it is reset to the first tab before each
        // opening.
        Dashboard.setTabIndex(0);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Dashboard.open(opener);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertEquals(TabController.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TabController.class, intent).setup().get();
    }

    // Robolectric's TabHost keeps its layout as child 0 and adds each tab's indicator after it.
    private static TabHost tabHost(TabController hub) {
        return hub.findViewById(R.id.hubTabHost);
    }

    @Test
    public void gamesTabAndThirdEffectFollowMoreGames() {
        TabController hub = open(true);
        // One layout child plus one indicator per tab: 1 + 3 with more games on, and 1 + 2 below
        // with it off.
        assertEquals(1 + 3, tabHost(hub).getChildCount());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.hub_effect_for_tab_3).getVisibility());
        assertTrue(Dashboard.isOpen());

        hub = open(false);
        assertEquals(1 + 2, tabHost(hub).getChildCount());
        assertEquals(View.GONE, hub.findViewById(R.id.hub_effect_for_tab_3).getVisibility());
    }

    @Test
    public void touchingATabChoosesItAndSetsTheTabIndex() {
        TabHost host = tabHost(open(true));
        // Child 1 + 2 is the indicator of tab 2. A touch-down on it selects that tab, and
        // Dashboard's tab index follows the choice.
        host.getChildAt(1 + 2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("ActivityGroupGames", host.getCurrentTabTag());
        assertEquals(2, Dashboard.getTabIndex());
        host.getChildAt(1 + 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(1, Dashboard.getTabIndex());
    }

    @Test
    public void backLeavesTheHubOpen() {
        TabController hub = open(true);
        // A full back press, down then up, must neither finish the hub nor make Dashboard report
        // it closed.
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(hub.isFinishing());
        assertTrue(Dashboard.isOpen());
    }

    @Test
    public void closeButtonFinishesTheHub() {
        TabController hub = open(true);
        hub.findViewById(R.id.hubExitBtn).performClick();
        assertTrue(hub.isFinishing());
        assertFalse(Dashboard.isOpen());
    }

    // As when Android recreates the hub screen in a new process, where no main activity is kept.
    @Test
    public void hubWithoutMainActivityFinishesWithoutCrashing() {
        // With the kept main activity cleared, a TabController created without an intent finishes
        // at once, and destroy must still run after that.
        HubConstant.mainActivity = null;
        ActivityController<TabController> hub = Robolectric.buildActivity(TabController.class).create();
        assertTrue(hub.get().isFinishing());
        hub.destroy();
    }
}
