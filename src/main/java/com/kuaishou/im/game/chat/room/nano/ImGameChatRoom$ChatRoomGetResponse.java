package com.kuaishou.im.game.chat.room.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameChatRoom$ChatRoomGetResponse extends
        MessageNano {
    private static volatile ImGameChatRoom$ChatRoomGetResponse[]
            _emptyArray;

    public static ImGameChatRoom$ChatRoomGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameChatRoom$ChatRoomGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public long roomId;

    /**
     * Repeated field 2; clear sets the shared empty array, and null elements are never written.
     */
    public ImBasic$User[] user;

    public String name;

    public ImGameChatRoom$ChatRoomGetResponse() {
        clear();
    }

    public ImGameChatRoom$ChatRoomGetResponse clear() {
        roomId = 0L;
        user = ImBasic$User.emptyArray();
        name = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (roomId != 0L) {
            output.writeInt64(1, roomId);
        }
        // A null array and null entries are skipped here and in computeSerializedSize alike, so
        // the size matches the bytes written.
        if (user != null && user.length > 0) {
            for (int i = 0; i < user.length; i++) {
                ImBasic$User element = user[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // name must not be null here, or equals throws; only a non-empty name is written.
        if (!name.equals("")) {
            output.writeString(3, name);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, roomId);
        }
        if (user != null && user.length > 0) {
            for (int i = 0; i < user.length; i++) {
                ImBasic$User element = user[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, name);
        }
        return size;
    }

    @Override
    public ImGameChatRoom$ChatRoomGetResponse mergeFrom(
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
                case 8: {
                    roomId = input.readInt64();
                    break;
                }
                // Tag 18 is field 2 with length-delimited wire type 2; tag 26 below is field 3 the
                // same way.
                case 18: {
                    // Counts the run of consecutive tag-18 entries without consuming them, so one
                    // array growth covers the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // New entries append to any users already present. Example: 2 held and a run
                    // of 3 gives an array of 5.
                    int i = user == null ? 0 : user.length;
                    ImBasic$User[] newArray = new ImBasic$User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(user, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        // Consumes the next tag 18 of the run; the last entry skips this so the
                        // outer loop's readTag sees the following tag.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    user = newArray;
                    break;
                }
                case 26: {
                    name = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameChatRoom$ChatRoomGetResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameChatRoom$ChatRoomGetResponse(), data);
    }

    public static ImGameChatRoom$ChatRoomGetResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameChatRoom$ChatRoomGetResponse().mergeFrom(input);
    }
}
