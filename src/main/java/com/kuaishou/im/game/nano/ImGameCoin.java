/*
 * Defines protobuf-nano message classes for a game coin account. There is a get request and
 * response carrying coin, charm and version counts, and a push with the same counts plus a game id
 * and an integer change code. There are also status and take request/response pairs for two kinds
 * of take action. Every class follows one life cycle: the constructor calls clear() to set
 * defaults, writeTo emits only non-default fields in field-number order, computeSerializedSize
 * sums the bytes of exactly those fields, and mergeFrom reads tags until the input ends. The
 * static parseFrom overloads merge into a fresh instance, and the classes share no state beyond
 * each one's lazily built empty array.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Groups the message classes with a set of plain int constants valued 0 through 9; nothing in
 * these classes checks a field against them.
 */
public interface ImGameCoin {
    /**
     * Zero equals the default clear() gives UserGameCoinAccountPush.changeType, and writeTo skips
     * a zero changeType, so a push carrying this code has no field 5 on the wire and decodes back
     * to 0.
     */
    public static final int INVALID_COIN_CHANGE_TYPE = 0;
    public static final int GAME_START = 1;
    public static final int GAME_CANCEL = 2;
    public static final int GAME_RESULT = 3;
    public static final int GAME_EXP_DRAW = 4;
    public static final int GAME_SHOPPING = 5;
    public static final int TIMELY_TAKE_COIN = 6;
    public static final int SHARE_TAKE_CHARM = 7;
    public static final int EVENT_TAKE_COIN = 8;
    public static final int SKIN_SHOW_TAKE_COIN = 9;

    /**
     * Holds only a game id string, sent as field 1.
     */
    public static final class UserGameCoinAccountGetRequest extends
            MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(); volatile so the double-checked lock
         * publishes a fully built array to every thread that reads it.
         */
        private static volatile UserGameCoinAccountGetRequest[] _emptyArray;
        public String gameId;

