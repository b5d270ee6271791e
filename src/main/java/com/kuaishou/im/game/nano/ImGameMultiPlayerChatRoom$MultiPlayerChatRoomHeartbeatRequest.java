package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Heartbeat for a room, carrying only roomId as field 1.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest[] _emptyArray;
    public String roomId;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest() {
        clear();
    }

    /**
     * roomId resets to "", not null, because writeTo calls equals on it.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest clear() {
        this.roomId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty roomId is omitted, so the heartbeat can serialize to zero bytes and parse back
        // with roomId "".
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must match writeTo's condition so the size agrees with the bytes written.
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 10 is field 1 length-delimited. Other tags are skipped, and tag 0 ends parsing.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.roomId = input.readString();
                }
            } else {
                return this;
            }
        }
        return this;
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomHeartbeatRequest().mergeFrom(input);
    }
}
