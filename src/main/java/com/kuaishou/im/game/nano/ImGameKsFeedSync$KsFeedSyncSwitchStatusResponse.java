package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * autoSync (field 1) and hasSynced (field 2) are bools. countToSync (field 3) and countSyncSuccess
 * (field 4) are int32. All four use varint encoding.
 */
public final class ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse[] _emptyArray;
    public boolean autoSync;
    public int countSyncSuccess;
    public int countToSync;
    public boolean hasSynced;

    public ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse clear() {
        this.autoSync = false;
        this.hasSynced = false;
        this.countToSync = 0;
        this.countSyncSuccess = 0;
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.autoSync) {
            output.writeBool(1, this.autoSync);
        }
        if (this.hasSynced) {
            output.writeBool(2, this.hasSynced);
        }
        int toSync = this.countToSync;
        // A count of 0 is not written. A negative int32 takes 10 bytes on the wire because it is
        // sign-extended to 64 bits.
        if (toSync != 0) {
            output.writeInt32(3, toSync);
        }
        int syncSuccess = this.countSyncSuccess;
        if (syncSuccess != 0) {
            output.writeInt32(4, syncSuccess);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.autoSync) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.autoSync);
        }
        if (this.hasSynced) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasSynced);
        }
        int toSync = this.countToSync;
        if (toSync != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, toSync);
        }
        int syncSuccess = this.countSyncSuccess;
        // This mirrors writeTo: each field is counted only when it is non-default.
        if (syncSuccess != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, syncSuccess);
        }
        return size;
    }

    @Override
    public ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type. The continue goes
            // back to read the next tag.
            switch (tag) {
                case 8:
                    this.autoSync = input.readBool();
                    continue;
                case 16:
                    this.hasSynced = input.readBool();
                    continue;
                case 24:
                    this.countToSync = input.readInt32();
                    continue;
                case 32:
                    this.countSyncSuccess = input.readInt32();
                    continue;
                default:
                    // Any other tag is skipped. A false return ends parsing with the fields read
                    // so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse(), data);
    }

    public static ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedSyncSwitchStatusResponse().mergeFrom(input);
    }
}
