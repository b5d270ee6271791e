package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request that carries only roomId, as field 1.
 */
public final class ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest[] _emptyArray;
    public String roomId;

    /**
     * Shared zero-length array, created once under the library lock. The field is volatile so this
     * double-checked lock publishes the array correctly.
     */
    public static ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest clear() {
        this.roomId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // An empty roomId is not written, so a request holding "" serializes to zero bytes.
        if (!this.roomId.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.roomId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        return !this.roomId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.roomId) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited. A later occurrence overwrites an earlier one.
            if (readTag != 10) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.roomId = codedInputByteBufferNano.readString();
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$QuitMultiPlayerChatRoomRequest().mergeFrom(codedInputByteBufferNano);
    }
}
