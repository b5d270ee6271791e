/*
 * Defines protobuf nano message types for notifications, each converting between public fields and
 * the protobuf wire format. Every type follows one cycle: clear sets defaults,
 * computeSerializedSize and writeTo emit only fields that differ from those defaults, in ascending
 * field order, and mergeFrom reads tags until end of input and dispatches on each tag value.
 * Notification is the core record; the list response, push, status response and send-test request
 * embed it, while the remaining types carry a few scalar or nested fields each. Each class caches
 * its own zero-length array under the library's shared lazy-init lock. Unknown fields are skipped
 * on read and not stored, so re-serializing a parsed message drops them.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;
import java.util.Arrays;

/**
 * Plain int constants in one namespace. Fans and Follow both equal 0 and Friends and Like both
 * equal 1, so a raw value alone does not show which group it belongs to; PlaceHolder sits apart at
 * 100.
 */
public interface ImGameNotification {
    int PlaceHolder = 100;
    int Fans = 0;
    int Friends = 1;
    int Follow = 0;
    int Like = 1;
    int DrawGuess = 2;

    /**
     * One notification record: two nested ImBasic.User messages, int64 sequence and time values, a
     * title string, raw content bytes, an int32 type and two flags. Field numbers run 1 to 10 with
     * 4 unused, so a field-4 entry on the wire takes the unknown-field path and is discarded.
     */
    final class Notification extends MessageNano {
        /**
         * Volatile, so a thread that sees it non-null in emptyArray also sees the fully built
         * array.
         */
        private static volatile Notification[] _emptyArray;
        public ImBasic.User fromUser;
        public ImBasic.User toUser;
        public long createTime;
        public long seqId;
        public String title;
        public boolean sendOutApp;
        public boolean sendInApp;
        /**
         * Opaque payload that this class never interprets; a zero-length array counts as absent
         * and is not written.
         */
        public byte[] content;
        public int notificationType;

        /**
         * Returns one zero-length array shared by every caller, built on the first call under the
         * library-wide lock. The second null check inside the lock stops two racing threads from
         * each assigning their own array. Because the same instance comes back each time, it can
         * serve as a default for repeated fields without allocating.
         */
        public static Notification[] emptyArray() {
            if (Notification._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (Notification._emptyArray == null) {
                        Notification._emptyArray = new Notification[0];
                    }
                }
            }
            return Notification._emptyArray;
        }

        public Notification() {
            super();
            // Starting from clear means a fresh instance holds only defaults and serializes to
            // zero bytes.
            this.clear();
        }

