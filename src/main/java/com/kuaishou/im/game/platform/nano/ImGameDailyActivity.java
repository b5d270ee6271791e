/*
 * Defines nano protobuf messages and int constants for a daily activity feature. The messages
 * cover task events, per-user task and sign-in records, request and response pairs for an activity
 * icon, an entry-tip clear call and a sign-in award, a pushed entry tip, and a reward item. Every
 * message resets through clear(), writes only non-default fields in ascending field order, sizes
 * itself with a method that mirrors writeTo, and parses by looping over tags until the input ends.
 * DailySignInAwardResponse holds a repeated list of DailyTaskReward: it defaults to that class's
 * shared empty array and appends parsed elements on each merge. The constants live directly on the
 * interface, and no message class here reads them.
 */
package com.kuaishou.im.game.platform.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImGameDailyActivity
{
    /**
     * Carries five optional fields numbered 1 to 5. Any field equal to its default (0 or the empty
     * string) is left off the wire, so a parsed event cannot tell a zero value from a missing one.
     */
    public final static class DailyTaskEvent extends MessageNano
    {
        private static volatile DailyTaskEvent[] _emptyArray;
        /**
         * The volatile read avoids locking once the array exists. The second null check inside the
         * shared lock keeps two racing first callers from each publishing a different array.
         */
        public static DailyTaskEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailyTaskEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long userId;
        /**
         * Field 2, an int32. A negative value still takes a 10-byte varint, because int32 is
         * sign-extended to 64 bits on the wire.
         */
        public int taskId;
        public long onlineTime;
        public long offlineTime;
        /**
         * Field 5, stored as a string rather than a number. It must be non-null, since writeTo and
         * the size method call equals on it.
         */
        public String date;

        public DailyTaskEvent() {
            clear();
        }

        /**
         * Restores all five defaults and marks the cached size stale. mergeFrom never calls this,
         * so an instance reused for a new parse needs clear() first, or fields missing from the
         * new input keep their old values.
         */
        public DailyTaskEvent clear() {
            userId = 0L;
            taskId = 0;
            onlineTime = 0L;
            offlineTime = 0L;
            date = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 5 in order, each behind a default check that computeSerializedSize
         * repeats. Changing one guard without the other makes the reported size disagree with the
         * bytes actually written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (userId != 0L) {
                output.writeInt64(1, userId);
            }
            if (taskId != 0) {
                output.writeInt32(2, taskId);
            }
            if (onlineTime != 0L) {
                output.writeInt64(3, onlineTime);
            }
            if (offlineTime != 0L) {
                output.writeInt64(4, offlineTime);
            }
            if (!date.equals("")) {
                output.writeString(5, date);
            }
            super.writeTo(output);
        }

        /**
         * Example: userId 1 and taskId 7, with everything else at its default, give 2 + 2 = 4
         * bytes. Each field costs one tag byte and a one-byte varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
            }
            if (taskId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, taskId);
            }
            if (onlineTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, onlineTime);
            }
            if (offlineTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, offlineTime);
            }
            if (!date.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, date);
            }
            return size;
        }

        @Override
        public DailyTaskEvent mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Each tag is field << 3 | wire type. 8, 16, 24 and 32 are fields 1 to 4 as varints,
            // and 42 is field 5 length-delimited. Any other tag goes to default and is skipped
            // without being kept.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        userId = input.readInt64();
                        break;
                    }
                    case 16: {
                        taskId = input.readInt32();
                        break;
                    }
                    case 24: {
                        onlineTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        offlineTime = input.readInt64();
                        break;
                    }
                    case 42: {
                        date = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance, so every field missing from the data stays at its clear()
         * default. Bad bytes raise InvalidProtocolBufferNanoException.
         */
        public static DailyTaskEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyTaskEvent(), data);
        }

        /**
         * Stops at the end of input or when skipping an unknown field reports false.
         */
        public static DailyTaskEvent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DailyTaskEvent().mergeFrom(input);
        }
    }

    /**
     * Six numeric fields numbered 1 to 6, following the same rule: zero is left out when writing.
     */
    public final static class UserDailyTaskRecord extends MessageNano
    {
        private static volatile UserDailyTaskRecord[] _emptyArray;
        public static UserDailyTaskRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserDailyTaskRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public long userId;
        public int taskId;
        /**
         * Field 4, an int32. Zero is its default and is never written, so a record at zero status
         * serializes without this field.
         */
        public int status;
        public long finishDate;
        public long updateTime;

        public UserDailyTaskRecord() {
            clear();
        }

        /**
         * Resets every field to 0 and invalidates the cached size. Call it before reusing an
         * instance, because mergeFrom only overwrites the fields it reads.
         */
        public UserDailyTaskRecord clear() {
            id = 0L;
            userId = 0L;
            taskId = 0;
            status = 0;
            finishDate = 0L;
            updateTime = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 to 6 in order, skipping zeros. The guards must match those in
         * computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0L) {
                output.writeInt64(1, id);
            }
            if (userId != 0L) {
                output.writeInt64(2, userId);
            }
            if (taskId != 0) {
                output.writeInt32(3, taskId);
            }
            if (status != 0) {
                output.writeInt32(4, status);
            }
            if (finishDate != 0L) {
                output.writeInt64(5, finishDate);
            }
            if (updateTime != 0L) {
                output.writeInt64(6, updateTime);
            }
            super.writeTo(output);
        }

        /**
         * Example: id 150 needs two varint bytes because it exceeds 127, so it adds 1 + 2 = 3.
         * status 2 adds 1 + 1 = 2. With the rest at zero the record is 5 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, userId);
            }
            if (taskId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, taskId);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, status);
            }
            if (finishDate != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, finishDate);
            }
            if (updateTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, updateTime);
            }
            return size;
        }

        @Override
        public UserDailyTaskRecord mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Tags 8 through 48, in steps of 8, are fields 1 to 6 as varints. A field that appears
            // twice keeps its last value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        id = input.readInt64();
                        break;
                    }
                    case 16: {
                        userId = input.readInt64();
                        break;
                    }
                    case 24: {
                        taskId = input.readInt32();
                        break;
                    }
                    case 32: {
                        status = input.readInt32();
                        break;
                    }
                    case 40: {
                        finishDate = input.readInt64();
                        break;
                    }
                    case 48: {
                        updateTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full array into a new record. Absent fields read as 0.
         */
        public static UserDailyTaskRecord parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserDailyTaskRecord(), data);
        }

        public static UserDailyTaskRecord parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new UserDailyTaskRecord().mergeFrom(input);
        }
    }

    /**
     * Every constant sits in the interface's single namespace, so INVALIDATE_TASK and UNFINISH are
     * both 0 and cannot be told apart by value alone. The meaning depends on which field holds the
     * value.
     */
    public static final int INVALIDATE_TASK = 0;

    public static final int UNFINISH = 0;

    /**
     * Together with UNFINISH, these form a 0-to-2 group. A holder at 0 is left off the wire by
     * every writeTo here.
     */
    public static final int FINISHED_NOT_REWARD = 1;

    public static final int FINISHED_HAS_REWARD = 2;

    /**
     * These values, 1 to 3, overlap with the group above (1 and 2). A bare int does not show which
     * group it belongs to.
     */
    public static final int PLAY_GAME = 1;

    public static final int ONLINE_TIME = 2;

    public static final int SHARE_APP_IMG = 3;

    /**
     * Six numeric fields numbered 1 to 6. A zero in any of them is omitted on the wire and reads
     * back as 0.
     */
    public final static class UserDailySigninRecord extends MessageNano
    {
        private static volatile UserDailySigninRecord[] _emptyArray;
        public static UserDailySigninRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserDailySigninRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public long userId;
        public long lastSigninDate;
        /**
         * Field 4, an int32. Like the other numeric fields, it is written only when non-zero.
         */
        public int successiveSigninDay;
        public long updateTime;
        /**
         * Field 6, an int64 carried like the rest. Nothing here compares or increments it, so any
         * rule about its value lives with whoever sets it.
         */
        public long version;

        public UserDailySigninRecord() {
            clear();
        }

        /**
         * Zeroes all six fields and invalidates the cached size. Returns this so calls can be
         * chained.
         */
        public UserDailySigninRecord clear() {
            id = 0L;
            userId = 0L;
            lastSigninDate = 0L;
            successiveSigninDay = 0;
            updateTime = 0L;
            version = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 6 in ascending order. The base call is last, after all of this
         * class's fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0L) {
                output.writeInt64(1, id);
            }
            if (userId != 0L) {
                output.writeInt64(2, userId);
            }
            if (lastSigninDate != 0L) {
                output.writeInt64(3, lastSigninDate);
            }
            if (successiveSigninDay != 0) {
                output.writeInt32(4, successiveSigninDay);
            }
            if (updateTime != 0L) {
                output.writeInt64(5, updateTime);
            }
            if (version != 0L) {
                output.writeInt64(6, version);
            }
            super.writeTo(output);
        }

        /**
         * Example: successiveSigninDay 3 and version 1, with the rest at zero, add 2 bytes each, 4
         * in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, userId);
            }
            if (lastSigninDate != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, lastSigninDate);
            }
            if (successiveSigninDay != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, successiveSigninDay);
            }
            if (updateTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, updateTime);
            }
            if (version != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, version);
            }
            return size;
        }

        /**
         * Tags 8, 16, 24, 32, 40 and 48 map to fields 1 through 6, all as varints. Other tags are
         * skipped and lost.
         */
        @Override
        public UserDailySigninRecord mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        id = input.readInt64();
                        break;
                    }
                    case 16: {
                        userId = input.readInt64();
                        break;
                    }
                    case 24: {
                        lastSigninDate = input.readInt64();
                        break;
                    }
                    case 32: {
                        successiveSigninDay = input.readInt32();
                        break;
                    }
                    case 40: {
                        updateTime = input.readInt64();
                        break;
                    }
                    case 48: {
                        version = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Parses into a fresh record, so all six fields start from zero.
         */
        public static UserDailySigninRecord parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserDailySigninRecord(), data);
        }

        public static UserDailySigninRecord parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new UserDailySigninRecord().mergeFrom(input);
        }
    }

    /**
     * Another group starting at 0. Its values 1 and 2 overlap those of the groups above.
     */
    public static final int INVALIDATE = 0;

    public static final int FREE_GIFT = 1;

    public static final int FREE_VIP = 2;

    /**
     * Has no fields. writeTo and the size method only defer to the base class, so an instance
     * serializes to zero bytes.
     */
    public static final class DailyActivityIconRequest extends MessageNano {
        private static volatile DailyActivityIconRequest[] _emptyArray;

        public static DailyActivityIconRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailyActivityIconRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DailyActivityIconRequest() {
            clear();
        }

        public DailyActivityIconRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public DailyActivityIconRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DailyActivityIconRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyActivityIconRequest(), data);
        }

        public static DailyActivityIconRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailyActivityIconRequest().mergeFrom(input);
        }
    }

    /**
     * Four optional fields: two strings, a bool and an int64, numbered 1 to 4.
     */
    public static final class DailyActivityIconResponse extends MessageNano {
        private static volatile DailyActivityIconResponse[] _emptyArray;
        public String tips;
        /**
         * Field 2. Only true is written, so false and absent look identical on the wire.
         */
        public boolean show;
        public long endtime;
        public String url;

        public static DailyActivityIconResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailyActivityIconResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DailyActivityIconResponse() {
            clear();
        }

        /**
         * Sets the strings to "" rather than null, which writeTo and the size method rely on when
         * they call equals.
         */
        public DailyActivityIconResponse clear() {
            this.tips = "";
            this.show = false;
            this.endtime = 0L;
            this.url = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits tips, show, endtime and url as fields 1 to 4, each only when non-default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.tips.equals("")) {
                output.writeString(1, this.tips);
            }
            if (this.show) {
                output.writeBool(2, this.show);
            }
            if (this.endtime != 0L) {
                output.writeInt64(3, this.endtime);
            }
            if (!this.url.equals("")) {
                output.writeString(4, this.url);
            }
            super.writeTo(output);
        }

        /**
         * Example: show true adds computeBoolSize = 1 tag + 1 value = 2 bytes. url "ab" adds 1 + 1
         * + 2 = 4. With the rest at default the message is 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.tips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.tips);
            }
            if (this.show) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.show);
            }
            if (this.endtime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.endtime);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
            }
            return size;
        }

        @Override
        public DailyActivityIconResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.tips = input.readString();
                        break;
                    case 16:
                        this.show = input.readBool();
                        break;
                    case 24:
                        this.endtime = input.readInt64();
                        break;
                    case 34:
                        this.url = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DailyActivityIconResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyActivityIconResponse(), data);
        }

        public static DailyActivityIconResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailyActivityIconResponse().mergeFrom(input);
        }
    }

    /**
     * Has no fields. Its bytes come only from the base class, and every incoming tag is skipped.
     */
    public static final class DailyEntryTipClearRequest extends MessageNano {
        private static volatile DailyEntryTipClearRequest[] _emptyArray;

        public static DailyEntryTipClearRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailyEntryTipClearRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DailyEntryTipClearRequest() {
            clear();
        }

        public DailyEntryTipClearRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public DailyEntryTipClearRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DailyEntryTipClearRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyEntryTipClearRequest(), data);
        }

        public static DailyEntryTipClearRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailyEntryTipClearRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields either. Parsing drops any content it receives.
     */
    public static final class DailyEntryTipClearResponse extends MessageNano {
        private static volatile DailyEntryTipClearResponse[] _emptyArray;

        public static DailyEntryTipClearResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailyEntryTipClearResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DailyEntryTipClearResponse() {
            clear();
        }

        public DailyEntryTipClearResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public DailyEntryTipClearResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DailyEntryTipClearResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyEntryTipClearResponse(), data);
        }

        public static DailyEntryTipClearResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailyEntryTipClearResponse().mergeFrom(input);
        }
    }

    /**
     * A string in field 1 and an int64 in field 2. Both are omitted when empty or zero.
     */
    public static final class DailyEntryTipPush extends MessageNano {
        private static volatile DailyEntryTipPush[] _emptyArray;
        public String tips;
        public long endtime;

        public static DailyEntryTipPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailyEntryTipPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DailyEntryTipPush() {
            clear();
        }

        /**
         * Resets both fields. "" keeps the equals checks in writeTo safe.
         */
        public DailyEntryTipPush clear() {
            this.tips = "";
            this.endtime = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.tips.equals("")) {
                output.writeString(1, this.tips);
            }
            // Zero is skipped, so an endtime of 0 never reaches the wire.
            if (this.endtime != 0L) {
                output.writeInt64(2, this.endtime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.tips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.tips);
            }
            if (this.endtime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.endtime);
            }
            return size;
        }

        @Override
        public DailyEntryTipPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.tips = input.readString();
                        break;
                    case 16:
                        this.endtime = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DailyEntryTipPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyEntryTipPush(), data);
        }

        public static DailyEntryTipPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailyEntryTipPush().mergeFrom(input);
        }
    }

    /**
     * The element type of DailySignInAwardResponse.reward. It has two int32 fields and two
     * strings, numbered 1 to 4.
     */
    public static final class DailyTaskReward extends MessageNano {
        private static volatile DailyTaskReward[] _emptyArray;
        public int type;
        public int num;
        public String description;
        public String icon;

        /**
         * Besides the usual use, this array is the default for DailySignInAwardResponse.reward, so
         * every response without rewards shares it. Being zero-length, it cannot be written into.
         */
        public static DailyTaskReward[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailyTaskReward[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DailyTaskReward() {
            clear();
        }

        /**
         * Resets all four fields. The strings must stay non-null for writeTo.
         */
        public DailyTaskReward clear() {
            this.type = 0;
            this.num = 0;
            this.description = "";
            this.icon = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes type, num, description and icon as fields 1 to 4, each only when non-default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.num != 0) {
                output.writeInt32(2, this.num);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.icon.equals("")) {
                output.writeString(4, this.icon);
            }
            super.writeTo(output);
        }

        /**
         * Example: type 1 and num 5, with empty strings, give 2 + 2 = 4 bytes. An enclosing
         * response adds a tag and length byte for it.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.num != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.num);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.icon);
            }
            return size;
        }

        @Override
        public DailyTaskReward mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.type = input.readInt32();
                        break;
                    case 16:
                        this.num = input.readInt32();
                        break;
                    case 26:
                        this.description = input.readString();
                        break;
                    case 34:
                        this.icon = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DailyTaskReward parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyTaskReward(), data);
        }

        public static DailyTaskReward parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailyTaskReward().mergeFrom(input);
        }
    }

    /**
     * Has no fields. It serializes to nothing beyond what the base class writes, and parsing skips
     * all tags.
     */
    public static final class DailySignInAwardRequest extends MessageNano {
        private static volatile DailySignInAwardRequest[] _emptyArray;

        public static DailySignInAwardRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailySignInAwardRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DailySignInAwardRequest() {
            clear();
        }

        public DailySignInAwardRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public DailySignInAwardRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DailySignInAwardRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailySignInAwardRequest(), data);
        }

        public static DailySignInAwardRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailySignInAwardRequest().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of DailyTaskReward messages in field 1.
     */
    public static final class DailySignInAwardResponse extends MessageNano {
        private static volatile DailySignInAwardResponse[] _emptyArray;
        /**
         * May hold the shared empty array, a longer array, or null, and entries may be null.
         * writeTo and the size method skip null arrays and null entries alike.
         */
        public DailyTaskReward[] reward;

        public static DailySignInAwardResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailySignInAwardResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DailySignInAwardResponse() {
            clear();
        }

        /**
         * Points reward back at the shared empty array instead of allocating a new one.
         */
        public DailySignInAwardResponse clear() {
            this.reward = DailyTaskReward.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null element as its own length-delimited field-1 entry, in array order.
         * Null entries are skipped, so they vanish on a round trip.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.reward != null && this.reward.length > 0) {
                for (int i = 0; i < this.reward.length; i++) {
                    DailyTaskReward element = this.reward[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Each element adds a tag byte, a length varint and its own size. Example: one reward with
         * type 1 and num 5 has a 4-byte body, so it contributes 1 + 1 + 4 = 6.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.reward != null && this.reward.length > 0) {
                for (int i = 0; i < this.reward.length; i++) {
                    DailyTaskReward element = this.reward[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DailySignInAwardResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many consecutive field-1 entries follow, starting with this
                        // one, without consuming them. The array then grows once per run instead
                        // of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Null is treated as empty. Existing elements are copied first and the new
                        // ones appended after them, so merging twice accumulates rewards.
                        int i = this.reward == null ? 0 : this.reward.length;
                        DailyTaskReward[] newArray = new DailyTaskReward[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.reward, 0, newArray, 0, i);
                        }
                        // After each element except the last, readTag consumes the next tag,
                        // already known to be 10. The tag after the last element is left for the
                        // outer loop. Example: 2 existing entries and a run of 3 give arrayLength
                        // 3 and i 2, so the array has 5 slots; the loop fills slots 2 and 3, and
                        // slot 4 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DailyTaskReward();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DailyTaskReward();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after the whole run has been read. An
                        // IOException partway through leaves the previous array in place.
                        this.reward = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses into a fresh response, so the result holds exactly the rewards found in the data,
         * or the shared empty array if there are none.
         */
        public static DailySignInAwardResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailySignInAwardResponse(), data);
        }

        public static DailySignInAwardResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailySignInAwardResponse().mergeFrom(input);
        }
    }
}
