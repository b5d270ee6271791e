package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with two proto3 string fields, gameId as field 1 and clientSeq as field 2. Neither may
 * be null, because writeTo and computeSerializedSize call equals on both.
 */
public final class ImGameRoomManage$MultiPlayerGameCancelMatchRequest extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameCancelMatchRequest[] _emptyArray;
    public String clientSeq;
    public String gameId;

    /**
     * Hands out one shared zero-length array. The volatile field and the second null check under
     * the lock make sure concurrent callers see a fully built array.
     */
    public static ImGameRoomManage$MultiPlayerGameCancelMatchRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameCancelMatchRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameCancelMatchRequest() {
        clear();
    }

    public ImGameRoomManage$MultiPlayerGameCancelMatchRequest clear() {
        this.gameId = "";
        this.clientSeq = "";
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are the proto3 default and are left out, so a reader keeps the "" set by
        // clear().
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.clientSeq.equals("")) {
            output.writeString(2, this.clientSeq);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            // This must skip exactly the fields writeTo skips. For gameId "abc" it adds 1 tag
            // byte, 1 length byte and 3 data bytes, 5 in all.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.clientSeq.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameCancelMatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left by 3, ORed with the wire type. So 10 is field
            // 1 and 18 is field 2, both length-delimited; if a field repeats, the last value wins.
            if (tag != 10) {
                if (tag != 18) {
                    // Unknown fields are skipped, not stored. A false result means an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.clientSeq = input.readString();
                }
            } else {
                this.gameId = input.readString();
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameCancelMatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameCancelMatchRequest(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameCancelMatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameRoomManage$MultiPlayerGameCancelMatchRequest().mergeFrom(input);
    }
}
