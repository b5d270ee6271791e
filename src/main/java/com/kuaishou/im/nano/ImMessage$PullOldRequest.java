package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request message. Each field is written only when it differs from its default, so a default value
 * and an absent field read back the same.
 */
public final class ImMessage$PullOldRequest extends MessageNano {
    private static volatile ImMessage$PullOldRequest[] _emptyArray;
    public int count;
    public long maxSeq;
    public long minSeq;
    public String strTargetId;
    public ImBasic$User target;
    public long targetId;

    /**
     * Creates one shared zero-length array on first use. The volatile field and the second null
     * check under the lock stop concurrent callers from seeing a half-built array.
     */
    public static ImMessage$PullOldRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$PullOldRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$PullOldRequest() {
        clear();
    }

    public ImMessage$PullOldRequest clear() {
        this.target = null;
        this.minSeq = 0L;
        this.maxSeq = 0L;
        this.count = 0;
        this.targetId = 0L;
        this.strTargetId = "";
        // Setting cachedSize to -1 makes the next size query recompute after the reset.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.target != null) {
            output.writeMessage(1, this.target);
        }
        // A minSeq, maxSeq or targetId of 0 is skipped, so 0 cannot be sent as an explicit value.
        if (this.minSeq != 0) {
            output.writeInt64(2, this.minSeq);
        }
        if (this.maxSeq != 0) {
            output.writeInt64(3, this.maxSeq);
        }
        // A negative count is sign-extended and takes ten bytes on the wire.
        if (this.count != 0) {
            output.writeInt32(4, this.count);
        }
        if (this.targetId != 0) {
            output.writeInt64(5, this.targetId);
        }
        // strTargetId must be non-null here because equals is called on it. An empty string is
        // skipped rather than written.
        if (!this.strTargetId.equals("")) {
            output.writeString(6, this.strTargetId);
        }
        super.writeTo(output);
    }

    /**
     * Must test the same conditions as writeTo, or the length prefix an enclosing message writes
     * will not match the bytes written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.target != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
        }
        if (this.minSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.minSeq);
        }
        if (this.maxSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.maxSeq);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
        }
        if (this.targetId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.targetId);
        }
        if (this.strTargetId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(6, this.strTargetId);
    }

    /**
     * A tag is the field number times eight plus the wire type. So 10 is field 1 length-delimited,
     * 16 is field 2 varint, and 50 is field 6 length-delimited. Tag 0 marks end of input.
     */
    @Override
    public ImMessage$PullOldRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        // A repeated target field merges into the existing User instead of
                        // replacing it.
                        if (this.target == null) {
                            this.target = new ImBasic$User();
                        }
                        input.readMessage(this.target);
                        break;
                    case 16:
                        this.minSeq = input.readInt64();
                        break;
                    case 24:
                        this.maxSeq = input.readInt64();
                        break;
                    case 32:
                        this.count = input.readInt32();
                        break;
                    case 40:
                        this.targetId = input.readInt64();
                        break;
                    case 50:
                        this.strTargetId = input.readString();
                        break;
                    default:
                        // Unknown fields are skipped. A false result means an end-group tag, which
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

    public static ImMessage$PullOldRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImMessage$PullOldRequest) MessageNano.mergeFrom(new ImMessage$PullOldRequest(), data);
    }

    public static ImMessage$PullOldRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessage$PullOldRequest().mergeFrom(input);
    }
}
