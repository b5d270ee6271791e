package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds one string in field 1; an empty string is the unset value.
 */
public final class ImGameProfile$MultiPlayerChatRoomInfo extends MessageNano {
    private static volatile ImGameProfile$MultiPlayerChatRoomInfo[] _emptyArray;
    public String roomId;

    public static ImGameProfile$MultiPlayerChatRoomInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$MultiPlayerChatRoomInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$MultiPlayerChatRoomInfo() {
        clear();
    }

    public ImGameProfile$MultiPlayerChatRoomInfo clear() {
        // Reset to "" rather than null, because writeTo and computeSerializedSize call equals on
        // roomId and a null would throw there.
        roomId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is never written, so "" and a missing field read back alike.
        if (!roomId.equals("")) {
            output.writeString(1, roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must match writeTo byte for byte, including skipping the empty string.
        if (!roomId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, roomId);
        }
        return size;
    }

    @Override
    public ImGameProfile$MultiPlayerChatRoomInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 10) {
                roomId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    public static ImGameProfile$MultiPlayerChatRoomInfo parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameProfile$MultiPlayerChatRoomInfo(), data);
    }

    public static ImGameProfile$MultiPlayerChatRoomInfo parseFrom(CodedInputByteBufferNano input) {
        return new ImGameProfile$MultiPlayerChatRoomInfo().mergeFrom(input);
    }
}
