package app.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import extractor.ExtractorFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {
    public static final class D3Extractor implements extractor.ExtractorHolder {
        public final String name;

        public D3Extractor(String name) {
            this.name = name.substring(1);
        }
    }

    @Test
    public void newExtractorLoadsExtensionCachesAbsenceAndWrapsFailures() {
        ExtractorFactory factory = new ExtractorFactory(D3Extractor.class.getName(), String.class);
        assertEquals("flac", ((D3Extractor) new TaggedCallback(factory).newExtractor("-flac")).name);
        assertThrows(IllegalStateException.class, () -> new TaggedCallback(factory).newExtractor(""));
        TaggedCallback absent = new TaggedCallback(new ExtractorFactory("ext.Missing"));
        assertNull(absent.newExtractor());
        assertTrue(((AtomicBoolean) absent.second).get());
        TaggedCallback notExtractor = new TaggedCallback(new ExtractorFactory("java.lang.String"));
        assertEquals("Error instantiating extension", assertThrows(RuntimeException.class, notExtractor::newExtractor).getMessage());
    }

    private final ByteArrayOutputStream d3Out = new ByteArrayOutputStream();
    private final List<Object> d3Timeline = new ArrayList<>();
    private rtsp.StreamPeriod d3Period;

    private TaggedCallback d3Client() {
        rtsp.StreamSource source = new rtsp.StreamSource((d, s, l) -> d3Timeline.addAll(Arrays.asList(d, s, l)));
        d3Period = new rtsp.StreamPeriod(new Handler(Looper.getMainLooper()), new rtsp.ChannelFactory(true, 0),
                (ms, info) -> { }, new wiring.ListenerHolder(source));
        return new TaggedCallback(new rtsp.RtspSession(Uri.parse("rtsp://h/s"), "ua", new dispatch.TaggedListener(d3Period, 1),
                (ms, info) -> { }, new rtsp.MessageChannel(d3Out, Runnable::run)));
    }

    private static tagged.TaggedPair d3Described(String... sdp) throws IOException {
        rtsp.MessageHeaders headers = new rtsp.MessageHeaders(new support.HeaderBuilder(1));
        return new tagged.TaggedPair(headers, rtsp.SessionDescriptionParser.parse(String.join("\r\n", sdp)), 4, false);
    }

    @Test
    public void sessionDescribedStartsLoadersForPlayableTracks() throws IOException {
        d3Client().onSessionDescribed(d3Described("v=0", "a=range:npt=0-5", "m=video 0 RTP/AVP 96", "a=rtpmap:96 h264/90000",
                "a=control:v", "m=text 0 RTP/AVP 98", "a=rtpmap:98 T140/1000", "m=audio 0 RTP/AVP 0", "a=control:a"));
        assertEquals(2, d3Period.loaders.size());
        rtsp.TrackLoader audio = d3Period.loaders.get(1);
        assertEquals(Uri.parse("rtsp://h/s/a"), audio.trackInfo.track.uri);
        assertEquals("RTP/AVP/TCP;unicast;interleaved=2-3", audio.trackInfo.transport);
        assertSame(audio.trackInfo.loadable, audio.worker.loadable);
        d3Client().onSessionDescribed(d3Described("v=0", "a=range:npt=now-", "m=audio 0 RTP/AVP 8"));
        assertEquals(Arrays.asList(5000000L, true, false, -9223372036854775807L, false, true), d3Timeline);
    }

    @Test
    public void sessionDescribedReportsBadRangeAndNoPlayableTrack() throws IOException {
        TaggedCallback client = d3Client();
        client.onSessionDescribed(d3Described("v=0", "a=range:clock=19961108T142300Z-", "m=audio 0 RTP/AVP 0"));
        assertEquals("SDP format error.", d3Period.failure.getMessage());
        client.onSessionDescribed(d3Described("v=0", "m=text 0 RTP/AVP 98", "a=rtpmap:98 T140/1000"));
        assertEquals("No playable track.", d3Period.failure.getMessage());
        assertTrue(d3Period.loaders.isEmpty());
    }

    @Test
    public void resumeSessionReplaysPendingSeek() {
        TaggedCallback client = d3Client();
        rtsp.RtspSession session = (rtsp.RtspSession) client.second;
        assertThrows(IllegalStateException.class, client::resumeSession);
        session.state = 2;
        session.pendingSeekPositionUs = 3000000;
        client.resumeSession();
        assertEquals(1, session.state);
        assertTrue(d3Out.toString().startsWith("PLAY rtsp://h/s RTSP/1.0\r\nCSeq: 0\r\nUser-Agent: ua\r\nRange: npt=3.000-\r\n"));
    }

    @Test
    public void scheduleRefreshPostsPeriodRefresh() throws IOException {
        d3Client().onSessionDescribed(d3Described("v=0", "m=audio 0 RTP/AVP 0"));
        d3Period.loaders.get(0).output.format(new media.TrackFormat("audio/g711-mlaw", null, null));
        new TaggedCallback(null, d3Period, 3, false).scheduleRefresh();
        assertFalse(d3Period.prepared);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d3Period.prepared);
    }

    @Test
    public void trackOutputsMatchTypeOrDiscard() {
        samples.SampleBuffer video = new samples.SampleBuffer();
        assertSame(video, new TaggedCallback(video, null, 0, false).getTrackOutput(1, 2));
        TaggedCallback outputs = new TaggedCallback(new int[] {1, 2}, new samples.SampleBuffer[] {new samples.SampleBuffer(), video}, 0, false);
        assertSame(video, outputs.findTrackOutput(2));
        assertTrue(outputs.findTrackOutput(3) instanceof extractor.DiscardingSampleSink);
        assertEquals("Unmatched track of type: 3", ShadowLog.getLogsForTag("BaseMediaChunkOutput").get(0).msg);
    }

    @Test
    public void fetchResponseCopiesManifestWithStreamKeys() throws IOException {
        manifest.ManifestData parsed = new manifest.ManifestData(Arrays.asList("a", "b", "c"));
        loading.DataSource parser = (uri, input) -> parsed;
        Object copy = new TaggedCallback(parser, Arrays.asList(2, 0), 0, false).fetchResponse(Uri.EMPTY, null);
        assertEquals(Arrays.asList("c", "a"), ((manifest.ManifestData) copy).streams);
        assertSame(parsed, new TaggedCallback(parser, null, 0, false).fetchResponse(Uri.EMPTY, null));
    }
}
