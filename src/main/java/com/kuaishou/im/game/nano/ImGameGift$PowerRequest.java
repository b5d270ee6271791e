package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Fields: type as int32 (1), roomId as string (2) and user as a message (3). The constants below
 * are the named values for type.
 */
public final class ImGameGift$PowerRequest extends MessageNano {

    public static final int UNKONW = 0;
    public static final int USER = 1;
    public static final int ROOM = 2;
    private static volatile ImGameGift$PowerRequest[] _emptyArray;
    /**
     * Not checked against the constants on read; any int32 is stored as is.
     */
    public int type;
    public String roomId;
    public ImBasic$User user;

    public static ImGameGift$PowerRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$PowerRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$PowerRequest() {
        clear();
    }

    /**
     * roomId must stay non-null; writeTo calls equals on it.
     */
    public ImGameGift$PowerRequest clear() {
        type = 0;
        roomId = "";
        user = null;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        // Type 0, the UNKONW value, is never written, so it is also what an absent type reads back
        // as.
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (!roomId.equals("")) {
            output.writeString(2, roomId);
        }
        if (user != null) {
            output.writeMessage(3, user);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {

        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (!roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, roomId);
        }
        if (user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, user);
        }
        return size;
    }

    public ImGameGift$PowerRequest mergeFrom(CodedInputByteBufferNano input) {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {

                    if (!WireFormatNano.parseUnknownField(input, tag )) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint, 18 is field 2 and 26 is field 3, both
                // length-delimited.
                case 8: {

                    type = input.readInt32();
                    break;
                }
                case 18: {

                    roomId = input.readString();
                    break;
                }
                case 26: {

                    // A repeated field 3 merges into the existing User rather than replacing it.
                    if (user == null) {
                        user = new ImBasic$User();
                    }
                    input.readMessage(user);
                    break;
                }
            }
        }
    }

    public static ImGameGift$PowerRequest parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$PowerRequest(), data);
    }

    public static ImGameGift$PowerRequest parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$PowerRequest().mergeFrom(input);
    }

}
