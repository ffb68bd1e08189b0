/*
 * Hands out AllocationSlot objects from a lazily created, doubling array and tracks how many are
 * held in size. allocate and free change the array, size and cursor only under the pool's lock,
 * while the optional SharedFlowImpl counter is updated and continuations are resumed only after
 * the lock is released. getSubscriptionCount creates that counter on first request, seeded with
 * the current size, and from then on allocate and free adjust it by 1 and -1.
 */
package unnamed;

import java.util.Arrays;

public abstract class SlotPool {
    public AllocationSlot[] slots;
    public int size;
    public int cursor;
    public SharedFlowImpl subscriptionCount;

    public abstract AllocationSlot createSlot();

    public abstract AllocationSlot[] createSlotArray();

    public final AllocationSlot allocate() {
        AllocationSlot slot;
        SharedFlowImpl counter;
        synchronized (this) {
            AllocationSlot[] slotArray = this.slots;
            if (slotArray == null) {
                slotArray = createSlotArray();
                this.slots = slotArray;
            } else if (this.size >= slotArray.length) {
                slotArray = Arrays.copyOf(slotArray, slotArray.length * 2);
                this.slots = slotArray;
            }
            // Scan from the cursor, wrapping around, until a slot accepts this pool.
            int index = this.cursor;
            do {
                slot = slotArray[index];
                if (slot == null) {
                    slot = createSlot();
                    slotArray[index] = slot;
                }
                index++;
                if (index >= slotArray.length) {
                    index = 0;
                }
            } while (!slot.tryAcquire(this));
            // The next allocation starts scanning just past this slot; with length 4 and a slot
            // taken at index 3, cursor wraps to 0.
            this.cursor = index;
            this.size++;
            counter = this.subscriptionCount;
        }
        if (counter != null) {
            counter.updateSubscriptionCount(1);
        }
        return slot;
    }

    public final void free(AllocationSlot allocationSlot) {
        SharedFlowImpl counter;
        Continuation[] continuations;
        synchronized (this) {
            int remaining = --this.size;
            counter = this.subscriptionCount;
            // Once no slot is held, the next scan restarts from index 0.
            if (remaining == 0) {
                this.cursor = 0;
            }
            continuations = allocationSlot.release(this);
        }
        // Resuming outside the lock keeps the resumed code from running while the pool is still
        // locked.
        int length = continuations.length;
        for (int i = 0; i < length; i++) {
            Continuation continuation = continuations[i];
            if (continuation != null) {
                continuation.resumeWith(Unit.value);
            }
        }
        if (counter != null) {
            counter.updateSubscriptionCount(-1);
        }
    }

    public final SharedFlowImpl getSubscriptionCount() {
        SharedFlowImpl counter;
        synchronized (this) {
            counter = this.subscriptionCount;
            if (counter == null) {
                int current = this.size;
                counter = new SharedFlowImpl(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
                counter.setReplay(current);
                this.subscriptionCount = counter;
            }
        }
        return counter;
    }
}
