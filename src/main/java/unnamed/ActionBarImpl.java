/*
 * Wraps an activity's platform ActionBar together with a container and a toolbar wrapper built
 * over the window's decor view; display options pass straight through to the platform bar.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.ActionBarContainer;

/** Thin wrapper on the platform action bar. */
public final class ActionBarImpl {

    public final ActionBar bar;
    public final ActionBarContainer container;
    public final ToolbarWrapper decorToolbar;

    public ActionBarImpl(Activity activity, ActionBar bar) {
        this.bar = bar;
        this.container = new ActionBarContainer(activity, bar);
        this.decorToolbar = new ToolbarWrapper(activity.getWindow().getDecorView(), bar);
    }

    public final void setDisplayOptions(int options, int mask) {
        bar.setDisplayOptions(options, mask);
    }
}
