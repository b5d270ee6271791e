package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields 1 to 5 are headUrl, description, unreadCount, notification and hasUnread. hasUnread is
 * field 5 here but field 6 in NotificationPush, so the two encodings are not interchangeable.
 */
public final class ImGameNotification$NotificationStatusResponse extends MessageNano {
    private static volatile ImGameNotification$NotificationStatusResponse[] _emptyArray;
    public boolean hasUnread;
    public ImGameNotification$Notification notification;
    public int unreadCount;
    public String description;
    public String headUrl;

    public static ImGameNotification$NotificationStatusResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationStatusResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationStatusResponse() {
        clear();
    }

    /**
     * headUrl and description must stay non-null. writeTo and computeSerializedSize call equals on
     * them.
     */
    public ImGameNotification$NotificationStatusResponse clear() {
        headUrl = "";
        description = "";
        unreadCount = 0;
        notification = null;
        hasUnread = false;
        cachedSize = -1;
        return this;
    }

    /**
     * Empty strings, 0, null and false are omitted. Readers restore the same defaults.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!headUrl.equals("")) {
            output.writeString(1, headUrl);
        }
        if (!description.equals("")) {
            output.writeString(2, description);
        }
        if (unreadCount != 0) {
            output.writeInt32(3, unreadCount);
        }
        if (notification != null) {
            output.writeMessage(4, notification);
        }
        if (hasUnread) {
            output.writeBool(5, hasUnread);
        }
        super.writeTo(output);
    }

    /**
     * Must test the same conditions as writeTo, or the cached size will disagree with the output.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!headUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, headUrl);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, description);
        }
        if (unreadCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, unreadCount);
        }
        if (notification != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, notification);
        }
        if (hasUnread) {
            return size + CodedOutputByteBufferNano.computeBoolSize(5, hasUnread);
        }
        return size;
    }

    /**
     * Tags 10 and 18 are the strings, 24 is unreadCount, 34 is notification and 40 is hasUnread.
     */
    public ImGameNotification$NotificationStatusResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (tag != 34) {
                            if (tag != 40) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                hasUnread = input.readBool();
                            }
                        } else {
                            // A repeated field 4 merges into the existing notification instead of
                            // replacing it.
                            if (notification == null) {
                                notification = new ImGameNotification$Notification();
                            }
                            input.readMessage(notification);
                        }
                    } else {
                        unreadCount = input.readInt32();
                    }
                } else {
                    description = input.readString();
                }
            } else {
                headUrl = input.readString();
            }
        }
    }

    public static ImGameNotification$NotificationStatusResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationStatusResponse(), data);
    }

    public static ImGameNotification$NotificationStatusResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationStatusResponse().mergeFrom(input);
    }
}
