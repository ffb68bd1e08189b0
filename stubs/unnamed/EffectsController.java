// Stand-in for a fragment special-effects controller (TaskRunnable case 13).
package unnamed;

import java.util.ArrayList;

public class EffectsController {
    public final ArrayList pendingOperations = new ArrayList();
    public final ArrayList runningOperations = new ArrayList();
}
