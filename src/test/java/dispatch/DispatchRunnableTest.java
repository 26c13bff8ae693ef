package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.generic.TaggedCallback;
import collect.FrozenList;
import collect.FrozenMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final ByteArrayOutputStream d3Out = new ByteArrayOutputStream();
    private final List<Object> d3Events = new ArrayList<>();
    private rtsp.StreamPeriod d3Period;
    private rtsp.RtspSession d3Session;

    private TaggedCallback d3Client() {
        rtsp.StreamSource source = new rtsp.StreamSource((durationUs, seekable, live) -> { });
        d3Period = new rtsp.StreamPeriod(new Handler(Looper.getMainLooper()), new rtsp.ChannelFactory(false, 5000),
                (startMs, rtpInfo) -> { }, new wiring.ListenerHolder(source));
        d3Session = new rtsp.RtspSession(Uri.parse("rtsp://bob:pw@h/s"), "ua", new TaggedListener(d3Period, 1),
                (startMs, rtpInfo) -> d3Events.addAll(Arrays.asList(startMs, rtpInfo)), new rtsp.MessageChannel(d3Out, Runnable::run));
        return new TaggedCallback(d3Session);
    }

    private void d3Request(int method, String header, String value) {
        RtspExchange sender = d3Session.messageSender;
        FrozenMap extra = new FrozenMap(header == null ? Collections.emptyMap() : Collections.singletonMap(header, value));
        sender.sendRequest(sender.createRequest(method, d3Session.sessionId, extra, d3Session.uri));
        d3Out.reset();
    }

    private void d3Receive(TaggedCallback client, String... lines) {
        new DispatchRunnable(2, client, FrozenList.copyOf(Arrays.asList(lines))).run();
    }

    private String d3Failure() {
        return d3Period.failure == null ? null : d3Period.failure.getMessage();
    }

    @Test
    public void rtspOptionsAndDescribeResponses() {
        TaggedCallback client = d3Client();
        d3Request(4, null, null);
        d3Receive(client, "RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP", "");
        assertTrue(d3Out.toString().startsWith("DESCRIBE rtsp://h/s RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\n"));
        d3Receive(client, "RTSP/1.0 404 Not Found", "CSeq: 0", "");
        assertNull(d3Failure());
        d3Receive(client, "RTSP/1.0 200 OK", "CSeq: 1", "", "v=0", "m=video 0 RTP/AVP 96", "a=rtpmap:96 H264/90000");
        assertEquals(1, d3Period.loaders.size());
        assertEquals(0, d3Session.pendingRequests.size());
        d3Request(4, null, null);
        d3Receive(client, "RTSP/1.0 200 OK", "CSeq: 2", "Public: OPTIONS, SETUP", "");
        assertEquals("DESCRIBE not supported.", d3Failure());
    }

    @Test
    public void rtspSetupAndPlayResponses() {
        TaggedCallback client = d3Client();
        d3Request(10, "Transport", "RTP/AVP/TCP;interleaved=0-1");
        d3Receive(client, "RTSP/1.0 200 OK", "CSeq: 0", "Session: abc;timeout=10", "Transport: RTP/AVP/TCP;interleaved=0-1", "");
        assertEquals("abc", d3Session.sessionId);
        assertEquals(10000, d3Session.sessionTimeoutMs);
        assertEquals(1, d3Session.state);
        assertTrue(d3Out.toString().startsWith("PLAY rtsp://h/s RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\nSession: abc\r\nRange: npt=0.000-\r\n"));
        d3Out.reset();
        d3Receive(client, "RTSP/1.0 200 OK", "CSeq: 1", "Range: npt=0-", "RTP-Info: seq=1", "");
        assertEquals(2, d3Session.state);
        assertEquals(Arrays.asList(0L, Collections.emptyList()), d3Events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(d3Out.toString().startsWith("OPTIONS rtsp://h/s RTSP/1.0\r\nCSeq: 2\r\n"));
        d3Request(10, "Transport", "RTP/AVP/TCP;interleaved=0-1");
        d3Receive(client, "RTSP/1.0 200 OK", "CSeq: 3", "Transport: RTP/AVP/TCP", "");
        assertTrue(d3Failure().endsWith("Missing mandatory session or transport header"));
    }

    @Test
    public void rtspErrorStatusesAndPause() {
        TaggedCallback client = d3Client();
        d3Session.userInfo = null;
        d3Request(2, null, null);
        d3Receive(client, "RTSP/1.0 401 Unauthorized", "CSeq: 0", "");
        assertEquals("DESCRIBE 401", d3Failure());
        d3Request(10, "Transport", "RTP/AVP;unicast;client_port=5000-5001");
        d3Receive(client, "RTSP/1.0 461 Unsupported Transport", "CSeq: 1", "");
        assertTrue(d3Period.failure.getCause() instanceof rtsp.RtspTransportException);
        d3Session.state = 2;
        d3Request(5, null, null);
        d3Receive(client, "RTSP/1.0 200 OK", "CSeq: 2", "");
        assertEquals(1, d3Session.state);
    }

    @Test
    public void rtspUnauthorizedRetriesOnceWithDigest() {
        TaggedCallback client = d3Client();
        d3Request(2, null, null);
        d3Receive(client, "RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"",
                "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "WWW-Authenticate: Basic realm=\"x\"", "");
        assertTrue(d3Out.toString().contains("CSeq: 1\r\nUser-Agent: ua\r\nAuthorization: Digest username=\"bob\", realm=\"r\""));
        d3Receive(client, "RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "");
        assertEquals("DESCRIBE 401", d3Failure());
    }

    @Test
    public void rtspRedirectFollowsLocation() {
        TaggedCallback client = d3Client();
        d3Request(2, null, null);
        d3Receive(client, "RTSP/1.0 302 Found", "CSeq: 0", "Location: rtsp://ann:key@other/x", "");
        assertEquals(Uri.parse("rtsp://other/x"), d3Session.uri);
        assertEquals("ann", d3Session.userInfo.username);
        assertTrue(d3Out.toString().startsWith("DESCRIBE rtsp://other/x RTSP/1.0\r\n"));
        d3Receive(client, "RTSP/1.0 301 Moved", "CSeq: 1", "");
        assertEquals("Redirection without new location.", d3Failure());
    }

    @Test
    public void rtspServerRequestGetsMethodNotAllowed() {
        TaggedCallback client = d3Client();
        d3Session.sessionId = "abc";
        d3Receive(client, "GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", "");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: ua\r\nSession: abc\r\n\r\n", d3Out.toString());
        assertEquals(8, d3Session.messageSender.number);
    }

    @Test
    public void messageWriteFailureIsSwallowed() {
        OutputStream broken = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("closed");
            }
        };
        new DispatchRunnable(3, new rtsp.MessageChannel(broken, Runnable::run).writer, new byte[] {1}).run();
        new DispatchRunnable(3, new rtsp.MessageChannel(d3Out, Runnable::run).writer, new byte[] {1, 2}).run();
        assertEquals(2, d3Out.size());
    }

    @Test
    public void progressivePeriodTakesSeekMap() {
        media.ProgressivePeriod icy = new media.ProgressivePeriod((d, s, l) -> d3Events.add(s), new metadata.StreamHeaders("radio", 16000));
        new DispatchRunnable(4, icy, new extractor.UnseekableIndex(-9223372036854775807L)).run();
        assertTrue(icy.prepared);
        assertEquals(7, icy.dataType);
        assertTrue(icy.isLive);
        media.ProgressivePeriod prepared = new media.ProgressivePeriod((d, s, l) -> d3Events.addAll(Arrays.asList(d, s, l)), null);
        prepared.prepared = true;
        prepared.isLengthKnown = true;
        new DispatchRunnable(4, prepared, new extractor.UnseekableIndex(9000)).run();
        assertEquals(Arrays.asList(false, 9000L, false, false), d3Events);
        assertEquals(1, prepared.dataType);
    }

    private playback.PlayerImpl d3Player(int kind, Object payload) {
        playback.PlayerImpl player = new playback.PlayerImpl(new analytics.EventCollector());
        player.listeners.listeners.add((id, event) -> d3Events.add(id));
        player.analyticsCollector.listeners.listeners.add((id, event) -> d3Events.add(event));
        new DispatchRunnable(kind, new playercore.ComponentListener(new playback.PlayerWrapper(player)), payload).run();
        return player;
    }

    @Test
    public void playerStoresAudioAttributes() {
        common.AudioAttributesSpec attributes = new common.AudioAttributesSpec(2, 1);
        assertSame(attributes, d3Player(16, attributes).audioAttributes);
        assertEquals(Arrays.asList(25), d3Events);
    }

    @Test
    public void playerStoresInputFormat() {
        media.TrackFormat format = new media.TrackFormat("video/avc", null, null);
        playback.PlayerImpl player = d3Player(17, format);
        assertSame(format, player.currentFormat);
        assertEquals(29, ((analytics.AnalyticsCall) d3Events.get(0)).kind);
        assertTrue(player.analyticsCollector.eventTimes.get(1017) != null);
    }

    @Test
    public void playerReportsDecoderCountersAndClearsFormat() {
        playback.DecoderStats counters = new playback.DecoderStats();
        playback.PlayerImpl player = d3Player(18, counters);
        assertNull(player.currentFormat);
        assertSame(counters, ((webview.ListenerCall) d3Events.get(0)).value);
        assertFalse(player.analyticsCollector.eventTimes.get(1020) == null);
    }
}
