package tv.buka.sdk.manager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * TLV framing of the blocks: one byte of type, the length of the value as four bytes big-endian,
 * then the value, a json text in UTF-8.
 */
public class PackageManager {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final PackageManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final PackageManager INSTANCE = new PackageManager();
    }

    public byte[] writeTlv(char type, String value) {
        byte[] bytes = value.getBytes(UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream(5 + bytes.length);
        out.write(type);
        out.write(bytes.length >>> 24);
        out.write(bytes.length >>> 16);
        out.write(bytes.length >>> 8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    /**
     * Reads the next frame.
     *
     * @return the frame, or null when the stream ends before one starts
     * @throws EOFException when the stream ends inside a frame
     */
    public Tlv readTlv(InputStream in) throws IOException {
        int type = in.read();
        if (type == -1) {
            return null;
        }
        DataInputStream data = new DataInputStream(in);
        int length = data.readInt();
        if (length < 0) {
            throw new IOException("bad tlv length " + length);
        }
        byte[] bytes = new byte[length];
        data.readFully(bytes);
        return new Tlv((char) type, new String(bytes, UTF_8));
    }

    public static class Tlv {
        private final char type;
        private final String value;

        public Tlv(char type, String value) {
            this.type = type;
            this.value = value;
        }

        public char getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
