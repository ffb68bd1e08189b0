// Stand-in for Play Billing's toString helper, "Name{value, ...}" (TaskRunnable.toString case 0).
package com.google.android.gms.internal.play_billing;

import unnamed.ToStringEntry;

public class zzbh {
    public final String a;
    public final ToStringEntry b = new ToStringEntry(0, false);
    public ToStringEntry c = b;

    public zzbh(String a) {
        this.a = a;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(a).append('{');
        String separator = "";
        for (ToStringEntry entry = b.next; entry != null; entry = entry.next) {
            sb.append(separator).append(entry.value);
            separator = ", ";
        }
        return sb.append('}').toString();
    }
}
