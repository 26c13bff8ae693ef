/*
 * Round-trips a record through an Android parcel to check that the creator reads back the name,
 * timestamp and count that writeToParcel wrote, in the same order.
 */
package app.generic;

import static org.junit.Assert.*;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private static Record roundTrip(Record record) {
        var parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it must be rewound to zero before
        // the creator can read the fields back.
        parcel.setDataPosition(0);
        return Record.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void creatorReadsBackWhatWriteToParcelWrote() {
        var copy = roundTrip(new Record("event", 1234567890123L, 42));
        assertEquals("event", copy.name);
        assertEquals(1234567890123L, copy.timestamp);
        assertEquals(42, copy.count);
        // A null name must survive the round trip as null, not as an empty string.
        assertNull(roundTrip(new Record(null, 1, 2)).name);
    }
}
