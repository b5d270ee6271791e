package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request carrying a target and a list of seqId values. seqId is written unpacked but is parsed in
 * both packed and unpacked form.
 */
public final class ImMessage$MessageDeleteRequest extends MessageNano {
    private static volatile ImMessage$MessageDeleteRequest[] _emptyArray;
    public int chatTargetType;
    public long[] seqId;
    public String strTargetId;
    public long targetId;

    public static ImMessage$MessageDeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$MessageDeleteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$MessageDeleteRequest() {
        clear();
    }

    public ImMessage$MessageDeleteRequest clear() {
        this.targetId = 0;
        this.chatTargetType = 0;
        this.seqId = WireFormatNano.EMPTY_LONG_ARRAY;
        this.strTargetId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.targetId != 0) {
            codedOutputByteBufferNano.writeInt64(1, this.targetId);
        }
        if (this.chatTargetType != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.chatTargetType);
        }
        // One tag-24 varint (3 << 3 | 0) is written per value, not a packed block.
        if (this.seqId != null && this.seqId.length > 0) {
            for (int i = 0; i < this.seqId.length; i++) {
                codedOutputByteBufferNano.writeInt64(3, this.seqId[i]);
            }
        }
        if (!this.strTargetId.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.strTargetId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.targetId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.targetId);
        }
        if (this.chatTargetType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.chatTargetType);
        }
        if (this.seqId != null && this.seqId.length > 0) {
            int i = 0;
            for (int i2 = 0; i2 < this.seqId.length; i2++) {
                i += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.seqId[i2]);
            }
            // Each element's tag 24 fits in one byte, hence length * 1. Example: seqId {1, 300}
            // takes 1 + 2 value bytes plus 2 tag bytes, 5 in total.
            computeSerializedSize = (computeSerializedSize + i) + (this.seqId.length * 1);
        }
        if (!this.strTargetId.equals("")) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.strTargetId);
        }
        return computeSerializedSize;
    }

    @Override
    public ImMessage$MessageDeleteRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                if (readTag != 8) {
                    if (readTag != 16) {
                        if (readTag != 24) {
                            // Tag 26 (3 << 3 | 2) is the packed form: a byte length followed by
                            // varints.
                            if (readTag != 26) {
                                if (readTag != 34) {
                                    // Unknown tags are skipped. A false return (an end-group tag)
                                    // stops the parse.
                                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                        break;
                                    }
                                } else {
                                    this.strTargetId = codedInputByteBufferNano.readString();
                                }
                            } else {
                                // The first pass only counts values inside the pushed limit, then
                                // rewinds and reads them into an array of the right size. popLimit
                                // restores the outer limit afterwards. An empty packed block
                                // appends nothing.
                                int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                                int position = codedInputByteBufferNano.getPosition();
                                int i = 0;
                                while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                                    codedInputByteBufferNano.readInt64();
                                    i++;
                                }
                                codedInputByteBufferNano.rewindToPosition(position);
                                int length = this.seqId == null ? 0 : this.seqId.length;
                                long[] values = new long[(i + length)];
                                if (length != 0) {
                                    System.arraycopy(this.seqId, 0, values, 0, length);
                                }
                                while (length < values.length) {
                                    values[length] = codedInputByteBufferNano.readInt64();
                                    length++;
                                }
                                this.seqId = values;
                                codedInputByteBufferNano.popLimit(pushLimit);
                            }
                        } else {
                            // Unpacked form, tag 24. It uses the same count-then-read scheme as
                            // the repeated messages and appends to the existing values.
                            int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 24);
                            readTag = this.seqId == null ? 0 : this.seqId.length;
                            long[] values = new long[(repeatedFieldArrayLength + readTag)];
                            if (readTag != 0) {
                                System.arraycopy(this.seqId, 0, values, 0, readTag);
                            }
                            while (readTag < values.length - 1) {
                                values[readTag] = codedInputByteBufferNano.readInt64();
                                codedInputByteBufferNano.readTag();
                                readTag++;
                            }
                            values[readTag] = codedInputByteBufferNano.readInt64();
                            this.seqId = values;
                        }
                    } else {
                        this.chatTargetType = codedInputByteBufferNano.readInt32();
                    }
                } else {
                    this.targetId = codedInputByteBufferNano.readInt64();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImMessage$MessageDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessage$MessageDeleteRequest(), data);
    }

    public static ImMessage$MessageDeleteRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImMessage$MessageDeleteRequest().mergeFrom(codedInputByteBufferNano);
    }
}
