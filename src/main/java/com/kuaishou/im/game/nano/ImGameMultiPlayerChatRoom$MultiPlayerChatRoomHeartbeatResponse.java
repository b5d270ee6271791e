package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Heartbeat reply with four optional fields. A field holding its default (0, null or an empty byte
 * array) is left off the wire, and it reads back as that same default.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse[] _emptyArray;
    public byte[] extra;
    public int heartbeatIntervalMs;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail roomDetail;
    public long serverTimeNow;

    /**
     * Lazily creates one shared zero-length array. The volatile field and the second null check
     * inside the lock mean only one instance is ever published.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse clear() {
        this.heartbeatIntervalMs = 0;
        this.roomDetail = null;
        this.extra = WireFormatNano.EMPTY_BYTES;
        this.serverTimeNow = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.heartbeatIntervalMs != 0) {
            output.writeInt32(1, this.heartbeatIntervalMs);
        }
        if (this.roomDetail != null) {
            output.writeMessage(2, this.roomDetail);
        }
        // Arrays.equals compares contents, so any zero-length array is omitted, not only the
        // shared EMPTY_BYTES.
        if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.extra);
        }
        if (this.serverTimeNow != 0) {
            output.writeInt64(4, this.serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must skip exactly the fields writeTo skips, or the length prefix written for this
        // message will not match its bytes.
        int size = super.computeSerializedSize();
        if (this.heartbeatIntervalMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.heartbeatIntervalMs);
        }
        if (this.roomDetail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.roomDetail);
        }
        if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.extra);
        }
        if (this.serverTimeNow != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(4, this.serverTimeNow);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number times 8 plus the wire type. Here 8 is field 1 varint, 18
            // is field 2 length-delimited, 26 is field 3 length-delimited and 32 is field 4
            // varint.
            if (tag == 8) {
                this.heartbeatIntervalMs = input.readInt32();
            } else if (tag == 18) {
                // An existing roomDetail is reused, so a repeated field 2 merges into it rather
                // than replacing it.
                if (this.roomDetail == null) {
                    this.roomDetail = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail();
                }
                input.readMessage(this.roomDetail);
            } else if (tag == 26) {
                this.extra = input.readBytes();
            } else if (tag == 32) {
                this.serverTimeNow = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatResponse().mergeFrom(input);
    }
}
