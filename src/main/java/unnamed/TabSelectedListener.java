/*
 * Forwards tab picks from the TabLayout to the activity; unselect and reselect events are dropped
 * here.
 */
package unnamed;

import air.kukulive.mailnow.MainActivity;

import com.google.android.material.tabs.TabLayout;

/** Hands a picked tab's index to MainActivity.onTabSelected. */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    public TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        activity.onTabSelected(tab.position);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the tab already selected does nothing, so that tap never reaches the activity.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
