// Stand-in for a library callback object holding a target (TaskRunnable cases 3 and 28).
package unnamed;

public class TypefaceHolder {
    public final int mode;
    public final Object target;

    public TypefaceHolder(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
