package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Here roomId is field 1 and gameId is field 2, the reverse of the heartbeat request. Swapping the
 * numbers would put each value in the other field.
 */
public final class ImGameRoomManage$MultiPlayerGameReadyRequest extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameReadyRequest[] _emptyArray;
    public String roomId;
    public String gameId;

    public static ImGameRoomManage$MultiPlayerGameReadyRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameReadyRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameReadyRequest() {
        clear();
    }

    /**
     * Strings start as "" rather than null because writeTo calls equals on them. -1 marks the
     * cached size as unknown.
     */
    public ImGameRoomManage$MultiPlayerGameReadyRequest clear() {
        roomId = "";
        gameId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Empty strings are omitted. The same checks in computeSerializedSize keep the size in
        // step with what is written.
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
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameReadyRequest mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // 10 is field 1 and 18 is field 2, both length-delimited. A later occurrence of either
            // replaces the earlier value.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.roomId = input.readString();
                    break;
                }
                case 18: {
                    this.gameId = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameReadyRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameReadyRequest(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameReadyRequest parseFrom(
            CodedInputByteBufferNano input) {
        return new ImGameRoomManage$MultiPlayerGameReadyRequest().mergeFrom(input);
    }
}
