/*
 * Formats a 32-bit int IPv4 address as a dotted string by shifting each byte down and masking it
 * to 0–255.
 */
package com.kwai.chat.sdk.util;

public final class IpAddressFormat {

    /**
     * Shifts by whole bytes. If n is below 1 the address is returned unchanged, and n is taken mod
     * 4, so n=5 shifts by one byte.
     */
    private static int shiftBytes(int address, int n, boolean leftwise) {
        if (n < 1) {
            return address;
        }
        n = n % 4;
        while (n-- > 0) {
            if (leftwise) {
                address = address << 8;
            } else {
                address = address >>> 8;
            }
        }
        return address;
    }

    /**
     * Example: 0xC0A80101 yields 192.168.1.1.
     */
    public static String toIpString(int address) {
        // Dotted form, most significant byte first
        return "" + (0xFF & shiftBytes(address, 3, false)) + "." + (0xFF & shiftBytes(address, 2, false)) + "."
                + (0xFF & shiftBytes(address, 1, false)) + "." + (0xFF & address);
    }
}
