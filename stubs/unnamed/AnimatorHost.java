// Stand-in for RecyclerView's DefaultItemAnimator state used by TaskRunnable case 5 (change animations).
package unnamed;

import java.util.ArrayList;

public class AnimatorHost {
    public final ArrayList changeAnimations = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public long changeDuration = 250;
}
