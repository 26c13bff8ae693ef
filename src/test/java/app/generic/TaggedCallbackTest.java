/*
 * Covers the many behaviors of the overloaded tagged callback, which its constructor arguments
 * select. These include a file lock, persisting installation records, completing location and task
 * callbacks, token exchange, reCAPTCHA client setup, opening sign-in links, message and web-view
 * bridges, extractor loading, RTSP session handling, track output matching, manifest filtering,
 * measurement trigger error handling and the translation plugin's model management. Many tests
 * share one measurement hub and its trigger registry, and the static flags are reset after each
 * test. Tests that end in asynchronous work idle the main looper or poll it until the reply
 * arrives.
 */
package app.generic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.os.*;
import android.webkit.WebViewClient;
import authmodel.*;
import com.google.android.gms.internal.firebase_auth_api.zzagt;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.internal.measurement.zzde;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.*;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;
import common.EventListener;
import entries.TrackEntry;
import extractor.ExtractorFactory;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;
import measurement.*;
import messaging.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import rtsp.*;
import tracking.TrackKey;
import translate.TranslationModel;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MeasurementHub hub = new MeasurementHub(context, Looper.getMainLooper());
    /**
     * Trigger tests read and change this registry, which belongs to the shared hub, so their
     * effects show up in the hub's state too.
     */
    private final TriggerRegistry triggers = hub.triggers;

    /**
     * Builds a named app holder; distinct names give separate app instances, so tests don't share
     * auth or storage state.
     */
    private firebase.FirebaseAppHolder d5aApp(String name) {
        return new firebase.FirebaseAppHolder(context, name);
    }

    @After
    public void measurementResetFlags() {
        // Flags live in a static registry, so every cached value is cleared to keep one test's
        // overrides out of the next.
        FlagRegistry.flags.forEach(flag -> flag.cachedValue = null);
    }

    @Test
    public void fileLockIsExclusiveUntilReleased() {
        var lock = TaggedCallback.acquireFileLock(context);
        assertNotNull(lock);
        // A second acquire while the lock is held must return null instead of blocking.
        assertNull(TaggedCallback.acquireFileLock(context));
        lock.releaseFileLock();
        // After release, the lock can be taken again.
        TaggedCallback.acquireFileLock(context).releaseFileLock();
    }

    @Test
    public void persistsInstallationThroughRenamedFile() throws Exception {
        var app = d5aApp("[DEFAULT]");
        var store = new TaggedCallback(app);
        File file = store.getPersistedFile();
        // The expected file name is fixed for the app named "[DEFAULT]".
        assertEquals("PersistedInstallation.W0RFRkFVTFRd.json", file.getName());
        // With no file present, the read yields a record with status 1.
        assertEquals(1, store.readPersistedInstallation().status);
        store.writePersistedInstallation(new installations.InstallationRecord("fid", 4, "at", "rt", 60, 100, "e"));
        var read = new TaggedCallback(app).readPersistedInstallation();
        assertEquals("fid at rt 60 100 e 4", String.join(" ", read.fid, read.authToken, read.refreshToken, "" + read.expiresInSecs, "" + read.tokenCreationEpochInSecs, read.fisError, "" + read.status));
        // After writing, the directory must hold only the final file, so any temporary file the
        // write uses must be gone.
        assertEquals(1, file.getParentFile().list().length);
        // Corrupt JSON must not throw; the read falls back to an empty record with status 1, as if
        // no file existed.
        Files.write(file.toPath(), "{broken".getBytes());
        var broken = store.readPersistedInstallation();
        assertNull(broken.fid);
        assertEquals(1, broken.status);
    }

    @Test
    public void currentLocationCompletesTask() {
        var provider = new zzbe();
        provider.lastFix = new Location("gps");
        provider.lastFix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        var cancel = new CancellationTokenSource();
        // The request is built with the value 1000; the checks below show that a fix taken now is
        // returned and one 2000 ms old is not.
        var call = new TaggedCallback((location.LocationClient) null, new CurrentLocationRequest(1000), cancel.getToken());
        var fresh = new TaskCompletionSource();
        call.accept(provider, fresh);
        assertSame(provider.lastFix, fresh.getTask().getResult());
        SystemClock.sleep(2000);
        var stale = new TaskCompletionSource();
        call.accept(provider, stale);
        // After the clock moves 2000 ms, the same fix is too old and the task completes with null.
        assertNull(stale.getTask().getResult());
        cancel.cancel();
        var cancelled = new TaskCompletionSource();
        call.accept(provider, cancelled);
        // Once the token is cancelled, the callback leaves the task uncompleted instead of setting
        // a result.
        assertFalse(cancelled.getTask().isComplete());
    }

    @Test
    public void toStringListsPairs() {
        var helper = new TaggedCallback(new StringBuilder());
        helper.appendPair(1, "a");
        helper.appendPair(null, "b");
        // Pairs appear in insertion order after the simple class name, and a null value prints as
        // "null".
        assertEquals("StringBuilder{a=1, b=null}", helper.toString());
    }

    @Test
    public void exchangesTokenWithInstanceTenant() throws Exception {
        // Only the "auth" instance gets tenant "t1", so its exchange uses t1, while "auth2" falls
        // back to the request's tenant "t0".
        FirebaseAuth.getInstance(d5aApp("auth")).i = "t1";
        d5aApp("auth2");
        for (String[] exchange : new String[][] {{"auth", "auth/t1/tok"}, {"auth2", "auth2/t0/tok"}}) {
            var token = (Task) new TaggedCallback(new AuthRequest("t0"), new auth.UserRecord(exchange[0]), 7, false).then(Tasks.forResult(new TokenResult("tok")));
            assertEquals(exchange[1], ((TokenResult) token.getResult()).token);
        }
    }

    @Test
    public void buildsAndCachesRecaptchaClient() throws Exception {
        var app = d5aApp("rc");
        var state = new recaptcha.RecaptchaState(FirebaseAuth.getInstance(app), app);
        var config = new zzagt("projects/p/keys/KEY");
        var client = (Task) new TaggedCallback("ten", state, 9, false).then(Tasks.forResult(config));
        // The site key is the part after "projects/p/keys/", here "KEY".
        assertEquals("KEY", ((RecaptchaTasksClient) client.getResult()).siteKey);
        // The client task is cached under its tenant and the config is stored, so later calls can
        // reuse both.
        assertSame(client, state.clients.get("ten"));
        assertSame(config, state.siteConfig);
    }

    @Test
    public void recaptchaFailures() throws Exception {
        var handler = new TaggedCallback("ten", null, 9, false);
        // A failed config task passes its own exception through; an empty key or a key path with
        // nothing after "keys/" fails with a message naming the tenant or the bad value.
        assertEquals("down", ((Task) handler.then(Tasks.forException(new Exception("down")))).getException().getMessage());
        assertEquals("No Recaptcha Enterprise siteKey configured for tenant/project ten", ((Task) handler.then(Tasks.forResult(new zzagt("")))).getException().getMessage());
        assertEquals("Invalid siteKey format projects/p/keys/", ((Task) handler.then(Tasks.forResult(new zzagt("projects/p/keys/")))).getException().getMessage());
    }

    @Test
    public void opensSignInLink() {
        var activity = Robolectric.buildActivity(GenericIdpActivity.class).get();
        var packages = shadowOf(activity.getPackageManager());
        var opener = new TaggedCallback(activity, "app.id", 8, false);
        Task link = Tasks.forResult(Uri.parse("https://idp.example/x"));
        // With no app able to view the link, the activity just finishes.
        opener.onComplete(link);
        assertTrue(activity.isFinishing());
        // Once a handler for ACTION_VIEW exists, the link opens in a browser intent that carries
        // the app id.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW), new ResolveInfo());
        opener.onComplete(link);
        var browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("app.id", browser.getStringExtra("com.android.browser.application_id"));
        assertEquals(link.getResult(), browser.getData());
        // When a custom tabs service also resolves, the link opens as a custom tab, marked by the
        // session extra.
        packages.addResolveInfoForIntent(new Intent("android.support.customtabs.action.CustomTabsService"), new ResolveInfo());
        opener.onComplete(link);
        var tab = shadowOf(activity).getNextStartedActivity();
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(link.getResult(), tab.getData());
    }

    @Test
    public void completedSourceLeavesPendingSet() {
        var pending = new work.PendingTasks();
        var source = new TaskCompletionSource();
        pending.sources.add(source);
        // Completing the task removes its source from the pending set.
        new TaggedCallback(pending, source, 0, false).onComplete(source.getTask());
        assertTrue(pending.sources.isEmpty());
    }

    @Test
    public void d4BinaryMessageIsDecodedAndAnswered() {
        var codec = new DefaultCodec();
        var replies = new ArrayList<ByteBuffer>();
        // The listener's reply is encoded back through the channel codec, so "hi" comes back as
        // "hi!".
        new TaggedCallback(0, new plugins.ChannelSpec("echo", codec), (MessageListener) (m, r) -> r.reply(m + "!")).handleBinaryMessage(codec.encode("hi"), replies::add);
        // A listener that throws still gets a reply, a null buffer, so the sender is not left
        // waiting.
        new TaggedCallback(0, new plugins.ChannelSpec("bad", codec), (MessageListener) (m, r) -> { throw new IllegalStateException(); }).handleBinaryMessage(codec.encode("hi"), replies::add);
        assertEquals("hi!", codec.decode(replies.get(0)));
        assertNull(replies.get(1));
    }

    @Test
    public void d4ReturnValueForOverrideUrl() {
        var tracker = new InstanceTracker();
        var compat = new CompatClient();
        var api24 = new Api24Client();
        // Ids 1 and 2 map to the two client kinds that accept an override result; id 3 is a plain
        // WebViewClient.
        tracker.add(compat, 1);
        tracker.add(api24, 2);
        tracker.add(new WebViewClient(), 3);
        var api = new TaggedCallback(tracker, null, null, 0);
        api.setReturnValueForOverrideUrl(1L, true);
        api.setReturnValueForOverrideUrl(2L, true);
        assertTrue(compat.overrideUrlResult && api24.overrideUrlResult);
        // A plain client is rejected with IllegalStateException, and an unknown id 4 leads to a
        // NullPointerException.
        assertThrows(IllegalStateException.class, () -> api.setReturnValueForOverrideUrl(3L, true));
        assertThrows(NullPointerException.class, () -> api.setReturnValueForOverrideUrl(4L, true));
    }

    @Test
    public void d4TrackCallbacksForwardToTheEntryListeners() {
        var calls = new ArrayList<String>();
        var entry = new TrackEntry();
        entry.openListener = k -> calls.add("opened");
        entry.eventListener = k -> calls.add("event");
        // The listener stored as removeListener is the one canHandle calls, which is why "can"
        // comes last in the expected order.
        entry.removeListener = k -> calls.add("can");
        entry.updateListener = new EventListener() {
            public void dispatchClosed(TrackKey k) { calls.add("closed"); }
            public void dispatchUpdated(TrackKey k) { calls.add("updated"); }
            public void dispatchRemoved(TrackKey k) { calls.add("removed"); }
        };
        var entries = new HashMap<>();
        // Only the first key's entry has listeners: the bare entry's null listeners are skipped
        // and the unknown key finds no entry, so neither adds calls nor throws.
        var markers = new TaggedCallback(0, entries, null);
        TrackKey key = new TrackKey(), bare = new TrackKey();
        entries.put(key, entry);
        entries.put(bare, new TrackEntry());
        for (TrackKey k : new TrackKey[]{key, bare, new TrackKey()}) {
            markers.dispatchOpened(k);
            markers.dispatchClosed(k);
            markers.dispatchEvent(k);
            markers.dispatchUpdated(k);
            markers.dispatchRemoved(k);
            // canHandle is true only for the key whose entry has listeners.
            assertEquals(k == key, markers.canHandle(k));
        }
        // Closed, updated and removed all go to the one update listener, so its three calls appear
        // in the order they were dispatched.
        assertEquals(List.of("opened", "closed", "event", "updated", "removed", "can"), calls);
    }

    @Test
    public void d4BridgeRegistersItsListenerInTheSlot() {
        var slot = new support.CallbackSlot();
        // Building the callback registers a listener in the slot, and that listener's target is
        // the new callback.
        assertSame(new TaggedCallback(new bridge.BridgeSource(), slot), ((dispatch.TaggedListener) slot.callback).target);
    }

    public static final class D3Extractor implements extractor.ExtractorHolder {
        public final String name;
        /**
         * Drops the first character, so "-flac" becomes "flac", and an empty name throws.
         */
        public D3Extractor(String name) { this.name = name.substring(1); }
    }

    @Test
    public void newExtractorLoadsExtensionCachesAbsenceAndWrapsFailures() {
        var factory = new ExtractorFactory(D3Extractor.class.getName(), String.class);
        assertEquals("flac", ((D3Extractor) new TaggedCallback(factory).newExtractor("-flac")).name);
        // The failure from the empty name must come out as IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TaggedCallback(factory).newExtractor(""));
        var absent = new TaggedCallback(new ExtractorFactory("ext.Missing"));
        assertNull(absent.newExtractor());
        // A missing extension class gives null, and the AtomicBoolean flag is set so later lookups
        // can skip the class.
        assertTrue(((AtomicBoolean) absent.second).get());
        var notExtractor = new TaggedCallback(new ExtractorFactory("java.lang.String"));
        // A class that exists but is not an extractor fails with a RuntimeException whose message
        // is fixed.
        assertEquals("Error instantiating extension", assertThrows(RuntimeException.class, notExtractor::newExtractor).getMessage());
    }

    private final ByteArrayOutputStream d3Out = new ByteArrayOutputStream();
    private final List<Object> d3Timeline = new ArrayList<>();
    private StreamPeriod d3Period;

    private TaggedCallback d3Client() {
        // The source listener appends three values per timeline update, so the expected list holds
        // one triple per update.
        d3Period = new StreamPeriod(new Handler(Looper.getMainLooper()), new ChannelFactory(true, 0), (ms, info) -> { },
                new wiring.ListenerHolder(new StreamSource((d, s, l) -> d3Timeline.addAll(Arrays.asList(d, s, l)))));
        // Messages go to d3Out through a direct executor, so sent requests can be read right after
        // each call.
        return new TaggedCallback(new RtspSession(Uri.parse("rtsp://h/s"), "ua", new dispatch.TaggedListener(d3Period, 1),
                (ms, info) -> { }, new MessageChannel(d3Out, Runnable::run)));
    }

    private static tagged.TaggedPair d3Described(String... sdp) throws IOException {
        // Joins the SDP lines with CRLF, as the parser expects, and wraps them with empty headers.
        return new tagged.TaggedPair(new MessageHeaders(new support.HeaderBuilder(1)), SessionDescriptionParser.parse(String.join("\r\n", sdp)), 4, false);
    }

    @Test
    public void sessionDescribedStartsLoadersForPlayableTracks() throws IOException {
        // The SDP has an H.264 video track, a T140 text track and a payload-0 audio track; only
        // video and audio are expected to get loaders.
        d3Client().onSessionDescribed(d3Described("v=0", "a=range:npt=0-5", "m=video 0 RTP/AVP 96", "a=rtpmap:96 h264/90000", "a=control:v",
                "m=text 0 RTP/AVP 98", "a=rtpmap:98 T140/1000", "m=audio 0 RTP/AVP 0", "a=control:a"));
        assertEquals(2, d3Period.loaders.size());
        var audio = d3Period.loaders.get(1);
        // The audio track's URI is its control value "a" resolved against the session URI.
        assertEquals(Uri.parse("rtsp://h/s/a"), audio.trackInfo.track.uri);
        // Being the second loader, audio gets interleaved channels 2-3, after video's 0-1.
        assertEquals("RTP/AVP/TCP;unicast;interleaved=2-3", audio.trackInfo.transport);
        assertSame(audio.trackInfo.loadable, audio.worker.loadable);
        d3Client().onSessionDescribed(d3Described("v=0", "a=range:npt=now-", "m=audio 0 RTP/AVP 8"));
        // Range npt=0-5 gives 5 s = 5000000 µs with true then false; "now-" gives
        // -9223372036854775807 with false then true.
        assertEquals(List.of(5000000L, true, false, -9223372036854775807L, false, true), d3Timeline);
    }

    @Test
    public void sessionDescribedReportsBadRangeAndNoPlayableTrack() throws IOException {
        var client = d3Client();
        // A clock-based range is rejected as an SDP format error.
        client.onSessionDescribed(d3Described("v=0", "a=range:clock=19961108T142300Z-", "m=audio 0 RTP/AVP 0"));
        assertEquals("SDP format error.", d3Period.failure.getMessage());
        // With only a text track, nothing is playable and no loader is started.
        client.onSessionDescribed(d3Described("v=0", "m=text 0 RTP/AVP 98", "a=rtpmap:98 T140/1000"));
        assertEquals("No playable track.", d3Period.failure.getMessage());
        assertTrue(d3Period.loaders.isEmpty());
    }

    @Test
    public void resumeSessionReplaysPendingSeek() {
        var client = d3Client();
        var session = (RtspSession) client.second;
        // Resuming is refused unless the session is in state 2.
        assertThrows(IllegalStateException.class, client::resumeSession);
        session.state = 2;
        session.pendingSeekPositionUs = 3000000;
        client.resumeSession();
        assertEquals(1, session.state);
        // The pending seek of 3000000 µs is sent as Range npt=3.000-, with the session moved back
        // to state 1.
        assertTrue(d3Out.toString().startsWith("PLAY rtsp://h/s RTSP/1.0\r\nCSeq: 0\r\nUser-Agent: ua\r\nRange: npt=3.000-\r\n"));
    }

    @Test
    public void scheduleRefreshPostsPeriodRefresh() throws IOException {
        d3Client().onSessionDescribed(d3Described("v=0", "m=audio 0 RTP/AVP 0"));
        // The loader must see its track format before a refresh can prepare the period.
        d3Period.loaders.get(0).output.format(new media.TrackFormat("audio/g711-mlaw", null, null));
        new TaggedCallback(null, d3Period, 3, false).scheduleRefresh();
        // The refresh is only posted, so the period stays unprepared until the main looper is
        // idled.
        assertFalse(d3Period.prepared);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d3Period.prepared);
    }

    @Test
    public void trackOutputsMatchTypeOrDiscard() {
        var video = new samples.SampleBuffer();
        // A single output is returned for any id and type.
        assertSame(video, new TaggedCallback(video, null, 0, false).getTrackOutput(1, 2));
        var outputs = new TaggedCallback(new int[] {1, 2}, new samples.SampleBuffer[] {new samples.SampleBuffer(), video}, 0, false);
        // Outputs are matched by position in the type array, so type 2 gets the second buffer.
        assertSame(video, outputs.findTrackOutput(2));
        assertTrue(outputs.findTrackOutput(3) instanceof extractor.DiscardingSampleSink);
        // An unmatched type gets a sink that discards samples, and a message is logged under the
        // chunk output tag.
        assertEquals("Unmatched track of type: 3", ShadowLog.getLogsForTag("BaseMediaChunkOutput").get(0).msg);
    }

    @Test
    public void fetchResponseCopiesManifestWithStreamKeys() throws IOException {
        var parsed = new manifest.ManifestData(List.of("a", "b", "c"));
        loading.DataSource parser = (uri, input) -> parsed;
        // Stream keys [2, 0] pick "c" then "a", keeping the keys' order rather than the
        // manifest's.
        assertEquals(List.of("c", "a"), ((manifest.ManifestData) new TaggedCallback(parser, List.of(2, 0), 0, false).fetchResponse(Uri.EMPTY, null)).streams);
        // With no keys, the parsed manifest is returned itself, not a copy.
        assertSame(parsed, new TaggedCallback(parser, null, 0, false).fetchResponse(Uri.EMPTY, null));
    }

    private static boolean measurementLogged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.equals(message));
    }

    private TaggedCallback measurementTrigger(int source, long timestamp) {
        // Source n maps to a URI ending in /n, so each call makes a distinct trigger.
        return new TaggedCallback(new TriggerUri(Uri.parse("https://ads.test/" + source), source, timestamp), triggers, 30, false);
    }

    @Test
    public void logEventForwardsToInterceptorAndWarnsOnRemoteException() {
        var service = new AppMeasurementDynamiteService();
        service.a = hub;
        var seen = new ArrayList<String>();
        zzde interceptor = (origin, name, params, timestamp) -> {
            // The interceptor throws only for "down", to check that a remote failure is logged and
            // does not stop later events.
            if (name.equals("down")) throw new RemoteException("gone");
            seen.add(origin + "/" + name + "/" + params.getInt("n") + "/" + timestamp);
        };
        var params = new Bundle();
        params.putInt("n", 3);
        var callback = new TaggedCallback(interceptor, service, 30, false);
        callback.logEvent("app", "open", params, 42);
        callback.logEvent("app", "down", params, 43);
        assertEquals(List.of("app/open/3/42"), seen);
        // The failure is logged under the "FA" tag with the exception text, not rethrown.
        assertTrue(measurementLogged("Event interceptor threw exception: android.os.RemoteException: gone"));
    }

    @Test
    public void registrationErrorsAreSortedWhenTheFlagIsOn() {
        FlagRegistry.registerTriggerErrorHandling.cachedValue = true;
        triggers.retryDelaySeconds = 8;
        var retriable = measurementTrigger(1, 10);
        // With the flag on, an error mentioning "Background" marks the app as
        // background-restricted, resets the delay to 1, queues the trigger again and schedules no
        // retry.
        retriable.handleRegistrationError(new IllegalStateException("Background"));
        assertTrue(triggers.backgroundRestricted);
        assertEquals(1, triggers.retryDelaySeconds);
        assertEquals(retriable.first, triggers.pendingTriggers().peek());
        assertNull(triggers.retryTask);
        // A SecurityException records source 2's timestamp, 20, and leaves registering on with the
        // queue empty.
        measurementTrigger(2, 20).handleRegistrationError(new SecurityException("denied"));
        assertEquals(20L, (long) hub.state.uriSources().get(2));
        assertTrue(triggers.registering && triggers.pendingTriggers().isEmpty());
        // A SecurityException mentioning READ_DEVICE_CONFIG schedules a retry, and the delay goes
        // from 1 to 2.
        measurementTrigger(3, 30).handleRegistrationError(new SecurityException("needs READ_DEVICE_CONFIG"));
        assertNotNull(triggers.retryTask);
        assertEquals(2, triggers.retryDelaySeconds);
    }

    @Test
    public void registrationErrorsBackOffWithoutTheFlagUntilTheCap() {
        // Capping the delay at 2 shows when back-off stops and the callback gives up.
        FlagRegistry.maxTriggerRetryDelay.cachedValue = 2;
        var callback = measurementTrigger(1, 10);
        callback.handleRegistrationError(new IllegalStateException("x"));
        assertEquals(2, triggers.retryDelaySeconds);
        // After 1 s the retry runs, fails, logs the delay of 2, and the delay doubles to 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(measurementLogged("registerTriggerAsync failed. App ID, delay in seconds, throwable: app.generic, 2, java.lang.IllegalStateException: Unable to find the service"));
        assertEquals(4, triggers.retryDelaySeconds);
        // Once past the cap, the delay resets to 1, the give-up message is logged and the trigger
        // is queued again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, triggers.retryDelaySeconds);
        assertTrue(measurementLogged("registerTriggerAsync failed. May try later. App ID, throwable: app.generic, java.lang.IllegalStateException: Unable to find the service"));
        assertEquals(callback.first, triggers.pendingTriggers().peek());
    }

    @Test
    public void syncUriSourcesKeepsEachSourcesLatestTimestamp() {
        // Source 3 is synced with 30 then 40, so the map keeps the last one, 40, beside source 1's
        // 10.
        measurementTrigger(3, 30).syncUriSources();
        measurementTrigger(1, 10).syncUriSources();
        measurementTrigger(3, 40).syncUriSources();
        var sources = hub.state.uriSources();
        assertEquals(2, sources.size());
        assertEquals(10L, (long) sources.get(1));
        assertEquals(40L, (long) sources.get(3));
    }

    private Object translation(TaggedCallback plugin, String method, Object... args) throws InterruptedException {
        var arguments = new HashMap<String, Object>();
        // Args alternate key and value, so they are read in pairs.
        for (int i = 0; i < args.length; i += 2) {
            arguments.put((String) args[i], args[i + 1]);
        }
        var reply = new ReplyResult();
        plugin.onMethodCall(new MethodInvocation(method, arguments), reply);
        // Plugin calls may finish on another thread and post their reply to the main looper, so
        // the loop sleeps and idles until an answer arrives.
        while (!reply.answered) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Turns the reply into one value: "notImplemented", the error if set, or the result.
        return reply.notImplemented ? "notImplemented" : reply.error != null ? reply.error : reply.value;
    }

    private Object manageModel(TaggedCallback plugin, String task, String model, Boolean wifi) throws InterruptedException {
        return translation(plugin, "nlp#manageLanguageModelModels", "task", task, "model", model, "wifi", wifi);
    }

    private translation.ModelManager translateModelManager() {
        // Starts the component hub so the plugin and the test share the same translation model
        // manager.
        mlkit.ComponentHub.initialize(context);
        return ((models.ModelRegistry) mlkit.ComponentHub.instance().get(models.ModelRegistry.class)).managerFor(TranslationModel.class);
    }

    @Test
    public void translateModelsAreCheckedDownloadedAndDeleted() throws Exception {
        var manager = translateModelManager();
        var plugin = new TaggedCallback(27);
        assertEquals(false, manageModel(plugin, "check", "de", null));
        assertEquals("success", manageModel(plugin, "download", "de", false));
        assertEquals(true, manageModel(plugin, "check", "de", null));
        assertEquals("success", manageModel(plugin, "delete", "de", null));
        // Deleting a model logs a remote-delete event as the manager's last log entry.
        assertEquals(zzoq.REMOTE_MODEL_DELETE_ON_DEVICE, manager.logger.logged.get(manager.logger.logged.size() - 1).getKey());
        assertEquals(false, manageModel(plugin, "check", "de", null));
        // Deleting a model that is already absent still reports success.
        assertEquals("success", manageModel(plugin, "delete", "de", null));
        assertEquals("notImplemented", manageModel(plugin, "update", "de", null));
    }

    @Test
    public void translateModelDownloadAndCheckFailures() throws Exception {
        translateModelManager();
        var plugin = new TaggedCallback(27);
        // A download that needs Wi-Fi fails with "No existing model file".
        assertEquals("No existing model file", manageModel(plugin, "download", "de", true));
        var models = (TaggedCallback) plugin.second;
        // Swaps in an executor that clears every registered manager just before its task runs, so
        // the download finds no manager for the model.
        models.second = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            protected void beforeExecute(Thread thread, Runnable check) { ((models.ModelRegistry) models.first).managers.clear(); }
        };
        assertEquals("Feature model 'TranslationModel' doesn't have a corresponding modelmanager registered.", manageModel(plugin, "download", "de", false));
        translateModelManager();
        // A plain file where the en_it model directory should be makes check, delete and download
        // all fail.
        assertTrue(new File(context.getNoBackupFilesDir(), "com.google.mlkit.models/TRANSLATE/en_it").createNewFile());
        for (String task : new String[] {"check", "delete", "download"}) {
            assertEquals("error", manageModel(new TaggedCallback(27), task, "it", false));
        }
    }

    @Test
    public void translatorWaitsForItsModelThenTranslatesAndCloses() throws Exception {
        translateModelManager();
        var plugin = new TaggedCallback(27);
        var translators = (HashMap) plugin.first;
        String start = "nlp#startLanguageTranslator";
        // Starting before the model exists fails, yet the translator stays stored under id "a".
        assertTrue(((String) translation(plugin, start, "id", "a", "source", "es", "target", "en", "text", "hola")).startsWith("Missing model file"));
        var translator = translators.get("a");
        assertEquals("success", manageModel(plugin, "download", "es", false));
        // After the download, the same translator is reused and returns the text unchanged.
        assertEquals("hola", translation(plugin, start, "id", "a", "text", "hola"));
        assertSame(translator, translators.get("a"));
        assertNull(translation(plugin, "nlp#closeLanguageTranslator", "id", "a"));
        // Closing releases the native holder and removes the translator; closing an unknown id
        // also returns null.
        assertNull(((translation.TranslatorImpl) translator).jniHolder.get());
        assertTrue(translators.isEmpty());
        assertNull(translation(plugin, "nlp#closeLanguageTranslator", "id", "b"));
        assertEquals("notImplemented", translation(plugin, "nlp#identify"));
    }

    @Test
    public void cancelDeletesModelFilesOrNamesThoseLeft() throws Exception {
        var coordinator = translateModelManager().coordinator;
        var model = new TranslationModel("fr");
        File directory = coordinator.storage.directoryFor("en_fr", mlkit.ModelKind.TRANSLATE, false);
        new File(directory, "en_fr.model").createNewFile();
        // A directory with a child inside it cannot be deleted as it stands, so it makes the first
        // cancel fail.
        var blocker = new File(directory, "en_fr.dict/x");
        blocker.mkdirs();
        var state = coordinator.downloads.forModel(model, true);
        state.cancellation = new CancellationTokenSource();
        var cancel = new TaggedCallback(2, model, coordinator);
        // When a model file can't be deleted, the cancel fails naming that file and the download
        // is left incomplete.
        assertThrows("Couldn't delete model files en_fr.dict", errors.ModelException.class, () -> cancel.then(null));
        assertTrue(directory.list().length == 1 && !state.downloader.completion.getTask().isComplete());
        blocker.delete();
        // With an active task set, a successful cancel must clear it afterwards.
        state.activeTask = state.downloader.completion.getTask();
        assertNull(cancel.then(null));
        // The retry cancels the token, empties the directory and fails the download with "Download
        // canceled".
        assertTrue(state.cancellation.getToken().isCancellationRequested() && directory.list().length == 0);
        assertEquals("Download canceled", state.downloader.completion.getTask().getException().getMessage());
        assertNull(state.activeTask);
    }
}
