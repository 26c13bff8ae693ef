/*
 * Checks that the supplier's integer kind picks which measurement flag it reads. Long flags are
 * narrowed to int, and an unknown kind yields false.
 */
package app.generic;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.measurement.*;
import org.junit.Test;

public class MeasurementListSupplierTest {
    @Test
    public void eachKindReadsItsFlagNarrowingLongsToInt() {
        zzpb.zzG = true;
        // (1L << 32) + 7 is 4294967303; narrowing to int keeps only the low 32 bits, so kind 9 is
        // expected to return 7.
        zzpb.zzac = (1L << 32) + 7;
        zzqo.zzb = true;
        assertEquals(true, new MeasurementListSupplier(0).fetchValue());
        assertEquals(7, new MeasurementListSupplier(9).fetchValue());
        assertEquals(true, new MeasurementListSupplier(15).fetchValue());
        // Kind 99 matches no flag and is expected to give false rather than throw.
        assertEquals(false, new MeasurementListSupplier(99).fetchValue());
    }
}
