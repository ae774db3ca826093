/*
 * Hosts the hub as an ActivityGroup whose TabHost holds the Home and Friends activity groups, plus
 * Games when the settings enable more games. Tab positions, the tags in tabTags and the views in
 * tabEffects share one index order, and Dashboard keeps the current index. TabChangeListener and
 * TabRefreshRunnable call back into animateTabChange, which dims unselected labels and fades and
 * shrinks their effects while bringing up the selected one. onCreate builds the tabs, onResume
 * restores the stored tab, and onDestroy releases the views and closes Dashboard if it is open.
 */
package com.daldavel.hub.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;

public class TabController extends ActivityGroup {
    /**
     * Package-private so TabChangeListener and TabRefreshRunnable can reach it. It is null after
     * an early exit from onCreate and after onDestroy.
     */
    TabHost tabHost;
    private LocalActivityManager activityManager;
    /**
     * Tab tags by index, in the order the tabs are added; onResume turns Dashboard's index into a
     * tag through this list.
     */
    private ArrayList<String> tabTags = null;
    private Button exitButton = null;
    private ImageView tab1Effect = null;
    private ImageView tab2Effect = null;
    private ImageView tab3Effect = null;
    /**
     * Effect views by tab index. animateTabChange walks every tab, so this list needs one entry
     * per tab.
     */
    private ArrayList<ImageView> tabEffects = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the views are inflated.
        // With no main activity there is no theme to look up; the hub finishes below.
        try {
            setTheme(Resource.R("R.style.HubTheme"));
        } catch (NullPointerException e) {
        }
        super.onCreate(savedInstanceState);
        CSHubInternal.log("hub", "onCreate " + getClass().getSimpleName());
        // Set before the layout step, so it is set even when onCreate finishes early.
        HubConstant.tabController = this;
        try {
            // The layout is looked up in the main activity's package. With no main activity this
            // throws NullPointerException, and the hub finishes with tabHost still null.
            setContentView(Resource.R(CSHubInternal.getInstance().getMainActivity().getPackageName(), "layout", "hub_tab_controller"));
        } catch (NullPointerException e) {
            finish();
            return;
        }
        this.activityManager = getLocalActivityManager();
        this.tabHost = findViewById(Resource.R("R.id.hubTabHost"));
        // A TabHost must be set up with a LocalActivityManager before tabs whose content is an
        // Intent can be added.
        this.tabHost.setup(this.activityManager);
        this.tab1Effect = findViewById(Resource.R("R.id.hub_effect_for_tab_1"));
        this.tab2Effect = findViewById(Resource.R("R.id.hub_effect_for_tab_2"));
        this.tab3Effect = findViewById(Resource.R("R.id.hub_effect_for_tab_3"));
        this.tabTags = new ArrayList<>();
        // The same flag sizes the tag and effect lists here and decides below whether the Games
        // tab is added, so both lists match the tab count.
        boolean enableGames = CSHubInternal.getInstance().getSettings().isEnableMoreGames();
        if (enableGames) {
            this.tabTags.add(ActivityGroupHome.class.getSimpleName());
            this.tabTags.add(ActivityGroupFriends.class.getSimpleName());
            this.tabTags.add(ActivityGroupGames.class.getSimpleName());
            this.tabEffects.add(this.tab1Effect);
            this.tabEffects.add(this.tab2Effect);
            this.tabEffects.add(this.tab3Effect);
        } else {
            this.tabTags.add(ActivityGroupHome.class.getSimpleName());
            this.tabTags.add(ActivityGroupFriends.class.getSimpleName());
            this.tabEffects.add(this.tab1Effect);
            this.tabEffects.add(this.tab2Effect);
            // GONE removes the third effect from layout when there is no Games tab.
            this.tab3Effect.setVisibility(View.GONE);
        }
        this.exitButton = findViewById(Resource.R("R.id.hubExitBtn"));
        Intent intent = new Intent().setClass(this, ActivityGroupHome.class);
        // The last TabIndicator argument is the tab's index, matching its position in tabTags and
        // tabEffects.
        TabHost.TabSpec spec = this.tabHost.newTabSpec(ActivityGroupHome.class.getSimpleName()).setIndicator(new TabIndicator(this, Resource.R("R.drawable.hub_tab_home"), 0)).setContent(intent);
        this.tabHost.addTab(spec);
        Intent intent2 = new Intent().setClass(this, ActivityGroupFriends.class);
        TabHost.TabSpec spec2 = this.tabHost.newTabSpec(ActivityGroupFriends.class.getSimpleName()).setIndicator(new TabIndicator(this, Resource.R("R.drawable.hub_tab_friends"), 1)).setContent(intent2);
        this.tabHost.addTab(spec2);
        if (enableGames) {
            Intent intent3 = new Intent().setClass(this, ActivityGroupGames.class);
            TabHost.TabSpec spec3 = this.tabHost.newTabSpec(ActivityGroupGames.class.getSimpleName()).setIndicator(new TabIndicator(this, Resource.R("R.drawable.hub_tab_games"), 2)).setContent(intent3);
            this.tabHost.addTab(spec3);
        }
        // Attached only after the tabs exist. Adding the first tab selects it, and that selection
        // does not reach the listener or overwrite Dashboard's index.
        this.tabHost.setOnTabChangedListener(new TabChangeListener(this));
        // onCreate runs on the UI thread, so this refresh runs at once and gives every tab its
        // selected or unselected look.
        runOnUiThread(new TabRefreshRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        CSHubInternal.log("hub", "onPause " + getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        CSHubInternal.log("hub", "onResume " + getClass().getSimpleName());
        // The stored index must be below tabTags' size, or the get call below throws
        // IndexOutOfBoundsException.
        int tmpTabIndex = Dashboard.getTabIndex();
        // This rebuild adds all three tags and effects whatever the games setting is.
        if (this.tabTags == null) {
            this.tabTags = new ArrayList<>();
            this.tabTags.add(ActivityGroupHome.class.getSimpleName());
            this.tabTags.add(ActivityGroupFriends.class.getSimpleName());
            this.tabTags.add(ActivityGroupGames.class.getSimpleName());
            this.tabEffects.add(this.tab1Effect);
            this.tabEffects.add(this.tab2Effect);
            this.tabEffects.add(this.tab3Effect);
        }
        String tags = this.tabTags.get(tmpTabIndex);
        // If this changes the current tab, TabChangeListener animates the change and stores the
        // index.
        this.tabHost.setCurrentTabByTag(tags);
        // After 1000 ms, well after the 200 ms and 150 ms change animations, every tab's look is
        // set again from the stored index.
        getWindow().getDecorView().postDelayed(new TabRefreshRunnable(this), 1000L);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CSHubInternal.log("hub", "onStart " + getClass().getSimpleName());
        try {
            // The hub finishes along with the main activity. If no main activity is recorded, the
            // NullPointerException is ignored and the hub stays open.
            if (HubConstant.mainActivity.isFinishing()) {
                finish();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected void onDestroy() {
        CSHubInternal.log("hub", "onDestroy " + getClass().getSimpleName());
        super.onDestroy();
        // A hub that finished in onCreate, with no main activity, set up nothing to release.
        if (this.tabHost == null) {
            return;
        }
        // Detached before the tabs are cleared, so the listener no longer reaches this controller.
        this.tabHost.setOnTabChangedListener(null);
        // Each tab widget child must be a TabIndicator, as every indicator added in onCreate is.
        for (int i = 0; i < this.tabHost.getTabWidget().getChildCount(); i++) {
            ((TabIndicator) this.tabHost.getTabWidget().getChildAt(i)).release();
        }
        this.tabHost.clearAllTabs();
        this.tabHost = null;
        this.tabTags.clear();
        this.tabTags = null;
        this.exitButton = null;
        this.tabEffects.clear();
        this.tabEffects = null;
        this.tab1Effect = null;
        this.tab2Effect = null;
        this.tab3Effect = null;
        this.activityManager.removeAllActivities();
        this.activityManager = null;
        Util.recursiveRecycle(getWindow().getDecorView());
        // Checked first, so a hub already closed through closeHub is not closed again.
        if (Dashboard.isOpen()) {
            Dashboard.close();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CSHubInternal.log("hub", "onNewIntent " + getClass().getSimpleName());
        // Replacing the stored intent makes later getIntent calls return the newest one.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CSHubInternal.log("mj", "TabController onActivityResult");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CSHubInternal.log("mj", "Local : " + newConfig.locale);
    }

    /**
     * Empty, so the back key leaves the hub open; closeHub does the closing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CSHubInternal.log("mj", "TabController keyCode : " + keyCode);
        // Returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }

    public void closeHub() {
        this.exitButton.setEnabled(true);
        // Orientation follows the activity underneath once the hub closes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        Dashboard.close();
    }

    /**
     * Going up, the effect goes from clear to opaque and from 70% to full size; going down does
     * the reverse. Fill-after holds the end state. tabIndex must be a valid index into tabEffects.
     */
    private void animateIndicator(int tabIndex, long duration, boolean goingUp) {
        AlphaAnimation alphaAnim;
        AnimationSet animationSet = new AnimationSet(true);
        if (goingUp) {
            alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        }
        alphaAnim.setDuration(duration);
        alphaAnim.setFillEnabled(true);
        alphaAnim.setFillAfter(true);
        // The pivot, at x 0.5 and y 1.0 of the effect itself, makes it grow from and shrink
        // toward its bottom centre.
        ScaleAnimation scaleAnimation = goingUp ? new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f) : new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(duration);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(alphaAnim);
        animationSet.addAnimation(scaleAnimation);
        this.tabEffects.get(tabIndex).startAnimation(animationSet);
    }

    /**
     * The indicator view for one tab: an icon of fixed height, centred vertically, whose touches
     * go to a TabTouchListener with the tab's index. It is an inner class, not static, so release
     * can reach the controller's window.
     */
    class TabIndicator extends RelativeLayout {
        private ImageView icon;

        public TabIndicator(Context context, int iconResId, int index) {
            super(context);
            this.icon = new ImageView(context);
            this.icon.setFocusable(false);
            this.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.icon.setImageDrawable(getResources().getDrawable(iconResId));
            // At density 2.0, the 7 dp top padding is 14 px and the 26 dp icon height is 52 px,
            // truncated by the cast.
            int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0f, getResources().getDisplayMetrics());
            int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26.0f, getResources().getDisplayMetrics());
            this.icon.setPadding(0, topPadding, 0, 0);
            addView(this.icon, ViewGroup.LayoutParams.MATCH_PARENT, iconHeight);
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) this.icon.getLayoutParams();
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            this.icon.setLayoutParams(iconParams);
            setOnTouchListener(new TabTouchListener(this, index));
        }

        /**
         * Called once per tab from onDestroy; each call recycles the whole window view tree, not
         * only this indicator.
         */
        public void release() {
            removeAllViews();
            this.icon = null;
            Util.recursiveRecycle(TabController.this.getWindow().getDecorView());
        }
    }

    /**
     * Equal indices reset every tab over 50 ms. The current tab gets a full label and effect;
     * every other tab gets a 0.4 label and a clear effect at 70% size. Otherwise only two tabs
     * animate. For example, from 0 to 2, tab 0 fades out over 200 ms while tab 2 fades in over 150
     * ms.
     */
    void animateTabChange(TabHost host, int oldIndex, int newIndex) {
        try {
            if (oldIndex == newIndex) {
                for (int i = 0; i < host.getTabWidget().getChildCount(); i++) {
                    if (i == newIndex) {
                        fadeTabLabel(newIndex, 50L, true);
                        animateIndicator(newIndex, 50L, true);
                    } else {
                        fadeTabLabel(i, 50L, false);
                        animateIndicator(i, 50L, false);
                    }
                }
            } else {
                fadeTabLabel(oldIndex, 200L, false);
                animateIndicator(oldIndex, 200L, false);
                fadeTabLabel(newIndex, 150L, true);
                animateIndicator(newIndex, 150L, true);
            }
        } catch (NullPointerException e) {
            // Reached, for example, when the delayed refresh runs after onDestroy has set tabHost
            // to null; the exception is printed and ignored.
            e.printStackTrace();
        }
    }

    /**
     * Labels never fade below 0.4 opacity, so unselected tabs stay visible. The index must name a
     * current tab widget child.
     */
    private void fadeTabLabel(int index, long duration, boolean fadeIn) {
        AlphaAnimation alphaAnim;
        if (fadeIn) {
            alphaAnim = new AlphaAnimation(0.4f, 1.0f);
        } else {
            alphaAnim = new AlphaAnimation(1.0f, 0.4f);
        }
        alphaAnim.setDuration(duration);
        alphaAnim.setFillEnabled(true);
        alphaAnim.setFillAfter(true);
        this.tabHost.getTabWidget().getChildAt(index).startAnimation(alphaAnim);
    }

    /**
     * A public void method taking a View is the form an XML onClick attribute calls.
     */
    public void clickBtnHubClose(View btnHubClose) {
        closeHub();
    }
}
