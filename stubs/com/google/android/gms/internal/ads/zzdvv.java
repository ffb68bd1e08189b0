// Stand-in for a Mobile Ads signal (TaskRunnable case 18).
package com.google.android.gms.internal.ads;

public class zzdvv {
}
