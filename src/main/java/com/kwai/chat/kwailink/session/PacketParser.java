package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.session.codec.PacketCodec;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Cuts the byte stream read from a connection into link frames:
 * MAGIC(2) | version(2) | headerLen(4) | payloadLen(4) | header | payload.
 * Bytes of an incomplete frame are kept until the rest arrives; each complete frame goes to the
 * listener as a whole.
 */
public class PacketParser {

    public interface Listener {
        /** One complete frame, magic included. */
        void onFrame(byte[] frame) throws InvalidPacketExecption;
    }

    private static final int PREFIX_LEN = 12;
    /** Frames larger than this are refused as invalid. */
    private static final int MAX_FRAME_LEN = 16 * 1024 * 1024;

    private final Listener listener;
    private final ByteArrayOutputStream buffer;

    public PacketParser(Listener listener, int initialBufferSize) {
        this.listener = listener;
        this.buffer = new ByteArrayOutputStream(initialBufferSize);
    }

    /** Drops the bytes of a half-received frame (after a disconnect). */
    public synchronized void reset() {
        buffer.reset();
    }

    public synchronized void parse(byte[] data) throws InvalidPacketExecption {
        if (data == null || data.length == 0) {
            return;
        }
        buffer.write(data, 0, data.length);
        byte[] all = buffer.toByteArray();
        int offset = 0;
        try {
            while (all.length - offset >= PREFIX_LEN) {
                if (all[offset] != PacketCodec.MAGIC[0] || all[offset + 1] != PacketCodec.MAGIC[1]) {
                    throw new InvalidPacketExecption(1, "bad magic");
                }
                int headerLen = ByteConvertUtils.bytesToInt(Arrays.copyOfRange(all, offset + 4, offset + 8));
                int payloadLen = ByteConvertUtils.bytesToInt(Arrays.copyOfRange(all, offset + 8, offset + 12));
                long frameLen = (long) PREFIX_LEN + headerLen + payloadLen;
                if (headerLen < 0 || payloadLen < 0 || frameLen > MAX_FRAME_LEN) {
                    throw new InvalidPacketExecption(2, "bad length " + headerLen + "/" + payloadLen);
                }
                if (all.length - offset < frameLen) {
                    break;
                }
                byte[] frame = Arrays.copyOfRange(all, offset, offset + (int) frameLen);
                offset += (int) frameLen;
                listener.onFrame(frame);
            }
        } catch (InvalidPacketExecption e) {
            buffer.reset();
            throw e;
        }
        buffer.reset();
        if (offset < all.length) {
            buffer.write(all, offset, all.length - offset);
        }
    }
}
