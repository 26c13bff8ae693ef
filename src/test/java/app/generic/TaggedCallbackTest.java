package app.generic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.WebViewClient;
import auth.UserRecord;
import authmodel.AuthRequest;
import authmodel.TokenResult;
import com.google.android.gms.internal.firebase_auth_api.zzagt;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;
import common.EventListener;
import entries.TrackEntry;
import firebase.FirebaseAppHolder;
import installations.InstallationRecord;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import location.LocationClient;
import messaging.DefaultCodec;
import messaging.MessageListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import plugins.ChannelSpec;
import recaptcha.RecaptchaState;
import tracking.TrackKey;
import webview.Api24Client;
import webview.CompatClient;
import webview.InstanceTracker;
import work.PendingTasks;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {
    private static FirebaseAppHolder d5aApp(String name) {
        return new FirebaseAppHolder(RuntimeEnvironment.getApplication(), name);
    }

    @Test
    public void fileLockIsExclusiveUntilReleased() {
        Context context = RuntimeEnvironment.getApplication();
        TaggedCallback lock = TaggedCallback.acquireFileLock(context);
        assertNotNull(lock);
        assertNull(TaggedCallback.acquireFileLock(context));
        lock.releaseFileLock();
        TaggedCallback again = TaggedCallback.acquireFileLock(context);
        assertNotNull(again);
        again.releaseFileLock();
    }

    @Test
    public void persistsInstallationThroughRenamedFile() throws Exception {
        FirebaseAppHolder app = d5aApp("[DEFAULT]");
        TaggedCallback store = new TaggedCallback(app);
        File file = store.getPersistedFile();
        assertEquals("PersistedInstallation.W0RFRkFVTFRd.json", file.getName());
        assertEquals(1, store.readPersistedInstallation().status);
        store.writePersistedInstallation(new InstallationRecord("fid", 4, "at", "rt", 60, 100, "e"));
        InstallationRecord read = new TaggedCallback(app).readPersistedInstallation();
        assertEquals("fid at rt 60 100 e 4", String.join(" ", read.fid, read.authToken, read.refreshToken,
                "" + read.expiresInSecs, "" + read.tokenCreationEpochInSecs, read.fisError, "" + read.status));
        assertEquals(1, file.getParentFile().list().length);
        Files.write(file.toPath(), "{broken".getBytes());
        InstallationRecord broken = store.readPersistedInstallation();
        assertNull(broken.fid);
        assertEquals(1, broken.status);
    }

    @Test
    public void currentLocationCompletesTask() {
        zzbe provider = new zzbe();
        provider.lastFix = new Location("gps");
        provider.lastFix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        CancellationTokenSource cancel = new CancellationTokenSource();
        TaggedCallback call = new TaggedCallback((LocationClient) null, new CurrentLocationRequest(1000), cancel.getToken());
        TaskCompletionSource fresh = new TaskCompletionSource();
        call.accept(provider, fresh);
        assertSame(provider.lastFix, fresh.getTask().getResult());
        SystemClock.sleep(2000);
        TaskCompletionSource stale = new TaskCompletionSource();
        call.accept(provider, stale);
        assertNull(stale.getTask().getResult());
        cancel.cancel();
        TaskCompletionSource cancelled = new TaskCompletionSource();
        call.accept(provider, cancelled);
        assertFalse(cancelled.getTask().isComplete());
    }

    @Test
    public void toStringListsPairs() {
        TaggedCallback helper = new TaggedCallback(new StringBuilder());
        helper.appendPair(1, "a");
        helper.appendPair(null, "b");
        assertEquals("StringBuilder{a=1, b=null}", helper.toString());
    }

    @Test
    public void exchangesTokenWithInstanceTenant() throws Exception {
        FirebaseAuth.getInstance(d5aApp("auth")).i = "t1";
        d5aApp("auth2");
        Task tenant = (Task) new TaggedCallback(new AuthRequest("t0"), new UserRecord("auth"), 7, false).then(Tasks.forResult(new TokenResult("tok")));
        assertEquals("auth/t1/tok", ((TokenResult) tenant.getResult()).token);
        Task own = (Task) new TaggedCallback(new AuthRequest("t0"), new UserRecord("auth2"), 7, false).then(Tasks.forResult(new TokenResult("tok")));
        assertEquals("auth2/t0/tok", ((TokenResult) own.getResult()).token);
    }

    @Test
    public void buildsAndCachesRecaptchaClient() throws Exception {
        FirebaseAppHolder app = d5aApp("rc");
        RecaptchaState state = new RecaptchaState(FirebaseAuth.getInstance(app), app);
        TaggedCallback handler = new TaggedCallback("ten", state, 9, false);
        zzagt config = new zzagt("projects/p/keys/KEY");
        Task client = (Task) handler.then(Tasks.forResult(config));
        assertEquals("KEY", ((RecaptchaTasksClient) client.getResult()).siteKey);
        assertSame(client, state.clients.get("ten"));
        assertSame(config, state.siteConfig);
    }

    @Test
    public void recaptchaFailures() throws Exception {
        TaggedCallback handler = new TaggedCallback("ten", null, 9, false);
        assertEquals("down", ((Task) handler.then(Tasks.forException(new Exception("down")))).getException().getMessage());
        assertEquals("No Recaptcha Enterprise siteKey configured for tenant/project ten",
                ((Task) handler.then(Tasks.forResult(new zzagt("")))).getException().getMessage());
        assertEquals("Invalid siteKey format projects/p/keys/",
                ((Task) handler.then(Tasks.forResult(new zzagt("projects/p/keys/")))).getException().getMessage());
    }

    @Test
    public void opensSignInLink() {
        GenericIdpActivity activity = Robolectric.buildActivity(GenericIdpActivity.class).get();
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        TaggedCallback opener = new TaggedCallback(activity, "app.id", 8, false);
        Task link = Tasks.forResult(Uri.parse("https://idp.example/x"));
        opener.onComplete(link);
        assertTrue(activity.isFinishing());
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW), new ResolveInfo());
        opener.onComplete(link);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("app.id", browser.getStringExtra("com.android.browser.application_id"));
        assertEquals(link.getResult(), browser.getData());
        packages.addResolveInfoForIntent(new Intent("android.support.customtabs.action.CustomTabsService"), new ResolveInfo());
        opener.onComplete(link);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(link.getResult(), tab.getData());
    }

    @Test
    public void completedSourceLeavesPendingSet() {
        PendingTasks pending = new PendingTasks();
        TaskCompletionSource source = new TaskCompletionSource();
        pending.sources.add(source);
        new TaggedCallback(pending, source, 0, false).onComplete(source.getTask());
        assertTrue(pending.sources.isEmpty());
    }

    @Test
    public void d4BinaryMessageIsDecodedAndAnswered() {
        DefaultCodec codec = new DefaultCodec();
        List<ByteBuffer> replies = new ArrayList<>();
        new TaggedCallback(0, new ChannelSpec("echo", codec), (MessageListener) (m, r) -> r.reply(m + "!"))
                .handleBinaryMessage(codec.encode("hi"), replies::add);
        new TaggedCallback(0, new ChannelSpec("bad", codec), (MessageListener) (m, r) -> { throw new IllegalStateException(); })
                .handleBinaryMessage(codec.encode("hi"), replies::add);
        assertEquals("hi!", codec.decode(replies.get(0)));
        assertNull(replies.get(1));
    }

    @Test
    public void d4ReturnValueForOverrideUrl() {
        InstanceTracker tracker = new InstanceTracker();
        CompatClient compat = new CompatClient();
        Api24Client api24 = new Api24Client();
        tracker.add(compat, 1);
        tracker.add(api24, 2);
        tracker.add(new WebViewClient(), 3);
        TaggedCallback api = new TaggedCallback(tracker, null, null, 0);
        api.setReturnValueForOverrideUrl(1L, true);
        api.setReturnValueForOverrideUrl(2L, true);
        assertTrue(compat.overrideUrlResult && api24.overrideUrlResult);
        assertThrows(IllegalStateException.class, () -> api.setReturnValueForOverrideUrl(3L, true));
        assertThrows(NullPointerException.class, () -> api.setReturnValueForOverrideUrl(4L, true));
    }

    @Test
    public void d4TrackCallbacksForwardToTheEntryListeners() {
        List<String> calls = new ArrayList<>();
        TrackEntry entry = new TrackEntry();
        entry.openListener = k -> calls.add("opened");
        entry.eventListener = k -> calls.add("event");
        entry.removeListener = k -> calls.add("can");
        entry.updateListener = new EventListener() {
            public void dispatchClosed(TrackKey k) { calls.add("closed"); }
            public void dispatchUpdated(TrackKey k) { calls.add("updated"); }
            public void dispatchRemoved(TrackKey k) { calls.add("removed"); }
        };
        TaggedCallback markers = new TaggedCallback(0, new HashMap<>(), null);
        TrackKey key = new TrackKey(), bare = new TrackKey();
        ((HashMap<Object, Object>) markers.second).put(key, entry);
        ((HashMap<Object, Object>) markers.second).put(bare, new TrackEntry());
        for (TrackKey k : new TrackKey[]{key, bare, new TrackKey()}) {
            markers.dispatchOpened(k);
            markers.dispatchClosed(k);
            markers.dispatchEvent(k);
            markers.dispatchUpdated(k);
            markers.dispatchRemoved(k);
            assertEquals(k == key, markers.canHandle(k));
        }
        assertEquals(Arrays.asList("opened", "closed", "event", "updated", "removed", "can"), calls);
    }

    @Test
    public void d4BridgeRegistersItsListenerInTheSlot() {
        support.CallbackSlot slot = new support.CallbackSlot();
        TaggedCallback bridge = new TaggedCallback(new bridge.BridgeSource(), slot);
        assertSame(bridge, ((dispatch.TaggedListener) slot.callback).target);
    }
}
