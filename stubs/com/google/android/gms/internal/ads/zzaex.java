// Stand-in for a media engine holding its state listener (TaskRunnable case 19).
package com.google.android.gms.internal.ads;

public class zzaex {
    public final Listener b;

    public zzaex(Listener b) {
        this.b = b;
    }

    public interface Listener {
        void h(zzje state);
    }
}
