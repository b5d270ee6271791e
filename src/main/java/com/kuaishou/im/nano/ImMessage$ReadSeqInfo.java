package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Pairs a chat target with a read sequence number. A readSeq of 0 is not written, so it reads back
 * as 0 whether it was sent or not.
 */
public final class ImMessage$ReadSeqInfo extends MessageNano {
    private static volatile ImMessage$ReadSeqInfo[] _emptyArray;
    public ImMessage$ChatTarget chatTarget;
    public long readSeq;

    public static ImMessage$ReadSeqInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$ReadSeqInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$ReadSeqInfo() {
        clear();
    }

    public ImMessage$ReadSeqInfo clear() {
        this.chatTarget = null;
        this.readSeq = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatTarget != null) {
            output.writeMessage(1, this.chatTarget);
        }
        if (this.readSeq != 0) {
            output.writeInt64(2, this.readSeq);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors the conditions in writeTo. Any mismatch breaks the length prefix an enclosing
     * message writes.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatTarget != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
        }
        if (this.readSeq != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.readSeq);
        }
        return size;
    }

    @Override
    public ImMessage$ReadSeqInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        // A second chatTarget field merges into the existing object. Fields it
                        // leaves out keep their earlier values.
                        if (this.chatTarget == null) {
                            this.chatTarget = new ImMessage$ChatTarget();
                        }
                        input.readMessage(this.chatTarget);
                        break;
                    case 16:
                        this.readSeq = input.readInt64();
                        break;
                    default:
                        // Unknown tags are skipped. A false result stops parsing at an end-group
                        // tag.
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
    public static ImMessage$ReadSeqInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImMessage$ReadSeqInfo) MessageNano.mergeFrom(new ImMessage$ReadSeqInfo(), data);
    }

    public static ImMessage$ReadSeqInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImMessage$ReadSeqInfo().mergeFrom(input);
    }
}
