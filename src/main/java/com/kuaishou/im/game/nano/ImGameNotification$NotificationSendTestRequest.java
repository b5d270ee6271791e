package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries one Notification as field 1, tag 10.
 */
public final class ImGameNotification$NotificationSendTestRequest extends MessageNano {
    private static volatile ImGameNotification$NotificationSendTestRequest[] _emptyArray;
    public ImGameNotification$Notification notification;

    public static ImGameNotification$NotificationSendTestRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationSendTestRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationSendTestRequest() {
        clear();
    }

    public ImGameNotification$NotificationSendTestRequest clear() {
        notification = null;
        cachedSize = -1;
        return this;
    }

    /**
     * A null notification writes nothing, so the whole message encodes to zero bytes.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (notification != null) {
            output.writeMessage(1, notification);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same null test as writeTo, so the cached size matches.
        if (notification != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, notification);
        }
        return size;
    }

    public ImGameNotification$NotificationSendTestRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated field 1 merges into the same Notification. Its later scalars win, and
                // its users merge into the earlier ones.
                if (notification == null) {
                    notification = new ImGameNotification$Notification();
                }
                input.readMessage(notification);
            }
        }
    }

    public static ImGameNotification$NotificationSendTestRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationSendTestRequest(), data);
    }

    public static ImGameNotification$NotificationSendTestRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationSendTestRequest().mergeFrom(input);
    }
}
