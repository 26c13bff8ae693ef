// Replaces the measurement SDK's result receiver interface.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzcy {
    void zzb(Bundle result) throws RemoteException;
}
