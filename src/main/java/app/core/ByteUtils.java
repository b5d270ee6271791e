package app.core;

/**
 * Common utils for byte array operation.
 *
 */
public class ByteUtils {
    public final static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Parses the byte.
     *
     * @param b    the b
     * @param dft  the dft
     * @return the byte
     */
    public static final byte parseByte(String b, byte dft) {
        try {
            return Byte.parseByte(b);
        } catch (NumberFormatException e) {
            return dft;
        }
    }

    /**
     * Converts the byte array to hex string that use upper letter 'A' to 'F'.
     * For example, if the byte array is "{1, 2, 3, -3}", then it will be convert to String "010203FD".
     *
     * @param byteArray the byte array
     * @return the hex string
     */
    public static String toHex(byte byteArray[]) {
        if (byteArray == null) {
            return null;
        }
        if (byteArray.length == 0) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            int value = (byteArray[i] + 256) % 256;
            int high = value / 16;
            int low = value % 16;
            hex.append(HEX_DIGITS[high]);
            hex.append(HEX_DIGITS[low]);
        }

        return hex.toString();
    }

    /**
     * Converts the byte array to hex string that use upper letter 'A' to 'F', each byte followed by a space.
     * For example, if the byte array is "{1, 2, 3, -3}", then it will be convert to String "01 02 03 FD ".
     *
     * @param byteArray the byte array
     * @param count     the byte count used to convert to hex string.
     * @return the hex string
     */
    public static String toHex(byte byteArray[], int count) {
        if (byteArray == null) {
            return null;
        }
        if (byteArray.length == 0) {
            return "";
        }

        if (byteArray.length <= count) {
            count = byteArray.length;
        }

        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < count; i++) {
            int value = (byteArray[i] + 256) % 256;
            int high = value / 16;
            int low = value % 16;
            hex.append(HEX_DIGITS[high]);
            hex.append(HEX_DIGITS[low]);
            hex.append(' ');
        }

        return hex.toString();
    }

    /**
     * parse a hex string to byte array.
     * for example "010203FD" will be parsed to {1, 2, 3, -3}
     *
     * @param s hex string
     * @return the byte array
     */
    public static byte[] fromHex(String s) {
        if (s == null) {
            return null;
        }
        if (s.length() == 0) {
            return new byte[0];
        }
        byte[] buf = new byte[(s.length() + 1) / 2];
        for (int i = 0; i < buf.length; i++) {
            int hi = hexDigitValue(s.charAt(2 * i));
            int lo = 2 * i + 1 < s.length() ? hexDigitValue(s.charAt(2 * i + 1)) : hexDigitValue('0');
            if (hi < 0 || lo < 0) {
                return null;
            }
            buf[i] = (byte) (hi * 16 + lo);
        }
        return buf;
    }

    /**
     * Long to bytes.
     *
     * @param value the value
     * @return the byte[]
     */
    public static byte[] longToBytes(final long value) {
        byte[] buffer = new byte[8];
        buffer[7] = (byte) (value & 0xffL);
        buffer[6] = (byte) (value >> 8 & 0xffL);
        buffer[5] = (byte) (value >> 16 & 0xffL);
        buffer[4] = (byte) (value >> 24 & 0xffL);
        buffer[3] = (byte) (value >> 32 & 0xffL);
        buffer[2] = (byte) (value >> 40 & 0xffL);
        buffer[1] = (byte) (value >> 48 & 0xffL);
        buffer[0] = (byte) (value >> 56 & 0xffL);
        return buffer;
    }

    /**
     * Write long.
     *
     * @param value  the value
     * @param buffer the buffer
     * @param offset the offset
     */
    public static void writeLong(final long value, byte[] buffer, int offset) {
        buffer[offset + 7] = (byte) (value & 0xffL);
        buffer[offset + 6] = (byte) (value >> 8 & 0xffL);
        buffer[offset + 5] = (byte) (value >> 16 & 0xffL);
        buffer[offset + 4] = (byte) (value >> 24 & 0xffL);
        buffer[offset + 3] = (byte) (value >> 32 & 0xffL);
        buffer[offset + 2] = (byte) (value >> 40 & 0xffL);
        buffer[offset + 1] = (byte) (value >> 48 & 0xffL);
        buffer[offset + 0] = (byte) (value >> 56 & 0xffL);
    }

    /**
     * Bytes to long.
     *
     * @param buf the buf
     * @return the long
     */
    public static long bytesToLong(byte[] buf) {
        return (buf[0] & 0xFFL) << 56
                | (buf[1] & 0xFFL) << 48
                | (buf[2] & 0xFFL) << 40
                | (buf[3] & 0xFFL) << 32
                | (buf[4] & 0xFFL) << 24
                | (buf[5] & 0xFFL) << 16
                | (buf[6] & 0xFFL) << 8
                | (buf[7] & 0xFFL) << 0;
    }

    /**
     * Read long.
     *
     * @param buf    the buf
     * @param offset the offset
     * @return the long
     */
    public static long readLong(byte[] buf, int offset) {
        return (buf[offset + 0] & 0xFFL) << 56
                | (buf[offset + 1] & 0xFFL) << 48
                | (buf[offset + 2] & 0xFFL) << 40
                | (buf[offset + 3] & 0xFFL) << 32
                | (buf[offset + 4] & 0xFFL) << 24
                | (buf[offset + 5] & 0xFFL) << 16
                | (buf[offset + 6] & 0xFFL) << 8
                | (buf[offset + 7] & 0xFFL) << 0;
    }


    /**
     * Int to bytes.
     *
     * @param value the value
     * @return the byte[]
     */
    public static byte[] intToBytes(int value) {
        byte[] b = new byte[4];
        b[3] = (byte) (value & 0xff);
        b[2] = (byte) ((value >> 8) & 0xff);
        b[1] = (byte) ((value >> 16) & 0xff);
        b[0] = (byte) ((value >> 24) & 0xff);
        return b;
    }

    /**
     * Write int.
     *
     * @param value  the value
     * @param buffer the buffer
     * @param offset the offset
     */
    public static void writeInt(int value, byte[] buffer, int offset) {
        buffer[offset + 3] = (byte) (value & 0xff);
        buffer[offset + 2] = (byte) ((value >> 8) & 0xff);
        buffer[offset + 1] = (byte) ((value >> 16) & 0xff);
        buffer[offset] = (byte) ((value >> 24) & 0xff);
    }

    /**
     * Bytes to int.
     *
     * @param buf the buf
     * @return the int
     */
    public static int bytesToInt(byte[] buf) {
        int value = ((buf[3] & 0xFF) |
                ((buf[2] & 0xFF) << 8) |
                ((buf[1] & 0xFF) << 16) |
                ((buf[0] & 0xFF) << 24));
        return value;
    }

    /**
     * Read int.
     *
     * @param buf    the buf
     * @param offset the offset
     * @return the int
     */
    public static int readInt(byte[] buf, int offset) {
        int value = ((buf[offset + 3] & 0xFF) |
                ((buf[offset + 2] & 0xFF) << 8) |
                ((buf[offset + 1] & 0xFF) << 16) |
                ((buf[offset + 0] & 0xFF) << 24));
        return value;
    }

    /**
     * Long to int bytes.
     *
     * @param value the value
     * @return the byte[]
     */
    public static byte[] longToIntBytes(long value) {
        byte[] b = new byte[4];
        b[3] = (byte) (value & 0xffL);
        b[2] = (byte) ((value >> 8) & 0xffL);
        b[1] = (byte) ((value >> 16) & 0xffL);
        b[0] = (byte) ((value >> 24) & 0xffL);
        return b;
    }

    /**
     * Write long as int.
     *
     * @param value  the value
     * @param buffer the buffer
     * @param offset the offset
     */
    public static void writeLongAsInt(long value, byte[] buffer, int offset) {
        buffer[offset + 3] = (byte) (value);
        buffer[offset + 2] = (byte) ((value >> 8) & 0xffL);
        buffer[offset + 1] = (byte) ((value >> 16) & 0xffL);
        buffer[offset + 0] = (byte) ((value >> 24) & 0xffL);
    }

    /**
     * Bytes to unsigned int.
     *
     * @param buf the buf
     * @return the long
     */
    public static long bytesToUnsignedInt(byte[] buf) {
        return ((buf[3] & 0xFF))
                | ((long) (buf[2] & 0xFF) << 8)
                | ((long) (buf[1] & 0xFF) << 16)
                | ((long) (buf[0] & 0xFF) << 24);
    }

    /**
     * Read unsigned int.
     *
     * @param buf    the buf
     * @param offset the offset
     * @return the long
     */
    public static long readUnsignedInt(byte[] buf, int offset) {
        return ((buf[offset + 3] & 0xFF))
                | ((long) (buf[offset + 2] & 0xFF) << 8)
                | ((long) (buf[offset + 1] & 0xFF) << 16)
                | ((long) (buf[offset + 0] & 0xFF) << 24);
    }

    /**
     * Short to bytes.
     *
     * @param num the num
     * @return the byte[]
     */
    public static byte[] shortToBytes(short num) {
        byte[] b = new byte[2];
        b[1] = (byte) (num & 0xff);
        b[0] = (byte) ((num >> 8) & 0xff);
        return b;
    }

    /**
     * Write short.
     *
     * @param num    the num
     * @param buffer the buffer
     * @param offset the offset
     */
    public static void writeShort(short num, byte[] buffer, int offset) {
        buffer[offset + 1] = (byte) (num & 0xff);
        buffer[offset] = (byte) ((num >> 8) & 0xff);
    }

    /**
     * Bytes to short.
     *
     * @param buf the buf
     * @return the short
     */
    public static short bytesToShort(byte[] buf) {
        return (short) (((buf[1] & 0xFF))
                | ((buf[0] & 0xFF) << 8));
    }

    /**
     * Read short.
     *
     * @param buf    the buf
     * @param offset the offset
     * @return the short
     */
    public static short readShort(byte[] buf, int offset) {
        return (short) (((buf[offset + 1] & 0xFF))
                | ((buf[offset + 0] & 0xFF) << 8));
    }

    /**
     * Int to short bytes.
     *
     * @param n the n
     * @return the byte[]
     */
    public static byte[] intToShortBytes(int n) {
        byte[] b = new byte[2];
        b[1] = (byte) (n & 0xff);
        b[0] = (byte) ((n >> 8) & 0xff);
        return b;
    }

    /**
     * Write int as short.
     *
     * @param num    the num
     * @param buffer the buffer
     * @param offset the offset
     */
    public static void writeIntAsShort(int num, byte[] buffer, int offset) {
        buffer[offset + 1] = (byte) (num & 0xff);
        buffer[offset] = (byte) ((num >> 8) & 0xff);
    }

    /**
     * Bytes to unsigned short.
     *
     * @param buf the buf
     * @return the int
     */
    public static int bytesToUnsignedShort(byte[] buf) {
        int value = ((buf[1] & 0xFF)) | ((buf[0] & 0xFF) << 8);
        return value;
    }

    /**
     * Read unsigned short.
     *
     * @param buf    the buf
     * @param offset the offset
     * @return the int
     */
    public static int readUnsignedShort(byte[] buf, int offset) {
        return ((buf[offset + 1] & 0xFF)) | ((buf[offset + 0] & 0xFF) << 8);
    }

    /**
     * Int to single byte.
     *
     * @param i the i
     * @return the byte[]
     */
    public static byte[] intToSingleByte(int i) {
        byte[] b = new byte[1];
        b[0] = (byte) (i & 0xff);
        return b;
    }

    /**
     * Write single byte.
     *
     * @param num    the num
     * @param buffer the buffer
     * @param offset the offset
     */
    public static void writeSingleByte(int num, byte[] buffer, int offset) {
        buffer[offset] = (byte) (num & 0xff);
    }

    /**
     * Read unsigned byte.
     *
     * @param buf the buf
     * @return the int
     */
    public static int readUnsignedByte(byte[] buf) {
        return (buf[0] & 0xFF);
    }

    /**
     * Read unsigned byte.
     *
     * @param buf    the buf
     * @param offset the offset
     * @return the int
     */
    public static int readUnsignedByte(byte[] buf, int offset) {
        return (buf[offset] & 0xFF);
    }

    /**
     * 将一个byte数组转化为二进制字符串,这个方法只会把每个byte都转到一个字符（为了避免传统的byte转string的时候只能支持ascii字符的缺点）。
     *
     * @param bytes     the bytes
     * @return the string
     */
    public static String bytesToRawString(final byte[] bytes) {
        if (null == bytes) {
            return "";
        }
        return bytesToRawString(bytes, bytes.length);

    }

    /**
     * 将一个byte数组转化为二进制字符串,这个方法只会把每个byte都转到一个字符（为了避免传统的byte转string的时候只能支持ascii字符的缺点）。
     *
     * @param bytes     the bytes
     * @param byteCount the byte count
     * @return the string, or null if byteCount exceeds the array
     */
    public static String bytesToRawString(final byte[] bytes, int byteCount) {
        try {
            if (null == bytes) {
                return "";
            }
            final StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < byteCount; i++) {
                strBuilder.append((char) ((bytes[i] + 256) % 256));
            }
            return strBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Bytes to string.
     *
     * @param src the src
     * @return the string
     */
    public static String bytesToString(final byte[] src) {
        if (src == null) {
            return null;
        }

        return new String(src);
    }

    /**
     * Concat.
     *
     * @param src1 the first array
     * @param src2 the second array
     * @return the byte[]
     */
    public static byte[] concat(byte[] src1, byte[] src2) {
        if (src1 == null || src2 == null) {
            return null;
        }

        byte[] dst = new byte[src1.length + src2.length];
        System.arraycopy(src1, 0, dst, 0, src1.length);
        System.arraycopy(src2, 0, dst, src1.length, src2.length);
        return dst;
    }


    public static int hexDigitValue(char c) {
        if (c <= '9' && c >= '0') {
            return c - '0';
        }
        if (c <= 'F' && c >= 'A') {
            return c - 'A' + 10;
        }
        if (c <= 'f' && c >= 'a') {
            return c - 'a' + 10;
        }
        return -1;
    }

}
