package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields of its own. Any content on the wire is skipped on parse.
 */
public final class ImGameNotification$NotificationSendTestResponse extends MessageNano {
    private static volatile ImGameNotification$NotificationSendTestResponse[] _emptyArray;

    public static ImGameNotification$NotificationSendTestResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationSendTestResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationSendTestResponse() {
        clear();
    }

    public ImGameNotification$NotificationSendTestResponse clear() {
        cachedSize = -1;
        return this;
    }

    /**
     * Consumes and discards every field until tag 0 or until parseUnknownField returns false.
     */
    public ImGameNotification$NotificationSendTestResponse mergeFrom(CodedInputByteBufferNano input) {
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

    /**
     * Always parses into a fresh instance, so the result carries no state.
     */
    public static ImGameNotification$NotificationSendTestResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationSendTestResponse(), data);
    }

    public static ImGameNotification$NotificationSendTestResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationSendTestResponse().mergeFrom(input);
    }
}
