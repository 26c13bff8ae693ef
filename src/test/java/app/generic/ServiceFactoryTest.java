/*
 * Exercises the many roles of the integer-keyed service factory. It covers deleting whole glyph
 * spans from editable text, choosing subtitle parsers by MIME type, making crypto engines,
 * building services from a lookup, acting as a view-model and DRM session provider, supplying
 * executors and singletons, and serving a clock and a seek map. The constructor argument selects
 * which object get, create or getEngine returns, so each test builds the factory with the kind it
 * needs.
 */
package app.generic;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.text.*;
import androidx.fragment.app.m0_2;
import com.google.android.gms.internal.measurement.zzph;
import com.google.firebase.perf.session.SessionManager;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import javax.crypto.KeyAgreement;
import media.TrackFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import services.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {
    /**
     * Kind 0 is the default used by most tests; kinds 3 to 6, 11, 12, 25 and 26 are built on the
     * spot where a different result is needed.
     */
    private final ServiceFactory factory = new ServiceFactory(0);
    private final StringBuilder log = new StringBuilder();
    private SpannableStringBuilder text;
    /**
     * Appends the current text when a batch begins and when it ends, so the log shows the text
     * before and after a delete and stays empty if no batch was opened.
     */
    private final input.EditableConnection connection = new input.EditableConnection() {
        public void beginBatchEdit() { log.append("[").append(text); }
        public void endBatchEdit() { log.append("]").append(text); }
    };

    /**
     * Builds the text with an optional glyph span over indices 1 to 3, sets the selection, and
     * asks for a delete of before characters ahead of the cursor with nothing after it.
     */
    private boolean delete(String s, int start, int end, int before, boolean span, boolean codePoints) {
        text = new SpannableStringBuilder(s);
        if (span) text.setSpan(new emoji.GlyphSpan(), 1, 3, 0);
        Selection.setSelection(text, start, end);
        return ServiceFactory.handleDeleteSurroundingText(connection, text, before, 0, codePoints);
    }

    @Test
    public void deletesWholeGlyphSpansInOneBatch() {
        // Cursor at 3 deleting one character lands inside the span 1..3, so the whole span goes:
        // "abcd" becomes "ad", logged as "[abcd" then "]ad" within one batch.
        assertTrue(delete("abcd", 3, 3, 1, true, false));
        assertEquals("[abcd]ad", log.toString());
        // Here the span 1..3 covers the surrogate pair and the cursor sits after it; in code-point
        // mode the whole emoji is removed, leaving "ab".
        assertTrue(delete("a\uD83D\uDE00b", 3, 3, 1, true, true));
        assertEquals("ab", text.toString());
    }

    @Test
    public void refusesWithoutTouchingText() {
        // Every case below must return false without opening a batch: null text, a negative count,
        // a non-collapsed selection (2..3), a lone low surrogate before the cursor in code-point
        // mode, and text with no span.
        assertFalse(ServiceFactory.handleDeleteSurroundingText(connection, null, 1, 0, false));
        assertFalse(delete("abcd", 3, 3, -1, true, false));
        assertFalse(delete("abcd", 2, 3, 1, true, false));
        assertFalse(delete("a\uDE00bcd", 2, 2, 1, true, true));
        assertFalse(delete("abcd", 3, 3, 1, false, false));
        // The text is unchanged after the last refusal, and the empty log shows that no refusal
        // began a batch edit.
        assertEquals("abcd", text.toString());
        assertEquals("", log.toString());
    }

    private subtitle.CueParser parser(String type, List<byte[]> init) {
        return factory.createSubtitleParser(new TrackFormat(type, init, null));
    }

    @Test
    public void subtitleTypesAgree() {
        // The first four types are expected to report support flag 2 and the last four flag 1.
        String[] types = {"application/dvbsubs", "application/pgs", "application/x-mp4-vtt", "application/x-quicktime-tx3g",
                "text/vtt", "text/x-ssa", "application/ttml+xml", "application/x-subrip"};
        var init = List.of(new byte[] {1});
        var parsers = new HashSet<Class<?>>();
        for (int i = 0; i < types.length; i++) {
            var format = new TrackFormat(types[i], init, null);
            assertTrue(factory.isTextMimeType(format));
            assertEquals(i < 4 ? 2 : 1, factory.getSupportFlags(format));
            parsers.add(parser(types[i], init).getClass());
        }
        // Each of the eight MIME types must map to its own parser class.
        assertEquals(8, parsers.size());
        // For DVB, tx3g and SSA, the parser is expected to hold the format's init data list
        // itself, not a copy.
        assertSame(init, ((dvb.DvbCueParser) parser(types[0], init)).initData);
        assertSame(init, ((tx3g.Tx3gCueParser) parser(types[3], init)).initData);
        assertSame(init, ((ssa.SsaCueParser) parser(types[5], init)).initData);
        // A null type and plain text are both rejected: they are not text types, and asking for
        // flags or a parser throws, with the message quoting the type.
        for (String type : new String[] {null, "text/plain"}) {
            var format = new TrackFormat(type, init, null);
            assertFalse(factory.isTextMimeType(format));
            assertThrows(IllegalArgumentException.class, () -> factory.getSupportFlags(format));
            assertEquals("Unsupported MIME type: " + type, assertThrows(IllegalArgumentException.class,
                    () -> factory.createSubtitleParser(format)).getMessage());
        }
    }

    @Test
    public void getEngineByKind() throws Exception {
        // Kind 25 with "DH" is expected to yield a KeyAgreement, and kind 26 with "RSA" a
        // KeyPairGenerator.
        assertTrue(new ServiceFactory(25).getEngine("DH", null) instanceof KeyAgreement && new ServiceFactory(26).getEngine("RSA", null) instanceof KeyPairGenerator);
        var sun = Security.getProvider("SUN");
        // When a provider is passed, the digest must come from that provider.
        assertSame(sun, ((MessageDigest) new ServiceFactory(RuntimeEnvironment.getApplication()).getEngine("SHA-256", sun)).getProvider());
    }

    @Test
    public void createBuildsFromLookup() {
        var lookup = new registry.PrefsStringSet();
        // Each dependency is registered under its own class, so the factory can fetch it by type.
        Object[] deps = {new Entry(), new Registry(), new scheduling.Scheduler(), new Settings(), new Store(), new Config()};
        for (Object o : deps) lookup.add(o.getClass(), o);
        // Kind 3 yields a binding of the API component type to the single Entry instance.
        var binding = (registrar.ClassBinding) new ServiceFactory(3).create(lookup);
        assertEquals(api.ApiComponent.class, binding.type);
        assertEquals(Set.of(deps[0]), binding.instances);
        // Kind 4 builds a coordinator wired to the exact Registry and Scheduler from the lookup.
        var coordinator = (Coordinator) new ServiceFactory(4).create(lookup);
        assertSame(deps[1], coordinator.registry);
        assertSame(deps[2], coordinator.scheduler);
        assertTrue(new ServiceFactory(5).create(lookup) instanceof Settings && new ServiceFactory(6).create(lookup) instanceof Store);
        // Kind 0 builds a manager that holds the lookup's Store and Config instances.
        var manager = (Manager) factory.create(lookup);
        assertSame(deps[4], manager.store);
        assertSame(deps[5], manager.config);
    }

    @Test
    public void viewModelFactoryBuildsNewStateSavingModel() {
        // Used as a view-model factory, kind 0 creates a state-saving model, and a second create
        // with creation data returns a new instance.
        m0_2 model = (m0_2) factory.create(Object.class);
        assertTrue(model.savesStateAutomatically);
        assertNotSame(model, factory.create(Object.class, new viewmodels.CreationData()));
    }

    @Test
    public void noDrmSessionManager() {
        var clear = new TrackFormat("video/avc", null, null);
        var prot = new TrackFormat("video/avc", null, "cenc");
        // A format without a DRM scheme reports crypto type 0 and one with "cenc" reports 1.
        assertEquals(0, factory.getCryptoType(clear));
        assertEquals(1, factory.getCryptoType(prot));
        // The factory supports no DRM: a protected format gets the shared no-op handle or a
        // session carrying error code 6001 caused by an unsupported-scheme error, while a clear
        // format gets no session at all.
        assertSame(drm.SessionHandle.NONE, factory.getNoDrmSession(null, prot));
        assertNull(factory.createDrmSession(null, clear));
        var failure = ((drm.SessionProvider) factory).createDrmSession(null, prot).getError();
        assertEquals(6001, failure.errorCode);
        assertTrue(failure.getCause() instanceof drm.UnsupportedSchemeError);
    }

    @Test
    public void getByKind() throws Exception {
        // Kind 11 returns a new executor on each call, and the task it runs sees a thread other
        // than the caller's.
        var executor = (Executor) new ServiceFactory(11).get();
        assertNotSame(executor, new ServiceFactory(11).get());
        var task = new FutureTask<>(Thread::currentThread);
        executor.execute(task);
        assertNotSame(Thread.currentThread(), task.get());
        // Kind 12 and kind 0 return the existing singletons, not new objects.
        assertSame(perfconfig.ConfigStore.getInstance(), new ServiceFactory(12).get());
        assertSame(SessionManager.getInstance(), factory.get());
    }

    @Test
    public void fetchValueReadsFlag() {
        // fetchValue reflects the flag's current value each time it is read, not a value fixed at
        // construction.
        zzph.zzc = true;
        assertEquals(true, factory.fetchValue());
        zzph.zzc = false;
        assertEquals(false, factory.fetchValue());
    }

    @Test
    public void clockSeekerAndNoOps() {
        // Robolectric's clock only moves when told to, so SystemClock.sleep(500) advances it by
        // exactly 500 ms and the equality holds.
        long start = factory.getCurrentTime();
        SystemClock.sleep(500);
        assertEquals(start + 500, factory.getCurrentTime());
        // The seek map is not seekable, and its duration is Long.MIN_VALUE + 1.
        assertFalse(factory.createSeekMap().isSeekable());
        assertEquals(Long.MIN_VALUE + 1, factory.createSeekMap().getDurationUs());
        assertEquals(-1L, factory.getTimeOffset(null));
        assertFalse(factory.isSupported(null));
        // These calls take null or plain arguments and only need to return without throwing.
        factory.onMenuClosed(null, true);
        factory.attachPlayer(null, null);
        factory.release();
        factory.reset();
        factory.setSeekTime(5);
    }
}
