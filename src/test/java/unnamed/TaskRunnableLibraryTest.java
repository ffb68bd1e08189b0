/*
 * Tests TaskRunnable, which picks its work by an int case and the object it is given. Case 0 reads
 * a finished billing-override future and either answers a BillingCallback or lets its normal flow
 * go on. Case 24 hands a task to a ServiceConnManager, which queues it while a bind is pending,
 * and case 27 runs that queue on connect. Robolectric stands in for the bound service, and idling
 * the main looper delivers the connection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zzdq;
import com.google.android.gms.internal.play_billing.zzjs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableLibraryTest {

    // Case 0: a positive billing override is logged and answered; 0 goes on with the normal flow.
    @Test
    public void billingOverrideAnswersOrContinues() {
        ArrayList<ResultInfo> answered = new ArrayList<>();
        ArrayList<String> logged = new ArrayList<>();
        // This is a one-element array so that the lambda can raise the count.
        int[] continued = {0};
        BillingCallback callback = new BillingCallback((reason, type, result) -> logged.add(reason + "/" + type),
                answered::add, () -> continued[0]++);

        zzdq<Integer> override = new zzdq<>();
        // A future that is done with 3 is a positive override. It is answered with code 3, logged
        // with type 7, and the normal flow is not run.
        override.complete(3);
        new TaskRunnable(override, 0, callback).run();
        assertEquals(1, answered.size());
        assertEquals(3, answered.get(0).responseCode);
        assertEquals(List.of(zzjs.LICENSE_TESTER_BILLING_OVERRIDE + "/7"), logged);
        assertEquals(0, continued[0]);

        zzdq<Integer> none = new zzdq<>();
        // Zero means no override. Nothing more is answered, and the normal flow runs once.
        none.complete(0);
        new TaskRunnable(none, 0, callback).run();
        assertEquals(1, answered.size());
        assertEquals(1, continued[0]);
    }

    // Case 24 queues while binding, case 27 runs the queue once connected; then tasks run at once.
    @Test
    public void bindOrQueueThenRunQueueOnConnect() {
        Application app = RuntimeEnvironment.getApplication();
        Binder binder = new Binder();
        // Robolectric will connect any bind of this component to this Binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "Svc"), binder);
        // The factory wraps the raw binder in an IInterface whose asBinder returns it.
        ServiceConnManager manager = new ServiceConnManager(app, new Intent("unnamed.BIND").setPackage(app.getPackageName()), b -> (IInterface) () -> b);
        ArrayList<String> ran = new ArrayList<>();

        // While the bind is pending, tasks are queued in order instead of run.
        new TaskRunnable(manager, 24, (Runnable) () -> ran.add("first")).run();
        new TaskRunnable(manager, 24, (Runnable) () -> ran.add("second")).run();
        assertTrue(manager.binding);
        assertTrue(ran.isEmpty());
        // The bind went through the manager's own connection object.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(manager.connection));

        // Idling delivers onServiceConnected, which runs the queue in order, clears it and ends
        // the binding state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second"), ran);
        assertFalse(manager.binding);
        assertTrue(manager.pendingTasks.isEmpty());
        // boundService wraps the very Binder that Robolectric handed back.
        assertSame(binder, manager.boundService.asBinder());

        // Once bound, a task runs inside run() with no looper pass.
        new TaskRunnable(manager, 24, (Runnable) () -> ran.add("third")).run();
        assertEquals(List.of("first", "second", "third"), ran);
    }

    // Case 24: when binding fails the queued task is dropped.
    @Test
    public void failedBindDropsQueue() {
        Application app = RuntimeEnvironment.getApplication();
        // From here on, Robolectric makes bindService fail for this action.
        shadowOf(app).declareActionUnbindable("unnamed.BIND");
        ServiceConnManager manager = new ServiceConnManager(app, new Intent("unnamed.BIND").setPackage(app.getPackageName()), b -> (IInterface) () -> b);
        ArrayList<String> ran = new ArrayList<>();

        new TaskRunnable(manager, 24, (Runnable) () -> ran.add("task")).run();
        shadowOf(Looper.getMainLooper()).idle();
        // After the failed bind the queued task is dropped, not kept for a later bind, and no
        // service is recorded.
        assertFalse(manager.binding);
        assertTrue(manager.pendingTasks.isEmpty());
        assertTrue(ran.isEmpty());
        assertNull(manager.boundService);
    }
}
