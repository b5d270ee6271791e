package app.core;

import android.os.Parcel;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

/**
 * Common tool utilities
 *
 */
public class CommonUtils {

    /**
     * Reads a byte array from byte array input stream.
     *
     * @param in  the input
     * @param len the byte array length
     * @return the byte[]
     * @throws java.io.IOException if error occurs
     */
    public static byte[] readBytes(ByteArrayInputStream in, int len) throws IOException {
        byte[] buffer = new byte[len];
        int read = in.read(buffer, 0, buffer.length);
        if (len > 0 && read < len) {
            throw new EOFException();
        }
        return buffer;
    }

    /**
     * Reads up to <tt>len</tt> bytes from the input into <tt>b</tt> with a single read.
     *
     * @param in  the input
     * @param b   The write buffer
     * @param off Offset from which to start reading
     * @param len Number of bytes to read
     * @throws java.io.IOException if error occurs
     */
    public static void readFully(ByteArrayInputStream in, byte[] b, int off, int len) throws IOException {
        in.read(b, off, len);
    }

    /**
     * Check whether two byte array is equals.
     *
     * @param data1     the data1
     * @param magicData the magic-data
     * @return true, if equal
     */
    public static boolean equalBytes(byte[] data1, byte[] magicData) {

        if (data1.length != magicData.length) {
            return false;
        }
        for (int i = 0; i < magicData.length; i++) {
            if (data1[i] != magicData[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Write bytes to parcel.
     *
     * @param out   the parcel output
     * @param bytes the bytes
     */
    public static void writeBytesToParcel(Parcel out, byte[] bytes) {
        if (bytes == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(bytes.length);
            out.writeByteArray(bytes);
        }
    }

    /**
     * Read bytes from parcel
     * @param in the parcel input
     * @return the bytes, or null if a null array was written
     */

    public static byte[] readBytesFromParcel(Parcel in) {
        int len = in.readInt();
        if (len > -1) {
            byte[] bytes = new byte[len];
            in.readByteArray(bytes);
            return bytes;
        } else {
            return null;
        }
    }

    /**
     * Quietly close the closeable object like InputStream or OutputStream without any exception.
     *
     * @param closeable the closeable object
     * @return true for success close
     */
    public static boolean closeQuietly(Object closeable) {
        if (null == closeable) {
            return false;
        }

        try {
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
                return false;
            }

            return true;
        } catch (IOException e) {
        }

        return false;
    }

    /**
     * 获得app的locale语言设置
     * @return locale
     */
    public static String getLocale() {
        // 如果APP设置了locale，则返回设置的locale，否则使用默认的locale
        if (KwaiLinkGlobal.getClientAppInfo() != null && isValid(KwaiLinkGlobal.getClientAppInfo().getLocale())) {
            return KwaiLinkGlobal.getClientAppInfo().getLocale();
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
            return "zh_CN";
        }
    }

    /**
     * 验证字符串是否无效
     * @param str 待验证的字符串
     * @return str如果为NUll、""、"N/A", 返回true，否则返回false
     */
    public static boolean isInvalid(String str) {
        return TextUtils.isEmpty(str) || "N/A".equals(str);
    }

    /**
     * 验证字符串是否有效
     * @param str 待验证的字符串
     * @return str如果为NUll、""、"N/A", 返回false，否则返回true
     */
    public static boolean isValid(String str) {
        return !TextUtils.isEmpty(str) && !"N/A".equals(str);
    }
}
