// Stand-in for a Play services Task continuation entry (TaskRunnable default case).
package unnamed;

import com.google.android.gms.tasks.Task;

public class TaskCallback {
    public final Continuation continuation;
    public final ResultTask result;

    public TaskCallback(Continuation continuation, ResultTask result) {
        this.continuation = continuation;
        this.result = result;
    }

    public interface Continuation {
        Object apply(Task task) throws Exception;
    }
}
