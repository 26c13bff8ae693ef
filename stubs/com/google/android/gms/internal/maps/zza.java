// Replaces the Maps SDK's base of remote delegate proxies: a parcel per call, then the call by code.
package com.google.android.gms.internal.maps;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zza {
    /**
     * Unlike the SDK's proxy, this writes no interface token first.
     */
    public Parcel zza() {
        return Parcel.obtain();
    }

    public abstract void zzc(int code, Parcel data) throws RemoteException;
}
