package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two int64 fields: maxSeq is field 1 (tag 8) and minSeq is field 2 (tag 16).
 */
public final class ImGameNotification$NotificationPlaceHolderMsg extends MessageNano {
    private static volatile ImGameNotification$NotificationPlaceHolderMsg[] _emptyArray;
    public long maxSeq;
    public long minSeq;

    public static ImGameNotification$NotificationPlaceHolderMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationPlaceHolderMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationPlaceHolderMsg() {
        clear();
    }

    /**
     * Both values return to 0, and cachedSize is dropped so the size is recomputed.
     */
    public ImGameNotification$NotificationPlaceHolderMsg clear() {
        maxSeq = 0L;
        minSeq = 0L;
        cachedSize = -1;
        return this;
    }

    /**
     * Zero values are omitted, so a bound of 0 and a missing bound read back the same.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (maxSeq != 0L) {
            output.writeInt64(1, maxSeq);
        }
        if (minSeq != 0L) {
            output.writeInt64(2, minSeq);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each set value costs one tag byte plus its varint. Example: maxSeq 300 adds 1 + 2 = 3
        // bytes.
        if (maxSeq != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, maxSeq);
        }
        if (minSeq != 0L) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, minSeq);
        }
        return size;
    }

    /**
     * Fields may arrive in any order. Each is stored as read, with the last occurrence winning.
     */
    public ImGameNotification$NotificationPlaceHolderMsg mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    minSeq = input.readInt64();
                }
            } else {
                maxSeq = input.readInt64();
            }
        }
    }

    public static ImGameNotification$NotificationPlaceHolderMsg parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationPlaceHolderMsg(), data);
    }

    public static ImGameNotification$NotificationPlaceHolderMsg parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationPlaceHolderMsg().mergeFrom(input);
    }
}
