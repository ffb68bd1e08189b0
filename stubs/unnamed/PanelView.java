// Stand-in for AppCompat's MenuBuilder used by TaskRunnable case 1.
package unnamed;

public class PanelView {
    public PanelListener listener;
}
