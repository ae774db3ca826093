package com.daldavel.hub.activity;

import android.view.MotionEvent;
import android.view.View;

class TabTouchListener implements View.OnTouchListener {
    final TabController.TabIndicator indicator;
    final int index;

    TabTouchListener(TabController.TabIndicator tabIndicator, int index) {
        this.indicator = tabIndicator;
        this.index = index;
    }

    /**
     * Touching the indicator selects its tab; the event is left unconsumed for the TabWidget.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((TabController) this.indicator.getContext()).tabHost.setCurrentTab(this.index);
        }
        return false;
    }
}
