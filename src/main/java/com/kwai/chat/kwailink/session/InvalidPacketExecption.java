package com.kwai.chat.kwailink.session;

/**
 * Thrown by {@link PacketParser} when the received bytes can't be a link frame: the magic is
 * wrong (errCode 1), a length field is negative or beyond the parser's limit (2), or a complete
 * frame can't be decoded (3).
 */
public class InvalidPacketExecption extends Exception {
    public final int errCode;

    public InvalidPacketExecption(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }
}
