/*
 * Protocol-buffer nano message classes for game statistics. Requests carry a user reference plus
 * game id strings, a user list and fetch count, or a game count limit. Responses carry per-game
 * counters, per-user counters with recent room records, and user level lists. The messages nest: a
 * user-to-user response holds items, each item holds RoomStat records, each record holds a
 * UserResults list of UserResultStat entries. In every class the constructor calls clear to set
 * defaults, writeTo and computeSerializedSize walk the same fields and skip the same defaults, and
 * mergeFrom reads tags until the input ends.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Serves only as a namespace for the nested message classes; the interface declares no methods of
 * its own.
 */
public interface ImGameStat {
    /**
     * Response wrapping repeated field 1 of ImGameLevel.UserGameLevel messages; its cleared state
     * is an empty array, not null.
     */
    public static final class UserGameLevelResponse extends MessageNano {
        /**
         * Zero-length instance shared by all callers of emptyArray. It is volatile so that a
         * thread which sees it non-null also sees the fully built array.
         */
        private static volatile UserGameLevelResponse[] _emptyArray;
        public ImGameLevel.UserGameLevel[] userGameLevel;

        /**
         * Double-checked lazy creation. The unlocked null test skips the lock after the first
         * call, and the second test inside the lock stops two racing threads from each building an
         * array, so every later call returns the same instance.
         */
        public static UserGameLevelResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameLevelResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear so a new message starts with the same defaults that writeTo treats as
         * absent.
         */
        public UserGameLevelResponse() {
            clear();
        }

