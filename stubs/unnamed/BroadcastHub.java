// Stand-in for Play Billing's broadcast manager (TaskRunnable case 20).
package unnamed;

public class BroadcastHub {
    public UpdateListener listener;
}
