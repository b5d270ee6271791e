/*
 * Shared helpers for the link layer. They cover exact-length reads from byte streams, byte array
 * equality, and null-aware byte array framing in Android Parcels. They also close stream-like
 * objects quietly, choose the locale string for the link, and check strings and parse integers
 * leniently, treating empty text and "N/A" both as missing.
 */
package com.kwai.chat.kwailink.utils;

import android.os.Parcel;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

public class Utils {

    public static byte[] readByte(ByteArrayInputStream inputStrem, int length) throws IOException {
        byte[] bytes = new byte[length];
        int read = inputStrem.read(bytes, 0, bytes.length);
        // A short read fails: asking for 8 bytes with 5 left reads 5 and throws, and with none
        // left read returns -1. A length of 0 skips the check.
        if (length > 0 && read < length) {
            throw new IOException("Unexpected end of stream: expected " + length + " bytes, got " + read);
        }
        return bytes;
    }

    public static void readBytes(ByteArrayInputStream inputStrem, byte[] bytes, int offset, int length) throws IOException {
        // Unlike readByte, the number of bytes actually read is not checked here.
        inputStrem.read(bytes, offset, length);
    }

    /**
     * 对比两个字节数组是否相同
     */
    public static boolean compareByteArray(byte[] srcArray, byte[] cpmArray) {
        // Arrays of different lengths differ without their content being examined. Equal-length
        // arrays are compared element by element, and the first mismatch returns false.
        if (srcArray.length != cpmArray.length) {
            return false;
        }
        for (int i = 0; i < cpmArray.length; ++i) {
            if (srcArray[i] != cpmArray[i]) {
                return false;
            }
        }
        return true;
    }

    public static void writeParcelBytes(Parcel out, byte[] bytes) {
        if (bytes == null) {
            // -1 marks a null array so readParcelBytes can restore null rather than an empty
            // array. An empty array writes length 0.
            out.writeInt(-1);
        } else {
            out.writeInt(bytes.length);
            out.writeByteArray(bytes);
        }
    }

    /**
     * Must read at the Parcel position where writeParcelBytes wrote, because it consumes the
     * length int first and then the array.
     */
    public static byte[] readParcelBytes(Parcel in) {
        int length = in.readInt();
        // Any negative length, not only -1, returns null, and a length of 0 yields an empty array.
        if (length > -1) {
            byte[] bytes = new byte[length];
            in.readByteArray(bytes);
            return bytes;
        }
        return null;
    }

    /**
     * 安静地关闭
     */
    public static boolean closeDataObject(Object closeable) {

        if (closeable == null) {
            return false;
        }

        try {
            // Returns true only when the object matches one of the five handled types and closes
            // without error.
            boolean handled = true;
            if (closeable instanceof InputStream) {
                ((InputStream) closeable).close();
            } else if (closeable instanceof OutputStream) {
                ((OutputStream) closeable).close();
            } else if (closeable instanceof Reader) {
                ((Reader) closeable).close();
            } else if (closeable instanceof Writer) {
                ((Writer) closeable).close();
            } else if (closeable instanceof RandomAccessFile) {
                ((RandomAccessFile) closeable).close();
            } else {
                // Objects of any other type are left untouched and report false.
                handled = false;
            }
            return handled;
        } catch (IOException e) {
            // Close failures are swallowed and show only in the false result.
            return false;
        }
    }

    public static String getLinkLocale() {
        // Once globals are initialized, a valid language set in the client app info takes
        // priority. Otherwise the device default locale is mapped.
        if (KwaiLinkGlobals.isInitialized() && Utils.isValidStr(KwaiLinkGlobals.getClientAppInfo().getLanguage())) {
            return KwaiLinkGlobals.getClientAppInfo().getLanguage();
        } else if (Locale.getDefault().toString().startsWith("zh_CN")) {
            return "zh_CN";
        } else if (Locale.getDefault().toString().startsWith("zh")) {
            return "zh";
        } else if (Locale.getDefault().toString().startsWith("en")) {
            return "en";
        } else if (Locale.getDefault().toString().startsWith("ja")) {
            return "ja";
        } else if (Locale.getDefault().toString().startsWith("ru")) {
            return "ru";
        } else {
            // Locales outside these languages, such as fr_FR, default to "zh_CN".
            return "zh_CN";
        }
    }

    public static boolean isInvalidStr(String str) {
        // "N/A" is treated the same as null or empty.
        return TextUtils.isEmpty(str) || "N/A".equals(str);
    }

    public static boolean isValidStr(String str) {
        return !TextUtils.isEmpty(str) && !"N/A".equals(str);
    }

    public static int parseIntWithDefault(String originStr, int defaultValue) {
        try {
            // Null, empty or unparseable text such as "12a" returns defaultValue, while "42"
            // returns 42.
            return TextUtils.isEmpty(originStr) ? defaultValue : Integer.parseInt(originStr);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
