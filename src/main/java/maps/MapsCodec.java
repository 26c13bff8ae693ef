/*
 * Extends the default codec so that TilePoint values round-trip, written as type byte 128 followed
 * by an [x, y] list.
 */
package maps;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * The maps channel codec: the default types plus a tile point (type 128, written as [x, y]).
 */
public final class MapsCodec extends messaging.DefaultCodec {
    public static final MapsCodec INSTANCE = new MapsCodec();

    @Override
    protected void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value instanceof TilePoint) {
            // write keeps only the low byte of its int, so 128 goes out as 0x80, which matches the
            // (byte) 128 check on reading.
            out.write(128);
            super.writeValue(out, Arrays.asList(((TilePoint) value).x, ((TilePoint) value).y));
        } else {
            super.writeValue(out, value);
        }
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer in) {
        if (type != (byte) 128) {
            return super.readValueOfType(type, in);
        }
        // The nested list is decoded using its own type byte, and both coordinates are cast to
        // Long.
        List xy = (List) readValueOfType(in.get(), in);
        return new TilePoint((Long) xy.get(0), (Long) xy.get(1));
    }
}
