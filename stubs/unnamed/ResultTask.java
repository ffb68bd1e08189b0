// Stand-in for a Play services Task completed by a continuation (TaskRunnable default case).
package unnamed;

import com.google.android.gms.tasks.Task;

public class ResultTask extends Task {
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    public void cancel() {
        canceled = true;
        complete = true;
    }

    public void fail(Exception e) {
        exception = e;
        complete = true;
    }

    public void complete(Object value) {
        result = value;
        complete = true;
    }

    @Override
    public boolean k() {
        return canceled;
    }
}
