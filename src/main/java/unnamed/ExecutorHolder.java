package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Executors of the consent information: executor runs its requests, on the main looper. */
public final class ExecutorHolder {

    public final Executor executor = new Handler(Looper.getMainLooper())::post;
}
