// Stand-in for Play services' RuntimeExecutionException (TaskRunnable default case).
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
