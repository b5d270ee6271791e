package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with roomId (field 1, string) and emoj (field 2, int32). roomId must not be null, since
 * equals is called on it.
 */
public final class ImGameRoomManage$MultiPlayerGameEmojRequest extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameEmojRequest[] _emptyArray;
    public int emoj;
    public String roomId;

    /**
     * One shared zero-length array. Volatile plus the second check under the lock keep concurrent
     * first calls consistent.
     */
    public static ImGameRoomManage$MultiPlayerGameEmojRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameEmojRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameEmojRequest() {
        clear();
    }

    public ImGameRoomManage$MultiPlayerGameEmojRequest clear() {
        this.roomId = "";
        this.emoj = 0;
        // -1 marks the size cache as empty.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        // Zero is the proto3 default and is left out. A negative emoj is still written, as a
        // 10-byte varint.
        if (this.emoj != 0) {
            output.writeInt32(2, this.emoj);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        // This must mirror the writeTo conditions. emoj = 300 adds 1 tag byte and 2 varint bytes.
        if (this.emoj != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.emoj);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameEmojRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is (1 << 3) | 2 for roomId, 16 is (2 << 3) | 0 for emoj. A later occurrence
            // overwrites an earlier one.
            if (tag != 10) {
                if (tag != 16) {
                    // Unknown fields are skipped; false signals an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.emoj = input.readInt32();
                }
            } else {
                this.roomId = input.readString();
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameEmojRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameEmojRequest(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameEmojRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameRoomManage$MultiPlayerGameEmojRequest().mergeFrom(input);
    }
}
