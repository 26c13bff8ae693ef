/*
 * Rebuilds a Record from a parcel that holds one sized object made of fields, each with a header
 * that packs a size and a field id.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.generic.Record;

/**
 * Reads the parcels that parcelwriter.ParcelWriter writes; kind 26 reads a Record. Unknown fields
 * are skipped by their declared size.
 */
public final class CreatorSwitch implements Parcelable.Creator<Record> {
    public final int kind;

    public CreatorSwitch(int kind) {
        this.kind = kind;
    }

    /**
     * The high half of a header is the size, unless it is 0xFFFF, in which case the size follows
     * as its own int; for example, header 0x00080002 gives size 8.
     */
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public Record createFromParcel(Parcel parcel) {
        // The size is counted from the position after the header and any extended size, so adding
        // dataPosition gives the object's end.
        int end = size(parcel, parcel.readInt());
        end += parcel.dataPosition();
        String name = null;
        long timestamp = 0;
        int count = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldSize = size(parcel, header);
            int fieldEnd = parcel.dataPosition() + fieldSize;
            // The low 16 bits choose the field, and fields missing from the parcel keep null, 0
            // and 0.
            switch (header & 0xFFFF) {
                case 1:
                    name = fieldSize == 0 ? null : parcel.readString();
                    break;
                case 2:
                    timestamp = parcel.readLong();
                    break;
                case 3:
                    count = parcel.readInt();
                    break;
            }
            // Jumping to the declared end lines the parcel up on the next header, whether the case
            // read all, part or none of the field.
            parcel.setDataPosition(fieldEnd);
        }
        return new Record(name, timestamp, count);
    }

    @Override
    public Record[] newArray(int size) {
        return new Record[size];
    }
}
