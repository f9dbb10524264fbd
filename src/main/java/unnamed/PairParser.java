/*
 * Reads name/data records, each a 2-byte little-endian length and UTF-8 name followed by a 4-byte
 * length and payload, and passes each pair with a non-empty payload to target.putBytes. All
 * readers share the pos cursor, which readLittleEndian and the copies advance. parseTo drops the
 * buffer when done, so an instance parses once; a second call finds buffer null.
 */
package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;

final class PairParser {
    final ServerResponse callback;
    private int pos;
    private byte[] buffer;
    
    public PairParser(ServerResponse callback, byte[] buffer) {
    	this.callback = callback;
    	this.pos = 0;
    	this.buffer = buffer;
    }

    public void parseTo(ServerResponse target) {
        int count = buffer.length;
        try {
            while (pos < count) {
                String name = readString();
                if (name == null) {
                    // A null name means fewer than 2 bytes remain or the declared length runs past
                    // the end, so parsing stops.
                    break;
                }
                byte[] data = readBytes();
                if (data != null) {
                    target.putBytes(name, data);
                }
            }
        } catch (Exception e) {
            Log.i("HS2013", "GetData失败！" + e.getMessage());
        }

        buffer = null;
    }

    private int readLittleEndian(int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            byte b = buffer[i + offset];
            // Adding both nibbles of a byte at their shifts equals the unsigned byte, so bytes
            // 0x34, 0x12 give 0x1234.
            value += ((b & 0xf) << i * 8) + (((b >> 4) & 0xf) << (i * 8 + 4));
        }
        pos += length;
        return value;
    }

    private String readString() throws UnsupportedEncodingException {
        String result = null;
        if (buffer.length - pos >= 2) {
            int len = readLittleEndian(pos, 2);
            if (len > 0 && buffer.length - pos >= len) {
                byte[] data = new byte[len];
                System.arraycopy(buffer, pos, data, 0, len);
                pos += len;
                result = new String(data, "UTF-8");
            } else if (len == 0) {
                result = "";
            }
        }
        return result;
    }

    private byte[] readBytes() {
        byte[] result;
        int len;
        if (buffer.length - pos >= 4) {
            len = readLittleEndian(pos, 4);
        } else {
            // With under 4 bytes left there is no length field, and whatever remains becomes the
            // payload.
            len = buffer.length - pos;
        }
        if (len > 0) {
            if (buffer.length - pos >= len) {
                result = new byte[len];
                System.arraycopy(buffer, pos, result, 0, len);
                pos += len;
            } else {
                // A declared length past the end is cut down to the remaining bytes.
                result = new byte[buffer.length - pos];
                System.arraycopy(buffer, pos, result, 0, result.length);
                pos = buffer.length;
            }
        } else {
            // Zero or negative lengths give null, so parseTo stores nothing for that name.
            result = null;
        }
        return result;
    }
}
