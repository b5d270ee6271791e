package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * All six fields are scalars written only when non-zero. A zero value and a missing field are
 * indistinguishable after parsing.
 */
public final class ImMessage$SendMessageResponse extends MessageNano {
    private static volatile ImMessage$SendMessageResponse[] _emptyArray;
    public long clientSeqId;
    public long messageTimestamp;
    public long seqId;
    public int sessionAccountType;
    public int sessionCategoryId;
    public int sessionPriority;

    public static ImMessage$SendMessageResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$SendMessageResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$SendMessageResponse() {
        clear();
    }

    public ImMessage$SendMessageResponse clear() {
        this.clientSeqId = 0L;
        this.messageTimestamp = 0L;
        this.seqId = 0L;
        this.sessionAccountType = 0;
        this.sessionPriority = 0;
        this.sessionCategoryId = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields go out in field-number order: clientSeqId 1, messageTimestamp 2, seqId 3,
     * sessionAccountType 4, sessionPriority 5, sessionCategoryId 6. This differs from the
     * declaration order above.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientSeqId != 0) {
            output.writeInt64(1, this.clientSeqId);
        }
        if (this.messageTimestamp != 0) {
            output.writeInt64(2, this.messageTimestamp);
        }
        if (this.seqId != 0) {
            output.writeInt64(3, this.seqId);
        }
        if (this.sessionAccountType != 0) {
            // Negative int32 values are sign-extended and take ten bytes on the wire.
            output.writeInt32(4, this.sessionAccountType);
        }
        if (this.sessionPriority != 0) {
            output.writeInt32(5, this.sessionPriority);
        }
        if (this.sessionCategoryId != 0) {
            output.writeInt32(6, this.sessionCategoryId);
        }
        super.writeTo(output);
    }

    /**
     * Must apply exactly the conditions in writeTo. The base class caches the result in cachedSize
     * until clear resets it to -1.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientSeqId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.clientSeqId);
        }
        if (this.messageTimestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.messageTimestamp);
        }
        if (this.seqId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.seqId);
        }
        if (this.sessionAccountType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sessionAccountType);
        }
        if (this.sessionPriority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.sessionPriority);
        }
        if (this.sessionCategoryId != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.sessionCategoryId);
        }
        return size;
    }

    /**
     * A varint field n has tag 8n. So 40 is field 5, sessionPriority, and 48 is field 6,
     * sessionCategoryId. A repeated value overwrites the earlier one.
     */
    @Override
    public ImMessage$SendMessageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 8:
                        this.clientSeqId = input.readInt64();
                        break;
                    case 16:
                        this.messageTimestamp = input.readInt64();
                        break;
                    case 24:
                        this.seqId = input.readInt64();
                        break;
                    case 32:
                        this.sessionAccountType = input.readInt32();
                        break;
                    case 40:
                        this.sessionPriority = input.readInt32();
                        break;
                    case 48:
                        this.sessionCategoryId = input.readInt32();
                        break;
                    default:
                        // Unknown tags are skipped. A false result means an end-group tag, which
                        // ends parsing.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException.
     */
    public static ImMessage$SendMessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImMessage$SendMessageResponse) MessageNano.mergeFrom(new ImMessage$SendMessageResponse(), data);
    }

    public static ImMessage$SendMessageResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessage$SendMessageResponse().mergeFrom(input);
    }
}
