// Stand-in for a Mobile Ads background executor (TaskRunnable case 21).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface zzhdi extends Executor {
}
