// Stand-in for a library's ServiceConnection (TaskRunnable cases 24 and 27): on connect it posts case 27.
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class BoundConnection implements ServiceConnection {
    public final int mode;
    public final Object owner;

    public BoundConnection(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 27, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ((ServiceConnManager) owner).boundService = null;
    }
}