        /**
         * The first null check skips the lock once the array exists; the second check, inside the
         * lock, keeps two racing threads from each assigning a new array, so all callers get the
         * same instance. The lock object is InternalNano.LAZY_INIT_LOCK, which every class here
         * uses.
         */
        public static UserGameCoinAccountGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinAccountGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinAccountGetRequest() {
            // clear() must run before any other method: with gameId left null, the equals test in
            // writeTo and computeSerializedSize would throw NullPointerException.
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining; setting cachedSize to
         * -1 marks the size MessageNano caches from computeSerializedSize as stale, so the next
         * size query recomputes it instead of reusing an old value.
         */
        public UserGameCoinAccountGetRequest clear() {
            gameId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The empty string is the default and is not written, so an empty id and a missing one
            // are indistinguishable to the reader; a null gameId set by a caller throws here.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            // For a plain MessageNano the base writeTo adds no bytes.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            return size;
        }

        /**
         * Loops until readTag returns 0 at end of input. Tag 10 is field 1 with wire type 2 (1 <<
         * 3 | 2), a length-delimited string. A repeated field 1 overwrites the earlier value, so
         * the last one wins, and a field absent from input keeps whatever the object already held,
         * so a reused instance should be cleared first.
         */
        @Override
        public UserGameCoinAccountGetRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    default:
                        // Any other tag, including field 1 sent with a wrong wire type, is skipped
                        // and its value dropped; parseUnknownField returns false on an end-group
                        // tag, which ends this message early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the whole array in a coded input and reports malformed bytes
         * as InvalidProtocolBufferNanoException.
         */
        public static UserGameCoinAccountGetRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinAccountGetRequest(), data);
        }

        /**
         * Consumes the stream until readTag returns 0 or an end-group tag stops the loop, so the
         * caller must bound the input to this one message.
         */
        public static UserGameCoinAccountGetRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinAccountGetRequest().mergeFrom(input);
        }
    }

    /**
     * Three int64 counts: coin is field 1, charm field 2, version field 3.
     */
    public static final class UserGameCoinAccountGetResponse extends
            MessageNano {
        private static volatile UserGameCoinAccountGetResponse[] _emptyArray;
        public long coin;
        public long charm;
        /**
         * Parsed and written like the other two counts; no code here compares versions.
         */
        public long version;

        public static UserGameCoinAccountGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinAccountGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinAccountGetResponse() {
            clear();
        }

        /**
         * All three counts default to 0, which is also the value that writeTo leaves out.
         */
        public UserGameCoinAccountGetResponse clear() {
            coin = 0L;
            charm = 0L;
            version = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A zero count is omitted, so coin 0 and an absent coin decode alike; a negative count
            // is still written and takes ten varint bytes as int64.
            if (this.coin != 0L) {
                output.writeInt64(1, this.coin);
            }
            if (this.charm != 0L) {
                output.writeInt64(2, this.charm);
            }
            if (this.version != 0L) {
                output.writeInt64(3, this.version);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: coin 300, charm 0, version 1 gives 1 tag byte plus 2 varint bytes for coin,
            // nothing for charm and 1 plus 1 for version, so 5 bytes in all.
            int size = super.computeSerializedSize();
            if (this.coin != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.coin);
            }
            if (this.charm != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.charm);
            }
            if (this.version != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.version);
            }
            return size;
        }

        @Override
        public UserGameCoinAccountGetResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type 0 (field << 3). A
            // count sent with another wire type falls to default and is skipped, leaving that
            // count unchanged.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8: {
                        this.coin = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.charm = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.version = input.readInt64();
                        break;
                    }
                    default:
                        // Unknown fields are read past and discarded; this class keeps no store
                        // for them, so re-serializing drops them.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UserGameCoinAccountGetResponse parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinAccountGetResponse(), data);
        }

        public static UserGameCoinAccountGetResponse parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinAccountGetResponse().mergeFrom(input);
        }
    }

    /**
     * Push carrying gameId as field 1 and then coin, charm, version and changeType as fields 2 to
     * 5. The counts sit one field number higher than in UserGameCoinAccountGetResponse, so
     * response bytes parsed as a push put charm into coin and version into charm, while the
     * response's coin (tag 8) is skipped.
     */
    public static final class UserGameCoinAccountPush extends
            MessageNano {
        private static volatile UserGameCoinAccountPush[] _emptyArray;
        public String gameId;
        public long coin;
        public long charm;
        public long version;
        /**
         * An int32 code; the interface's constants cover 0 to 9, but any int value is written and
         * read as is.
         */
        public int changeType;

        public static UserGameCoinAccountPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinAccountPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinAccountPush() {
            clear();
        }

        /**
         * Resets all five fields; cachedSize -1 forces the next size query to recompute.
         */
        public UserGameCoinAccountPush clear() {
            gameId = "";
            coin = 0L;
            charm = 0L;
            version = 0L;
            changeType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields go out in ascending field-number order, the same order mergeFrom expects,
            // though mergeFrom accepts them in any order.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.coin != 0L) {
                output.writeInt64(2, this.coin);
            }
            if (this.charm != 0L) {
                output.writeInt64(3, this.charm);
            }
            if (this.version != 0L) {
                output.writeInt64(4, this.version);
            }
            // writeInt32 sign-extends a negative changeType, so -1 costs 1 tag byte plus 10 varint
            // bytes.
            if (this.changeType != 0) {
                output.writeInt32(5, this.changeType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: gameId "g1", coin 5, changeType 6, rest 0 gives 1+1+2 = 4 for the id, 1+1 =
            // 2 for coin, 1+1 = 2 for changeType, total 8.
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            if (this.coin != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.coin);
            }
            if (this.charm != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.charm);
            }
            if (this.version != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, this.version);
            }
            if (this.changeType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.changeType);
            }
            return size;
        }

        @Override
        public UserGameCoinAccountPush mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tag 10 is field 1 length-delimited; 16, 24, 32 and 40 are fields 2 to 5 as varints.
            // Each read overwrites, so a duplicated field keeps its last value.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 16: {
                        this.coin = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.charm = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.version = input.readInt64();
                        break;
                    }
                    case 40: {
                        // readInt32 keeps the low 32 bits of the varint, so an oversized value
                        // sent in field 5 arrives truncated rather than rejected.
                        this.changeType = input.readInt32();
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

        public static UserGameCoinAccountPush parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinAccountPush(), data);
        }

        public static UserGameCoinAccountPush parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinAccountPush().mergeFrom(input);
        }
    }

    /**
     * Same single-field layout as UserGameCoinAccountGetRequest, so for the same gameId the two
     * produce identical bytes and either class can parse the other's output.
     */
    public static final class UserGameCoinTimelyTakeStatusRequest extends
            MessageNano {
        private static volatile UserGameCoinTimelyTakeStatusRequest[] _emptyArray;
        public String gameId;

        public static UserGameCoinTimelyTakeStatusRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinTimelyTakeStatusRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinTimelyTakeStatusRequest() {
            clear();
        }

        /**
         * Only gameId and the size cache need resetting.
         */
        public UserGameCoinTimelyTakeStatusRequest clear() {
            gameId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Skipped when empty, so a request with no game id serializes to zero bytes.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            return size;
        }

        @Override
        public UserGameCoinTimelyTakeStatusRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Only tag 10 is kept; all other fields are skipped.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        this.gameId = input.readString();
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

        public static UserGameCoinTimelyTakeStatusRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinTimelyTakeStatusRequest(), data);
        }

        public static UserGameCoinTimelyTakeStatusRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinTimelyTakeStatusRequest().mergeFrom(input);
        }
    }

    /**
     * Two int64 values: unlockTime as field 1 and coin as field 2; this code fixes no unit for
     * unlockTime.
     */
    public static final class UserGameCoinTimelyTakeStatusResponse extends
            MessageNano {
        private static volatile UserGameCoinTimelyTakeStatusResponse[] _emptyArray;
        public long unlockTime;
        public long coin;

        public static UserGameCoinTimelyTakeStatusResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinTimelyTakeStatusResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinTimelyTakeStatusResponse() {
            clear();
        }

        /**
         * Both values default to 0, and a 0 is never written, so a reply with unlockTime 0 carries
         * no field 1 at all.
         */
        public UserGameCoinTimelyTakeStatusResponse clear() {
            unlockTime = 0L;
            coin = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written before coin to keep field-number order; writeTo and computeSerializedSize
            // test the same two conditions.
            if (this.unlockTime != 0L) {
                output.writeInt64(1, this.unlockTime);
            }
            if (this.coin != 0L) {
                output.writeInt64(2, this.coin);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: unlockTime 1000, coin 0 gives 1 tag byte plus 2 varint bytes (1000 needs
            // two 7-bit groups), total 3.
            int size = super.computeSerializedSize();
            if (this.unlockTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.unlockTime);
            }
            if (this.coin != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.coin);
            }
            return size;
        }

        @Override
        public UserGameCoinTimelyTakeStatusResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tag 8 is field 1 and tag 16 field 2, both varints; anything else is skipped.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8: {
                        this.unlockTime = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.coin = input.readInt64();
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

        public static UserGameCoinTimelyTakeStatusResponse parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinTimelyTakeStatusResponse(), data);
        }

        public static UserGameCoinTimelyTakeStatusResponse parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinTimelyTakeStatusResponse().mergeFrom(input);
        }
    }

    /**
     * Carries only gameId as field 1, encoded like the other requests in this interface.
     */
    public static final class UserGameCoinTimelyTakeRequest extends
            MessageNano {
        private static volatile UserGameCoinTimelyTakeRequest[] _emptyArray;
        public String gameId;

        public static UserGameCoinTimelyTakeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinTimelyTakeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinTimelyTakeRequest() {
            clear();
        }

        /**
         * Resets gameId to the empty string so writeTo never meets null.
         */
        public UserGameCoinTimelyTakeRequest clear() {
            gameId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            return size;
        }

        @Override
        public UserGameCoinTimelyTakeRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Same loop as the other gameId requests: tag 10 sets gameId, other tags are skipped,
            // and a 0 tag returns.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        this.gameId = input.readString();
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

        public static UserGameCoinTimelyTakeRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinTimelyTakeRequest(), data);
        }

        public static UserGameCoinTimelyTakeRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinTimelyTakeRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields and overrides neither writeTo nor computeSerializedSize, so the base methods
     * apply and an instance serializes to zero bytes.
     */
    public static final class UserGameCoinTimelyTakeResponse extends
            MessageNano {
        /**
         * Lazily built shared empty array, as in the other classes.
         */
        private static volatile UserGameCoinTimelyTakeResponse[] _emptyArray;

        public static UserGameCoinTimelyTakeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinTimelyTakeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinTimelyTakeResponse() {
            clear();
        }

        /**
         * Only the size cache needs resetting, as there is no field to clear.
         */
        public UserGameCoinTimelyTakeResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public UserGameCoinTimelyTakeResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Every tag is unknown here and is skipped, so parsing yields the same empty object
            // whatever fields arrive; the only outcome a caller sees is whether the bytes parsed
            // without an exception.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * An empty byte array parses to an empty instance, since the first readTag returns 0.
         */
        public static UserGameCoinTimelyTakeResponse parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinTimelyTakeResponse(), data);
        }

        public static UserGameCoinTimelyTakeResponse parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinTimelyTakeResponse().mergeFrom(input);
        }
    }

    /**
     * Same single gameId layout as the other requests, so identical ids give identical bytes.
     */
    public static final class UserGameCoinShareTakeStatusRequest extends
            MessageNano {
        private static volatile UserGameCoinShareTakeStatusRequest[] _emptyArray;
        public String gameId;

        public static UserGameCoinShareTakeStatusRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinShareTakeStatusRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinShareTakeStatusRequest() {
            clear();
        }

        /**
         * Resets gameId to the empty string, keeping writeTo free of null.
         */
        public UserGameCoinShareTakeStatusRequest clear() {
            gameId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            return size;
        }

        @Override
        public UserGameCoinShareTakeStatusRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tag 10 sets gameId; other tags are discarded.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        this.gameId = input.readString();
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

        public static UserGameCoinShareTakeStatusRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinShareTakeStatusRequest(), data);
        }

        public static UserGameCoinShareTakeStatusRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinShareTakeStatusRequest().mergeFrom(input);
        }
    }

    /**
     * Two int32 counts, dailyCount as field 1 and leftCount as field 2, plus an int64 charm as
     * field 3; nothing here ties leftCount to dailyCount.
     */
    public static final class UserGameCoinShareTakeStatusResponse extends
            MessageNano {
        private static volatile UserGameCoinShareTakeStatusResponse[] _emptyArray;
        public int dailyCount;
        public int leftCount;
        public long charm;

        public static UserGameCoinShareTakeStatusResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinShareTakeStatusResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinShareTakeStatusResponse() {
            clear();
        }

        /**
         * All three values default to 0, so a zero count is never sent.
         */
        public UserGameCoinShareTakeStatusResponse clear() {
            dailyCount = 0;
            leftCount = 0;
            charm = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Negative int32 counts are sign-extended and cost 10 varint bytes plus the tag.
            if (this.dailyCount != 0) {
                output.writeInt32(1, this.dailyCount);
            }
            if (this.leftCount != 0) {
                output.writeInt32(2, this.leftCount);
            }
            if (this.charm != 0L) {
                output.writeInt64(3, this.charm);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: dailyCount 3, leftCount 1, charm 0 gives 1+1 for each count and nothing for
            // charm, total 4.
            int size = super.computeSerializedSize();
            if (this.dailyCount != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.dailyCount);
            }
            if (this.leftCount != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.leftCount);
            }
            if (this.charm != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.charm);
            }
            return size;
        }

        @Override
        public UserGameCoinShareTakeStatusResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. The two int32 fields keep only
            // the low 32 bits of what they read.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8: {
                        this.dailyCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.leftCount = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.charm = input.readInt64();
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

        public static UserGameCoinShareTakeStatusResponse parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinShareTakeStatusResponse(), data);
        }

        public static UserGameCoinShareTakeStatusResponse parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinShareTakeStatusResponse().mergeFrom(input);
        }
    }

    /**
     * Carries only gameId as field 1, like every request in this interface.
     */
    public static final class UserGameCoinShareTakeRequest extends
            MessageNano {
        private static volatile UserGameCoinShareTakeRequest[] _emptyArray;
        public String gameId;

        public static UserGameCoinShareTakeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinShareTakeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinShareTakeRequest() {
            clear();
        }

        /**
         * Resets gameId to the empty string so serialization never meets null.
         */
        public UserGameCoinShareTakeRequest clear() {
            gameId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            return size;
        }

        @Override
        public UserGameCoinShareTakeRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tag 10 sets gameId, with the last copy winning; other tags are skipped.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        this.gameId = input.readString();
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

        public static UserGameCoinShareTakeRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinShareTakeRequest(), data);
        }

        public static UserGameCoinShareTakeRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinShareTakeRequest().mergeFrom(input);
        }
    }

    /**
     * Fieldless like UserGameCoinTimelyTakeResponse: it always serializes to zero bytes, and
     * parsing keeps no data.
     */
    public static final class UserGameCoinShareTakeResponse extends
            MessageNano {
        private static volatile UserGameCoinShareTakeResponse[] _emptyArray;

        public static UserGameCoinShareTakeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameCoinShareTakeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameCoinShareTakeResponse() {
            clear();
        }

        /**
         * Nothing to reset but the size cache.
         */
        public UserGameCoinShareTakeResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public UserGameCoinShareTakeResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Every field read is unknown and skipped; the loop ends on a 0 tag or an end-group
            // tag, leaving the object empty.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Malformed input still throws, even though no field is ever kept.
         */
        public static UserGameCoinShareTakeResponse parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameCoinShareTakeResponse(), data);
        }

        public static UserGameCoinShareTakeResponse parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new UserGameCoinShareTakeResponse().mergeFrom(input);
        }
    }
}
