// Replaces the Play services API's remote call interface: runs a call against a client and completes its task.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface v_2 {
    void accept(Object client, Object completion) throws RemoteException;
}
