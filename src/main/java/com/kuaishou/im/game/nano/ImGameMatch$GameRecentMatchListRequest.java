package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for recently matched players, with limitNum as int32 field 1.
 */
public final class ImGameMatch$GameRecentMatchListRequest extends
        MessageNano {
    private static volatile ImGameMatch$GameRecentMatchListRequest[] _emptyArray;

    public int limitNum;

    public static ImGameMatch$GameRecentMatchListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameRecentMatchListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameRecentMatchListRequest() {
        clear();
    }

    public ImGameMatch$GameRecentMatchListRequest clear() {
        limitNum = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Zero is not written, so zero and unset look the same to the reader.
        if (this.limitNum != 0) {
            output.writeInt32(1, this.limitNum);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A positive value under 128 costs 2 bytes, the tag plus one. A negative int32 is
        // sign-extended to a 10-byte varint, 11 bytes in all.
        if (this.limitNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.limitNum);
        }
        return size;
    }

    @Override
    public ImGameMatch$GameRecentMatchListRequest mergeFrom(
            CodedInputByteBufferNano input) {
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
                // Tag 8 is field 1 with varint wire type.
                case 8: {
                    this.limitNum = input.readInt32();
                    break;
                }
            }
        }
    }

    public static ImGameMatch$GameRecentMatchListRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameRecentMatchListRequest(), data);
    }

    public static ImGameMatch$GameRecentMatchListRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameRecentMatchListRequest().mergeFrom(input);
    }
}
