package dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.os.SystemClock;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

import app.generic.IntentProcessor;
import app.generic.StatePair;
import channel.ValueSupplier;
import components.ConnectionRegistry;
import components.DeferredProvider;
import components.LazySet;
import concurrent.DelegatingFuture;
import concurrent.ThreadSettings;
import connection.Connection;
import connection.ConnectionConfig;
import connection.ConnectionState;
import events.Event;
import events.EventHandler;
import fonts.FontCallback;
import handlers.ProviderHandler;
import inject.ValueProvider;
import metrics.AppState;
import metrics.TraceMetric;
import metrics.TraceMetricBuilder;
import perf.MetricTransport;
import perf.PerfPreferences;
import tasks.TaskTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private static void runD5a(int kind, Object target, Object payload) {
        new DispatchRunnable(kind, target, payload).run();
    }

    @Test
    public void handsTypefaceToCallback() {
        Typeface[] got = new Typeface[1];
        runD5a(0, (FontCallback) typeface -> got[0] = typeface, Typeface.DEFAULT_BOLD);
        assertSame(Typeface.DEFAULT_BOLD, got[0]);
    }

    @Test
    public void postsProfileInstallFiveToSixSecondsLater() {
        runD5a(1, new ProfileInstallerInitializer(), RuntimeEnvironment.getApplication());
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 5000 && delay < 6000);
    }

    @Test
    public void setsDeferredProviderOnce() {
        DeferredProvider deferred = new DeferredProvider(new ProviderHandler() {});
        ValueProvider provider = () -> "v";
        runD5a(6, deferred, provider);
        assertSame(provider, deferred.delegate);
        assertEquals("provide() can be called only once.",
                assertThrows(IllegalStateException.class, () -> runD5a(6, deferred, provider)).getMessage());
    }

    @Test
    public void addsToLazySetOrQueues() {
        LazySet set = new LazySet();
        ValueProvider provider = () -> "v";
        runD5a(7, set, provider);
        assertTrue(set.providers.contains(provider));
        set.actualSet = new HashSet<>();
        runD5a(7, set, provider);
        assertTrue(set.actualSet.contains("v"));
    }

    @Test
    public void handsEventToEntryHandler() {
        Event event = new Event("p");
        Event[] got = new Event[1];
        EventHandler handler = e -> got[0] = e;
        runD5a(8, new AbstractMap.SimpleEntry<>(handler, null), event);
        assertSame(event, got[0]);
    }

    @Test
    public void handsIntentToProcessor() {
        Intent intent = new Intent("x");
        Intent[] got = new Intent[1];
        runD5a(21, (IntentProcessor) i -> got[0] = i, intent);
        assertSame(intent, got[0]);
    }

    @Test
    public void completesTaskFromSupplier() {
        TaskCompletionSource ok = new TaskCompletionSource();
        runD5a(22, (ValueSupplier) () -> "v", ok);
        assertEquals("v", ok.getTask().getResult());
        TaskCompletionSource failed = new TaskCompletionSource();
        runD5a(22, (ValueSupplier) () -> { throw new IOException("io"); }, failed);
        assertEquals("io", failed.getTask().getException().getMessage());
    }

    @Test
    public void appliesThreadSettingsBeforePayload() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        String[] seen = new String[1];
        runD5a(10, new ThreadSettings(10, policy), (Runnable) () -> seen[0] = Process.getThreadPriority(Process.myTid()) + " " + StrictMode.getThreadPolicy());
        assertEquals("10 " + policy, seen[0]);
    }

    @Test
    public void completesFutureFromCallable() throws Exception {
        DelegatingFuture ok = new DelegatingFuture();
        runD5a(11, (Callable) () -> 5, new TaggedListener(ok, 0));
        assertEquals(5, ok.get());
        DelegatingFuture failed = new DelegatingFuture();
        runD5a(11, (Callable) () -> { throw new IOException(); }, new TaggedListener(failed, 0));
        assertTrue(failed.isCompletedExceptionally());
    }

    @Test
    public void trackerHearsOfFinishEvenWhenTaskThrows() {
        ArrayList<Runnable> started = new ArrayList<>();
        TaskTracker tracker = new TaskTracker(started::add);
        tracker.execute(() -> { throw new IllegalStateException(); });
        tracker.execute(() -> {});
        assertEquals(1, started.size());
        assertThrows(IllegalStateException.class, started.get(0)::run);
        assertEquals(2, started.size());
    }

    @Test
    public void opensPerfPreferencesOnceWithContext() {
        PerfPreferences prefs = new PerfPreferences();
        runD5a(24, prefs, null);
        assertNull(prefs.sharedPreferences);
        Context context = RuntimeEnvironment.getApplication();
        runD5a(24, prefs, context);
        assertSame(context.getSharedPreferences("FirebasePerfSharedPrefs", 0), prefs.sharedPreferences);
        prefs.sharedPreferences = context.getSharedPreferences("other", 0);
        runD5a(24, prefs, context);
        assertSame(context.getSharedPreferences("other", 0), prefs.sharedPreferences);
    }

    @Test
    public void sendsAppStartMetric() {
        AppStartTrace trace = new AppStartTrace(new MetricTransport());
        TraceMetricBuilder builder = new TraceMetricBuilder();
        builder.name = "_as";
        runD5a(26, trace, builder);
        TraceMetric sent = trace.b.sent.get(0);
        assertEquals("_as", sent.name);
        assertEquals(AppState.FOREGROUND_BACKGROUND, sent.appState);
    }

    @Test
    public void activatesConnectionConfig() {
        StringBuilder log = new StringBuilder();
        Connection[] conn = new Connection[1];
        conn[0] = new Connection(() -> log.append("activated ").append(conn[0].activeConfig.getId()));
        ConnectionConfig config = new ConnectionConfig(2, null, () -> log.append("apply ").append(conn[0].activeConfig).append(", "));
        runD5a(27, conn[0], config);
        assertEquals("apply null, activated 2", log.toString());
    }

    @Test
    public void movesConnectionToActiveSet() {
        ConnectionRegistry registry = new ConnectionRegistry();
        Connection old = new Connection(null), closed = new Connection(null), open = new Connection(null);
        closed.activeConfig = new ConnectionConfig(3, new StatePair(ConnectionState.CLOSED), null);
        open.activeConfig = new ConnectionConfig(4, new StatePair(ConnectionState.OPEN), null);
        registry.activeConnections.add(old);
        registry.pendingConnections.add(closed);
        registry.connectionsById.put(3, closed);
        registry.connectionsById.put(4, open);
        runD5a(28, registry, closed);
        assertEquals("[] 2 2", registry.pendingConnections + " " + closed.activeCount + " " + old.activeCount);
        assertFalse(registry.connectionsById.containsKey(3));
        runD5a(28, registry, open);
        assertTrue(registry.connectionsById.containsKey(4));
        assertEquals(3, old.activeCount);
    }

    @Test
    public void finishesJobWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        runD5a(-1, service, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }
}
