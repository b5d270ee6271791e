package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with roomId as field 1 and gameId as field 2, the reverse of the cancel-match request's
 * numbering. Neither may be null, since both are compared with equals before writing.
 */
public final class ImGameRoomManage$MultiPlayerGameCancelReadyRequest extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameCancelReadyRequest[] _emptyArray;
    public String gameId;
    public String roomId;

    /**
     * Shared zero-length array, created once. Volatile plus the locked second check keep
     * concurrent callers from seeing a partly built value.
     */
    public static ImGameRoomManage$MultiPlayerGameCancelReadyRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameCancelReadyRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameCancelReadyRequest() {
        clear();
    }

    public ImGameRoomManage$MultiPlayerGameCancelReadyRequest clear() {
        this.roomId = "";
        this.gameId = "";
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings are omitted as the proto3 default, so the reader falls back to "".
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
        // This has to match the skip conditions in writeTo. A 4-character roomId costs 1 tag byte,
        // 1 length byte and 4 data bytes, 6 in all.
        if (!this.gameId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameCancelReadyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is (1 << 3) | 2, roomId; 18 is (2 << 3) | 2, gameId. A repeated field overwrites
            // the earlier value.
            if (tag != 10) {
                if (tag != 18) {
                    // Unknown fields are skipped; false signals an end-group tag and stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.gameId = input.readString();
                }
            } else {
                this.roomId = input.readString();
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameCancelReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameCancelReadyRequest(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameCancelReadyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameRoomManage$MultiPlayerGameCancelReadyRequest().mergeFrom(input);
    }
}
