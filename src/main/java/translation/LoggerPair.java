/*
 * Carries two values together into TranslatorFactory as its loggers field; both are set once, by
 * the constructor.
 */
package translation;

import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.internal.mlkit_translate.zzva;

public final class LoggerPair {
    public final zzuy logger;
    public final zzva eventSink;

    public LoggerPair(zzuy logger, zzva eventSink) {
        this.logger = logger;
        this.eventSink = eventSink;
    }
}
