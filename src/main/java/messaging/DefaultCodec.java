/*
 * Turns values into tagged bytes and reads them back. writeValue writes a type byte and then the
 * payload, recursing into list items and map entries. readValueOfType mirrors this on a ByteBuffer
 * once the type byte has been read. DataOutputStream and ByteBuffer are both big-endian by
 * default, so ints and longs written by one read back correctly with the other.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small standard-message-codec-like format: each value is a type byte and its content; sizes are
 * 4-byte ints. Subclasses add their own types from 128 up.
 */
public class DefaultCodec implements MessageDecoder {
    /**
     * Builds the whole message in memory first, then wraps the bytes; an IOException from the
     * stream is rethrown unchecked because encode declares none.
     */
    @Override
    public ByteBuffer encode(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writeValue(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decode(ByteBuffer message) {
        // A null buffer decodes to null; otherwise the first byte is the type, and each read moves
        // the buffer's position forward.
        return message == null ? null : readValueOfType(message.get(), message);
    }

    protected void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null || value instanceof Boolean) {
            // Null and booleans carry no payload: type 0 is null, 1 is true and 2 is false.
            out.write(value == null ? 0 : (Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.write(4);
            out.writeLong((Long) value);
        } else if (value instanceof String || value instanceof byte[]) {
            // Strings go out as UTF-8, so the length prefix counts bytes rather than chars; "é",
            // for example, writes a size of 2.
            byte[] data = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.write(value instanceof String ? 7 : 8);
            out.writeInt(data.length);
            out.write(data);
        } else if (value instanceof List) {
            // A list is its size followed by each item, and every item has its own type byte, so
            // lists can nest.
            out.write(12);
            out.writeInt(((List) value).size());
            for (Object item : (List) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            // A map is its entry count followed by each key and then its value, in alternation.
            out.write(13);
            out.writeInt(((Map) value).size());
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Any other type, a Double for example, fails here.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    /**
     * Reads the payload for a type byte that has already been read; the buffer's position must sit
     * just past that byte.
     */
    protected Object readValueOfType(byte type, ByteBuffer in) {
        switch (type) {
            case 0:
                return null;
            case 1:
            case 2:
                // Types 1 and 2 both arrive here, and only type 1 yields true.
                return type == 1;
            case 3:
                return in.getInt();
            case 4:
                return in.getLong();
            case 7:
            case 8: {
                // The array size comes from the buffer; a buffer too short to fill it makes get
                // throw BufferUnderflowException.
                byte[] data = new byte[in.getInt()];
                in.get(data);
                return type == 7 ? new String(data, StandardCharsets.UTF_8) : data;
            }
            case 12: {
                int size = in.getInt();
                ArrayList<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Each item's own type byte is read before recursing into it.
                    list.add(readValueOfType(in.get(), in));
                }
                return list;
            }
            case 13: {
                int size = in.getInt();
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Java evaluates the arguments left to right, so the key is read before the
                    // value, matching the order they were written.
                    map.put(readValueOfType(in.get(), in), readValueOfType(in.get(), in));
                }
                return map;
            }
            default:
                // Any type byte not listed above ends here with an exception.
                throw new IllegalArgumentException("Message corrupted, unknown type " + type);
        }
    }
}
