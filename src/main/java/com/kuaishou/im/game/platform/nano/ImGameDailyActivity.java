package com.kuaishou.im.game.platform.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Daily-task and sign-in records plus the integer constants used with them. The constants are
 * plain ints, not a checked enum, so any int is accepted on read.
 */
public interface ImGameDailyActivity
{
    /**
     * Five fields numbered 1 to 5 in declaration order. Zero numbers and an empty date are left
     * off the wire.
     */
    public final static class DailyTaskEvent extends MessageNano
    {
        private static volatile DailyTaskEvent[] _emptyArray;
        /**
         * Same lazily built shared empty array as the other messages. The volatile field plus the
         * recheck inside the lock keep a second thread from seeing a half-built array.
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
        public int taskId;
        public long onlineTime;
        public long offlineTime;
        public String date;

        public DailyTaskEvent() {
            clear();
        }

        public DailyTaskEvent clear() {
            userId = 0L;
            taskId = 0;
            onlineTime = 0L;
            offlineTime = 0L;
            // date starts as "" rather than null because writeTo and computeSerializedSize call
            // date.equals. Setting it to null makes both throw NullPointerException.
            date = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (userId != 0L) {
                output.writeInt64(1, userId);
            }
            // taskId is an int32, but a negative value is still sign-extended to 10 varint bytes,
            // so -1 costs 11 bytes with its tag.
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

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
            }
            if (taskId != 0) {
                // Example: taskId 5 adds 1 tag byte and 1 value byte, 2 in all. This must stay in
                // step with the checks in writeTo.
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
            // No clear() first, so fields missing from the input keep their current values. A
            // repeated field number overwrites with the later value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown field numbers are skipped, not stored, so re-serializing drops
                        // them.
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
                    // Tag 42 is field 5 with wire type 2 (length-delimited): 5*8+2. The numeric
                    // fields use wire type 0, so their tags are 8, 16, 24 and 32.
                    case 42: {
                        date = input.readString();
                        break;
                    }
                }
            }
        }

        public static DailyTaskEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyTaskEvent(), data);
        }

        public static DailyTaskEvent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DailyTaskEvent().mergeFrom(input);
        }
    }

    /**
     * Six fields numbered 1 to 6 in declaration order. Every one is a varint and is omitted when
     * 0.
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
        public int status;
        public long finishDate;
        public long updateTime;

        public UserDailyTaskRecord() {
            clear();
        }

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
            // status 0 is not written, so a record whose status equals UNFINISH (0) reads back the
            // same as one with no status at all.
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
     * These constants share one value space in this interface. INVALIDATE_TASK and UNFINISH are
     * both 0, and PLAY_GAME and FINISHED_NOT_REWARD are both 1, so a value alone does not tell
     * which group it came from.
     */
    public static final int INVALIDATE_TASK = 0;

    public static final int UNFINISH = 0;

    public static final int FINISHED_NOT_REWARD = 1;

    public static final int FINISHED_HAS_REWARD = 2;

    public static final int PLAY_GAME = 1;

    public static final int ONLINE_TIME = 2;

    public static final int SHARE_APP_IMG = 3;

    /**
     * Six varint fields numbered 1 to 6 with zero values omitted, so successiveSigninDay 0 and an
     * absent count parse the same.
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
        public int successiveSigninDay;
        public long updateTime;
        public long version;

        public UserDailySigninRecord() {
            clear();
        }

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
            // Field order on the wire follows these calls, with version last before super.writeTo.
            // The reader's switch accepts the fields in any order.
            if (version != 0L) {
                output.writeInt64(6, version);
            }
            super.writeTo(output);
        }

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
                    // Tag 48 is field 6 varint: 6*8+0. A second occurrence of version replaces the
                    // first.
                    case 48: {
                        version = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Starts from a fresh instance, so every field not in data holds its cleared default.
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
     * INVALIDATE is 0, the cleared value of any int field, so it is never written when stored in
     * one. FREE_GIFT and FREE_VIP also reuse 1 and 2 from the constants above.
     */
    public static final int INVALIDATE = 0;

    public static final int FREE_GIFT = 1;

    public static final int FREE_VIP = 2;
}
