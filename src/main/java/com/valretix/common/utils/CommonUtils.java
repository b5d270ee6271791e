/*
 * Utility helpers for reading and copying streams, hashing strings with MD5, splitting comma
 * lists, reading the CPU's maximum frequency from sysfs, and doing day-based time arithmetic. The
 * quiet variants (readBytesQuietly, readString, md5, readLongFromFile) catch their exceptions and
 * return null, "" or 0 instead of throwing. readString builds on readBytesQuietly, and
 * getMaxCpuFreq builds on readLongFromFile and openRandomAccessFile. All methods are static and
 * share no state.
 */
package com.valretix.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;

public class CommonUtils {
    private static final String LOG_TAG = "ValretixAds_Utils";
    /**
     * Reads the stream to its end in 4 KB chunks and returns every byte read; IOExceptions
     * propagate, and the input stream is left open for the caller to close.
     */
    public static final byte[] readBytes(InputStream in) throws IOException {
        byte temp[] = new byte[4096];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 0;
        // The loop ends when read returns 0 or -1, not only at end of stream.
        while ((size = in.read(temp)) > 0) {
            out.write(temp, 0, size);
        }
        out.close();
        return out.toByteArray();
    }

    /**
     * Copies with a 16 KB buffer (1 << 14 = 16384) and then closes both streams, so neither may be
     * reused afterwards; if a read or write throws, the close calls are skipped.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte temp[] = new byte[1 << 14];
        int size = 0;
        while ((size = in.read(temp)) > 0) {
            out.write(temp, 0, size);
        }
        in.close();
        out.close();
    }

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates missing parent directories; its boolean result is not checked.
            dir.mkdirs();
        }
    }

    public static String readString(InputStream in, String charset) {
        // A null stream or a read failure gives null bytes here, which becomes "";
        // readBytesQuietly has already closed the stream.
        byte[] bytes = readBytesQuietly(in);
        if (bytes == null) {
            return "";
        }
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is printed and also ends in "", so callers never get null
            // from this method.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Never throws: null input returns null, an IOException is printed and returns null, and the
     * finally block closes both streams whether or not the read succeeded.
     */
    public static byte[] readBytesQuietly(InputStream in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream(1024);
            byte buff[] = new byte[1024];
            int size = 0;
            while ((size = in.read(buff)) > 0) {
                out.write(buff, 0, size);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /** 对字符串做MD5运算 */
    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // String.getBytes() with no argument uses the platform default charset, so the hash of
            // non-ASCII text depends on that charset.
            byte[] bytes = md.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff maps the signed byte to 0..255; toHexString gives a single
                // digit below 16, so a 0 is prepended, e.g. byte 0x0a gives "a" then "0a", which
                // keeps the result at 32 hex characters.
                int value = bytes[i] & 0xff;
                String str1 = Integer.toHexString(value);
                if (str1.length() == 1) {
                    str1 = "0" + str1;
                }
                stringBuffer.append(str1);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 将逗号分割的字符串转换成 ArrayList。如: A,B,C,D */
    public static ArrayList<String> splitToList(String str) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (str == null || "".equals(str)) {
            return arrayList;
        }
        try {
            // Brackets are removed first so a list's toString form also splits, e.g. "[A, B]"
            // becomes "A, B" and then "A" and " B"; surrounding spaces are kept.
            str = str.replace("[", "");
            str = str.replace("]", "");
            // split drops trailing empty strings, so "A,B," gives two items, ",A" keeps a leading
            // "", and a lone "," gives an empty array, which the check below returns as an empty
            // list.
            String[] data = str.split(",");
            if (data == null || data.length < 1) {
                return arrayList;
            }
            for (int i = 0; i < data.length; i++) {
                arrayList.add(data[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public static long getMaxCpuFreq() {
        return readLongFromFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    /** --------------------------------------私有方法---------------------------------------------
     * -------------------------------------------------------------------------------------------
     * -------------------------------------------------------------------------------------------
     * -------------------------------------------------------------------------------------------*/
    private static long readLongFromFile(String path) {
        // Any failure leaves 0: a missing file, non-numeric text, or an empty file, where readLine
        // returns null and Long.valueOf throws NumberFormatException.
        long l = 0;
        RandomAccessFile af = null;
        try {
            af = openRandomAccessFile(path);
            l = (Long.valueOf(af.readLine())).longValue();
        } catch (Exception e) {
        } finally {
            if (af != null) {
                try {
                    af.close();
                } catch (IOException localIOException2) {
                }
            }
        }
        return l;
    }

    private static RandomAccessFile openRandomAccessFile(String path) throws IOException {
        File file = new File(path);
        return new RandomAccessFile(file, "r");
    }

    /**
     * 获取当天零时（0点）的毫秒时间
     */
    public static long getTodayStartMillis() {
        Date d = new Date();
        long now = d.getTime();
        // Subtracts the local hour, minute and second fields, then the leftover milliseconds,
        // which gives local midnight; e.g. 14:05:30.250 minus 14 h, 5 min and 30 s leaves
        // 00:00:00.250, and now % 1000 removes the 250 ms.
        now = now - d.getHours() * 3600 * 1000L;
        now = now - d.getMinutes() * 60 * 1000L;
        now = now - d.getSeconds() * 1000L;
        now -= now % 1000;
        return now;
    }

    /**
     * 获取当前日期与给定日期相差的天数
     * @param lastDayMilli 给定时间的毫秒表示
     */
    public static int daysSince(long lastDayMilli) {
        // Both times become whole days since the epoch by integer division by 86,400,000 ms, and
        // the two are subtracted, so the count steps at midnight UTC; two times 1 hour apart on
        // either side of that boundary give 1.
        return (int)(new Date().getTime() / (1000 * 60 * 60 * 24) - lastDayMilli / (1000 * 60 * 60 * 24));
    }

    /** The host app's distribution channel. */
    public static String getChannel(android.content.Context context) {
        return AppInfoUtils.getAppChannel(context);
    }
}
