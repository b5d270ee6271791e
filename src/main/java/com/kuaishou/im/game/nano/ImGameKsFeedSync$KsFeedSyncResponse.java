package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds a single field 1, firstSync (bool, tag 8). false is the default and is not written, so an
 * empty payload parses as firstSync false.
 */
public final class ImGameKsFeedSync$KsFeedSyncResponse extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedSyncResponse[] _emptyArray;
    public boolean firstSync;

    public ImGameKsFeedSync$KsFeedSyncResponse() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedSyncResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedSyncResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedSyncResponse clear() {
        this.firstSync = false;
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.firstSync) {
            output.writeBool(1, this.firstSync);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The bool is counted only when writeTo would write it, which keeps the size and the bytes
        // equal.
        if (this.firstSync) {
            return size + CodedOutputByteBufferNano.computeBoolSize(1, this.firstSync);
        }
        return size;
    }

    @Override
    public ImGameKsFeedSync$KsFeedSyncResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.firstSync = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // Unknown tags are skipped. A false return stops parsing.
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedSyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedSyncResponse(), data);
    }

    public static ImGameKsFeedSync$KsFeedSyncResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedSyncResponse().mergeFrom(input);
    }
}
