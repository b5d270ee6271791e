package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The constants name values for remindType. Any int32 read from the wire is stored as is,
 * including values outside those three.
 */
public final class ImMessage$RemindBody extends MessageNano {
    public static final int AT_ALL = 1;
    public static final int AT_USER = 2;
    private static volatile ImMessage$RemindBody[] _emptyArray;
    public static final int UNKNOWN = 0;
    public int length;
    public int remindType;
    public long seqId;
    public int startIndex;
    public long targetId;
    public String userName;

    public static ImMessage$RemindBody[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$RemindBody[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$RemindBody() {
        clear();
    }

    public ImMessage$RemindBody clear() {
        this.remindType = 0;
        this.seqId = 0L;
        this.targetId = 0L;
        this.userName = "";
        this.startIndex = 0;
        this.length = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // UNKNOWN (0) is the default and is never written, so an absent remindType and UNKNOWN
        // read back the same.
        if (this.remindType != 0) {
            output.writeInt32(1, this.remindType);
        }
        if (this.seqId != 0) {
            output.writeInt64(2, this.seqId);
        }
        if (this.targetId != 0) {
            output.writeInt64(3, this.targetId);
        }
        // userName must be non-null because equals is called on it. An empty name is not written.
        if (!this.userName.equals("")) {
            output.writeString(4, this.userName);
        }
        // Negative startIndex or length values are sign-extended and take ten bytes each.
        if (this.startIndex != 0) {
            output.writeInt32(5, this.startIndex);
        }
        if (this.length != 0) {
            output.writeInt32(6, this.length);
        }
        super.writeTo(output);
    }

    /**
     * Uses the same conditions as writeTo. The last field returns early instead of falling
     * through, which gives the same total.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remindType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.remindType);
        }
        if (this.seqId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.seqId);
        }
        if (this.targetId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.targetId);
        }
        if (!this.userName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.userName);
        }
        if (this.startIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.startIndex);
        }
        if (this.length != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.length);
        }
        return size;
    }

    /**
     * Tags 8, 16, 24, 40 and 48 are varint fields 1, 2, 3, 5 and 6 (field number times eight). Tag
     * 34 is field 4, a length-delimited string. A later value for a field overwrites an earlier
     * one.
     */
    @Override
    public ImMessage$RemindBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 8:
                        this.remindType = input.readInt32();
                        break;
                    case 16:
                        this.seqId = input.readInt64();
                        break;
                    case 24:
                        this.targetId = input.readInt64();
                        break;
                    case 34:
                        this.userName = input.readString();
                        break;
                    case 40:
                        this.startIndex = input.readInt32();
                        break;
                    case 48:
                        this.length = input.readInt32();
                        break;
                    default:
                        // Unknown tags are skipped. A false result means an end-group tag, which
                        // ends this message.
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

    public static ImMessage$RemindBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImMessage$RemindBody) MessageNano.mergeFrom(new ImMessage$RemindBody(), data);
    }

    public static ImMessage$RemindBody parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessage$RemindBody().mergeFrom(input);
    }
}
