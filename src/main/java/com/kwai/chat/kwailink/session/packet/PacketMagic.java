/*
 * Checks whether a byte array begins with the two packet marker bytes; null or shorter arrays
 * return false before any indexing.
 */
package com.kwai.chat.kwailink.session.packet;

public class PacketMagic {
    private static String TAG = "BufferUtils";

    public static boolean startsWithMagic(byte[] msg) {
        if (msg == null || msg.length < PacketCodec.MAGIC.length) {
            return false;
        }
        if (msg[0] == PacketCodec.MAGIC[0]
                && msg[1] == PacketCodec.MAGIC[1]) {
            return true;
        }
        return false;
    }
}
