// Stand-in for the Mobile Ads ad request data (TaskRunnable case 16).
package com.google.android.gms.ads.internal.client;

public class zzeh {
}
