/*
 * Keeps an insertion-ordered map that can be frozen: put, putAll, remove and clear call
 * checkMutable first, and checkMutable calls Preconditions2.throwUnsupported once mutable is
 * false. The shared EMPTY instance is frozen when the class loads, and mutableCopy is how an
 * editable map is obtained from a frozen one. put and putAll call getClass on every key and value,
 * so a null key or value raises a NullPointerException before anything is stored. equals and
 * hashCode compare byte[] values by content rather than identity, and the two agree, so equal maps
 * hash alike.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A {@link LinkedHashMap} that rejects modifications while {@link #mutable} is false.
 */
public final class FreezableLinkedMap extends LinkedHashMap {
    public static final FreezableLinkedMap EMPTY = new FreezableLinkedMap();

    static {
        EMPTY.mutable = false;
    }

    public boolean mutable;

    public FreezableLinkedMap() {
        this.mutable = true;
    }

    /**
     * Leaves mutable at its default of false, so a map built this way starts frozen; mutableCopy
     * sets the flag on its copy afterwards.
     */
    public FreezableLinkedMap(Map map) {
        super(map);
    }


    public final void checkMutable() {
        if (mutable) {
            return;
        }
        Preconditions2.throwUnsupported();
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Map)) {
            return false;
        }
        Map map = (Map) o;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object otherValue = map.get(entry.getKey());
            // Arrays.equals compares contents, while plain equals on two arrays would only compare
            // identity.
            if ((value instanceof byte[]) && (otherValue instanceof byte[])) {
                if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        // Summing key-hash XOR value-hash per entry makes the result independent of iteration
        // order, as the Map contract requires.
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            hashCode += computeHashCode(entry.getKey()) ^ computeHashCode(entry.getValue());
        }
        return hashCode;
    }

    /**
     * Byte arrays hash like Arrays.hashCode but seeded with the length, and a result of 0 becomes
     * 1: {1,2} gives 2, then 63, then 1955; an empty array gives 0, which is returned as 1.
     */
    public static int computeHashCode(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            int length = bytes.length;
            Charset charset = Constants.CHARSET;
            int hashCode = length;
            for (int i = 0; i < length; i++) {
                hashCode = (hashCode * 31) + bytes[i];
            }
            if (hashCode != 0) {
                return hashCode;
            }
            return 1;
        } else {
            return obj.hashCode();
        }
    }

    @Override
    public final Object put(Object key, Object value) {
        checkMutable();
        Charset charset = Constants.CHARSET;
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        for (Object key : map.keySet()) {
            Charset charset = Constants.CHARSET;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public final FreezableLinkedMap mutableCopy() {
        if (isEmpty()) {
            return new FreezableLinkedMap();
        }
        FreezableLinkedMap copy = new FreezableLinkedMap(this);
        copy.mutable = true;
        return copy;
    }

}
