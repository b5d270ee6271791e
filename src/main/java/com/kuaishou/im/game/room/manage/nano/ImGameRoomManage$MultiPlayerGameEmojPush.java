package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Push with roomId (field 1, string), emoj (field 2, int32) and from (field 3, nested user
 * message). roomId must not be null; from may be null and is then not written.
 */
public final class ImGameRoomManage$MultiPlayerGameEmojPush extends MessageNano {
    private static volatile ImGameRoomManage$MultiPlayerGameEmojPush[] _emptyArray;
    public int emoj;
    public ImBasic$User from;
    public String roomId;

    /**
     * Shared zero-length array, created once. The volatile field and the locked recheck stop a
     * half-built array from being seen.
     */
    public static ImGameRoomManage$MultiPlayerGameEmojPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameRoomManage$MultiPlayerGameEmojPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameRoomManage$MultiPlayerGameEmojPush() {
        clear();
    }

    public ImGameRoomManage$MultiPlayerGameEmojPush clear() {
        this.roomId = "";
        this.emoj = 0;
        this.from = null;
        // -1 marks the cached size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        // 0 is the default and is omitted. emoj = 5 costs 1 tag byte plus 1 value byte, while a
        // negative value takes a 10-byte varint.
        if (this.emoj != 0) {
            output.writeInt32(2, this.emoj);
        }
        if (this.from != null) {
            output.writeMessage(3, this.from);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (this.emoj != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.emoj);
        }
        // This must follow the same null check as writeTo. A message field counts its tag, its
        // length prefix and its body.
        if (this.from != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.from);
        }
        return size;
    }

    @Override
    public ImGameRoomManage$MultiPlayerGameEmojPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are field number << 3 | wire type: 10 is field 1 length-delimited, 16 is field
            // 2 varint, 26 is field 3 length-delimited.
            if (tag != 10) {
                if (tag != 16) {
                    if (tag != 26) {
                        // Unknown fields are skipped; false means an end-group tag and ends
                        // parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // When field 3 arrives more than once, it merges into the existing user
                        // instead of replacing it.
                        if (this.from == null) {
                            this.from = new ImBasic$User();
                        }
                        input.readMessage(this.from);
                    }
                } else {
                    this.emoj = input.readInt32();
                }
            } else {
                this.roomId = input.readString();
            }
        }
    }

    public static ImGameRoomManage$MultiPlayerGameEmojPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameEmojPush(), data);
    }

    public static ImGameRoomManage$MultiPlayerGameEmojPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameRoomManage$MultiPlayerGameEmojPush().mergeFrom(input);
    }
}
