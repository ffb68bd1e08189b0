package unnamed;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

/** The action bar's view and its icon; updateNavigationIcon shows navIcon on the bar. */
public final class ToolbarWrapper {

    public final View toolbar;
    public final ActionBar bar;
    public Drawable navIcon;

    public ToolbarWrapper(View toolbar, ActionBar bar) {
        this.toolbar = toolbar;
        this.bar = bar;
    }

    public final void updateNavigationIcon() {
        bar.setIcon(navIcon);
    }
}
