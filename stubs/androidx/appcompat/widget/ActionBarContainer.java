// Stand-in for AndroidX appcompat's ActionBarContainer: stands for the platform action bar, so
// its elevation goes to that bar.
package androidx.appcompat.widget;

import android.app.ActionBar;
import android.content.Context;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {

    public final ActionBar bar;

    public ActionBarContainer(Context context, ActionBar bar) {
        super(context);
        this.bar = bar;
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        bar.setElevation(elevation);
    }
}
