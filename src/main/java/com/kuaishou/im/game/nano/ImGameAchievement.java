/*
 * Serializes and parses a set of protobuf-nano messages for game achievement requests, responses
 * and a push, plus the records nested inside them and a set of shared int constants. Each message
 * class with fields resets them in clear(), which its constructor calls. writeTo emits the
 * non-default fields in field-number order, computeSerializedSize counts the same bytes, and
 * mergeFrom reads tags back and skips unknown ones. GameAchievementItem, GameMedalItem,
 * AchievementAward and GameAchievementCategory are embedded in several messages, so changing one
 * changes every message that nests it. Parsing merges into the receiver: scalars are overwritten,
 * nested messages are merged and repeated fields are appended.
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
import java.util.Arrays;

/**
 * Holds the message classes as nested classes, which inside an interface are implicitly public and
 * static, and int constants, which are implicitly public static final. Eight constants share the
 * value 2: ACHIEVED, ADVANCED_TAB, GAME_SKIN, IN_USE, MATCH_RELATED_GAME, NEED_PICK,
 * SHOW_IN_GAME_RESULT and SUPER. Similar overlaps exist at 0, 1 and 3. A number read from a
 * message therefore does not identify its group by itself; compare it only with the constants of
 * the group that field uses.
 */
public interface ImGameAchievement {
    /**
     * The message fields that carry such values are plain ints, so parsing accepts any number,
     * including ones that no constant here names. Code that switches on such a field needs a
     * default branch for values that are not listed.
     */
    int ACHIEVED = 2;
    int ACHIEVEMENT_MEDAL = 3;
    int ADVANCED_TAB = 2;
    /**
     * The zero-valued constants (ATTRIBUTE_TYPE_INVALID, AWARD_TYPE_INVALID, INVALID_SHOW_TYPE,
     * the four UNKNOWN_ ones and UNLOCK_TYPE_INVALID) equal the int default that clear() sets and
     * that every writeTo below leaves off the wire. A field holding one of them is
     * indistinguishable, after a round trip, from a field that was never set.
     */
    int ATTRIBUTE_TYPE_INVALID = 0;
    int AVATAR_FRAME = 4;
    int AWARD_TYPE_INVALID = 0;
    int COMMON = 1;
    int COMMON_TAB = 1;
    int GAME_SKIN = 2;
    int INVALID_SHOW_TYPE = 0;
    int IN_USE = 2;
    int JUMP_TO_GAME_HALL = 1;
    int LOADING_IMAGE = 5;
    int MATCH_RELATED_GAME = 2;
    int NEED_PICK = 2;
    int NOT_ACHIEVED = 1;
    int NOT_IN_USE = 1;
    int NOT_NEED_PICK = 1;
    int PLATFORM_COIN = 1;
    int SHOW_IN_GAME = 1;
    int SHOW_IN_GAME_RESULT = 2;
    int SHOW_OUT_GAME = 3;
    int SUPER = 2;
    int SUPER_TAB = 3;
    int UNKNOWN_ACHIEVEMENT_STATUS = 0;
    int UNKNOWN_ACHIEVEMENT_TYPE = 0;
    int UNKNOWN_CATEGORY_TYPE = 0;
    int UNKNOWN_MEDAL_STATUS = 0;
    int UNLOCK_TYPE_INVALID = 0;
    int USER_LEVEL_EXP = 6;

    /**
     * Message with currentProgress as int32 field 1 and data as bytes field 2. A new instance
     * starts with data set to the shared empty byte array rather than null, because the
     * constructor runs clear().
     */
    final class AchievementItemExt extends MessageNano {
        /**
         * Holds the shared zero-length array that emptyArray() creates on first use. It is
         * volatile so that the double-checked locking below publishes the finished array to other
         * threads without a lock on every read.
         */
        private static volatile AchievementItemExt[] _emptyArray;
        public int currentProgress;
        public byte[] data;

        /**
         * Returns one shared zero-length array, used as the default value for repeated fields of
         * this type. The outer null check avoids taking the lock once the array exists. The inner
         * check, made under InternalNano.LAZY_INIT_LOCK, stops two threads that both saw null from
         * each installing a different array. The array has no slots, so sharing it cannot leak
         * state between messages.
         */
        public static AchievementItemExt[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AchievementItemExt[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear(), so a fresh instance holds the defaults and a cached size of -1.
         */
        public AchievementItemExt() {
            clear();
        }

        /**
         * Resets both fields to their defaults and sets cachedSize to -1, so the next size request
         * recomputes instead of reusing a stale value. It returns this so a reset can be chained
         * with further calls. The constructor depends on this method to make the fields non-null
         * before writeTo ever runs.
         */
        public AchievementItemExt clear() {
            this.currentProgress = 0;
            this.data = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes only non-default fields. currentProgress goes out as tag 8 (field 1, varint) when
         * it is non-zero, and data goes out as tag 18 (field 2, length-delimited) when it has
         * content. A progress of 0 and empty data therefore produce no bytes at all, and parsing
         * that empty input leaves the defaults in place.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.currentProgress != 0) {
                output.writeInt32(1, this.currentProgress);
            }
            // Arrays.equals compares contents, so any zero-length array is skipped, not only the
            // shared EMPTY_BYTES instance.
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.data);
            }
            // The base-class call comes after the fields, so any bytes it contributes follow them.
            // computeSerializedSize starts from the base size to stay in step.
            super.writeTo(output);
        }

