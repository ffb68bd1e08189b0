// Stand-in for Play services' Task (TaskRunnable default case).
package com.google.android.gms.tasks;

public abstract class Task {
    // isCanceled
    public abstract boolean k();
}
