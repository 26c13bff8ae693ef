package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    private TaggedCallback d3Client;

    private void d3Start() {
        d3Period = new rtsp.StreamPeriod(new Handler(Looper.getMainLooper()), new rtsp.ChannelFactory(false, 5000), null,
                new wiring.ListenerHolder(new rtsp.StreamSource((d, s, l) -> { })));
        d3Session = new rtsp.RtspSession(Uri.parse("rtsp://bob:pw@h/s"), "ua", new TaggedListener(d3Period, 1),
                (startMs, rtpInfo) -> d3Events.addAll(Arrays.asList(startMs, rtpInfo)), new rtsp.MessageChannel(d3Out, Runnable::run));
        d3Client = new TaggedCallback(d3Session);
    }

    private void d3Request(int method, String transport) {
        RtspExchange sender = d3Session.messageSender;
        FrozenMap extra = new FrozenMap(transport == null ? Collections.emptyMap() : Collections.singletonMap("Transport", transport));
        sender.sendRequest(sender.createRequest(method, d3Session.sessionId, extra, d3Session.uri));
        d3Out.reset();
    }

    private String d3Receive(String... lines) {
        new DispatchRunnable(2, d3Client, FrozenList.copyOf(Arrays.asList(lines))).run();
        return d3Period.failure == null ? null : d3Period.failure.getMessage();
    }

    @Test
    public void rtspOptionsAndDescribeResponses() {
        d3Start();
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
        d3Start();
        d3Request(10, "RTP/AVP/TCP");
        d3Receive("RTSP/1.0 200 OK", "CSeq: 0", "Session: abc;timeout=10", "Transport: RTP/AVP/TCP", "");
        assertEquals("abc", d3Session.sessionId);
        assertTrue(d3Out.toString().startsWith("PLAY rtsp://h/s RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\nSession: abc\r\nRange: npt=0.000-"));
        d3Out.reset();
        d3Receive("RTSP/1.0 200 OK", "CSeq: 1", "Range: npt=0-", "RTP-Info: seq=1", "");
        assertEquals(2, d3Session.state);
        assertEquals(Arrays.asList(0L, Collections.emptyList()), d3Events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(d3Out.toString().startsWith("OPTIONS rtsp://h/s RTSP/1.0\r\nCSeq: 2\r\n"));
        d3Request(10, "RTP/AVP/TCP");
        assertTrue(d3Receive("RTSP/1.0 200 OK", "CSeq: 3", "Transport: RTP/AVP/TCP", "").endsWith("Missing mandatory session or transport header"));
    }

    @Test
    public void rtspErrorStatusesAndPause() {
        d3Start();
        d3Session.userInfo = null;
        d3Request(2, null);
        assertEquals("DESCRIBE 401", d3Receive("RTSP/1.0 401 Unauthorized", "CSeq: 0", ""));
        d3Request(10, "RTP/AVP;unicast;client_port=5000-5001");
        d3Receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 1", "");
        assertTrue(d3Period.failure.getCause() instanceof rtsp.RtspTransportException);
        d3Session.state = 2;
        d3Request(5, null);
        d3Receive("RTSP/1.0 200 OK", "CSeq: 2", "");
        assertEquals(1, d3Session.state);
    }

    @Test
    public void rtspUnauthorizedRetriesOnceWithDigest() {
        d3Start();
        d3Request(2, null);
        d3Receive("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"",
                "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "WWW-Authenticate: Basic realm=\"x\"", "");
        assertTrue(d3Out.toString().contains("CSeq: 1\r\nUser-Agent: ua\r\nAuthorization: Digest username=\"bob\", realm=\"r\""));
        assertEquals("DESCRIBE 401", d3Receive("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", ""));
    }

    @Test
    public void rtspRedirectFollowsLocation() {
        d3Start();
        d3Request(2, null);
        d3Receive("RTSP/1.0 302 Found", "CSeq: 0", "Location: rtsp://ann:key@other/x", "");
        assertEquals("ann", d3Session.userInfo.username);
        assertTrue(d3Out.toString().startsWith("DESCRIBE rtsp://other/x RTSP/1.0\r\n"));
        assertEquals("Redirection without new location.", d3Receive("RTSP/1.0 301 Moved", "CSeq: 1", ""));
    }

    @Test
    public void rtspServerRequestGetsMethodNotAllowed() {
        d3Start();
        d3Session.sessionId = "abc";
        d3Receive("GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", "");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: ua\r\nSession: abc\r\n\r\n", d3Out.toString());
        assertEquals(8, d3Session.messageSender.number);
    }

    @Test
    public void messageWriteFailureIsSwallowed() {
        OutputStream broken = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException();
            }
        };
        new DispatchRunnable(3, new rtsp.MessageChannel(broken, null).writer, new byte[] {1}).run();
        new DispatchRunnable(3, new rtsp.MessageChannel(d3Out, null).writer, new byte[] {1, 2}).run();
        assertEquals(2, d3Out.size());
    }

    @Test
    public void progressivePeriodTakesSeekMap() {
        media.ProgressivePeriod icy = new media.ProgressivePeriod((d, s, l) -> d3Events.add(s), new metadata.StreamHeaders("radio", 16000));
        new DispatchRunnable(4, icy, new extractor.UnseekableIndex(-9223372036854775807L)).run();
        assertTrue(icy.prepared && icy.isLive);
        assertEquals(7, icy.dataType);
        media.ProgressivePeriod prepared = new media.ProgressivePeriod((d, s, l) -> d3Events.addAll(Arrays.asList(d, s, l)), null);
        prepared.prepared = true;
        prepared.isLengthKnown = true;
        new DispatchRunnable(4, prepared, new extractor.UnseekableIndex(9000)).run();
        assertEquals(Arrays.asList(false, 9000L, false, false), d3Events);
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
        assertNotNull(player.analyticsCollector.eventTimes.get(1017));
    }

    @Test
    public void playerReportsDecoderCountersAndClearsFormat() {
        playback.DecoderStats counters = new playback.DecoderStats();
        playback.PlayerImpl player = d3Player(18, counters);
        assertNull(player.currentFormat);
        assertSame(counters, ((webview.ListenerCall) d3Events.get(0)).value);
        assertNotNull(player.analyticsCollector.eventTimes.get(1020));
    }
}
