/*
 * Holds one LogChannel for each Android log level from error to verbose for the hub's parts; wrap
 * turns a string into a LogArg and passes null through as null.
 */
package measurement;

import android.util.Log;

import app.generic.LogArg;

public final class EventLog extends Component {
    public final LogChannel errors = new LogChannel(Log.ERROR);
    public final LogChannel warnings = new LogChannel(Log.WARN);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);

    EventLog(MeasurementHub hub) {
        super(hub);
    }

    public static LogArg wrap(String value) {
        return value == null ? null : new LogArg(value);
    }
}
