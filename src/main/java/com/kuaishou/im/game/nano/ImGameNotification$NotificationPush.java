package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields 1 to 6 are headUrl, description, unreadCount, notification, pushTime and hasUnread. They
 * match NotificationStatusResponse up to field 4 only. There hasUnread is field 5, so a status
 * response with hasUnread true, parsed as a push, sets pushTime to 1 and leaves hasUnread false.
 */
public final class ImGameNotification$NotificationPush extends MessageNano {
    private static volatile ImGameNotification$NotificationPush[] _emptyArray;
    public boolean hasUnread;
    public ImGameNotification$Notification notification;
    public int unreadCount;
    public String description;
    public String headUrl;
    public long pushTime;

    public static ImGameNotification$NotificationPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationPush[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * headUrl and description must stay non-null. writeTo calls equals on them and would throw
     * NullPointerException.
     */
    public ImGameNotification$NotificationPush clear() {
        headUrl = "";
        description = "";
        unreadCount = 0;
        notification = null;
        pushTime = 0L;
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
        if (pushTime != 0L) {
            output.writeInt64(5, pushTime);
        }
        if (hasUnread) {
            output.writeBool(6, hasUnread);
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
        if (pushTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, pushTime);
        }
        if (hasUnread) {
            return size + CodedOutputByteBufferNano.computeBoolSize(6, hasUnread);
        }
        return size;
    }

    public ImGameNotification$NotificationPush mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10 and 18 are the strings, 24 is unreadCount, 34 is notification
            // (length-delimited), 40 is pushTime and 48 is hasUnread.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (tag != 34) {
                            if (tag != 40) {
                                if (tag != 48) {
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    hasUnread = input.readBool();
                                }
                            } else {
                                pushTime = input.readInt64();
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

    public static ImGameNotification$NotificationPush parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationPush(), data);
    }

    public static ImGameNotification$NotificationPush parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationPush().mergeFrom(input);
    }

    /**
     * Calls clear() so the strings start as "" rather than null, which writeTo depends on.
     */
    public ImGameNotification$NotificationPush() {
        clear();
    }
}
