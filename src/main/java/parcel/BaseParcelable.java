/*
 * Parcelables that extend this report no special contents, such as file descriptors.
 */
package parcel;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