        public Notification clear() {
            this.seqId = 0L;
            this.fromUser = null;
            this.toUser = null;
            this.notificationType = 0;
            // Strings default to empty rather than null because writeTo and computeSerializedSize
            // call equals on them.
            this.title = "";
            this.content = WireFormatNano.EMPTY_BYTES;
            this.createTime = 0L;
            this.sendOutApp = false;
            this.sendInApp = false;
            // A negative cached size marks the size as not yet computed, so the next getCachedSize
            // recomputes it instead of reusing a length from before clear.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-default field in ascending field number, guarded by the same test that
         * computeSerializedSize uses. The two methods must stay in step: when this message is
         * nested, the parent writes its length prefix from the computed size before these bytes
         * follow.
         */
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // A zero seqId is omitted, so a reader cannot tell an explicit 0 from an unset field;
            // both parse back as 0.
            if (this.seqId != 0L) {
                output.writeInt64(1, this.seqId);
            }
            // Null means absent; a nested User is written as tag, varint length, then its own
            // bytes.
            if (this.fromUser != null) {
                output.writeMessage(2, this.fromUser);
            }
            if (this.toUser != null) {
                output.writeMessage(3, this.toUser);
            }
            if (this.notificationType != 0) {
                output.writeInt32(5, this.notificationType);
            }
            if (!this.title.equals("")) {
                output.writeString(6, this.title);
            }
            // Compared by content, so any zero-length array is omitted, not just the shared
            // EMPTY_BYTES instance.
            if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(7, this.content);
            }
            if (this.createTime != 0L) {
                output.writeInt64(8, this.createTime);
            }
            // Flags are written only when true, costing two bytes each: one tag byte and one value
            // byte. Tags for field numbers up to 15 fit in one byte, so tag 72 here and 80 below
            // both do.
            if (this.sendOutApp) {
                output.writeBool(9, this.sendOutApp);
            }
            if (this.sendInApp) {
                output.writeBool(10, this.sendInApp);
            }
            // The MessageNano base writes nothing, as this class keeps no unknown fields or
            // extensions.
            super.writeTo(output);
        }

        /**
         * Sums tag, length and value bytes for exactly the fields writeTo emits. Example: seqId 1
         * and title "ab" give 2 bytes for field 1 (tag 8, value 1) plus 4 for field 6 (tag 50,
         * length 2, two characters), 6 in total.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.seqId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
            }
            if (this.fromUser != null) {
                // Counts the tag, a varint length and the User's serialized size; computing that
                // size also caches it on the User, where writeMessage later reads it.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.fromUser);
            }
            if (this.toUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.toUser);
            }
            if (this.notificationType != 0) {
                // A negative int32 is sign-extended to a ten-byte varint, so such a type value
                // costs 11 bytes with its tag; small positive values cost 2.
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.notificationType);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.title);
            }
            if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, this.content);
            }
            if (this.createTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.createTime);
            }
            if (this.sendOutApp) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.sendOutApp);
            }
            if (this.sendInApp) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.sendInApp);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at end of input. A tag is the field number shifted
         * left three bits plus the wire type, so 8 is field 1 as a varint, 18 is field 2
         * length-delimited and 80 is field 10 as a varint. Scalars overwrite earlier values, while
         * the nested users merge into any instance already present, so merging two inputs combines
         * them.
         */
        public Notification mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // The default label comes before the field cases, but Java matches the
                    // specific constants first regardless of order. Any other tag, including a
                    // known field sent with an unexpected wire type, is skipped; a false return
                    // means an end-group tag, which ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.seqId = input.readInt64();
                        continue;
                    }
                    case 18: {
                        // Reuses an existing User, so a repeated field-2 entry, or a second
                        // mergeFrom call, merges into it instead of replacing it.
                        if (this.fromUser == null) {
                            this.fromUser = new ImBasic.User();
                        }
                        input.readMessage(this.fromUser);
                        continue;
                    }
                    case 26: {
                        if (this.toUser == null) {
                            this.toUser = new ImBasic.User();
                        }
                        input.readMessage(this.toUser);
                        continue;
                    }
                    case 40: {
                        this.notificationType = input.readInt32();
                        continue;
                    }
                    case 50: {
                        // readString decodes UTF-8; a later field-6 entry simply overwrites the
                        // title.
                        this.title = input.readString();
                        continue;
                    }
                    case 58: {
                        // Replaces content outright; bytes fields do not concatenate across
                        // repeated entries.
                        this.content = input.readBytes();
                        continue;
                    }
                    case 64: {
                        this.createTime = input.readInt64();
                        continue;
                    }
                    case 72: {
                        this.sendOutApp = input.readBool();
                        continue;
                    }
                    case 80: {
                        this.sendInApp = input.readBool();
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a whole array into a new instance. Parse errors surface as
         * InvalidProtocolBufferNanoException, and the library also rejects input whose parse
         * stopped on an end-group tag rather than at end of data.
         */
        public static Notification parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Notification(), data);
        }

        /**
         * Reads from the stream's current position until end of input or an end-group tag; any
         * limit the caller pushed on the stream bounds how far it reads.
         */
        public static Notification parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new Notification().mergeFrom(input);
        }
    }

    /**
     * Carries a list of int64 sequence ids as field 1. It always writes them unpacked, one tag per
     * value, but mergeFrom accepts both the unpacked form (tag 8) and the packed form (tag 10),
     * appending either to the ids already held.
     */
    final class NotificationDeleteRequest extends MessageNano {
        private static volatile NotificationDeleteRequest[] _emptyArray;
        public long[] seqIds;

        public static NotificationDeleteRequest[] emptyArray() {
            if (NotificationDeleteRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationDeleteRequest._emptyArray == null) {
                        NotificationDeleteRequest._emptyArray = new NotificationDeleteRequest[0];
                    }
                }
            }
            return NotificationDeleteRequest._emptyArray;
        }

        public NotificationDeleteRequest() {
            super();
            this.clear();
        }

        public NotificationDeleteRequest clear() {
            // Starts as the shared empty long array, so the length checks below see 0 rather than
            // null.
            this.seqIds = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Each id gets its own field-1 tag; an empty array writes nothing.
            if (this.seqIds != null && this.seqIds.length > 0) {
                for (int i = 0; i < this.seqIds.length; ++i) {
                    output.writeInt64(1, this.seqIds[i]);
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.seqIds != null && this.seqIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.seqIds.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.seqIds[i]);
                }
                // Adds one byte per element for the field-1 tag, matching the unpacked form that
                // writeTo uses. Example: ids 1 and 300 need 1 and 2 value bytes, so the total is 3
                // plus 2 tag bytes, 5.
                size = size + dataSize + 1 * this.seqIds.length;
            }
            return size;
        }

        public NotificationDeleteRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        // Counts how many consecutive field-1 varint entries start here, including
                        // the tag already read, then rewinds, so the array can be sized once
                        // before reading values.
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // Existing ids are kept in front and the new ones appended after them.
                        final int i = (this.seqIds == null) ? 0 : this.seqIds.length;
                        final long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.seqIds, 0, newArray, 0, i);
                        }
                        // Every value except the last is followed by reading the next tag, which
                        // the count guarantees is another tag 8; the last value is read without
                        // one so the outer loop reads the following tag. Example: with 2 held ids
                        // and 3 incoming, the new array has 5 slots, slots 2 and 3 consume a
                        // trailing tag and slot 4 does not.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = input.readInt64();
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = input.readInt64();
                        this.seqIds = newArray;
                        continue;
                    }
                    case 10: {
                        // Packed form: a varint byte length precedes the values, and pushing it as
                        // a limit keeps every read inside this field.
                        final int byteLimit = input.pushLimit(input.readRawVarint32());
                        final int byteArrayLength = input.getPosition();
                        int arrayLength2 = 0;
                        // First pass only counts values so the array can be sized; for values 1
                        // and 300 the byte length is 3 and the count comes out as 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            ++arrayLength2;
                        }
                        // Goes back to the first value so the second pass reads the same bytes
                        // into the array.
                        input.rewindToPosition(byteArrayLength);
                        final int j2 = (this.seqIds == null) ? 0 : this.seqIds.length;
                        final long[] newArray2 = new long[j2 + arrayLength2];
                        if (j2 != 0) {
                            System.arraycopy(this.seqIds, 0, newArray2, 0, j2);
                        }
                        for (int k = j2; k < newArray2.length; ++k) {
                            newArray2[k] = input.readInt64();
                        }
                        this.seqIds = newArray2;
                        // Restores the enclosing limit so parsing continues after the packed
                        // field.
                        input.popLimit(byteLimit);
                        continue;
                    }
                }
            }
        }

        public static NotificationDeleteRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationDeleteRequest(), data);
        }

        public static NotificationDeleteRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationDeleteRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields. Without a writeTo or computeSerializedSize override it serializes to zero
     * bytes, and parsing skips whatever fields arrive.
     */
    final class NotificationDeleteResponse extends MessageNano {
        private static volatile NotificationDeleteResponse[] _emptyArray;

        public static NotificationDeleteResponse[] emptyArray() {
            if (NotificationDeleteResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationDeleteResponse._emptyArray == null) {
                        NotificationDeleteResponse._emptyArray = new NotificationDeleteResponse[0];
                    }
                }
            }
            return NotificationDeleteResponse._emptyArray;
        }

        public NotificationDeleteResponse() {
            super();
            this.clear();
        }

        public NotificationDeleteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public NotificationDeleteResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Each nonzero tag is skipped; the loop ends at end of input or at an end-group
                // tag.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static NotificationDeleteResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationDeleteResponse(), data);
        }

        public static NotificationDeleteResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationDeleteResponse().mergeFrom(input);
        }
    }

    /**
     * Holds one int64 offset as field 1; 0 is not written and is also what a missing field parses
     * to.
     */
    final class NotificationListRequest extends MessageNano {
        private static volatile NotificationListRequest[] _emptyArray;
        public long offset;

        public static NotificationListRequest[] emptyArray() {
            if (NotificationListRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationListRequest._emptyArray == null) {
                        NotificationListRequest._emptyArray = new NotificationListRequest[0];
                    }
                }
            }
            return NotificationListRequest._emptyArray;
        }

        public NotificationListRequest() {
            super();
            this.clear();
        }

        public NotificationListRequest clear() {
            this.offset = 0L;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // A negative offset would be written as a ten-byte varint; nonnegative values take one
            // byte per seven bits.
            if (this.offset != 0L) {
                output.writeInt64(1, this.offset);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.offset != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint; a later occurrence overwrites the earlier one.
         */
        public NotificationListRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.offset = input.readInt64();
                        continue;
                    }
                }
            }
        }

        public static NotificationListRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationListRequest(), data);
        }

        public static NotificationListRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationListRequest().mergeFrom(input);
        }
    }

    /**
     * A page of notifications with an int64 next offset as field 1, the repeated Notification list
     * as field 2 and another int64 as field 3. The list starts as the shared empty array, and null
     * entries in it are skipped both when sizing and writing, so they do not survive a round trip.
     */
    final class NotificationListResponse extends MessageNano {
        private static volatile NotificationListResponse[] _emptyArray;
        public long nextOffset;
        public Notification[] notifications;
        public long separateTimeLine;

        public static NotificationListResponse[] emptyArray() {
            if (NotificationListResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationListResponse._emptyArray == null) {
                        NotificationListResponse._emptyArray = new NotificationListResponse[0];
                    }
                }
            }
            return NotificationListResponse._emptyArray;
        }

        public NotificationListResponse() {
            super();
            this.clear();
        }

        public NotificationListResponse clear() {
            this.nextOffset = 0L;
            // Uses the shared zero-length array, so a cleared response allocates nothing for its
            // list.
            this.notifications = Notification.emptyArray();
            this.separateTimeLine = 0L;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.nextOffset != 0L) {
                output.writeInt64(1, this.nextOffset);
            }
            // Each non-null element becomes its own length-delimited field-2 entry, in array
            // order.
            if (this.notifications != null && this.notifications.length > 0) {
                for (int i = 0; i < this.notifications.length; ++i) {
                    final Notification element = this.notifications[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.separateTimeLine != 0L) {
                output.writeInt64(3, this.separateTimeLine);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.nextOffset != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.nextOffset);
            }
            // Skips exactly the elements writeTo skips; counting a null here would make the length
            // prefix larger than the bytes written.
            if (this.notifications != null && this.notifications.length > 0) {
                for (int i = 0; i < this.notifications.length; ++i) {
                    final Notification element = this.notifications[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.separateTimeLine != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.separateTimeLine);
            }
            return size;
        }

        public NotificationListResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.nextOffset = input.readInt64();
                        continue;
                    }
                    case 18: {
                        // Counts the consecutive field-2 entries starting with the one just read,
                        // then rewinds.
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        final int i = (this.notifications == null) ? 0 : this.notifications.length;
                        final Notification[] newArray = new Notification[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.notifications, 0, newArray, 0, i);
                        }
                        // Each entry gets a fresh Notification appended after any existing ones;
                        // unlike a singular nested field, nothing merges into old elements. The
                        // next tag, known to be 18, is consumed between entries, and the last
                        // entry leaves the following tag for the outer loop.
                        for (int j = i; j < newArray.length - 1; ++j) {
                            newArray[j] = new Notification();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }
                        newArray[newArray.length - 1] = new Notification();
                        input.readMessage(newArray[newArray.length - 1]);
                        this.notifications = newArray;
                        continue;
                    }
                    case 24: {
                        this.separateTimeLine = input.readInt64();
                        continue;
                    }
                }
            }
        }

        public static NotificationListResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationListResponse(), data);
        }

        public static NotificationListResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationListResponse().mergeFrom(input);
        }
    }

    /**
     * Bundles display data with one embedded Notification: strings in fields 1 and 2, an int32
     * count in 3, the Notification in 4, an int64 time in 5 and a flag in 6.
     */
    final class NotificationPush extends MessageNano {
        private static volatile NotificationPush[] _emptyArray;
        public String headUrl;
        public String description;
        public int unreadCount;
        public Notification notification;
        public long pushTime;
        public boolean hasUnread;

        public static NotificationPush[] emptyArray() {
            if (NotificationPush._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationPush._emptyArray == null) {
                        NotificationPush._emptyArray = new NotificationPush[0];
                    }
                }
            }
            return NotificationPush._emptyArray;
        }

        public NotificationPush() {
            super();
            this.clear();
        }

        public NotificationPush clear() {
            // Both strings start empty because the write and size paths call equals on them.
            this.headUrl = "";
            this.description = "";
            this.unreadCount = 0;
            this.notification = null;
            this.pushTime = 0L;
            this.hasUnread = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 6 in order, each only when it differs from its cleared default.
         */
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!this.headUrl.equals("")) {
                output.writeString(1, this.headUrl);
            }
            if (!this.description.equals("")) {
                output.writeString(2, this.description);
            }
            if (this.unreadCount != 0) {
                output.writeInt32(3, this.unreadCount);
            }
            if (this.notification != null) {
                output.writeMessage(4, this.notification);
            }
            if (this.pushTime != 0L) {
                output.writeInt64(5, this.pushTime);
            }
            if (this.hasUnread) {
                output.writeBool(6, this.hasUnread);
            }
            super.writeTo(output);
        }

        /**
         * Example: headUrl "x" and unreadCount 5 give 3 bytes for field 1 (tag, length 1, one
         * character) plus 2 for field 3, 5 in total.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.headUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.headUrl);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
            }
            if (this.unreadCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.unreadCount);
            }
            // The embedded Notification's size is computed here and cached on it, so writeTo's
            // writeMessage reuses that value for the length prefix.
            if (this.notification != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.notification);
            }
            if (this.pushTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.pushTime);
            }
            if (this.hasUnread) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.hasUnread);
            }
            return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2 length-delimited, 24 and 40 are fields 3 and 5 as
         * varints, 34 is field 4 and 48 is field 6.
         */
        public NotificationPush mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.headUrl = input.readString();
                        continue;
                    }
                    case 18: {
                        this.description = input.readString();
                        continue;
                    }
                    case 24: {
                        this.unreadCount = input.readInt32();
                        continue;
                    }
                    case 34: {
                        // A second field-4 entry merges into the Notification already held, so its
                        // scalars overwrite and its users merge.
                        if (this.notification == null) {
                            this.notification = new Notification();
                        }
                        input.readMessage(this.notification);
                        continue;
                    }
                    case 40: {
                        this.pushTime = input.readInt64();
                        continue;
                    }
                    case 48: {
                        this.hasUnread = input.readBool();
                        continue;
                    }
                }
            }
        }

        public static NotificationPush parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationPush(), data);
        }

        public static NotificationPush parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationPush().mergeFrom(input);
        }
    }

    /**
     * Empty request; any instance serializes to zero bytes and parsing ignores every field.
     */
    final class NotificationStatusRequest extends MessageNano {
        private static volatile NotificationStatusRequest[] _emptyArray;

        public static NotificationStatusRequest[] emptyArray() {
            if (NotificationStatusRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationStatusRequest._emptyArray == null) {
                        NotificationStatusRequest._emptyArray = new NotificationStatusRequest[0];
                    }
                }
            }
            return NotificationStatusRequest._emptyArray;
        }

        public NotificationStatusRequest() {
            super();
            this.clear();
        }

        public NotificationStatusRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        public NotificationStatusRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Skips each field; a false return from an end-group tag ends parsing early.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static NotificationStatusRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationStatusRequest(), data);
        }

        public static NotificationStatusRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationStatusRequest().mergeFrom(input);
        }
    }

    /**
     * Shares the layout of NotificationPush for fields 1 to 4 but has no time field and puts the
     * flag at field 5, so tag 40 means hasUnread here but pushTime in NotificationPush.
     */
    final class NotificationStatusResponse extends MessageNano {
        private static volatile NotificationStatusResponse[] _emptyArray;
        public String headUrl;
        public String description;
        public int unreadCount;
        public Notification notification;
        public boolean hasUnread;

        public static NotificationStatusResponse[] emptyArray() {
            if (NotificationStatusResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationStatusResponse._emptyArray == null) {
                        NotificationStatusResponse._emptyArray = new NotificationStatusResponse[0];
                    }
                }
            }
            return NotificationStatusResponse._emptyArray;
        }

        public NotificationStatusResponse() {
            super();
            this.clear();
        }

        public NotificationStatusResponse clear() {
            this.headUrl = "";
            this.description = "";
            this.unreadCount = 0;
            this.notification = null;
            this.hasUnread = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 5 in order, omitting empty strings, a zero count, a null Notification
         * and a false flag.
         */
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!this.headUrl.equals("")) {
                output.writeString(1, this.headUrl);
            }
            if (!this.description.equals("")) {
                output.writeString(2, this.description);
            }
            if (this.unreadCount != 0) {
                output.writeInt32(3, this.unreadCount);
            }
            if (this.notification != null) {
                output.writeMessage(4, this.notification);
            }
            if (this.hasUnread) {
                output.writeBool(5, this.hasUnread);
            }
            super.writeTo(output);
        }

        /**
         * Follows the same skip rules as writeTo, field for field, so the computed size matches
         * the written bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.headUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.headUrl);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
            }
            if (this.unreadCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.unreadCount);
            }
            if (this.notification != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.notification);
            }
            if (this.hasUnread) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.hasUnread);
            }
            return size;
        }

        /**
         * readBool treats any nonzero varint as true, so tag 40 with value 2 still sets the flag.
         */
        public NotificationStatusResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.headUrl = input.readString();
                        continue;
                    }
                    case 18: {
                        this.description = input.readString();
                        continue;
                    }
                    case 24: {
                        this.unreadCount = input.readInt32();
                        continue;
                    }
                    case 34: {
                        // Creates the Notification only on first sight; later field-4 entries
                        // merge into it.
                        if (this.notification == null) {
                            this.notification = new Notification();
                        }
                        input.readMessage(this.notification);
                        continue;
                    }
                    case 40: {
                        this.hasUnread = input.readBool();
                        continue;
                    }
                }
            }
        }

        public static NotificationStatusResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationStatusResponse(), data);
        }

        public static NotificationStatusResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationStatusResponse().mergeFrom(input);
        }
    }

    /**
     * Wraps a single Notification as field 1, tag 10; a null Notification makes the message empty.
     */
    final class NotificationSendTestRequest extends MessageNano {
        private static volatile NotificationSendTestRequest[] _emptyArray;
        public Notification notification;

        public static NotificationSendTestRequest[] emptyArray() {
            if (NotificationSendTestRequest._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationSendTestRequest._emptyArray == null) {
                        NotificationSendTestRequest._emptyArray = new NotificationSendTestRequest[0];
                    }
                }
            }
            return NotificationSendTestRequest._emptyArray;
        }

        public NotificationSendTestRequest() {
            super();
            this.clear();
        }

        public NotificationSendTestRequest clear() {
            this.notification = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.notification != null) {
                output.writeMessage(1, this.notification);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.notification != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.notification);
            }
            return size;
        }

        /**
         * Tag 10 is field 1 length-delimited; readMessage parses the nested bytes within their own
         * length limit.
         */
        public NotificationSendTestRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        if (this.notification == null) {
                            this.notification = new Notification();
                        }
                        input.readMessage(this.notification);
                        continue;
                    }
                }
            }
        }

        public static NotificationSendTestRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationSendTestRequest(), data);
        }

        public static NotificationSendTestRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationSendTestRequest().mergeFrom(input);
        }
    }

    /**
     * Empty response; no fields are written and all incoming fields are skipped.
     */
    final class NotificationSendTestResponse extends MessageNano {
        private static volatile NotificationSendTestResponse[] _emptyArray;

        public static NotificationSendTestResponse[] emptyArray() {
            if (NotificationSendTestResponse._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationSendTestResponse._emptyArray == null) {
                        NotificationSendTestResponse._emptyArray = new NotificationSendTestResponse[0];
                    }
                }
            }
            return NotificationSendTestResponse._emptyArray;
        }

        public NotificationSendTestResponse() {
            super();
            this.clear();
        }

        public NotificationSendTestResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public NotificationSendTestResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static NotificationSendTestResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationSendTestResponse(), data);
        }

        public static NotificationSendTestResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationSendTestResponse().mergeFrom(input);
        }
    }

    /**
     * Holds two int64 bounds, maxSeq as field 1 (tag 8) and minSeq as field 2 (tag 16); nothing
     * here checks their order.
     */
    final class NotificationPlaceHolderMsg extends MessageNano {
        private static volatile NotificationPlaceHolderMsg[] _emptyArray;
        public long maxSeq;
        public long minSeq;

        public static NotificationPlaceHolderMsg[] emptyArray() {
            if (NotificationPlaceHolderMsg._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationPlaceHolderMsg._emptyArray == null) {
                        NotificationPlaceHolderMsg._emptyArray = new NotificationPlaceHolderMsg[0];
                    }
                }
            }
            return NotificationPlaceHolderMsg._emptyArray;
        }

        public NotificationPlaceHolderMsg() {
            super();
            this.clear();
        }

        public NotificationPlaceHolderMsg clear() {
            this.maxSeq = 0L;
            this.minSeq = 0L;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.maxSeq != 0L) {
                output.writeInt64(1, this.maxSeq);
            }
            if (this.minSeq != 0L) {
                output.writeInt64(2, this.minSeq);
            }
            super.writeTo(output);
        }

        /**
         * Example: maxSeq 200 and minSeq 5 give 3 bytes for field 1 (tag plus a two-byte varint)
         * and 2 for field 2, 5 in total.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.maxSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.maxSeq);
            }
            if (this.minSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.minSeq);
            }
            return size;
        }

        public NotificationPlaceHolderMsg mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.maxSeq = input.readInt64();
                        continue;
                    }
                    case 16: {
                        this.minSeq = input.readInt64();
                        continue;
                    }
                }
            }
        }

        public static NotificationPlaceHolderMsg parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationPlaceHolderMsg(), data);
        }

        public static NotificationPlaceHolderMsg parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationPlaceHolderMsg().mergeFrom(input);
        }
    }

    /**
     * Carries one string as field 1; an empty string is omitted and a missing field parses back as
     * empty.
     */
    final class NotificationFinishDrawGuessMsg extends MessageNano {
        private static volatile NotificationFinishDrawGuessMsg[] _emptyArray;
        public String picture;

        public static NotificationFinishDrawGuessMsg[] emptyArray() {
            if (NotificationFinishDrawGuessMsg._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationFinishDrawGuessMsg._emptyArray == null) {
                        NotificationFinishDrawGuessMsg._emptyArray = new NotificationFinishDrawGuessMsg[0];
                    }
                }
            }
            return NotificationFinishDrawGuessMsg._emptyArray;
        }

        public NotificationFinishDrawGuessMsg() {
            super();
            this.clear();
        }

        public NotificationFinishDrawGuessMsg clear() {
            this.picture = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!this.picture.equals("")) {
                output.writeString(1, this.picture);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counts the tag, a varint length and the UTF-8 byte length, so non-ASCII characters
            // take more than one byte each.
            if (!this.picture.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.picture);
            }
            return size;
        }

        public NotificationFinishDrawGuessMsg mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.picture = input.readString();
                        continue;
                    }
                }
            }
        }

        public static NotificationFinishDrawGuessMsg parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationFinishDrawGuessMsg(), data);
        }

        public static NotificationFinishDrawGuessMsg parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationFinishDrawGuessMsg().mergeFrom(input);
        }
    }

    /**
     * Wraps one ImGameFeed.FeedItem as field 1; null means absent.
     */
    final class NotificationLikeMsg extends MessageNano {
        private static volatile NotificationLikeMsg[] _emptyArray;
        public ImGameFeed.FeedItem feed;

        public static NotificationLikeMsg[] emptyArray() {
            if (NotificationLikeMsg._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationLikeMsg._emptyArray == null) {
                        NotificationLikeMsg._emptyArray = new NotificationLikeMsg[0];
                    }
                }
            }
            return NotificationLikeMsg._emptyArray;
        }

        public NotificationLikeMsg() {
            super();
            this.clear();
        }

        public NotificationLikeMsg clear() {
            this.feed = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.feed != null) {
                output.writeMessage(1, this.feed);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.feed != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.feed);
            }
            return size;
        }

        public NotificationLikeMsg mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        // A repeated field-1 entry merges into the FeedItem already held rather
                        // than replacing it.
                        if (this.feed == null) {
                            this.feed = new ImGameFeed.FeedItem();
                        }
                        input.readMessage(this.feed);
                        continue;
                    }
                }
            }
        }

        public static NotificationLikeMsg parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationLikeMsg(), data);
        }

        public static NotificationLikeMsg parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationLikeMsg().mergeFrom(input);
        }
    }

    /**
     * Holds one int32 as field 1. Example: relation 1 costs two bytes, tag 8 and value 1, while
     * relation 0 costs none and parses back as 0.
     */
    final class NotificationFollowMsg extends MessageNano {
        private static volatile NotificationFollowMsg[] _emptyArray;
        public int relation;

        public static NotificationFollowMsg[] emptyArray() {
            if (NotificationFollowMsg._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (NotificationFollowMsg._emptyArray == null) {
                        NotificationFollowMsg._emptyArray = new NotificationFollowMsg[0];
                    }
                }
            }
            return NotificationFollowMsg._emptyArray;
        }

        public NotificationFollowMsg() {
            super();
            this.clear();
        }

        public NotificationFollowMsg clear() {
            this.relation = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.relation != 0) {
                output.writeInt32(1, this.relation);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.relation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.relation);
            }
            return size;
        }

        public NotificationFollowMsg mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        // Overwrites any earlier value; readInt32 keeps the low 32 bits of the
                        // varint.
                        this.relation = input.readInt32();
                        continue;
                    }
                }
            }
        }

        public static NotificationFollowMsg parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationFollowMsg(), data);
        }

        public static NotificationFollowMsg parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new NotificationFollowMsg().mergeFrom(input);
        }
    }
}
