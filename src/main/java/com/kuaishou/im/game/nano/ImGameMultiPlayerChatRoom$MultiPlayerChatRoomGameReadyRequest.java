package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Ready request naming a room and a game. roomId is field 1 and gameId field 2, which is the
 * reverse of the declaration order.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest[] _emptyArray;
    public String gameId;
    public String roomId;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest() {
        clear();
    }

    /**
     * Both strings reset to "" because writeTo compares them with equals and would throw on null.
     */
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest clear() {
        this.roomId = "";
        this.gameId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are not written and parse back as "".
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
            output.writeString(2, this.gameId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must use the same conditions as writeTo so the cached size matches the output.
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 10 is roomId and 18 is gameId, both length-delimited. Any other tag is skipped.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    } else {
                        this.gameId = input.readString();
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

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomGameReadyRequest().mergeFrom(input);
    }
}
