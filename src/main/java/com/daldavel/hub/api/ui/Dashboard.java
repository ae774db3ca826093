package com.daldavel.hub.api.ui;

import android.app.Activity;
import android.content.Intent;

import com.daldavel.hub.activity.HubConstant;
import com.daldavel.hub.activity.TabController;

public class Dashboard {
    private static int tabIndex = 0;
    private static boolean open = false;

    /**
     * Keeps the activity as the hub's main activity and starts the hub's tab screen.
     */
    public static void open(Activity activity) {
        HubConstant.mainActivity = activity;
        open = true;
        activity.startActivity(new Intent(activity, TabController.class));
    }

    public static boolean isOpen() {
        return open;
    }

    /**
     * Marks the hub closed and finishes the open tab screen.
     */
    public static void close() {
        open = false;
        if (HubConstant.tabController != null) {
            HubConstant.tabController.finish();
            HubConstant.tabController = null;
        }
    }

    public static int getTabIndex() {
        return tabIndex;
    }

    public static void setTabIndex(int index) {
        tabIndex = index;
    }
}
