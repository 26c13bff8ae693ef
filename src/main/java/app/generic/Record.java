/*
 * Parcelable record of a name, a timestamp and a count. writeToParcel stores them as fields 1 to 3
 * of one object block, and CREATOR handles reading.
 */
package app.generic;

import android.os.Parcel;
import android.os.Parcelable;

public final class Record extends parcel.BaseParcelable {
    public static final Parcelable.Creator<Record> CREATOR = new creators.CreatorSwitch(26);
    public final String name;
    public final long timestamp;
    public final int count;

    public Record(String name, long timestamp, int count) {
        this.name = name;
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int startPos = parcelwriter.ParcelWriter.beginObject(20293, parcel);
        parcelwriter.ParcelWriter.writeString(parcel, 1, this.name, false);
        // The sizes given to writeHeader, 8 and 4, match the bytes that writeLong and writeInt
        // write next.
        parcelwriter.ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeLong(this.timestamp);
        parcelwriter.ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.count);
        // startPos must be the value returned by beginObject above so the block is closed around
        // exactly these three fields.
        parcelwriter.ParcelWriter.finishObject(startPos, parcel);
    }
}
