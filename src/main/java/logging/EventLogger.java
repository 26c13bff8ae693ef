/*
 * Builds translate log events and passes them to the logger; translator events are also counted on
 * the event sink under this logger's kind.
 */
package logging;

import com.google.android.gms.internal.mlkit_translate.zznh;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.internal.mlkit_translate.zzor;
import com.google.android.gms.internal.mlkit_translate.zzoz;
import com.google.android.gms.internal.mlkit_translate.zzsb;
import com.google.android.gms.internal.mlkit_translate.zzsc;
import com.google.android.gms.internal.mlkit_translate.zzte;
import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.internal.mlkit_translate.zzva;
import com.google.android.gms.internal.mlkit_translate.zzvd;

public final class EventLogger {
    public final zzuy logger;
    public final zzva eventSink;
    // The translator's options, for its events.
    public final zzte options;
    // The feature its events are counted under.
    public final int kind;

    /**
     * This form leaves eventSink and options null and kind 0, so only logDownloadError works;
     * calling log would throw NullPointerException at eventSink.
     */
    public EventLogger(zzuy logger) {
        this(logger, null, null, 0);
    }

    public EventLogger(zzuy logger, zzva eventSink, zzte options, int kind) {
        this.logger = logger;
        this.eventSink = eventSink;
        this.options = options;
        this.kind = kind;
    }

    // Logs a failed translate model download with its error code.
    public void logDownloadError(zzsc error, zzoq name) {
        zznh details = new zznh();
        // Download errors are always tagged as BASE_TRANSLATE before the error code is attached.
        details.zzb(zzoz.BASE_TRANSLATE);
        details.error = error;
        zzor event = new zzor();
        // The details are finished with zzc and wrapped in the event, then logged under the given
        // name.
        event.zzf(details.zzc());
        logger.zzd(zzvd.zzf(event), name);
    }

    // Logs a translator event and counts it.
    public void log(zzsb translatorEvent, zzoq name) {
        zzor event = new zzor();
        event.translator = translatorEvent;
        logger.zzd(zzvd.zzf(event), name);
        // The event is logged first and then counted under kind with the same name.
        eventSink.zza(kind, name);
    }
}