        /**
         * Resets to defaults and sets cachedSize to -1, which makes the nano base class recompute
         * the size on its next query instead of reusing a stale value; returns this so calls can
         * chain.
         */
        public UserGameLevelResponse clear() {
            this.userGameLevel = ImGameLevel.UserGameLevel.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null element as its own length-delimited field 1, in array order; null
         * slots are skipped, so an array {a, null, b} emits two fields. super.writeTo runs last.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userGameLevel != null && this.userGameLevel.length > 0) {
                for (int i = 0; i < this.userGameLevel.length; i++) {
                    ImGameLevel.UserGameLevel element = this.userGameLevel[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly what writeTo writes, skipping the same null slots. computeMessageSize
         * adds tag, length prefix and body, so a 5-byte element costs 1 + 1 + 5 = 7 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userGameLevel != null && this.userGameLevel.length > 0) {
                for (int i = 0; i < this.userGameLevel.length; i++) {
                    ImGameLevel.UserGameLevel element = this.userGameLevel[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of input or at a pushed limit. Each run of
         * field-1 entries is appended to the elements already present, so merging twice
         * concatenates the lists rather than replacing them.
         */
        public UserGameLevelResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2, since a protobuf tag is the field number
                // shifted left three bits plus the wire type: 1 * 8 + 2 = 10.
                if (tag == 10) {
                    // Counts how many consecutive field-1 entries follow, starting with the
                    // current one, so the array is grown once for the whole run instead of once
                    // per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = 0;
                    int i2 = this.userGameLevel == null ? 0 : this.userGameLevel.length;
                    // Example: with 2 existing elements and a run of 3, the new array has 5 slots;
                    // slots 0 and 1 are copied from the old array and slots 2 through 4 are filled
                    // from input.
                    ImGameLevel.UserGameLevel[] newArray = new ImGameLevel.UserGameLevel[(i2 + arrayLength)];
                    if (i2 != 0) {
                        System.arraycopy(this.userGameLevel, 0, newArray, 0, i2);
                    }
                    // Fills every slot but the last, reading the repeated tag that precedes the
                    // next element after each one; in the 5-slot example this loop fills slots 2
                    // and 3.
                    while (true) {
                        i = i2;
                        if (i >= newArray.length - 1) {
                            break;
                        }
                        newArray[i] = new ImGameLevel.UserGameLevel();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i2 = i + 1;
                    }
                    // The last element is read without consuming a following tag, so the outer
                    // readTag sees whatever field comes next.
                    newArray[i] = new ImGameLevel.UserGameLevel();
                    input.readMessage(newArray[i]);
                    this.userGameLevel = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance; malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static UserGameLevelResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameLevelResponse(), data);
        }

        /**
         * Reads from a stream the caller already positioned, consuming fields until the stream's
         * end or current limit.
         */
        public static UserGameLevelResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGameLevelResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a user message in field 1 and a repeated list of game id strings in field 2.
     */
    public static final class UserGameLevelRequest extends MessageNano {
        private static volatile UserGameLevelRequest[] _emptyArray;
        public String[] gameId;
        public ImBasic.User user;

        public static UserGameLevelRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameLevelRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameLevelRequest() {
            clear();
        }

        /**
         * user becomes null, meaning absent, while gameId becomes the shared empty string array,
         * so writeTo and computeSerializedSize test both null and length before iterating.
         */
        public UserGameLevelRequest clear() {
            this.user = null;
            this.gameId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the user before the game ids. Each non-null id goes out as a separate field-2
         * string and null entries are dropped.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.gameId != null && this.gameId.length > 0) {
                for (int i = 0; i < this.gameId.length; i++) {
                    String element = this.gameId[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Sums the user message size, then each non-null string's length prefix and bytes, then
         * one tag byte per string.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            // With no ids, the user size alone is the result.
            if (this.gameId == null || this.gameId.length <= 0) {
                return size;
            }
            // dataCount counts only non-null ids, since only those receive a tag in writeTo.
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.gameId.length; i++) {
                String element = this.gameId[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // One byte per tag suffices because tag 18 fits in one varint byte. Example: ids "a"
            // and "bc" give data sizes 2 and 3, plus 2 tag bytes, adding 7.
            return size + dataSize + (dataCount * 1);
        }

        public UserGameLevelRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A repeated field-1 entry is merged into the existing user object instead of
                // replacing it, so a later occurrence overlays the earlier one field by field.
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 18) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = 0;
                    int i2 = this.gameId == null ? 0 : this.gameId.length;
                    String[] newArray = new String[(i2 + arrayLength)];
                    if (i2 != 0) {
                        System.arraycopy(this.gameId, 0, newArray, 0, i2);
                    }
                    while (true) {
                        i = i2;
                        if (i >= newArray.length - 1) {
                            break;
                        }
                        // Between strings, readTag consumes the repeated tag 18 that was already
                        // counted by getRepeatedFieldArrayLength.
                        newArray[i] = input.readString();
                        input.readTag();
                        i2 = i + 1;
                    }
                    // The last string of the run is read without a trailing readTag, leaving the
                    // next tag for the outer loop.
                    newArray[i] = input.readString();
                    this.gameId = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UserGameLevelRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameLevelRequest(), data);
        }

        public static UserGameLevelRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGameLevelRequest().mergeFrom(input);
        }
    }

    /**
     * List message holding repeated field 1 of UserResultStat entries; RoomStat embeds it as its
     * field 9.
     */
    public static final class UserResults extends MessageNano {
        private static volatile UserResults[] _emptyArray;
        public UserResultStat[] userStat;

        public static UserResults[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserResults[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserResults() {
            clear();
        }

        /**
         * The list resets to UserResultStat's shared empty array, so a fresh message serializes to
         * zero bytes of its own.
         */
        public UserResults clear() {
            this.userStat = UserResultStat.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null entry is written as a separate length-delimited field 1, keeping array
         * order so a reader rebuilds the same sequence.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userStat != null && this.userStat.length > 0) {
                for (int i = 0; i < this.userStat.length; i++) {
                    UserResultStat element = this.userStat[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Adds computeMessageSize for each non-null entry, matching the entries writeTo emits.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userStat != null && this.userStat.length > 0) {
                for (int i = 0; i < this.userStat.length; i++) {
                    UserResultStat element = this.userStat[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Appends every run of field-1 entries to any already present; any other tag is skipped as
         * unknown.
         */
        public UserResults mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // The count covers only the consecutive run starting here; a later, separate
                    // run triggers another grow-and-copy on a later pass.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = 0;
                    int i2 = this.userStat == null ? 0 : this.userStat.length;
                    UserResultStat[] newArray = new UserResultStat[(i2 + arrayLength)];
                    if (i2 != 0) {
                        System.arraycopy(this.userStat, 0, newArray, 0, i2);
                    }
                    while (true) {
                        i = i2;
                        if (i >= newArray.length - 1) {
                            break;
                        }
                        newArray[i] = new UserResultStat();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i2 = i + 1;
                    }
                    newArray[i] = new UserResultStat();
                    input.readMessage(newArray[i]);
                    this.userStat = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UserResults parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserResults(), data);
        }

        public static UserResults parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserResults().mergeFrom(input);
        }
    }

    /**
     * Per-user result entry: a user reference, an int32 step, a float score, two int32 counters,
     * two flags and a 64-bit coinDelta. Default values (null, 0, 0.0f, false) are never written,
     * so a field holding its default reads back the same as an absent one.
     */
    public static final class UserResultStat extends MessageNano {
        private static volatile UserResultStat[] _emptyArray;
        public long coinDelta;
        public boolean kicked;
        public int maxAps1;
        public int maxAps2;
        public boolean quit;
        public float score;
        public int step;
        public ImBasic.User user;

        public static UserResultStat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserResultStat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserResultStat() {
            clear();
        }

        /**
         * Resets every field to the default that writeTo skips; user goes to null rather than a
         * new empty message.
         */
        public UserResultStat clear() {
            this.user = null;
            this.step = 0;
            this.score = 0.0f;
            this.maxAps1 = 0;
            this.maxAps2 = 0;
            this.kicked = false;
            this.coinDelta = 0;
            this.quit = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in field-number order 1 to 8; each numeric field is skipped when
         * zero.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.step != 0) {
                // writeInt32 sign-extends, so a negative step costs ten data bytes on the wire,
                // while a small positive one costs one.
                output.writeInt32(2, this.step);
            }
            // Compares raw bit patterns rather than values, so -0.0f, whose bits differ from 0.0f,
            // and NaN are still written; only positive zero is treated as default.
            if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(3, this.score);
            }
            if (this.maxAps1 != 0) {
                output.writeInt32(4, this.maxAps1);
            }
            if (this.maxAps2 != 0) {
                output.writeInt32(5, this.maxAps2);
            }
            // Booleans are written only when true, since false is the default.
            if (this.kicked) {
                output.writeBool(6, this.kicked);
            }
            if (this.coinDelta != 0) {
                // int64 uses plain varint encoding, so a negative coinDelta takes ten bytes and a
                // delta of 100 takes one.
                output.writeInt64(7, this.coinDelta);
            }
            if (this.quit) {
                output.writeBool(8, this.quit);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field for field; the final field returns early with its size added,
         * giving the same total.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.step != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.step);
            }
            if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0.0f)) {
                // A float field always costs one tag byte plus four fixed bytes, so a non-default
                // score adds 5.
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.score);
            }
            if (this.maxAps1 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxAps1);
            }
            if (this.maxAps2 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.maxAps2);
            }
            if (this.kicked) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.kicked);
            }
            if (this.coinDelta != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.coinDelta);
            }
            if (this.quit) {
                return size + CodedOutputByteBufferNano.computeBoolSize(8, this.quit);
            }
            return size;
        }

        public UserResultStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tags 16, 32, 40, 48, 56 and 64 are varint fields 2 and 4 to 8 (field number
                    // times 8). 10 is length-delimited field 1, and 29 is field 3 with wire type
                    // 5, a fixed 32-bit float: 3 * 8 + 5.
                    switch (tag) {
                        case 10:
                            // An existing user is reused, so repeated field-1 entries merge into
                            // one object.
                            if (this.user == null) {
                                this.user = new ImBasic.User();
                            }
                            input.readMessage(this.user);
                            break;
                        case 16:
                            this.step = input.readInt32();
                            break;
                        // A score arriving with any other wire type does not match 29 and falls to
                        // the default branch, where it is skipped.
                        case 29:
                            this.score = input.readFloat();
                            break;
                        case 32:
                            this.maxAps1 = input.readInt32();
                            break;
                        case 40:
                            this.maxAps2 = input.readInt32();
                            break;
                        case 48:
                            this.kicked = input.readBool();
                            break;
                        case 56:
                            this.coinDelta = input.readInt64();
                            break;
                        case 64:
                            this.quit = input.readBool();
                            break;
                        // Unmatched tags are skipped; parsing stops early only when
                        // parseUnknownField reports false.
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                } else {
                    return this;
                }
            }
        }

        public static UserResultStat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserResultStat(), data);
        }

        public static UserResultStat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserResultStat().mergeFrom(input);
        }
    }

    /**
     * Response with repeated field 1 of UserUserStatItem entries, one field per non-null item.
     */
    public static final class UserUserStatResponse extends MessageNano {
        private static volatile UserUserStatResponse[] _emptyArray;
        public UserUserStatItem[] userUserStatItem;

        public static UserUserStatResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserUserStatResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserUserStatResponse() {
            clear();
        }

        /**
         * The list resets to UserUserStatItem's shared empty array rather than null.
         */
        public UserUserStatResponse clear() {
            this.userUserStatItem = UserUserStatItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null item as a separate field 1; nulls are skipped without affecting
         * order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userUserStatItem != null && this.userUserStatItem.length > 0) {
                for (int i = 0; i < this.userUserStatItem.length; i++) {
                    UserUserStatItem element = this.userUserStatItem[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Counts only the non-null items, matching writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userUserStatItem != null && this.userUserStatItem.length > 0) {
                for (int i = 0; i < this.userUserStatItem.length; i++) {
                    UserUserStatItem element = this.userUserStatItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Field-1 runs are appended to existing items, using the grow-once pattern; other tags are
         * skipped.
         */
        public UserUserStatResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = 0;
                    int i2 = this.userUserStatItem == null ? 0 : this.userUserStatItem.length;
                    UserUserStatItem[] newArray = new UserUserStatItem[(i2 + arrayLength)];
                    if (i2 != 0) {
                        System.arraycopy(this.userUserStatItem, 0, newArray, 0, i2);
                    }
                    while (true) {
                        i = i2;
                        if (i >= newArray.length - 1) {
                            break;
                        }
                        // Each item gets a fresh instance before readMessage fills it, so items
                        // never share state.
                        newArray[i] = new UserUserStatItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i2 = i + 1;
                    }
                    newArray[i] = new UserUserStatItem();
                    input.readMessage(newArray[i]);
                    this.userUserStatItem = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UserUserStatResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserUserStatResponse(), data);
        }

        public static UserUserStatResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserUserStatResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a list of user messages in field 1 and an int32 recentRoomFetchCount in field
     * 2; a zero count is the default and is not written.
     */
    public static final class UserUserStatRequest extends MessageNano {
        private static volatile UserUserStatRequest[] _emptyArray;
        public int recentRoomFetchCount;
        public ImBasic.User[] user;

        public static UserUserStatRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserUserStatRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserUserStatRequest() {
            clear();
        }

        /**
         * user resets to ImBasic.User's shared empty array and the count to 0.
         */
        public UserUserStatRequest clear() {
            this.user = ImBasic.User.emptyArray();
            this.recentRoomFetchCount = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Users are written first, one field 1 per non-null entry, then the count if non-zero.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    ImBasic.User element = this.user[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.recentRoomFetchCount != 0) {
                output.writeInt32(2, this.recentRoomFetchCount);
            }
            super.writeTo(output);
        }

        /**
         * Counts each non-null user plus the count when non-zero, matching writeTo.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    ImBasic.User element = this.user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.recentRoomFetchCount != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.recentRoomFetchCount);
            }
            return size;
        }

        /**
         * Tag 10 appends a run of users; tag 16 overwrites the count, so when it appears twice the
         * last value wins.
         */
        public UserUserStatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Existing users are kept and the new run is appended after them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = 0;
                    int i2 = this.user == null ? 0 : this.user.length;
                    ImBasic.User[] newArray = new ImBasic.User[(i2 + arrayLength)];
                    if (i2 != 0) {
                        System.arraycopy(this.user, 0, newArray, 0, i2);
                    }
                    while (true) {
                        i = i2;
                        if (i >= newArray.length - 1) {
                            break;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i2 = i + 1;
                    }
                    newArray[i] = new ImBasic.User();
                    input.readMessage(newArray[i]);
                    this.user = newArray;
                } else if (tag == 16) {
                    // Tag 16 is field 2 as a varint: 2 * 8 + 0.
                    this.recentRoomFetchCount = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UserUserStatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserUserStatRequest(), data);
        }

        public static UserUserStatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserUserStatRequest().mergeFrom(input);
        }
    }

    /**
     * Per-user aggregate: a user, four int32 counters in fields 2 to 5, and RoomStat records in
     * field 7. No branch reads field 6, so a field-6 entry on input is skipped as unknown.
     */
    public static final class UserUserStatItem extends MessageNano {
        private static volatile UserUserStatItem[] _emptyArray;
        public int drawCount;
        public int loseCount;
        public int playCount;
        public RoomStat[] recentRoom;
        public ImBasic.User user;
        public int winCount;

        public static UserUserStatItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserUserStatItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserUserStatItem() {
            clear();
        }

        /**
         * Counters reset to 0 and recentRoom to RoomStat's shared empty array, so a fresh item
         * writes nothing.
         */
        public UserUserStatItem clear() {
            this.user = null;
            this.playCount = 0;
            this.winCount = 0;
            this.drawCount = 0;
            this.loseCount = 0;
            this.recentRoom = RoomStat.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes user, then the non-zero counters, then each non-null room record as its own field
         * 7.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.playCount != 0) {
                output.writeInt32(2, this.playCount);
            }
            if (this.winCount != 0) {
                output.writeInt32(3, this.winCount);
            }
            if (this.drawCount != 0) {
                output.writeInt32(4, this.drawCount);
            }
            if (this.loseCount != 0) {
                output.writeInt32(5, this.loseCount);
            }
            if (this.recentRoom != null && this.recentRoom.length > 0) {
                for (int i = 0; i < this.recentRoom.length; i++) {
                    RoomStat element = this.recentRoom[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; the early return covers the case of no room records.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.playCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.playCount);
            }
            if (this.winCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.winCount);
            }
            if (this.drawCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.drawCount);
            }
            if (this.loseCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.loseCount);
            }
            if (this.recentRoom == null || this.recentRoom.length <= 0) {
                return size;
            }
            // Each non-null record adds its full computeMessageSize for field 7, including the
            // record's own nested team and result lists.
            for (int i = 0; i < this.recentRoom.length; i++) {
                RoomStat element = this.recentRoom[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
            return size;
        }

        public UserUserStatItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // The if-chain tests tags in field order; each counter overwrites its field,
                    // so the last occurrence wins.
                    if (tag == 10) {
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                    } else if (tag == 16) {
                        this.playCount = input.readInt32();
                    } else if (tag == 24) {
                        this.winCount = input.readInt32();
                    } else if (tag == 32) {
                        this.drawCount = input.readInt32();
                    } else if (tag == 40) {
                        this.loseCount = input.readInt32();
                    } else if (tag == 58) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = 0;
                        int i2 = this.recentRoom == null ? 0 : this.recentRoom.length;
                        RoomStat[] newArray = new RoomStat[(i2 + arrayLength)];
                        if (i2 != 0) {
                            System.arraycopy(this.recentRoom, 0, newArray, 0, i2);
                        }
                        while (true) {
                            i = i2;
                            if (i >= newArray.length - 1) {
                                break;
                            }
                            // Each record is parsed into a fresh RoomStat, which recursively
                            // parses its own teams, scores and results.
                            newArray[i] = new RoomStat();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i2 = i + 1;
                        }
                        newArray[i] = new RoomStat();
                        input.readMessage(newArray[i]);
                        this.recentRoom = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static UserUserStatItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserUserStatItem(), data);
        }

        public static UserUserStatItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserUserStatItem().mergeFrom(input);
        }
    }

    /**
     * Room record: roomId and gameId strings, a list of team messages, int32 victorIndex and
     * result, int64 createTime, finishTime and gameDuration, a repeated float score, a nested
     * UserResults and a gameExtensionInfo string.
     */
    public static final class RoomStat extends MessageNano {
        private static volatile RoomStat[] _emptyArray;
        public long createTime;
        public long finishTime;
        public long gameDuration;
        public String gameExtensionInfo;
        public String gameId;
        public int result;
        public String roomId;
        public float[] score;
        public ImGameBasic.Team[] team;
        public UserResults userResults;
        public int victorIndex;

        public static RoomStat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomStat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoomStat() {
            clear();
        }

        /**
         * Strings reset to empty rather than null because writeTo and computeSerializedSize call
         * equals on them directly. A string field set to null makes both throw
         * NullPointerException.
         */
        public RoomStat clear() {
            this.roomId = "";
            this.gameId = "";
            this.team = ImGameBasic.Team.emptyArray();
            this.victorIndex = 0;
            this.result = 0;
            this.createTime = 0;
            this.finishTime = 0;
            this.score = WireFormatNano.EMPTY_FLOAT_ARRAY;
            this.userResults = null;
            this.gameDuration = 0;
            this.gameExtensionInfo = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in number order 1 to 11; strings are skipped when empty and numbers
         * when zero.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
            // Each non-null team becomes its own field 3; null slots are skipped.
            if (this.team != null && this.team.length > 0) {
                for (int i = 0; i < this.team.length; i++) {
                    ImGameBasic.Team element = this.team[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.victorIndex != 0) {
                output.writeInt32(4, this.victorIndex);
            }
            if (this.result != 0) {
                output.writeInt32(5, this.result);
            }
            if (this.createTime != 0) {
                output.writeInt64(6, this.createTime);
            }
            if (this.finishTime != 0) {
                output.writeInt64(7, this.finishTime);
            }
            // Scores are written unpacked, each float as its own field 8 with wire type 5. No
            // per-element default test is made, so zero scores are kept and the array length
            // round-trips.
            if (this.score != null && this.score.length > 0) {
                for (int i2 = 0; i2 < this.score.length; i2++) {
                    output.writeFloat(8, this.score[i2]);
                }
            }
            // userResults is written as one nested message when present; null means absent.
            if (this.userResults != null) {
                output.writeMessage(9, this.userResults);
            }
            if (this.gameDuration != 0) {
                output.writeInt64(10, this.gameDuration);
            }
            if (!this.gameExtensionInfo.equals("")) {
                output.writeString(11, this.gameExtensionInfo);
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo byte for byte, since the base class uses the cached size to frame
         * this record inside its parent.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            if (this.team != null && this.team.length > 0) {
                for (int i = 0; i < this.team.length; i++) {
                    ImGameBasic.Team element = this.team[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.victorIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.victorIndex);
            }
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.result);
            }
            if (this.createTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.createTime);
            }
            if (this.finishTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.finishTime);
            }
            if (this.score != null && this.score.length > 0) {
                // Each unpacked float costs 4 data bytes plus 1 tag byte, because tag 69 fits in
                // one varint byte; three scores add 15 bytes.
                size = size + (this.score.length * 4) + (this.score.length * 1);
            }
            if (this.userResults != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.userResults);
            }
            if (this.gameDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.gameDuration);
            }
            if (!this.gameExtensionInfo.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(11, this.gameExtensionInfo);
            }
            return size;
        }

        public RoomStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10, 18 and 90 are strings; 26 and 74 are nested messages; 32, 40, 48, 56
                // and 80 are varints. Field 8 is accepted both packed (66) and unpacked (69).
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    case 26:
                        // Team runs are appended with the same grow-once pattern; the count covers
                        // only the consecutive run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = 0;
                        int i2 = this.team == null ? 0 : this.team.length;
                        ImGameBasic.Team[] newArray = new ImGameBasic.Team[(i2 + arrayLength)];
                        if (i2 != 0) {
                            System.arraycopy(this.team, 0, newArray, 0, i2);
                        }
                        while (true) {
                            i = i2;
                            if (i >= newArray.length - 1) {
                                break;
                            }
                            // Each team gets a fresh instance, filled by readMessage from its
                            // length-delimited bytes.
                            newArray[i] = new ImGameBasic.Team();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i2 = i + 1;
                        }
                        newArray[i] = new ImGameBasic.Team();
                        input.readMessage(newArray[i]);
                        this.team = newArray;
                        break;
                    case 32:
                        this.victorIndex = input.readInt32();
                        break;
                    case 40:
                        this.result = input.readInt32();
                        break;
                    case 48:
                        this.createTime = input.readInt64();
                        break;
                    case 56:
                        this.finishTime = input.readInt64();
                        break;
                    case 66:
                        // packed encoding of the score floats
                        int length = input.readRawVarint32();
                        // pushLimit caps reads at the packed block's length so the float reads
                        // stay inside it; the previous limit is returned here and restored by
                        // popLimit after the loop.
                        int limit = input.pushLimit(length);
                        // Every packed float occupies exactly 4 bytes, so a 12-byte block yields 3
                        // values, appended after any scores already present.
                        int arrayLength2 = length / 4;
                        int i3 = this.score == null ? 0 : this.score.length;
                        float[] newArray2 = new float[(i3 + arrayLength2)];
                        if (i3 != 0) {
                            System.arraycopy(this.score, 0, newArray2, 0, i3);
                        }
                        // Unlike the repeated-tag loops, this one reads no tags between values,
                        // because a packed block holds raw floats back to back.
                        while (i3 < newArray2.length) {
                            newArray2[i3] = input.readFloat();
                            i3++;
                        }
                        this.score = newArray2;
                        input.popLimit(limit);
                        break;
                    // Tag 69 is the unpacked form of field 8: 8 * 8 + 5. Both forms append to the
                    // same score array, so a stream mixing them keeps arrival order.
                    case 69:
                        int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 69);
                        int i4 = this.score == null ? 0 : this.score.length;
                        float[] newArray3 = new float[(i4 + arrayLength3)];
                        if (i4 != 0) {
                            System.arraycopy(this.score, 0, newArray3, 0, i4);
                        }
                        while (true) {
                            if (i4 >= newArray3.length - 1) {
                                break;
                            }
                            newArray3[i4] = input.readFloat();
                            // Consumes the tag 69 that precedes the next float of this run.
                            input.readTag();
                            i4++;
                        }
                        // The last float is read without a trailing readTag, leaving the next tag
                        // for the outer switch.
                        newArray3[i4] = input.readFloat();
                        this.score = newArray3;
                        break;
                    case 74:
                        // An existing userResults is reused, so a second field-9 entry merges its
                        // list into the first instead of replacing it.
                        if (this.userResults == null) {
                            this.userResults = new UserResults();
                        }
                        input.readMessage(this.userResults);
                        break;
                    // Tag 80 is field 10 as a varint: 10 * 8 + 0.
                    case 80:
                        this.gameDuration = input.readInt64();
                        break;
                    // Tag 90 is field 11, length-delimited; a later occurrence overwrites the
                    // earlier string.
                    case 90:
                        this.gameExtensionInfo = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RoomStat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomStat(), data);
        }

        public static RoomStat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomStat().mergeFrom(input);
        }
    }

    /**
     * Response with repeated UserGameStatItem entries in field 2 and a user in field 3. No branch
     * reads field 1, so a field-1 entry on input is skipped as unknown.
     */
    public static final class UserGameStatResponse extends MessageNano {
        private static volatile UserGameStatResponse[] _emptyArray;
        public ImBasic.User user;
        public UserGameStatItem[] userGameStatItem;

        public static UserGameStatResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameStatResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameStatResponse() {
            clear();
        }

        /**
         * Items reset to the shared empty array and the user to null.
         */
        public UserGameStatResponse clear() {
            this.userGameStatItem = UserGameStatItem.emptyArray();
            this.user = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Items are written before the user, following field-number order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userGameStatItem != null && this.userGameStatItem.length > 0) {
                for (int i = 0; i < this.userGameStatItem.length; i++) {
                    UserGameStatItem element = this.userGameStatItem[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            super.writeTo(output);
        }

        /**
         * Counts non-null items, then adds the user's size when present.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userGameStatItem != null && this.userGameStatItem.length > 0) {
                for (int i = 0; i < this.userGameStatItem.length; i++) {
                    UserGameStatItem element = this.userGameStatItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.user != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.user);
            }
            return size;
        }

        public UserGameStatResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 18 is field 2, length-delimited; item runs are appended to any already
                // present.
                if (tag == 18) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = 0;
                    int i2 = this.userGameStatItem == null ? 0 : this.userGameStatItem.length;
                    UserGameStatItem[] newArray = new UserGameStatItem[(i2 + arrayLength)];
                    if (i2 != 0) {
                        System.arraycopy(this.userGameStatItem, 0, newArray, 0, i2);
                    }
                    while (true) {
                        i = i2;
                        if (i >= newArray.length - 1) {
                            break;
                        }
                        newArray[i] = new UserGameStatItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i2 = i + 1;
                    }
                    newArray[i] = new UserGameStatItem();
                    input.readMessage(newArray[i]);
                    this.userGameStatItem = newArray;
                } else if (tag == 26) {
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }
                    input.readMessage(this.user);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UserGameStatResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameStatResponse(), data);
        }

        public static UserGameStatResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGameStatResponse().mergeFrom(input);
        }
    }

    /**
     * Request with an int32 gameCountLimit in field 1 and a user in field 2; a zero limit is the
     * default and is not sent.
     */
    public static final class UserGameStatRequest extends MessageNano {
        private static volatile UserGameStatRequest[] _emptyArray;
        public int gameCountLimit;
        public ImBasic.User user;

        public static UserGameStatRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameStatRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameStatRequest() {
            clear();
        }

        /**
         * The limit resets to 0 and user to null, so a fresh request serializes to zero bytes.
         */
        public UserGameStatRequest clear() {
            this.gameCountLimit = 0;
            this.user = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the limit, then the user, skipping each when it holds its default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameCountLimit != 0) {
                output.writeInt32(1, this.gameCountLimit);
            }
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }
            super.writeTo(output);
        }

        /**
         * A negative limit costs ten data bytes through computeInt32Size's sign extension,
         * matching writeInt32.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameCountLimit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameCountLimit);
            }
            if (this.user != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }
            return size;
        }

        public UserGameStatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 (field 1 as a varint) is handled in the else branch. Tag 18 reads the
                // user, and any other tag is skipped.
                if (tag != 8) {
                    if (tag == 18) {
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.gameCountLimit = input.readInt32();
                }
            }
        }

        public static UserGameStatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameStatRequest(), data);
        }

        public static UserGameStatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGameStatRequest().mergeFrom(input);
        }
    }

    /**
     * Per-game aggregate: a gameId string plus four int32 counters in fields 2 to 5.
     * UserGameStatResponse lists these as its field 2.
     */
    public static final class UserGameStatItem extends MessageNano {
        private static volatile UserGameStatItem[] _emptyArray;
        public int drawCount;
        public String gameId;
        public int loseCount;
        public int playCount;
        public int winCount;

        public static UserGameStatItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameStatItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameStatItem() {
            clear();
        }

        /**
         * gameId resets to the empty string rather than null, because writeTo calls equals on it
         * directly.
         */
        public UserGameStatItem clear() {
            this.gameId = "";
            this.playCount = 0;
            this.winCount = 0;
            this.drawCount = 0;
            this.loseCount = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes gameId when non-empty, then each counter when non-zero; a default item writes
         * nothing.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.playCount != 0) {
                output.writeInt32(2, this.playCount);
            }
            if (this.winCount != 0) {
                output.writeInt32(3, this.winCount);
            }
            if (this.drawCount != 0) {
                output.writeInt32(4, this.drawCount);
            }
            if (this.loseCount != 0) {
                output.writeInt32(5, this.loseCount);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; the last counter returns early with its size added.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.playCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.playCount);
            }
            if (this.winCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.winCount);
            }
            if (this.drawCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.drawCount);
            }
            if (this.loseCount != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.loseCount);
            }
            return size;
        }

        /**
         * Tags 10, 16, 24, 32 and 40 are fields 1 to 5 in field order. Each read overwrites its
         * field, so the last occurrence wins.
         */
        public UserGameStatItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.playCount = input.readInt32();
                } else if (tag == 24) {
                    this.winCount = input.readInt32();
                } else if (tag == 32) {
                    this.drawCount = input.readInt32();
                } else if (tag == 40) {
                    this.loseCount = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UserGameStatItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameStatItem(), data);
        }

        public static UserGameStatItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGameStatItem().mergeFrom(input);
        }
    }
}
