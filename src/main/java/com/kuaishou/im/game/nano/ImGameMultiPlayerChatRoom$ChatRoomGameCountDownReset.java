package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds roomId, gameId and leftSeconds. Each is left off the wire while it is "" or 0, so a
 * countdown of 0 seconds arrives as an absent field.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset[] _emptyArray;
    public String gameId;
    public int leftSeconds;
    public String roomId;

    public static ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset clear() {
        this.roomId = "";
        this.gameId = "";
        this.leftSeconds = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
            output.writeString(2, this.gameId);
        }
        // A negative leftSeconds is still written. As int32 it takes a 10-byte varint plus the tag
        // byte.
        if (this.leftSeconds != 0) {
            output.writeInt32(3, this.leftSeconds);
        }
        super.writeTo(output);
    }

    /**
     * Each condition mirrors writeTo field by field. A mismatch gives a wrong length prefix when
     * this message is nested in another.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }
        if (this.leftSeconds != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.leftSeconds);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // If a field appears more than once, the last value read wins. Tag 24 is field 3 as a
            // varint.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                this.gameId = input.readString();
            } else if (tag == 24) {
                this.leftSeconds = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset(), data);
    }

    public static ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$ChatRoomGameCountDownReset().mergeFrom(input);
    }
}
