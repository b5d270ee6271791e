package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire form of a remove-session request: targetId is field 1 (int64), chatTargetType is field 2,
 * categoryId is field 3 and strTargetId is field 4 (string). Zero numbers and an empty strTargetId
 * are not written.
 */
public final class ImMessage$SessionRemoveRequest extends MessageNano {
    private static volatile ImMessage$SessionRemoveRequest[] _emptyArray;
    public int categoryId;
    public int chatTargetType;
    public String strTargetId;
    public long targetId;

    public static ImMessage$SessionRemoveRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$SessionRemoveRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$SessionRemoveRequest() {
        clear();
    }

    public ImMessage$SessionRemoveRequest clear() {
        this.targetId = 0L;
        this.chatTargetType = 0;
        this.categoryId = 0;
        // strTargetId must not be null, because writeTo and computeSerializedSize call equals on
        // it.
        this.strTargetId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long target = this.targetId;
        // A negative targetId costs a full 10-byte varint. By contrast, 300 takes 3 bytes: one tag
        // byte and two value bytes.
        if (target != 0) {
            output.writeInt64(1, target);
        }
        int targetType = this.chatTargetType;
        if (targetType != 0) {
            output.writeInt32(2, targetType);
        }
        int category = this.categoryId;
        if (category != 0) {
            output.writeInt32(3, category);
        }
        if (!this.strTargetId.equals("")) {
            output.writeString(4, this.strTargetId);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long target = this.targetId;
        if (target != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, target);
        }
        int targetType = this.chatTargetType;
        if (targetType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, targetType);
        }
        int category = this.categoryId;
        if (category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, category);
        }
        // Same conditions as writeTo, in the same field order.
        return !this.strTargetId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.strTargetId) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessage$SessionRemoveRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            // 8, 16 and 24 are fields 1 to 3 as varints, and 34 is field 4 length-delimited.
            if (readTag != 8) {
                if (readTag == 16) {
                    this.chatTargetType = input.readInt32();
                } else if (readTag != 24) {
                    if (readTag != 34) {
                        if (!WireFormatNano.parseUnknownField(input, readTag)) {
                            return this;
                        }
                    } else {
                        this.strTargetId = input.readString();
                    }
                } else {
                    this.categoryId = input.readInt32();
                }
            } else {
                this.targetId = input.readInt64();
            }
        }
    }

    public static ImMessage$SessionRemoveRequest parseFrom(byte[] data) {
        return (ImMessage$SessionRemoveRequest) MessageNano.mergeFrom(new ImMessage$SessionRemoveRequest(), data);
    }

    public static ImMessage$SessionRemoveRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImMessage$SessionRemoveRequest().mergeFrom(input);
    }
}
