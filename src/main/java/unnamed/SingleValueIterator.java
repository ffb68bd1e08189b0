/*
 * Iterates over exactly one value: hasNext is true until the first next call, which returns value
 * and sets consumed; any later next calls Preconditions2.throwNoSuchElement.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzeb;

public final class SingleValueIterator extends zzeb {
   public boolean consumed;
   public final Object value;

    public SingleValueIterator(Object value) {
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.value;
        }
        Preconditions2.throwNoSuchElement();
        return null;
    }

}
