/*
 * Converts stream timestamps to output timestamps by adding an offset fixed by the first sample
 * seen after reset, and unwraps 33-bit 90 kHz values before converting them. The value
 * -9223372036854775807 is passed through unchanged and, held in timestampOffset, means no offset
 * is set yet. Every state change runs under the object's monitor.
 */
package unnamed;

public final class TimestampAdjuster {
    public long lastSampleTimestamp;
    public long lastAdjustedTimestamp;
    public long timestampOffset;
    public final ThreadLocal pendingWrapTimestamp;

    public final synchronized long adjustTimestamp(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (!hasTimestampOffset()) {
            // The first sample maps to lastSampleTimestamp: with that at 0 and timeUs 5,000,000
            // the offset becomes -5,000,000, so this call returns 0 and a later 5,040,000 returns
            // 40,000. When lastSampleTimestamp is 9223372036854775806 the calling thread's
            // ThreadLocal value is used instead, and notifyAll wakes any threads waiting on this
            // monitor.
            this.timestampOffset = (this.lastSampleTimestamp == 9223372036854775806L ? (Long) this.pendingWrapTimestamp.get() : Long.valueOf(this.lastSampleTimestamp)).longValue() - timeUs;
            notifyAll();
        }
        this.lastAdjustedTimestamp = timeUs;
        return this.timestampOffset + timeUs;
    }

    // Unwraps a 33-bit 90 kHz timestamp to the wrap closest to the last adjusted one.
    public final synchronized long adjustPtsTimestamp(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long lastTimestamp = this.lastAdjustedTimestamp;
        if (lastTimestamp != -9223372036854775807L) {
            long lastPts = (lastTimestamp * 90000) / 1000000;
            // Adding 2^32, half a wrap, rounds to the nearest wrap: if lastPts is 8,589,934,000
            // then wrapCount is 1, and pts 1000 picks the upper candidate 8,589,935,592, which
            // converts to 95,443,728,800 µs.
            long wrapCount = (4294967296L + lastPts) / 8589934592L;
            long lowerCandidate = ((wrapCount - 1) * 8589934592L) + pts;
            long upperCandidate = (wrapCount * 8589934592L) + pts;
            pts = Math.abs(lowerCandidate - lastPts) < Math.abs(upperCandidate - lastPts) ? lowerCandidate : upperCandidate;
        }
        return adjustTimestamp((pts * 1000000) / 90000);
    }

    // Unwraps a 33-bit 90 kHz timestamp so that it is not before the last adjusted one.
    public final long adjustTimestampBounded(long pts) {
        synchronized (this) {
            if (pts == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            long lastTimestamp = this.lastAdjustedTimestamp;
            if (lastTimestamp != -9223372036854775807L) {
                long lastPts = (lastTimestamp * 90000) / 1000000;
                long wrapCount = lastPts / 8589934592L;
                long lowerCandidate = (wrapCount * 8589934592L) + pts;
                pts = ((wrapCount + 1) * 8589934592L) + pts;
                // With lastPts 8,589,934,000, pts 1000 moves into the next wrap, while pts
                // 8,589,934,500 stays in the current one.
                if (lowerCandidate >= lastPts) {
                    pts = lowerCandidate;
                }
            }
            return adjustTimestamp((pts * 1000000) / 90000);
        }
    }

    public TimestampAdjuster(long timeUs) {
        this.pendingWrapTimestamp = new ThreadLocal();
        reset(timeUs);
    }

    public final synchronized long getLastSampleTimestamp() {
        long timestamp;
        timestamp = this.lastSampleTimestamp;
        return (timestamp == Long.MAX_VALUE || timestamp == 9223372036854775806L) ? -9223372036854775807L : timestamp;
    }

    public final synchronized long getTimestampOffset() {
        return this.timestampOffset;
    }

    public final synchronized boolean hasTimestampOffset() {
        return this.timestampOffset != -9223372036854775807L;
    }

    public final synchronized void reset(long timeUs) {
        this.lastSampleTimestamp = timeUs;
        // Long.MAX_VALUE makes the offset 0, so adjustTimestamp passes values through unchanged.
        this.timestampOffset = timeUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        this.lastAdjustedTimestamp = -9223372036854775807L;
    }
}
