package com.daldavel.hub.activity;

import android.app.ActivityGroup;

/**
 * The hub's Games tab screen.
 */
public class ActivityGroupGames extends ActivityGroup {
}
