package com.daldavel.hub.activity;

import android.app.Activity;

public class HubConstant {
    /** The activity that opened the hub; CSHubInternal.getMainActivity() returns it. */
    public static Activity mainActivity;
    /** The hub's tab screen while it is open; Dashboard.close() finishes it. */
    public static TabController tabController;
}
