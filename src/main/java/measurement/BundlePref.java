/*
 * Stores a Bundle by writing it to a Parcel, Base64-encoding the marshalled bytes without line
 * wraps and saving the string under one key; load reverses those steps and returns an empty Bundle
 * when nothing is stored.
 */
package measurement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

/**
 * A bundle kept in the preferences as its parcelled bytes.
 */
public final class BundlePref {
    private final SharedPreferences prefs;
    private final String key;

    BundlePref(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public void store(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        prefs.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        // The parcel is recycled only after its bytes have been marshalled and encoded, since
        // recycling releases its data.
        parcel.recycle();
    }

    Bundle load() {
        String saved = prefs.getString(key, null);
        if (saved == null) {
            return new Bundle();
        }
        byte[] bytes = Base64.decode(saved, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is rewound to 0 before
        // readBundle.
        parcel.setDataPosition(0);
        // This class's own loader is passed so readBundle can resolve the classes of parcelled
        // values.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        return bundle;
    }
}
