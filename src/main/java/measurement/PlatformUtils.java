package measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcy;

public final class PlatformUtils extends Component {
    PlatformUtils(MeasurementHub hub) {
        super(hub);
    }

    // Hands a boolean result to the caller's receiver under "r".
    public void I(zzcy receiver, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("r", value);
        try {
            receiver.zzb(bundle);
        } catch (RemoteException e) {
            hub.log.warnings.logValue(e, "Error returning boolean value to wrapper");
        }
    }
}
