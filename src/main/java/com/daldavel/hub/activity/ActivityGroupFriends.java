package com.daldavel.hub.activity;

import android.app.ActivityGroup;

/**
 * The hub's Friends tab screen.
 */
public class ActivityGroupFriends extends ActivityGroup {
}
