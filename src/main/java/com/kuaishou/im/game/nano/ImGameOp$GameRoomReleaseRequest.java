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
 * Request to release a room. It carries gameId, roomId, the user and releaseSource, which takes
 * Server (1), Client (2) or Source_Invalid (0).
 */
public final class ImGameOp$GameRoomReleaseRequest extends MessageNano {
    public static final int Server = 1;
    public static final int Client = 2;
    /**
     * 0 is the default and is never written, so Source_Invalid reads back the same as an absent
     * field.
     */
    public static final int Source_Invalid = 0;
    private static volatile ImGameOp$GameRoomReleaseRequest[] _emptyArray;
    public String gameId;
    public String roomId;
    public ImBasic$User user;
    public int releaseSource;

    public static ImGameOp$GameRoomReleaseRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameRoomReleaseRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameRoomReleaseRequest() {
        clear();
    }

    /**
     * Resets to empty strings, a null user and source 0, and sets cachedSize to -1 so the size is
     * recomputed.
     */
    public ImGameOp$GameRoomReleaseRequest clear() {
        this.gameId = "";
        this.roomId = "";
        this.user = null;
        this.releaseSource = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        // A null user is left out. Any non-null user is written, even one with no fields set.
        if (this.user != null) {
            output.writeMessage(3, this.user);
        }
        // int32 is sent as a varint. A negative source takes 10 bytes, so -1 costs 11 bytes
        // including its tag.
        if (this.releaseSource != 0) {
            output.writeInt32(4, this.releaseSource);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
        }
        if (this.releaseSource != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.releaseSource);
        }
        return size;
    }

    @Override
    public ImGameOp$GameRoomReleaseRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.gameId = input.readString();
            } else if (tag == 18) {
                this.roomId = input.readString();
            } else if (tag == 26) {
                // A second field-3 record merges into the existing user instead of replacing it.
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (tag == 32) {
                this.releaseSource = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$GameRoomReleaseRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameRoomReleaseRequest) MessageNano.mergeFrom(new ImGameOp$GameRoomReleaseRequest(), data);
    }

    public static ImGameOp$GameRoomReleaseRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameRoomReleaseRequest().mergeFrom(input);
    }
}
