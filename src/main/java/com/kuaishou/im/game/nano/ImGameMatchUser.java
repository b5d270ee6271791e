/*
 * Defines protocol buffer nano message classes for a user-matching exchange, plus interface-level
 * int constants. Each class follows one cycle. Its constructor calls clear() to set defaults, and
 * writeTo emits only non-default fields in field-number order. computeSerializedSize sums exactly
 * those fields, so nested length prefixes agree with the bytes written. mergeFrom reads tag by
 * tag, overwriting scalars, merging into existing nested messages and appending to repeated
 * fields. parseFrom builds a fresh instance and runs mergeFrom over bytes or a stream, and each
 * class keeps one lazily created, shared zero-length array for emptyArray().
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
 * Acts only as a container. Its int fields are implicitly public static final and its nested
 * classes implicitly public static, so callers reach them as ImGameMatchUser.SUCC or
 * ImGameMatchUser.GameMatchUserPush without creating anything.
 */
public interface ImGameMatchUser {

    /**
     * These are bare int constants, not an enum, so nothing here limits which ints a field may
     * hold. A value missing from this list still encodes and decodes unchanged.
     */
    int UNKNOWN_MATCH_STATUS = 0;
    int SUCC = 1;
    int TIMES_LIMIT = 2;

    /**
     * MATCH_AGE_ALL shares the value 0 with every int field's default. Any field below that is set
     * to it is left out by writeTo, which skips zeros, and still reads back as 0 on the receiving
     * side.
     */
    int MATCH_AGE_ALL = 0;
    int PEERS = 1;
    int ELDER = 2;
    int YOUNGER = 3;



    /**
     * status 取值
     * 0-Init
     * 1-Match
     * 2-Accept
     * 3-Skip
     */
    final class MatchUserServerInfo extends MessageNano {
        /**
         * Holds the shared zero-length array handed out by emptyArray(). volatile makes a write
         * done under the lock visible to threads that read the field without taking the lock.
         */
        private static volatile MatchUserServerInfo[] _emptyArray;
        /**
         * Named int values for the status field. INIT equals the default 0, so a message whose
         * status is INIT writes no field 8 at all. mergeFrom copies any int it reads into status
         * without checking it against these four, so a value such as 7 survives a round trip.
         */
        public static final int INIT = 0;
        public static final int MATCH = 1;
        public static final int ACCEPT = 2;
        public static final int SKIP = 3;

        /**
         * Returns one array instance for all callers, created on first use. The outer null check
         * skips the lock on later calls. The inner check under InternalNano.LAZY_INIT_LOCK stops
         * two racing threads from each assigning a different array. Being zero-length, the shared
         * array exposes no elements that a caller could change.
         */
        public static MatchUserServerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MatchUserServerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * userGender through matchAge are int32 fields 1 to 4. A value of 0 is never written, so
         * the receiver cannot tell 0 from absent. A negative value takes ten bytes after its tag,
         * since int32 negatives are sign-extended to 64 bits in varint form.
         */
        public int userGender;
        public int myGender;
        public int myAge;
        public int matchAge;
        /**
         * Field 5, a nested message, where null means absent and is what clear() sets. mergeFrom
         * allocates a User only when field 5 arrives. If one already exists, it merges the
         * incoming bytes into that object instead of replacing it.
         */
        public ImBasic.User own;
        /**
         * Field 6. It must not be null, because writeTo and computeSerializedSize call equals on
         * it directly. The empty string counts as unset and is not written.
         */
        public String matchSeq;
        /**
         * Field 7, encoded as an int64 varint; only non-zero values go on the wire.
         */
        public long matchTs;
        /**
         * Field 8. The INIT to SKIP constants above are int values for it, but no code here checks
         * the range.
         */
        public int status;
        /**
         * matchAi and useBucket2 are bool fields 9 and 10. false is the default and is never
         * written, so only true values produce bytes on the wire.
         */
        public boolean matchAi;
        public boolean useBucket2;
        /**
         * Repeated int64 field 11. writeTo emits it unpacked, with one tag per element, while
         * mergeFrom accepts both the unpacked form (tag 88) and the packed form (tag 90). Parsing
         * appends to whatever the array already holds. writeTo and computeSerializedSize skip a
         * null array, and mergeFrom treats null as empty.
         */
        public long[] skipUser;

        /**
         * Runs clear() so every field starts at its default. String fields start at the empty
         * string and skipUser at the shared empty long array, never null.
         */
        public MatchUserServerInfo() {
            clear();
        }

