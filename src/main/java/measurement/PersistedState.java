package measurement;

import android.content.SharedPreferences;

public final class PersistedState extends Component {
    public final SharedPreferences prefs;
    public final BooleanPref backgrounded;

    PersistedState(MeasurementHub hub) {
        super(hub);
        prefs = hub.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        backgrounded = new BooleanPref(prefs, "app_backgrounded");
    }
}
