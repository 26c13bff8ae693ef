/*
 * Checks that each consent group holds exactly the consent signals it bundles, in order: the
 * storage group holds ad storage then analytics storage, and the DMA group holds only ad user
 * data.
 */
package app.generic;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ConsentTypeTest {
    @Test
    public void groupsHoldTheirSignals() {
        assertArrayEquals(new ConsentSignal[] {ConsentSignal.AD_STORAGE, ConsentSignal.ANALYTICS_STORAGE}, ConsentType.STORAGE.types);
        assertArrayEquals(new ConsentSignal[] {ConsentSignal.AD_USER_DATA}, ConsentType.DMA.types);
    }
}
