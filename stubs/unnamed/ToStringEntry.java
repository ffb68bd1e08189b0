// Stand-in for Play Billing's toString helper value holder (TaskRunnable.toString case 0).
package unnamed;

public class ToStringEntry {
    public final int mode;
    public final boolean omitNull;
    public Object value;
    public ToStringEntry next;

    public ToStringEntry(int mode, boolean omitNull) {
        this.mode = mode;
        this.omitNull = omitNull;
    }
}
