package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * This message has no fields. Every tag is skipped on parse, and it writes nothing of its own.
 */
public final class ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse[] _emptyArray;

    public static ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Skips fields until the end of input (tag 0) or an end-group tag, where parseUnknownField
        // returns false. Both cases return this.
        int readTag;
        do {
            readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag));
        return this;
    }

    public static ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomResponse().mergeFrom(codedInputByteBufferNano);
    }
}
