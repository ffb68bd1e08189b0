// Stand-in for an ads debug-menu action (TaskRunnable case 21); the ads debug menu has no backend here.
package unnamed;

public class ServiceRunnable implements Runnable {
    public final Object owner;
    public final int mode;

    public ServiceRunnable(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
    }
}
