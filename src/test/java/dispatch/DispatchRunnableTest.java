package dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.*;
import android.os.Process;
import androidx.profileinstaller.ProfileInstallerInitializer;
import app.generic.*;
import collect.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.metrics.AppStartTrace;
import components.*;
import concurrent.*;
import connection.*;
import events.*;
import io.flutter.plugins.firebase.messaging.*;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import maps.*;
import messaging.*;
import messaging.Messenger;
import metrics.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import perf.*;
import rtsp.*;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final List<Object> recorded = new ArrayList<>();

    private static void runD5a(int kind, Object target, Object payload) {
        new DispatchRunnable(kind, target, payload).run();
    }

    @Test
    public void handsTypefaceToCallback() {
        runD5a(0, (fonts.FontCallback) recorded::add, Typeface.DEFAULT_BOLD);
        assertSame(Typeface.DEFAULT_BOLD, recorded.get(0));
    }

    @Test
    public void postsProfileInstallFiveToSixSecondsLater() {
        runD5a(1, new ProfileInstallerInitializer(), RuntimeEnvironment.getApplication());
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 5000 && delay < 6000);
    }

    @Test
    public void setsDeferredProviderOnce() {
        var deferred = new DeferredProvider(recorded::add);
        inject.ValueProvider provider = () -> "v";
        runD5a(6, deferred, provider);
        assertSame(provider, deferred.delegate);
        assertEquals(List.of(provider), recorded);
        assertEquals("provide() can be called only once.", assertThrows(IllegalStateException.class, () -> runD5a(6, deferred, provider)).getMessage());
    }

    @Test
    public void addsToLazySetOrQueues() {
        var set = new LazySet();
        inject.ValueProvider provider = () -> "v";
        runD5a(7, set, provider);
        assertTrue(set.providers.contains(provider));
        set.actualSet = new HashSet<>();
        runD5a(7, set, provider);
        assertTrue(set.actualSet.contains("v"));
    }

    @Test
    public void handsEventToEntryHandler() {
        var event = new Event("p");
        runD5a(8, new AbstractMap.SimpleEntry<>((EventHandler) recorded::add, null), event);
        assertSame(event, recorded.get(0));
    }

    @Test
    public void handsIntentToProcessor() {
        var intent = new Intent("x");
        runD5a(21, (IntentProcessor) recorded::add, intent);
        assertSame(intent, recorded.get(0));
    }

    @Test
    public void completesTaskFromSupplier() {
        var ok = new TaskCompletionSource();
        runD5a(22, (channel.ValueSupplier) () -> "v", ok);
        assertEquals("v", ok.getTask().getResult());
        var failed = new TaskCompletionSource();
        runD5a(22, (channel.ValueSupplier) () -> { throw new IOException("io"); }, failed);
        assertEquals("io", failed.getTask().getException().getMessage());
    }

    @Test
    public void appliesThreadSettingsBeforePayload() {
        var policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        runD5a(10, new ThreadSettings(10, policy), (Runnable) () -> recorded.add(Process.getThreadPriority(Process.myTid()) + " " + StrictMode.getThreadPolicy()));
        assertEquals(List.of("10 " + policy), recorded);
    }

    @Test
    public void completesFutureFromCallable() throws Exception {
        var ok = new DelegatingFuture();
        runD5a(11, (Callable) () -> 5, new TaggedListener(ok, 0));
        assertEquals(5, ok.get());
        var failed = new DelegatingFuture();
        runD5a(11, (Callable) () -> { throw new IOException(); }, new TaggedListener(failed, 0));
        assertTrue(failed.isCompletedExceptionally());
    }

    @Test
    public void trackerHearsOfFinishEvenWhenTaskThrows() {
        var tracker = new tasks.TaskTracker(recorded::add);
        tracker.execute(() -> { throw new IllegalStateException(); });
        tracker.execute(() -> {});
        assertEquals(1, recorded.size());
        assertThrows(IllegalStateException.class, ((Runnable) recorded.get(0))::run);
        assertEquals(2, recorded.size());
    }

    @Test
    public void opensPerfPreferencesOnceWithContext() {
        var prefs = new PerfPreferences();
        runD5a(24, prefs, null);
        assertNull(prefs.sharedPreferences);
        var context = RuntimeEnvironment.getApplication();
        runD5a(24, prefs, context);
        assertSame(context.getSharedPreferences("FirebasePerfSharedPrefs", 0), prefs.sharedPreferences);
        prefs.sharedPreferences = context.getSharedPreferences("other", 0);
        runD5a(24, prefs, context);
        assertSame(context.getSharedPreferences("other", 0), prefs.sharedPreferences);
    }

    @Test
    public void sendsAppStartMetric() {
        var trace = new AppStartTrace(new MetricTransport());
        var builder = new TraceMetricBuilder();
        builder.name = "_as";
        runD5a(26, trace, builder);
        var sent = trace.b.sent.get(0);
        assertEquals("_as", sent.name);
        assertEquals(AppState.FOREGROUND_BACKGROUND, sent.appState);
    }

    @Test
    public void activatesConnectionConfig() {
        var log = new StringBuilder();
        Connection[] conn = new Connection[1];
        conn[0] = new Connection(() -> log.append("activated ").append(conn[0].activeConfig.getId()));
        runD5a(27, conn[0], new ConnectionConfig(2, null, () -> log.append("apply ").append(conn[0].activeConfig).append(", ")));
        assertEquals("apply null, activated 2", log.toString());
    }

    @Test
    public void movesConnectionToActiveSet() {
        var registry = new ConnectionRegistry();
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
        var service = Robolectric.setupService(JobInfoSchedulerService.class);
        runD5a(-1, service, null);
        assertTrue(shadowOf(service).getIsJobFinished() && !shadowOf(service).getIsRescheduleNeeded());
    }

    private final List<Object[]> d4Sent = new ArrayList<>();

    private Messenger d4Messenger(Object answer, MessageDecoder codec) {
        return (name, message, reply) -> {
            d4Sent.add(new Object[]{name, codec.decode(message)});
            if (reply != null) reply.send(codec.encode(answer));
        };
    }

    @Test
    public void d4PluginStateIsShutDownAndCleared() {
        var state = new plugin.PluginState();
        plugin.PluginState.instances.put("app", state);
        var done = new TaskCompletionSource<>();
        runD5a(5, state, done);
        assertTrue(state.executor.isShutdown() && plugin.PluginState.instances.isEmpty() && done.getTask().isSuccessful());
    }

    @Test
    public void d4NamedAppIsDeleted() {
        new firebase.FirebaseAppHolder(RuntimeEnvironment.getApplication(), "d4");
        var deleted = new TaskCompletionSource<>();
        var missing = new TaskCompletionSource<>();
        runD5a(9, "d4", deleted);
        runD5a(9, "d4", missing);
        assertTrue(deleted.getTask().isSuccessful() && !core.CorePlugin.instances.containsKey("d4"));
        assertTrue(missing.getTask().getException() instanceof IllegalStateException);
    }

    @Test
    public void d4ListenerRegistrationsAreRemoved() {
        var registry = new subscriptions.ListenerRegistry();
        registry.listeners.put(1, (listeners.Registration) () -> recorded.add("a"));
        var ok = new TaskCompletionSource<>();
        var failed = new TaskCompletionSource<>();
        runD5a(12, registry, ok);
        registry.listeners.put(2, (listeners.Registration) () -> { throw new IllegalStateException("gone"); });
        runD5a(12, registry, failed);
        assertEquals(List.of("a"), recorded);
        assertTrue(ok.getTask().isSuccessful());
        assertEquals("gone", failed.getTask().getException().getMessage());
        assertEquals(1, registry.listeners.size());
    }

    @Test
    public void d4ServicePluginCompletesWithEmptyResult() {
        var done = new TaskCompletionSource<>();
        runD5a(15, new service.ServicePlugin(), done);
        assertTrue(done.getTask().getResult() instanceof results.EmptyResult);
    }

    @Test
    public void d4BatchGoesToTheHandler() {
        var batch = new ArrayList<>(List.of("m"));
        runD5a(13, (BatchHandler) recorded::add, batch);
        assertSame(batch, recorded.get(0));
    }

    @Test
    public void d4IntentGoesToTheBackgroundIsolate() {
        FlutterFirebaseMessagingBackgroundService.v = new BackgroundExecutor(d4Messenger(true, new DefaultCodec()));
        var latch = new CountDownLatch(1);
        runD5a(14, new Intent().putExtra("from", "me"), latch);
        assertEquals(0, latch.getCount());
        assertEquals(List.of("MessagingBackground#onMessage", Map.of("from", "me")), d4Sent.get(0)[1]);
    }

    @Test
    public void d4TileIsAskedOverTheMapsChannel() {
        var worker = new TileWorker(new tiles.TileOverlayController(new TaggedCallback(d4Messenger(List.of("tile"), MapsCodec.INSTANCE), "m1"), "overlay"), 7);
        runD5a(19, worker, new TilePoint(3, 4));
        assertEquals("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile.m1", d4Sent.get(0)[0]);
        var args = (List) d4Sent.get(0)[1];
        assertEquals(List.of("overlay", 4L, 7L), Arrays.asList(args.get(0), ((TilePoint) args.get(1)).y, args.get(2)));
        assertEquals("tile", worker.tile);
        assertEquals(0, worker.done.getCount());
    }

    @Test
    public void d4JavaScriptMessageIsPosted() {
        var tracker = new InstanceTracker();
        var api = new TaggedCallback(d4Messenger(null, new DefaultCodec()), tracker, 0, false);
        var known = new JavaScriptChannel(api);
        tracker.add(known, 5);
        runD5a(20, known, "hello");
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannelFlutterApi.postMessage", d4Sent.get(0)[0]);
        assertEquals(List.of(5L, "hello"), d4Sent.get(0)[1]);
        assertThrows(IllegalStateException.class, () -> runD5a(20, new JavaScriptChannel(api), "x"));
    }

    @Test
    public void d4PayloadGoesToTheEventSink() {
        var codec = new DefaultCodec();
        var holder = new sink.EventSinkHolder();
        holder.sink = new channel.MessageChannel(1, "events", d4Messenger(null, codec), codec, null);
        runD5a(23, holder, "event");
        assertEquals("event", d4Sent.get(0)[1]);
    }

    private final ByteArrayOutputStream d3Out = new ByteArrayOutputStream();
    private final StreamPeriod d3Period = new StreamPeriod(new Handler(Looper.getMainLooper()), new ChannelFactory(false, 5000), null,
            new wiring.ListenerHolder(new StreamSource((d, s, l) -> { })));
    private final RtspSession d3Session = new RtspSession(Uri.parse("rtsp://bob:pw@h/s"), "ua", new TaggedListener(d3Period, 1),
            (startMs, rtpInfo) -> recorded.addAll(Arrays.asList(startMs, rtpInfo)), new MessageChannel(d3Out, Runnable::run));
    private final TaggedCallback d3Client = new TaggedCallback(d3Session);

    private void d3Request(int method, String transport) {
        var sender = d3Session.messageSender;
        sender.sendRequest(sender.createRequest(method, d3Session.sessionId, new FrozenMap(transport == null ? Map.of() : Map.of("Transport", transport)), d3Session.uri));
        d3Out.reset();
    }

    private String d3Receive(String... lines) {
        runD5a(2, d3Client, FrozenList.copyOf(Arrays.asList(lines)));
        return d3Period.failure == null ? null : d3Period.failure.getMessage();
    }

    @Test
    public void rtspOptionsAndDescribeResponses() {
        d3Request(4, null);
        d3Receive("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE", "");
        assertTrue(d3Out.toString().startsWith("DESCRIBE rtsp://h/s RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\n"));
        assertNull(d3Receive("RTSP/1.0 404 Not Found", "CSeq: 0", ""));
        d3Receive("RTSP/1.0 200 OK", "CSeq: 1", "", "v=0", "m=video 0 RTP/AVP 96", "a=rtpmap:96 H264/90000");
        assertEquals(1, d3Period.loaders.size());
        assertEquals(0, d3Session.pendingRequests.size());
        d3Request(4, null);
        assertEquals("DESCRIBE not supported.", d3Receive("RTSP/1.0 200 OK", "CSeq: 2", "Public: OPTIONS, SETUP", ""));
    }

    @Test
    public void rtspSetupAndPlayResponses() {
        d3Request(10, "RTP/AVP/TCP");
        d3Receive("RTSP/1.0 200 OK", "CSeq: 0", "Session: abc;timeout=10", "Transport: RTP/AVP/TCP", "");
        assertEquals("abc", d3Session.sessionId);
        assertTrue(d3Out.toString().startsWith("PLAY rtsp://h/s RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\nSession: abc\r\nRange: npt=0.000-"));
        d3Out.reset();
        d3Receive("RTSP/1.0 200 OK", "CSeq: 1", "Range: npt=0-", "RTP-Info: seq=1", "");
        assertEquals(2, d3Session.state);
        assertEquals(List.of(0L, List.of()), recorded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(d3Out.toString().startsWith("OPTIONS rtsp://h/s RTSP/1.0\r\nCSeq: 2\r\n"));
        d3Request(10, "RTP/AVP/TCP");
        assertTrue(d3Receive("RTSP/1.0 200 OK", "CSeq: 3", "Transport: RTP/AVP/TCP", "").endsWith("Missing mandatory session or transport header"));
    }

    @Test
    public void rtspErrorStatusesAndPause() {
        d3Session.userInfo = null;
        d3Request(2, null);
        assertEquals("DESCRIBE 401", d3Receive("RTSP/1.0 401 Unauthorized", "CSeq: 0", ""));
        d3Request(10, "RTP/AVP;unicast;client_port=5000-5001");
        d3Receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 1", "");
        assertTrue(d3Period.failure.getCause() instanceof RtspTransportException);
        d3Session.state = 2;
        d3Request(5, null);
        d3Receive("RTSP/1.0 200 OK", "CSeq: 2", "");
        assertEquals(1, d3Session.state);
    }

    @Test
    public void rtspUnauthorizedRetriesOnceWithDigest() {
        d3Request(2, null);
        d3Receive("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "WWW-Authenticate: Basic realm=\"x\"", "");
        assertTrue(d3Out.toString().contains("CSeq: 1\r\nUser-Agent: ua\r\nAuthorization: Digest username=\"bob\", realm=\"r\""));
        assertEquals("DESCRIBE 401", d3Receive("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", ""));
    }

    @Test
    public void rtspRedirectFollowsLocation() {
        d3Request(2, null);
        d3Receive("RTSP/1.0 302 Found", "CSeq: 0", "Location: rtsp://ann:key@other/x", "");
        assertEquals("ann", d3Session.userInfo.username);
        assertTrue(d3Out.toString().startsWith("DESCRIBE rtsp://other/x RTSP/1.0\r\n"));
        assertEquals("Redirection without new location.", d3Receive("RTSP/1.0 301 Moved", "CSeq: 1", ""));
    }

    @Test
    public void rtspServerRequestGetsMethodNotAllowed() {
        d3Session.sessionId = "abc";
        d3Receive("GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", "");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: ua\r\nSession: abc\r\n\r\n", d3Out.toString());
        assertEquals(8, d3Session.messageSender.number);
    }

    @Test
    public void messageWriteFailureFailsTheOpenSession() {
        var broken = new MessageChannel(new OutputStream() {
            public void write(int b) throws IOException { throw new IOException("gone"); }
        }, null);
        new TaggedCallback(new RtspSession(Uri.parse("rtsp://h/s"), "ua", new TaggedListener(d3Period, 1), null, broken));
        broken.closed = true;
        runD5a(3, broken.writer, new byte[] {1});
        assertNull(d3Period.failure);
        broken.closed = false;
        runD5a(3, broken.writer, new byte[] {1});
        assertEquals("gone", d3Period.failure.getCause().getMessage());
        runD5a(3, new MessageChannel(d3Out, null).writer, new byte[] {1, 2});
        assertEquals(2, d3Out.size());
    }

    @Test
    public void progressivePeriodTakesSeekMap() {
        var icy = new media.ProgressivePeriod((d, s, l) -> recorded.add(s), new metadata.StreamHeaders("radio", 16000));
        runD5a(4, icy, new extractor.UnseekableIndex(-9223372036854775807L));
        assertTrue(icy.prepared && icy.isLive);
        assertEquals(7, icy.dataType);
        var prepared = new media.ProgressivePeriod((d, s, l) -> recorded.addAll(Arrays.asList(d, s, l)), null);
        prepared.prepared = true;
        prepared.isLengthKnown = true;
        runD5a(4, prepared, new extractor.UnseekableIndex(9000));
        assertEquals(List.of(false, 9000L, false, false), recorded);
    }

    private playback.PlayerImpl d3Player(int kind, Object payload) {
        var player = new playback.PlayerImpl(new analytics.EventCollector());
        player.listeners.listeners.add((id, event) -> recorded.add(id));
        player.analyticsCollector.listeners.listeners.add((id, event) -> recorded.add(event));
        runD5a(kind, new playercore.ComponentListener(new playback.PlayerWrapper(player)), payload);
        return player;
    }

    @Test
    public void playerStoresAudioAttributes() {
        var attributes = new common.AudioAttributesSpec(2, 1);
        assertSame(attributes, d3Player(16, attributes).audioAttributes);
        assertEquals(List.of(25), recorded);
    }

    @Test
    public void playerStoresInputFormat() {
        var format = new media.TrackFormat("video/avc", null, null);
        var player = d3Player(17, format);
        assertSame(format, player.currentFormat);
        assertEquals(29, ((analytics.AnalyticsCall) recorded.get(0)).kind);
        assertNotNull(player.analyticsCollector.eventTimes.get(1017));
    }

    @Test
    public void playerReportsDecoderCountersAndClearsFormat() {
        var counters = new playback.DecoderStats();
        var player = d3Player(18, counters);
        assertNull(player.currentFormat);
        assertSame(counters, ((webview.ListenerCall) recorded.get(0)).value);
        assertNotNull(player.analyticsCollector.eventTimes.get(1020));
    }
}
