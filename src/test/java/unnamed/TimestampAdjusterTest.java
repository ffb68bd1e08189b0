package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TimestampAdjusterTest {
    private static final long UNSET = -9223372036854775807L;

    @Test
    public void offsetWrapAndReset() {
        // The first timestamp fixes the offset to the start time; later ones keep it.
        TimestampAdjuster adjuster = new TimestampAdjuster(1000000);
        assertEquals(1000000, adjuster.adjustTimestamp(400000));
        assertEquals(1100000, adjuster.adjustTimestamp(500000));
        assertEquals(600000, adjuster.getTimestampOffset());
        assertEquals(UNSET, adjuster.adjustTimestamp(UNSET));

        // A 33-bit PTS that wrapped goes to the nearest wrap: 100 after 8589934000 is 2^33 + 100.
        TimestampAdjuster pts = new TimestampAdjuster(Long.MAX_VALUE);
        pts.adjustPtsTimestamp(8589934000L);
        assertEquals((8589934592L + 100) * 1000000 / 90000, pts.adjustPtsTimestamp(100));

        // Bounded unwrap never goes back: 450000 after 900000 takes the next wrap, the plain one goes back.
        TimestampAdjuster plain = new TimestampAdjuster(Long.MAX_VALUE);
        plain.adjustPtsTimestamp(900000);
        assertEquals(5000000, plain.adjustPtsTimestamp(450000));
        TimestampAdjuster bounded = new TimestampAdjuster(Long.MAX_VALUE);
        assertEquals(10000000, bounded.adjustTimestampBounded(900000));
        assertEquals((8589934592L + 450000) * 1000000 / 90000, bounded.adjustTimestampBounded(450000));

        // Reset forgets the offset; the next timestamp maps to the new start.
        adjuster.reset(2000000);
        assertFalse(adjuster.hasTimestampOffset());
        assertEquals(2000000, adjuster.getLastSampleTimestamp());
        assertEquals(2000000, adjuster.adjustTimestamp(1000));
    }
}
