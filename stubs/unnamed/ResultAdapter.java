// Stand-in for a Play Billing result wrapper built from two empty lists (TaskRunnable case 26).
package unnamed;

public class ResultAdapter {
    public final Object first;
    public final int mode;
    public final Object second;

    public ResultAdapter(Object first, int mode, Object second) {
        this.first = first;
        this.mode = mode;
        this.second = second;
    }
}
