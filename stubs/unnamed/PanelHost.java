// Stand-in for AppCompat's ActionMenuPresenter state used by TaskRunnable case 1 (open overflow).
package unnamed;

public class PanelHost {
    public PanelView view;
    public Object anchor;
    public PanelOpener activePopup;
    public Object pendingOpen;
}
