// Stand-in for a media engine state (TaskRunnable case 19).
package com.google.android.gms.internal.ads;

public class zzje {
}
