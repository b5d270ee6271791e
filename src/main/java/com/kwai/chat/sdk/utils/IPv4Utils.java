/*
 * Converts IPv4 addresses between three forms: dotted text, four bytes with the first octet first,
 * and a packed int whose highest byte is the first octet.
 */
package com.kwai.chat.sdk.utils;

import android.support.annotation.Size;

/**
 * IPv4工具类,用于IP地址与字节,16进制之间的转换.
 */
public final class IPv4Utils {
    private IPv4Utils() {}
    private static final boolean LEFT = true;
    private static final boolean RIGHT = false;
    private static final int IP_SEGMENTS = 4;
    private static final int IP_SEGMENT = 0xFF;
    private static final int SEGMENT_3 = 3;
    private static final int SEGMENT_2 = 2;
    private static final int SEGMENT_1 = 1;
    private static final int SEGMENT_0 = 0;

    /**
     * Parses the first four dot-separated parts and ignores any further ones. Each part is masked
     * to 8 bits, so "300" becomes 44. Too few parts, non-numeric parts or a null ip all surface as
     * IllegalArgumentException.
     */
    public static byte[] ipToBytes(String ip) {
        byte[] ipBytes = new byte[IP_SEGMENTS];
        try {
            String[] ipParts = ip.split("\\.");
            for (int i = 0; i < IP_SEGMENTS; i++) {
                ipBytes[i] = (byte) (Integer.parseInt(ipParts[i]) & IP_SEGMENT);
            }
            return ipBytes;
        } catch (Exception e) {
            throw new IllegalArgumentException(ip + " is invalid IP");
        }
    }

    public static int ipToHex(String ip) {
        try {
            return bytesToHex(ipToBytes(ip));
        } catch (Exception e) {
            throw new IllegalArgumentException(ip + " is invalid IP");
        }
    }

    /**
     * Masking makes each byte unsigned, so the byte -64 prints as 192.
     */
    public static String bytesToIp(@Size(IP_SEGMENTS) byte[] bytes) {
        return (bytes[SEGMENT_0] & IP_SEGMENT) + "." +
                (bytes[SEGMENT_1] & IP_SEGMENT) + "." +
                (bytes[SEGMENT_2] & IP_SEGMENT) + "." +
                (bytes[SEGMENT_3] & IP_SEGMENT);
    }

    public static int bytesToHex(@Size(IP_SEGMENTS) byte[] ipBytes) {
        return (0xFF & ipBytes[SEGMENT_3])
                | (moveBytes(ipBytes[SEGMENT_2] & IP_SEGMENT, SEGMENT_1, LEFT)
                | (moveBytes(ipBytes[SEGMENT_1] & IP_SEGMENT, SEGMENT_2, LEFT)
                | moveBytes(ipBytes[SEGMENT_0] & IP_SEGMENT, SEGMENT_3, LEFT)));
    }

    private static int moveBytes(int target, int moveTimes, boolean leftOrRight) {
        if (moveTimes < 1) return target;
        // The shift count is taken modulo 4, so a moveTimes of 4 leaves target unchanged. Right
        // shifts are unsigned, so no sign bits are shifted in.
        int l = moveTimes % IP_SEGMENTS;
        while (--l > -1) {
            target = leftOrRight ? target << 8 : target >>> 8;
        }
        return target;
    }

    public static String hexToIp(int hex) {
        return (moveBytes(hex, SEGMENT_3, RIGHT) & IP_SEGMENT) + "."
                + (moveBytes(hex, SEGMENT_2, RIGHT) & IP_SEGMENT) + "."
                + (moveBytes(hex, SEGMENT_1, RIGHT) & IP_SEGMENT) + "."
                + (hex & IP_SEGMENT);
    }
}
