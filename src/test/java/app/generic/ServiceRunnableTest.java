package app.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import measurement.MeasurementHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceRunnableTest {
    private final AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
    private Bundle result;

    public ServiceRunnableTest() {
        service.a = new MeasurementHub(RuntimeEnvironment.getApplication(), Looper.getMainLooper());
    }

    @Test
    public void kindZeroQueuesWorkThatDeliversToTheEvent() {
        new ServiceRunnable(service, bundle -> result = bundle, 0).run();
        assertNull(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app.generic", result.getString("r"));
    }

    @Test
    public void otherKindsReportTheOFlag() {
        new ServiceRunnable(service, bundle -> result = bundle, 1).run();
        assertFalse(result.getBoolean("r", true));
        service.a.O = true;
        new ServiceRunnable(service, bundle -> result = bundle, 1).run();
        assertTrue(result.getBoolean("r"));
    }
}
