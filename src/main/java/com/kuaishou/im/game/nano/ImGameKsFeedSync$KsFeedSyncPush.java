package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * syncMsg is field 1 (string, tag 10) and pushTime is field 2 (int64 varint, tag 16).
 */
public final class ImGameKsFeedSync$KsFeedSyncPush extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedSyncPush[] _emptyArray;
    public long pushTime;
    public String syncMsg;

    public ImGameKsFeedSync$KsFeedSyncPush() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedSyncPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedSyncPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedSyncPush clear() {
        this.syncMsg = "";
        this.pushTime = 0L;
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.syncMsg.equals("")) {
            output.writeString(1, this.syncMsg);
        }
        long time = this.pushTime;
        // 0 is the default and is not written, so after parsing a pushTime of 0 cannot be told
        // apart from an absent one.
        if (time != 0) {
            output.writeInt64(2, time);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.syncMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.syncMsg);
        }
        long time = this.pushTime;
        if (time != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, time);
        }
        return size;
    }

    @Override
    public ImGameKsFeedSync$KsFeedSyncPush mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.syncMsg = input.readString();
            } else if (tag == 16) {
                this.pushTime = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // Unknown tags are skipped. A false return ends parsing with the fields read so
                // far.
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedSyncPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedSyncPush(), data);
    }

    public static ImGameKsFeedSync$KsFeedSyncPush parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedSyncPush().mergeFrom(input);
    }
}
