package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;
import java.util.Arrays;

/**
 * Message with fields 1 to 3 and 5 to 9. Nothing here reads or writes field 4, so a field 4 on the
 * wire is skipped like any unknown field. title must stay non-null: writeTo and
 * computeSerializedSize call title.equals and would throw NullPointerException.
 */
public final class ImGameNotification$Notification extends MessageNano {
    private static volatile ImGameNotification$Notification[] _emptyArray;
    public boolean sendOutApp;
    public long seqId;
    public int notificationType;
    public String title;
    public long createTime;
    public byte[] content;
    public ImBasic$User fromUser;
    public ImBasic$User toUser;

    /**
     * Shared zero-length array, created at most once under the library lock. The volatile field
     * and the second null check keep racing threads from each installing their own array.
     */
    public static ImGameNotification$Notification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$Notification[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$Notification() {
        clear();
    }

    /**
     * Resets every field to its default and sets cachedSize to -1, so the next size query
     * recomputes instead of reusing a stale value.
     */
    public ImGameNotification$Notification clear() {
        seqId = 0L;
        fromUser = null;
        toUser = null;
        notificationType = 0;
        title = "";
        content = WireFormatNano.EMPTY_BYTES;
        createTime = 0L;
        sendOutApp = false;
        cachedSize = -1;
        return this;
    }

    /**
     * Fields holding their default (0, null, empty string, empty bytes, false) are omitted. A
     * reader falls back to the same default, so the values still round-trip.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (seqId != 0L) {
            output.writeInt64(1, seqId);
        }
        if (fromUser != null) {
            output.writeMessage(2, fromUser);
        }
        if (toUser != null) {
            output.writeMessage(3, toUser);
        }
        if (notificationType != 0) {
            output.writeInt32(5, notificationType);
        }
        if (!title.equals("")) {
            output.writeString(6, title);
        }
        if (!Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(7, content);
        }
        if (createTime != 0L) {
            output.writeInt64(8, createTime);
        }
        if (sendOutApp) {
            output.writeBool(9, sendOutApp);
        }
        super.writeTo(output);
    }

    /**
     * Must test exactly the same conditions as writeTo, field by field, or the cached size will
     * not match the bytes actually written.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (seqId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, seqId);
        }
        if (fromUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, fromUser);
        }
        if (toUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, toUser);
        }
        if (notificationType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, notificationType);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, title);
        }
        if (!Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(7, content);
        }
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, createTime);
        }
        if (sendOutApp) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, sendOutApp);
        }
        return size;
    }

    /**
     * A tag is (field number << 3) | wire type. 8 is field 1 varint, 18 and 26 are fields 2 and 3
     * length-delimited, and 40 is field 5 varint. Tag 0 means end of input.
     */
    public ImGameNotification$Notification mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 40) {
                            if (tag != 50) {
                                if (tag != 58) {
                                    if (tag != 64) {
                                        if (tag != 72) {
                                            // Unknown fields are skipped. Parsing stops early only
                                            // when parseUnknownField returns false.
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            sendOutApp = input.readBool();
                                        }
                                    } else {
                                        createTime = input.readInt64();
                                    }
                                } else {
                                    content = input.readBytes();
                                }
                            } else {
                                title = input.readString();
                            }
                        } else {
                            notificationType = input.readInt32();
                        }
                    } else {
                        // A repeated user field merges into the existing object instead of
                        // replacing it. Scalar fields just keep the last value read.
                        if (toUser == null) {
                            toUser = new ImBasic$User();
                        }
                        input.readMessage(toUser);
                    }
                } else {
                    if (fromUser == null) {
                        fromUser = new ImBasic$User();
                    }
                    input.readMessage(fromUser);
                }
            } else {
                seqId = input.readInt64();
            }
        }
    }

    /**
     * Always starts from a fresh instance, so nothing carries over from an earlier message.
     */
    public static ImGameNotification$Notification parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$Notification(), data);
    }

    public static ImGameNotification$Notification parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$Notification().mergeFrom(input);
    }
}
