/*
 * Gives process-wide access to the hub: one eagerly built instance hands out the main activity
 * stored by Dashboard.open and a settings object that can be changed.
 */
package com.daldavel.hub.internal;

import android.app.Activity;
import android.util.Log;

import com.daldavel.hub.activity.HubConstant;

public class CSHubInternal {
    private static final CSHubInternal instance = new CSHubInternal();
    private final Settings settings = new Settings();

    public static CSHubInternal getInstance() {
        return instance;
    }

    /**
     * Null until Dashboard.open has run; Resource.R calls through this, so it needs the hub opened
     * first.
     */
    public Activity getMainActivity() {
        return HubConstant.mainActivity;
    }

    public Settings getSettings() {
        return this.settings;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static class Settings {
        /**
         * The Games tab is on unless turned off.
         */
        private boolean enableMoreGames = true;

        /** Whether the hub shows the Games tab. */
        public boolean isEnableMoreGames() {
            return this.enableMoreGames;
        }

        public void setEnableMoreGames(boolean enable) {
            this.enableMoreGames = enable;
        }
    }
}
