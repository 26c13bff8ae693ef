package mapsdelegate;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Stand-in for the remote map renderer's delegate: it records each call's code and the listener
 * binder written into it. Once the renderer is marked dead, calls fail as they would remotely.
 */
public final class MapDelegate extends com.google.android.gms.internal.maps.zza {
    public final ArrayList<Integer> codes = new ArrayList<>();
    public final ArrayList<IBinder> binders = new ArrayList<>();
    public boolean dead;

    @Override
    public void zzc(int code, Parcel data) throws RemoteException {
        try {
            if (dead) {
                throw new DeadObjectException();
            }
            data.setDataPosition(0);
            codes.add(code);
            binders.add(data.readStrongBinder());
        } finally {
            data.recycle();
        }
    }
}
