package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields are nextOffset (1, tag 8), repeated notifications (2, tag 18) and separateTimeLine (3,
 * tag 24).
 */
public final class ImGameNotification$NotificationListResponse extends MessageNano {
    private static volatile ImGameNotification$NotificationListResponse[] _emptyArray;
    public long separateTimeLine;
    public ImGameNotification$Notification[] notifications;
    public long nextOffset;

    public static ImGameNotification$NotificationListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationListResponse() {
        clear();
    }

    /**
     * notifications starts as the shared empty array, not null, so the array can be looped over
     * without a null check.
     */
    public ImGameNotification$NotificationListResponse clear() {
        nextOffset = 0L;
        notifications = ImGameNotification$Notification.emptyArray();
        separateTimeLine = 0L;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (nextOffset != 0L) {
            output.writeInt64(1, nextOffset);
        }
        // Null slots are skipped rather than written as empty messages. The list read back is
        // shorter by that many entries.
        if (notifications != null && notifications.length > 0) {
            for (int i = 0; i < notifications.length; i++) {
                ImGameNotification$Notification element = notifications[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (separateTimeLine != 0L) {
            output.writeInt64(3, separateTimeLine);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (nextOffset != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, nextOffset);
        }
        // Skips null slots exactly as writeTo does, so the size matches the written bytes.
        if (notifications != null && notifications.length > 0) {
            for (int i = 0; i < notifications.length; i++) {
                ImGameNotification$Notification element = notifications[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (separateTimeLine != 0L) {
            return size + CodedOutputByteBufferNano.computeInt64Size(3, separateTimeLine);
        }
        return size;
    }

    public ImGameNotification$NotificationListResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        separateTimeLine = input.readInt64();
                    }
                } else {
                    // Counts the run of consecutive tag-18 entries and rewinds. New elements are
                    // appended after any already present.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.notifications == null ? 0 : this.notifications.length;
                    ImGameNotification$Notification[] newArray = new ImGameNotification$Notification[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.notifications, 0, newArray, 0, i);
                    }
                    // Each element gets a fresh Notification. All but the last are followed by
                    // consuming the repeated tag, which leaves the next field's tag to the outer
                    // loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameNotification$Notification();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImGameNotification$Notification();
                    input.readMessage(newArray[i]);
                    this.notifications = newArray;
                }
            } else {
                nextOffset = input.readInt64();
            }
        }
    }

    public static ImGameNotification$NotificationListResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationListResponse(), data);
    }

    public static ImGameNotification$NotificationListResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationListResponse().mergeFrom(input);
    }
}
