/*
 * Bundles several small services behind one class: subtitle format support and parser creation,
 * crypto engine lookup, a DRM provider that rejects protected formats, dependency construction, a
 * flag supplier, a clock and an emoji-aware text deletion helper. The kind field chooses the
 * behaviour of getEngine, create(ComponentLookup) and get(), while the other methods ignore it. A
 * kind that none of these switches lists falls through to the default branch of each.
 * getSupportFlags, createSubtitleParser and isTextMimeType accept the same eight MIME types, so a
 * new format has to be added to all three.
 */
package app.generic;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;

import com.google.android.gms.internal.measurement.zzph;
import com.google.firebase.perf.session.SessionManager;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;
import java.util.concurrent.Executors;

import javax.crypto.KeyAgreement;

public final class ServiceFactory implements subtitle.SubtitleParserProvider, crypto.EngineSource, drm.SessionProvider,
        inject.InstanceProvider, components.InstanceFactory, com.google.android.gms.common.api.internal.w_2,
        androidx.lifecycle.V_2, menu.MenuCallback, inject.ValueProvider, Supplier, ogg.StreamSeeker, timing.TimeSource {

    /**
     * Selector for the three switching methods, for example 25 or 26 in getEngine, 3 to 6 in
     * create and 11 or 12 in get; any other value means the default branch.
     */
    public final int kind;

    public static ServiceFactory instance;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Only kind is kept; the task argument is not stored.
     */
    public ServiceFactory(variants.IndexedTask task, int kind) {
        this.kind = kind;
    }

    public ServiceFactory(Context context) {
        // 21 matches no case in any switch, so this instance gives MessageDigest engines, builds
        // services.Manager in create and returns the SessionManager singleton from get.
        this.kind = 21;
        context.getApplicationContext();
    }

    // Deletes text around the cursor, widened to cover any emoji spans it touches, in a single batch edit.
    // Returns whether a deletion took place.
    public static boolean handleDeleteSurroundingText(input.EditableConnection connection, Editable editable,
            int beforeLength, int afterLength, boolean inCodePoints) {
        // Negative lengths, a null editable or a non-collapsed selection (start differs from end,
        // or either is -1) all return false without touching the text.
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                if (inCodePoints) {
                    // walk backwards by code points, counting a surrogate pair as one
                    int remaining = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    findStart: {
                        if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                            scanBackward: while (true) {
                                int pendingSurrogate = 0;
                                while (true) {
                                    if (remaining == 0) {
                                        break findStart;
                                    }
                                    if (--selectionStart < 0) {
                                        // Reaching the text start while a low surrogate still
                                        // waits for its high half means the text is malformed, so
                                        // the start is marked -1; otherwise the start is clamped
                                        // to 0.
                                        if (pendingSurrogate != 0) {
                                            break scanBackward;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char ch = editable.charAt(selectionStart);
                                    if (pendingSurrogate != 0) {
                                        if (!Character.isHighSurrogate(ch)) {
                                            break scanBackward;
                                        }
                                        remaining--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(ch)) {
                                        remaining--;
                                        continue;
                                    }
                                    // A high surrogate met without a following low half is
                                    // unpaired, so the scan gives up with -1.
                                    if (Character.isHighSurrogate(ch)) {
                                        break scanBackward;
                                    }
                                    pendingSurrogate = 1;
                                }
                            }
                        }
                        selectionStart = -1;
                    }
                    // walk forwards by code points, counting a surrogate pair as one
                    int remainingAfter = Math.max(afterLength, 0);
                    end = editable.length();
                    findEnd: {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            scanForward: while (true) {
                                int pendingSurrogate = 0;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break findEnd;
                                    }
                                    // Running past the end keeps end at the text length, unless
                                    // half a pair was consumed, which marks the result invalid.
                                    if (selectionEnd >= end) {
                                        if (pendingSurrogate != 0) {
                                            break scanForward;
                                        }
                                        break findEnd;
                                    }
                                    char ch = editable.charAt(selectionEnd);
                                    if (pendingSurrogate != 0) {
                                        if (!Character.isLowSurrogate(ch)) {
                                            break scanForward;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(ch)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // A low surrogate before its high half is unpaired and
                                    // invalidates the forward scan.
                                    if (Character.isLowSurrogate(ch)) {
                                        break scanForward;
                                    }
                                    selectionEnd++;
                                    pendingSurrogate = 1;
                                }
                            }
                        }
                        end = -1;
                    }
                    // Any unpaired surrogate on either side makes the whole call return false with
                    // nothing deleted.
                    if (selectionStart == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // Char-unit mode just clamps to the text. For example, cursor 5 with
                    // beforeLength 10 starts at 0, and afterLength past the end stops at the
                    // length.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Only a range that overlaps at least one GlyphSpan is deleted here; otherwise the
                // method falls to return false.
                emoji.GlyphSpan[] spans = editable.getSpans(selectionStart, end, emoji.GlyphSpan.class);
                if (spans != null && spans.length > 0) {
                    for (emoji.GlyphSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // The range grows to cover every overlapping span whole. A span at [3,7)
                        // with a range of [5,6) deletes [3,7), so no emoji is left half removed.
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    // The bounds are clamped again because span positions widened the range and
                    // are not checked against the text.
                    int deleteStart = Math.max(selectionStart, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // The batch edit wraps the delete so the connection reports it as one change.
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final extractor.SeekIndex createSeekMap() {
        // Returns an index that cannot seek, built with a fixed duration argument.
        return new extractor.UnseekableIndex(-9223372036854775807L);
    }

    @Override
    public final void onMenuClosed(menu.MenuModel menuModel, boolean allMenusClosing) {
    }

    @Override
    public final int getSupportFlags(media.TrackFormat format) {
        String mimeType = format.mimeType;
        if (mimeType != null) {
            // Any MIME type outside these eight, or a null one, reaches the throw below.
            switch (mimeType) {
                case "application/dvbsubs":
                case "application/pgs":
                case "application/x-mp4-vtt":
                    return 2;
                case "text/vtt":
                case "text/x-ssa":
                case "application/ttml+xml":
                case "application/x-subrip":
                    return 1;
                case "application/x-quicktime-tx3g":
                    return 2;
            }
        }

        throw new IllegalArgumentException(support.Concat.join("Unsupported MIME type: ", mimeType));
    }

    @Override
    public final Object getEngine(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        switch (this.kind) {
            case 25:
                // A null provider makes the JCA search the installed providers; otherwise only the
                // given provider is asked. Either way an unknown algorithm throws
                // NoSuchAlgorithmException.
                return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
            case 26:
                return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
            default:
                // The default branch covers every kind but 25 and 26, for example 21 from the
                // Context constructor.
                return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
        }
    }

    @Override
    public final void attachPlayer(Looper looper, playback.PlayerTag playerTag) {
    }

    @Override
    public final subtitle.CueParser createSubtitleParser(media.TrackFormat format) {
        String mimeType = format.mimeType;
        if (mimeType != null) {
            // initData reaches only the DVB, tx3g and SSA parsers; the others are built without
            // it.
            List initData = format.initData;
            switch (mimeType) {
                case "application/dvbsubs":
                    return new dvb.DvbCueParser(initData);
                case "application/pgs":
                    return new variants.IndexedTask(20);
                case "application/x-mp4-vtt":
                    return new extractor.IndexedComponent(1);
                case "text/vtt":
                    return new parsing.IndexedParser(10);
                case "application/x-quicktime-tx3g":
                    return new tx3g.Tx3gCueParser(initData);
                case "text/x-ssa":
                    return new ssa.SsaCueParser(initData);
                case "application/x-subrip":
                    return new subrip.SubripCueParser();
                case "application/ttml+xml":
                    return new ttml.TtmlCueParser();
            }
        }

        throw new IllegalArgumentException(support.Concat.join("Unsupported MIME type: ", mimeType));
    }

    @Override
    public final Object create(components.ComponentLookup lookup) {
        switch (this.kind) {
            case 3:
                // Every branch casts lookup to PrefsStringSet, so any other ComponentLookup
                // implementation fails with ClassCastException.
                return new registrar.ClassBinding(api.ApiComponent.class,
                        ((registry.PrefsStringSet) lookup).getSet(services.Entry.class));
            case 4:
                registry.PrefsStringSet coordinatorDeps = (registry.PrefsStringSet) lookup;
                // Coordinator takes its Registry, Scheduler and Settings from the lookup, so those
                // must already be resolvable there.
                return new services.Coordinator(
                        (services.Registry) coordinatorDeps.get(services.Registry.class),
                        (scheduling.Scheduler) coordinatorDeps.get(scheduling.Scheduler.class),
                        (services.Settings) coordinatorDeps.get(services.Settings.class));
            case 5:
                return new services.Settings();
            case 6:
                return new services.Store();
            default:
                registry.PrefsStringSet managerDeps = (registry.PrefsStringSet) lookup;
                return new services.Manager((services.Store) managerDeps.get(services.Store.class),
                        (services.Config) managerDeps.get(services.Config.class));
        }
    }

    @Override
    public final androidx.lifecycle.S create(Class cls) {
        // The requested class is ignored, and each call returns a new instance built with true.
        return new androidx.fragment.app.m0_2(true);
    }

    @Override
    public final androidx.lifecycle.S create(Class cls, viewmodels.CreationData extras) {
        // The creation extras are ignored; this overload behaves exactly like the one above.
        return create(cls);
    }

    @Override
    public final drm.SessionHandle getNoDrmSession(events.DrmEventRelay relay, media.TrackFormat format) {
        // The same NONE handle is returned for every format and relay.
        return drm.SessionHandle.NONE;
    }

    @Override
    public final int getCryptoType(media.TrackFormat format) {
        // Reports 1 exactly for formats carrying drmData, the same formats for which
        // createDrmSession returns a failure.
        if (format.drmData != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 11:
                // Each call builds a new TaskRunner over a fresh single-thread executor, so
                // callers share nothing between calls.
                return new execution.TaskRunner(Executors.newSingleThreadExecutor(), 3);
            case 12:
                perfconfig.ConfigStore configStore = perfconfig.ConfigStore.getInstance();
                // Both singleton branches pass the instance through Guard.requireNonNull before
                // returning it.
                checks.Guard.requireNonNull(configStore);
                return configStore;
            default:
                SessionManager sessionManager = SessionManager.getInstance();
                checks.Guard.requireNonNull(sessionManager);
                return sessionManager;
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final Object fetchValue() {
        List list = FlagRegistry.flags;
        return zzph.zzc();
    }

    @Override
    public final ValueHolder createDrmSession(events.DrmEventRelay relay, media.TrackFormat format) {
        // A format without drmData needs no session, so null is returned. Any protected format
        // gets a holder wrapping a SessionFailure with code 6001 and an UnsupportedSchemeError.
        if (format.drmData == null) {
            return null;
        }
        return new ValueHolder(new drm.SessionFailure(6001, new drm.UnsupportedSchemeError()), 24);
    }

    @Override
    public final boolean isTextMimeType(media.TrackFormat format) {
        String mimeType = format.mimeType;
        // Matches the same eight types the two subtitle methods above accept; a null mimeType
        // simply yields false here instead of throwing.
        return "text/x-ssa".equals(mimeType) || "text/vtt".equals(mimeType) || "application/x-mp4-vtt".equals(mimeType) ||
                "application/x-subrip".equals(mimeType) || "application/x-quicktime-tx3g".equals(mimeType) ||
                "application/pgs".equals(mimeType) || "application/dvbsubs".equals(mimeType) ||
                "application/ttml+xml".equals(mimeType);
    }

    @Override
    public final long getCurrentTime() {
        // Uses the boot-relative clock, which keeps counting during deep sleep and does not jump
        // when the wall clock is changed.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long getTimeOffset(extractor.InputSource source) {
        // The input source is ignored, and -1 is returned for every input.
        return -1L;
    }

    @Override
    public final boolean isSupported(menu.MenuModel menuModel) {
        // Every menu model is reported unsupported.
        return false;
    }

    @Override
    public final void setSeekTime(long position) {
    }

}
