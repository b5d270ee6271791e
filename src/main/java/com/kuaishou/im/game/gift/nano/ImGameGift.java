/*
 * Defines the protobuf nano wire messages for gift exchange: a gift catalogue (Gift and the list
 * and lookup request/response pairs), per-gift balances and their pushes, per-user gift records
 * and ranks, requests for giving gifts, and pushes carrying gift or achievement events for a room
 * id. Every nested class follows one cycle: the constructor calls clear() to set defaults, writeTo
 * and computeSerializedSize emit only fields that differ from their defaults, and mergeFrom reads
 * tags until the input ends, switching on each tag. Messages nest: list responses carry arrays of
 * Gift, GiftRecord or GiftBalance, and several messages embed ImBasic.User. computeSerializedSize
 * has to count exactly the bytes writeTo produces.
 */
package com.kuaishou.im.game.gift.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * The interface only serves as a namespace, so the nested message classes and the shared int
 * constants can be referenced as ImGameGift.X without creating anything.
 */
public interface ImGameGift {
    /**
     * The enum values of several protobuf enums sit in one flat namespace, so one number has
     * several names: 2 is ANIMATE, ELECTRIC, OFF and RECEIVER, and 1 is CHARM, NORMAL, ON and
     * SENDER. Fields such as listType, type, newType and status are plain ints, and nothing in
     * this code checks them against these constants.
     */
    int ANIMATE = 2;
    int CHARM = 1;
    int ELECTRIC = 2;
    /**
     * Zero is the default of every int field here, and zero-valued fields are left out of the
     * output, so a message carrying INVALID or an UNKNOWN_* value sends no bytes for that field.
     */
    int INVALID = 0;
    int NORMAL = 1;
    int OFF = 2;
    int ON = 1;
    int RECEIVER = 2;
    int SENDER = 1;
    int UNKNOWN_GIFT_TYPE = 0;
    int UNKNOWN_LIST_TYPE = 0;
    int UNKNOWN_STATUS = 0;

    /**
     * Holds one room id in field 1 and a repeated list of UserAchievement messages in field 2,
     * each element sent as its own length-delimited record.
     */
    public static final class AchievementMultiChatRoomPush extends MessageNano {
        /**
         * Holds the shared zero-length array handed out by emptyArray(). It is volatile so the
         * double-checked lazy initialisation below publishes a fully built array to other threads.
         */
        private static volatile AchievementMultiChatRoomPush[] _emptyArray;
        public ImGameAchievement.UserAchievement[] achievement;
        public String chatRoomId;

        /**
         * Creates the zero-length array once under InternalNano.LAZY_INIT_LOCK and returns that
         * same instance on later calls. The second null check inside the lock stops two racing
         * threads from each creating an array.
         */
        public static AchievementMultiChatRoomPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AchievementMultiChatRoomPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here is what makes chatRoomId non-null and achievement non-null on a new
         * instance, so writeTo can call equals on the string without a null check.
         */
        public AchievementMultiChatRoomPush() {
            clear();
        }

