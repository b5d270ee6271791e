package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields of its own. writeTo is not overridden, so it serializes nothing beyond
 * what the base class writes.
 */
public final class ImGameNotification$NotificationDeleteResponse extends MessageNano {
    private static volatile ImGameNotification$NotificationDeleteResponse[] _emptyArray;

    public static ImGameNotification$NotificationDeleteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationDeleteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationDeleteResponse() {
        clear();
    }

    public ImGameNotification$NotificationDeleteResponse clear() {
        cachedSize = -1;
        return this;
    }

    /**
     * Consumes and discards every field until tag 0 or until parseUnknownField returns false.
     */
    public ImGameNotification$NotificationDeleteResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameNotification$NotificationDeleteResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationDeleteResponse(), data);
    }

    public static ImGameNotification$NotificationDeleteResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationDeleteResponse().mergeFrom(input);
    }
}
