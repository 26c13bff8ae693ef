/*
 * Opens the measurement database through an SQLiteOpenHelper whose version 1 schema is the
 * trigger_uris table, and prunes rows that the persisted URI-source timestamps show as already
 * registered.
 */
package measurement;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

/**
 * The upload database; table trigger_uris holds the trigger URIs waiting for registration.
 */
public final class UploadStore extends UploadPart {
    private final SQLiteOpenHelper helper;

    public UploadStore(UploadController controller) {
        super(controller);
        helper = new SQLiteOpenHelper(hub.context, "google_app_measurement.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE trigger_uris(trigger_uri TEXT, source INTEGER, timestamp_millis INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public boolean isAvailable() {
        // Opening the writable database is the availability test; an SQLiteException is logged and
        // reported as false rather than thrown.
        try {
            getDatabase();
            return true;
        } catch (SQLiteException e) {
            hub.log.errors.logValue(e, "Upload database unavailable");
            return false;
        }
    }

    // Drops stored URIs no newer than the last trigger registered for their source.
    public void cleanUp() {
        if (!isAvailable()) {
            return;
        }
        SparseArray<Long> sources = hub.state.uriSources();
        // Example: sources {4 → 1000} deletes every row with source 4 and timestamp_millis up to
        // 1000, keeping later rows and rows of other sources.
        for (int i = 0; i < sources.size(); i++) {
            // Both values are bound as strings through the selection arguments; getDatabase is
            // called once per source and returns the helper's open database.
            getDatabase().delete("trigger_uris", "source = ? AND timestamp_millis <= ?", new String[] {String.valueOf(sources.keyAt(i)), String.valueOf(sources.valueAt(i))});
        }
    }
}
