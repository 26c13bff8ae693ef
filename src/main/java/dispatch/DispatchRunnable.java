/*
 * Bundles many unrelated callbacks into one Runnable type, so a single class can be posted to
 * handlers, executors or tasks. The constructor captures a kind plus two untyped objects, and
 * run() switches on kind and casts them to whatever that branch expects. The largest branch
 * handles one incoming RTSP message: it either completes a pending client request according to its
 * status code or answers a server-sent request with 405. Other branches resolve
 * TaskCompletionSource or future results, forward values to player, plugin or messaging objects,
 * or update shared connection and provider state under those objects' own locks.
 */
package dispatch;

import rtsp.MessageWriter;
import rtsp.RtpInfoParser;
import rtsp.RtspParser;
import rtsp.RtspTransportException;
import rtsp.SessionDescriptionParser;
import rtsp.TimingRange;

import media.ProgressivePeriod;

import components.DeferredProvider;

import playercore.ComponentListener;

import maps.TilePoint;
import maps.TileWorker;

import webview.JavaScriptChannel;

import app.generic.IntentProcessor;
import app.generic.StatePair;
import app.generic.TaggedCallback;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.SparseArray;

import androidx.profileinstaller.ProfileInstallerInitializer;

import collect.ArrayFrozenList;
import collect.FrozenList;
import collect.FrozenListBuilder;
import collect.FrozenMap;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.metrics.AppStartTrace;

import perf.PerfPreferences;

import common.AudioAttributesSpec;
import common.MediaParseException;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.CommonUtil;

import playback.PlayerImpl;
import playback.PlayerWrapper;

import metrics.TraceMetricBuilder;

