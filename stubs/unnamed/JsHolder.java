// Stand-in for the ads tagging-library holder (TaskRunnable case 23).
package unnamed;

public class JsHolder {
    public Object tagging;
}
