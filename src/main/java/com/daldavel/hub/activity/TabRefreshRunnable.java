/*
 * Sets every tab's selected or unselected look again by animating from Dashboard's stored tab
 * index to that same index.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.Dashboard;

class TabRefreshRunnable implements Runnable {
    final TabController controller;

    TabRefreshRunnable(TabController tabController) {
        this.controller = tabController;
    }

    @Override
    public void run() {
        this.controller.animateTabChange(this.controller.tabHost, Dashboard.getTabIndex(), Dashboard.getTabIndex());
    }
}