// Runnable that performs one of several small tasks, selected by `kind`,
// on a captured `target` and an optional `payload`.
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 28 each select a case in run(); any other value falls to the default branch,
     * which treats the two objects as a job service and its parameters.
     */
    public final int kind;
    /**
     * Cast to a type chosen by kind, so a target of the wrong type fails with ClassCastException
     * when run() executes, not at construction.
     */
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Under the set's lock, either queues the provider until actualSet exists or, once it does,
     * resolves the provider immediately and adds its value. Holding the lock keeps a provider from
     * landing in the queue after the queue has already been drained into actualSet.
     */
    private final void addToPending() {
        components.LazySet lazySet = (components.LazySet) target;
        inject.ValueProvider provider = (inject.ValueProvider) payload;
        synchronized (lazySet) {
            if (lazySet.actualSet == null) {
                lazySet.providers.add(provider);
            } else {
                lazySet.actualSet.add(provider.get());
            }
        }
    }

    /**
     * Emits an analytics event keyed to the reading period's id that carries the counters, then
     * clears the player's current format. The empty synchronized block before this makes sure no
     * other thread is still writing the counters when they are sent.
     */
    private final void resetPlayerState() {
        ComponentListener listener = (ComponentListener) target;
        playback.DecoderStats counters = (playback.DecoderStats) payload;
        listener.getClass();
        // waits for any current holder of the counters' lock
        synchronized (counters) {}
        PlayerWrapper holder = listener.playerHolder;
        PlayerImpl player = holder.player;
        analytics.EventCollector collector = player.analyticsCollector;
        analytics.EventTime eventTime = collector.createEventTime(collector.periodTracker.readingPeriodId);
        collector.sendEvent(eventTime, 1020, new webview.ListenerCall(eventTime, counters, 25));
        player.currentFormat = null;
    }

    /**
     * Bridges a synchronous supplier to a task: the computed value becomes the task result, and
     * any Exception thrown by compute() becomes the task failure instead of escaping run().
     */
    private final void completeFromSupplier() {
        TaskCompletionSource taskSource = (TaskCompletionSource) payload;
        channel.ValueSupplier supplier = (channel.ValueSupplier) target;
        try {
            taskSource.setResult(supplier.compute());
            return;
        } catch (Exception e) {
            taskSource.setException(e);
            return;
        }
    }

    /**
     * Opens the shared preferences lazily and only once. With a null context it does nothing, so a
     * later call with a real context can still fill the field.
     */
    private final void initSharedPreferences() {
        PerfPreferences preferences = (PerfPreferences) target;
        Context context = (Context) payload;
        if (preferences.sharedPreferences == null && context != null) {
            preferences.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
        }
    }

    /**
     * The finally block makes onTaskFinished run even when the task throws. The exception still
     * propagates out of run() after the tracker has been told.
     */
    private final void runAndRelease() {
        Runnable task = (Runnable) payload;
        tasks.TaskTracker tracker = (tasks.TaskTracker) target;
        tracker.getClass();
        try {
            task.run();
        } finally {
            tracker.onTaskFinished();
        }
    }

    /**
     * Builds the metric from the builder passed as payload and sends it through the trace's sender
     * tagged FOREGROUND_BACKGROUND.
     */
    private final void sendTraceMetric() {
        timing.TimeSource timeSource = AppStartTrace.I;
        AppStartTrace trace = (AppStartTrace) target;
        trace.getClass();
        metrics.TraceMetric metric = ((TraceMetricBuilder) payload).build();
        metrics.AppState state = metrics.AppState.FOREGROUND_BACKGROUND;
        trace.b.send(metric, state);
    }

    /**
     * The order matters: the config's own onApply hook runs before it becomes the active config,
     * and the connection's onActivated hook runs only after the swap.
     */
    private final void activateConfig() {
        connection.Connection conn = (connection.Connection) target;
        conn.getClass();
        connection.ConnectionConfig config = (connection.ConnectionConfig) payload;
        config.onApply.run();
        conn.activeConfig = config;
        conn.onActivated.run();
    }

    /**
     * Under the registry lock, moves the connection from pending to active and drops its id
     * mapping when its config is not in an active state. It then notifies the connection itself
     * and every connection that was active beforehand.
     */
    private final void updateConnectionSet() {
        components.ConnectionRegistry connectionRegistry = (components.ConnectionRegistry) target;
        connection.Connection conn = (connection.Connection) payload;
        synchronized (connectionRegistry) {
            // Snapshot taken before the add, so the notification loop below covers only
            // connections that were already active when this ran.
            HashSet previous = new HashSet<>((HashSet) connectionRegistry.activeConnections);
            ((HashSet) connectionRegistry.pendingConnections).remove(conn);
            ((HashSet) connectionRegistry.activeConnections).add(conn);
            connection.ConnectionConfig config = conn.activeConfig;
            StatePair statePair;
            // The id entry is removed when there is no config, no state pair, or a state whose
            // isActive() is false. Only an active state keeps the connection reachable through
            // connectionsById.
            if (config == null || (statePair = config.state) == null
                    || !((connection.ConnectionState) statePair.state).isActive()) {
                connection.ConnectionConfig current = conn.activeConfig;
                Integer none = null;
                if ((current != null ? current.getId() : null) != null) {
                    HashMap byId = (HashMap) connectionRegistry.connectionsById;
                    connection.ConnectionConfig latest = conn.activeConfig;
                    byId.remove(latest != null ? latest.getId() : none);
                }
            }
            // The changed connection is notified first, then each previously active one. If conn
            // was already active it is also in the snapshot and gets a second notification.
            connectionRegistry.notifyConnection(conn);
            for (connection.Connection other : (HashSet<connection.Connection>) previous) {
                connectionRegistry.notifyConnection(other);
            }
        }
    }

    @Override
    public final void run() {
        // Every case returns by itself, so no branch falls through into the next.
        switch (kind) {
        case 0: {
            ((fonts.FontCallback) target).onTypefaceReady((android.graphics.Typeface) payload);
            return;
        }
        case 1: {
            ((ProfileInstallerInitializer) target).getClass();
            android.content.Context appContext = (android.content.Context) payload;
            android.os.Handler handler;

            int jitter;


            // On API 28 and later the main-looper handler comes from AsyncHandlers.createAsync;
            // earlier versions use a plain Handler on the main looper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                handler = support.AsyncHandlers.createAsync(Looper.getMainLooper());
            }
            else {
                handler = new android.os.Handler(Looper.getMainLooper());
            }
            // nextInt(1000) yields 0 to 999, so the install task is posted between 5000 and 5999
            // ms later. For example, a jitter of 312 gives a 5312 ms delay.
            jitter = new Random().nextInt(Math.max(1000, 1));

            int delay = 5000 + jitter;

            handler.postDelayed(new support.DelayedInstallTask(
                    appContext,
                    0), delay);

            return;
        }
        case 2: {
            final TaggedCallback taggedCallback = (TaggedCallback) target;
            FrozenList lines = (FrozenList) payload;
            rtsp.RtspSession session = (rtsp.RtspSession) taggedCallback.second;
            Pattern requestLinePattern = RtspParser.REQUEST_LINE_PATTERN;
            CharSequence firstLine = (CharSequence) lines.get(0);
            Pattern statusLinePattern = RtspParser.STATUS_LINE_PATTERN;
            // The message is classified only by whether its first line matches the status-line
            // pattern. Anything else is handled below as a request from the server.
            boolean isResponse = statusLinePattern.matcher(firstLine).matches();
            RtspExchange messageSender =
                session.messageSender;

            if (isResponse) {
                // Response to a request this client sent earlier
                Matcher matcher = statusLinePattern.matcher((CharSequence) lines.get(0));

                util.Checks.checkArgument(matcher.matches());
                String statusStr = matcher.group(1);

                statusStr.getClass();
                int status = Integer.parseInt(statusStr);

                // Headers are the lines between the first line and the first empty line, and the
                // body is everything after that empty line. For example, [status, "CSeq: 3", "",
                // body] gives endOfHeaders 2, one header line, and a body from index 3. The check
                // rejects a message whose first line is itself empty.
                int endOfHeaders = lines.indexOf("");
                util.Checks.checkArgument(endOfHeaders > 0);
                List headerLines = lines.subList(1, endOfHeaders);
                support.HeaderBuilder builder = new support.HeaderBuilder(1);

                builder.addAll(headerLines);
                rtsp.MessageHeaders headers = new rtsp.MessageHeaders(builder);
                extractor.BodyDecoder bodyDecoder = new extractor.BodyDecoder(RtspParser.CHARSET);
                endOfHeaders++;
                String body = bodyDecoder.decode(lines.subList(endOfHeaders, lines.size()));
                String cseqStr = headers.get("CSeq");
                // A missing CSeq header makes getClass() throw NullPointerException before
                // parsing. A non-numeric one throws NumberFormatException, and both escape run()
                // because this is outside the try below.
                cseqStr.getClass();
                int cseqValue = Integer.parseInt(cseqStr);
                SparseArray pendingRequests = session.pendingRequests;
                rtsp.PendingRequest request = (rtsp.PendingRequest) pendingRequests.get(cseqValue);

                // A response whose CSeq matches no pending request is dropped silently. A matched
                // request is removed first, so each CSeq is completed at most once.
                if (request != null) {
                    pendingRequests.remove(cseqValue);
                    TaggedListener errorListener = session.errorListener;
                    FrozenMap noExtraHeaders = FrozenMap.EMPTY;
                    int reqMethod = request.method;
                    Exception failure;

                    try {
                        // Status dispatch: 200 goes to the per-method switch, 401 may retry with
                        // credentials, 461 picks a transport-specific error, and 301 or 302 follow
                        // the Location header. Every other status fails the session with the
                        // method name and code, for example "<method> 404".
                        if (status != 200) {
                            if (status != 401) {
                                if (status != 461) {
                                    if (status != 301 && status != 302) {
                                        rtsp.RtspSession.dispatchError(session,
                                                new rtsp.RtspSessionException(RtspParser.methodName(reqMethod) + " " + status));
                                        return;
                                    }
                                    // A redirect restarts the session state at 0 unless it is -1,
                                    // which is left untouched.
                                    if (session.state != -1) {
                                        session.state = 0;
                                    }

                                    String locstring = headers.get("Location");

                                    if (locstring == null) {
                                        errorListener.reportFailure("Redirection without new location.", null);
                                        return;
                                    }

                                    Uri location = Uri.parse(locstring);

                                    // The redirect target is split into a URI without user info,
                                    // which becomes the new session URI, and the parsed
                                    // credentials. The session then re-sends request method 2 to
                                    // that URI with no extra headers.
                                    session.uri = RtspParser.stripUserInfo(location);
                                    session.userInfo = RtspParser.parseUserInfo(location);
                                    Uri uri = session.uri;

                                    messageSender.sendRequest(messageSender.createRequest(2, session.sessionId, noExtraHeaders, uri));
                                    return;
                                }
                                String transportMessage = RtspParser.methodName(reqMethod) + " " + status;
                                String transport = request.headers.get("Transport");
                                transport.getClass();
                                // A 461 raises RtspTransportException only for request method 10
                                // whose Transport header lacks "TCP". Every other 461 becomes a
                                // plain RtspSessionException with the same message.
                                rtsp.RtspSession.dispatchError(session,
                                        reqMethod == 10 && !transport.contains("TCP")
                                                ? new RtspTransportException(transportMessage)
                                                : new rtsp.RtspSessionException(transportMessage));
                                return;
                            }
                            // Credentials are retried once per session: authRetried blocks a
                            // second retry, so a repeated 401, or a 401 without stored user info,
                            // fails the session below.
                            if (session.userInfo != null && !session.authRetried) {
                                FrozenList authHeaders = headers.values.get(rtsp.MessageHeaders.canonicalName("WWW-Authenticate"));

                                if (authHeaders.isEmpty()) {
                                    throw MediaParseException.create("Missing WWW-Authenticate header in a 401 response.", (Throwable) null);
                                }

                                // Parses challenges in order and stops at the first with scheme 2.
                                // If none has scheme 2, authInfo keeps the last challenge parsed.
                                for (int i = 0; i < authHeaders.size(); ++i) {
                                    session.authInfo = RtspParser.parseAuthHeader((String) authHeaders.get(i));
                                    if ((session.authInfo).scheme == 2) {
                                        break;
                                    }
                                }

                                messageSender.resendLastRequest();
                                session.authRetried = true;
                                return;
                            }

                            rtsp.RtspSession.dispatchError(session,
                                    new rtsp.RtspSessionException(RtspParser.methodName(reqMethod) + " " + status));
                            return;
                        }
                        // Successful responses for methods 1, 3, 7, 8, 9, 11 and 12 need no
                        // follow-up. An unknown method throws IllegalStateException, which the
                        // catches below do not intercept.
                        switch (reqMethod) {
                            case 1:
                            case 3:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                            case 12:
                                return;
                            case 2:
                                taggedCallback.onSessionDescribed(new tagged.TaggedPair(headers, SessionDescriptionParser.parse(body), 4, false));
                                return;
                            case 4: {
                                // Once a keep-alive monitor exists, this response needs no
                                // follow-up. Otherwise an empty Public list counts as supporting
                                // everything, and only a non-empty list that lacks method 2 fails
                                // with the "DESCRIBE not supported." error.
                                FrozenList publicMethods = FrozenList.copyOf(RtspParser.parsePublicHeader(headers.get("Public")));

                                if (session.keepAliveMonitor != null) {
                                    return;
                                }

                                if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                    errorListener.reportFailure("DESCRIBE not supported.", null);
                                    return;
                                }

                                Uri uri = session.uri;

                                messageSender.sendRequest(messageSender.createRequest(2, session.sessionId, noExtraHeaders, uri));
                                return;
                            }
                            case 5:
                                taggedCallback.resumeSession();
                                return;
                            case 6: {
                                String rangeString = headers.get("Range");

                                TimingRange range;
                                // A missing Range header falls back to TimingRange.DEFAULT, whose
                                // startTime is what gets reported as the playback start.
                                if (rangeString == null) {
                                    range = TimingRange.DEFAULT;
                                }
                                else {
                                    range = TimingRange.parse(rangeString);
                                }

                                ArrayFrozenList rtpInfo;

                                // RTP-Info is optional: a missing header or one that fails to
                                // parse both produce an empty list instead of failing the session.
                                try {
                                    String rtpInfoString = headers.get("RTP-Info");
                                    if (rtpInfoString == null) {
                                        rtpInfo = ArrayFrozenList.EMPTY;
                                    } else {
                                        rtpInfo = RtpInfoParser.parse(session.uri, rtpInfoString);
                                    }
                                }
                                catch (MediaParseException e) {
                                    rtpInfo = ArrayFrozenList.EMPTY;
                                }

                                FrozenList rtpInfoList = FrozenList.copyOf(rtpInfo);
                                int sessionState = session.state;
                                // This response is accepted only in state 1 or 2, and it always
                                // leaves the session in state 2.
                                util.Checks.checkState((sessionState == 1) || (sessionState == 2));
                                session.state = 2;
                                // The keep-alive monitor is created once per session and fires at
                                // half the session timeout. For example, a timeout of 60000 ms
                                // schedules it every 30000 ms; the started flag keeps it from
                                // being posted twice.
                                if (session.keepAliveMonitor == null) {
                                    long period = session.sessionTimeoutMs / 2L;
                                    rtsp.KeepAliveMonitor monitor = new rtsp.KeepAliveMonitor(session, period);

                                    session.keepAliveMonitor = monitor;
                                    if (!monitor.started) {
                                        monitor.started = true;
                                        monitor.handler.postDelayed(monitor, period);
                                    }
                                }

                                // Resets the pending seek position to Long.MIN_VALUE + 1 before
                                // reporting the start, so a stored seek does not outlive this
                                // response.
                                session.pendingSeekPositionUs = -9223372036854775807L;
                                session.playbackListener.onPlaybackStarted(CommonUtil.msToUs(range.startTime), rtpInfoList);
                                return;
                            }
                            case 10: {
                                String sessionStr = headers.get("Session");
                                String transport = headers.get("Transport");

                                // Both Session and Transport are required. A missing one throws
                                // MediaParseException, which the catch below turns into a session
                                // error.
                                if (sessionStr == null || transport == null) {
                                    throw MediaParseException.create("Missing mandatory session or transport header", (Throwable) null);
                                }

                                rtsp.SessionHeader sessionInfo = RtspParser.parseSessionHeader(sessionStr);
                                // Stores the server's session id and timeout; the timeout is later
                                // halved to pace the keep-alive monitor. It then calls
                                // continueSetup.
                                util.Checks.checkState(session.state != -1);
                                session.state = 1;
                                session.sessionId = sessionInfo.id;
                                session.sessionTimeoutMs = sessionInfo.timeoutMs;
                                session.continueSetup();
                                return;
                            }
                            default:
                                throw new IllegalStateException();
                        }
                    }
                    catch (MediaParseException e) {
                        failure = e;
                    }
                    catch (IllegalArgumentException e) {
                        failure = e;
                    }

                    // Reached only after the try caught a MediaParseException or
                    // IllegalArgumentException; the cause is wrapped in RtspSessionException and
                    // dispatched to the session.
                    rtsp.RtspSession.dispatchError(session, new rtsp.RtspSessionException(failure));
                }
            } else {
                // Request sent by the server: answered with 405 Method Not Allowed
                CharSequence requestLine = (CharSequence) lines.get(0);
                // The parsed method, URI and body are not kept. Every server request gets the same
                // 405 reply, provided its request line, header block and CSeq parse.
                Matcher matcher = RtspParser.REQUEST_LINE_PATTERN.matcher(requestLine);
                util.Checks.checkArgument(matcher.matches());
                String methodString = matcher.group(1);

                methodString.getClass();
                RtspParser.parseMethod(methodString);
                String uriString = matcher.group(2);

                uriString.getClass();
                Uri.parse(uriString);
                int endOfHeaders = lines.indexOf("");
                util.Checks.checkArgument(endOfHeaders > 0);
                List headerLines = lines.subList(1, endOfHeaders);
                support.HeaderBuilder builder = new support.HeaderBuilder(1);

                builder.addAll(headerLines);
                rtsp.MessageHeaders headers = new rtsp.MessageHeaders(builder);
                new extractor.BodyDecoder(RtspParser.CHARSET).decode(lines.subList(endOfHeaders + 1, lines.size()));
                String cseqStr = headers.get("CSeq");
                cseqStr.getClass();
                int cseqValue = Integer.parseInt(cseqStr);
                rtsp.RtspSession senderSession = (
                        (rtsp.RtspSession) messageSender.extra
                );
                // The reply echoes the request's CSeq and carries the session's user agent and
                // current session id.
                support.HeaderBuilder replyHeaderBuilder =
                        new support.HeaderBuilder(senderSession.userAgent, cseqValue, (
                                senderSession
                        ).sessionId);
                RtspExchange reply = new RtspExchange(
                        405,
                        new rtsp.MessageHeaders(
                                replyHeaderBuilder),
                        "");
                rtsp.MessageHeaders replyHeaders =
                        (rtsp.MessageHeaders)
                                reply.content;

                // The reply must carry a CSeq header; a request without one throws before anything
                // is sent.
                util.Checks.checkArgument(replyHeaders.get("CSeq") != null);
                FrozenListBuilder replyLines = new FrozenListBuilder(4);

                int statusCode = reply.number;

                String reasonPhrase;
                // Maps the status code to its reason phrase. Codes outside this table throw
                // IllegalArgumentException; only 405 is ever passed here.
                switch (statusCode) {
                    case 200:
                        reasonPhrase = "OK";
                        break;
                    case 301:
                        reasonPhrase = "Move Permanently";
                        break;
                    case 302:
                        reasonPhrase = "Move Temporarily";
                        break;
                    case 400:
                        reasonPhrase = "Bad Request";
                        break;
                    case 401:
                        reasonPhrase = "Unauthorized";
                        break;
                    case 404:
                        reasonPhrase = "Not Found";
                        break;
                    case 405:
                        reasonPhrase = "Method Not Allowed";
                        break;
                    case 454:
                        reasonPhrase = "Session Not Found";
                        break;
                    case 455:
                        reasonPhrase = "Method Not Valid In This State";
                        break;
                    case 456:
                        reasonPhrase = "Header Field Not Valid";
                        break;
                    case 457:
                        reasonPhrase = "Invalid Range";
                        break;
                    case 461:
                        reasonPhrase = "Unsupported Transport";
                        break;
                    case 500:
                        reasonPhrase = "Internal Server Error";
                        break;
                    case 505:
                        reasonPhrase = "RTSP Version Not Supported";
                        break;
                    default:
                        throw new IllegalArgumentException();
                }

                replyLines.add("RTSP/1.0 " + statusCode + " " + reasonPhrase);
                collect.FrozenMultimap headerMap = replyHeaders.values;
                // Writes one "Name: value" line per value, so a header with two values produces
                // two lines. Locale.US keeps the formatting independent of the device locale.
                Iterator iter = headerMap.map.keySet().frozenIterator();

                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    FrozenList valueCollection = headerMap.get(key);

                    for (int vIx = 0; vIx < valueCollection.size(); vIx++) {
                        Object[] values = new Object[]{key, valueCollection.get(vIx)};
                        String headerLine = String.format(
                                Locale.US, "%s: %s", values);
                        replyLines.add(headerLine);
                    }
                }

                // The empty line ends the header block, and the reply body (an empty string here)
                // follows it.
                replyLines.add("");
                replyLines.add((String) reply.extra);
                ArrayFrozenList replyMessage = replyLines.build();
                senderSession.outgoing.send(replyMessage);
                int lastSequence = messageSender.number;
                int nextSequence = cseqValue + 1;
                // Moves the client's sequence counter past the server's CSeq. For example, counter
                // 3 and server CSeq 7 give 8, while counter 9 and CSeq 7 keep 9.
                messageSender.number = Math.max(lastSequence, nextSequence);
            }
            return;
        }
        case 3: {
            MessageWriter writer = (MessageWriter) target;
            byte[] data = (byte[]) payload;

            // A write failure on an open channel fails the listener's session; run() returns
            // normally either way.
            try {
                writer.outputStream.write(data);
            }
            catch (Exception e) {
                if (!writer.channel.closed) {
                    TaggedCallback listener = writer.channel.listener;
                    ((rtsp.RtspSession) listener.second).errorListener.reportFailure("Failed to send an RTSP message.", e);
                }
            }

            return;
        }
        case 4: {
            ProgressivePeriod period = (ProgressivePeriod) target;
            metadata.StreamHeaders streamHeaders =
                    period.icyHeaders;
            extractor.SeekIndex seekIndex = (extractor.SeekIndex) payload;

            // When the period has stream headers, an unseekable index replaces the extractor's
            // one. The duration is still taken from seekIndex either way.
            period.seekMap = streamHeaders == null ? seekIndex : new extractor.UnseekableIndex(-9223372036854775807L);
            period.durationUs = seekIndex.getDurationUs();
            boolean isLive = false;
            // The period counts as live only when its length is not known and the index reports
            // the Long.MIN_VALUE + 1 duration. A live period sets dataType to 7, anything else to
            // 1.
            if (!period.isLengthKnown && seekIndex.getDurationUs() == -9223372036854775807L) {
                isLive = true;
            }

            period.isLive = isLive;
            period.dataType = isLive ? 7 : 1;
            // A period that was already prepared only reports refreshed source info to its
            // listener. Otherwise this index may be what lets maybeFinishPrepare complete.
            if (period.prepared) {
                long durationUs = period.durationUs;
                boolean seekable = seekIndex.isSeekable();
                boolean periodIsLive = period.isLive;
                period.listener.onSourceInfoRefreshed(durationUs, seekable, periodIsLive);
            }
            else {
                period.maybeFinishPrepare();
            }
            return;
        }
        case 5: {
            TaskCompletionSource taskSource = (TaskCompletionSource) payload;
            HashMap instances = (HashMap) plugin.PluginState.instances;
            plugin.PluginState pluginState = (plugin.PluginState) target;
            pluginState.getClass();

            // The static instances map is cleared only after shutdown succeeds; if shutdown
            // throws, the map stays as it was and the task fails.
            try {
                pluginState.shutdown();
                plugin.PluginState.instances.clear();
                taskSource.setResult(null);
            }
            catch (Exception e) {
                taskSource.setException(e);
            }
            return;
        }
        case 6: {
            DeferredProvider deferredProvider = (DeferredProvider) target;
            inject.ValueProvider delegate = (inject.ValueProvider) payload;


            // A second provide is rejected before taking the lock. The first one swaps in the
            // delegate and takes the pending handler under the lock.
            if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                throw new IllegalStateException("provide() can be called only once.");
            }

            handlers.ProviderHandler pendingHandler;
            synchronized (deferredProvider) {
                pendingHandler = deferredProvider.pendingHandler;
                deferredProvider.pendingHandler = null;
                deferredProvider.delegate = delegate;
            }
            // The handler is called outside the lock, so its callback can use the provider without
            // holding its monitor.
            pendingHandler.handle(delegate);
            return;
        }
        case 7: {
            addToPending();
            return;
        }
        case 8: {
            ((events.EventHandler) ((Map.Entry) target).getKey()).handle((events.Event) payload);
            return;
        }
        case 9: {
            String appName = (String) target;
            TaskCompletionSource tcs = (TaskCompletionSource) payload;
            HashMap instances = core.CorePlugin.instances;

            try {
                firebase.FirebaseAppHolder appHolder =
                        firebase.FirebaseAppHolder.lookup(appName);

                // An IllegalStateException from delete() is swallowed, so the task still resolves
                // with null. Any other exception, including one from lookup, fails the task.
                try {
                    appHolder.delete();
                }
                catch (IllegalStateException e) {
                    // ignored
                }

                tcs.setResult(null);
            }
            catch (Exception e) {
                tcs.setException(e);
            }
            return;
        }
        case 10: {
            concurrent.ThreadSettings threadSettings = (concurrent.ThreadSettings) target;
            // Changes the priority and StrictMode policy of whichever thread is running this
            // before the wrapped task runs. A null policy leaves the thread's existing policy in
            // place.
            android.os.Process.setThreadPriority(threadSettings.priority);
            StrictMode.ThreadPolicy threadPolicy =
                    threadSettings.threadPolicy;

            if (threadPolicy != null) {
                StrictMode.setThreadPolicy(threadPolicy);
            }

            ((Runnable) payload).run();
            return;
        }
        case 11: {
            Callable callable = (Callable) target;
            futures.ResolvableFuture future = (concurrent.DelegatingFuture) ((TaggedListener) payload).target;

            try {
                // Completes the future with the callable's result, or with its exception when
                // call() throws.
                Object result = callable.call();
                future.set(result);
            }
            catch (Exception e) {
                future.setException(e);
            }

            return;
        }
        case 12: {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) payload;
            subscriptions.ListenerRegistry listenerRegistry = (subscriptions.ListenerRegistry) target;

            try {
                HashMap<Object, Object> registrations = listenerRegistry.listeners;

                // Each registration is removed before the map is cleared. If one remove() throws,
                // the map keeps all its entries and the task fails.
                for (Object registration : registrations.values()) {
                    ((listeners.Registration) registration).remove();
                }

                registrations.clear();
                taskCompletionSource.setResult(null);
            }
            catch (Exception e) {
                taskCompletionSource.setException(e);
            }

            return;
        }
        case 13: {
            messaging.BatchHandler handler = (messaging.BatchHandler) target;
            ArrayList batch = (ArrayList) payload;
            handler.handle(batch);
            return;
        }
        case
                14: {
            Intent intent = (Intent) target;
            CountDownLatch latch = (CountDownLatch) payload;
            FlutterFirebaseMessagingBackgroundService.v.r(intent, latch);
            return;
        }
        case 15: {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) payload;
            HashMap instances = service.ServicePlugin.instances;
            service.ServicePlugin servicePlugin = (service.ServicePlugin) target;
            servicePlugin.getClass();

            try {
                // Always resolves the task with a fresh EmptyResult; the plugin is not otherwise
                // consulted.
                results.EmptyResult emptyResult = new results.EmptyResult(0);
                taskCompletionSource.setResult(emptyResult);
            }
            catch (Exception e) {
                taskCompletionSource.setException(e);
            }
            return;
        }
        case 16: {
            ComponentListener listener = (ComponentListener) target;

            PlayerImpl player = listener.playerHolder.player;
            // The attributes are stored on the player before listeners hear event 25, so listeners
            // that read the player see the new value.
            AudioAttributesSpec audioAttributes = player.audioAttributes = (AudioAttributesSpec) payload;
            playback.AudioAttributesEvent event = new playback.AudioAttributesEvent(audioAttributes);

            player.listeners.sendEvent(25, event);
            return;
        }
        case 17: {
            ComponentListener listener = (ComponentListener) target;
            PlayerWrapper holder = listener.playerHolder;
            media.TrackFormat format = (media.TrackFormat) payload;

            PlayerImpl player = holder.player;
            // The new format is stored first, then an analytics event is sent with the reading
            // event time.
            player.currentFormat = format;
            analytics.EventCollector analyticsCollector = player.analyticsCollector;
            analytics.AnalyticsCall call = new analytics.AnalyticsCall(29);

            analyticsCollector.sendEvent(analyticsCollector.createReadingEventTime(), 1017, call);
            return;
        }
        case 18: {
            resetPlayerState();
            return;
        }
        case 19: {
            TileWorker tileWorker = (TileWorker) target;
            tiles.TileOverlayController controller = tileWorker.controller;
            TaggedCallback callbacks = controller.callbacks;
            Long zoom = (long) tileWorker.zoom;
            // The channel name is the fixed method name plus a suffix taken from the callbacks
            // pair, and the messenger comes from its first element.
            String channelName = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile"
                    + (String) callbacks.second;
            maps.MapsCodec codec = maps.MapsCodec.INSTANCE;
            channel.MessageChannel messageChannel = new channel.MessageChannel(1, channelName,
                    (messaging.Messenger) callbacks.first, codec, null);
            TilePoint point = (TilePoint) payload;
            // Sends [overlayId, point, zoom] as the argument list. The reply handler gets the
            // worker and channel name so it can route the tile back.
            messageChannel.send(new ArrayList<>(Arrays.asList(controller.overlayId, point, zoom)),
                    new plugin.ReplyHandler(5, tileWorker, channelName));
            return;
        }
        case 20: {
            extractor.NoOpCallback callback = new extractor.NoOpCallback(12);
            JavaScriptChannel javaScriptChannel = (JavaScriptChannel) target;
            TaggedCallback api = javaScriptChannel.api;
            Long identifier = ((webview.InstanceTracker) api.second).getIdentifier(javaScriptChannel);
            // The channel must already be registered with the instance tracker; otherwise nothing
            // is sent and run() throws.
            if (identifier == null) {
                throw new IllegalStateException("Could not find identifier for JavaScriptChannel.");
            }
            messaging.DefaultCodec codec = new messaging.DefaultCodec();
            // Posts [identifier, message] on the fixed channel, and the reply goes to a no-op
            // callback.
            new channel.MessageChannel(1, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannelFlutterApi.postMessage",
                    (messaging.Messenger) api.first, codec, null)
                    .send(new ArrayList<>(Arrays.asList(new Serializable[]{identifier, (String) payload})),
                    new core.ReplyAdapter(callback, 23));
            return;
        }
        case 21: {
            ((IntentProcessor) target).process((Intent) payload);
            return;
        }
        case 22: {
            completeFromSupplier();
            return;
        }
        case 23: {
            ((sink.EventSinkHolder) target).sink.send(payload);
            return;
        }
        case 24: {
            initSharedPreferences();
            return;
        }
        case 25: {
            runAndRelease();
            return;
        }
        case 26: {
            sendTraceMetric();
            return;
        }
        case 27: {
            activateConfig();
            return;
        }
        case 28: {
            updateConnectionSet();
            return;
        }
        // Any kind outside 0 to 28 lands here and finishes the job with needsReschedule set to
        // false.
        default: {
            JobInfoSchedulerService jobService = (
                    (JobInfoSchedulerService)target);
                    JobParameters params = (JobParameters)payload;
                    jobService.jobFinished(params, false);
            return;
        }
        }
    }

    /**
     * Sets the same three fields as the first constructor, but with kind as the last argument; the
     * third argument is not stored.
     */
    public DispatchRunnable(Object target, Object payload, Object ignored, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
