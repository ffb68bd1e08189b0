// Stand-in for a Play Billing response listener (TaskRunnable case 17).
package unnamed;

import java.util.List;

public interface ResultListener {
    void onResult(ResultInfo result, List items);
}
