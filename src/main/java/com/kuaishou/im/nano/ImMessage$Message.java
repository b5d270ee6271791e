package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Wire form of one chat message. Each field is written only when it differs from its default, so a
 * freshly cleared instance writes none of its own fields.
 */
public final class ImMessage$Message extends MessageNano {
    private static volatile ImMessage$Message[] _emptyArray;
    public String backupTips;
    public long clientSeqId;
    public byte[] content;
    public int contentType;
    public ImBasic$User[] excludeReceivers;
    public ImBasic$User fromUser;
    public boolean markDelete;
    public boolean notAutoCreateSession;
    public boolean notCountUnread;
    public ImBasic$User[] receivers;
    public ImMessage$Reminder reminder;
    public long seqId;
    public int sessionAccountType;
    public int sessionCategoryId;
    public int sessionPriority;
    public String strTargetId;
    public long targetId;
    public long timestampMs;
    public String title;
    public ImBasic$User toUser;
    public int userRelationship;

    /**
     * One zero-length array is shared by all callers. It is created once under the library lock,
     * and the volatile field lets other threads see it once it is set.
     */
    public static ImMessage$Message[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$Message[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$Message() {
        clear();
    }

    /**
     * Resets every field to its wire default and drops the cached size, where -1 means not yet
     * computed. Strings become "" rather than null because writeTo and computeSerializedSize call
     * equals on them.
     */
    public ImMessage$Message clear() {
        this.seqId = 0;
        this.clientSeqId = 0;
        this.timestampMs = 0;
        this.fromUser = null;
        this.targetId = 0;
        this.toUser = null;
        this.title = "";
        this.contentType = 0;
        this.content = WireFormatNano.EMPTY_BYTES;
        this.backupTips = "";
        this.receivers = ImBasic$User.emptyArray();
        this.notCountUnread = false;
        this.sessionPriority = 0;
        this.sessionCategoryId = 0;
        this.sessionAccountType = 0;
        this.notAutoCreateSession = false;
        this.userRelationship = 0;
        this.strTargetId = "";
        this.excludeReceivers = ImBasic$User.emptyArray();
        this.markDelete = false;
        this.reminder = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields go out in field-number order as a tag plus a value. Defaults (0, false, "", empty
     * bytes, null) are skipped, so a receiver cannot tell an explicit zero from an absent field.
     * Keep every branch here in step with computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.seqId != 0) {
            codedOutputByteBufferNano.writeInt64(1, this.seqId);
        }
        if (this.clientSeqId != 0) {
            codedOutputByteBufferNano.writeInt64(2, this.clientSeqId);
        }
        if (this.timestampMs != 0) {
            codedOutputByteBufferNano.writeInt64(3, this.timestampMs);
        }
        if (this.fromUser != null) {
            codedOutputByteBufferNano.writeMessage(4, this.fromUser);
        }
        if (this.targetId != 0) {
            codedOutputByteBufferNano.writeInt64(5, this.targetId);
        }
        if (this.toUser != null) {
            codedOutputByteBufferNano.writeMessage(6, this.toUser);
        }
        if (!this.title.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.title);
        }
        if (this.contentType != 0) {
            codedOutputByteBufferNano.writeInt32(8, this.contentType);
        }
        // This compares contents rather than identity, so any zero-length array counts as unset
        // and is not sent.
        if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
            codedOutputByteBufferNano.writeBytes(9, this.content);
        }
        if (!this.backupTips.equals("")) {
            codedOutputByteBufferNano.writeString(10, this.backupTips);
        }
        // Each element is written as its own tag-11 entry, in array order. Null slots are skipped,
        // so the receiver sees a shorter list.
        if (this.receivers != null && this.receivers.length > 0) {
            for (int i = 0; i < this.receivers.length; i++) {
                ImBasic$User user = this.receivers[i];
                if (user != null) {
                    codedOutputByteBufferNano.writeMessage(11, user);
                }
            }
        }
        if (this.notCountUnread) {
            codedOutputByteBufferNano.writeBool(12, this.notCountUnread);
        }
        if (this.sessionPriority != 0) {
            codedOutputByteBufferNano.writeInt32(13, this.sessionPriority);
        }
        if (this.sessionCategoryId != 0) {
            codedOutputByteBufferNano.writeInt32(14, this.sessionCategoryId);
        }
        if (this.sessionAccountType != 0) {
            codedOutputByteBufferNano.writeInt32(15, this.sessionAccountType);
        }
        if (this.notAutoCreateSession) {
            codedOutputByteBufferNano.writeBool(16, this.notAutoCreateSession);
        }
        if (this.userRelationship != 0) {
            codedOutputByteBufferNano.writeInt32(17, this.userRelationship);
        }
        if (!this.strTargetId.equals("")) {
            codedOutputByteBufferNano.writeString(18, this.strTargetId);
        }
        if (this.excludeReceivers != null && this.excludeReceivers.length > 0) {
            for (int i2 = 0; i2 < this.excludeReceivers.length; i2++) {
                ImBasic$User excludedUser = this.excludeReceivers[i2];
                if (excludedUser != null) {
                    codedOutputByteBufferNano.writeMessage(19, excludedUser);
                }
            }
        }
        if (this.markDelete) {
            codedOutputByteBufferNano.writeBool(20, this.markDelete);
        }
        if (this.reminder != null) {
            codedOutputByteBufferNano.writeMessage(21, this.reminder);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * This must add exactly the bytes writeTo emits, field by field and with the same skip
     * conditions. A mismatch gives a wrong length prefix when this message is nested inside
     * another.
     */
    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.seqId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
        }
        if (this.clientSeqId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.clientSeqId);
        }
        if (this.timestampMs != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.timestampMs);
        }
        if (this.fromUser != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, this.fromUser);
        }
        if (this.targetId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, this.targetId);
        }
        if (this.toUser != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, this.toUser);
        }
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.title);
        }
        if (this.contentType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.contentType);
        }
        if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(9, this.content);
        }
        if (!this.backupTips.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.backupTips);
        }
        if (this.receivers != null && this.receivers.length > 0) {
            for (int i = 0; i < this.receivers.length; i++) {
                ImBasic$User user = this.receivers[i];
                if (user != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(11, user);
                }
            }
        }
        if (this.notCountUnread) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(12, this.notCountUnread);
        }
        if (this.sessionPriority != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(13, this.sessionPriority);
        }
        if (this.sessionCategoryId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(14, this.sessionCategoryId);
        }
        if (this.sessionAccountType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(15, this.sessionAccountType);
        }
        if (this.notAutoCreateSession) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(16, this.notAutoCreateSession);
        }
        if (this.userRelationship != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(17, this.userRelationship);
        }
        if (!this.strTargetId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(18, this.strTargetId);
        }
        if (this.excludeReceivers != null && this.excludeReceivers.length > 0) {
            for (int i2 = 0; i2 < this.excludeReceivers.length; i2++) {
                ImBasic$User excludedUser = this.excludeReceivers[i2];
                if (excludedUser != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(19, excludedUser);
                }
            }
        }
        if (this.markDelete) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(20, this.markDelete);
        }
        if (this.reminder != null) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(21, this.reminder);
        }
        return computeSerializedSize;
    }

    /**
     * Reads tags until end of input (tag 0). Each tag is fieldNumber << 3 | wireType. For example,
     * 34 = 4 << 3 | 2 is field 4 length-delimited, and 8 = 1 << 3 | 0 is field 1 varint. Scalars
     * keep the last value seen, while sub-messages and repeated fields merge into what is already
     * set.
     */
    @Override
    public ImMessage$Message mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            switch (readTag) {
                case 0:
                    return this;
                case 8:
                    this.seqId = codedInputByteBufferNano.readInt64();
                    break;
                case 16:
                    this.clientSeqId = codedInputByteBufferNano.readInt64();
                    break;
                case 24:
                    this.timestampMs = codedInputByteBufferNano.readInt64();
                    break;
                // Merges into an existing fromUser instead of replacing it, so repeated
                // occurrences of field 4 combine.
                case 34:
                    if (this.fromUser == null) {
                        this.fromUser = new ImBasic$User();
                    }
                    codedInputByteBufferNano.readMessage(this.fromUser);
                    break;
                case 40:
                    this.targetId = codedInputByteBufferNano.readInt64();
                    break;
                case 50:
                    if (this.toUser == null) {
                        this.toUser = new ImBasic$User();
                    }
                    codedInputByteBufferNano.readMessage(this.toUser);
                    break;
                case 58:
                    this.title = codedInputByteBufferNano.readString();
                    break;
                case 64:
                    this.contentType = codedInputByteBufferNano.readInt32();
                    break;
                case 74:
                    this.content = codedInputByteBufferNano.readBytes();
                    break;
                case 82:
                    this.backupTips = codedInputByteBufferNano.readString();
                    break;
                // Field 11 (11 << 3 | 2 = 90). The helper counts how many consecutive tag-90
                // entries follow and leaves the position on the first. New elements are appended
                // after any already present.
                case 90:
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 90);
                    // readTag is reused here as the write index into the new array.
                    readTag = this.receivers == null ? 0 : this.receivers.length;
                    ImBasic$User[] receiverArray = new ImBasic$User[(repeatedFieldArrayLength + readTag)];
                    if (readTag != 0) {
                        System.arraycopy(this.receivers, 0, receiverArray, 0, readTag);
                    }
                    // Every element but the last is followed by another tag 90, which is consumed
                    // here. The last is read without a trailing readTag, so the outer loop sees
                    // the next field's tag.
                    while (readTag < receiverArray.length - 1) {
                        receiverArray[readTag] = new ImBasic$User();
                        codedInputByteBufferNano.readMessage(receiverArray[readTag]);
                        codedInputByteBufferNano.readTag();
                        readTag++;
                    }
                    receiverArray[readTag] = new ImBasic$User();
                    codedInputByteBufferNano.readMessage(receiverArray[readTag]);
                    this.receivers = receiverArray;
                    break;
                case 96:
                    this.notCountUnread = codedInputByteBufferNano.readBool();
                    break;
                case 104:
                    this.sessionPriority = codedInputByteBufferNano.readInt32();
                    break;
                case 112:
                    this.sessionCategoryId = codedInputByteBufferNano.readInt32();
                    break;
                case 120:
                    this.sessionAccountType = codedInputByteBufferNano.readInt32();
                    break;
                case 128:
                    this.notAutoCreateSession = codedInputByteBufferNano.readBool();
                    break;
                case 136:
                    this.userRelationship = codedInputByteBufferNano.readInt32();
                    break;
                case 146:
                    this.strTargetId = codedInputByteBufferNano.readString();
                    break;
                // Same append scheme as receivers, for field 19 (19 << 3 | 2 = 154).
                case 154:
                    int repeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 154);
                    readTag = this.excludeReceivers == null ? 0 : this.excludeReceivers.length;
                    ImBasic$User[] excludeReceiverArray = new ImBasic$User[(repeatedFieldArrayLength2 + readTag)];
                    if (readTag != 0) {
                        System.arraycopy(this.excludeReceivers, 0, excludeReceiverArray, 0, readTag);
                    }
                    while (readTag < excludeReceiverArray.length - 1) {
                        excludeReceiverArray[readTag] = new ImBasic$User();
                        codedInputByteBufferNano.readMessage(excludeReceiverArray[readTag]);
                        codedInputByteBufferNano.readTag();
                        readTag++;
                    }
                    excludeReceiverArray[readTag] = new ImBasic$User();
                    codedInputByteBufferNano.readMessage(excludeReceiverArray[readTag]);
                    this.excludeReceivers = excludeReceiverArray;
                    break;
                case 160:
                    this.markDelete = codedInputByteBufferNano.readBool();
                    break;
                case 170:
                    if (this.reminder == null) {
                        this.reminder = new ImMessage$Reminder();
                    }
                    codedInputByteBufferNano.readMessage(this.reminder);
                    break;
                // Unknown fields are skipped. A false return (an end-group tag) ends the parse
                // early and keeps what was read so far.
                default:
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed input.
     */
    public static ImMessage$Message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImMessage$Message(), data);
    }

    public static ImMessage$Message parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImMessage$Message().mergeFrom(codedInputByteBufferNano);
    }
}
