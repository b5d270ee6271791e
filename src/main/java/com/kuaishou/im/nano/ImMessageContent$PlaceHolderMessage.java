package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries two sequence numbers, minSeq in field 1 and maxSeq in field 2. No ordering between them
 * is checked here.
 */
public final class ImMessageContent$PlaceHolderMessage extends MessageNano {
    private static volatile ImMessageContent$PlaceHolderMessage[] _emptyArray;
    public long maxSeq;
    public long minSeq;

    public static ImMessageContent$PlaceHolderMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessageContent$PlaceHolderMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessageContent$PlaceHolderMessage() {
        clear();
    }

    /**
     * Both values reset to 0, which is also what an absent field reads back as.
     */
    public ImMessageContent$PlaceHolderMessage clear() {
        this.minSeq = 0;
        this.maxSeq = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // 0 is not written, so a minSeq of 0 and a missing minSeq parse the same. A minSeq of 1
        // encodes as tag byte 8 followed by 1, which is two bytes.
        if (this.minSeq != 0) {
            output.writeInt64(1, this.minSeq);
        }
        if (this.maxSeq != 0) {
            output.writeInt64(2, this.maxSeq);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.minSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.minSeq);
        }
        if (this.maxSeq != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.maxSeq);
        }
        return size;
    }

    @Override
    public ImMessageContent$PlaceHolderMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 8 and 16 are fields 1 and 2 with wire type 0 (varint). A field seen twice keeps
                // its later value.
                if (tag != 8) {
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.maxSeq = input.readInt64();
                    }
                } else {
                    this.minSeq = input.readInt64();
                }
            } else {
                return this;
            }
        }
    }

    public static ImMessageContent$PlaceHolderMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessageContent$PlaceHolderMessage(), data);
    }

    public static ImMessageContent$PlaceHolderMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessageContent$PlaceHolderMessage().mergeFrom(input);
    }
}
