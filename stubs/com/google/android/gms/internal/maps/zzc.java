// Replaces the Maps SDK's parcel helper that writes a listener binder into a call.
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.Parcel;

public final class zzc {
    public static void zze(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }
}
