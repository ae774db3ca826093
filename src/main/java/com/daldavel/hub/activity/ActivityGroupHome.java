package com.daldavel.hub.activity;

import android.app.ActivityGroup;

/**
 * The hub's Home tab screen.
 */
public class ActivityGroupHome extends ActivityGroup {
}
