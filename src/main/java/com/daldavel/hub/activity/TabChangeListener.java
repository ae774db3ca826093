/*
 * Handles a tab switch. It hides the soft keyboard, then animates from the tab index Dashboard
 * last stored to the new current tab. Only then does it store the new index, so the next change
 * starts from this tab.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import com.daldavel.hub.api.ui.Dashboard;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final TabController controller;

    TabChangeListener(TabController tabController) {
        this.controller = tabController;
    }

    @Override
    public void onTabChanged(String tabId) {
        ((InputMethodManager) this.controller.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.controller.tabHost.getApplicationWindowToken(), 0);
        this.controller.animateTabChange(this.controller.tabHost, Dashboard.getTabIndex(), this.controller.tabHost.getCurrentTab());
        Dashboard.setTabIndex(this.controller.tabHost.getCurrentTab());
    }
}
