// Stand-in for Play Billing's listenable future (TaskRunnable case 0).
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.Future;

public interface zzdk<V> extends Future<V> {
}
