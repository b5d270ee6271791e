package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields of its own. Any content on the wire is skipped on parse.
 */
public final class ImGameNotification$NotificationStatusRequest extends MessageNano {
    private static volatile ImGameNotification$NotificationStatusRequest[] _emptyArray;

    public static ImGameNotification$NotificationStatusRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationStatusRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationStatusRequest() {
        clear();
    }

    public ImGameNotification$NotificationStatusRequest clear() {
        cachedSize = -1;
        return this;
    }

    /**
     * Consumes and discards every field until tag 0 or until parseUnknownField returns false.
     */
    public ImGameNotification$NotificationStatusRequest mergeFrom(CodedInputByteBufferNano input) {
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

    public static ImGameNotification$NotificationStatusRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationStatusRequest(), data);
    }

    public static ImGameNotification$NotificationStatusRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationStatusRequest().mergeFrom(input);
    }
}
