/*
 * Byte-array helpers for spotting packet and HTTP framing in a buffer: prefix checks, an ASCII
 * case-insensitive byte comparison, and two substring searches built on it. indexOf scans every
 * window and returns the index just past the first match, while kmpSearch uses a failure table and
 * returns the start index. indexAfter turns the kmpSearch result into an end index.
 * findContentLength, indexOfMarker and indexOfHeaderEnd each pass a fixed pattern to indexOf.
 */
package app.core;

import com.kwai.chat.components.mydao.Index;

import java.nio.charset.StandardCharsets;

public class ByteSearchUtils {
    private static String TAG = "BufferUtils";

    public static boolean startsWith(byte[] ary) {
        // Compares only the first two bytes with PacketCodec.MAGIC, but still requires the array
        // to be at least as long as the whole marker.
        if (ary == null || ary.length < PacketCodec.MAGIC.length || ary[0] != PacketCodec.MAGIC[0] || ary[1] != PacketCodec.MAGIC[1]) {
            return false;
        }
        return true;
    }

    @Deprecated
    public static boolean startsWithHttp(byte[] ary) {
        if (ary == null || ary.length < 4) {
            return false;
        }
        // ISO-8859-1 maps each byte to one char, and upper-casing lets "http" and "HTTP" both
        // pass.
        String str = new String(ary, 0, 4, StandardCharsets.ISO_8859_1).toUpperCase();
        if (str.charAt(0) != 'H' || str.charAt(1) != 'T' || str.charAt(2) != 'T' || str.charAt(3) != 'P') {
            return false;
        }
        return true;
    }

    // Equal bytes, or letters that differ only in ASCII case
    public static boolean bytesMatch(byte byte1, byte byte2) {
        if (byte1 == byte2) {
            return true;
        }
        // Letters such as 'a' (97) and 'A' (65) differ by 32, so they match; any other pair must
        // be equal.
        if (Character.isLetter((char) byte1) && Character.isLetter((char) byte2) && Math.abs(byte1 - byte2) == 32) {
            return true;
        }
        return false;
    }

    public static void copyBytes(byte[] src, int srcBegin, byte[] dst, int dstBegin, int len) {
        // Writes into the first array from the second: src[srcBegin + i] takes dst[dstBegin + i].
        for (int i = 0; i < len; i++) {
            src[srcBegin + i] = dst[dstBegin + i];
        }
    }

    public static int indexOf(byte[] src, byte[] part) {
        // i is the last index of each candidate window. For src "xxAB" and part "ab", the window
        // ending at i = 3 matches and 4 is returned; a src shorter than part never enters the loop
        // and gives -1.
        for (int i = part.length - 1; i < src.length; i++) {
            boolean found = true;
            for (int j = 0; j < part.length; j++) {
                if (!bytesMatch(src[((i - part.length) + j) + 1], part[j])) {
                    found = false;
                }
            }
            if (found) {
                return i + 1;
            }
        }
        return -1;
    }

    public static int indexAfter(byte[] src, byte[] part) {
        int index = kmpSearch(src, part);
        if (index != -1) {
            return index + part.length;
        }
        return index;
    }

    public static int kmpSearch(byte[] ary, byte[] b) {
        int srcLength = ary.length;
        int bLength = b.length;
        if (srcLength < bLength) {
            return -1;
        }
        // An empty pattern has no table, so searching for it returns -1 instead of 0.
        int[] next = failureTable(b);
        if (next == null) {
            return -1;
        }
        int srcCurrent = 0;
        int bCurrent = 0;
        while (srcCurrent < srcLength && bCurrent < bLength) {
            if (bytesMatch(ary[srcCurrent], b[bCurrent])) {
                srcCurrent++;
                bCurrent++;
            } else if (bCurrent == 0) {
                srcCurrent++;
            } else {
                // After a mismatch, the pattern resumes just past its longest prefix that also
                // ends the matched part, so the position in ary never moves back.
                bCurrent = next[bCurrent - 1] + 1;
            }
        }
        if (bCurrent == bLength) {
            // The loop stops with bCurrent == bLength right after the last matched byte, so
            // subtracting gives the start of the match.
            return srcCurrent - bCurrent;
        }
        return -1;
    }

    private static int[] failureTable(byte[] b) {
        int n = b.length;
        if (n == 0) {
            return null;
        }
        int[] result = new int[n];
        // result[i] is the last index of the longest proper prefix that also ends at i, or -1 if
        // there is none; for "ABAB" the table is -1, -1, 0, 1.
        result[0] = -1;
        for (int i = 1; i < n; i++) {
            int j = result[i - 1];
            while (j >= 0 && !bytesMatch(b[i], b[j + 1])) {
                j = result[j];
            }
            if (bytesMatch(b[i], b[j + 1])) {
                result[i] = j + 1;
            } else {
                result[i] = -1;
            }
        }
        return result;
    }

    public static int findContentLength(byte[] srcData) {
        byte[] header = new byte["Content-Length:".length()];
        // Fills header with the bytes of the label, then returns the index just after it, where
        // the length value begins.
        copyBytes(header, 0, "Content-Length:".getBytes(), 0, "Content-Length:".length());
        return indexOf(srcData, header);
    }

    public static int indexOfMarker(byte[] src) {
        byte[] ary = new byte[]{PacketCodec.MAGIC[0], PacketCodec.MAGIC[1]};
        return indexOf(src, ary);
    }

    public static int indexOfHeaderEnd(byte[] src) {
        // CR LF CR LF ends an HTTP header block, so the result is the offset of the first body
        // byte, or -1 while the headers are incomplete.
        byte[] ary = new byte[]{(byte) 13, (byte) 10, (byte) 13, (byte) 10};
        return indexOf(src, ary);
    }
}
