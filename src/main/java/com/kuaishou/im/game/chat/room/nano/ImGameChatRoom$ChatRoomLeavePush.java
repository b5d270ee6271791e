package com.kuaishou.im.game.chat.room.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameChatRoom$ChatRoomLeavePush extends
        MessageNano {
    private static volatile ImGameChatRoom$ChatRoomLeavePush[]
            _emptyArray;

    public static ImGameChatRoom$ChatRoomLeavePush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameChatRoom$ChatRoomLeavePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public long roomId;

    /**
     * Singular message field 2; null means absent and is not written.
     */
    public ImBasic$User user;

    public ImGameChatRoom$ChatRoomLeavePush() {
        clear();
    }

    public ImGameChatRoom$ChatRoomLeavePush clear() {
        roomId = 0L;
        // Null rather than a fresh User, so a cleared push serialises without field 2.
        user = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (roomId != 0L) {
            output.writeInt64(1, roomId);
        }
        if (user != null) {
            output.writeMessage(2, user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same conditions as writeTo; the user entry adds its own size plus its tag and length
        // prefix.
        if (roomId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, roomId);
        }
        if (user != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, user);
        }
        return size;
    }

    /**
     * Fields absent from the input keep their current values; call clear first when parsing into a
     * reused instance.
     */
    @Override
    public ImGameChatRoom$ChatRoomLeavePush mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint; a later occurrence overwrites the earlier roomId.
                case 8: {
                    roomId = input.readInt64();
                    break;
                }
                // Tag 18 is field 2, length-delimited. A repeated occurrence merges into the
                // existing user instead of replacing it.
                case 18: {
                    if (user == null) {
                        user = new ImBasic$User();
                    }
                    input.readMessage(user);
                    break;
                }
            }
        }
    }

    public static ImGameChatRoom$ChatRoomLeavePush parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameChatRoom$ChatRoomLeavePush(), data);
    }

    public static ImGameChatRoom$ChatRoomLeavePush parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameChatRoom$ChatRoomLeavePush().mergeFrom(input);
    }
}
