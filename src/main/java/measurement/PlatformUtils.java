package measurement;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import app.generic.Flag;

import com.google.android.gms.internal.measurement.zzcy;

import java.util.Arrays;

public final class PlatformUtils extends Component {
    static final String SERVICE_PACKAGE = "com.google.android.gms";

    PlatformUtils(MeasurementHub hub) {
        super(hub);
    }

    // Hands a boolean result to the caller's receiver under "r".
    public void returnBoolean(zzcy receiver, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("r", value);
        try {
            // A receiver failure is logged as a warning and the value is lost.
            receiver.zzb(bundle);
        } catch (RemoteException e) {
            hub.log.warnings.logValue(e, "Error returning boolean value to wrapper");
        }
    }

    // 1 when the app may register triggers with the device's attribution service, else 0.
    public int triggerEligibility() {
        return hub.context.checkSelfPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION") == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    // The version code of Play services, which runs the remote measurement service; 0 when absent.
    public long serviceVersion() {
        try {
            // getLongVersionCode needs API level 28 or later.
            return hub.context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * The flag must resolve to a String or the cast throws; matching is exact, so "a,b" matches
     * "b" but "a, b" does not, and a null package never matches.
     */
    public boolean matchesPackage(String packageName, Flag setting) {
        return Arrays.asList(((String) setting.resolve(null)).split(",")).contains(packageName);
    }
}