        /**
         * Resets every field to the value writeTo treats as absent, so a cleared message
         * serializes to zero bytes. Returning this lets callers chain calls, for example
         * clear().mergeFrom(input) on a reused object. A field added later must be reset here too,
         * or a reused instance keeps stale data.
         */
        public MatchUserServerInfo clear() {
            userGender = 0;
            myGender = 0;
            myAge = 0;
            matchAge = 0;
            own = null;
            matchSeq = "";
            matchTs = 0L;
            status = 0;
            matchAi = false;
            useBucket2 = false;
            skipUser = WireFormatNano.EMPTY_LONG_ARRAY;
            // -1 tells MessageNano that no size has been cached. The next getSerializedSize call
            // then recomputes it instead of reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userGender != 0) {
                output.writeInt32(1, this.userGender);
            }
            if (this.myGender != 0) {
                output.writeInt32(2, this.myGender);
            }
            if (this.myAge != 0) {
                output.writeInt32(3, this.myAge);
            }
            if (this.matchAge != 0) {
                output.writeInt32(4, this.matchAge);
            }
            // writeMessage writes tag 42, then the nested message's size, then its fields. own's
            // size is therefore computed here if it is not already cached.
            if (this.own != null) {
                output.writeMessage(5, this.own);
            }
            // matchSeq is compared with equals rather than checked for length, which is why a null
            // value throws here.
            if (!this.matchSeq.equals("")) {
                output.writeString(6, this.matchSeq);
            }
            if (this.matchTs != 0L) {
                output.writeInt64(7, this.matchTs);
            }
            if (this.status != 0) {
                output.writeInt32(8, this.status);
            }
            // Comparisons with false follow the same skip-the-default rule. A true value costs two
            // bytes: one tag byte and one value byte.
            if (this.matchAi != false) {
                output.writeBool(9, this.matchAi);
            }
            if (this.useBucket2 != false) {
                output.writeBool(10, this.useBucket2);
            }
            // Each element is written with its own field-11 tag, not as one packed block. For
            // skipUser = {5, 300}, the bytes are tag, 5, tag, then 300 as a two-byte varint, five
            // bytes in total.
            if (this.skipUser != null && this.skipUser.length > 0) {
                for (int i = 0; i < this.skipUser.length; i++) {
                    output.writeInt64(11, this.skipUser[i]);
                }
            }
            // The base class's writeTo, reached last, writes nothing for a plain MessageNano, so
            // the bytes above are the whole encoding.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userGender != 0) {
                // computeInt32Size includes the one-byte tag, so for userGender = 2 it returns 2.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.userGender);
            }
            if (this.myGender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.myGender);
            }
            if (this.myAge != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.myAge);
            }
            if (this.matchAge != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.matchAge);
            }
            if (this.own != null) {
                // computeMessageSize counts the tag, the length prefix and the nested message's
                // bytes together.
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.own);
            }
            if (!this.matchSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.matchSeq);
            }
            // Counts int64 varint bytes for matchTs. A value of 1,000,000, for example, takes
            // three varint bytes plus one tag byte.
            if (this.matchTs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.matchTs);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.status);
            }
            if (this.matchAi != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.matchAi);
            }
            if (this.useBucket2 != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.useBucket2);
            }
            // Sizes field 11 in its unpacked form to match writeTo: value bytes plus one tag byte
            // per element.
            if (this.skipUser != null && this.skipUser.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.skipUser.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.skipUser[i]);
                }
                size += dataSize;
                // The tag for field 11 is 88, which fits in a single varint byte, hence the factor
                // 1. For {5, 300}, dataSize is 1 + 2 = 3; adding 2 tag bytes gives 5.
                size += 1 * this.skipUser.length;
            }
            return size;
        }

        @Override
        public MatchUserServerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag packs the field number and wire type as (field << 3) | type. readTag
                // returns 0 at the end of the buffer or of the current length limit.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means there is no more input, so the message is complete. Fields never
                    // seen keep the values set by clear() or by an earlier merge.
                    case 0:
                        return this;
                    // Unknown field numbers land here, and so do known numbers arriving with an
                    // unexpected wire type. parseUnknownField skips over them and they are not
                    // kept, so re-serializing drops them. A false result signals an end-group tag,
                    // which ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    // Tag 8 is field 1 with wire type 0 (varint), from 1 << 3 | 0. The same rule
                    // gives 16, 24 and 32 for fields 2 to 4.
                    case 8: {
                        this.userGender = input.readInt32();
                        continue;
                    }
                    case 16: {
                        this.myGender = input.readInt32();
                        continue;
                    }
                    case 24: {
                        this.myAge = input.readInt32();
                        continue;
                    }
                    case 32: {
                        this.matchAge = input.readInt32();
                        continue;
                    }
                    // Tag 42 is field 5 with wire type 2 (length-delimited), from 5 << 3 | 2.
                    // readMessage reads the length, limits the input to it and merges the nested
                    // fields into own.
                    case 42: {
                        if (this.own == null) {
                            this.own = new ImBasic.User();
                        }
                        input.readMessage(this.own);
                        continue;
                    }
                    // Tag 50 is field 6, length-delimited. readString decodes the bytes as UTF-8
                    // and replaces any earlier value.
                    case 50: {
                        this.matchSeq = input.readString();
                        continue;
                    }
                    case 56: {
                        // matchTs is replaced by the latest tag 56; int64 values are read as full
                        // 64-bit varints.
                        this.matchTs = input.readInt64();
                        continue;
                    }
                    case 64: {
                        // status takes whatever int arrives, including values outside INIT to
                        // SKIP.
                        this.status = input.readInt32();
                        continue;
                    }
                    // Tags 72 and 80 carry the two bool fields; readBool treats any non-zero
                    // varint as true.
                    case 72: {
                        this.matchAi = input.readBool();
                        continue;
                    }
                    case 80: {
                        this.useBucket2 = input.readBool();
                        continue;
                    }
                    // Tag 88 is field 11 as a plain varint, the unpacked form that writeTo
                    // produces. A run of consecutive elements is read in one pass.
                    case 88: {
                        // getRepeatedFieldArrayLength counts how many consecutive tag-88 entries
                        // start here, including the current one, then rewinds the input.
                        // arrayLength is therefore at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
                        // i starts at the existing length, so new values are appended after old
                        // ones; a null array is treated as empty.
                        int i = this.skipUser == null ? 0 : this.skipUser.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.skipUser, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by another tag 88, which
                        // readTag consumes here. Example: skipUser = {7}, input 88,1,88,2 then tag
                        // 16. arrayLength is 2 and newArray has 3 slots. The loop stores 1 and
                        // eats the second 88, and the line below stores 2.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                            i++;
                        }
                        // The last element is read without consuming the tag after it. The outer
                        // loop's readTag then sees that tag (16 in the example above) and
                        // dispatches it normally.
                        newArray[i] = input.readInt64();
                        this.skipUser = newArray;
                        continue;
                    }
                    // Tag 90 is field 11 with wire type 2, the packed form: one length followed by
                    // back-to-back varints.
                    case 90: {
                        int length = input.readRawVarint32();
                        // pushLimit makes the input report end-of-data at the packed block's end.
                        // Its return value is the outer limit, which popLimit must restore below.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // The first pass reads and discards values just to count them, because the
                        // varints vary in width and the count cannot be derived from the byte
                        // length. A zero-length block gives a count of 0 and leaves skipUser's
                        // contents unchanged.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // The second pass starts from the same position, this time storing each
                        // value.
                        input.rewindToPosition(startPos);
                        // i again starts at the existing length, so packed values are appended
                        // after earlier ones, whether those came packed or unpacked.
                        int i = this.skipUser == null ? 0 : this.skipUser.length;
                        long[] newArray2 = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.skipUser, 0, newArray2, 0, i);
                        }
                        // Reads exactly arrayLength values; the limit keeps this pass on the same
                        // bytes counted in the first pass.
                        while (i < newArray2.length) {
                            newArray2[i] = input.readInt64();
                            i++;
                        }
                        this.skipUser = newArray2;
                        // Restores the outer limit. Without this, reading would stop at the end of
                        // the packed block and the fields after it would not be read.
                        input.popLimit(limit);
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance. MessageNano.mergeFrom wraps the bytes
         * in a CodedInputByteBufferNano, runs mergeFrom and reports malformed input as
         * InvalidProtocolBufferNanoException.
         */
        public static MatchUserServerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<MatchUserServerInfo>mergeFrom(new MatchUserServerInfo(), data);
        }

        /**
         * Reads from an already positioned stream until it ends or its current limit is reached. A
         * caller can therefore parse one message out of a larger buffer by pushing a limit first.
         */
        public static MatchUserServerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MatchUserServerInfo().mergeFrom(input);
        }

    }

    /**
     * Holds two int32 fields, gender (1) and matchAge (2), used as the nested matchInfo field of
     * both GameMatchUserWithTipRequest and GameMatchUserRequest. With both fields at 0 it encodes
     * to zero bytes. A parent still writes its tag and a zero length for it as long as the
     * reference is non-null.
     */
    final class MatchUserClientInfo extends MessageNano {
        private static volatile MatchUserClientInfo[] _emptyArray;

        public static MatchUserClientInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MatchUserClientInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int gender;
        public int matchAge;

        public MatchUserClientInfo() {
            clear();
        }

        /**
         * Resets both fields to 0, which writeTo treats as absent.
         */
        public MatchUserClientInfo clear() {
            gender = 0;
            matchAge = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gender != 0) {
                output.writeInt32(1, this.gender);
            }
            if (this.matchAge != 0) {
                output.writeInt32(2, this.matchAge);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must list the same two fields under the same conditions as writeTo. For gender = 1
            // and matchAge = 2 it returns 4, two bytes per field.
            int size = super.computeSerializedSize();
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.gender);
            }
            if (this.matchAge != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.matchAge);
            }
            return size;
        }

        @Override
        public MatchUserClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.gender = input.readInt32();
                        continue;
                    }
                    case 16: {
                        this.matchAge = input.readInt32();
                        continue;
                    }
                }
            }
        }

        /**
         * Both parse helpers start from a fresh instance, so nothing carries over from earlier
         * parses.
         */
        public static MatchUserClientInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<MatchUserClientInfo>mergeFrom(new MatchUserClientInfo(), data);
        }

        public static MatchUserClientInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MatchUserClientInfo().mergeFrom(input);
        }

    }

    /**
     * Holds a single string field, matchId (field 1, tag 10). The empty string is both the default
     * and the unset state, so a push with an empty matchId encodes to zero bytes.
     */
    final class GameMatchUserSkipPush extends MessageNano {
        private static volatile GameMatchUserSkipPush[] _emptyArray;

        public static GameMatchUserSkipPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserSkipPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must stay non-null, since writeTo and computeSerializedSize call equals on it.
         */
        public String matchId;

        public GameMatchUserSkipPush() {
            clear();
        }

        public GameMatchUserSkipPush clear() {
            matchId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // For matchId = "abc" the output is tag 10, length 3, then the three UTF-8 bytes: five
            // bytes, which computeSerializedSize below must also report.
            if (!this.matchId.equals("")) {
                output.writeString(1, this.matchId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.matchId);
            }
            return size;
        }

        @Override
        public GameMatchUserSkipPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.matchId = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserSkipPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserSkipPush>mergeFrom(new GameMatchUserSkipPush(), data);
        }

        public static GameMatchUserSkipPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserSkipPush().mergeFrom(input);
        }

    }

    /**
     * Carries target (User, field 1), matchId (2), matchSeq (3) and countdown (int32, 4). In
     * GameMatchUserSyncResponse countdown is field 3, so a countdown written by one is not read as
     * countdown by the other.
     */
    final class GameMatchUserPush extends MessageNano {
        private static volatile GameMatchUserPush[] _emptyArray;

        public static GameMatchUserPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * null when absent. mergeFrom creates a User on the first tag 10 and merges any later tag
         * 10 into the same object.
         */
        public ImBasic.User target;
        public String matchId;
        public String matchSeq;
        /**
         * Field 4, tag 32; a countdown of 0 is not sent and reads back as 0.
         */
        public int countdown;

        public GameMatchUserPush() {
            clear();
        }

        public GameMatchUserPush clear() {
            target = null;
            matchId = "";
            matchSeq = "";
            countdown = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes follow the field numbers 1 to 4, and computeSerializedSize mirrors each
            // condition.
            if (this.target != null) {
                output.writeMessage(1, this.target);
            }
            if (!this.matchId.equals("")) {
                output.writeString(2, this.matchId);
            }
            if (!this.matchSeq.equals("")) {
                output.writeString(3, this.matchSeq);
            }
            if (this.countdown != 0) {
                output.writeInt32(4, this.countdown);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.target != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
            }
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.matchId);
            }
            if (!this.matchSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.matchSeq);
            }
            if (this.countdown != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.countdown);
            }
            return size;
        }

        @Override
        public GameMatchUserPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }
                        input.readMessage(this.target);
                        continue;
                    }
                    case 18: {
                        this.matchId = input.readString();
                        continue;
                    }
                    case 26: {
                        this.matchSeq = input.readString();
                        continue;
                    }
                    case 32: {
                        this.countdown = input.readInt32();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserPush>mergeFrom(new GameMatchUserPush(), data);
        }

        public static GameMatchUserPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserPush().mergeFrom(input);
        }

    }

    /**
     * Holds five fields: target (User, 1), linkMicId (string, 2), chatRoomId (int64, 3),
     * mediaEngineType (int32, 4) and matchId (string, 5). GameMatchUserAcceptSyncResponse declares
     * the same numbers and types, so bytes written by one parse into the other field for field.
     */
    final class GameMatchUserSuccPush extends MessageNano {
        private static volatile GameMatchUserSuccPush[] _emptyArray;

        public static GameMatchUserSuccPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserSuccPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImBasic.User target;
        public String linkMicId;
        /**
         * int64 field 3. Values beyond the int range keep their full 64 bits. Each varint byte
         * carries seven bits, so a large or negative id can take up to ten bytes after the tag.
         */
        public long chatRoomId;
        /**
         * int32 field 4. 0 is the unset value and is never written, so a receiver sees 0 for both
         * absent and zero.
         */
        public int mediaEngineType;
        public String matchId;

        public GameMatchUserSuccPush() {
            clear();
        }

        public GameMatchUserSuccPush clear() {
            target = null;
            linkMicId = "";
            chatRoomId = 0L;
            mediaEngineType = 0;
            matchId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.target != null) {
                output.writeMessage(1, this.target);
            }
            if (!this.linkMicId.equals("")) {
                output.writeString(2, this.linkMicId);
            }
            if (this.chatRoomId != 0L) {
                output.writeInt64(3, this.chatRoomId);
            }
            if (this.mediaEngineType != 0) {
                output.writeInt32(4, this.mediaEngineType);
            }
            if (!this.matchId.equals("")) {
                output.writeString(5, this.matchId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.target != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
            }
            if (!this.linkMicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.linkMicId);
            }
            if (this.chatRoomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.chatRoomId);
            }
            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.mediaEngineType);
            }
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.matchId);
            }
            return size;
        }

        @Override
        public GameMatchUserSuccPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }
                        input.readMessage(this.target);
                        continue;
                    }
                    case 18: {
                        this.linkMicId = input.readString();
                        continue;
                    }
                    case 24: {
                        this.chatRoomId = input.readInt64();
                        continue;
                    }
                    case 32: {
                        this.mediaEngineType = input.readInt32();
                        continue;
                    }
                    case 42: {
                        this.matchId = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserSuccPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserSuccPush>mergeFrom(new GameMatchUserSuccPush(), data);
        }

        public static GameMatchUserSuccPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserSuccPush().mergeFrom(input);
        }

    }

    /**
     * Holds matchInfo (MatchUserClientInfo, field 1) and matchSeq (string, field 2).
     * GameMatchUserRequest has the same layout, so the two encode identically for equal field
     * values.
     */
    final class GameMatchUserWithTipRequest extends MessageNano {
        private static volatile GameMatchUserWithTipRequest[] _emptyArray;

        public static GameMatchUserWithTipRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserWithTipRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * null means absent. A non-null matchInfo is always written, even when both of its fields
         * are 0, as tag 10 followed by length 0.
         */
        public MatchUserClientInfo matchInfo;
        public String matchSeq;

        public GameMatchUserWithTipRequest() {
            clear();
        }

        public GameMatchUserWithTipRequest clear() {
            matchInfo = null;
            matchSeq = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // For a matchInfo with gender = 1 and matchAge = 0 this writes tag 10, length 2, then
            // tag 8 and 1: four bytes in all.
            if (this.matchInfo != null) {
                output.writeMessage(1, this.matchInfo);
            }
            if (!this.matchSeq.equals("")) {
                output.writeString(2, this.matchSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.matchInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.matchInfo);
            }
            if (!this.matchSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq);
            }
            return size;
        }

        @Override
        public GameMatchUserWithTipRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        // matchInfo is allocated only on first sight, and a second tag 10 merges
                        // into it. A later gender therefore overwrites, while an absent matchAge
                        // keeps the earlier value.
                        if (this.matchInfo == null) {
                            this.matchInfo = new MatchUserClientInfo();
                        }
                        input.readMessage(this.matchInfo);
                        continue;
                    }
                    case 18: {
                        this.matchSeq = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserWithTipRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserWithTipRequest>mergeFrom(new GameMatchUserWithTipRequest(), data);
        }

        public static GameMatchUserWithTipRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserWithTipRequest().mergeFrom(input);
        }

    }

    /**
     * Holds status (int32, field 1) and vipTip (ImGameVip.VipPrivilegeTip, field 2).
     * GameMatchUserSyncWithTipResponse carries the same two values as fields 4 and 5, so the two
     * layouts are not interchangeable.
     */
    final class GameMatchUserWithTipResponse extends MessageNano {
        private static volatile GameMatchUserWithTipResponse[] _emptyArray;

        public static GameMatchUserWithTipResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserWithTipResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A plain int with no range check; 0 is not written and reads back as 0.
         */
        public int status;
        /**
         * null until a tag 18 arrives; the object is then created and merged into, as with the
         * other nested fields.
         */
        public ImGameVip.VipPrivilegeTip vipTip;

        public GameMatchUserWithTipResponse() {
            clear();
        }

        public GameMatchUserWithTipResponse clear() {
            status = 0;
            vipTip = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes status first, then vipTip, matching field order and the conditions in
            // computeSerializedSize.
            if (this.status != 0) {
                output.writeInt32(1, this.status);
            }
            if (this.vipTip != null) {
                output.writeMessage(2, this.vipTip);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            if (this.vipTip != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.vipTip);
            }
            return size;
        }

        @Override
        public GameMatchUserWithTipResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.status = input.readInt32();
                        continue;
                    }
                    case 18: {
                        if (this.vipTip == null) {
                            this.vipTip = new ImGameVip.VipPrivilegeTip();
                        }
                        input.readMessage(this.vipTip);
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserWithTipResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserWithTipResponse>mergeFrom(new GameMatchUserWithTipResponse(), data);
        }

        public static GameMatchUserWithTipResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserWithTipResponse().mergeFrom(input);
        }

    }

    /**
     * Has no fields and overrides neither writeTo nor computeSerializedSize. MessageNano's
     * defaults write nothing and report size 0, so an encoded request is zero bytes.
     */
    final class UserMatchDynamicRequest extends MessageNano {
        private static volatile UserMatchDynamicRequest[] _emptyArray;

        public static UserMatchDynamicRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserMatchDynamicRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserMatchDynamicRequest() {
            clear();
        }

        /**
         * Only resets the cached size, since there are no fields to clear.
         */
        public UserMatchDynamicRequest clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public UserMatchDynamicRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static UserMatchDynamicRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<UserMatchDynamicRequest>mergeFrom(new UserMatchDynamicRequest(), data);
        }

        public static UserMatchDynamicRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserMatchDynamicRequest().mergeFrom(input);
        }

    }

    /**
     * Holds one int32 field, playingCount (field 1, tag 8). A count of 0 is not sent, so an empty
     * response and a zero count decode alike.
     */
    final class UserMatchDynamicResponse extends MessageNano {
        private static volatile UserMatchDynamicResponse[] _emptyArray;

        public static UserMatchDynamicResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserMatchDynamicResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int playingCount;

        public UserMatchDynamicResponse() {
            clear();
        }

        public UserMatchDynamicResponse clear() {
            playingCount = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // For playingCount = 300 this writes tag 8 and a two-byte varint, and
            // computeSerializedSize returns 3 for the same value.
            if (this.playingCount != 0) {
                output.writeInt32(1, this.playingCount);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.playingCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.playingCount);
            }
            return size;
        }

        @Override
        public UserMatchDynamicResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.playingCount = input.readInt32();
                        continue;
                    }
                }
            }
        }

        public static UserMatchDynamicResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<UserMatchDynamicResponse>mergeFrom(new UserMatchDynamicResponse(), data);
        }

        public static UserMatchDynamicResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserMatchDynamicResponse().mergeFrom(input);
        }

    }

    /**
     * Has the same fields, numbers and parse rules as GameMatchUserWithTipRequest: matchInfo as
     * field 1 and matchSeq as field 2.
     */
    final class GameMatchUserRequest extends MessageNano {
        private static volatile GameMatchUserRequest[] _emptyArray;

        public static GameMatchUserRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MatchUserClientInfo matchInfo;
        public String matchSeq;

        public GameMatchUserRequest() {
            clear();
        }

        public GameMatchUserRequest clear() {
            matchInfo = null;
            matchSeq = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A non-null matchInfo is written even if empty, costing two bytes (tag and zero
            // length).
            if (this.matchInfo != null) {
                output.writeMessage(1, this.matchInfo);
            }
            if (!this.matchSeq.equals("")) {
                output.writeString(2, this.matchSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.matchInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.matchInfo);
            }
            if (!this.matchSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq);
            }
            return size;
        }

        @Override
        public GameMatchUserRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        if (this.matchInfo == null) {
                            this.matchInfo = new MatchUserClientInfo();
                        }
                        input.readMessage(this.matchInfo);
                        continue;
                    }
                    case 18: {
                        this.matchSeq = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserRequest>mergeFrom(new GameMatchUserRequest(), data);
        }

        public static GameMatchUserRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserRequest().mergeFrom(input);
        }

    }

    /**
     * Has no fields. It serializes to zero bytes through the base class defaults, and parsing
     * skips everything it reads.
     */
    final class GameMatchUserResponse extends MessageNano {
        private static volatile GameMatchUserResponse[] _emptyArray;

        public static GameMatchUserResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMatchUserResponse() {
            clear();
        }

        public GameMatchUserResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public GameMatchUserResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserResponse>mergeFrom(new GameMatchUserResponse(), data);
        }

        public static GameMatchUserResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserResponse().mergeFrom(input);
        }

    }

    /**
     * Holds one int32 field, limit (field 1). 0 is the default and is never sent, so a receiver
     * sees the same message whether limit was 0 or never set.
     */
    final class GameMatchUserHistoryRequest extends MessageNano {
        private static volatile GameMatchUserHistoryRequest[] _emptyArray;

        public static GameMatchUserHistoryRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserHistoryRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int limit;

        public GameMatchUserHistoryRequest() {
            clear();
        }

        public GameMatchUserHistoryRequest clear() {
            limit = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A negative limit is still written, taking ten bytes after the tag because int32
            // negatives are sign-extended.
            if (this.limit != 0) {
                output.writeInt32(1, this.limit);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.limit);
            }
            return size;
        }

        @Override
        public GameMatchUserHistoryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.limit = input.readInt32();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserHistoryRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserHistoryRequest>mergeFrom(new GameMatchUserHistoryRequest(), data);
        }

        public static GameMatchUserHistoryRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserHistoryRequest().mergeFrom(input);
        }

    }

    /**
     * recentMatchedPlayers is repeated User field 1, written one message per element. Null
     * elements are skipped on write and in the size. Parsing fills every slot with a new User, so
     * an array built by mergeFrom never holds null.
     */
    final class GameMatchUserHistoryResponse extends MessageNano {
        private static volatile GameMatchUserHistoryResponse[] _emptyArray;

        public static GameMatchUserHistoryResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserHistoryResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Set by clear() to whatever ImBasic.User.emptyArray() returns. mergeFrom never writes
         * into the existing array; it allocates a larger one and copies the old elements across.
         */
        public ImBasic.User[] recentMatchedPlayers;

        public GameMatchUserHistoryResponse() {
            clear();
        }

        public GameMatchUserHistoryResponse clear() {
            // Swaps in the empty array rather than nulling elements, so a caller keeping the old
            // array still sees its users.
            recentMatchedPlayers = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element becomes its own tag-10 entry with a length prefix, and array
            // order is kept.
            if (this.recentMatchedPlayers != null && this.recentMatchedPlayers.length > 0) {
                for (int i = 0; i < this.recentMatchedPlayers.length; i++) {
                    ImBasic.User element = this.recentMatchedPlayers[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counts only the elements writeTo writes. Leaving a null out of one loop but not the
            // other would make an enclosing length prefix disagree with the bytes.
            if (this.recentMatchedPlayers != null && this.recentMatchedPlayers.length > 0) {
                for (int i = 0; i < this.recentMatchedPlayers.length; i++) {
                    ImBasic.User element = this.recentMatchedPlayers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GameMatchUserHistoryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        // Counts the consecutive tag-10 entries starting at the current one, then
                        // rewinds; the count is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries go after existing ones. For an existing array of 2 and 3
                        // incoming entries, newArray has 5 slots and filling starts at index 2.
                        int i = this.recentMatchedPlayers == null ? 0 : this.recentMatchedPlayers.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.recentMatchedPlayers, 0, newArray, 0, i);
                        }
                        // All but the last entry are followed by another tag 10. readTag consumes
                        // it, so the next readMessage starts at a length prefix.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The final entry is read without consuming the following tag, which the
                        // outer loop then reads and dispatches.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        // Assigned only after all entries are read, so an IOException partway
                        // leaves the old array in place.
                        this.recentMatchedPlayers = newArray;
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserHistoryResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserHistoryResponse>mergeFrom(new GameMatchUserHistoryResponse(), data);
        }

        public static GameMatchUserHistoryResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserHistoryResponse().mergeFrom(input);
        }

    }

    /**
     * Shares the layout of GameMatchUserHistoryResponse: repeated User field 1, here named
     * targetPlayers. The two messages produce the same bytes for the same users.
     */
    final class GameMatchUserHistoryDeleteRequest extends MessageNano {
        private static volatile GameMatchUserHistoryDeleteRequest[] _emptyArray;

        public static GameMatchUserHistoryDeleteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserHistoryDeleteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * writeTo and computeSerializedSize treat a null array as empty. mergeFrom also accepts
         * null and starts appending from index 0.
         */
        public ImBasic.User[] targetPlayers;

        public GameMatchUserHistoryDeleteRequest() {
            clear();
        }

        public GameMatchUserHistoryDeleteRequest clear() {
            targetPlayers = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the users in array order; null slots produce no bytes.
            if (this.targetPlayers != null && this.targetPlayers.length > 0) {
                for (int i = 0; i < this.targetPlayers.length; i++) {
                    ImBasic.User element = this.targetPlayers[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetPlayers != null && this.targetPlayers.length > 0) {
                for (int i = 0; i < this.targetPlayers.length; i++) {
                    ImBasic.User element = this.targetPlayers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GameMatchUserHistoryDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        // Parsing appends. With targetPlayers = {a} and two incoming entries, the
                        // result has three users, with a first.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.targetPlayers == null ? 0 : this.targetPlayers.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetPlayers, 0, newArray, 0, i);
                        }
                        // Each iteration creates a fresh User for its slot, so no two parsed
                        // entries share an object.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.targetPlayers = newArray;
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserHistoryDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserHistoryDeleteRequest>mergeFrom(new GameMatchUserHistoryDeleteRequest(), data);
        }

        public static GameMatchUserHistoryDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserHistoryDeleteRequest().mergeFrom(input);
        }

    }

    /**
     * Has no fields. Its encoding is empty, and parsing accepts and discards any well-formed
     * fields.
     */
    final class GameMatchUserHistoryDeleteResponse extends MessageNano {
        private static volatile GameMatchUserHistoryDeleteResponse[] _emptyArray;

        public static GameMatchUserHistoryDeleteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserHistoryDeleteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMatchUserHistoryDeleteResponse() {
            clear();
        }

        public GameMatchUserHistoryDeleteResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public GameMatchUserHistoryDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserHistoryDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserHistoryDeleteResponse>mergeFrom(new GameMatchUserHistoryDeleteResponse(), data);
        }

        public static GameMatchUserHistoryDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserHistoryDeleteResponse().mergeFrom(input);
        }

    }

    /**
     * Holds one string field, matchSeq (field 1, tag 10). GameMatchUserSyncWithTipRequest and
     * GameMatchUserCancelRequest use the same layout.
     */
    final class GameMatchUserSyncRequest extends MessageNano {
        private static volatile GameMatchUserSyncRequest[] _emptyArray;

        public static GameMatchUserSyncRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserSyncRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must be non-null, because writeTo calls equals on it.
         */
        public String matchSeq;

        public GameMatchUserSyncRequest() {
            clear();
        }

        public GameMatchUserSyncRequest clear() {
            matchSeq = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.matchSeq.equals("")) {
                output.writeString(1, this.matchSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.matchSeq);
            }
            return size;
        }

        @Override
        public GameMatchUserSyncRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.matchSeq = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserSyncRequest>mergeFrom(new GameMatchUserSyncRequest(), data);
        }

        public static GameMatchUserSyncRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserSyncRequest().mergeFrom(input);
        }

    }

    /**
     * Holds target (User, field 1), matchId (string, 2) and countdown (int32, 3). These three sit
     * at the same numbers in GameMatchUserSyncWithTipResponse, which adds status and vipTip as
     * fields 4 and 5. This class, reading those bytes, keeps the first three fields and skips the
     * rest.
     */
    final class GameMatchUserSyncResponse extends MessageNano {
        private static volatile GameMatchUserSyncResponse[] _emptyArray;

        public static GameMatchUserSyncResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserSyncResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImBasic.User target;
        public String matchId;
        /**
         * Field 3 here, tag 24, whereas GameMatchUserPush carries its countdown as field 4.
         */
        public int countdown;

        public GameMatchUserSyncResponse() {
            clear();
        }

        public GameMatchUserSyncResponse clear() {
            // Setting target to null detaches the old User without clearing it, so a caller still
            // holding that User keeps its data.
            target = null;
            matchId = "";
            countdown = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 3 in order; a cleared response writes nothing.
            if (this.target != null) {
                output.writeMessage(1, this.target);
            }
            if (!this.matchId.equals("")) {
                output.writeString(2, this.matchId);
            }
            if (this.countdown != 0) {
                output.writeInt32(3, this.countdown);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.target != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
            }
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.matchId);
            }
            if (this.countdown != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.countdown);
            }
            return size;
        }

        @Override
        public GameMatchUserSyncResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }
                        input.readMessage(this.target);
                        continue;
                    }
                    case 18: {
                        this.matchId = input.readString();
                        continue;
                    }
                    case 24: {
                        this.countdown = input.readInt32();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserSyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserSyncResponse>mergeFrom(new GameMatchUserSyncResponse(), data);
        }

        public static GameMatchUserSyncResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserSyncResponse().mergeFrom(input);
        }

    }

    /**
     * Uses the same single-field layout as GameMatchUserSyncRequest: matchSeq as field 1.
     */
    final class GameMatchUserSyncWithTipRequest extends MessageNano {
        private static volatile GameMatchUserSyncWithTipRequest[] _emptyArray;

        public static GameMatchUserSyncWithTipRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserSyncWithTipRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String matchSeq;

        public GameMatchUserSyncWithTipRequest() {
            clear();
        }

        public GameMatchUserSyncWithTipRequest clear() {
            matchSeq = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // For matchSeq = "s1" this writes four bytes: tag 10, length 2, then the two
            // characters.
            if (!this.matchSeq.equals("")) {
                output.writeString(1, this.matchSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.matchSeq);
            }
            return size;
        }

        @Override
        public GameMatchUserSyncWithTipRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.matchSeq = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserSyncWithTipRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserSyncWithTipRequest>mergeFrom(new GameMatchUserSyncWithTipRequest(), data);
        }

        public static GameMatchUserSyncWithTipRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserSyncWithTipRequest().mergeFrom(input);
        }

    }

    /**
     * Extends the GameMatchUserSyncResponse layout with status (int32, field 4) and vipTip (field
     * 5). Bytes from a GameMatchUserSyncResponse parse here with status 0 and vipTip null.
     */
    final class GameMatchUserSyncWithTipResponse extends MessageNano {
        private static volatile GameMatchUserSyncWithTipResponse[] _emptyArray;

        public static GameMatchUserSyncWithTipResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserSyncWithTipResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImBasic.User target;
        public String matchId;
        public int countdown;
        /**
         * Field 4, tag 32. It is not range-checked, and 0 is omitted.
         */
        public int status;
        /**
         * Field 5, tag 42. It is null until parsed or assigned, and written whenever non-null.
         */
        public ImGameVip.VipPrivilegeTip vipTip;

        public GameMatchUserSyncWithTipResponse() {
            clear();
        }

        public GameMatchUserSyncWithTipResponse clear() {
            target = null;
            matchId = "";
            countdown = 0;
            status = 0;
            vipTip = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.target != null) {
                output.writeMessage(1, this.target);
            }
            if (!this.matchId.equals("")) {
                output.writeString(2, this.matchId);
            }
            if (this.countdown != 0) {
                output.writeInt32(3, this.countdown);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            if (this.vipTip != null) {
                output.writeMessage(5, this.vipTip);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.target != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
            }
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.matchId);
            }
            if (this.countdown != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.countdown);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (this.vipTip != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.vipTip);
            }
            return size;
        }

        @Override
        public GameMatchUserSyncWithTipResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }
                        input.readMessage(this.target);
                        continue;
                    }
                    case 18: {
                        this.matchId = input.readString();
                        continue;
                    }
                    case 24: {
                        this.countdown = input.readInt32();
                        continue;
                    }
                    case 32: {
                        this.status = input.readInt32();
                        continue;
                    }
                    case 42: {
                        if (this.vipTip == null) {
                            this.vipTip = new ImGameVip.VipPrivilegeTip();
                        }
                        input.readMessage(this.vipTip);
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserSyncWithTipResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserSyncWithTipResponse>mergeFrom(new GameMatchUserSyncWithTipResponse(), data);
        }

        public static GameMatchUserSyncWithTipResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserSyncWithTipResponse().mergeFrom(input);
        }

    }

    /**
     * Holds one string field, matchId (field 1, tag 10), the same layout as
     * GameMatchUserAcceptRequest and GameMatchUserSkipRequest.
     */
    final class GameMatchUserAcceptSyncRequest extends MessageNano {
        private static volatile GameMatchUserAcceptSyncRequest[] _emptyArray;

        public static GameMatchUserAcceptSyncRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserAcceptSyncRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String matchId;

        public GameMatchUserAcceptSyncRequest() {
            clear();
        }

        public GameMatchUserAcceptSyncRequest clear() {
            matchId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty matchId writes nothing, leaving a zero-byte message.
            if (!this.matchId.equals("")) {
                output.writeString(1, this.matchId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.matchId);
            }
            return size;
        }

        @Override
        public GameMatchUserAcceptSyncRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.matchId = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserAcceptSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserAcceptSyncRequest>mergeFrom(new GameMatchUserAcceptSyncRequest(), data);
        }

        public static GameMatchUserAcceptSyncRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserAcceptSyncRequest().mergeFrom(input);
        }

    }

    /**
     * Has the same five fields, numbers and types as GameMatchUserSuccPush: target, linkMicId,
     * chatRoomId (int64), mediaEngineType and matchId.
     */
    final class GameMatchUserAcceptSyncResponse extends MessageNano {
        private static volatile GameMatchUserAcceptSyncResponse[] _emptyArray;

        public static GameMatchUserAcceptSyncResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserAcceptSyncResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImBasic.User target;
        public String linkMicId;
        /**
         * Read with readInt64 and stored as a long; an id of 0 is not written.
         */
        public long chatRoomId;
        public int mediaEngineType;
        public String matchId;

        public GameMatchUserAcceptSyncResponse() {
            clear();
        }

        public GameMatchUserAcceptSyncResponse clear() {
            target = null;
            linkMicId = "";
            chatRoomId = 0L;
            mediaEngineType = 0;
            matchId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each string field here must be non-null, and the nested target is written only when
            // set.
            if (this.target != null) {
                output.writeMessage(1, this.target);
            }
            if (!this.linkMicId.equals("")) {
                output.writeString(2, this.linkMicId);
            }
            if (this.chatRoomId != 0L) {
                output.writeInt64(3, this.chatRoomId);
            }
            if (this.mediaEngineType != 0) {
                output.writeInt32(4, this.mediaEngineType);
            }
            if (!this.matchId.equals("")) {
                output.writeString(5, this.matchId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.target != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
            }
            if (!this.linkMicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.linkMicId);
            }
            if (this.chatRoomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.chatRoomId);
            }
            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.mediaEngineType);
            }
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.matchId);
            }
            return size;
        }

        @Override
        public GameMatchUserAcceptSyncResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }
                        input.readMessage(this.target);
                        continue;
                    }
                    case 18: {
                        this.linkMicId = input.readString();
                        continue;
                    }
                    case 24: {
                        this.chatRoomId = input.readInt64();
                        continue;
                    }
                    case 32: {
                        this.mediaEngineType = input.readInt32();
                        continue;
                    }
                    case 42: {
                        this.matchId = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserAcceptSyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserAcceptSyncResponse>mergeFrom(new GameMatchUserAcceptSyncResponse(), data);
        }

        public static GameMatchUserAcceptSyncResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserAcceptSyncResponse().mergeFrom(input);
        }

    }

    /**
     * Holds matchId as field 1 only, giving the same encoding as GameMatchUserAcceptSyncRequest
     * for the same id.
     */
    final class GameMatchUserAcceptRequest extends MessageNano {
        private static volatile GameMatchUserAcceptRequest[] _emptyArray;

        public static GameMatchUserAcceptRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserAcceptRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String matchId;

        public GameMatchUserAcceptRequest() {
            clear();
        }

        public GameMatchUserAcceptRequest clear() {
            matchId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // For matchId = "m" the result is three bytes: tag 10, length 1, then the character.
            if (!this.matchId.equals("")) {
                output.writeString(1, this.matchId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.matchId);
            }
            return size;
        }

        @Override
        public GameMatchUserAcceptRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.matchId = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserAcceptRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserAcceptRequest>mergeFrom(new GameMatchUserAcceptRequest(), data);
        }

        public static GameMatchUserAcceptRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserAcceptRequest().mergeFrom(input);
        }

    }

    /**
     * Has no fields and no writeTo override, so its serialized form is empty.
     */
    final class GameMatchUserAcceptResponse extends MessageNano {
        private static volatile GameMatchUserAcceptResponse[] _emptyArray;

        public static GameMatchUserAcceptResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserAcceptResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMatchUserAcceptResponse() {
            clear();
        }

        public GameMatchUserAcceptResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public GameMatchUserAcceptResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserAcceptResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserAcceptResponse>mergeFrom(new GameMatchUserAcceptResponse(), data);
        }

        public static GameMatchUserAcceptResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserAcceptResponse().mergeFrom(input);
        }

    }

    /**
     * Identifies its target by matchSeq (field 1) rather than matchId, sharing its layout with
     * GameMatchUserSyncRequest.
     */
    final class GameMatchUserCancelRequest extends MessageNano {
        private static volatile GameMatchUserCancelRequest[] _emptyArray;

        public static GameMatchUserCancelRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserCancelRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String matchSeq;

        public GameMatchUserCancelRequest() {
            clear();
        }

        public GameMatchUserCancelRequest clear() {
            matchSeq = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // matchSeq must be non-null; the empty string is sent as nothing at all.
            if (!this.matchSeq.equals("")) {
                output.writeString(1, this.matchSeq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.matchSeq);
            }
            return size;
        }

        @Override
        public GameMatchUserCancelRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.matchSeq = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserCancelRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserCancelRequest>mergeFrom(new GameMatchUserCancelRequest(), data);
        }

        public static GameMatchUserCancelRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserCancelRequest().mergeFrom(input);
        }

    }

    /**
     * An empty message: writeTo and computeSerializedSize come from MessageNano and produce
     * nothing.
     */
    final class GameMatchUserCancelResponse extends MessageNano {
        private static volatile GameMatchUserCancelResponse[] _emptyArray;

        public static GameMatchUserCancelResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserCancelResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMatchUserCancelResponse() {
            clear();
        }

        public GameMatchUserCancelResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public GameMatchUserCancelResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserCancelResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserCancelResponse>mergeFrom(new GameMatchUserCancelResponse(), data);
        }

        public static GameMatchUserCancelResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserCancelResponse().mergeFrom(input);
        }

    }

    /**
     * Holds matchId as field 1, tag 10, like GameMatchUserAcceptRequest.
     */
    final class GameMatchUserSkipRequest extends MessageNano {
        private static volatile GameMatchUserSkipRequest[] _emptyArray;

        public static GameMatchUserSkipRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserSkipRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String matchId;

        public GameMatchUserSkipRequest() {
            clear();
        }

        public GameMatchUserSkipRequest clear() {
            matchId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.matchId.equals("")) {
                output.writeString(1, this.matchId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.matchId);
            }
            return size;
        }

        @Override
        public GameMatchUserSkipRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.matchId = input.readString();
                        continue;
                    }
                }
            }
        }

        public static GameMatchUserSkipRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserSkipRequest>mergeFrom(new GameMatchUserSkipRequest(), data);
        }

        public static GameMatchUserSkipRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserSkipRequest().mergeFrom(input);
        }

    }

    /**
     * Has no fields; any input fields are skipped and the result carries no data.
     */
    final class GameMatchUserSkipResponse extends MessageNano {
        private static volatile GameMatchUserSkipResponse[] _emptyArray;

        public static GameMatchUserSkipResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMatchUserSkipResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMatchUserSkipResponse() {
            clear();
        }

        public GameMatchUserSkipResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public GameMatchUserSkipResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parsing zero bytes succeeds, because readTag returns 0 at once and the fresh instance is
         * returned.
         */
        public static GameMatchUserSkipResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GameMatchUserSkipResponse>mergeFrom(new GameMatchUserSkipResponse(), data);
        }

        public static GameMatchUserSkipResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMatchUserSkipResponse().mergeFrom(input);
        }

    }
}
