// Stand-in for AppCompat's MenuBuilder.Callback used by TaskRunnable case 1.
package unnamed;

public interface PanelListener {
    void onModeChange(PanelView view);
}
