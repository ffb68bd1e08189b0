package unnamed;

import java.util.WeakHashMap;

/** Per-view state kept by the view helpers. */
public final class ViewCompatState {

    public static final WeakHashMap viewMap = new WeakHashMap();
}
