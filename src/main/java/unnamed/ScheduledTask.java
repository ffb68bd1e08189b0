/*
 * Runs in two steps keyed by kind: kind 0 passes a kind-1 copy of itself to target.c.execute, and
 * that copy, like any nonzero kind, calls target.a().
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdyf;

public final class ScheduledTask implements Runnable {
    public final zzdyf target;
    public final int kind;

    public ScheduledTask(zzdyf target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        int i = kind;
        zzdyf target = this.target;
        switch (i) {
            case 0:
                // Hands the work over to the target's executor.
                ScheduledTask scheduledTask = new ScheduledTask(target, 1);
                target.c.execute(scheduledTask);
                break;
            default:
                target.a();
                break;
        }

    }
}
