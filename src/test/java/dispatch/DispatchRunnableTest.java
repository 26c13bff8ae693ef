package dispatch;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.messaging.BackgroundExecutor;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.generic.TaggedCallback;
import maps.MapsCodec;
import maps.TilePoint;
import maps.TileWorker;
import messaging.DefaultCodec;
import messaging.MessageDecoder;
import messaging.Messenger;
import webview.InstanceTracker;
import webview.JavaScriptChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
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
