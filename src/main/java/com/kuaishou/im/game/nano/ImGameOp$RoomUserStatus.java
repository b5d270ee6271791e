package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * One user's status in a room: userStatus (field 1) and user (field 2). userStatus is meant to
 * hold one of the constants below, but any int is read and written as is.
 */
public final class ImGameOp$RoomUserStatus extends MessageNano {
    /**
     * 0 is the default and is never written, so INVALID_USER_STATUS and an absent status read back
     * the same.
     */
    public static final int INVALID_USER_STATUS = 0;
    public static final int ONLINE = 1;
    public static final int OFFLINE = 2;
    public static final int LEAVE = 3;
    private static volatile ImGameOp$RoomUserStatus[] _emptyArray;
    public int userStatus;
    public ImBasic$User user;

    public static ImGameOp$RoomUserStatus[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$RoomUserStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$RoomUserStatus() {
        clear();
    }

    /**
     * Status 0, no user, and cachedSize -1 so the size is recomputed.
     */
    public ImGameOp$RoomUserStatus clear() {
        this.userStatus = 0;
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userStatus != 0) {
            output.writeInt32(1, this.userStatus);
        }
        // The user is written only when non-null.
        if (this.user != null) {
            output.writeMessage(2, this.user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.userStatus);
        }
        if (this.user != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.user);
        }
        return size;
    }

    @Override
    public ImGameOp$RoomUserStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Tag 18 is field 2, length-delimited.
            if (tag == 8) {
                this.userStatus = input.readInt32();
            } else if (tag == 18) {
                // A repeated user record merges into the existing object.
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$RoomUserStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$RoomUserStatus) MessageNano.mergeFrom(new ImGameOp$RoomUserStatus(), data);
    }

    public static ImGameOp$RoomUserStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$RoomUserStatus().mergeFrom(input);
    }
}
