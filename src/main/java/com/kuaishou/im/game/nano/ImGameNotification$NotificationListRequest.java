package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single int64 offset in field 1, tag 8.
 */
public final class ImGameNotification$NotificationListRequest extends MessageNano {
    private static volatile ImGameNotification$NotificationListRequest[] _emptyArray;
    public long offset;

    public static ImGameNotification$NotificationListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationListRequest() {
        clear();
    }

    public ImGameNotification$NotificationListRequest clear() {
        offset = 0L;
        cachedSize = -1;
        return this;
    }

    /**
     * Offset 0 is the default and is not written. A reader sees 0 whether it was sent or not.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (offset != 0L) {
            output.writeInt64(1, offset);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: offset 1 costs 2 bytes, the tag plus one value byte. A negative offset takes 10
        // value bytes.
        if (offset != 0L) {
            return size + CodedOutputByteBufferNano.computeInt64Size(1, offset);
        }
        return size;
    }

    public ImGameNotification$NotificationListRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // If field 1 appears more than once, the last value wins.
                offset = input.readInt64();
            }
        }
    }

    public static ImGameNotification$NotificationListRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationListRequest(), data);
    }

    public static ImGameNotification$NotificationListRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationListRequest().mergeFrom(input);
    }
}
