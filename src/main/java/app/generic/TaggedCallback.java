/*
 * A general-purpose callback whose behaviour depends on an integer kind fixed at construction,
 * with two untyped slots, first and second, whose contents are chosen by the constructor that was
 * called. Each method casts the slots to the types it needs, so an instance can only serve the
 * method that matches how it was built. Its roles include persisting Firebase installation data
 * behind a cross-process file lock, handling translator and model-management calls over a method
 * channel, wiring up RTSP sessions, retrying measurement trigger registration, and forwarding
 * track events by key. then, onComplete, toString and the int constructor branch on kind; every
 * other method relies on the caller to pick the right instance.
 */
package app.generic;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.firebase_auth_api.zzadv;
import com.google.android.gms.internal.firebase_auth_api.zzae;
import com.google.android.gms.internal.firebase_auth_api.zzagt;
import com.google.android.gms.internal.firebase_auth_api.zzv;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.internal.measurement.zzde;
import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.android.gms.internal.mlkit_translate.zzoa;
import com.google.android.gms.internal.mlkit_translate.zzoc;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.internal.mlkit_translate.zzq;
import com.google.android.gms.internal.mlkit_translate.zzsb;
import com.google.android.gms.internal.mlkit_translate.zztc;
import com.google.android.gms.internal.mlkit_translate.zzte;
import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.internal.mlkit_translate.zzva;
import com.google.android.gms.internal.mlkit_translate.zzvy;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.SharedInstanceHolder;
import common.EventListener;
import common.OpenListener;
import common.RemoveListener;
import common.TrackListener;
import entries.TrackEntry;
import extractor.ExtractorFactory;
import extractor.ExtractorHolder;
import extractor.ResultSource;
import firebase.FirebaseAppHolder;
import installations.InstallationRecord;
import loading.DataSource;
import measurement.EventLog;
import measurement.MeasurementHub;
import measurement.PersistedState;
import measurement.TriggerRegistry;
import messaging.CallHandler;
import messaging.MethodHandler;
import sinks.TrackSink;
import tracking.TrackKey;
import webview.InstanceTracker;

/**
 * Implements many listener interfaces at once, but a given instance only answers the interface
 * whose slots it was built with; calling any other method fails with a ClassCastException when the
 * slots are cast.
 */
public final class TaggedCallback implements DataSource, MethodHandler, ResultSource, Continuation, OnCompleteListener, OpenListener, RemoveListener, EventListener, TrackListener, TrackSink, com.google.android.gms.common.api.internal.v_2, ChannelHandler, CallHandler {
    public static SharedInstanceHolder sharedInstance;

    /**
     * Selects the branch taken by the int constructor, then, onComplete and toString, and records
     * which constructor shaped the slots.
     */
    public final int kind;
    /**
     * Untyped slot. Its type depends on kind, for example a lock channel, a translator map, a
     * lazily built file or a type array.
     */
    public Object first;
    /**
     * Second untyped slot, paired with first. Each method casts it independently, so it must stay
     * consistent with what the constructor stored.
     */
    public Object second;

