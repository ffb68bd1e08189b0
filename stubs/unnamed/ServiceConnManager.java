// Stand-in for a library's bound-service manager (TaskRunnable cases 24 and 27: bind or queue, then run the queue).
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceConnManager {
    public final Context context;
    public final Intent bindIntent;
    public final InterfaceFactory interfaceFactory;
    public final ArrayList pendingTasks = new ArrayList();
    public final CopyOnWriteArrayList<ServiceConnListener> listeners = new CopyOnWriteArrayList<>();
    public final IBinder.DeathRecipient deathRecipient = () -> this.boundService = null;
    public volatile IInterface boundService;
    public volatile boolean binding;
    public BoundConnection connection;

    public ServiceConnManager(Context context, Intent bindIntent, InterfaceFactory interfaceFactory) {
        this.context = context;
        this.bindIntent = bindIntent;
        this.interfaceFactory = interfaceFactory;
    }

    // Turns the service's binder into its interface (asInterface).
    public interface InterfaceFactory {
        Object create(IBinder binder);
    }
}
