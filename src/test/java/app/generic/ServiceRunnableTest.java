/*
 * Runs the measurement service runnable in two modes. Kind 0 posts work to the main looper and
 * delivers a bundle whose "r" entry is the package name, while other kinds report the hub's
 * collection flag straight away. The constructor gives the service a hub first, so each runnable
 * finds one.
 */
package app.generic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceRunnableTest {
    private final AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
    private Bundle result;

    public ServiceRunnableTest() {
        // The runnable reads the hub through the service, so the hub must be set before any test
        // runs it.
        service.a = new measurement.MeasurementHub(RuntimeEnvironment.getApplication(), Looper.getMainLooper());
    }

    @Test
    public void kindZeroQueuesWorkThatDeliversToTheEvent() {
        new ServiceRunnable(service, bundle -> result = bundle, 0).run();
        // Kind 0 only queues its work, so no result exists until the main looper is idled.
        assertNull(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app.generic", result.getString("r"));
    }

    @Test
    public void otherKindsReportTheOFlag() {
        new ServiceRunnable(service, bundle -> result = bundle, 1).run();
        // With collection off, the reported value is false; the default of true passed to
        // getBoolean shows that the key is present and not just missing.
        assertFalse(result.getBoolean("r", true));
        service.a.collectionEnabled = true;
        new ServiceRunnable(service, bundle -> result = bundle, 1).run();
        assertTrue(result.getBoolean("r"));
    }
}
