package app.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.zzde;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import measurement.MeasurementHub;
import measurement.TriggerRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {
    private final MeasurementHub hub = new MeasurementHub(RuntimeEnvironment.getApplication(), Looper.getMainLooper());
    private final TriggerRegistry triggers = hub.triggers;

    @After
    public void measurementResetFlags() {
        FlagRegistry.flags.forEach(flag -> flag.cachedValue = null);
    }

    private static boolean measurementLogged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.equals(message));
    }

    private TaggedCallback measurementTrigger(int source, long timestamp) {
        return new TaggedCallback(new TriggerUri(Uri.parse("https://ads.test/" + source), source, timestamp), triggers, 30, false);
    }

    @Test
    public void logEventForwardsToInterceptorAndWarnsOnRemoteException() {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        service.a = hub;
        List<String> seen = new ArrayList<>();
        zzde interceptor = (origin, name, params, timestamp) -> {
            if (name.equals("down")) {
                throw new RemoteException("gone");
            }
            seen.add(origin + "/" + name + "/" + params.getInt("n") + "/" + timestamp);
        };
        Bundle params = new Bundle();
        params.putInt("n", 3);
        TaggedCallback callback = new TaggedCallback(interceptor, service, 30, false);
        callback.logEvent("app", "open", params, 42);
        callback.logEvent("app", "down", params, 43);
        assertEquals(List.of("app/open/3/42"), seen);
        assertTrue(measurementLogged("Event interceptor threw exception: android.os.RemoteException: gone"));
    }

    @Test
    public void registrationErrorsAreSortedWhenTheFlagIsOn() {
        FlagRegistry.registerTriggerErrorHandling.cachedValue = true;
        triggers.retryDelaySeconds = 8;
        TaggedCallback retriable = measurementTrigger(1, 10);
        retriable.handleRegistrationError(new IllegalStateException("Background"));
        assertTrue(triggers.backgroundRestricted);
        assertEquals(1, triggers.retryDelaySeconds);
        assertEquals(retriable.first, triggers.pendingTriggers().peek());
        assertNull(triggers.retryTask);

        measurementTrigger(2, 20).handleRegistrationError(new SecurityException("denied"));
        assertEquals(20L, (long) hub.state.uriSources().get(2));
        assertTrue(triggers.registering);
        assertTrue(triggers.pendingTriggers().isEmpty());

        measurementTrigger(3, 30).handleRegistrationError(new SecurityException("needs READ_DEVICE_CONFIG"));
        assertNotNull(triggers.retryTask);
        assertEquals(2, triggers.retryDelaySeconds);
    }

    @Test
    public void registrationErrorsBackOffWithoutTheFlagUntilTheCap() {
        FlagRegistry.maxTriggerRetryDelay.cachedValue = 2;
        TaggedCallback callback = measurementTrigger(1, 10);
        callback.handleRegistrationError(new IllegalStateException("x"));
        assertEquals(2, triggers.retryDelaySeconds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(measurementLogged("registerTriggerAsync failed. App ID, delay in seconds, throwable: app.generic, 2, java.lang.IllegalStateException: Unable to find the service"));
        assertEquals(4, triggers.retryDelaySeconds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, triggers.retryDelaySeconds);
        assertTrue(measurementLogged("registerTriggerAsync failed. May try later. App ID, throwable: app.generic, java.lang.IllegalStateException: Unable to find the service"));
        assertEquals(callback.first, triggers.pendingTriggers().peek());
    }

    @Test
    public void syncUriSourcesKeepsEachSourcesLatestTimestamp() {
        measurementTrigger(3, 30).syncUriSources();
        measurementTrigger(1, 10).syncUriSources();
        measurementTrigger(3, 40).syncUriSources();
        SparseArray<Long> sources = hub.state.uriSources();
        assertEquals(2, sources.size());
        assertEquals(10L, (long) sources.get(1));
        assertEquals(40L, (long) sources.get(3));
    }
}
