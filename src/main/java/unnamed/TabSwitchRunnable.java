package unnamed;

import air.kukulive.mailnow.MainActivity;

import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Mode 0 marks tab name text (main, recv, send, new) as selected in the tab row; mode 1 shows text
 * as a long toast, mode 2 as a short one.
 */
public final class TabSwitchRunnable implements Runnable {

    public final String text;
    public final int mode;

    public TabSwitchRunnable(String text, int mode) {
        this.text = text;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The tab row only follows the page shown: listeners are held back, as they would
                // load the page again.
                TabLayout tabs = MainActivity.tabLayout;
                int index = Arrays.asList(MainActivity.instance.tabNames).indexOf(text);
                if (tabs.getSelectedTabPosition() == index) return;
                ArrayList listeners = new ArrayList(tabs.M);
                tabs.M.clear();
                tabs.h(tabs.f(index));
                tabs.M.addAll(listeners);
                break;
            }
            case 1:
                Toast.makeText(MainActivity.instance, text, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(MainActivity.instance, text, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
