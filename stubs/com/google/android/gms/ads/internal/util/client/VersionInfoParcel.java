// Stand-in for the Mobile Ads SDK version info (TaskRunnable case 28).
package com.google.android.gms.ads.internal.util.client;

public class VersionInfoParcel {
}
