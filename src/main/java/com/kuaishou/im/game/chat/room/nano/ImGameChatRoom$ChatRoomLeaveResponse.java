package com.kuaishou.im.game.chat.room.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries no fields; writeTo and computeSerializedSize come from MessageNano, so it serialises to
 * zero bytes.
 */
public final class ImGameChatRoom$ChatRoomLeaveResponse extends
        MessageNano {
    private static volatile ImGameChatRoom$ChatRoomLeaveResponse[]
            _emptyArray;

    public static ImGameChatRoom$ChatRoomLeaveResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameChatRoom$ChatRoomLeaveResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameChatRoom$ChatRoomLeaveResponse() {
        clear();
    }

    public ImGameChatRoom$ChatRoomLeaveResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameChatRoom$ChatRoomLeaveResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Every field in the input is skipped and discarded; parsing only checks that the bytes
        // are well formed.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at end of input, ending the parse.
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameChatRoom$ChatRoomLeaveResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed input throws InvalidProtocolBufferNanoException even though no field is kept.
        return MessageNano.mergeFrom(new ImGameChatRoom$ChatRoomLeaveResponse(), data);
    }

    public static ImGameChatRoom$ChatRoomLeaveResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameChatRoom$ChatRoomLeaveResponse().mergeFrom(input);
    }
}