        /**
         * Restores proto3 defaults. Setting cachedSize to -1 marks the cached serialized size as
         * stale, so the next size query runs computeSerializedSize again and does not reuse a
         * length computed before the reset. clear() returns this so calls can be chained.
         */
        public AchievementMultiChatRoomPush clear() {
            this.chatRoomId = "";
            this.achievement = ImGameAchievement.UserAchievement.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in ascending field-number order. A field that holds its default value
         * (an empty string, an empty array) writes no bytes, so a freshly cleared message
         * serializes to zero bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // chatRoomId must not be null when this runs, because equals is called on it; clear()
            // and mergeFrom only ever store non-null strings here.
            if (!this.chatRoomId.equals("")) {
                output.writeString(1, this.chatRoomId);
            }
            // Each non-null element becomes its own record with tag 18, field 2 with wire type 2.
            // Null slots in the array are skipped, not written as empty messages, so a reader can
            // get back fewer elements than the array length.
            if (this.achievement != null && this.achievement.length > 0) {
                for (int i = 0; i < this.achievement.length; i++) {
                    ImGameAchievement.UserAchievement element = this.achievement[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The sum has to match writeTo byte for byte, because nested messages are written with
            // a length prefix taken from this value. For example, chatRoomId "abc" adds 1 tag
            // byte, 1 length byte and 3 UTF-8 bytes, which is 5.
            int size = super.computeSerializedSize();
            if (!this.chatRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.chatRoomId);
            }
            if (this.achievement != null && this.achievement.length > 0) {
                for (int i = 0; i < this.achievement.length; i++) {
                    ImGameAchievement.UserAchievement element = this.achievement[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tag/value pairs until readTag returns 0 at the end of the input or the current
         * length limit. Scalar fields take the last value seen. Repeated elements are appended to
         * whatever the array already holds, so merging into a non-cleared instance accumulates
         * achievements.
         */
        public AchievementMultiChatRoomPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A tag of 0 means the input, or the enclosing length-delimited limit when this
                // message is nested, is exhausted, so parsing ends normally.
                if (tag == 0) {
                    return this;
                }
                // A tag is (field number << 3) | wire type, so 10 is field 1 as length-delimited
                // (1 << 3 | 2). If field 1 arrived with any other wire type, its tag would not
                // match here and it would be skipped as unknown.
                if (tag == 10) {
                    this.chatRoomId = input.readString();
                } else if (tag != 18) {
                    // Unrecognised tags are skipped by wire type. parseUnknownField returns false
                    // only for an end-group tag, which ends this message and returns what has been
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Looks ahead to count how many consecutive records with tag 18 start at the
                    // current position, including the one whose tag was just read, without
                    // consuming them. This sizes the array once and avoids growing it per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Starts writing after any elements already present, so repeated runs of field
                    // 2 that are split by other fields are concatenated, not replaced.
                    int i = this.achievement == null ? 0 : this.achievement.length;
                    // Example: with 2 achievements already stored and a run of 3 records ahead,
                    // the new array has length 5, slots 0–1 are copied, and slots 2–4 are filled
                    // from the input.
                    ImGameAchievement.UserAchievement[] newArray = new ImGameAchievement.UserAchievement[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.achievement, 0, newArray, 0, i);
                    }
                    // Every element except the last is followed by a readTag that consumes the
                    // next tag 18 already counted ahead. The returned tag is discarded because its
                    // value is known.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameAchievement.UserAchievement();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element is read without a readTag after it, so the outer loop's
                    // readTag sees whatever tag comes after the run.
                    newArray[i] = new ImGameAchievement.UserAchievement();
                    input.readMessage(newArray[i]);
                    this.achievement = newArray;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed input surfaces as
         * InvalidProtocolBufferNanoException, not as a partly filled object.
         */
        public static AchievementMultiChatRoomPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AchievementMultiChatRoomPush(), data);
        }

        /**
         * Reads from an existing stream until its end or current limit, so the caller decides
         * where this message stops.
         */
        public static AchievementMultiChatRoomPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AchievementMultiChatRoomPush().mergeFrom(input);
        }
    }

    /**
     * Carries a giver as an embedded ImBasic.User in field 1 and a room id string in field 2.
     */
    public static final class ChatNewGiftListRequest extends MessageNano {
        private static volatile ChatNewGiftListRequest[] _emptyArray;
        public String chatRoomId;
        public ImBasic.User giver;

        public static ChatNewGiftListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatNewGiftListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatNewGiftListRequest() {
            clear();
        }

        public ChatNewGiftListRequest clear() {
            // A null giver stands for an absent field 1; nothing is written for it.
            this.giver = null;
            this.chatRoomId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giver != null) {
                // The embedded user is written as tag 10 followed by its own length prefix and
                // bytes, so its size is computed through its own computeSerializedSize.
                output.writeMessage(1, this.giver);
            }
            if (!this.chatRoomId.equals("")) {
                output.writeString(2, this.chatRoomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.giver != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.giver);
            }
            if (!this.chatRoomId.equals("")) {
                // Returning here adds the last field's size directly; the result is the same as
                // adding it and falling through.
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.chatRoomId);
            }
            return size;
        }

        public ChatNewGiftListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // An existing giver is reused, so when field 1 appears twice the second
                    // occurrence merges into the first user instead of replacing it, following
                    // protobuf merge rules for singular messages.
                    if (this.giver == null) {
                        this.giver = new ImBasic.User();
                    }
                    // readMessage limits reading to the embedded message's length prefix, so the
                    // nested mergeFrom returns at that boundary when its readTag yields 0.
                    input.readMessage(this.giver);
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 18 is field 2 with wire type 2. A later occurrence overwrites an earlier
                    // one.
                    this.chatRoomId = input.readString();
                }
            }
        }

        public static ChatNewGiftListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatNewGiftListRequest(), data);
        }

        public static ChatNewGiftListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatNewGiftListRequest().mergeFrom(input);
        }
    }

    /**
     * Carries only a repeated string list of gift ids in field 1.
     */
    public static final class ChatNewGiftListResponse extends MessageNano {
        private static volatile ChatNewGiftListResponse[] _emptyArray;
        public String[] giftId;

        public static ChatNewGiftListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatNewGiftListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatNewGiftListResponse() {
            clear();
        }

        public ChatNewGiftListResponse clear() {
            // Uses the library's shared empty String array, not a new one per instance, so an
            // empty response allocates nothing for this field.
            this.giftId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giftId != null && this.giftId.length > 0) {
                for (int i = 0; i < this.giftId.length; i++) {
                    String element = this.giftId[i];
                    if (element != null) {
                        // Each id is its own tag-10 record. A null element is skipped, so the
                        // reader sees fewer ids than the array length.
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An absent or empty list contributes nothing, matching writeTo, which writes no bytes
            // in that case.
            if (this.giftId == null || this.giftId.length <= 0) {
                return size;
            }
            // dataCount counts only non-null elements, because writeTo emits a tag only for those.
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.giftId.length; i++) {
                String element = this.giftId[i];
                if (element != null) {
                    dataCount++;
                    // Adds the length prefix plus UTF-8 bytes of each id but not its tag; the tags
                    // are added all at once below.
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Each tag 10 fits in one varint byte, so one byte per written element is added.
            // Example: ids "a" and "bc" give dataSize (1+1) + (1+2) = 5 and dataCount 2, so 7
            // bytes.
            return (size + dataSize) + (dataCount * 1);
        }

        public ChatNewGiftListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Counts the run of consecutive tag-10 records ahead so all ids in the run go
                    // into one array allocation.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New ids are appended after any already present, as with the other repeated
                    // fields in this file.
                    int i = this.giftId == null ? 0 : this.giftId.length;
                    String[] newArray = new String[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.giftId, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        // Each id except the last is followed by readTag to consume the next,
                        // already counted, tag 10.
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    // The last id of the run is read without consuming a following tag, leaving it
                    // for the outer loop.
                    newArray[i] = input.readString();
                    this.giftId = newArray;
                }
            }
        }

        public static ChatNewGiftListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatNewGiftListResponse(), data);
        }

        public static ChatNewGiftListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatNewGiftListResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a single version string in field 1; an empty version writes no bytes, so the encoded
     * request is then empty.
     */
    public static final class GetGiftListRequest extends MessageNano {
        private static volatile GetGiftListRequest[] _emptyArray;
        public String version;

        public static GetGiftListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGiftListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetGiftListRequest() {
            clear();
        }

        public GetGiftListRequest clear() {
            this.version = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // version must be non-null here; clear() sets it to "" and readString returns a
            // string.
            if (!this.version.equals("")) {
                output.writeString(1, this.version);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.version.equals("")) {
                // For a version such as "12", this adds 1 tag byte, 1 length byte and 2 bytes,
                // which is 4.
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.version);
            }
            return size;
        }

        public GetGiftListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Any tag other than 10 is skipped. Parsing stops early only when
                // parseUnknownField reports an end-group tag.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.version = input.readString();
                }
            }
        }

        public static GetGiftListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGiftListRequest(), data);
        }

        public static GetGiftListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGiftListRequest().mergeFrom(input);
        }
    }

    /**
     * Carries a repeated Gift list (field 1), a version string (field 2) and a boolean hasUpdate
     * (field 3).
     */
    public static final class GetGiftListResponse extends MessageNano {
        private static volatile GetGiftListResponse[] _emptyArray;
        public Gift[] gift;
        public boolean hasUpdate;
        public String version;

        public static GetGiftListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGiftListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetGiftListResponse() {
            clear();
        }

        public GetGiftListResponse clear() {
            // Gift.emptyArray() returns one shared zero-length array, so cleared instances share
            // it; it has no elements to modify.
            this.gift = Gift.emptyArray();
            this.version = "";
            this.hasUpdate = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gift != null && this.gift.length > 0) {
                for (int i = 0; i < this.gift.length; i++) {
                    Gift element = this.gift[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.version.equals("")) {
                output.writeString(2, this.version);
            }
            // false is the default, so only true is written; a receiver that finds no field 3
            // reads hasUpdate as false.
            if (this.hasUpdate) {
                output.writeBool(3, this.hasUpdate);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null Gift adds its tag byte, its length prefix and its own serialized size.
            if (this.gift != null && this.gift.length > 0) {
                for (int i = 0; i < this.gift.length; i++) {
                    Gift element = this.gift[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
            }
            if (this.hasUpdate) {
                // A bool field takes 2 bytes, one tag byte (24) and one varint byte.
                return size + CodedOutputByteBufferNano.computeBoolSize(3, this.hasUpdate);
            }
            return size;
        }

        public GetGiftListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Example: if 4 gifts were already stored and 3 tag-10 records follow in a
                    // row, the array grows to 7 and slots 4 to 6 take the new gifts.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.gift == null ? 0 : this.gift.length;
                    Gift[] newArray = new Gift[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.gift, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new Gift();
                        input.readMessage(newArray[i]);
                        // The consumed tag is the next tag 10 counted ahead, so it is not checked
                        // again.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Gift();
                    // Reading the final element without a following readTag leaves the next tag,
                    // possibly 18 or 24, for the outer dispatch.
                    input.readMessage(newArray[i]);
                    this.gift = newArray;
                } else if (tag == 18) {
                    this.version = input.readString();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.hasUpdate = input.readBool();
                }
            }
        }

        public static GetGiftListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGiftListResponse(), data);
        }

        public static GetGiftListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGiftListResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a single id string in field 1.
     */
    public static final class GetGiftRequest extends MessageNano {
        private static volatile GetGiftRequest[] _emptyArray;
        public String id;

        public static GetGiftRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGiftRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetGiftRequest() {
            clear();
        }

        public GetGiftRequest clear() {
            this.id = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty id writes no bytes, so such a request serializes to zero bytes.
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            return size;
        }

        public GetGiftRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags other than 10 are skipped; the last tag-10 value read wins.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.id = input.readString();
                }
            }
        }

        public static GetGiftRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGiftRequest(), data);
        }

        public static GetGiftRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGiftRequest().mergeFrom(input);
        }
    }

    /**
     * Wraps one optional Gift in field 1; null means absent.
     */
    public static final class GetGiftResponse extends MessageNano {
        private static volatile GetGiftResponse[] _emptyArray;
        public Gift gift;

        public static GetGiftResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGiftResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetGiftResponse() {
            clear();
        }

        public GetGiftResponse clear() {
            this.gift = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gift != null) {
                // The embedded Gift is written length-prefixed, using the size computed through
                // its own computeSerializedSize.
                output.writeMessage(1, this.gift);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gift != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.gift);
            }
            return size;
        }

        public GetGiftResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // An existing gift is reused, so a second field-1 record merges its fields
                    // into the first Gift instead of replacing it.
                    if (this.gift == null) {
                        this.gift = new Gift();
                    }
                    input.readMessage(this.gift);
                }
            }
        }

        public static GetGiftResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGiftResponse(), data);
        }

        public static GetGiftResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGiftResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a listType int in field 1 and an offset string in field 2.
     */
    public static final class GetUserGiftListRequest extends MessageNano {
        private static volatile GetUserGiftListRequest[] _emptyArray;
        public int listType;
        public String offset;

        public static GetUserGiftListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserGiftListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetUserGiftListRequest() {
            clear();
        }

        public GetUserGiftListRequest clear() {
            // Zero is the default, so a cleared request sends no listType.
            this.listType = 0;
            this.offset = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.listType != 0) {
                // int32 is written as a varint, so a negative listType takes 10 bytes plus the
                // tag, while 1 or 2 take a single byte.
                output.writeInt32(1, this.listType);
            }
            if (!this.offset.equals("")) {
                output.writeString(2, this.offset);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.listType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.listType);
            }
            if (!this.offset.equals("")) {
                // Example: offset "20" adds 1 tag byte, 1 length byte and 2 bytes, which is 4.
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.offset);
            }
            return size;
        }

        public GetUserGiftListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint (1 << 3 | 0).
                if (tag == 8) {
                    this.listType = input.readInt32();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 18 is field 2 length-delimited; a later occurrence replaces the offset.
                    this.offset = input.readString();
                }
            }
        }

        public static GetUserGiftListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserGiftListRequest(), data);
        }

        public static GetUserGiftListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserGiftListRequest().mergeFrom(input);
        }
    }

    /**
     * Carries two value strings (fields 1 and 2), a repeated GiftRecord list (field 3), a
     * nextOffset string (field 4) and a hasMore flag (field 5).
     */
    public static final class GetUserGiftListResponse extends MessageNano {
        private static volatile GetUserGiftListResponse[] _emptyArray;
        public String charmVal;
        public String electricVal;
        public GiftRecord[] giftRecord;
        public boolean hasMore;
        public String nextOffset;

        public static GetUserGiftListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserGiftListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetUserGiftListResponse() {
            clear();
        }

        public GetUserGiftListResponse clear() {
            this.electricVal = "";
            this.charmVal = "";
            // Starts the record list empty so writeTo and computeSerializedSize can read its
            // length without a null check.
            this.giftRecord = GiftRecord.emptyArray();
            this.nextOffset = "";
            this.hasMore = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.electricVal.equals("")) {
                output.writeString(1, this.electricVal);
            }
            if (!this.charmVal.equals("")) {
                output.writeString(2, this.charmVal);
            }
            if (this.giftRecord != null && this.giftRecord.length > 0) {
                for (int i = 0; i < this.giftRecord.length; i++) {
                    GiftRecord element = this.giftRecord[i];
                    if (element != null) {
                        // Each non-null record is written as tag 26, field 3 length-delimited.
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!this.nextOffset.equals("")) {
                output.writeString(4, this.nextOffset);
            }
            // Only true is written; absent means false when read back.
            if (this.hasMore) {
                output.writeBool(5, this.hasMore);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.electricVal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.electricVal);
            }
            if (!this.charmVal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.charmVal);
            }
            if (this.giftRecord != null && this.giftRecord.length > 0) {
                for (int i = 0; i < this.giftRecord.length; i++) {
                    GiftRecord element = this.giftRecord[i];
                    if (element != null) {
                        // Each non-null record adds its tag byte, its length prefix and its
                        // serialized size, in step with writeTo.
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!this.nextOffset.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.nextOffset);
            }
            if (this.hasMore) {
                // The bool field adds 2 bytes: tag 40 and one value byte.
                return size + CodedOutputByteBufferNano.computeBoolSize(5, this.hasMore);
            }
            return size;
        }

        public GetUserGiftListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both read as strings.
                if (tag == 10) {
                    this.electricVal = input.readString();
                } else if (tag == 18) {
                    this.charmVal = input.readString();
                } else if (tag == 26) {
                    // Counts the consecutive tag-26 records ahead so the run goes into one new
                    // array.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.giftRecord == null ? 0 : this.giftRecord.length;
                    // Example: with no earlier records (i is 0) and 5 in a row, the array has 5
                    // slots; a later run of 2 would grow it to 7.
                    GiftRecord[] newArray = new GiftRecord[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.giftRecord, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GiftRecord();
                        input.readMessage(newArray[i]);
                        // Consumes the next tag 26 already counted ahead, so the loop can read the
                        // following record directly.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GiftRecord();
                    // The final record of the run is read without consuming the next tag, which
                    // the outer loop then handles.
                    input.readMessage(newArray[i]);
                    this.giftRecord = newArray;
                } else if (tag == 34) {
                    // Tag 34 is field 4 length-delimited.
                    this.nextOffset = input.readString();
                } else if (tag != 40) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.hasMore = input.readBool();
                }
            }
        }

        public static GetUserGiftListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserGiftListResponse(), data);
        }

        public static GetUserGiftListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserGiftListResponse().mergeFrom(input);
        }
    }

    /**
     * Describes one catalogue gift through 14 fields: strings, an int64 coin, int32
     * type/duration/status/newType and a continuity flag. Fields 1–10 and 11–14 are dispatched
     * separately in mergeFrom, but all follow the same default-skipping rules.
     */
    public static final class Gift extends MessageNano {
        private static volatile Gift[] _emptyArray;
        public int newType;
        public String sendSupportMinVersion;
        public String highWebpResource;
        public String normalWebpResource;
        public String animationUrl;
        public long coin;
        public boolean continuity;
        public String cornerMark;
        public int duration;
        public String iconUrl;
        public String id;
        public String name;
        public int status;
        public int type;

        /**
         * Shared zero-length Gift array, used by GetGiftListResponse.clear() as the empty default.
         */
        public static Gift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Gift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Gift() {
            clear();
        }

        /**
         * Resets all 14 fields. Any field added later must also be reset here, or parsing into a
         * reused instance would keep stale values.
         */
        public Gift clear() {
            this.id = "";
            this.name = "";
            this.iconUrl = "";
            this.coin = 0;
            this.type = 0;
            this.duration = 0;
            this.animationUrl = "";
            this.cornerMark = "";
            this.continuity = false;
            this.status = 0;
            this.newType = 0;
            this.sendSupportMinVersion = "";
            this.highWebpResource = "";
            this.normalWebpResource = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending number order from 1 to 14, each only when
            // non-default.
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.iconUrl.equals("")) {
                output.writeString(3, this.iconUrl);
            }
            if (this.coin != 0) {
                // coin is written as an int64 varint: 100 takes one byte, 300 takes two, and any
                // negative value takes ten.
                output.writeInt64(4, this.coin);
            }
            if (this.type != 0) {
                output.writeInt32(5, this.type);
            }
            if (this.duration != 0) {
                output.writeInt32(6, this.duration);
            }
            if (!this.animationUrl.equals("")) {
                output.writeString(7, this.animationUrl);
            }
            if (!this.cornerMark.equals("")) {
                output.writeString(8, this.cornerMark);
            }
            // Only a true continuity flag is written; false is the default and produces no bytes.
            if (this.continuity) {
                output.writeBool(9, this.continuity);
            }
            if (this.status != 0) {
                output.writeInt32(10, this.status);
            }
            // Fields 11 to 14 come after field 10 here, keeping the written order ascending.
            if (this.newType != 0) {
                output.writeInt32(11, this.newType);
            }
            if (!this.sendSupportMinVersion.equals("")) {
                output.writeString(12, this.sendSupportMinVersion);
            }
            if (!this.highWebpResource.equals("")) {
                output.writeString(13, this.highWebpResource);
            }
            if (!this.normalWebpResource.equals("")) {
                output.writeString(14, this.normalWebpResource);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Fields 11 to 14 are summed before 1 to 10. The order of the additions does not
            // change the total, so this still matches writeTo, which writes in ascending order.
            if (this.newType != 0) {
                // Field 11 still has a one-byte tag (88), since field numbers up to 15 fit in one
                // tag byte.
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.newType);
            }
            if (!this.sendSupportMinVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.sendSupportMinVersion);
            }
            if (!this.highWebpResource.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.highWebpResource);
            }
            if (!this.normalWebpResource.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.normalWebpResource);
            }
            // Example: id "g1" adds 1 + 1 + 2 = 4 bytes, and name "rose" adds 1 + 1 + 4 = 6.
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.iconUrl);
            }
            if (this.coin != 0) {
                // For coin 300 this adds 1 tag byte and 2 varint bytes, which is 3.
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.coin);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.duration);
            }
            if (!this.animationUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.animationUrl);
            }
            if (!this.cornerMark.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.cornerMark);
            }
            if (this.continuity) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.continuity);
            }
            if (this.status != 0) {
                // status is the last term; returning here equals adding it and falling through.
                return size + CodedOutputByteBufferNano.computeInt32Size(10, this.status);
            }
            return size;
        }

        /**
         * Handles tags for fields 11 to 14 before the switch, then fields 1 to 10 in the switch.
         * Each match reads one value and loops for the next tag, and tag 0 ends parsing.
         */
        public Gift mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 88 is field 11 as a varint (11 << 3 | 0).
                if (tag == 88) {
                    this.newType = input.readInt32();
                    continue;
                }
                // Tags 98, 106 and 114 are fields 12, 13 and 14 as length-delimited strings.
                if (tag == 98) {
                    this.sendSupportMinVersion = input.readString();
                    continue;
                }
                if (tag == 106) {
                    this.highWebpResource = input.readString();
                    continue;
                }
                if (tag == 114) {
                    this.normalWebpResource = input.readString();
                    continue;
                }
                switch (tag) {
                    // Tag 0 ends the input or the enclosing limit when this Gift is nested in a
                    // list or response.
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 26:
                        this.iconUrl = input.readString();
                        break;
                    // Tag 32 is field 4 as a varint, read as a 64-bit value into coin.
                    case 32:
                        this.coin = input.readInt64();
                        break;
                    case 40:
                        this.type = input.readInt32();
                        break;
                    // Tags 40, 48, 72 and 80 are varints for fields 5, 6, 9 and 10.
                    case 48:
                        this.duration = input.readInt32();
                        break;
                    case 58:
                        this.animationUrl = input.readString();
                        break;
                    case 66:
                        this.cornerMark = input.readString();
                        break;
                    // readBool treats any non-zero varint as true.
                    case 72:
                        this.continuity = input.readBool();
                        break;
                    case 80:
                        this.status = input.readInt32();
                        break;
                    // Unknown tags, or a known field number with an unexpected wire type, are
                    // skipped. Only an end-group tag makes parseUnknownField return false, and
                    // then parsing stops here.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        public static Gift parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Gift(), data);
        }

        public static Gift parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Gift().mergeFrom(input);
        }
    }

    /**
     * Carries a gift id (field 1), an int32 count (field 2) and an int64 version (field 3), each
     * omitted when at its default.
     */
    public static final class GiftBalance extends MessageNano {
        private static volatile GiftBalance[] _emptyArray;
        public String giftId;
        public int giftNum;
        public long version;

        public static GiftBalance[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftBalance[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftBalance() {
            clear();
        }

        public GiftBalance clear() {
            this.giftId = "";
            this.giftNum = 0;
            this.version = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.giftId.equals("")) {
                output.writeString(1, this.giftId);
            }
            if (this.giftNum != 0) {
                // giftNum is a varint, so 0 writes nothing and a count of 5 takes 2 bytes with its
                // tag.
                output.writeInt32(2, this.giftNum);
            }
            if (this.version != 0) {
                // version is int64. A value of zero is not written, so zero and absent read back
                // the same.
                output.writeInt64(3, this.version);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.giftId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.giftId);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.giftNum);
            }
            if (this.version != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(3, this.version);
            }
            return size;
        }

        public GiftBalance mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.giftId = input.readString();
                } else if (tag == 16) {
                    this.giftNum = input.readInt32();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.version = input.readInt64();
                }
            }
        }

        public static GiftBalance parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftBalance(), data);
        }

        public static GiftBalance parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftBalance().mergeFrom(input);
        }
    }

    /**
     * Wraps one optional GiftBalance in field 1; null means absent.
     */
    public static final class GiftBalancePush extends MessageNano {
        private static volatile GiftBalancePush[] _emptyArray;
        public GiftBalance balance;

        public static GiftBalancePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftBalancePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftBalancePush() {
            clear();
        }

        public GiftBalancePush clear() {
            this.balance = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.balance != null) {
                // The balance is written length-prefixed, with a length taken from its own
                // computed size.
                output.writeMessage(1, this.balance);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.balance != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.balance);
            }
            return size;
        }

        public GiftBalancePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // An existing balance is reused, so repeated field-1 records merge into one
                    // GiftBalance.
                    if (this.balance == null) {
                        this.balance = new GiftBalance();
                    }
                    input.readMessage(this.balance);
                }
            }
        }

        public static GiftBalancePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftBalancePush(), data);
        }

        public static GiftBalancePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftBalancePush().mergeFrom(input);
        }
    }

    /**
     * Has no fields. It encodes to zero bytes and parsing skips any content.
     */
    public static final class GiftBalanceRequest extends MessageNano {
        private static volatile GiftBalanceRequest[] _emptyArray;

        public static GiftBalanceRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftBalanceRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftBalanceRequest() {
            clear();
        }

        /**
         * There are no fields to reset; only the size cache is marked stale.
         */
        public GiftBalanceRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every tag until the input ends (tag 0) or parseUnknownField meets an end-group
         * tag, so any extra fields a sender adds are read past and dropped.
         */
        public GiftBalanceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static GiftBalanceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftBalanceRequest(), data);
        }

        public static GiftBalanceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftBalanceRequest().mergeFrom(input);
        }
    }

    /**
     * Carries a repeated list of GiftBalance messages in field 1.
     */
    public static final class GiftBalanceResponse extends MessageNano {
        private static volatile GiftBalanceResponse[] _emptyArray;
        public GiftBalance[] balance;

        public static GiftBalanceResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftBalanceResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftBalanceResponse() {
            clear();
        }

        public GiftBalanceResponse clear() {
            // Starts from the shared empty GiftBalance array so the length checks below never meet
            // a cleared null.
            this.balance = GiftBalance.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.balance != null && this.balance.length > 0) {
                for (int i = 0; i < this.balance.length; i++) {
                    GiftBalance element = this.balance[i];
                    if (element != null) {
                        // Each non-null balance is written as its own tag-10 record. Null slots
                        // are dropped from the output.
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.balance != null && this.balance.length > 0) {
                for (int i = 0; i < this.balance.length; i++) {
                    GiftBalance element = this.balance[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public GiftBalanceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Counts the run of consecutive tag-10 records ahead so that one array holds
                    // both old and new balances.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.balance == null ? 0 : this.balance.length;
                    GiftBalance[] newArray = new GiftBalance[(arrayLength + i)];
                    // Existing balances are copied first so that merging appends instead of
                    // replacing.
                    if (i != 0) {
                        System.arraycopy(this.balance, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GiftBalance();
                        input.readMessage(newArray[i]);
                        // Consumes the next tag 10 counted ahead, placing the stream at the next
                        // balance's length prefix.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GiftBalance();
                    // The last balance of the run is read without consuming a tag, which the outer
                    // loop reads next.
                    input.readMessage(newArray[i]);
                    this.balance = newArray;
                }
            }
        }

        public static GiftBalanceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftBalanceResponse(), data);
        }

        public static GiftBalanceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftBalanceResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a record id (field 1), a gift id (field 2), giver and receiver users (fields 3 and
     * 4) and a room id (field 5).
     */
    public static final class GiftChatPush extends MessageNano {
        private static volatile GiftChatPush[] _emptyArray;
        public String chatRoomId;
        public String giftId;
        public String giftRecordId;
        public ImBasic.User giver;
        public ImBasic.User receiver;

        public static GiftChatPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftChatPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftChatPush() {
            clear();
        }

        public GiftChatPush clear() {
            this.giftRecordId = "";
            this.giftId = "";
            // Null giver and receiver mean those fields are absent and are not written.
            this.giver = null;
            this.receiver = null;
            this.chatRoomId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.giftRecordId.equals("")) {
                output.writeString(1, this.giftRecordId);
            }
            if (!this.giftId.equals("")) {
                output.writeString(2, this.giftId);
            }
            if (this.giver != null) {
                // Both users are written as length-prefixed embedded messages with tags 26 and 34.
                output.writeMessage(3, this.giver);
            }
            if (this.receiver != null) {
                output.writeMessage(4, this.receiver);
            }
            if (!this.chatRoomId.equals("")) {
                output.writeString(5, this.chatRoomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.giftRecordId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.giftRecordId);
            }
            if (!this.giftId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.giftId);
            }
            if (this.giver != null) {
                // Each user adds 1 tag byte, the varint length of its size, and the size itself,
                // in step with writeMessage.
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.giver);
            }
            if (this.receiver != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.receiver);
            }
            if (!this.chatRoomId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.chatRoomId);
            }
            return size;
        }

        public GiftChatPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10, 18 and 42 are the string fields 1, 2 and 5.
                if (tag == 10) {
                    this.giftRecordId = input.readString();
                } else if (tag == 18) {
                    this.giftId = input.readString();
                } else if (tag == 26) {
                    // Tag 26 (field 3) merges into an existing giver when one is present, instead
                    // of replacing it.
                    if (this.giver == null) {
                        this.giver = new ImBasic.User();
                    }
                    input.readMessage(this.giver);
                } else if (tag == 34) {
                    // Tag 34 (field 4) does the same for the receiver, so giver and receiver
                    // always land in separate objects.
                    if (this.receiver == null) {
                        this.receiver = new ImBasic.User();
                    }
                    input.readMessage(this.receiver);
                } else if (tag != 42) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.chatRoomId = input.readString();
                }
            }
        }

        public static GiftChatPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftChatPush(), data);
        }

        public static GiftChatPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftChatPush().mergeFrom(input);
        }
    }

    /**
     * Carries a record id (field 1), a giver user (field 2) and a room id (field 3).
     */
    public static final class GiftChatPushConsumeRequest extends MessageNano {
        private static volatile GiftChatPushConsumeRequest[] _emptyArray;
        public String chatRoomId;
        public String giftRecordId;
        public ImBasic.User giver;

        public static GiftChatPushConsumeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftChatPushConsumeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftChatPushConsumeRequest() {
            clear();
        }

        public GiftChatPushConsumeRequest clear() {
            this.giftRecordId = "";
            this.giver = null;
            this.chatRoomId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field numbers here differ from GiftChatPush: giver is field 2 and the room id is
            // field 3, so the two messages cannot be parsed as each other.
            if (!this.giftRecordId.equals("")) {
                output.writeString(1, this.giftRecordId);
            }
            if (this.giver != null) {
                output.writeMessage(2, this.giver);
            }
            if (!this.chatRoomId.equals("")) {
                output.writeString(3, this.chatRoomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.giftRecordId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.giftRecordId);
            }
            if (this.giver != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.giver);
            }
            if (!this.chatRoomId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.chatRoomId);
            }
            return size;
        }

        public GiftChatPushConsumeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.giftRecordId = input.readString();
                } else if (tag == 18) {
                    // Tag 18 is field 2, the embedded giver, which is merged into any existing
                    // instance.
                    if (this.giver == null) {
                        this.giver = new ImBasic.User();
                    }
                    input.readMessage(this.giver);
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 26 is field 3, read as the room id string.
                    this.chatRoomId = input.readString();
                }
            }
        }

        public static GiftChatPushConsumeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftChatPushConsumeRequest(), data);
        }

        public static GiftChatPushConsumeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftChatPushConsumeRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields; writes nothing and skips every tag it reads.
     */
    public static final class GiftChatPushConsumeResponse extends MessageNano {
        private static volatile GiftChatPushConsumeResponse[] _emptyArray;

        public static GiftChatPushConsumeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftChatPushConsumeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftChatPushConsumeResponse() {
            clear();
        }

        public GiftChatPushConsumeResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * The do/while keeps skipping fields until the input ends or an end-group tag appears, and
         * returns this in both cases.
         */
        public GiftChatPushConsumeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static GiftChatPushConsumeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftChatPushConsumeResponse(), data);
        }

        public static GiftChatPushConsumeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftChatPushConsumeResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a gift id, a room id, giver and receiver users, an order id and an int32 quantity in
     * fields 1 to 6.
     */
    public static final class GiftMultiChatRoomPush extends MessageNano {
        private static volatile GiftMultiChatRoomPush[] _emptyArray;
        public String chatRoomId;
        public String giftId;
        public ImBasic.User giver;
        public String orderId;
        public int quantity;
        public ImBasic.User receiver;

        public static GiftMultiChatRoomPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftMultiChatRoomPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftMultiChatRoomPush() {
            clear();
        }

        public GiftMultiChatRoomPush clear() {
            this.giftId = "";
            this.chatRoomId = "";
            this.giver = null;
            this.receiver = null;
            this.orderId = "";
            // A zero quantity is the default and is left out of the output.
            this.quantity = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.giftId.equals("")) {
                output.writeString(1, this.giftId);
            }
            if (!this.chatRoomId.equals("")) {
                output.writeString(2, this.chatRoomId);
            }
            if (this.giver != null) {
                output.writeMessage(3, this.giver);
            }
            if (this.receiver != null) {
                output.writeMessage(4, this.receiver);
            }
            if (!this.orderId.equals("")) {
                output.writeString(5, this.orderId);
            }
            if (this.quantity != 0) {
                // quantity is a varint: 1 to 127 take one byte after the tag, and a negative value
                // takes ten.
                output.writeInt32(6, this.quantity);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.giftId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.giftId);
            }
            if (!this.chatRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.chatRoomId);
            }
            if (this.giver != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.giver);
            }
            if (this.receiver != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.receiver);
            }
            if (!this.orderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.orderId);
            }
            if (this.quantity != 0) {
                // Example: quantity 3 adds 2 bytes, tag 48 and the value byte.
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.quantity);
            }
            return size;
        }

        public GiftMultiChatRoomPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Fields 1 and 2 are both strings, distinguished only by tags 10 and 18.
                if (tag == 10) {
                    this.giftId = input.readString();
                } else if (tag == 18) {
                    this.chatRoomId = input.readString();
                } else if (tag == 26) {
                    // The giver (tag 26) and receiver (tag 34) are each created on first sight and
                    // merged into on repeats.
                    if (this.giver == null) {
                        this.giver = new ImBasic.User();
                    }
                    input.readMessage(this.giver);
                } else if (tag == 34) {
                    if (this.receiver == null) {
                        this.receiver = new ImBasic.User();
                    }
                    input.readMessage(this.receiver);
                } else if (tag == 42) {
                    // Tag 42 is field 5, the order id; tag 48 below is field 6, the quantity
                    // varint.
                    this.orderId = input.readString();
                } else if (tag != 48) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.quantity = input.readInt32();
                }
            }
        }

        public static GiftMultiChatRoomPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftMultiChatRoomPush(), data);
        }

        public static GiftMultiChatRoomPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftMultiChatRoomPush().mergeFrom(input);
        }
    }

    /**
     * Wraps a single gift id string in field 1.
     */
    public static final class GiftMsgContent extends MessageNano {
        private static volatile GiftMsgContent[] _emptyArray;
        public String giftId;

        public static GiftMsgContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftMsgContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftMsgContent() {
            clear();
        }

        public GiftMsgContent clear() {
            this.giftId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty gift id produces zero bytes, so the encoded content is then empty.
            if (!this.giftId.equals("")) {
                output.writeString(1, this.giftId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.giftId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.giftId);
            }
            return size;
        }

        public GiftMsgContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags other than 10 are skipped; only tag 10 sets giftId, with the last value
                // winning.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.giftId = input.readString();
                }
            }
        }

        public static GiftMsgContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftMsgContent(), data);
        }

        public static GiftMsgContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftMsgContent().mergeFrom(input);
        }
    }

    /**
     * Carries four int64 values and one int32 rank (fields 1 to 5), each omitted when zero.
     */
    public static final class GiftRank extends MessageNano {
        private static volatile GiftRank[] _emptyArray;
        public long fansGiftNum;
        public long fansUid;
        public long giftNum;
        public int rank;
        public long uid;

        public static GiftRank[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftRank[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftRank() {
            clear();
        }

        public GiftRank clear() {
            this.uid = 0;
            this.giftNum = 0;
            this.rank = 0;
            this.fansUid = 0;
            this.fansGiftNum = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                // All fields are varints, so each costs one tag byte plus 1 to 10 value bytes
                // depending on size and sign.
                output.writeInt64(1, this.uid);
            }
            if (this.giftNum != 0) {
                output.writeInt64(2, this.giftNum);
            }
            if (this.rank != 0) {
                output.writeInt32(3, this.rank);
            }
            if (this.fansUid != 0) {
                output.writeInt64(4, this.fansUid);
            }
            if (this.fansGiftNum != 0) {
                output.writeInt64(5, this.fansGiftNum);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.giftNum);
            }
            if (this.rank != 0) {
                // rank is int32: a rank of 1 adds 2 bytes, and a negative rank adds 11.
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.rank);
            }
            if (this.fansUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.fansUid);
            }
            if (this.fansGiftNum != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(5, this.fansGiftNum);
            }
            return size;
        }

        public GiftRank mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 8, 16, 24, 32 and 40 are fields 1 to 5, all varint wire type 0.
                if (tag == 8) {
                    this.uid = input.readInt64();
                } else if (tag == 16) {
                    this.giftNum = input.readInt64();
                } else if (tag == 24) {
                    this.rank = input.readInt32();
                } else if (tag == 32) {
                    this.fansUid = input.readInt64();
                } else if (tag != 40) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 40 is field 5, read as 64 bits into fansGiftNum.
                    this.fansGiftNum = input.readInt64();
                }
            }
        }

        public static GiftRank parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftRank(), data);
        }

        public static GiftRank parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftRank().mergeFrom(input);
        }
    }

    /**
     * Carries a gift id, an int64 coin value, two int32 increments, a user and an int64 time in
     * fields 1 to 6.
     */
    public static final class GiftRecord extends MessageNano {
        private static volatile GiftRecord[] _emptyArray;
        public int charmIncr;
        public long coin;
        public int electricIncr;
        public String giftId;
        public long time;
        public ImBasic.User user;

        public static GiftRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftRecord() {
            clear();
        }

        public GiftRecord clear() {
            this.giftId = "";
            this.coin = 0;
            this.electricIncr = 0;
            this.charmIncr = 0;
            // A null user means field 5 is absent and writes nothing.
            this.user = null;
            this.time = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.giftId.equals("")) {
                output.writeString(1, this.giftId);
            }
            if (this.coin != 0) {
                output.writeInt64(2, this.coin);
            }
            if (this.electricIncr != 0) {
                // Increments of zero are not written, so a receiver cannot tell zero from absent.
                output.writeInt32(3, this.electricIncr);
            }
            if (this.charmIncr != 0) {
                output.writeInt32(4, this.charmIncr);
            }
            if (this.user != null) {
                // The user is written as tag 42, length-delimited, followed by its own encoding.
                output.writeMessage(5, this.user);
            }
            if (this.time != 0) {
                output.writeInt64(6, this.time);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.giftId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.giftId);
            }
            if (this.coin != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.coin);
            }
            if (this.electricIncr != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.electricIncr);
            }
            if (this.charmIncr != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.charmIncr);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.user);
            }
            if (this.time != 0) {
                // Example: time 1000 adds 1 tag byte and 2 varint bytes, since 1000 needs 10 bits,
                // which is two 7-bit groups.
                return size + CodedOutputByteBufferNano.computeInt64Size(6, this.time);
            }
            return size;
        }

        public GiftRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 16, 24 and 32 are the varint fields 2 to 4; tag 42 is the embedded user.
                if (tag == 10) {
                    this.giftId = input.readString();
                } else if (tag == 16) {
                    this.coin = input.readInt64();
                } else if (tag == 24) {
                    this.electricIncr = input.readInt32();
                } else if (tag == 32) {
                    this.charmIncr = input.readInt32();
                } else if (tag == 42) {
                    // An existing user is reused, so a repeated field 5 merges user fields instead
                    // of replacing the user.
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }
                    input.readMessage(this.user);
                } else if (tag != 48) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 48 is field 6, read as 64 bits into time.
                    this.time = input.readInt64();
                }
            }
        }

        public static GiftRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftRecord(), data);
        }

        public static GiftRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftRecord().mergeFrom(input);
        }
    }

    /**
     * Carries a gift id (field 1), a receiver user (field 2), a room id (field 3) and a seqId
     * string (field 4).
     */
    public static final class GiveGiftChatRequest extends MessageNano {
        private static volatile GiveGiftChatRequest[] _emptyArray;
        public String chatRoomId;
        public String giftId;
        public ImBasic.User receiver;
        public String seqId;

        public static GiveGiftChatRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiveGiftChatRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiveGiftChatRequest() {
            clear();
        }

        public GiveGiftChatRequest clear() {
            this.giftId = "";
            // A null receiver leaves field 2 out of the output.
            this.receiver = null;
            this.chatRoomId = "";
            this.seqId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.giftId.equals("")) {
                output.writeString(1, this.giftId);
            }
            if (this.receiver != null) {
                output.writeMessage(2, this.receiver);
            }
            if (!this.chatRoomId.equals("")) {
                output.writeString(3, this.chatRoomId);
            }
            if (!this.seqId.equals("")) {
                // seqId is written last, as tag 34, only when it is non-empty.
                output.writeString(4, this.seqId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.giftId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.giftId);
            }
            if (this.receiver != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.receiver);
            }
            if (!this.chatRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.chatRoomId);
            }
            if (!this.seqId.equals("")) {
                // The last term is returned directly; it equals adding it and falling through.
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.seqId);
            }
            return size;
        }

        public GiveGiftChatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.giftId = input.readString();
                } else if (tag == 18) {
                    // Tag 18 is the receiver (field 2), merged into any existing instance.
                    if (this.receiver == null) {
                        this.receiver = new ImBasic.User();
                    }
                    input.readMessage(this.receiver);
                } else if (tag == 26) {
                    this.chatRoomId = input.readString();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 34 is field 4, the seqId string.
                    this.seqId = input.readString();
                }
            }
        }

        public static GiveGiftChatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiveGiftChatRequest(), data);
        }

        public static GiveGiftChatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiveGiftChatRequest().mergeFrom(input);
        }
    }

    /**
     * Extends the fields of GiveGiftChatRequest with an order id (field 5) and an int32 quantity
     * (field 6); fields 1 to 4 keep the same numbers and types.
     */
    public static final class GiveGiftMultiChatRoomRequest extends MessageNano {
        private static volatile GiveGiftMultiChatRoomRequest[] _emptyArray;
        public String chatRoomId;
        public String giftId;
        public String orderId;
        public int quantity;
        public ImBasic.User receiver;
        public String seqId;

        public static GiveGiftMultiChatRoomRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiveGiftMultiChatRoomRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiveGiftMultiChatRoomRequest() {
            clear();
        }

        public GiveGiftMultiChatRoomRequest clear() {
            this.giftId = "";
            this.receiver = null;
            this.chatRoomId = "";
            this.seqId = "";
            this.orderId = "";
            // A zero quantity is the default and is not sent.
            this.quantity = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.giftId.equals("")) {
                output.writeString(1, this.giftId);
            }
            if (this.receiver != null) {
                output.writeMessage(2, this.receiver);
            }
            if (!this.chatRoomId.equals("")) {
                output.writeString(3, this.chatRoomId);
            }
            if (!this.seqId.equals("")) {
                output.writeString(4, this.seqId);
            }
            if (!this.orderId.equals("")) {
                output.writeString(5, this.orderId);
            }
            if (this.quantity != 0) {
                // quantity is a varint written with tag 48, so 10 costs 2 bytes in all.
                output.writeInt32(6, this.quantity);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.giftId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.giftId);
            }
            if (this.receiver != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.receiver);
            }
            if (!this.chatRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.chatRoomId);
            }
            if (!this.seqId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.seqId);
            }
            if (!this.orderId.equals("")) {
                // Example: orderId "o9" adds 1 + 1 + 2 = 4 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(5, this.orderId);
            }
            if (this.quantity != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.quantity);
            }
            return size;
        }

        public GiveGiftMultiChatRoomRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Fields 1 to 5 are dispatched in order: strings at tags 10, 26, 34 and 42, and
                // the receiver message at tag 18.
                if (tag == 10) {
                    this.giftId = input.readString();
                } else if (tag == 18) {
                    if (this.receiver == null) {
                        this.receiver = new ImBasic.User();
                    }
                    input.readMessage(this.receiver);
                } else if (tag == 26) {
                    this.chatRoomId = input.readString();
                } else if (tag == 34) {
                    this.seqId = input.readString();
                } else if (tag == 42) {
                    this.orderId = input.readString();
                } else if (tag != 48) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 48 is field 6 as a varint; any other unmatched tag is skipped.
                    this.quantity = input.readInt32();
                }
            }
        }

        public static GiveGiftMultiChatRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiveGiftMultiChatRoomRequest(), data);
        }

        public static GiveGiftMultiChatRoomRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiveGiftMultiChatRoomRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields; it encodes to zero bytes, and parsing it only checks that the input can be
     * skipped field by field.
     */
    public static final class GiveGiftResponse extends MessageNano {
        private static volatile GiveGiftResponse[] _emptyArray;

        public static GiveGiftResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiveGiftResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiveGiftResponse() {
            clear();
        }

        public GiveGiftResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every incoming field until the input ends or an end-group tag is read; either way
         * the empty instance is returned.
         */
        public GiveGiftResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
         * An empty byte array parses to a valid empty instance, since the first readTag returns 0.
         */
        public static GiveGiftResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiveGiftResponse(), data);
        }

        public static GiveGiftResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiveGiftResponse().mergeFrom(input);
        }
    }
}
