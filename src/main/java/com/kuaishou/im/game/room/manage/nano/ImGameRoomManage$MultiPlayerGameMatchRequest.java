package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with two string fields. An empty string is treated as absent and is never serialized.
 */
public final class ImGameRoomManage$MultiPlayerGameMatchRequest extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameMatchRequest[] _emptyArray;
    public String gameId;
    public String clientSeq;

    public static ImGameRoomManage$MultiPlayerGameMatchRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameMatchRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameMatchRequest() {
        clear();
    }

    /**
     * Both strings are set to "" rather than null, because writeTo calls equals on them.
     */
    public ImGameRoomManage$MultiPlayerGameMatchRequest clear() {
        gameId = "";
        clientSeq = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        // Must skip under the same condition as computeSerializedSize, or the declared length will
        // be wrong.
        if (!this.clientSeq.equals("")) {
            output.writeString(2, this.clientSeq);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.clientSeq.equals("")) {
            // For example, clientSeq "7" adds 3 bytes: tag, length and one data byte.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameMatchRequest mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // 10 and 18 are fields 1 and 2, both length-delimited. Tag 0 marks the end of input,
            // and any other tag is skipped.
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
                    this.gameId = input.readString();
                    break;
                }
                case 18: {
                    this.clientSeq = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameMatchRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameMatchRequest(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameMatchRequest parseFrom(
            CodedInputByteBufferNano input) {
        return new ImGameRoomManage$MultiPlayerGameMatchRequest().mergeFrom(input);
    }
}
