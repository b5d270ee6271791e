package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds a single field 1, autoSync (bool, tag 8). Only true goes on the wire, so an empty message
 * means false.
 */
public final class ImGameKsFeedSync$KsFeedSyncSwitchRequest extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedSyncSwitchRequest[] _emptyArray;
    public boolean autoSync;

    public ImGameKsFeedSync$KsFeedSyncSwitchRequest() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedSyncSwitchRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedSyncSwitchRequest clear() {
        this.autoSync = false;
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.autoSync) {
            output.writeBool(1, this.autoSync);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This counts the field under the same condition writeTo uses to write it.
        if (this.autoSync) {
            return size + CodedOutputByteBufferNano.computeBoolSize(1, this.autoSync);
        }
        return size;
    }

    @Override
    public ImGameKsFeedSync$KsFeedSyncSwitchRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type. Any other tag is skipped.
            if (tag == 8) {
                this.autoSync = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedSyncSwitchRequest(), data);
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedSyncSwitchRequest().mergeFrom(input);
    }
}