    /**
     * Kind 12 builds a lock and an insertion-ordered map. Kind 27 builds a translator map plus a
     * nested instance built with kind 1, which falls into the default branch. Any other kind looks
     * up the model registry and creates a thread pool; this is the shape that isModelDownloaded
     * expects.
     */
    public TaggedCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                this.first = new ReentrantLock();
                this.second = new LinkedHashMap<>();
                return;
            case 27:
                this.first = new HashMap<>();
                this.second = new TaggedCallback(1);
                return;
            default: {
                Class<models.ModelRegistry> registryClass = models.ModelRegistry.class;
                models.ModelRegistry registry;
                // The registry lookup holds the registry class's monitor, so concurrent
                // constructions fetch it one at a time.
                synchronized (registryClass) {
                    registry = (models.ModelRegistry) mlkit.ComponentHub.instance().get(registryClass);
                }
                this.first = registry;
                // This cached pool runs the waiting task in isModelDownloaded, which blocks until
                // the download check completes.
                this.second = Executors.newCachedThreadPool();
                return;
            }
        }
    }

    /**
     * The argument order is second before first, the reverse of the four-argument constructor.
     */
    public TaggedCallback(int kind, Object secondValue, Object firstValue) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Opens or creates generatefid.lock in the app's files directory and blocks in
     * FileChannel.lock until it holds an exclusive lock, which also excludes other processes.
     * Returns a kind-18 instance with the channel in first and the lock in second, the layout
     * releaseFileLock expects. Returns null on any I/O failure, on an Error, or when this process
     * already holds an overlapping lock, so callers must handle null.
     */
    public static TaggedCallback acquireFileLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // lock() waits rather than failing when another process holds the file.
            lock = channel.lock();
            return new TaggedCallback(channel, lock, 18, false);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Releases whatever was obtained before the failure so that a null return does not
            // leave a lock or an open channel behind. Errors during cleanup are ignored.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Intentionally empty; the notification needs no action here.
     */
    @Override
    public final void onNotified(extractor.SeekIndex descriptor) {
    }

    /**
     * second maps each TrackKey to its TrackEntry. Keys without an entry, and entries without an
     * openListener, are ignored. Closed, removed and updated events go to updateListener and plain
     * events go to eventListener.
     */
    @Override
    public final void dispatchOpened(TrackKey key) {
        TrackEntry entry = (TrackEntry) ((HashMap) this.second).get(key);
        if (entry == null) {
            return;
        }
        OpenListener openListener = entry.openListener;
        if (openListener != null) {
            openListener.dispatchOpened(key);
        }
    }

    @Override
    public final void dispatchClosed(TrackKey key) {
        TrackEntry entry = (TrackEntry) ((HashMap) this.second).get(key);
        if (entry == null) {
            return;
        }
        EventListener updateListener = entry.updateListener;
        if (updateListener != null) {
            updateListener.dispatchClosed(key);
        }
    }

    @Override
    public final void dispatchEvent(TrackKey key) {
        TrackEntry entry = (TrackEntry) ((HashMap) this.second).get(key);
        if (entry == null) {
            return;
        }
        TrackListener eventListener = entry.eventListener;
        if (eventListener != null) {
            eventListener.dispatchEvent(key);
        }
    }

    /**
     * Built by the location constructor as kind 17. Forwards the stored request and cancellation
     * token to the client, together with a forwarder that completes the supplied
     * TaskCompletionSource with the outcome.
     */
    @Override
    public final void accept(Object clientObject, Object completionSourceObject) {
        zzbe client = (zzbe) clientObject;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSourceObject;
        location.ResultForwarder forwarder = new location.ResultForwarder(taskCompletionSource);
        client.zzt((CurrentLocationRequest) this.first, (CancellationToken) this.second, forwarder);
    }

    /**
     * first must be the ArrayList created by the single-object constructor (kind 29). For example,
     * appendPair(5, "count") adds "count=5". A null value becomes "null" through String.valueOf.
     * toString later joins the entries.
     */
    public final void appendPair(Object value, String name) {
        String pair = support.Concat.joinThree(name, "=", String.valueOf(value));
        ((ArrayList) this.first).add(pair);
    }

    /**
     * Builds the file lazily with double-checked locking, so the path is computed once even under
     * concurrent first calls. For a persistence key "k" the file is PersistedInstallation.k.json
     * in the app's files directory. ensureActive runs before the context is read.
     */
    public final File getPersistedFile() {
        if (this.first == null) {
            synchronized (this) {
                if (this.first == null) {
                    FirebaseAppHolder app = (FirebaseAppHolder) this.second;
                    app.ensureActive();
                    File filesDir = app.context.getFilesDir();
                    String fileName = "PersistedInstallation." + app.persistenceKey() + ".json";
                    this.first = new File(filesDir, fileName);
                }
            }
        }
        return (File) this.first;
    }

    /**
     * The AtomicBoolean in second serves both as the monitor and as a sticky "extension class
     * missing" flag. After one ClassNotFoundException, every later call returns null without
     * trying to load again. Other load failures are rethrown without setting the flag, so the next
     * call tries again. The constructor is invoked outside the lock, and a null return means the
     * extension is absent.
     */
    public final ExtractorHolder newExtractor(Object... args) {
        Constructor constructor;
        synchronized (((AtomicBoolean) this.second)) {
            if (((AtomicBoolean) this.second).get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((ExtractorFactory) this.first).loadConstructor();
                } catch (ClassNotFoundException unused) {
                    ((AtomicBoolean) this.second).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            return (ExtractorHolder) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Serialises the record under the same keys that readPersistedInstallation reads. Any JSON or
     * I/O failure, including a failed rename, is caught here, so the method returns silently and
     * the previously persisted file stays as it was.
     */
    public final void writePersistedInstallation(InstallationRecord installationRecord) {
        JSONObject json = new JSONObject();
        try {
            json.put("Fid", installationRecord.fid);
            // Stored as an ordinal number; the reader maps it back through IntEnums.range(5).
            json.put("Status", enums.IntEnums.ordinalOf(installationRecord.status));
            json.put("AuthToken", installationRecord.authToken);
            json.put("RefreshToken", installationRecord.refreshToken);
            json.put("TokenCreationEpochInSecs", installationRecord.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", installationRecord.expiresInSecs);
            json.put("FisError", installationRecord.fisError);
            FirebaseAppHolder firebaseAppHolder = (FirebaseAppHolder) this.second;
            firebaseAppHolder.ensureActive();
            // The temp file is created in the same directory as the target, so the persisted name
            // is only replaced by a rename after the full content has been written.
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", firebaseAppHolder.context.getFilesDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(json.toString().getBytes("UTF-8"));
            }
            if (tempFile.renameTo(getPersistedFile())) {
            } else {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException unused) {
        }
    }

    /**
     * first is the event interceptor and second is the dynamite service. A RemoteException from
     * the interceptor is not propagated. It is recorded as a warning, but only if the service's
     * runtime exists, and requireStarted is checked before the log is used.
     */
    public final void logEvent(String origin, String name, Bundle bundle, long timestamp) {
        try {
            ((zzde) this.first).zzf(origin, name, bundle, timestamp);
        } catch (RemoteException e) {
            MeasurementHub runtime = ((AppMeasurementDynamiteService) this.second).a;
            if (runtime != null) {
                EventLog log = runtime.log;
                MeasurementHub.requireStarted(log);
                log.warnings.logValue(e, "Event interceptor threw exception");
            }
        }
    }

    /**
     * Decodes the message with the channel's codec and hands it to the listener, together with a
     * reply wrapper around this instance and the sink. If decoding or handling throws a
     * RuntimeException, the error is logged under the channel name and null is sent, so the sender
     * still receives a reply.
     */
    @Override
    public final void handleBinaryMessage(ByteBuffer message, replies.ReplySink replySink) {
        plugins.ChannelSpec spec = (plugins.ChannelSpec) this.second;
        try {
            ((messaging.MessageListener) this.first).onMessage(((messaging.MessageDecoder) spec.codec).decode(message), new tagged.TaggedPair(2, this, replySink));
        } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + ((String) spec.name), "Failed to handle message", e);
            replySink.send(null);
        }
    }

    /**
     * Posts the refresh to the period's handler, so the PeriodTask runs on that handler's thread
     * instead of the caller's.
     */
    @Override
    public final void scheduleRefresh() {
        rtsp.StreamPeriod period = (rtsp.StreamPeriod) this.second;
        period.handler.post(new rtsp.PeriodTask(period, 0));
    }

    /**
     * Blocks the calling thread until the download check finishes, using the executor in second to
     * wait on the Task. Returns null when waiting is interrupted or the check fails; onMethodCall
     * turns that null into an error reply.
     */
    public final Boolean isModelDownloaded(translate.TranslationModel model) {
        models.ModelRegistry registry = (models.ModelRegistry) this.first;
        Task check = registry.managerFor(translate.TranslationModel.class).isDownloaded(model);
        TaskWaiter waiter = new TaskWaiter(check, 2);
        Future future = ((ExecutorService) this.second).submit(waiter);
        Boolean downloaded = null;
        try {
            downloaded = (Boolean) future.get();
            return downloaded;
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return downloaded;
        }
    }

    /**
     * pair.primary carries the response headers and pair.secondary carries the parsed session
     * description. The session's range attribute sets the timing. A missing range keeps
     * TimingRange.DEFAULT. An unparseable range reports "SDP format error." and stops before any
     * track is created.
     */
    public final void onSessionDescribed(tagged.TaggedPair pair) {
        rtsp.TimingRange range = rtsp.TimingRange.DEFAULT;
        String rangeValue = (String) ((rtsp.SessionInfo) pair.secondary).attributes.get("range");
        rtsp.RtspSession client = (rtsp.RtspSession) this.second;
        if (rangeValue != null) {
            try {
                range = rtsp.TimingRange.parse(rangeValue);
            } catch (common.MediaParseException e) {
                client.errorListener.reportFailure("SDP format error.", e);
                return;
            }
        }
        Uri uri = client.uri;
        // The initial capacity of 4 only sizes the array; it grows on demand below.
        collect.Checks.checkNonNegative(4, "initialCapacity");
        Object[] tracks = new Object[4];
        int index = 0;
        int count = 0;
        while (true) {
            collect.ArrayFrozenList mediaList = ((rtsp.SessionInfo) pair.secondary).mediaList;
            if (index >= mediaList.length) {
                break;
            }
            rtsp.MediaTrack description = (rtsp.MediaTrack) mediaList.get(index);
            // The encoding is upper-cased before matching, so "h264" is accepted like "H264".
            // Encodings not in the list are skipped without an error.
            String encoding = common.TextCase.upper(description.format.mediaEncoding);
            switch (encoding) {
                case "MPEG4-GENERIC":
                case "L8":
                case "AC3":
                case "AMR":
                case "L16":
                case "VP8":
                case "VP9":
                case "H264":
                case "H265":
                case "OPUS":
                case "PCMA":
                case "PCMU":
                case "MP4A-LATM":
                case "AMR-WB":
                case "MP4V-ES":
                case "H263-1998":
                case "H263-2000": {
                    rtsp.PlayableTrack track = new rtsp.PlayableTrack((rtsp.MessageHeaders) pair.primary, description, uri);
                    int needed = count + 1;
                    // Grows the array when it is full. For example, the fifth supported track
                    // finds length 4 < 5 and copies into an array of the size returned by
                    // Capacity.grow(4, 5).
                    if (tracks.length < needed) {
                        tracks = Arrays.copyOf(tracks, collect.Capacity.grow(tracks.length, needed));
                    }
                    tracks[count] = track;
                    count = needed;
                    break;
                }
                default:
                    break;
            }
            index++;
        }
        collect.ArrayFrozenList playable = collect.ListFactory.fromArray(count, tracks);
        boolean empty = playable.isEmpty();
        dispatch.TaggedListener listener = client.errorListener;
        // If no media entry has a supported encoding, the session fails with "No playable track."
        // and no loaders are started.
        if (empty) {
            listener.reportFailure("No playable track.", null);
            return;
        }
        int trackIndex = 0;
        rtsp.StreamPeriod period;
        while (true) {
            int size = playable.length;
            period = (rtsp.StreamPeriod) listener.target;
            if (trackIndex >= size) {
                break;
            }
            // Each loader receives its position in the playable list as its track index and starts
            // loading immediately, with the period's callback.
            rtsp.PlayableTrack track = (rtsp.PlayableTrack) playable.get(trackIndex);
            rtsp.TrackLoader loader = new rtsp.TrackLoader(period, track, trackIndex, period.trackFactory);
            period.loaders.add(loader);
            rtsp.DataLoadable loadable = loader.trackInfo.loadable;
            loader.worker.start(loadable, period.callback, 0);
            trackIndex++;
        }
        wiring.ListenerHolder holder = period.sourceHolder;
        long start = range.startTime;
        long end = range.endTime;
        // The duration is end minus start, converted by msToUs.
        long duration = util.CommonUtil.msToUs(end - start);
        rtsp.StreamSource source = (rtsp.StreamSource) holder.target;
        source.durationUs = duration;
        // An end equal to -9223372036854775807 marks an open-ended range. Such a source is live
        // and not seekable; any other end makes it seekable and not live.
        source.seekable = !(end == -9223372036854775807L);
        source.live = end == -9223372036854775807L;
        source.placeholder = false;
        // placeholder is cleared before refreshTimeline, so the refreshed timeline reflects the
        // real duration and flags.
        source.refreshTimeline();
        // Set last, only after the loaders have started and the timeline has been refreshed.
        client.sessionReady = true;
    }

    /**
     * Kind 7 exchanges the token for an auth call. Kind 9 resolves a reCAPTCHA client for a
     * tenant. Any other kind cancels a model download and deletes its files.
     */
    @Override
    public final Object then(Task task) throws errors.ModelException {
        switch (this.kind) {
            case 7: {
                // getResult rethrows a failed task's exception wrapped in a
                // RuntimeExecutionException, so this branch expects a successful token task.
                authmodel.TokenResult tokenResult = (authmodel.TokenResult) task.getResult();
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(FirebaseAppHolder.lookup(((auth.UserRecord) this.second).appName));
                String token = tokenResult.token;
                // A null token throws NullPointerException; an empty one fails checkNotEmpty with
                // IllegalArgumentException.
                com.google.android.gms.common.internal.Preconditions.checkNotNull(token);
                authmodel.AuthRequest request = (authmodel.AuthRequest) this.first;
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(token);
                String tenant = firebaseAuth.i;
                // The request takes the auth instance's tenant only when one is set; otherwise it
                // keeps its own value.
                if (tenant != null) {
                    request.tenantId = tenant;
                }
                return firebaseAuth.e.zza(firebaseAuth.a, request, token);
            }
            case 9: {
                Task<RecaptchaTasksClient> clientTask;
                // A failed config task becomes a failed client task carrying its message. Both the
                // exception and its message must be non-null, or checkNotNull throws.
                if (!task.isSuccessful()) {
                    Throwable exception = task.getException();
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(exception);
                    String message = exception.getMessage();
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(message);
                    clientTask = Tasks.forException(new auth.AuthFailure(message));
                } else {
                    zzagt config = (zzagt) task.getResult();
                    String siteKeyPath = config.zza();
                    // A path rejected by zzae.zzc fails with an AuthFailure that names the tenant
                    // or project held in first.
                    if (zzae.zzc(siteKeyPath)) {
                        String message = support.Concat.join("No Recaptcha Enterprise siteKey configured for tenant/project ", (String) this.first);
                        clientTask = Tasks.forException(new auth.AuthFailure(message));
                    } else {
                        List<String> parts = zzv.zza('/').zza((CharSequence) siteKeyPath);
                        // The site key is the last of exactly four path segments.
                        String siteKey;
                        // For example, projects/p/keys/k gives k, while a/b/c has three parts, so
                        // the key is null and the task fails with "Invalid siteKey format a/b/c".
                        if (parts.size() != 4) {
                            siteKey = null;
                        } else {
                            siteKey = parts.get(3);
                        }
                        if (TextUtils.isEmpty(siteKey)) {
                            String message = support.Concat.join("Invalid siteKey format ", siteKeyPath);
                            clientTask = Tasks.forException(new Exception(message));
                        } else {
                            if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                                Log.i("RecaptchaHandler", "Successfully obtained site key for tenant " + (String) this.first);
                            }
                            recaptcha.RecaptchaState state = (recaptcha.RecaptchaState) this.second;
                            FirebaseAppHolder app = state.app;
                            app.ensureActive();
                            Application application = (Application) app.context;
                            clientTask = Recaptcha.fetchTaskClient(application, siteKey);
                            String tenant = (String) this.first;
                            // The config and the client task are cached together under the state's
                            // lock, keyed by the tenant in first, so readers never see one without
                            // the other.
                            synchronized (state.lock) {
                                state.siteConfig = config;
                                state.clients.put(tenant, clientTask);
                            }
                        }
                    }
                }
                return clientTask;
            }
            default: {
                // forModel is called with true for this model. Any pending cancellation token is
                // cancelled before the downloader is stopped and its status is cleared.
                translation.DownloadState state = ((translation.DownloadCoordinator) this.first).downloads.forModel((translate.TranslationModel) this.second, true);
                CancellationTokenSource cancellationTokenSource = state.cancellation;
                if (cancellationTokenSource != null) {
                    cancellationTokenSource.cancel();
                }
                translation.ModelDownloader downloader = state.downloader;
                downloader.stop();
                translate.TranslationModel model = downloader.model;
                downloader.statusTracker.clear(model);
                String language = translation.LanguageNames.normalize(model.language);
                files.ModelFiles modelFiles = downloader.fileSpec;
                files.ModelStorage storage = modelFiles.storage;
                String name = modelFiles.name;
                mlkit.ModelKind modelKind = modelFiles.type;
                int i = 0;
                File directory = storage.directoryFor(name, modelKind, false);
                String[] languagePair = translation.LanguageNames.split(language);
                // Pair files are removed in both directions, because either language of the pair
                // can be the source.
                translation.PairFiles.deletePair(directory, languagePair[0], languagePair[1]);
                translation.PairFiles.deletePair(directory, languagePair[1], languagePair[0]);
                zzq failed = new zzq();
                List<String> fileNames = translation.LanguageNames.fileNames(language);
                int size = fileNames.size();
                for (; i < size; i++) {
                    String fileName = fileNames.get(i);
                    File modelFile = new File(directory, fileName);
                    // A file that does not exist is not a failure; only a failed delete of an
                    // existing file is collected.
                    if (modelFile.exists() && !modelFile.delete()) {
                        failed.zzc(fileName);
                    }
                }
                AbstractCollection failedNames = failed.zzd();
                // For example, failing to delete a.bin and b.bin throws "Couldn't delete model
                // files a.bin, b.bin". In that case completion is left untouched and activeTask is
                // not cleared.
                if (!failedNames.isEmpty()) {
                    String message = "Couldn't delete model files "
                            .concat(String.valueOf(TextUtils.join(", ", failedNames)));
                    throw new errors.ModelException(message);
                }
                // trySetException has no effect if the download has already completed, so an
                // earlier outcome is preserved.
                downloader.completion.trySetException(new errors.ModelException("Download canceled"));
                state.activeTask = null;
                return null;
            }
        }
    }

    /**
     * Removal is forwarded to the entry's updateListener, the same target used for closed and
     * updated events.
     */
    @Override
    public final void dispatchRemoved(TrackKey key) {
        TrackEntry entry = (TrackEntry) ((HashMap) this.second).get(key);
        if (entry == null) {
            return;
        }
        EventListener updateListener = entry.updateListener;
        if (updateListener != null) {
            updateListener.dispatchRemoved(key);
        }
    }

    /**
     * id and type are ignored; every track writes to the single buffer held in first.
     */
    @Override
    public final extractor.SampleSink getTrackOutput(int id, int type) {
        return (samples.SampleBuffer) this.first;
    }

    /**
     * first is the trigger that failed and second is its registrar. The call must run on the
     * registrar's worker, and it clears the in-progress flag before choosing how to recover.
     */
    public final void handleRegistrationError(Throwable th) {
        TriggerRegistry registrar = (TriggerRegistry) this.second;
        registrar.checkOnWorker();
        registrar.registering = false;
        MeasurementHub runtime = registrar.hub;
        // When the flag is off, outcome stays 2, so every failure is retried with backoff.
        boolean classify = runtime.config.isEnabled(null, FlagRegistry.registerTriggerErrorHandling);
        // 1: retriable, 2: retry later with backoff, 3: drop the URI
        int outcome = 2;
        if (classify) {
            String message = th.getMessage();
            registrar.backgroundRestricted = false;
            // A null message keeps outcome 2. IllegalStateException, a "garbage collected" message
            // or a ServiceUnavailableException gives 1, and a message containing "Background" also
            // marks background restriction. A SecurityException not ending in READ_DEVICE_CONFIG
            // gives 3; anything else keeps 2.
            if (message != null) {
                if (!(th instanceof IllegalStateException) && !message.contains("garbage collected") && !th.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if (th instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3;
                    }
                } else {
                    if (message.contains("Background")) {
                        registrar.backgroundRestricted = true;
                    }
                    outcome = 1;
                }
            }
        }
        int step = outcome - 1;
        TriggerUri trigger = (TriggerUri) this.first;
        EventLog log = runtime.log;
        // Retriable: the trigger is re-queued and the delay reset to 1, with no timer scheduled
        // here.
        if (step == 0) {
            MeasurementHub.requireStarted(log);
            LogArg appId = EventLog.wrap(runtime.idInfo().appId());
            LogArg error = EventLog.wrap(th.toString());
            log.warnings.logValues("registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", appId, error);
            registrar.retryDelaySeconds = 1;
            registrar.pendingTriggers().add(trigger);
            return;
        }
        // Dropped: the source and timestamp are still recorded through syncUriSources, the delay
        // is reset, and registration moves on to the next trigger.
        if (step != 1) {
            MeasurementHub.requireStarted(log);
            LogArg appId = EventLog.wrap(runtime.idInfo().appId());
            log.errors.logValues("registerTriggerAsync failed. Dropping URI. App ID, Throwable", appId, th);
            syncUriSources();
            registrar.retryDelaySeconds = 1;
            registrar.registerNextTrigger();
            return;
        }
        registrar.pendingTriggers().add(trigger);
        // The trigger is re-queued before this check, so it is not lost even when no retry is
        // scheduled. When the delay exceeds the configured maximum, the delay is reset to 1
        // without scheduling.
        if (registrar.retryDelaySeconds > ((Integer) FlagRegistry.maxTriggerRetryDelay.resolve(null)).intValue()) {
            registrar.retryDelaySeconds = 1;
            MeasurementHub.requireStarted(log);
            LogArg appId = EventLog.wrap(runtime.idInfo().appId());
            LogArg error = EventLog.wrap(th.toString());
            log.warnings.logValues("registerTriggerAsync failed. May try later. App ID, throwable", appId, error);
            return;
        }
        MeasurementHub.requireStarted(log);
        LogArg appId = EventLog.wrap(runtime.idInfo().appId());
        LogArg delay = EventLog.wrap(String.valueOf(registrar.retryDelaySeconds));
        LogArg error = EventLog.wrap(th.toString());
        log.warnings.logValues("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delay, error);
        int delaySeconds = registrar.retryDelaySeconds;
        // The retry task is created once and reused for every later backoff.
        if (registrar.retryTask == null) {
            registrar.retryTask = new DelayedTask(registrar, runtime, 1);
        }
        // The delay doubles after each scheduled retry. With a maximum of 8, retries are scheduled
        // at 1000, 2000, 4000 and 8000 ms; the next failure sees 16 > 8 and resets to 1.
        registrar.retryTask.schedule(delaySeconds * 1000L);
        int current = registrar.retryDelaySeconds;
        registrar.retryDelaySeconds = current + current;
    }

    @Override
    public final void onMethodCall(messaging.MethodInvocation call, messaging.CallResult result) {
        // 2 is the download mode, used when the task argument is "download".
        int mode = 2;
        String method = call.method;
        // first maps each caller-chosen id to its translator. It is only touched from this method,
        // and nothing here synchronises it.
        HashMap translators = (HashMap) this.first;
        switch (method) {
            case "nlp#startLanguageTranslator": {
                String text = (String) call.argument("text");
                String id = (String) call.argument("id");
                // A translator is created only on the first call for an id. Later calls reuse it
                // and ignore the source and target arguments.
                translate.TranslatorHandle translator = (translate.TranslatorHandle) translators.get(id);
                if (translator == null) {
                    String source = (String) call.argument("source");
                    String target = (String) call.argument("target");
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(source);
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(target);
                    translate.LanguagePair pair = new translate.LanguagePair(source, target);
                    translation.TranslatorFactory factory = (translation.TranslatorFactory) mlkit.ComponentHub.instance().get(translation.TranslatorFactory.class);
                    zztc optionsBuilder = new zztc();
                    optionsBuilder.zza(source);
                    optionsBuilder.zzb(target);
                    zzte options = optionsBuilder.zzc();
                    translation.LoggerPair loggers = factory.loggers;
                    zzva eventSink = loggers.eventSink;
                    zzuy logger = loggers.logger;
                    logging.EventLogger eventLogger = new logging.EventLogger(logger, eventSink, options, 26);
                    TranslateJni jni = (TranslateJni) factory.jniInstances.get(pair);
                    Executor executor = (Executor) factory.executors.provider.get();
                    deps.SharedDependency dependency = factory.dependency;
                    translation.TranslatorSupport helper = factory.helper;
                    translation.TranslatorImpl created = new translation.TranslatorImpl(pair, dependency, jni, eventLogger, executor, helper);
                    // The close action is tied to the ReleaseGuard, so releasing the guard closes
                    // this translator.
                    tasks.TaskRunner closeAction = new tasks.TaskRunner(created, 15);
                    mlkit.GuardFactory guardFactory = factory.guardFactory;
                    zzsh sharedResource = zzss.zzb("common");
                    mlkit.GuardRegistry registry = guardFactory.registry;
                    created.guard = new mlkit.ReleaseGuard(created, registry, closeAction, sharedResource);
                    created.jniHolder.get().b.incrementAndGet();
                    logging.EventLogger createdLogger = created.logger;
                    zzoc details = new zzoa().zzd();
                    zzsb event = new zzsb();
                    event.zze(createdLogger.options);
                    event.zzb(details);
                    createdLogger.log(event, zzoq.ON_DEVICE_TRANSLATOR_CREATE);
                    factory.tracker.client.zza(zzvy.zza);
                    translators.put(id, created);
                    translator = created;
                }
                translation.TranslatorImpl impl = (translation.TranslatorImpl) translator;
                mlkit.InlineExecutor inline = mlkit.InlineExecutor.INSTANCE;
                TaggedHolder continuation = new TaggedHolder(impl, 3);
                // Translation is chained after loadTask, so text is only translated once the model
                // has loaded. Success and failure are both delivered to the reply.
                Task translationTask = impl.loadTask.continueWithTask(inline, continuation);
                messaging.ReplyResult reply = (messaging.ReplyResult) result;
                translationTask.addOnSuccessListener(new plugins.TaggedSuccessListener(translator, text, reply, 1)).addOnFailureListener(new callbacks.TaggedReplyListener(reply, 8));
                return;
            }
            case "nlp#manageLanguageModelModels": {
                String modelName = (String) call.argument("model");
                translate.TranslationModel model = new translate.TranslationModel(modelName);
                // The nested default-kind instance from the kind-27 constructor supplies the
                // registry and the blocking check.
                TaggedCallback manager = (TaggedCallback) this.second;
                String action = (String) call.argument("task");
                models.ModelRegistry registry = (models.ModelRegistry) manager.first;
                switch (action) {
                    case "delete":
                        mode = 0;
                        break;
                    case "check":
                        mode = 1;
                        break;
                    case "download":
                        break;
                    // An unknown task name leads to notImplemented below.
                    default:
                        mode = -1;
                        break;
                }
                switch (mode) {
                    case 0: {
                        // Deleting a model that is not downloaded succeeds immediately; a failed
                        // check replies with an error, as "check" does.
                        Boolean downloaded = manager.isModelDownloaded(model);
                        if (downloaded == null) {
                            ((messaging.ReplyResult) result).error(null, "error", null);
                            return;
                        }
                        if (!downloaded) {
                            ((messaging.ReplyResult) result).success("success");
                            return;
                        }
                        Task task = registry.managerFor(translate.TranslationModel.class).delete(model);
                        messaging.ReplyResult reply = (messaging.ReplyResult) result;
                        task.addOnSuccessListener(new callbacks.TaggedReplyListener(reply, 6)).addOnFailureListener(new callbacks.TaggedReplyListener(reply, 7));
                        return;
                    }
                    case 1: {
                        Boolean downloaded = manager.isModelDownloaded(model);
                        if (downloaded != null) {
                            ((messaging.ReplyResult) result).success(downloaded);
                            return;
                        }
                        ((messaging.ReplyResult) result).error(null, "error", null);
                        return;
                    }
                    case 2: {
                        // A true wifi argument creates DownloadRules(true) and anything else
                        // DownloadRules(false). The argument must be present, because it is
                        // unboxed.
                        models.DownloadRules rules = ((Boolean) call.argument("wifi")).booleanValue() ? new models.DownloadRules(true) : new models.DownloadRules(false);
                        Boolean downloaded = manager.isModelDownloaded(model);
                        if (downloaded == null) {
                            ((messaging.ReplyResult) result).error(null, "error", null);
                            return;
                        }
                        // A model that is already downloaded replies success at once, without
                        // starting a download.
                        if (downloaded) {
                            ((messaging.ReplyResult) result).success("success");
                            return;
                        }
                        Task task;
                        // Without a registered manager for the model class, the reply comes from a
                        // failed task instead of an exception.
                        if (registry.managers.containsKey(translate.TranslationModel.class)) {
                            task = registry.managerFor(translate.TranslationModel.class).download(model, rules);
                        } else {
                            String message = support.Concat.joinThree("Feature model '", translate.TranslationModel.class.getSimpleName(),
                                    "' doesn't have a corresponding modelmanager registered.");
                            task = Tasks.forException(new errors.ModelException(message));
                        }
                        messaging.ReplyResult reply = (messaging.ReplyResult) result;
                        task.addOnSuccessListener(new callbacks.TaggedReplyListener(reply, 4)).addOnFailureListener(new callbacks.TaggedReplyListener(reply, 5));
                        return;
                    }
                    default:
                        ((messaging.ReplyResult) result).notImplemented();
                        return;
                }
            }
            case "nlp#closeLanguageTranslator": {
                String id = (String) call.argument("id");
                translate.TranslatorHandle translator = (translate.TranslatorHandle) translators.get(id);
                // Replies success even when the id is unknown, so closing twice is harmless.
                if (translator != null) {
                    ((translation.TranslatorImpl) translator).close();
                    translators.remove(id);
                }
                ((messaging.ReplyResult) result).success(null);
                return;
            }
            default:
                ((messaging.ReplyResult) result).notImplemented();
                return;
        }
    }

    /**
     * Reads the whole file in 16 KiB chunks. A missing or unreadable file, or malformed JSON,
     * falls back to an empty object, so every field takes its default. The bytes are decoded with
     * the platform default charset, which is UTF-8 on Android, matching the writer.
     */
    public final InstallationRecord readPersistedInstallation() {
        ByteArrayOutputStream fileContents = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject json;
        try (FileInputStream fileInputStream = new FileInputStream(getPersistedFile())) {
            while (true) {
                int bytesRead = fileInputStream.read(buffer, 0, 16384);
                if (bytesRead < 0) {
                    json = new JSONObject(fileContents.toString());
                    break;
                }
                fileContents.write(buffer, 0, bytesRead);
            }
        } catch (IOException | JSONException unused) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int statusValue = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        // The stored ordinal indexes IntEnums.range(5). A value outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException, and a result of 0 throws NullPointerException on the
        // next line.
        int status = enums.IntEnums.range(5)[statusValue];
        if (status == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        String missing = "";
        if (status == 0) {
            missing = " registrationStatus";
        }
        if (missing.isEmpty()) {
            // The constructor takes expiresInSecs before tokenCreationEpochInSecs, the reverse of
            // the read order above. Keep these arguments matched to the constructor.
            return new InstallationRecord(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Expects the layout from acquireFileLock, with the channel in first and the lock in second.
     * It releases the lock before closing the channel, and I/O errors are only logged.
     */
    public final void releaseFileLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Valid only while the client state is 2; checkState throws otherwise. The state moves to 1,
     * and playback is re-requested from the pending seek position only when one is recorded,
     * meaning it is not the -9223372036854775807 marker.
     */
    public final void resumeSession() {
        rtsp.RtspSession client = (rtsp.RtspSession) this.second;
        mediautil.Guard.checkState(client.state == 2);
        client.state = 1;
        client.awaitingPlay = false;
        long seekPosition = client.pendingSeekPositionUs;
        if (seekPosition != -9223372036854775807L) {
            client.requestPlay(util.CommonUtil.usToMs(seekPosition));
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 29:
                // For kind 29, an owner of class Foo with pairs "x=1" and "y=2" prints Foo{x=1,
                // y=2}. An empty list prints Foo{}. Every other kind uses Object.toString.
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.second.getClass().getSimpleName());
                sb.append('{');
                ArrayList pairs = (ArrayList) this.first;
                int size = pairs.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) pairs.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void dispatchUpdated(TrackKey key) {
        TrackEntry entry = (TrackEntry) ((HashMap) this.second).get(key);
        if (entry == null) {
            return;
        }
        EventListener updateListener = entry.updateListener;
        if (updateListener != null) {
            updateListener.dispatchUpdated(key);
        }
    }

    /**
     * The client argument is not stored; only the request and token are kept, for accept.
     */
    public TaggedCallback(location.LocationClient locationClient, CurrentLocationRequest currentLocationRequest, CancellationToken cancellationToken) {
        this.kind = 17;
        this.first = currentLocationRequest;
        this.second = cancellationToken;
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 8 opens a sign-in link. Every other kind removes its completion source from the
        // pending set.
        switch (this.kind) {
            case 8:
                Intent intent = new Intent("android.intent.action.VIEW");
                GenericIdpActivity genericIdpActivity = (GenericIdpActivity) this.first;
                // This probes whether any activity handles a bare VIEW intent. If none does, the
                // error is logged and zzadv.zzb is called with the activity and the app id in
                // place of opening the link.
                ResolveInfo viewHandler = genericIdpActivity.getPackageManager().resolveActivity(intent, 0);
                String appId = (String) this.second;
                if (viewHandler == null) {
                    Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
                    zzadv.zzb(genericIdpActivity, appId);
                    return;
                }
                List<ResolveInfo> customTabsServices = genericIdpActivity.getPackageManager()
                        .queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
                // Any installed custom-tabs service is preferred over a plain browser intent.
                if (customTabsServices != null && !customTabsServices.isEmpty()) {
                    TaggedHolder holder = new tabs.TabsIntentBuilder(4).build();
                    Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.");
                    // getResult throws if the task failed, so both link-opening paths expect a
                    // successful task.
                    Uri link = (Uri) task.getResult();
                    Intent tabIntent = (Intent) holder.payload;
                    tabIntent.setData(link);
                    compat.ContextHelper.startActivity(genericIdpActivity, tabIntent, null);
                    return;
                }
                Intent browserIntent = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
                browserIntent.putExtra("com.android.browser.application_id", appId);
                Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.");
                // NO_HISTORY keeps the browser page off the back stack, and NEW_TASK starts it in
                // a separate task.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                genericIdpActivity.startActivity(browserIntent);
                return;
            default:
                work.PendingTasks pending = (work.PendingTasks) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                // Removal happens under the pending set's lock whatever the task's outcome, so a
                // completed source is never left tracked.
                synchronized (pending.lock) {
                    pending.sources.remove(taskCompletionSource);
                }
                return;
        }
    }

    /**
     * Returns false when the key has no entry or the entry has no removeListener.
     */
    @Override
    public final boolean canHandle(TrackKey key) {
        TrackEntry entry = (TrackEntry) ((HashMap) this.second).get(key);
        if (entry == null) {
            return false;
        }
        RemoveListener removeListener = entry.removeListener;
        if (removeListener != null) {
            return removeListener.canHandle(key);
        }
        return false;
    }

    /**
     * Delegates parsing to the wrapped source in first. When second holds a non-empty key list, a
     * copy filtered to those keys is returned; a null or empty list returns the parsed data
     * unchanged.
     */
    @Override
    public final Object fetchResponse(Uri uri, streams.ResponseStream input) throws IOException {
        manifest.ManifestData data = (manifest.ManifestData) ((DataSource) this.first).fetchResponse(uri, input);
        List keys = (List) this.second;
        return (keys == null || keys.isEmpty()) ? data : data.copyWith(keys);
    }

    /**
     * Records this trigger's source against its timestamp, overwriting any earlier timestamp for
     * the same source, then stores every source as two parallel arrays. SparseArray keeps its keys
     * in ascending order. For example, {3:100} plus source 1 at 200 stores uriSources [1, 3] and
     * uriTimestamps [200, 100].
     */
    public final void syncUriSources() {
        MeasurementHub runtime = ((TriggerRegistry) this.second).hub;
        PersistedState prefs = runtime.state;
        MeasurementHub.requireInitialized(prefs);
        SparseArray sources = prefs.uriSources();
        TriggerUri trigger = (TriggerUri) this.first;
        sources.put(trigger.source, trigger.timestamp);
        PersistedState storePrefs = runtime.state;
        MeasurementHub.requireInitialized(storePrefs);
        int[] sourceIds = new int[sources.size()];
        long[] timestamps = new long[sources.size()];
        for (int i = 0; i < sources.size(); i++) {
            sourceIds[i] = sources.keyAt(i);
            timestamps[i] = ((Long) sources.valueAt(i)).longValue();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sourceIds);
        bundle.putLongArray("uriTimestamps", timestamps);
        storePrefs.uriSourceStore.store(bundle);
    }

    /**
     * first is an array of track types and second a parallel array of buffers; the first matching
     * index wins. For example, types [1, 2] with type 2 returns buffers[1]. An unmatched type is
     * logged and gets a discarding sink, so its samples are dropped rather than causing an error.
     */
    public final extractor.SampleSink findTrackOutput(int type) {
        for (int i = 0; i < ((int[]) this.first).length; i++) {
            if (type == ((int[]) this.first)[i]) {
                return ((samples.SampleBuffer[]) this.second)[i];
            }
        }
        mediautil.Guard.warn("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        return new extractor.DiscardingSampleSink();
    }

    /**
     * The identifier must map to a live client, or requireNonNull throws. CompatClient is accepted
     * on any API level, Api24Client only on API 24 or higher, and any other client type throws
     * IllegalStateException.
     */
    public final void setReturnValueForOverrideUrl(Long identifier, Boolean value) {
        WebViewClient client = (WebViewClient) ((InstanceTracker) this.first).lookup(identifier);
        Objects.requireNonNull(client);
        if (client instanceof webview.CompatClient) {
            ((webview.CompatClient) client).overrideUrlResult = value;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (client instanceof webview.Api24Client)) {
            ((webview.Api24Client) client).overrideUrlResult = value;
        } else {
            throw new IllegalStateException("This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading.");
        }
    }

    /**
     * The second argument is not stored; first holds the tracker, which
     * setReturnValueForOverrideUrl uses to look up clients.
     */
    public TaggedCallback(InstanceTracker instanceTracker, Object unused, Object value, int kind) {
        this.kind = kind;
        this.first = instanceTracker;
        this.second = value;
    }

    /**
     * Kind 29 backs appendPair and toString. The owner must be non-null and only its class name is
     * printed.
     */
    public TaggedCallback(Object owner) {
        this.kind = 29;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(owner);
        this.second = owner;
        this.first = new ArrayList<>();
    }

    /**
     * Both slots stay null, for kinds whose methods need no stored state.
     */
    public TaggedCallback(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Unlike the three-argument constructor, this stores first then second in argument order;
     * acquireFileLock builds its kind-18 lock holder with it.
     */
    public TaggedCallback(Object firstValue, Object secondValue, int kind, boolean unused) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * The suffix must be non-null. An empty suffix stores "", while "v2" stores ".v2", ready to
     * append to a name.
     */
    public TaggedCallback(messaging.Messenger messageBus, String suffix) {
        this.kind = 14;
        this.first = messageBus;
        this.second = suffix.isEmpty() ? "" : ".".concat(suffix);
    }

    /**
     * The missing-class flag starts false, so the first newExtractor call tries to load the
     * constructor.
     */
    public TaggedCallback(ExtractorFactory extractorFactory) {
        this.kind = 15;
        this.first = extractorFactory;
        this.second = new AtomicBoolean(false);
    }

    /**
     * The slot's callback is set to a listener that points back at this instance, so the slot
     * reaches this instance as soon as it is constructed.
     */
    public TaggedCallback(bridge.BridgeSource bridgeSource, support.CallbackSlot slot) {
        this.kind = 6;
        this.first = bridgeSource;
        this.second = slot;
        slot.callback = new dispatch.TaggedListener(this, 5);
    }

    /**
     * Registers itself as the listener on the session's outgoing channel during construction, and
     * keeps a handler from CommonUtil.createHandler in first.
     */
    public TaggedCallback(rtsp.RtspSession client) {
        this.kind = 4;
        this.second = client;
        this.first = util.CommonUtil.createHandler(null);
        client.outgoing.listener = this;
    }

    /**
     * second is a kind-12 instance that holds a lock and an insertion-ordered map.
     */
    public TaggedCallback(sinks.SinkOwner owner) {
        this.kind = 16;
        this.first = owner;
        this.second = new TaggedCallback(12);
    }

    public TaggedCallback(tagged.TaggedPair pair) {
        this.kind = 13;
        this.second = new HashMap<>();
        this.first = pair;
        // Both slots are set before the task is posted. The task runs later on the main thread,
        // after this constructor has returned.
        new Handler(Looper.getMainLooper()).post(new tasks.TaskRunner(this, 4));
    }

    public TaggedCallback(FirebaseAppHolder firebaseAppHolder) {
        this.kind = 19;
        // first stays null until getPersistedFile builds the file path on first use.
        this.second = firebaseAppHolder;
    }
}
