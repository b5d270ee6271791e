package com.kwai.chat.kwailink.utils;

/**
 * Conversions between numbers, hex text and bytes, big-endian, as the link's packet header has
 * them.
 */
public class ByteConvertUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String bytesToHexStr(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /** The bytes of the hex text (two digits a byte); null for null or a text of odd length. */
    public static byte[] hexStrToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** The int of the first four bytes. */
    public static int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }

    /** The short of the first two bytes. */
    public static short bytesToShort(byte[] bytes) {
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }

    /** The first array followed by the second; a null array counts as empty. */
    public static byte[] mergeBytes(byte[] first, byte[] second) {
        int a = first != null ? first.length : 0;
        int b = second != null ? second.length : 0;
        byte[] out = new byte[a + b];
        if (a > 0) {
            System.arraycopy(first, 0, out, 0, a);
        }
        if (b > 0) {
            System.arraycopy(second, 0, out, a, b);
        }
        return out;
    }
}
