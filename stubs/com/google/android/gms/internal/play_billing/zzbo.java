// Stand-in for Play Billing's lenient "%s" formatter (TaskRunnable case 0).
package com.google.android.gms.internal.play_billing;

public final class zzbo {
    public static String a(String template, Object... args) {
        return String.format(template, args);
    }
}
