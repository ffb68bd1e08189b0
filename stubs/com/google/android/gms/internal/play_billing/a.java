// Stand-in for Play Billing's immutable list; e is the empty one (TaskRunnable cases 17 and 26).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class a extends AbstractList<Object> {
    public static final a e = new a();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    @Override
    public int size() {
        return 0;
    }
}