        /**
         * Must apply exactly the same conditions as writeTo, because the total becomes the length
         * prefix when this message is nested. Example: currentProgress 300 adds 1 tag byte plus 2
         * varint bytes, which is 3. Five bytes of data add 1 tag byte, 1 length byte and 5 content
         * bytes, which is 7. The total is 10.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.currentProgress != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.currentProgress);
            }
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                return size + CodedOutputByteBufferNano.computeBytesSize(2, this.data);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0, which marks the end of input. A tag is the field
         * number shifted left by 3, ORed with the wire type: 8 is field 1 as a varint and 18 is
         * field 2 as length-delimited. Other tags go to parseUnknownField, which skips them; when
         * it returns false (an end-group tag), parsing stops and returns this. Fields are
         * overwritten rather than reset first, so merging into a used instance keeps values absent
         * from the input.
         */
        public AchievementItemExt mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A known field number arriving with an unexpected wire type, such as field 1 as
                // tag 10, does not match either branch and is skipped as unknown instead of being
                // rejected.
                if (tag != 8) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.data = input.readBytes();
                    }
                } else {
                    // If tag 8 occurs more than once, each read overwrites the previous value, so
                    // the last occurrence in the input wins.
                    this.currentProgress = input.readInt32();
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance through MessageNano.mergeFrom, which
         * reports truncated or malformed input as InvalidProtocolBufferNanoException.
         */
        public static AchievementItemExt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AchievementItemExt(), data);
        }

        /**
         * Reads from the stream's current position until its end or its current limit. The caller
         * owns the stream and its position afterwards.
         */
        public static AchievementItemExt parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AchievementItemExt().mergeFrom(input);
        }
    }

    /**
     * Push message with nine scalar fields numbered 1 to 9: eight strings and showType as int32. A
     * repeated AchievementAward list follows as field 10. Each award is written as its own
     * length-delimited record, so wire order equals array order with null slots removed.
     */
    final class GameAchievementPush extends MessageNano {
        private static volatile GameAchievementPush[] _emptyArray;
        /**
         * Set to the shared empty array by clear(). mergeFrom grows this field by allocating a new
         * array and assigning it, so a reference taken to the old array does not see awards added
         * later.
         */
        public AchievementAward[] award;
        public String achievementId;
        public String achievementImage;
        public String achievementName;
        public String achievementTips;
        public String categoryId;
        public String gameId;
        public String medalImage;
        public String medalName;
        /**
         * Written as a signed int32 varint. Small non-negative values take one byte; a negative
         * one would take ten.
         */
        public int showType;

        public static GameAchievementPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementPush() {
            clear();
        }

        /**
         * Resets the strings to "" rather than null because writeTo and computeSerializedSize call
         * equals on each of them. award returns to the shared empty array, and cachedSize is
         * invalidated.
         */
        public GameAchievementPush clear() {
            this.achievementId = "";
            this.achievementName = "";
            this.achievementImage = "";
            this.categoryId = "";
            this.achievementTips = "";
            this.medalName = "";
            this.medalImage = "";
            this.showType = 0;
            this.gameId = "";
            this.award = AchievementAward.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field-number order, skipping empty strings, a zero showType
         * and null award slots. Example: with only achievementId "a1" and showType 2 set, the
         * output is tag 10, length 2, the two characters, then tag 64 followed by the varint 2.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.achievementId.equals("")) {
                output.writeString(1, this.achievementId);
            }
            if (!this.achievementName.equals("")) {
                output.writeString(2, this.achievementName);
            }
            if (!this.achievementImage.equals("")) {
                output.writeString(3, this.achievementImage);
            }
            if (!this.categoryId.equals("")) {
                output.writeString(4, this.categoryId);
            }
            if (!this.achievementTips.equals("")) {
                output.writeString(5, this.achievementTips);
            }
            if (!this.medalName.equals("")) {
                output.writeString(6, this.medalName);
            }
            if (!this.medalImage.equals("")) {
                output.writeString(7, this.medalImage);
            }
            // A showType of 0 is left out, so a receiver cannot tell an explicit 0 from an absent
            // field.
            if (this.showType != 0) {
                output.writeInt32(8, this.showType);
            }
            if (!this.gameId.equals("")) {
                output.writeString(9, this.gameId);
            }
            // Each non-null award becomes a separate tag-82 record (field 10 shifted left 3, plus
            // wire type 2). An array [x, null, y] therefore round-trips as [x, y].
            if (this.award != null && this.award.length > 0) {
                for (int i = 0; i < this.award.length; i++) {
                    AchievementAward element = this.award[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            // The base-class call runs after every declared field has been written, matching the
            // base size counted first in computeSerializedSize.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo condition for condition. If a field is added to one method but not the
         * other, the size disagrees with the bytes written and corrupts the length prefix of any
         * message that nests this one. For the example in writeTo: "a1" under tag 10 costs 1 + 1 +
         * 2 = 4, and showType 2 under tag 64 costs 1 + 1 = 2, for a total of 6.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.achievementId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.achievementId);
            }
            if (!this.achievementName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.achievementName);
            }
            if (!this.achievementImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.achievementImage);
            }
            if (!this.categoryId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.categoryId);
            }
            if (!this.achievementTips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.achievementTips);
            }
            if (!this.medalName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.medalName);
            }
            if (!this.medalImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.medalImage);
            }
            if (this.showType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.showType);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.gameId);
            }
            // computeMessageSize counts the record's tag, its length varint and the award's own
            // serialized size. An award with 20 bytes of content therefore adds 1 + 1 + 20 = 22.
            if (this.award != null && this.award.length > 0) {
                for (int i = 0; i < this.award.length; i++) {
                    AchievementAward element = this.award[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            return size;
        }

        /**
         * Dispatches on the full tag value. Strings arrive as wire type 2, showType as varint tag
         * 64 and awards as tag 82; anything else goes to parseUnknownField. A false result from
         * parseUnknownField ends parsing early with the fields read so far.
         */
        public GameAchievementPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The string tags 10, 18, 26, 34, 42, 50, 58 and 74 are fields 1 to 7 and 9, each
                // with wire type 2. A repeated string tag replaces the earlier value.
                if (tag == 10) {
                    this.achievementId = input.readString();
                } else if (tag == 18) {
                    this.achievementName = input.readString();
                } else if (tag == 26) {
                    this.achievementImage = input.readString();
                } else if (tag == 34) {
                    this.categoryId = input.readString();
                } else if (tag == 42) {
                    this.achievementTips = input.readString();
                } else if (tag == 50) {
                    this.medalName = input.readString();
                } else if (tag == 58) {
                    this.medalImage = input.readString();
                } else if (tag == 64) {
                    this.showType = input.readInt32();
                } else if (tag == 74) {
                    this.gameId = input.readString();
                } else if (tag == 82) {
                    // getRepeatedFieldArrayLength counts how many consecutive tag-82 records start
                    // at this point, including the current one, then rewinds, so the array is
                    // grown once per run. Existing awards are copied first, so repeated parses
                    // append rather than replace. Example: with 2 awards held and a run of 3
                    // records, a 5-slot array is built and slots 2, 3 and 4 are filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int i = this.award == null ? 0 : this.award.length;
                    AchievementAward[] newArray = new AchievementAward[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.award, 0, newArray, 0, i);
                    }
                    // Every record except the last is followed by readTag, which consumes the next
                    // tag-82 header already counted. The last record is read without it, so the
                    // outer loop's readTag sees whatever tag follows the run.
                    while (i < newArray.length - 1) {
                        newArray[i] = new AchievementAward();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // This slot always exists, because the count includes the record whose tag was
                    // just read.
                    newArray[i] = new AchievementAward();
                    input.readMessage(newArray[i]);
                    // The field is switched to the new array only after the whole run has been
                    // read. If a read throws partway through, award still refers to the old array.
                    this.award = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses an entire byte array into a new push. Truncated input surfaces as
         * InvalidProtocolBufferNanoException rather than as a partly filled object.
         */
        public static GameAchievementPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementPush(), data);
        }

        /**
         * Stream variant: builds a fresh instance and reads until the end of input or the stream's
         * limit.
         */
        public static GameAchievementPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementPush().mergeFrom(input);
        }
    }

    /**
     * Response whose only field is a repeated AchievementAward list as field 1 (tag 10). An empty
     * list serializes to zero bytes, and zero bytes parse back as the shared empty array.
     */
    final class GameAchievementPickAwardResponse extends MessageNano {
        private static volatile GameAchievementPickAwardResponse[] _emptyArray;
        /**
         * Never null after clear(). Parsing replaces it with a larger array each time a run of
         * tag-10 records is read.
         */
        public AchievementAward[] award;

        public static GameAchievementPickAwardResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementPickAwardResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementPickAwardResponse() {
            clear();
        }

        /**
         * Restores award to the shared empty array and invalidates the cached size. The reset is
         * needed when one instance is reused for several parses, because mergeFrom appends.
         */
        public GameAchievementPickAwardResponse clear() {
            this.award = AchievementAward.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null award as its own tag-10 record in array order. Null slots are
         * dropped, so the parsed array can be shorter than the one written.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.award != null && this.award.length > 0) {
                for (int i = 0; i < this.award.length; i++) {
                    AchievementAward element = this.award[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.award != null && this.award.length > 0) {
                for (int i = 0; i < this.award.length; i++) {
                    AchievementAward element = this.award[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public GameAchievementPickAwardResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Every tag other than 10 is skipped through parseUnknownField. An end-group tag
                // makes that call return false and stops the parse.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Same grow-and-append scheme as the other repeated fields: count the run of
                    // tag-10 records, allocate the old length plus the count, copy the old
                    // entries, then fill the new slots in input order.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.award == null ? 0 : this.award.length;
                    AchievementAward[] newArray = new AchievementAward[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.award, 0, newArray, 0, i);
                    }
                    // readTag between records moves past the next counted tag-10 header. The final
                    // record is read after the loop without it, leaving the following tag for the
                    // outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new AchievementAward();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new AchievementAward();
                    input.readMessage(newArray[i]);
                    this.award = newArray;
                }
            }
        }

        /**
         * Whole-array parse into a new response. On malformed input it throws instead of returning
         * a partial list.
         */
        public static GameAchievementPickAwardResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementPickAwardResponse(), data);
        }

        public static GameAchievementPickAwardResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementPickAwardResponse().mergeFrom(input);
        }
    }

    /**
     * Request carrying achievementId as string field 1 and hasViewedAd as bool field 2.
     */
    final class GameAchievementPickAwardRequest extends MessageNano {
        private static volatile GameAchievementPickAwardRequest[] _emptyArray;
        public String achievementId;
        public boolean hasViewedAd;

        public static GameAchievementPickAwardRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementPickAwardRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementPickAwardRequest() {
            clear();
        }

        /**
         * Resets achievementId to "" so the equals checks in writeTo and computeSerializedSize
         * have a non-null string to work on. It also clears the flag and invalidates the cached
         * size.
         */
        public GameAchievementPickAwardRequest clear() {
            this.achievementId = "";
            this.hasViewedAd = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes achievementId under tag 10 only when it is non-empty, then the flag under tag 16
         * only when it is true.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.achievementId.equals("")) {
                output.writeString(1, this.achievementId);
            }
            // false is the default and is not written, so a receiver cannot tell an explicit false
            // from an omitted field.
            if (this.hasViewedAd) {
                output.writeBool(2, this.hasViewedAd);
            }
            super.writeTo(output);
        }

        /**
         * Counts the same two optional fields as writeTo. Example: id "a1" adds 1 + 1 + 2 = 4, and
         * a true flag adds 2, giving 6.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.achievementId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.achievementId);
            }
            if (this.hasViewedAd) {
                // A bool costs one tag byte and one value byte. The early return gives the same
                // result as adding and falling through to the final return.
                return size + CodedOutputByteBufferNano.computeBoolSize(2, this.hasViewedAd);
            }
            return size;
        }

        /**
         * Recognises tag 10 for the id and tag 16 for the flag, and skips anything else. The parse
         * returns at the end of input or at an end-group tag.
         */
        public GameAchievementPickAwardRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    // Tag 16 is field 2 with the varint wire type (2 shifted left 3, ORed with 0).
                    // readBool treats any non-zero varint as true.
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.hasViewedAd = input.readBool();
                    }
                } else {
                    this.achievementId = input.readString();
                }
            }
        }

        public static GameAchievementPickAwardRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementPickAwardRequest(), data);
        }

        public static GameAchievementPickAwardRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementPickAwardRequest().mergeFrom(input);
        }
    }

    /**
     * Message with no declared fields. It does not override writeTo or computeSerializedSize, so
     * serialization uses the MessageNano versions unchanged, and parsing only consumes and
     * discards whatever arrives.
     */
    final class GameAchievementDisUseMedalResponse extends MessageNano {
        private static volatile GameAchievementDisUseMedalResponse[] _emptyArray;

        /**
         * Lazily creates the shared zero-length array under the library lock, using the same
         * double-checked pattern as every other class here.
         */
        public static GameAchievementDisUseMedalResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementDisUseMedalResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementDisUseMedalResponse() {
            clear();
        }

        /**
         * There are no fields to reset, so clear() only invalidates the cached size.
         */
        public GameAchievementDisUseMedalResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Loops reading tags and skipping each one via parseUnknownField. It returns at the end of
         * input (tag 0) or when parseUnknownField returns false for an end-group tag. No content
         * is kept, so re-serializing the parsed object writes none of it.
         */
        public GameAchievementDisUseMedalResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        /**
         * Parses a byte array into an empty response. The content is discarded, but malformed
         * framing still throws InvalidProtocolBufferNanoException.
         */
        public static GameAchievementDisUseMedalResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementDisUseMedalResponse(), data);
        }

        public static GameAchievementDisUseMedalResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementDisUseMedalResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a single string medalId as field 1 (tag 10).
     */
    final class GameAchievementDisuseMedalRequest extends MessageNano {
        private static volatile GameAchievementDisuseMedalRequest[] _emptyArray;
        public String medalId;

        public static GameAchievementDisuseMedalRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementDisuseMedalRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementDisuseMedalRequest() {
            clear();
        }

        /**
         * Sets medalId to "" rather than null so the equals checks during serialization have a
         * string to call on.
         */
        public GameAchievementDisuseMedalRequest clear() {
            this.medalId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes medalId under tag 10 only when it is non-empty; an empty request therefore
         * serializes to zero bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.medalId.equals("")) {
                output.writeString(1, this.medalId);
            }
            super.writeTo(output);
        }

        /**
         * Returns early when medalId is empty. Otherwise it adds the tag byte, the length varint
         * and the UTF-8 byte count. Example: "m-01" gives 1 + 1 + 4 = 6.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.medalId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.medalId);
        }

        /**
         * Only tag 10 is recognised. Field 1 sent with any other wire type is skipped rather than
         * rejected, and medalId keeps its previous value.
         */
        public GameAchievementDisuseMedalRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.medalId = input.readString();
                }
            }
        }

        public static GameAchievementDisuseMedalRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementDisuseMedalRequest(), data);
        }

        public static GameAchievementDisuseMedalRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementDisuseMedalRequest().mergeFrom(input);
        }
    }

    /**
     * Another message with no declared fields. Serialization falls through to MessageNano, and
     * parsing discards every field it meets.
     */
    final class GameAchievementUseMedalResponse extends MessageNano {
        private static volatile GameAchievementUseMedalResponse[] _emptyArray;

        public static GameAchievementUseMedalResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementUseMedalResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementUseMedalResponse() {
            clear();
        }

        /**
         * Only invalidates the cached size, since there is no field state to reset.
         */
        public GameAchievementUseMedalResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * A do-while over readTag and parseUnknownField. It returns this at the end of input, or
         * immediately when parseUnknownField returns false.
         */
        public GameAchievementUseMedalResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static GameAchievementUseMedalResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementUseMedalResponse(), data);
        }

        public static GameAchievementUseMedalResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementUseMedalResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a single string medalId as field 1, encoded the same way as the other
     * one-string medal requests.
     */
    final class GameAchievementUseMedalRequest extends MessageNano {
        private static volatile GameAchievementUseMedalRequest[] _emptyArray;
        public String medalId;

        public static GameAchievementUseMedalRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementUseMedalRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementUseMedalRequest() {
            clear();
        }

        public GameAchievementUseMedalRequest clear() {
            this.medalId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * An empty medalId produces no bytes at all. Only the base-class call runs in that case.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.medalId.equals("")) {
                output.writeString(1, this.medalId);
            }
            super.writeTo(output);
        }

        /**
         * For medalId "abc" the result is 1 tag byte + 1 length byte + 3 content bytes = 5. An
         * empty id returns the base size unchanged.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.medalId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.medalId);
        }

        /**
         * Reads medalId from each tag-10 record, so the last one in the input wins. Other tags are
         * skipped until the end of input or an end-group tag.
         */
        public GameAchievementUseMedalRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.medalId = input.readString();
                }
            }
        }

        public static GameAchievementUseMedalRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementUseMedalRequest(), data);
        }

        public static GameAchievementUseMedalRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementUseMedalRequest().mergeFrom(input);
        }
    }

    /**
     * Response wrapping a single GameMedalItem as field 1 (tag 10).
     */
    final class GameAchievementGetMedalResponse extends MessageNano {
        private static volatile GameAchievementGetMedalResponse[] _emptyArray;
        /**
         * Null until assigned or parsed; clear() does not create an empty instance.
         */
        public GameMedalItem medalItem;

        public static GameAchievementGetMedalResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementGetMedalResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementGetMedalResponse() {
            clear();
        }

        public GameAchievementGetMedalResponse clear() {
            // Resetting medalItem to null means writeTo omits field 1 entirely until an item is
            // assigned. An assigned item with all defaults is still written, as tag 10 followed by
            // a length of 0.
            this.medalItem = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The nested item is written with a length prefix taken from its own size computation, so
         * its writeTo and computeSerializedSize must agree for this record to frame correctly.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.medalItem != null) {
                output.writeMessage(1, this.medalItem);
            }
            super.writeTo(output);
        }

        /**
         * A null item adds nothing. Otherwise the total is the tag byte, the length varint and the
         * item's size; an item of 30 bytes adds 1 + 1 + 30 = 32.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.medalItem != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.medalItem);
            }
            return size;
        }

        /**
         * Recognises tag 10 only. Every other tag is skipped through parseUnknownField, which ends
         * the loop on an end-group tag.
         */
        public GameAchievementGetMedalResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // An existing medalItem is merged into rather than replaced. A second tag-10
                    // record therefore updates the same object, and fields absent from it keep
                    // their earlier values.
                    if (this.medalItem == null) {
                        this.medalItem = new GameMedalItem();
                    }
                    // readMessage reads the length prefix and confines the nested mergeFrom to
                    // that many bytes, so the item cannot consume fields that belong to this
                    // response.
                    input.readMessage(this.medalItem);
                }
            }
        }

        public static GameAchievementGetMedalResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementGetMedalResponse(), data);
        }

        public static GameAchievementGetMedalResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementGetMedalResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a single string medalId as field 1 (tag 10).
     */
    final class GameAchievementGetMedalRequest extends MessageNano {
        private static volatile GameAchievementGetMedalRequest[] _emptyArray;
        public String medalId;

        public static GameAchievementGetMedalRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementGetMedalRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementGetMedalRequest() {
            clear();
        }

        public GameAchievementGetMedalRequest clear() {
            this.medalId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes medalId only when it is non-empty, so the default request is zero bytes long.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.medalId.equals("")) {
                output.writeString(1, this.medalId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.medalId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.medalId);
        }

        /**
         * Each tag-10 record replaces medalId. Unknown tags are skipped, and an end-group tag ends
         * the parse.
         */
        public GameAchievementGetMedalRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.medalId = input.readString();
                }
            }
        }

        public static GameAchievementGetMedalRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementGetMedalRequest(), data);
        }

        public static GameAchievementGetMedalRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementGetMedalRequest().mergeFrom(input);
        }
    }

    /**
     * Response with repeated GameAchievementItem as field 1, repeated GameMedalItem as field 2,
     * achievedNum as int32 field 3 and categoryName as string field 4. Nothing in this class ties
     * achievedNum to the length of either list; each is serialized independently.
     */
    final class GameAchievementCategoryResponse extends MessageNano {
        private static volatile GameAchievementCategoryResponse[] _emptyArray;
        /**
         * Both arrays start as the shared empty arrays after clear(), and parsing appends to them.
         */
        public GameAchievementItem[] achievementItem;
        public int achievedNum;
        public String categoryName;
        public GameMedalItem[] medal;

        public static GameAchievementCategoryResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementCategoryResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementCategoryResponse() {
            clear();
        }

        /**
         * Resets both repeated fields to the shared empty arrays, zeroes achievedNum and empties
         * categoryName. This matters before reusing an instance, because mergeFrom appends items
         * and medals.
         */
        public GameAchievementCategoryResponse clear() {
            this.achievementItem = GameAchievementItem.emptyArray();
            this.medal = GameMedalItem.emptyArray();
            this.achievedNum = 0;
            this.categoryName = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the item records (tag 10), then the medal records (tag 18), then achievedNum (tag
         * 24) and categoryName (tag 34), skipping null elements and default scalars.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // i is declared up front and serves as the index of the medal loop below, while the
            // item loop uses its own i2. Each index starts at 0 independently.
            int i = 0;
            if (this.achievementItem != null && this.achievementItem.length > 0) {
                for (int i2 = 0; i2 < this.achievementItem.length; i2++) {
                    GameAchievementItem element = this.achievementItem[i2];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.medal != null && this.medal.length > 0) {
                while (i < this.medal.length) {
                    GameMedalItem element2 = this.medal[i];
                    if (element2 != null) {
                        output.writeMessage(2, element2);
                    }
                    i++;
                }
            }
            // An achievedNum of 0 is omitted, so it parses back as 0 without any tag being
            // present.
            if (this.achievedNum != 0) {
                output.writeInt32(3, this.achievedNum);
            }
            if (!this.categoryName.equals("")) {
                output.writeString(4, this.categoryName);
            }
            super.writeTo(output);
        }

        /**
         * Counts the records in the same order and under the same conditions as writeTo. The item
         * loop uses i2, and i is then reused for the medal loop.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int i = 0;
            if (this.achievementItem != null && this.achievementItem.length > 0) {
                for (int i2 = 0; i2 < this.achievementItem.length; i2++) {
                    GameAchievementItem element = this.achievementItem[i2];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.medal != null && this.medal.length > 0) {
                while (i < this.medal.length) {
                    GameMedalItem element2 = this.medal[i];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                    }
                    i++;
                }
            }
            if (this.achievedNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.achievedNum);
            }
            // Returns early for an empty categoryName; otherwise it adds the tag byte, the length
            // varint and the UTF-8 byte count.
            if (this.categoryName.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.categoryName);
        }

        /**
         * Tags 10 and 18 carry runs of nested records, 24 is the achievedNum varint and 34 the
         * name string. Anything else is skipped, and an end-group tag ends the parse.
         */
        public GameAchievementCategoryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts the run of tag-10 records, grows achievementItem by that amount after
                    // copying the existing items, and fills the new slots in order. The last slot
                    // is read without consuming a following tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.achievementItem == null ? 0 : this.achievementItem.length;
                    GameAchievementItem[] newArray = new GameAchievementItem[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.achievementItem, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameAchievementItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameAchievementItem();
                    input.readMessage(newArray[i]);
                    this.achievementItem = newArray;
                } else if (tag == 18) {
                    // The same append scheme for medals. With 1 medal already held and 2
                    // consecutive tag-18 records, a 3-slot array is built and slots 1 and 2 are
                    // parsed.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i2 = this.medal == null ? 0 : this.medal.length;
                    GameMedalItem[] newArray2 = new GameMedalItem[(arrayLength2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.medal, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new GameMedalItem();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new GameMedalItem();
                    input.readMessage(newArray2[i2]);
                    this.medal = newArray2;
                } else if (tag == 24) {
                    this.achievedNum = input.readInt32();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.categoryName = input.readString();
                }
            }
        }

        public static GameAchievementCategoryResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementCategoryResponse(), data);
        }

        public static GameAchievementCategoryResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementCategoryResponse().mergeFrom(input);
        }
    }

    /**
     * Request with achievementCategoryId as string field 1 and toUser as a nested ImBasic.User in
     * field 2.
     */
    final class GameAchievementCategoryGetRequest extends MessageNano {
        private static volatile GameAchievementCategoryGetRequest[] _emptyArray;
        public String achievementCategoryId;
        /**
         * Null until assigned. When it is set it is written as a length-delimited record under tag
         * 18.
         */
        public ImBasic.User toUser;

        public static GameAchievementCategoryGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementCategoryGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementCategoryGetRequest() {
            clear();
        }

        /**
         * Empties the id, drops the user reference and invalidates the cached size.
         */
        public GameAchievementCategoryGetRequest clear() {
            this.achievementCategoryId = "";
            this.toUser = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The id goes out under tag 10 only when non-empty, and toUser under tag 18 only when
         * non-null.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.achievementCategoryId.equals("")) {
                output.writeString(1, this.achievementCategoryId);
            }
            if (this.toUser != null) {
                output.writeMessage(2, this.toUser);
            }
            super.writeTo(output);
        }

        /**
         * The user's contribution is its tag byte, its length varint and its own serialized size,
         * so a change in ImBasic.User changes this request's size too.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.achievementCategoryId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.achievementCategoryId);
            }
            if (this.toUser != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.toUser);
            }
            return size;
        }

        /**
         * Tag 10 sets the id and tag 18 merges into toUser. Any other tag is skipped until the end
         * of input or an end-group tag.
         */
        public GameAchievementCategoryGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.achievementCategoryId = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // toUser is created on first sight and merged into afterwards, so a second
                    // tag-18 record updates the same User object.
                    if (this.toUser == null) {
                        this.toUser = new ImBasic.User();
                    }
                    input.readMessage(this.toUser);
                }
            }
        }

        public static GameAchievementCategoryGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementCategoryGetRequest(), data);
        }

        public static GameAchievementCategoryGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementCategoryGetRequest().mergeFrom(input);
        }
    }

    /**
     * Response whose only field is a repeated GameAchievementCategory list as field 1 (tag 10).
     */
    final class GameAchievementProfileListResponse extends MessageNano {
        private static volatile GameAchievementProfileListResponse[] _emptyArray;
        public GameAchievementCategory[] categoryItem;

        public static GameAchievementProfileListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementProfileListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementProfileListResponse() {
            clear();
        }

        public GameAchievementProfileListResponse clear() {
            this.categoryItem = GameAchievementCategory.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null category becomes its own tag-10 record. The categories in turn nest their
         * achievement items, so this call writes the whole tree.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.categoryItem != null && this.categoryItem.length > 0) {
                for (int i = 0; i < this.categoryItem.length; i++) {
                    GameAchievementCategory element = this.categoryItem[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.categoryItem != null && this.categoryItem.length > 0) {
                for (int i = 0; i < this.categoryItem.length; i++) {
                    GameAchievementCategory element = this.categoryItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Only tag 10 is a known field here. Every other tag is skipped, and an end-group tag
         * stops the parse with what has been read so far.
         */
        public GameAchievementProfileListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Grows categoryItem once per run of consecutive tag-10 records, keeping the
                    // categories already held in front. A run is counted with a rewinding
                    // look-ahead before any record is parsed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.categoryItem == null ? 0 : this.categoryItem.length;
                    GameAchievementCategory[] newArray = new GameAchievementCategory[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.categoryItem, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameAchievementCategory();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameAchievementCategory();
                    input.readMessage(newArray[i]);
                    this.categoryItem = newArray;
                }
            }
        }

        public static GameAchievementProfileListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementProfileListResponse(), data);
        }

        public static GameAchievementProfileListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementProfileListResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a single nested ImBasic.User as field 1 (tag 10).
     */
    final class GameAchievementProfileListRequest extends MessageNano {
        private static volatile GameAchievementProfileListRequest[] _emptyArray;
        public ImBasic.User user;

        public static GameAchievementProfileListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementProfileListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementProfileListRequest() {
            clear();
        }

        /**
         * user becomes null, so the default request serializes to zero bytes.
         */
        public GameAchievementProfileListRequest clear() {
            this.user = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            return size;
        }

        /**
         * Tag 10 merges into user; any other tag is skipped through parseUnknownField until the
         * end of input or an end-group tag.
         */
        public GameAchievementProfileListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // The User is created only when the first tag-10 record arrives. Later records
                    // merge into the same object instead of replacing it.
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }
                    input.readMessage(this.user);
                }
            }
        }

        public static GameAchievementProfileListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementProfileListRequest(), data);
        }

        public static GameAchievementProfileListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementProfileListRequest().mergeFrom(input);
        }
    }

    /**
     * Response wrapping a single GameAchievementItem as field 1 (tag 10).
     */
    final class GameGetAchievementResponse extends MessageNano {
        private static volatile GameGetAchievementResponse[] _emptyArray;
        public GameAchievementItem achievementItem;

        public static GameGetAchievementResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameGetAchievementResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameGetAchievementResponse() {
            clear();
        }

        /**
         * Drops the item reference, so the field is omitted on the wire until a new item is
         * assigned or parsed.
         */
        public GameGetAchievementResponse clear() {
            this.achievementItem = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.achievementItem != null) {
                output.writeMessage(1, this.achievementItem);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.achievementItem != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.achievementItem);
            }
            return size;
        }

        /**
         * Reads only tag 10 and skips every other tag. An end-group tag returns early.
         */
        public GameGetAchievementResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // The item is created lazily and merged into. Parsing two tag-10 records
                    // yields one item that combines both, with later values winning for repeated
                    // scalar fields and repeated lists appended.
                    if (this.achievementItem == null) {
                        this.achievementItem = new GameAchievementItem();
                    }
                    input.readMessage(this.achievementItem);
                }
            }
        }

        public static GameGetAchievementResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameGetAchievementResponse(), data);
        }

        public static GameGetAchievementResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameGetAchievementResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a single string achievementId as field 1 (tag 10).
     */
    final class GameGetAchievementRequest extends MessageNano {
        private static volatile GameGetAchievementRequest[] _emptyArray;
        public String achievementId;

        public static GameGetAchievementRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameGetAchievementRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameGetAchievementRequest() {
            clear();
        }

        public GameGetAchievementRequest clear() {
            this.achievementId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.achievementId.equals("")) {
                output.writeString(1, this.achievementId);
            }
            super.writeTo(output);
        }

        /**
         * For an id of 8 ASCII characters the result is 1 + 1 + 8 = 10. An empty id adds nothing
         * and returns the base size.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.achievementId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.achievementId);
        }

        /**
         * The last tag-10 record wins. Unknown tags are skipped until the end of input or an
         * end-group tag.
         */
        public GameGetAchievementRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.achievementId = input.readString();
                }
            }
        }

        public static GameGetAchievementRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameGetAchievementRequest(), data);
        }

        public static GameGetAchievementRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameGetAchievementRequest().mergeFrom(input);
        }
    }

    /**
     * Response holding a repeated GameAchievementCategoryTab list as field 1 (tag 10). Tabs nest
     * categories, which nest items, which nest medals and awards, so this message carries the
     * deepest tree in the file.
     */
    final class GameUserAchievementHallResponse extends MessageNano {
        private static volatile GameUserAchievementHallResponse[] _emptyArray;
        /**
         * Shared empty array after clear(). It is replaced by a longer array on each parsed run of
         * tab records.
         */
        public GameAchievementCategoryTab[] categoryTab;

        public static GameUserAchievementHallResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserAchievementHallResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserAchievementHallResponse() {
            clear();
        }

        public GameUserAchievementHallResponse clear() {
            this.categoryTab = GameAchievementCategoryTab.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tabs are written in array order as tag-10 records, and null slots are skipped. Each
         * tab's length prefix comes from its own recursive size computation.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.categoryTab != null && this.categoryTab.length > 0) {
                for (int i = 0; i < this.categoryTab.length; i++) {
                    GameAchievementCategoryTab element = this.categoryTab[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.categoryTab != null && this.categoryTab.length > 0) {
                for (int i = 0; i < this.categoryTab.length; i++) {
                    GameAchievementCategoryTab element = this.categoryTab[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public GameUserAchievementHallResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Counts the consecutive tag-10 records, allocates space for the existing tabs
                    // plus the new ones, copies the old tabs, then parses the new ones in input
                    // order.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.categoryTab == null ? 0 : this.categoryTab.length;
                    GameAchievementCategoryTab[] newArray = new GameAchievementCategoryTab[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.categoryTab, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameAchievementCategoryTab();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameAchievementCategoryTab();
                    input.readMessage(newArray[i]);
                    this.categoryTab = newArray;
                }
            }
        }

        public static GameUserAchievementHallResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserAchievementHallResponse(), data);
        }

        public static GameUserAchievementHallResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserAchievementHallResponse().mergeFrom(input);
        }
    }

    /**
     * Request with no declared fields. Serialization is the MessageNano default, and parsing skips
     * any content it receives.
     */
    final class GameAchievementHallRequest extends MessageNano {
        private static volatile GameAchievementHallRequest[] _emptyArray;

        public static GameAchievementHallRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementHallRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementHallRequest() {
            clear();
        }

        public GameAchievementHallRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Reads and skips tags until the end of input. It returns early if parseUnknownField
         * reports an end-group tag.
         */
        public GameAchievementHallRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static GameAchievementHallRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementHallRequest(), data);
        }

        public static GameAchievementHallRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementHallRequest().mergeFrom(input);
        }
    }

    /**
     * Response with one GameAchievementItem as field 1 (tag 10) and a repeated
     * GameAchievementCategory list as field 2 (tag 18).
     */
    final class GameUserAchievementPageResponse extends MessageNano {
        private static volatile GameUserAchievementPageResponse[] _emptyArray;
        public GameAchievementCategory[] categoryItem;
        public GameAchievementItem newAchievementItem;

        public static GameUserAchievementPageResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserAchievementPageResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserAchievementPageResponse() {
            clear();
        }

        /**
         * Clears the single item to null and the list to the shared empty array, so a reused
         * instance does not keep categories appended by an earlier parse.
         */
        public GameUserAchievementPageResponse clear() {
            this.newAchievementItem = null;
            this.categoryItem = GameAchievementCategory.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * The single item is written first, then each non-null category. Either part can be
         * absent, and an all-default response writes zero bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.newAchievementItem != null) {
                output.writeMessage(1, this.newAchievementItem);
            }
            if (this.categoryItem != null && this.categoryItem.length > 0) {
                for (int i = 0; i < this.categoryItem.length; i++) {
                    GameAchievementCategory element = this.categoryItem[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.newAchievementItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.newAchievementItem);
            }
            if (this.categoryItem != null && this.categoryItem.length > 0) {
                for (int i = 0; i < this.categoryItem.length; i++) {
                    GameAchievementCategory element = this.categoryItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 10 merges the single item, tag 18 appends a run of categories, and anything else is
         * skipped.
         */
        public GameUserAchievementPageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The item is created on first sight and merged on later tag-10 records rather
                // than being replaced.
                if (tag == 10) {
                    if (this.newAchievementItem == null) {
                        this.newAchievementItem = new GameAchievementItem();
                    }
                    input.readMessage(this.newAchievementItem);
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Grows categoryItem by the length of the run of tag-18 records. readTag runs
                    // between records but not after the last one, so the outer loop reads the next
                    // tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.categoryItem == null ? 0 : this.categoryItem.length;
                    GameAchievementCategory[] newArray = new GameAchievementCategory[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.categoryItem, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameAchievementCategory();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameAchievementCategory();
                    input.readMessage(newArray[i]);
                    this.categoryItem = newArray;
                }
            }
        }

        public static GameUserAchievementPageResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserAchievementPageResponse(), data);
        }

        public static GameUserAchievementPageResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserAchievementPageResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a nested ImBasic.User as field 1 and hasNewAchievement as bool field 2.
     */
    final class GameUserAchievementPageRequest extends MessageNano {
        private static volatile GameUserAchievementPageRequest[] _emptyArray;
        public boolean hasNewAchievement;
        public ImBasic.User user;

        public static GameUserAchievementPageRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserAchievementPageRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserAchievementPageRequest() {
            clear();
        }

        public GameUserAchievementPageRequest clear() {
            this.user = null;
            this.hasNewAchievement = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The user is written only when set, and the flag only when true. The default request
         * therefore produces no bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.hasNewAchievement) {
                output.writeBool(2, this.hasNewAchievement);
            }
            super.writeTo(output);
        }

        /**
         * A set user adds its tag byte, its length varint and its own size; a true flag adds 2
         * more.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.hasNewAchievement) {
                return size + CodedOutputByteBufferNano.computeBoolSize(2, this.hasNewAchievement);
            }
            return size;
        }

        /**
         * Tag 10 merges into user and tag 16 reads the flag, where any non-zero varint counts as
         * true. Other tags are skipped.
         */
        public GameUserAchievementPageRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }
                    input.readMessage(this.user);
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.hasNewAchievement = input.readBool();
                }
            }
        }

        public static GameUserAchievementPageRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserAchievementPageRequest(), data);
        }

        public static GameUserAchievementPageRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserAchievementPageRequest().mergeFrom(input);
        }
    }

    /**
     * Response with achieveNum as int32 field 1, one GameAchievementItem as field 2, a repeated
     * GameAchievementCategory list as field 3 and a repeated GameMedalItem list as field 4.
     */
    final class GameUserAchievementResponse extends MessageNano {
        private static volatile GameUserAchievementResponse[] _emptyArray;
        public int achieveNum;
        public GameAchievementCategory[] categoryItem;
        public GameMedalItem[] medal;
        public GameAchievementItem newAchievementItem;

        public static GameUserAchievementResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserAchievementResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserAchievementResponse() {
            clear();
        }

        public GameUserAchievementResponse clear() {
            this.achieveNum = 0;
            this.newAchievementItem = null;
            this.categoryItem = GameAchievementCategory.emptyArray();
            this.medal = GameMedalItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // i is reused as the index of the medal loop further down; the category loop uses i2.
            int i = 0;
            if (this.achieveNum != 0) {
                output.writeInt32(1, this.achieveNum);
            }
            if (this.newAchievementItem != null) {
                output.writeMessage(2, this.newAchievementItem);
            }
            if (this.categoryItem != null && this.categoryItem.length > 0) {
                for (int i2 = 0; i2 < this.categoryItem.length; i2++) {
                    GameAchievementCategory element = this.categoryItem[i2];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.medal != null && this.medal.length > 0) {
                while (i < this.medal.length) {
                    GameMedalItem element2 = this.medal[i];
                    if (element2 != null) {
                        output.writeMessage(4, element2);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        /**
         * Example: achieveNum 5 adds 1 + 1 = 2, and a newAchievementItem of 10 bytes adds 1 + 1 +
         * 10 = 12, giving 14 before any categories or medals.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.achieveNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.achieveNum);
            }
            if (this.newAchievementItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.newAchievementItem);
            }
            // Declared here for the medal loop after the category loop, mirroring the index reuse
            // in writeTo.
            int i = 0;
            if (this.categoryItem != null && this.categoryItem.length > 0) {
                for (int i2 = 0; i2 < this.categoryItem.length; i2++) {
                    GameAchievementCategory element = this.categoryItem[i2];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.medal != null && this.medal.length > 0) {
                while (i < this.medal.length) {
                    GameMedalItem element2 = this.medal[i];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element2);
                    }
                    i++;
                }
            }
            return size;
        }

        /**
         * Dispatches on tag 8 for achieveNum, 18 for the single item, 26 for a category run and 34
         * for a medal run. Other tags are skipped, and an end-group tag ends the parse.
         */
        public GameUserAchievementResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint. A later occurrence overwrites an earlier one.
                if (tag == 8) {
                    this.achieveNum = input.readInt32();
                } else if (tag == 18) {
                    if (this.newAchievementItem == null) {
                        this.newAchievementItem = new GameAchievementItem();
                    }
                    input.readMessage(this.newAchievementItem);
                } else if (tag == 26) {
                    // Appends a run of tag-26 category records after the categories already held.
                    // The run length comes from a rewinding look-ahead, so the array is allocated
                    // once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.categoryItem == null ? 0 : this.categoryItem.length;
                    GameAchievementCategory[] newArray = new GameAchievementCategory[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.categoryItem, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameAchievementCategory();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameAchievementCategory();
                    input.readMessage(newArray[i]);
                    this.categoryItem = newArray;
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // The same scheme for medals under tag 34. Records already in medal are kept
                    // in front of the new ones.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i2 = this.medal == null ? 0 : this.medal.length;
                    GameMedalItem[] newArray2 = new GameMedalItem[(arrayLength2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.medal, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new GameMedalItem();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new GameMedalItem();
                    input.readMessage(newArray2[i2]);
                    this.medal = newArray2;
                }
            }
        }

        public static GameUserAchievementResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserAchievementResponse(), data);
        }

        public static GameUserAchievementResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserAchievementResponse().mergeFrom(input);
        }
    }

    /**
     * Request with a nested ImBasic.User as field 1 and hasNewAchievement as bool field 2, encoded
     * like the page request.
     */
    final class GameUserAchievementRequest extends MessageNano {
        private static volatile GameUserAchievementRequest[] _emptyArray;
        public boolean hasNewAchievement;
        public ImBasic.User user;

        public static GameUserAchievementRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserAchievementRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserAchievementRequest() {
            clear();
        }

        /**
         * Nulls the user and clears the flag. The next serialization then writes nothing until one
         * of them is set.
         */
        public GameUserAchievementRequest clear() {
            this.user = null;
            this.hasNewAchievement = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.hasNewAchievement) {
                output.writeBool(2, this.hasNewAchievement);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.hasNewAchievement) {
                return size + CodedOutputByteBufferNano.computeBoolSize(2, this.hasNewAchievement);
            }
            return size;
        }

        /**
         * Merges tag-10 records into a lazily created user and reads tag 16 as the flag.
         * Unrecognised tags are skipped.
         */
        public GameUserAchievementRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }
                    input.readMessage(this.user);
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.hasNewAchievement = input.readBool();
                }
            }
        }

        public static GameUserAchievementRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserAchievementRequest(), data);
        }

        public static GameUserAchievementRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserAchievementRequest().mergeFrom(input);
        }
    }

    /**
     * Tab record with id (field 1) and tabName (field 2) as strings, emptyShow as bool field 3, a
     * repeated GameAchievementCategory list as field 4, and order and type as int32 fields 5 and
     * 6.
     */
    final class GameAchievementCategoryTab extends MessageNano {
        private static volatile GameAchievementCategoryTab[] _emptyArray;
        public GameAchievementCategory[] achievementCategory;
        /**
         * Written only when true; an omitted flag parses back as false.
         */
        public boolean emptyShow;
        public String id;
        public int order;
        public String tabName;
        public int type;

        public static GameAchievementCategoryTab[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementCategoryTab[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementCategoryTab() {
            clear();
        }

        /**
         * Resets the strings, the flag and both ints, and points achievementCategory at the shared
         * empty array.
         */
        public GameAchievementCategoryTab clear() {
            this.id = "";
            this.tabName = "";
            this.emptyShow = false;
            this.achievementCategory = GameAchievementCategory.emptyArray();
            this.order = 0;
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in number order: tags 10, 18, 24, then one tag-34 record per non-null
         * category, then 40 and 48.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.tabName.equals("")) {
                output.writeString(2, this.tabName);
            }
            if (this.emptyShow) {
                output.writeBool(3, this.emptyShow);
            }
            if (this.achievementCategory != null && this.achievementCategory.length > 0) {
                for (int i = 0; i < this.achievementCategory.length; i++) {
                    GameAchievementCategory element = this.achievementCategory[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.order != 0) {
                output.writeInt32(5, this.order);
            }
            if (this.type != 0) {
                output.writeInt32(6, this.type);
            }
            super.writeTo(output);
        }

        /**
         * Example: id "t1" adds 4, a true emptyShow adds 2 and order 3 adds 2, for 8 bytes before
         * any categories.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.tabName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.tabName);
            }
            if (this.emptyShow) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.emptyShow);
            }
            if (this.achievementCategory != null && this.achievementCategory.length > 0) {
                for (int i = 0; i < this.achievementCategory.length; i++) {
                    GameAchievementCategory element = this.achievementCategory[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.order != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.order);
            }
            if (this.type != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 24 are handled first. The nested else branches then pick 48 for type and
         * 40 for order, with 34 falling to the final branch that appends categories.
         */
        public GameAchievementCategoryTab mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.id = input.readString();
                } else if (tag == 18) {
                    this.tabName = input.readString();
                } else if (tag == 24) {
                    this.emptyShow = input.readBool();
                } else if (tag != 34) {
                    if (tag != 40) {
                        if (tag != 48) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.type = input.readInt32();
                        }
                    } else {
                        this.order = input.readInt32();
                    }
                } else {
                    // Counts the run of tag-34 category records, copies the existing categories
                    // into a larger array, and parses the new ones into the remaining slots.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.achievementCategory == null ? 0 : this.achievementCategory.length;
                    GameAchievementCategory[] newArray = new GameAchievementCategory[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.achievementCategory, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameAchievementCategory();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameAchievementCategory();
                    input.readMessage(newArray[i]);
                    this.achievementCategory = newArray;
                }
            }
        }

        public static GameAchievementCategoryTab parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementCategoryTab(), data);
        }

        public static GameAchievementCategoryTab parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementCategoryTab().mergeFrom(input);
        }
    }

    /**
     * Category record with 18 fields: strings, bools, int32 counters, a repeated
     * GameAchievementItem list as field 6, and startTime and endTime as int64 fields 17 and 18.
     * Nothing here relates achievedCount or total to the length of achievementItem; each is stored
     * as received.
     */
    final class GameAchievementCategory extends MessageNano {
        private static volatile GameAchievementCategory[] _emptyArray;
        public int achievedCount;
        /**
         * Appended to on parse. clear() restores the shared empty array.
         */
        public GameAchievementItem[] achievementItem;
        public long endTime;
        public String finishedIcon;
        public int getWay;
        public boolean hasUnpickedAward;
        public boolean hide;
        public String id;
        public String image;
        public boolean isFinished;
        public String lockImage;
        public String myAchievementImage;
        public String name;
        public int order;
        public long startTime;
        public String tabId;
        public String tips;
        public int total;

        public static GameAchievementCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementCategory() {
            clear();
        }

        /**
         * Restores every field to its default: strings to "", numbers to 0, bools to false and the
         * item list to the shared empty array. cachedSize becomes -1 so that a reused record is
         * re-measured.
         */
        public GameAchievementCategory clear() {
            this.id = "";
            this.name = "";
            this.image = "";
            this.isFinished = false;
            this.finishedIcon = "";
            this.achievementItem = GameAchievementItem.emptyArray();
            this.getWay = 0;
            this.order = 0;
            this.myAchievementImage = "";
            this.hide = false;
            this.tabId = "";
            this.tips = "";
            this.lockImage = "";
            this.achievedCount = 0;
            this.total = 0;
            this.hasUnpickedAward = false;
            this.startTime = 0;
            this.endTime = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in ascending number order, 1 to 18. Each is skipped at its default,
         * and null item slots are skipped as well.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.image.equals("")) {
                output.writeString(3, this.image);
            }
            if (this.isFinished) {
                output.writeBool(4, this.isFinished);
            }
            if (!this.finishedIcon.equals("")) {
                output.writeString(5, this.finishedIcon);
            }
            if (this.achievementItem != null && this.achievementItem.length > 0) {
                for (int i = 0; i < this.achievementItem.length; i++) {
                    GameAchievementItem element = this.achievementItem[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.getWay != 0) {
                output.writeInt32(7, this.getWay);
            }
            if (this.order != 0) {
                output.writeInt32(8, this.order);
            }
            if (!this.myAchievementImage.equals("")) {
                output.writeString(9, this.myAchievementImage);
            }
            if (this.hide) {
                output.writeBool(10, this.hide);
            }
            if (!this.tabId.equals("")) {
                output.writeString(11, this.tabId);
            }
            if (!this.tips.equals("")) {
                output.writeString(12, this.tips);
            }
            if (!this.lockImage.equals("")) {
                output.writeString(13, this.lockImage);
            }
            if (this.achievedCount != 0) {
                output.writeInt32(14, this.achievedCount);
            }
            if (this.total != 0) {
                output.writeInt32(15, this.total);
            }
            // Field 16 uses tag 128, which needs two varint bytes on the wire. A true
            // hasUnpickedAward therefore costs 3 bytes instead of 2.
            if (this.hasUnpickedAward) {
                output.writeBool(16, this.hasUnpickedAward);
            }
            // The int64 fields are copied into locals before testing and writing. A value of 0 is
            // omitted, and a negative value would take a 10-byte varint.
            long j = this.startTime;
            if (j != 0) {
                output.writeInt64(17, j);
            }
            long j2 = this.endTime;
            if (j2 != 0) {
                output.writeInt64(18, j2);
            }
            super.writeTo(output);
        }

        /**
         * Counts the same fields under the same conditions as writeTo. Example: id "c1" adds 4,
         * total 10 adds 2 and hasUnpickedAward true adds 3, giving 9.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.image);
            }
            if (this.isFinished) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.isFinished);
            }
            if (!this.finishedIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.finishedIcon);
            }
            if (this.achievementItem != null && this.achievementItem.length > 0) {
                for (int i = 0; i < this.achievementItem.length; i++) {
                    GameAchievementItem element = this.achievementItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (this.getWay != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.getWay);
            }
            if (this.order != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.order);
            }
            if (!this.myAchievementImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.myAchievementImage);
            }
            if (this.hide) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.hide);
            }
            if (!this.tabId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.tabId);
            }
            if (!this.tips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.tips);
            }
            if (!this.lockImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.lockImage);
            }
            if (this.achievedCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.achievedCount);
            }
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, this.total);
            }
            // The tag for field 16 is 16 shifted left 3, which is 128, and it encodes as two
            // bytes; the value byte makes 3.
            if (this.hasUnpickedAward) {
                size += CodedOutputByteBufferNano.computeBoolSize(16, this.hasUnpickedAward);
            }
            long j = this.startTime;
            if (j != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, j);
            }
            // The last field returns directly when present. With endTime 0 the running total is
            // returned unchanged.
            long j2 = this.endTime;
            if (j2 != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(18, j2);
            }
            return size;
        }

        /**
         * Handles the tags 10 to 144 for fields 1 to 18. String and list tags end in wire type 2
         * (10, 18, 26, 42, 50, 74, 90, 98, 106), and varint tags are multiples of 8 (32, 56, 64,
         * 80, 112, 120, 128, 136, 144).
         */
        public GameAchievementCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The non-zero case wraps the whole dispatch, and the end-of-input return sits in
                // the final else. The behaviour matches the early-return form used in the other
                // classes.
                if (tag != 0) {
                    if (tag == 10) {
                        this.id = input.readString();
                    } else if (tag == 18) {
                        this.name = input.readString();
                    } else if (tag == 26) {
                        this.image = input.readString();
                    } else if (tag == 32) {
                        this.isFinished = input.readBool();
                    } else if (tag == 42) {
                        this.finishedIcon = input.readString();
                    } else if (tag == 50) {
                        // Appends a run of tag-50 item records after the items already present.
                        // The array is allocated once from the counted run length, and the old
                        // items are copied in front.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.achievementItem == null ? 0 : this.achievementItem.length;
                        GameAchievementItem[] newArray = new GameAchievementItem[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.achievementItem, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new GameAchievementItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new GameAchievementItem();
                        input.readMessage(newArray[i]);
                        this.achievementItem = newArray;
                    } else if (tag == 56) {
                        this.getWay = input.readInt32();
                    } else if (tag == 64) {
                        this.order = input.readInt32();
                    } else if (tag == 74) {
                        this.myAchievementImage = input.readString();
                    } else if (tag == 80) {
                        this.hide = input.readBool();
                    } else if (tag == 90) {
                        this.tabId = input.readString();
                    } else if (tag == 98) {
                        this.tips = input.readString();
                    } else if (tag == 106) {
                        this.lockImage = input.readString();
                    } else if (tag == 112) {
                        this.achievedCount = input.readInt32();
                    } else if (tag == 120) {
                        this.total = input.readInt32();
                    } else if (tag == 128) {
                        this.hasUnpickedAward = input.readBool();
                    } else if (tag == 136) {
                        // readInt64 reads the full 64-bit varint. The value is stored as received,
                        // with no interpretation of its unit.
                        this.startTime = input.readInt64();
                    } else if (tag != 144) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.endTime = input.readInt64();
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameAchievementCategory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementCategory(), data);
        }

        public static GameAchievementCategory parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementCategory().mergeFrom(input);
        }
    }

    /**
     * Medal record with id, name and image as string fields 1 to 3, status as int32 field 4, tips
     * as string field 5 and achievementId as string field 6.
     */
    final class GameMedalItem extends MessageNano {
        private static volatile GameMedalItem[] _emptyArray;
        public String achievementId;
        public String id;
        public String image;
        public String name;
        /**
         * A plain int: any parsed value is stored, and 0 is omitted when writing.
         */
        public int status;
        public String tips;

        public static GameMedalItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMedalItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMedalItem() {
            clear();
        }

        /**
         * Resets the five strings to "" and status to 0, and invalidates the cached size.
         */
        public GameMedalItem clear() {
            this.id = "";
            this.name = "";
            this.image = "";
            this.status = 0;
            this.tips = "";
            this.achievementId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the non-empty strings and a non-zero status in field order, ending with
         * achievementId under tag 50.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.image.equals("")) {
                output.writeString(3, this.image);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            if (!this.tips.equals("")) {
                output.writeString(5, this.tips);
            }
            if (!this.achievementId.equals("")) {
                output.writeString(6, this.achievementId);
            }
            super.writeTo(output);
        }

        /**
         * Example: id "x" adds 3, status 2 adds 2 and tips of 4 ASCII characters adds 6, for 11
         * bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.image);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (!this.tips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.tips);
            }
            // Returns early when achievementId is empty; otherwise it adds the tag byte, the
            // length byte(s) and the UTF-8 byte count.
            if (this.achievementId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.achievementId);
        }

        /**
         * Tags 10, 18, 26, 42 and 50 are the string fields and 32 is status. Any other tag is
         * skipped, and an end-group tag returns early.
         */
        public GameMedalItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.id = input.readString();
                } else if (tag == 18) {
                    this.name = input.readString();
                } else if (tag == 26) {
                    this.image = input.readString();
                } else if (tag == 32) {
                    this.status = input.readInt32();
                } else if (tag == 42) {
                    this.tips = input.readString();
                } else if (tag != 50) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.achievementId = input.readString();
                }
            }
        }

        public static GameMedalItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMedalItem(), data);
        }

        public static GameMedalItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameMedalItem().mergeFrom(input);
        }
    }

    /**
     * Achievement record with 23 fields numbered 1 to 23. They include a nested GameMedalItem
     * (field 14), a repeated AchievementAward list (field 20) and three int64 fields (16, 23 and
     * latestAchievedTime).
     */
    final class GameAchievementItem extends MessageNano {
        private static volatile GameAchievementItem[] _emptyArray;
        /**
         * Shared empty array after clear(). Runs of tag-162 records append to it during parsing.
         */
        public AchievementAward[] award;
        public String categoryId;
        public int currentProgress;
        public int difficultyDegree;
        public String gameId;
        public int getWay;
        public boolean hasPickedAll;
        public boolean hideUnlock;
        public String id;
        public String image;
        public long latestAchievedTime;
        public String lockImage;
        /**
         * Null by default, so field 14 is omitted until it is assigned or parsed.
         */
        public GameMedalItem medalItem;
        public String name;
        public int order;
        public boolean showProgress;
        public int showType;
        public int status;
        public int targetProgress;
        public String tips;
        public int type;
        public int unlockType;
        public long updateTime;

        public static GameAchievementItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementItem() {
            clear();
        }

        /**
         * Resets all 23 fields, leaving medalItem null and award as the shared empty array, and
         * invalidates the cached size.
         */
        public GameAchievementItem clear() {
            this.id = "";
            this.name = "";
            this.image = "";
            this.status = 0;
            this.tips = "";
            this.difficultyDegree = 0;
            this.currentProgress = 0;
            this.targetProgress = 0;
            this.showProgress = false;
            this.lockImage = "";
            this.categoryId = "";
            this.order = 0;
            this.type = 0;
            this.medalItem = null;
            this.getWay = 0;
            this.latestAchievedTime = 0;
            this.showType = 0;
            this.gameId = "";
            this.hasPickedAll = false;
            this.award = AchievementAward.emptyArray();
            this.hideUnlock = false;
            this.unlockType = 0;
            this.updateTime = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes tags in ascending field order from 10 (field 1) to 184 (field 23). Defaults, a
         * null medalItem and null award slots are skipped.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.image.equals("")) {
                output.writeString(3, this.image);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            if (!this.tips.equals("")) {
                output.writeString(5, this.tips);
            }
            if (this.difficultyDegree != 0) {
                output.writeInt32(6, this.difficultyDegree);
            }
            if (this.currentProgress != 0) {
                output.writeInt32(7, this.currentProgress);
            }
            if (this.targetProgress != 0) {
                output.writeInt32(8, this.targetProgress);
            }
            if (this.showProgress) {
                output.writeBool(9, this.showProgress);
            }
            if (!this.lockImage.equals("")) {
                output.writeString(10, this.lockImage);
            }
            if (!this.categoryId.equals("")) {
                output.writeString(11, this.categoryId);
            }
            if (this.order != 0) {
                output.writeInt32(12, this.order);
            }
            if (this.type != 0) {
                output.writeInt32(13, this.type);
            }
            // The medal is written with a length prefix taken from its own size computation, so
            // GameMedalItem's writeTo and computeSerializedSize must agree.
            if (this.medalItem != null) {
                output.writeMessage(14, this.medalItem);
            }
            if (this.getWay != 0) {
                output.writeInt32(15, this.getWay);
            }
            // The int64 value is copied into a local first. A value of 0 is omitted, and a
            // negative one would be encoded as a 10-byte varint.
            long j = this.latestAchievedTime;
            if (j != 0) {
                output.writeInt64(16, j);
            }
            if (this.showType != 0) {
                output.writeInt32(17, this.showType);
            }
            if (!this.gameId.equals("")) {
                output.writeString(18, this.gameId);
            }
            if (this.hasPickedAll) {
                output.writeBool(19, this.hasPickedAll);
            }
            // Each non-null award is written as a separate tag-162 record, where 162 is 20 shifted
            // left 3 plus wire type 2. This is a two-byte tag.
            if (this.award != null && this.award.length > 0) {
                for (int i = 0; i < this.award.length; i++) {
                    AchievementAward element = this.award[i];
                    if (element != null) {
                        output.writeMessage(20, element);
                    }
                }
            }
            if (this.hideUnlock) {
                output.writeBool(21, this.hideUnlock);
            }
            if (this.unlockType != 0) {
                output.writeInt32(22, this.unlockType);
            }
            long j2 = this.updateTime;
            if (j2 != 0) {
                output.writeInt64(23, j2);
            }
            super.writeTo(output);
        }

        /**
         * Counts exactly what writeTo writes. Example: currentProgress 3 and targetProgress 10 add
         * 2 each, and a true hasPickedAll under field 19 (tag 152, two bytes) adds 3, giving 7.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.image);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (!this.tips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.tips);
            }
            if (this.difficultyDegree != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.difficultyDegree);
            }
            if (this.currentProgress != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.currentProgress);
            }
            if (this.targetProgress != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.targetProgress);
            }
            if (this.showProgress) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.showProgress);
            }
            if (!this.lockImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.lockImage);
            }
            if (!this.categoryId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.categoryId);
            }
            if (this.order != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.order);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.type);
            }
            if (this.medalItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.medalItem);
            }
            if (this.getWay != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, this.getWay);
            }
            // Fields 16 and above pay two tag bytes. latestAchievedTime 1 would therefore add 3.
            long j = this.latestAchievedTime;
            if (j != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, j);
            }
            if (this.showType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, this.showType);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.gameId);
            }
            if (this.hasPickedAll) {
                size += CodedOutputByteBufferNano.computeBoolSize(19, this.hasPickedAll);
            }
            if (this.award != null && this.award.length > 0) {
                for (int i = 0; i < this.award.length; i++) {
                    AchievementAward element = this.award[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(20, element);
                    }
                }
            }
            if (this.hideUnlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(21, this.hideUnlock);
            }
            if (this.unlockType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(22, this.unlockType);
            }
            // The last field returns directly when non-zero; otherwise the total built so far is
            // returned.
            long j2 = this.updateTime;
            if (j2 != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(23, j2);
            }
            return size;
        }

        /**
         * Reads tags in a switch until tag 0, the end of input. A false result from
         * parseUnknownField for an unrecognised tag ends the parse early.
         */
        public GameAchievementItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Case labels are full tags. Strings and nested messages use wire type 2 (10, 18,
                // 26, 42, 82, 90, 114, 146, 162), and numbers and bools use varints (32, 48, 56,
                // 64, 72, 96, 104, 120, 128, 136, 152, 168, 176, 184).
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 26:
                        this.image = input.readString();
                        break;
                    case 32:
                        this.status = input.readInt32();
                        break;
                    case 42:
                        this.tips = input.readString();
                        break;
                    case 48:
                        this.difficultyDegree = input.readInt32();
                        break;
                    case 56:
                        this.currentProgress = input.readInt32();
                        break;
                    case 64:
                        this.targetProgress = input.readInt32();
                        break;
                    case 72:
                        this.showProgress = input.readBool();
                        break;
                    case 82:
                        this.lockImage = input.readString();
                        break;
                    case 90:
                        this.categoryId = input.readString();
                        break;
                    case 96:
                        this.order = input.readInt32();
                        break;
                    case 104:
                        this.type = input.readInt32();
                        break;
                    // Tag 114 is field 14. The medal is created on first sight and merged into by
                    // later records instead of being replaced.
                    case 114:
                        if (this.medalItem == null) {
                            this.medalItem = new GameMedalItem();
                        }
                        input.readMessage(this.medalItem);
                        break;
                    case 120:
                        this.getWay = input.readInt32();
                        break;
                    case 128:
                        this.latestAchievedTime = input.readInt64();
                        break;
                    case 136:
                        this.showType = input.readInt32();
                        break;
                    case 146:
                        this.gameId = input.readString();
                        break;
                    case 152:
                        this.hasPickedAll = input.readBool();
                        break;
                    // Counts the run of tag-162 records, copies the existing awards into a larger
                    // array and parses the new ones after them. The last record is read without
                    // consuming the following tag.
                    case 162:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                        int i = this.award == null ? 0 : this.award.length;
                        AchievementAward[] newArray = new AchievementAward[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.award, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new AchievementAward();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new AchievementAward();
                        input.readMessage(newArray[i]);
                        this.award = newArray;
                        break;
                    case 168:
                        this.hideUnlock = input.readBool();
                        break;
                    case 176:
                        this.unlockType = input.readInt32();
                        break;
                    case 184:
                        this.updateTime = input.readInt64();
                        break;
                    // A true result from parseUnknownField means the field was skipped and the
                    // loop continues; false ends the parse with this object as it stands.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        public static GameAchievementItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementItem(), data);
        }

        public static GameAchievementItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementItem().mergeFrom(input);
        }
    }

    /**
     * Award record with id and name as strings (fields 1 and 2), type as int32 (field 3), image
     * and tips as strings (fields 4 and 5), bonus and attribute as int32 (fields 6 and 7) and
     * hasPicked as bool (field 8).
     */
    final class AchievementAward extends MessageNano {
        private static volatile AchievementAward[] _emptyArray;
        public int attribute;
        public int bonus;
        public boolean hasPicked;
        public String id;
        public String image;
        public String name;
        public String tips;
        public int type;

        public static AchievementAward[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AchievementAward[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AchievementAward() {
            clear();
        }

        /**
         * Resets all eight fields to their defaults and invalidates the cached size. The
         * constructor relies on this method so that the string fields are never null for a fresh
         * award.
         */
        public AchievementAward clear() {
            this.id = "";
            this.name = "";
            this.type = 0;
            this.image = "";
            this.tips = "";
            this.bonus = 0;
            this.attribute = 0;
            this.hasPicked = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in order 1 to 8, each only when it differs from its default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            if (!this.image.equals("")) {
                output.writeString(4, this.image);
            }
            if (!this.tips.equals("")) {
                output.writeString(5, this.tips);
            }
            if (this.bonus != 0) {
                output.writeInt32(6, this.bonus);
            }
            if (this.attribute != 0) {
                output.writeInt32(7, this.attribute);
            }
            if (this.hasPicked) {
                output.writeBool(8, this.hasPicked);
            }
            super.writeTo(output);
        }

        /**
         * Example: bonus 100 adds 1 + 1 = 2, whereas bonus 200 needs a two-byte varint and adds 3.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            if (!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.image);
            }
            if (!this.tips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.tips);
            }
            if (this.bonus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.bonus);
            }
            if (this.attribute != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.attribute);
            }
            // hasPicked is the last field, so a true value returns the total plus 2 directly.
            if (this.hasPicked) {
                return size + CodedOutputByteBufferNano.computeBoolSize(8, this.hasPicked);
            }
            return size;
        }

        /**
         * Tags 10, 18, 34 and 42 are the strings; 24, 48 and 56 are the ints; and 64 is hasPicked.
         * Anything else is skipped until the end of input or an end-group tag.
         */
        public AchievementAward mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.id = input.readString();
                } else if (tag == 18) {
                    this.name = input.readString();
                } else if (tag == 24) {
                    this.type = input.readInt32();
                } else if (tag == 34) {
                    this.image = input.readString();
                } else if (tag == 42) {
                    this.tips = input.readString();
                } else if (tag == 48) {
                    this.bonus = input.readInt32();
                } else if (tag == 56) {
                    this.attribute = input.readInt32();
                } else if (tag != 64) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.hasPicked = input.readBool();
                }
            }
        }

        public static AchievementAward parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AchievementAward(), data);
        }

        public static AchievementAward parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AchievementAward().mergeFrom(input);
        }
    }

    /**
     * Rank entry with a nested ImBasic.User as field 1 and a repeated GameAchievementItem list as
     * field 2.
     */
    public static final class GameAchievementRankItem extends MessageNano {
        private static volatile GameAchievementRankItem[] _emptyArray;
        /**
         * Null until set. It is written under tag 10 only when present.
         */
        public ImBasic.User user;
        public GameAchievementItem[] achievementItem;

        public static GameAchievementRankItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementRankItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementRankItem() {
            clear();
        }

        public GameAchievementRankItem clear() {
            this.user = null;
            this.achievementItem = GameAchievementItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the user record, then each non-null item as a tag-18 record in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.achievementItem != null && this.achievementItem.length > 0) {
                for (int i = 0; i < this.achievementItem.length; i++) {
                    GameAchievementItem element = this.achievementItem[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Adds the user's framed size, then each item's framed size. A zero-length item array adds
         * nothing.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.achievementItem != null && this.achievementItem.length > 0) {
                for (int i = 0; i < this.achievementItem.length; i++) {
                    GameAchievementItem element = this.achievementItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 10 merges into a lazily created user, tag 18 appends a run of items, and other tags
         * are skipped.
         */
        @Override
        public GameAchievementRankItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    // Counts the consecutive tag-18 records, grows the array by that count after
                    // copying the current items, then reads them in order.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.achievementItem == null ? 0 : this.achievementItem.length;
                        GameAchievementItem[] newArray = new GameAchievementItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.achievementItem, 0, newArray, 0, i);
                        }
                        // readTag after each record except the last consumes the next counted
                        // header. The outer loop reads the tag that follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GameAchievementItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GameAchievementItem();
                        input.readMessage(newArray[i]);
                        this.achievementItem = newArray;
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

        public static GameAchievementRankItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementRankItem(), data);
        }

        public static GameAchievementRankItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementRankItem().mergeFrom(input);
        }
    }

    /**
     * Response holding a repeated GameAchievementRankItem list as field 1 (tag 10).
     */
    public static final class GameAchievementRankListResponse extends MessageNano {
        private static volatile GameAchievementRankListResponse[] _emptyArray;
        public GameAchievementRankItem[] rankItem;

        public static GameAchievementRankListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementRankListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementRankListResponse() {
            clear();
        }

        public GameAchievementRankListResponse clear() {
            this.rankItem = GameAchievementRankItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null rank entry becomes a tag-10 record. Array order is preserved, and null
         * slots are dropped.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.rankItem != null && this.rankItem.length > 0) {
                for (int i = 0; i < this.rankItem.length; i++) {
                    GameAchievementRankItem element = this.rankItem[i];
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
            if (this.rankItem != null && this.rankItem.length > 0) {
                for (int i = 0; i < this.rankItem.length; i++) {
                    GameAchievementRankItem element = this.rankItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Only tag 10 is known here. Other tags are skipped, and an end-group tag returns early.
         */
        @Override
        public GameAchievementRankListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Appends a counted run of rank records after those already held. The field is
                    // reassigned only after the whole run has parsed.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.rankItem == null ? 0 : this.rankItem.length;
                        GameAchievementRankItem[] newArray = new GameAchievementRankItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.rankItem, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GameAchievementRankItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GameAchievementRankItem();
                        input.readMessage(newArray[i]);
                        this.rankItem = newArray;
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

        public static GameAchievementRankListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementRankListResponse(), data);
        }

        public static GameAchievementRankListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementRankListResponse().mergeFrom(input);
        }
    }

    /**
     * Tab with tabName as string field 1 and a repeated GameAchievementItem list as field 2.
     */
    public static final class GameAchievementTab extends MessageNano {
        private static volatile GameAchievementTab[] _emptyArray;
        public String tabName;
        public GameAchievementItem[] achievementItem;

        public static GameAchievementTab[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAchievementTab[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAchievementTab() {
            clear();
        }

        public GameAchievementTab clear() {
            this.tabName = "";
            this.achievementItem = GameAchievementItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes tabName under tag 10 when non-empty, then each non-null item under tag 18.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.tabName.equals("")) {
                output.writeString(1, this.tabName);
            }
            if (this.achievementItem != null && this.achievementItem.length > 0) {
                for (int i = 0; i < this.achievementItem.length; i++) {
                    GameAchievementItem element = this.achievementItem[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.tabName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.tabName);
            }
            if (this.achievementItem != null && this.achievementItem.length > 0) {
                for (int i = 0; i < this.achievementItem.length; i++) {
                    GameAchievementItem element = this.achievementItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 10 replaces tabName, and tag 18 appends a run of items. Unrecognised tags are
         * skipped through parseUnknownField.
         */
        @Override
        public GameAchievementTab mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.tabName = input.readString();
                        break;
                    // Grows achievementItem once per run of tag-18 records, keeping the earlier
                    // items in front of the newly parsed ones.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.achievementItem == null ? 0 : this.achievementItem.length;
                        GameAchievementItem[] newArray = new GameAchievementItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.achievementItem, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GameAchievementItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GameAchievementItem();
                        input.readMessage(newArray[i]);
                        this.achievementItem = newArray;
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

        public static GameAchievementTab parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAchievementTab(), data);
        }

        public static GameAchievementTab parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAchievementTab().mergeFrom(input);
        }
    }

    /**
     * Response with three int32 counters (fields 1 to 3), a repeated GameAchievementTab list
     * (field 4), one GameAchievementItem (field 5) and a repeated ImBasic.User list (field 6). The
     * counters are stored as received and are not derived from the lists.
     */
    public static final class GameUserAchievementListResponse extends MessageNano {
        private static volatile GameUserAchievementListResponse[] _emptyArray;
        public int achieveNum;
        public int totalNum;
        public int exceedFriendNum;
        public GameAchievementTab[] achievementTab;
        public GameAchievementItem newAchievementItem;
        /**
         * Starts as ImBasic.User.emptyArray() after clear(). Parsing appends to it.
         */
        public ImBasic.User[] topFriend;

        public static GameUserAchievementListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameUserAchievementListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameUserAchievementListResponse() {
            clear();
        }

        /**
         * Zeroes the three counters, resets both lists to their empty arrays, drops
         * newAchievementItem and invalidates the cached size.
         */
        public GameUserAchievementListResponse clear() {
            this.achieveNum = 0;
            this.totalNum = 0;
            this.exceedFriendNum = 0;
            this.achievementTab = GameAchievementTab.emptyArray();
            this.newAchievementItem = null;
            this.topFriend = ImBasic.User.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the counters under tags 8, 16 and 24 when non-zero, then tabs under tag 34, the
         * single item under tag 42 and users under tag 50.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.achieveNum != 0) {
                output.writeInt32(1, this.achieveNum);
            }
            if (this.totalNum != 0) {
                output.writeInt32(2, this.totalNum);
            }
            if (this.exceedFriendNum != 0) {
                output.writeInt32(3, this.exceedFriendNum);
            }
            if (this.achievementTab != null && this.achievementTab.length > 0) {
                for (int i = 0; i < this.achievementTab.length; i++) {
                    GameAchievementTab element = this.achievementTab[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.newAchievementItem != null) {
                output.writeMessage(5, this.newAchievementItem);
            }
            // Each non-null user is written as its own tag-50 record. Null slots are left out, so
            // the parsed array can be shorter than the one written.
            if (this.topFriend != null && this.topFriend.length > 0) {
                for (int i = 0; i < this.topFriend.length; i++) {
                    ImBasic.User element = this.topFriend[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Example: achieveNum 2, totalNum 40 and exceedFriendNum 0 add 2 + 2 + 0 = 4, before the
         * framed sizes of the tabs, the item and the users.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.achieveNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.achieveNum);
            }
            if (this.totalNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalNum);
            }
            if (this.exceedFriendNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.exceedFriendNum);
            }
            if (this.achievementTab != null && this.achievementTab.length > 0) {
                for (int i = 0; i < this.achievementTab.length; i++) {
                    GameAchievementTab element = this.achievementTab[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.newAchievementItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.newAchievementItem);
            }
            if (this.topFriend != null && this.topFriend.length > 0) {
                for (int i = 0; i < this.topFriend.length; i++) {
                    ImBasic.User element = this.topFriend[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tags 8, 16 and 24 are the counters, 34 and 50 start runs of repeated records, and 42
         * merges the single item. Other tags are skipped.
         */
        @Override
        public GameUserAchievementListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.achieveNum = input.readInt32();
                        break;
                    case 16:
                        this.totalNum = input.readInt32();
                        break;
                    case 24:
                        this.exceedFriendNum = input.readInt32();
                        break;
                    // Counts the run of tag-34 tab records and grows achievementTab to the old
                    // length plus that count. The existing tabs are copied before the new ones are
                    // parsed.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.achievementTab == null ? 0 : this.achievementTab.length;
                        GameAchievementTab[] newArray = new GameAchievementTab[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.achievementTab, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GameAchievementTab();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GameAchievementTab();
                        input.readMessage(newArray[i]);
                        this.achievementTab = newArray;
                        break;
                    }
                    case 42:
                        if (this.newAchievementItem == null) {
                            this.newAchievementItem = new GameAchievementItem();
                        }
                        input.readMessage(this.newAchievementItem);
                        break;
                    // The same scheme for users under tag 50. With 3 users held and a run of 2, a
                    // 5-slot array is filled at slots 3 and 4.
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.topFriend == null ? 0 : this.topFriend.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.topFriend, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.topFriend = newArray;
                        break;
                    }
                    // Unknown tags are skipped. A false result from parseUnknownField, given for
                    // an end-group tag, returns the object with whatever has been merged so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GameUserAchievementListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameUserAchievementListResponse(), data);
        }

        public static GameUserAchievementListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameUserAchievementListResponse().mergeFrom(input);
        }
    }
}
