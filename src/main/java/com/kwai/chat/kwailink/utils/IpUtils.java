package com.kwai.chat.kwailink.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Text forms of the addresses the server sends as numbers: an IPv4 address as an int (most
 * significant byte first) and an IPv6 address as 16 bytes.
 */
public class IpUtils {

    public static String intToIPv4(int ip) {
        return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    /** null when the bytes are no IPv6 address. */
    public static String bytesToIPv6(byte[] ip) {
        if (ip == null || ip.length != 16) {
            return null;
        }
        try {
            return InetAddress.getByAddress(ip).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
