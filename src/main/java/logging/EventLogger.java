package logging;

import com.google.android.gms.internal.mlkit_translate.zznh;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.internal.mlkit_translate.zzor;
import com.google.android.gms.internal.mlkit_translate.zzoz;
import com.google.android.gms.internal.mlkit_translate.zzsc;
import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.internal.mlkit_translate.zzvd;

public final class EventLogger {
    public final zzuy logger;

    public EventLogger(zzuy logger) {
        this.logger = logger;
    }

    // Logs a failed translate model download with its error code.
    public void X(zzsc error, zzoq name) {
        zznh details = new zznh();
        details.zzb(zzoz.BASE_TRANSLATE);
        details.error = error;
        zzor event = new zzor();
        event.zzf(details.zzc());
        logger.zzd(zzvd.zzf(event), name);
    }
}
