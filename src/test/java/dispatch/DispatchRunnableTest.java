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
import app.generic.IntentProcessor;
import app.generic.StatePair;
import app.generic.TaggedCallback;
import channel.ValueSupplier;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.metrics.AppStartTrace;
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
import io.flutter.plugins.firebase.messaging.BackgroundExecutor;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import maps.MapsCodec;
import maps.TilePoint;
import maps.TileWorker;
import messaging.DefaultCodec;
import messaging.MessageDecoder;
import messaging.Messenger;
import metrics.AppState;
import metrics.TraceMetric;
import metrics.TraceMetricBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import perf.MetricTransport;
import perf.PerfPreferences;
import tasks.TaskTracker;
import webview.InstanceTracker;
import webview.JavaScriptChannel;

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

    private static Messenger d4Messenger(List<Object[]> sent, Object answer, MessageDecoder codec) {
        return (name, message, reply) -> {
            sent.add(new Object[]{name, codec.decode(message)});
            if (reply != null) reply.send(codec.encode(answer));
        };
    }

    @Test
    public void d4PluginStateIsShutDownAndCleared() {
        plugin.PluginState state = new plugin.PluginState();
        plugin.PluginState.instances.put("app", state);
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        new DispatchRunnable(5, state, done).run();
        assertTrue(state.executor.isShutdown() && plugin.PluginState.instances.isEmpty() && done.getTask().isSuccessful());
    }

    @Test
    public void d4NamedAppIsDeleted() {
        new firebase.FirebaseAppHolder(RuntimeEnvironment.getApplication(), "d4");
        TaskCompletionSource<Object> deleted = new TaskCompletionSource<>(), missing = new TaskCompletionSource<>();
        new DispatchRunnable(9, "d4", deleted).run();
        new DispatchRunnable(9, "d4", missing).run();
        assertTrue(deleted.getTask().isSuccessful() && !core.CorePlugin.instances.containsKey("d4"));
        assertTrue(missing.getTask().getException() instanceof IllegalStateException);
    }

    @Test
    public void d4ListenerRegistrationsAreRemoved() {
        subscriptions.ListenerRegistry registry = new subscriptions.ListenerRegistry();
        List<String> removed = new ArrayList<>();
        registry.listeners.put(1, (listeners.Registration) () -> removed.add("a"));
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>(), failed = new TaskCompletionSource<>();
        new DispatchRunnable(12, registry, ok).run();
        registry.listeners.put(2, (listeners.Registration) () -> { throw new IllegalStateException("gone"); });
        new DispatchRunnable(12, registry, failed).run();
        assertEquals(Arrays.asList("a"), removed);
        assertTrue(ok.getTask().isSuccessful());
        assertEquals("gone", failed.getTask().getException().getMessage());
        assertEquals(1, registry.listeners.size());
    }

    @Test
    public void d4ServicePluginCompletesWithEmptyResult() {
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        new DispatchRunnable(15, new service.ServicePlugin(), done).run();
        assertTrue(done.getTask().getResult() instanceof results.EmptyResult);
    }

    @Test
    public void d4BatchGoesToTheHandler() {
        List<Object> got = new ArrayList<>();
        ArrayList<Object> batch = new ArrayList<>(Arrays.asList("m"));
        new DispatchRunnable(13, (messaging.BatchHandler) got::add, batch).run();
        assertSame(batch, got.get(0));
    }

    @Test
    public void d4IntentGoesToTheBackgroundIsolate() {
        List<Object[]> sent = new ArrayList<>();
        FlutterFirebaseMessagingBackgroundService.v = new BackgroundExecutor(d4Messenger(sent, true, new DefaultCodec()));
        CountDownLatch latch = new CountDownLatch(1);
        new DispatchRunnable(14, new Intent().putExtra("from", "me"), latch).run();
        assertEquals(0, latch.getCount());
        assertEquals(Arrays.asList("MessagingBackground#onMessage", Map.of("from", "me")), sent.get(0)[1]);
    }

    @Test
    public void d4TileIsAskedOverTheMapsChannel() {
        List<Object[]> sent = new ArrayList<>();
        TaggedCallback callbacks = new TaggedCallback(d4Messenger(sent, Arrays.asList("tile"), MapsCodec.INSTANCE), "m1");
        TileWorker worker = new TileWorker(new tiles.TileOverlayController(callbacks, "overlay"), 7);
        new DispatchRunnable(19, worker, new TilePoint(3, 4)).run();
        assertEquals("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile.m1", sent.get(0)[0]);
        List args = (List) sent.get(0)[1];
        assertEquals(Arrays.asList("overlay", 4L, 7L), Arrays.asList(args.get(0), ((TilePoint) args.get(1)).y, args.get(2)));
        assertEquals("tile", worker.tile);
        assertEquals(0, worker.done.getCount());
    }

    @Test
    public void d4JavaScriptMessageIsPosted() {
        List<Object[]> sent = new ArrayList<>();
        InstanceTracker tracker = new InstanceTracker();
        TaggedCallback api = new TaggedCallback(d4Messenger(sent, null, new DefaultCodec()), tracker, 0, false);
        JavaScriptChannel known = new JavaScriptChannel(api);
        tracker.add(known, 5);
        new DispatchRunnable(20, known, "hello").run();
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannelFlutterApi.postMessage", sent.get(0)[0]);
        assertEquals(Arrays.asList(5L, "hello"), sent.get(0)[1]);
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(20, new JavaScriptChannel(api), "x").run());
    }

    @Test
    public void d4PayloadGoesToTheEventSink() {
        List<Object[]> sent = new ArrayList<>();
        DefaultCodec codec = new DefaultCodec();
        sink.EventSinkHolder holder = new sink.EventSinkHolder();
        holder.sink = new channel.MessageChannel(1, "events", d4Messenger(sent, null, codec), codec, null);
        new DispatchRunnable(23, holder, "event").run();
        assertEquals("event", sent.get(0)[1]);
    }
}
