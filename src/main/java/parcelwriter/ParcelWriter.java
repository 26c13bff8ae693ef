package parcelwriter;

import android.os.Parcel;

/**
 * Writes field-numbered parcels: each field starts with an int header holding its number in the
 * low 16 bits and its byte size in the high 16 bits, or 0xFFFF there and the size in the next int.
 */
public final class ParcelWriter {
    public static int beginObject(int id, Parcel parcel) {
        // The size is not known yet: write the long header with a 0 placeholder, which
        // finishObject fills in.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObject(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder int just before the returned position.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int field, int size) {
        // Sizes from 0xFFFF up take the long form; size 12 in field 3 packs to 0x000C0003.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | field);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | field);
        }
    }

    public static void writeString(Parcel parcel, int field, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, field, 0);
            }
            return;
        }
        int start = beginObject(field, parcel);
        parcel.writeString(value);
        finishObject(start, parcel);
    }
}
