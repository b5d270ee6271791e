/*
 * Defines wire-format message classes for a live quiz game: requests and responses for the menu,
 * heartbeat, answering, comments, ranking, results, invite codes and a web-cast URL, plus a push
 * that wraps a heartbeat response. Every class follows the same cycle. The constructor calls
 * clear() to set defaults. writeTo and computeSerializedSize emit only fields that differ from
 * their default. mergeFrom reads tags until the input ends, overwriting scalars, appending to
 * arrays and merging into nested messages already present. Nested types link some classes: the
 * heartbeat response embeds a question with an option array, and the rank, menu, comment and
 * result responses hold arrays of item, comment or ImBasic.User messages. The shared state is each
 * class's lazily created empty array, guarded by one library-wide lock, and the per-instance
 * cachedSize that clear() resets.
 */
package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

/**
 * The interface holds no methods; it only groups the message classes, which are implicitly public
 * and static as interface members.
 */
public interface ImGameQuizzes {
    /**
     * Carries a single string, webCastUrl, as field 1. An empty string means "absent" both after
     * clear() and on the wire.
     */
    public static final class QuizzesWebCastUrlResponse extends
            MessageNano {
        /**
         * Shared zero-length array, built on first request. It is volatile so that a thread which
         * reads it as non-null also sees a fully constructed array.
         */
        private static volatile QuizzesWebCastUrlResponse[] _emptyArray;
        public String webCastUrl;

        /**
         * Double-checked lazy init: the unlocked read skips locking after the first call, and the
         * second check under InternalNano.LAZY_INIT_LOCK stops two racing threads from each
         * creating an array. The lock is shared by every class that calls it, not only this
         * file's.
         */
        public static QuizzesWebCastUrlResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesWebCastUrlResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegating to clear() means webCastUrl starts as "" rather than null, which writeTo and
         * computeSerializedSize need because they call equals on it.
         */
        public QuizzesWebCastUrlResponse() {
            clear();
        }

        /**
         * Setting cachedSize to -1 marks any remembered size as stale, so the next size query
         * recomputes it. Returning this allows chained calls such as new X().clear().
         */
        public QuizzesWebCastUrlResponse clear() {
            webCastUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The empty string is the default and is not written. A reader that sees no field 1
            // keeps "", so "" and "never set" cannot be told apart. webCastUrl must not be null
            // here: equals on null throws NullPointerException.
            if (!this.webCastUrl.equals("")) {
                output.writeString(1, this.webCastUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // This must count exactly what writeTo emits, condition for condition, because the
            // library uses it to size buffers and the length prefix when the message is nested.
            // Example: "abc" costs 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5.
            int size = super.computeSerializedSize();
            if (!this.webCastUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.webCastUrl);
            }
            return size;
        }

        @Override
        public QuizzesWebCastUrlResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // readTag returns 0 once the input is exhausted, which the case 0 branch turns
                // into a normal return.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are skipped instead of failing, so senders with extra
                        // fields can still be read. parseUnknownField returns false on an
                        // end-group tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field number 1 shifted left three bits and ORed with wire type 2
                    // (length-delimited): 1<<3|2 = 10. If the field appears twice, the later value
                    // overwrites the earlier one.
                    case 10: {
                        this.webCastUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance. Malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static QuizzesWebCastUrlResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QuizzesWebCastUrlResponse(), data);
        }

        /**
         * A new instance ensures no previous field values merge with the stream's contents. The
         * stream is read until its tag reads 0.
         */
        public static QuizzesWebCastUrlResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new QuizzesWebCastUrlResponse().mergeFrom(input);
        }
    }

    /**
     * Holds quizzesId as a string in field 1, with tag 10. That is the same layout as
     * QuizzesWebCastUrlResponse, so either class would decode the other's bytes into its single
     * string.
     */
    public static final class QuizzesWebCastUrlRequest extends
            MessageNano {
        private static volatile QuizzesWebCastUrlRequest[] _emptyArray;
        public String quizzesId;

        /**
         * The returned array has length zero and is the same object on every call. Callers that
         * need to add elements must allocate their own array.
         */
        public static QuizzesWebCastUrlRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesWebCastUrlRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesWebCastUrlRequest() {
            clear();
        }

        /**
         * Restores quizzesId to "" so a reused instance carries no identifier into its next write.
         */
        public QuizzesWebCastUrlRequest clear() {
            quizzesId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // quizzesId must be non-null because of the equals call. An empty id produces a
            // zero-length message.
            if (!this.quizzesId.equals("")) {
                output.writeString(1, this.quizzesId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a 10-character ASCII id adds 1 tag byte + 1 length byte + 10 = 12 bytes.
            // Non-ASCII characters count by their UTF-8 length, for example 3 bytes per CJK
            // character.
            if (!this.quizzesId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.quizzesId);
            }
            return size;
        }

        @Override
        public QuizzesWebCastUrlRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Loops one field per iteration. It exits only at end of input (tag 0) or when
            // skipping reports an end-group tag.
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
                    // Tag 10 is field 1 with wire type 2. readString decodes the length-prefixed
                    // bytes as UTF-8.
                    case 10: {
                        this.quizzesId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * MessageNano.mergeFrom runs this class's mergeFrom over the array and checks that the
         * input was fully consumed.
         */
        public static QuizzesWebCastUrlRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new QuizzesWebCastUrlRequest(), data);
        }

        /**
         * Reads from an already positioned stream until tag 0, so the caller controls where the
         * message ends.
         */
        public static QuizzesWebCastUrlRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new QuizzesWebCastUrlRequest().mergeFrom(input);
        }
    }

    /**
     * Two int32 counts: allPlayerCount in field 1 and loserThanMe in field 2. Either one left at
     * zero is left out of the output.
     */
    public static final class QuizzesBeatResponse extends
            MessageNano {
        private static volatile QuizzesBeatResponse[] _emptyArray;
        public int allPlayerCount;
        public int loserThanMe;

        public static QuizzesBeatResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesBeatResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesBeatResponse() {
            clear();
        }

        /**
         * Both counts return to 0, which writeTo treats as "not present".
         */
        public QuizzesBeatResponse clear() {
            allPlayerCount = 0;
            loserThanMe = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // int32 values are written as varints. Values 0–127 take one byte, and a negative
            // value is sign-extended to ten bytes.
            if (this.allPlayerCount != 0) {
                output.writeInt32(1, this.allPlayerCount);
            }
            if (this.loserThanMe != 0) {
                output.writeInt32(2, this.loserThanMe);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: allPlayerCount = 300 and loserThanMe = 0 give 1 tag byte + 2 varint bytes
            // for 300 = 3 bytes. The zero count adds nothing.
            int size = super.computeSerializedSize();
            if (this.allPlayerCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        1, this.allPlayerCount);
            }
            if (this.loserThanMe != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        2, this.loserThanMe);
            }
            return size;
        }

        @Override
        public QuizzesBeatResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Fields may arrive in any order, because each one is dispatched by its tag rather
            // than by position.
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
                    // Tag 8 is field 1 with wire type 0 (varint): 1<<3|0.
                    case 8: {
                        this.allPlayerCount = input.readInt32();
                        break;
                    }
                    // Tag 16 is field 2 with wire type 0: 2<<3|0. A duplicate occurrence replaces
                    // the earlier count.
                    case 16: {
                        this.loserThanMe = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance from the array. Both counts stay 0 if their fields are absent.
         */
        public static QuizzesBeatResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesBeatResponse(), data);
        }

        /**
         * Parses from the current stream position into a new instance.
         */
        public static QuizzesBeatResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new QuizzesBeatResponse().mergeFrom(input);
        }
    }

    /**
     * Pairs a quizzesId string (field 1) with an int32 questionIdx (field 2). Because zero is
     * never sent, a receiver cannot tell a questionIdx of 0 from an unset one.
     */
    public static final class QuizzesBeatRequest extends
            MessageNano {
        private static volatile QuizzesBeatRequest[] _emptyArray;
        public String quizzesId;
        public int questionIdx;

        public static QuizzesBeatRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesBeatRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesBeatRequest() {
            clear();
        }

        /**
         * Resets both fields and invalidates the cached size. quizzesId becomes "" rather than
         * null, as writeTo requires.
         */
        public QuizzesBeatRequest clear() {
            quizzesId = "";
            questionIdx = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // The string is written before the index, in field-number order. Readers accept either
            // order.
            if (!this.quizzesId.equals("")) {
                output.writeString(1, this.quizzesId);
            }
            if (this.questionIdx != 0) {
                output.writeInt32(2, this.questionIdx);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: quizzesId "q1" and questionIdx 3 give (1 tag + 1 length + 2) + (1 tag + 1
            // value) = 6 bytes.
            int size = super.computeSerializedSize();
            if (!this.quizzesId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        1, this.quizzesId);
            }
            if (this.questionIdx != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        2, this.questionIdx);
            }
            return size;
        }

        @Override
        public QuizzesBeatRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each pass consumes exactly one field, either a known one or a skipped unknown one,
            // before the next readTag.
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
                    // Tag 10 is field 1 with wire type 2 (length-delimited string).
                    case 10: {
                        this.quizzesId = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 with wire type 0. The varint is truncated to int by
                    // readInt32.
                    case 16: {
                        this.questionIdx = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Any missing field keeps its clear() default in the returned object.
         */
        public static QuizzesBeatRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesBeatRequest(), data);
        }

        /**
         * Consumes fields from the stream until tag 0 or an end-group tag.
         */
        public static QuizzesBeatRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new QuizzesBeatRequest().mergeFrom(input);
        }
    }

    /**
     * Four numeric totals in fields 1–4 plus a repeated ImBasic.User list in field 5. winnerCount
     * and the length of winners are separate fields, and nothing in this class keeps them equal.
     */
    public static final class QuizzesResultResponse extends MessageNano {
        /**
         * Lazily created zero-length array returned by emptyArray(), guarded by the shared nano
         * lock.
         */
        private static volatile QuizzesResultResponse[] _emptyArray;

        /**
         * 赢家总人数
         */
        public int winnerCount;

        /**
         * 复活过的赢家人数
         */
        public int winnerWithRevivalCount;

        /**
         * 参与赢家瓜分的红包金额
         */
        public long sumBonus;

        /**
         * 赢家平均红包金额
         */
        public long avgBonus;

        /**
         * 赢家列表
         */
        public ImBasic.User[] winners;

        /**
         * Returns a shared empty array of this type. It is useful as a non-null default for fields
         * that hold repeated QuizzesResultResponse values.
         */
        public static QuizzesResultResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesResultResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from clear() so winners is an empty array, not null, and the loops in writeTo see
         * a length of 0.
         */
        public QuizzesResultResponse() {
            clear();
        }

        /**
         * winners is reset to ImBasic.User's shared empty array, so a cleared instance holds no
         * references to previous users.
         */
        public QuizzesResultResponse clear() {
            winnerCount = 0;
            winnerWithRevivalCount = 0;
            sumBonus = 0L;
            avgBonus = 0L;
            winners = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.winnerCount != 0) {
                output.writeInt32(1, this.winnerCount);
            }
            if (this.winnerWithRevivalCount != 0) {
                output.writeInt32(2, this.winnerWithRevivalCount);
            }
            // The two int64 amounts use varint encoding. They are skipped at 0L, and a negative
            // amount would take ten bytes.
            if (this.sumBonus != 0L) {
                output.writeInt64(3, this.sumBonus);
            }
            if (this.avgBonus != 0L) {
                output.writeInt64(4, this.avgBonus);
            }
            // Each non-null user becomes its own field-5 record. Null entries are skipped, so [a,
            // null, b] is sent as two records and decodes to a two-element array.
            if (this.winners != null && this.winners.length > 0) {
                for (int i = 0; i < this.winners.length; i++) {
                    ImBasic.User element = this.winners[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo. Each element adds computeMessageSize, which covers its tag, its
            // length prefix and the user's own serialized size.
            int size = super.computeSerializedSize();
            if (this.winnerCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        1, this.winnerCount);
            }
            if (this.winnerWithRevivalCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        2, this.winnerWithRevivalCount);
            }
            if (this.sumBonus != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        3, this.sumBonus);
            }
            if (this.avgBonus != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        4, this.avgBonus);
            }
            // Null array elements are excluded here exactly as in writeTo. Otherwise the computed
            // size would exceed the bytes actually written.
            if (this.winners != null && this.winners.length > 0) {
                for (int i = 0; i < this.winners.length; i++) {
                    ImBasic.User element = this.winners[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(
                                5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QuizzesResultResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until end of input. A winners field that appears in several separate runs is
            // appended, run after run.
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
                    // Tag 8 carries winnerCount (field 1, varint).
                    case 8: {
                        this.winnerCount = input.readInt32();
                        break;
                    }
                    // Tag 16 carries winnerWithRevivalCount (field 2, varint).
                    case 16: {
                        this.winnerWithRevivalCount = input.readInt32();
                        break;
                    }
                    // Tags 24 and 32 are fields 3 and 4 with wire type 0, read as 64-bit varints
                    // into sumBonus and avgBonus.
                    case 24: {
                        this.sumBonus = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.avgBonus = input.readInt64();
                        break;
                    }
                    // Tag 42 is field 5 with wire type 2. getRepeatedFieldArrayLength counts the
                    // run of consecutive tag-42 records, including this one, then rewinds the
                    // input so that reading starts at the first of them.
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // Existing winners are kept and the new ones are appended after them. A
                        // null array counts as holding zero.
                        int i = this.winners == null ? 0 : this.winners.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.winners, 0, newArray, 0, i);
                        }
                        // Example: 2 existing winners and a run of 3 records give newArray length
                        // 5. The loop reads indices 2 and 3, and after each one readTag consumes
                        // the next tag-42 record. Index 4 is read below with no trailing readTag,
                        // so the outer loop's readTag sees whatever follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a following tag, so the
                        // switch can dispatch that tag normally.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every element has been read.
                        this.winners = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new instance with winners holding exactly the decoded users, in wire order.
         */
        public static QuizzesResultResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesResultResponse(), data);
        }

        /**
         * Parses from the current stream position. Unknown fields are skipped.
         */
        public static QuizzesResultResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new QuizzesResultResponse().mergeFrom(input);
        }
    }

    /**
     * 获取答题结果
     */
    public static final class QuizzesResultRequest extends
            MessageNano {
        /**
         * Lazily created shared empty array, handed out by emptyArray().
         */
        private static volatile QuizzesResultRequest[] _emptyArray;
        /**
         * Sent as field 1, with tag 10. It is the only field in this request.
         */
        public String quizzesId;

        /**
         * Creates the empty array at most once, even when several threads race, by re-checking
         * under the shared lock.
         */
        public static QuizzesResultRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesResultRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesResultRequest() {
            clear();
        }

        /**
         * Resets quizzesId to "" and forces the size to be recomputed next time.
         */
        public QuizzesResultRequest clear() {
            quizzesId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // An empty quizzesId is not written, so the message is then zero bytes long.
            if (!this.quizzesId.equals("")) {
                output.writeString(1, this.quizzesId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counts the tag, the length varint and the UTF-8 bytes of quizzesId, matching
            // writeTo's condition.
            if (!this.quizzesId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.quizzesId);
            }
            return size;
        }

        @Override
        public QuizzesResultRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Loops until tag 0. Any tag other than 10 is skipped.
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
                    // Tag 10 is field 1 with wire type 2. A repeated occurrence keeps only the
                    // last string.
                    case 10: {
                        this.quizzesId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Wraps the byte array and returns a fully populated new instance.
         */
        public static QuizzesResultRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesResultRequest(), data);
        }

        /**
         * Reads until the stream's tag reads 0.
         */
        public static QuizzesResultRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesResultRequest().mergeFrom(input);
        }
    }

    /**
     * Eight fields numbered 1–8. myBonus is int64 while myBonusLeft and minCashBonus are int32, so
     * the latter two use the shorter readInt32/writeInt32 calls.
     */
    public static final class QuizzesMeResponse extends MessageNano {
        private static volatile QuizzesMeResponse[] _emptyArray;
        public String inviteCode;
        public long myBonus;
        public int myRank;
        public int extraLife;
        public int myBonusLeft;
        public boolean bindIDCard;
        public String alipayId;
        public int minCashBonus;

        public static QuizzesMeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesMeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesMeResponse() {
            clear();
        }

        /**
         * Both string fields are reset to "" and must stay non-null. The numeric and boolean
         * fields return to values that writeTo omits.
         */
        public QuizzesMeResponse clear() {
            inviteCode = "";
            myBonus = 0L;
            myRank = 0;
            extraLife = 0;
            myBonusLeft = 0;
            bindIDCard = false;
            alipayId = "";
            minCashBonus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields are written in ascending field-number order. Readers do not depend on that
            // order, but it makes the output deterministic.
            if (!this.inviteCode.equals("")) {
                output.writeString(1, this.inviteCode);
            }
            if (this.myBonus != 0L) {
                output.writeInt64(2, this.myBonus);
            }
            if (this.myRank != 0) {
                output.writeInt32(3, this.myRank);
            }
            if (this.extraLife != 0) {
                output.writeInt32(4, this.extraLife);
            }
            if (this.myBonusLeft != 0) {
                output.writeInt32(5, this.myBonusLeft);
            }
            // Booleans are written only when true. A true value costs 2 bytes (tag plus a single
            // varint byte), and false is simply absent.
            if (this.bindIDCard) {
                output.writeBool(6, this.bindIDCard);
            }
            // The field-7 string follows the same empty-means-absent rule as inviteCode, and must
            // likewise be non-null.
            if (!this.alipayId.equals("")) {
                output.writeString(7, this.alipayId);
            }
            if (this.minCashBonus != 0) {
                output.writeInt32(8, this.minCashBonus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: inviteCode "AB12" (1 + 1 + 4 = 6) and bindIDCard true (2), with every other
            // field at its default, total 8 bytes.
            int size = super.computeSerializedSize();
            if (!this.inviteCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        1, this.inviteCode);
            }
            if (this.myBonus != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        2, this.myBonus);
            }
            if (this.myRank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        3, this.myRank);
            }
            if (this.extraLife != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        4, this.extraLife);
            }
            // myBonusLeft is sized as int32, matching writeInt32 in writeTo. A negative value
            // would still cost ten bytes.
            if (this.myBonusLeft != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        5, this.myBonusLeft);
            }
            if (this.bindIDCard) {
                size += CodedOutputByteBufferNano.computeBoolSize(
                        6, this.bindIDCard);
            }
            if (!this.alipayId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        7, this.alipayId);
            }
            if (this.minCashBonus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        8, this.minCashBonus);
            }
            return size;
        }

        @Override
        public QuizzesMeResponse mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Dispatches on tags 10, 16, 24, 32, 40, 48, 58 and 64. Each is the field number times
            // 8 plus the wire type, with type 2 for the strings in fields 1 and 7 and type 0 for
            // the rest.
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
                    // Tag 10: field 1, the invite code string.
                    case 10: {
                        this.inviteCode = input.readString();
                        break;
                    }
                    // Tag 16: field 2, read as a 64-bit varint.
                    case 16: {
                        this.myBonus = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.myRank = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.extraLife = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.myBonusLeft = input.readInt32();
                        break;
                    }
                    // Tag 48 is field 6. readBool treats any nonzero varint as true.
                    case 48: {
                        this.bindIDCard = input.readBool();
                        break;
                    }
                    // Tag 58 is field 7 with wire type 2 (7<<3|2).
                    case 58: {
                        this.alipayId = input.readString();
                        break;
                    }
                    // Tag 64 is field 8 with wire type 0.
                    case 64: {
                        this.minCashBonus = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new instance. Fields absent from the data keep their clear() defaults.
         */
        public static QuizzesMeResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesMeResponse(), data);
        }

        /**
         * Reads from the stream's current position until tag 0.
         */
        public static QuizzesMeResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesMeResponse().mergeFrom(input);
        }
    }

    /**
     * A single boolean in field 1. When getPayInfo is false the serialized message is empty.
     */
    public static final class QuizzesMeRequest extends MessageNano {
        private static volatile QuizzesMeRequest[] _emptyArray;
        public boolean getPayInfo;

        public static QuizzesMeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesMeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesMeRequest() {
            clear();
        }

        /**
         * Clearing sets the flag to false, which writeTo encodes as nothing at all.
         */
        public QuizzesMeRequest clear() {
            getPayInfo = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Only true is written, as tag 8 followed by one varint byte.
            if (this.getPayInfo) {
                output.writeBool(1, this.getPayInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds 2 bytes when the flag is true and nothing otherwise.
            if (this.getPayInfo) {
                size += CodedOutputByteBufferNano.computeBoolSize(
                        1, this.getPayInfo);
            }
            return size;
        }

        @Override
        public QuizzesMeRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Loops until end of input. Only tag 8 is recognised.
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
                    // Tag 8 is field 1 as a varint. Any nonzero value decodes as true.
                    case 8: {
                        this.getPayInfo = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses the array into a new request.
         */
        public static QuizzesMeRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesMeRequest(), data);
        }

        /**
         * Reads until tag 0 from the given stream.
         */
        public static QuizzesMeRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new QuizzesMeRequest().mergeFrom(input);
        }
    }

    /**
     * An int32 extraLife in field 1 and a boolean canUseInviteCode in field 2. A response with 0
     * and false serializes to zero bytes.
     */
    public static final class QuizzesInviteCodeResponse extends MessageNano {
        private static volatile QuizzesInviteCodeResponse[] _emptyArray;
        public int extraLife;
        public boolean canUseInviteCode;

        public static QuizzesInviteCodeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesInviteCodeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesInviteCodeResponse() {
            clear();
        }

        /**
         * Resets both fields to the values that writeTo omits.
         */
        public QuizzesInviteCodeResponse clear() {
            extraLife = 0;
            canUseInviteCode = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // extraLife is written only when nonzero. A negative count would encode in ten bytes.
            if (this.extraLife != 0) {
                output.writeInt32(1, this.extraLife);
            }
            if (this.canUseInviteCode) {
                output.writeBool(2, this.canUseInviteCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: extraLife 2 and canUseInviteCode true give (1 + 1) + (1 + 1) = 4 bytes.
            int size = super.computeSerializedSize();
            if (this.extraLife != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        1, this.extraLife);
            }
            if (this.canUseInviteCode) {
                size += CodedOutputByteBufferNano.computeBoolSize(
                        2, this.canUseInviteCode);
            }
            return size;
        }

        @Override
        public QuizzesInviteCodeResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until tag 0. Other tags are skipped.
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
                    // Tag 8 is field 1 (varint) and tag 16 is field 2 (varint read as a boolean).
                    case 8: {
                        this.extraLife = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.canUseInviteCode = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Creates and fills a fresh instance from the bytes.
         */
        public static QuizzesInviteCodeResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesInviteCodeResponse(), data);
        }

        /**
         * Parses from the given stream's current position.
         */
        public static QuizzesInviteCodeResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new QuizzesInviteCodeResponse().mergeFrom(input);
        }
    }

    /**
     * Carries the code string as field 1, with tag 10.
     */
    public static final class QuizzesInviteCodeRequest extends MessageNano {
        private static volatile QuizzesInviteCodeRequest[] _emptyArray;
        public String inviteCode;

        public static QuizzesInviteCodeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesInviteCodeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesInviteCodeRequest() {
            clear();
        }

        /**
         * Resets inviteCode to "", the value writeTo skips.
         */
        public QuizzesInviteCodeRequest clear() {
            inviteCode = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // inviteCode must not be null because of the equals call. An empty code yields an
            // empty message.
            if (!this.inviteCode.equals("")) {
                output.writeString(1, this.inviteCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a 6-character ASCII code costs 1 + 1 + 6 = 8 bytes.
            if (!this.inviteCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.inviteCode);
            }
            return size;
        }

        @Override
        public QuizzesInviteCodeRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads fields until tag 0. Anything other than tag 10 is skipped.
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
                    // Tag 10: field 1 with wire type 2. The last occurrence wins.
                    case 10: {
                        this.inviteCode = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new request populated from the bytes.
         */
        public static QuizzesInviteCodeRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesInviteCodeRequest(), data);
        }

        /**
         * Reads into a new instance until the stream ends.
         */
        public static QuizzesInviteCodeRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesInviteCodeRequest().mergeFrom(input);
        }
    }

    /**
     * Uses fields 2, 3 and 4 only. A field-1 record, with tag 8 or 10, would reach the default
     * branch and be skipped.
     */
    public static final class QuizzesRankResponse extends MessageNano {
        private static volatile QuizzesRankResponse[] _emptyArray;
        public long myBonus;
        public int myRank;
        public QuizzesRankItem[] rankItem;

        public static QuizzesRankResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesRankResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesRankResponse() {
            clear();
        }

        public QuizzesRankResponse clear() {
            myBonus = 0L;
            myRank = 0;
            // rankItem starts as the shared empty array, so write and size loops run zero times
            // rather than failing on null.
            rankItem = QuizzesRankItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // myBonus is field 2 (int64) and myRank is field 3 (int32). Both are omitted at zero.
            if (this.myBonus != 0L) {
                output.writeInt64(2, this.myBonus);
            }
            if (this.myRank != 0) {
                output.writeInt32(3, this.myRank);
            }
            // Each non-null item becomes one field-4 record. Null slots are dropped, so the
            // decoded list can be shorter than the array that was sent.
            if (this.rankItem != null && this.rankItem.length > 0) {
                for (int i = 0; i < this.rankItem.length; i++) {
                    QuizzesRankItem element = this.rankItem[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Follows the same skip rules as writeTo, so the size matches the bytes produced
            // exactly.
            int size = super.computeSerializedSize();
            if (this.myBonus != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        2, this.myBonus);
            }
            if (this.myRank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        3, this.myRank);
            }
            if (this.rankItem != null && this.rankItem.length > 0) {
                for (int i = 0; i < this.rankItem.length; i++) {
                    QuizzesRankItem element = this.rankItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QuizzesRankResponse mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Repeated rankItem runs are appended to whatever the instance already holds.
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
                    // Tag 16 is field 2 as a 64-bit varint.
                    case 16: {
                        this.myBonus = input.readInt64();
                        break;
                    }
                    // Tag 24 is field 3 as an int32 varint.
                    case 24: {
                        this.myRank = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4 with wire type 2. The count covers this record and every
                    // immediately following tag-34 record, and the input is rewound to the first
                    // of them.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        // A caller may have set rankItem to null, so null is treated as zero
                        // existing items.
                        int i = this.rankItem == null ? 0
                                : this.rankItem.length;
                        QuizzesRankItem[] newArray =
                                new QuizzesRankItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.rankItem, 0, newArray, 0, i);
                        }
                        // Example: 0 existing items and a run of 2 give newArray length 2. The
                        // loop reads index 0 and consumes the next tag, and index 1 is read after
                        // the loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new QuizzesRankItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new QuizzesRankItem();
                        input.readMessage(newArray[i]);
                        // The new array replaces the field only once every item has been parsed.
                        this.rankItem = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses into a fresh response, so rankItem holds only decoded items.
         */
        public static QuizzesRankResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesRankResponse(), data);
        }

        /**
         * Reads from the stream until tag 0.
         */
        public static QuizzesRankResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesRankResponse().mergeFrom(input);
        }
    }

    /**
     * Carries paging values offset (field 2) and limit (field 3). Field 1 is not used. A 0 for
     * either is left out of the output.
     */
    public static final class QuizzesRankRequest extends MessageNano {
        private static volatile QuizzesRankRequest[] _emptyArray;
        public int offset;
        public int limit;

        public static QuizzesRankRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesRankRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesRankRequest() {
            clear();
        }

        /**
         * Both values become 0, which writeTo sends as nothing, so a cleared request is empty.
         */
        public QuizzesRankRequest clear() {
            offset = 0;
            limit = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Tags are 16 and 24 here because numbering starts at 2.
            if (this.offset != 0) {
                output.writeInt32(2, this.offset);
            }
            if (this.limit != 0) {
                output.writeInt32(3, this.limit);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: offset 20 and limit 10 give (1 + 1) + (1 + 1) = 4 bytes. Values of 128 or
            // more take two varint bytes.
            int size = super.computeSerializedSize();
            if (this.offset != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        2, this.offset);
            }
            if (this.limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        3, this.limit);
            }
            return size;
        }

        @Override
        public QuizzesRankRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0. A field-1 record would be skipped.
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
                    // Tag 16 is field 2 (varint) and tag 24 is field 3 (varint).
                    case 16: {
                        this.offset = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.limit = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a fresh request decoded from the bytes.
         */
        public static QuizzesRankRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesRankRequest(), data);
        }

        /**
         * Reads from the supplied stream into a new instance.
         */
        public static QuizzesRankRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesRankRequest().mergeFrom(input);
        }
    }

    /**
     * One leaderboard entry: an int32 rank (field 1), an optional nested ImBasic.User (field 2)
     * and an int64 bonus (field 3).
     */
    public static final class QuizzesRankItem extends MessageNano {
        private static volatile QuizzesRankItem[] _emptyArray;
        public int rank;
        public ImBasic.User user;
        public long bonus;

        public static QuizzesRankItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesRankItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesRankItem() {
            clear();
        }

        /**
         * user is reset to null rather than to an empty User, so absence is represented by null.
         */
        public QuizzesRankItem clear() {
            rank = 0;
            user = null;
            bonus = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.rank != 0) {
                output.writeInt32(1, this.rank);
            }
            // The nested user is written only when non-null. Its length prefix comes from the
            // user's own computed size.
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }
            if (this.bonus != 0L) {
                output.writeInt64(3, this.bonus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // computeMessageSize covers the tag byte, the length varint and the user's serialized
            // size.
            int size = super.computeSerializedSize();
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        1, this.rank);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        2, this.user);
            }
            if (this.bonus != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        3, this.bonus);
            }
            return size;
        }

        @Override
        public QuizzesRankItem mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0. A nested User is merged as described for tag 18.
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
                    // Tag 8 is field 1, the rank, as a varint.
                    case 8: {
                        this.rank = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2. An existing user object is reused, so a
                    // second field-2 record merges into the same User instead of replacing it.
                    case 18: {
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    // Tag 24 is field 3, read as a 64-bit varint.
                    case 24: {
                        this.bonus = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes into a new item. user stays null if field 2 is absent.
         */
        public static QuizzesRankItem parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesRankItem(), data);
        }

        /**
         * Reads from the given stream until tag 0.
         */
        public static QuizzesRankItem parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesRankItem().mergeFrom(input);
        }
    }

    /**
     * Has no fields. It does not override writeTo or computeSerializedSize, so it relies on the
     * inherited MessageNano behaviour.
     */
    public static final class QuizzesAnswerResponse extends MessageNano {
        private static volatile QuizzesAnswerResponse[] _emptyArray;

        public static QuizzesAnswerResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesAnswerResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesAnswerResponse() {
            clear();
        }

        /**
         * Only the cached size needs resetting, because there are no fields.
         */
        public QuizzesAnswerResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public QuizzesAnswerResponse mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Every tag reaches the default branch and is skipped. Parsing ends at end of input or
            // on an end-group tag.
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
                }
            }
        }

        /**
         * Any bytes given are consumed as unknown fields. The result is always an empty instance.
         */
        public static QuizzesAnswerResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesAnswerResponse(), data);
        }

        /**
         * Reads and discards fields from the stream until tag 0.
         */
        public static QuizzesAnswerResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesAnswerResponse().mergeFrom(input);
        }
    }

    /**
     * Three identifier strings, in fields 1, 2 and 3 with tags 10, 18 and 26. Each one is omitted
     * when empty.
     */
    public static final class QuizzesAnswerRequest extends MessageNano {
        private static volatile QuizzesAnswerRequest[] _emptyArray;

        /**
         * 答题id
         */
        public String quizzesId;

        /**
         * 问题id
         */
        public String questionId;

        /**
         * 选项id
         */
        public String choiceId;

        public static QuizzesAnswerRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesAnswerRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesAnswerRequest() {
            clear();
        }

        /**
         * All three strings are reset to "", so writeTo's equals checks never see null after
         * clear().
         */
        public QuizzesAnswerRequest clear() {
            quizzesId = "";
            questionId = "";
            choiceId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Written in field order. Each field must be non-null when writeTo runs.
            if (!this.quizzesId.equals("")) {
                output.writeString(1, this.quizzesId);
            }
            if (!this.questionId.equals("")) {
                output.writeString(2, this.questionId);
            }
            if (!this.choiceId.equals("")) {
                output.writeString(3, this.choiceId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: ids "q", "7" and "b" cost 3 bytes each (tag, length, one character), 9
            // bytes in total.
            int size = super.computeSerializedSize();
            if (!this.quizzesId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        1, this.quizzesId);
            }
            if (!this.questionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        2, this.questionId);
            }
            if (!this.choiceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        3, this.choiceId);
            }
            return size;
        }

        @Override
        public QuizzesAnswerRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0, assigning each known string as it arrives.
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
                    // Tag 10 is field 1 with wire type 2.
                    case 10: {
                        this.quizzesId = input.readString();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2 (2<<3|2).
                    case 18: {
                        this.questionId = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2 (3<<3|2).
                    case 26: {
                        this.choiceId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new request. Missing ids stay "".
         */
        public static QuizzesAnswerRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesAnswerRequest(), data);
        }

        /**
         * Reads from the stream until it ends.
         */
        public static QuizzesAnswerRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesAnswerRequest().mergeFrom(input);
        }
    }

    /**
     * Wraps one heartbeat response as nested field 1. The push's bytes are the response's bytes
     * preceded by a 1-byte tag and a length varint, so a 20-byte response becomes a 22-byte push.
     */
    public static final class QuizzesHeartbeatPush extends MessageNano {
        private static volatile QuizzesHeartbeatPush[] _emptyArray;
        public QuizzesHeartbeatResponse content;    // 把heartbeat的rsp作为content传回来

        public static QuizzesHeartbeatPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesHeartbeatPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesHeartbeatPush() {
            clear();
        }

        /**
         * content is reset to null, and writeTo then emits nothing.
         */
        public QuizzesHeartbeatPush clear() {
            content = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // The nested response is written only when present. Its size is computed first for the
            // length prefix.
            if (this.content != null) {
                output.writeMessage(1, this.content);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds computeMessageSize for the nested response, which includes its own tag and
            // length prefix.
            int size = super.computeSerializedSize();
            if (this.content != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        1, this.content);
            }
            return size;
        }

        @Override
        public QuizzesHeartbeatPush mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0. Tag 10 fills or merges into content.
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
                    // Tag 10 is field 1 with wire type 2. An existing content object is merged
                    // into rather than replaced, so fields it already held survive unless the new
                    // bytes overwrite them.
                    case 10: {
                        if (this.content == null) {
                            this.content = new QuizzesHeartbeatResponse();
                        }
                        input.readMessage(this.content);
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a push into a fresh instance, so content is built only from the bytes given.
         */
        public static QuizzesHeartbeatPush parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesHeartbeatPush(), data);
        }

        /**
         * Reads from the stream into a new push.
         */
        public static QuizzesHeartbeatPush parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesHeartbeatPush().mergeFrom(input);
        }
    }

    /**
     * Thirteen fields numbered 1–6, 10–15 and 20, plus an optional nested QuizzesQuestion. The
     * gaps in numbering only affect the tag values; they leave no placeholders.
     */
    public static final class QuizzesHeartbeatResponse extends MessageNano {
        /**
         * The int constants name the values 0 to 5. Nothing in this class checks responseType
         * against them, so any int32 read from the wire is stored unchanged. Because 0 is the
         * default, a responseType of HRT_Invalid is never written.
         */
        public static final int HRT_Invalid = 0;
        public static final int ShowQuestion = 1;
        public static final int ShowAnswer = 2;
        public static final int Idle = 3;
        public static final int Finish = 4;
        public static final int Close = 5;
        private static volatile QuizzesHeartbeatResponse[] _emptyArray;

        /**
         * 服务器当前时间
         */
        public long serverTimeNow;

        /**
         * 是否真的活着
         */
        public boolean survivor;

        /**
         * 房间人数
         */
        public int roomOnlineCount;

        /**
         * 我的复活卡数
         */
        public int myExtraLifeCount;

        /**
         * 当前答题阶段
         */
        public int responseType;

        /**
         * 当前是否能使用复活卡
         */
        public boolean canUseRevivedCard;

        /**
         * Nested question in field 10. It is null when absent and is written only when non-null.
         */
        public QuizzesQuestion question;

        /**
         * 开始展示问题的时间
         */
        public long startShowTime;

        /**
         * 结束显示问题的时间
         */
        public long endShowTime;

        /**
         * 当前问题的idx
         */
        public int currentQuestionIndex;

        /**
         * 心跳间隔, 毫秒
         */
        public int heartbeatIntervalMs;

        /**
         * 获取评论的间隔，毫秒
         */
        public int getCommentIntervalMs;

        /**
         * 我的收益
         */
        public long myBonus;

        public static QuizzesHeartbeatResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesHeartbeatResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesHeartbeatResponse() {
            clear();
        }

        /**
         * Resets every field, including question back to null. Every value set here is one that
         * writeTo omits.
         */
        public QuizzesHeartbeatResponse clear() {
            serverTimeNow = 0L;
            survivor = false;
            roomOnlineCount = 0;
            myExtraLifeCount = 0;
            responseType = 0;
            canUseRevivedCard = false;
            question = null;
            startShowTime = 0L;
            endShowTime = 0L;
            currentQuestionIndex = 0;
            heartbeatIntervalMs = 0;
            getCommentIntervalMs = 0;
            myBonus = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // serverTimeNow is an int64 varint. A typical positive millisecond count fits in a few
            // varint bytes, and 0 is not sent.
            if (this.serverTimeNow != 0L) {
                output.writeInt64(1, this.serverTimeNow);
            }
            if (this.survivor) {
                output.writeBool(2, this.survivor);
            }
            if (this.roomOnlineCount != 0) {
                output.writeInt32(3, this.roomOnlineCount);
            }
            if (this.myExtraLifeCount != 0) {
                output.writeInt32(4, this.myExtraLifeCount);
            }
            // responseType is written as an int32 only when nonzero.
            if (this.responseType != 0) {
                output.writeInt32(5, this.responseType);
            }
            if (this.canUseRevivedCard) {
                output.writeBool(6, this.canUseRevivedCard);
            }
            // Field 10 comes after field 6 in the output. Readers take fields in any order, so the
            // gap has no effect on parsing.
            if (this.question != null) {
                output.writeMessage(10, this.question);
            }
            if (this.startShowTime != 0L) {
                output.writeInt64(11, this.startShowTime);
            }
            if (this.endShowTime != 0L) {
                output.writeInt64(12, this.endShowTime);
            }
            if (this.currentQuestionIndex != 0) {
                output.writeInt32(13, this.currentQuestionIndex);
            }
            if (this.heartbeatIntervalMs != 0) {
                output.writeInt32(14, this.heartbeatIntervalMs);
            }
            if (this.getCommentIntervalMs != 0) {
                output.writeInt32(15, this.getCommentIntervalMs);
            }
            // Field 20 has tag 160 (20<<3|0). Because 160 is at least 128, the tag itself needs
            // two varint bytes: myBonus 5 costs 2 + 1 = 3 bytes.
            if (this.myBonus != 0L) {
                output.writeInt64(20, this.myBonus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds each present field's tag, value and, for the question, its length prefix, using
            // the same conditions as writeTo.
            int size = super.computeSerializedSize();
            if (this.serverTimeNow != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        1, this.serverTimeNow);
            }
            if (this.survivor) {
                size += CodedOutputByteBufferNano.computeBoolSize(
                        2, this.survivor);
            }
            if (this.roomOnlineCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        3, this.roomOnlineCount);
            }
            if (this.myExtraLifeCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        4, this.myExtraLifeCount);
            }
            if (this.responseType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        5, this.responseType);
            }
            if (this.canUseRevivedCard) {
                size += CodedOutputByteBufferNano.computeBoolSize(
                        6, this.canUseRevivedCard);
            }
            // The question's size is recomputed from its own fields, so changing an option after
            // sizing requires asking again.
            if (this.question != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        10, this.question);
            }
            if (this.startShowTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        11, this.startShowTime);
            }
            if (this.endShowTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        12, this.endShowTime);
            }
            if (this.currentQuestionIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        13, this.currentQuestionIndex);
            }
            if (this.heartbeatIntervalMs != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        14, this.heartbeatIntervalMs);
            }
            if (this.getCommentIntervalMs != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        15, this.getCommentIntervalMs);
            }
            // The two-byte tag for field 20 is already included by computeInt64Size.
            if (this.myBonus != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        20, this.myBonus);
            }
            return size;
        }

        @Override
        public QuizzesHeartbeatResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until tag 0. The tags are field×8 plus the wire type, ranging from 8 up to
            // 160.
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
                    // Tag 8 is field 1, a 64-bit varint.
                    case 8: {
                        this.serverTimeNow = input.readInt64();
                        break;
                    }
                    // Tag 16 is field 2. Any nonzero varint means true.
                    case 16: {
                        this.survivor = input.readBool();
                        break;
                    }
                    case 24: {
                        this.roomOnlineCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.myExtraLifeCount = input.readInt32();
                        break;
                    }
                    // Tag 40 is field 5. Any int32 is accepted, including values outside the named
                    // constants.
                    case 40: {
                        this.responseType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.canUseRevivedCard = input.readBool();
                        break;
                    }
                    // Tag 82 is field 10 with wire type 2. A second occurrence merges into the
                    // same QuizzesQuestion, so its option array grows by appending.
                    case 82: {
                        if (this.question == null) {
                            this.question = new QuizzesQuestion();
                        }
                        input.readMessage(this.question);
                        break;
                    }
                    // Tags 88 and 96 are fields 11 and 12, read as 64-bit varints.
                    case 88: {
                        this.startShowTime = input.readInt64();
                        break;
                    }
                    case 96: {
                        this.endShowTime = input.readInt64();
                        break;
                    }
                    // Tags 104, 112 and 120 are fields 13, 14 and 15, all int32 varints.
                    case 104: {
                        this.currentQuestionIndex = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.heartbeatIntervalMs = input.readInt32();
                        break;
                    }
                    case 120: {
                        this.getCommentIntervalMs = input.readInt32();
                        break;
                    }
                    // Tag 160 is field 20, a 64-bit varint.
                    case 160: {
                        this.myBonus = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes into a new response. question stays null if field 10 is absent.
         */
        public static QuizzesHeartbeatResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesHeartbeatResponse(), data);
        }

        /**
         * Reads from the stream until it ends.
         */
        public static QuizzesHeartbeatResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesHeartbeatResponse().mergeFrom(input);
        }
    }

    /**
     * A question with two strings (fields 1 and 2), a repeated option list (field 3), a
     * right-answer id (field 4) and an int32 count (field 5).
     */
    public static final class QuizzesQuestion extends MessageNano {
        private static volatile QuizzesQuestion[] _emptyArray;

        /**
         * 问题id
         */
        public String id;

        /**
         * 问题描述
         */
        public String question;

        /**
         * 选项
         */
        public QuizzesQuestionOption[] option;

        /**
         * 正确选项
         */
        public String rightAnswerId;

        /**
         * 此时此刻的参与人数
         */
        public int playerCount;

        public static QuizzesQuestion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesQuestion[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesQuestion() {
            clear();
        }

        /**
         * option is reset to the shared empty array, not null, and the strings to "", so writeTo
         * never meets null.
         */
        public QuizzesQuestion clear() {
            id = "";
            question = "";
            option = QuizzesQuestionOption.emptyArray();
            rightAnswerId = "";
            playerCount = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // The string fields go out first, in field order, and each one only when non-empty.
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.question.equals("")) {
                output.writeString(2, this.question);
            }
            // Each non-null option becomes one field-3 record. Null slots are dropped, so the
            // decoded option list may be shorter.
            if (this.option != null && this.option.length > 0) {
                for (int i = 0; i < this.option.length; i++) {
                    QuizzesQuestionOption element = this.option[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // The right-answer id is written only when non-empty, so a message sent without it
            // leaves the field "" on the receiving side.
            if (!this.rightAnswerId.equals("")) {
                output.writeString(4, this.rightAnswerId);
            }
            if (this.playerCount != 0) {
                output.writeInt32(5, this.playerCount);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: id "1", question "Q?" and no options or count give (1 + 1 + 1) + (1 + 1 +
            // 2) = 7 bytes.
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        1, this.id);
            }
            if (!this.question.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        2, this.question);
            }
            if (this.option != null && this.option.length > 0) {
                for (int i = 0; i < this.option.length; i++) {
                    QuizzesQuestionOption element = this.option[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!this.rightAnswerId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.rightAnswerId);
            }
            if (this.playerCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.playerCount);
            }
            return size;
        }

        @Override
        public QuizzesQuestion mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until tag 0. Option records are appended to existing ones.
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
                    case 10: {
                        this.id = input.readString();
                        break;
                    }
                    case 18: {
                        this.question = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2. The run of consecutive option records is
                    // counted, including this one, and the input rewound to the first of them.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // A null option array is treated as empty, so the copy is skipped.
                        int i = this.option == null ? 0 : this.option.length;
                        QuizzesQuestionOption[] newArray = new QuizzesQuestionOption[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.option, 0, newArray, 0, i);
                        }
                        // Each option except the last is followed by a readTag that consumes the
                        // next tag-26 record. The final one, after the loop, leaves the following
                        // tag for the outer switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new QuizzesQuestionOption();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new QuizzesQuestionOption();
                        input.readMessage(newArray[i]);
                        this.option = newArray;
                        break;
                    }
                    // Tag 34 is field 4 with wire type 2.
                    case 34: {
                        this.rightAnswerId = input.readString();
                        break;
                    }
                    // Tag 40 is field 5, an int32 varint.
                    case 40: {
                        this.playerCount = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a fresh question containing only the options found in the bytes.
         */
        public static QuizzesQuestion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesQuestion(), data);
        }

        /**
         * Reads from the stream until tag 0.
         */
        public static QuizzesQuestion parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new QuizzesQuestion().mergeFrom(input);
        }
    }

    /**
     * One answer choice: id (field 1), description (field 2) and an int32 chooseCount (field 3).
     */
    public static final class QuizzesQuestionOption extends MessageNano {
        private static volatile QuizzesQuestionOption[] _emptyArray;
        public String id;
        public String description;
        public int chooseCount;

        public static QuizzesQuestionOption[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesQuestionOption[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesQuestionOption() {
            clear();
        }

        /**
         * Resets the strings to "" and the count to 0, all of which writeTo omits.
         */
        public QuizzesQuestionOption clear() {
            id = "";
            description = "";
            chooseCount = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Both strings must be non-null. Empty ones are not sent.
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.description.equals("")) {
                output.writeString(2, this.description);
            }
            if (this.chooseCount != 0) {
                output.writeInt32(3, this.chooseCount);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: id "A", description "yes" and chooseCount 0 give (1 + 1 + 1) + (1 + 1 + 3)
            // = 8 bytes.
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        1, this.id);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        2, this.description);
            }
            if (this.chooseCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        3, this.chooseCount);
            }
            return size;
        }

        @Override
        public QuizzesQuestionOption mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0. Unknown tags are skipped.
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
                    // Tags 10 and 18 are fields 1 and 2 with wire type 2. Tag 24 is field 3 as a
                    // varint.
                    case 10: {
                        this.id = input.readString();
                        break;
                    }
                    case 18: {
                        this.description = input.readString();
                        break;
                    }
                    case 24: {
                        this.chooseCount = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new option decoded from the bytes.
         */
        public static QuizzesQuestionOption parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesQuestionOption(), data);
        }

        /**
         * Reads from the supplied stream into a new option.
         */
        public static QuizzesQuestionOption parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesQuestionOption().mergeFrom(input);
        }
    }

    /**
     * Holds one quizzesId string as field 1, tag 10.
     */
    public static final class QuizzesHeartbeatRequest extends MessageNano {
        private static volatile QuizzesHeartbeatRequest[] _emptyArray;
        public String quizzesId;

        public static QuizzesHeartbeatRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesHeartbeatRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesHeartbeatRequest() {
            clear();
        }

        /**
         * Resets quizzesId to "", which makes the next serialization empty.
         */
        public QuizzesHeartbeatRequest clear() {
            quizzesId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // quizzesId must be non-null. An empty id produces no output.
            if (!this.quizzesId.equals("")) {
                output.writeString(1, this.quizzesId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts the tag, the length and the UTF-8 bytes, matching writeTo's check.
            int size = super.computeSerializedSize();
            if (!this.quizzesId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.quizzesId);
            }
            return size;
        }

        @Override
        public QuizzesHeartbeatRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until tag 0. Only tag 10 is recognised.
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
                    case 10: {
                        this.quizzesId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new request populated from the bytes.
         */
        public static QuizzesHeartbeatRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesHeartbeatRequest(), data);
        }

        /**
         * Reads from the stream until it ends.
         */
        public static QuizzesHeartbeatRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new QuizzesHeartbeatRequest().mergeFrom(input);
        }
    }

    /**
     * A repeated QuizzesComment list in field 1, tag 10. The field name commments is used exactly
     * as spelled.
     */
    public static final class QuizzesCommentGetResponse extends MessageNano {
        private static volatile QuizzesCommentGetResponse[] _emptyArray;
        public QuizzesComment[] commments;

        public static QuizzesCommentGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesCommentGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesCommentGetResponse() {
            clear();
        }

        /**
         * The list is reset to the shared empty array, so loops see length 0.
         */
        public QuizzesCommentGetResponse clear() {
            commments = QuizzesComment.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each non-null comment becomes one field-1 record. Null slots are skipped.
            if (this.commments != null && this.commments.length > 0) {
                for (int i = 0; i < this.commments.length; i++) {
                    QuizzesComment element = this.commments[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds computeMessageSize for every non-null comment, mirroring writeTo.
            int size = super.computeSerializedSize();
            if (this.commments != null && this.commments.length > 0) {
                for (int i = 0; i < this.commments.length; i++) {
                    QuizzesComment element = this.commments[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QuizzesCommentGetResponse mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0, appending each run of comment records.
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
                    // Tag 10 is field 1 with wire type 2. The helper counts the run of consecutive
                    // tag-10 records and rewinds the input to the first of them.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        // A null list is treated as empty, so nothing is copied.
                        int i = this.commments == null ? 0
                                : this.commments.length;
                        QuizzesComment[] newArray =
                                new QuizzesComment[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.commments, 0, newArray, 0, i);
                        }
                        // Example: 1 existing comment and a run of 2 give newArray length 3. Index
                        // 1 is read in the loop and then the next tag is consumed, and index 2 is
                        // read after the loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new QuizzesComment();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new QuizzesComment();
                        input.readMessage(newArray[i]);
                        this.commments = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new response holding only the decoded comments.
         */
        public static QuizzesCommentGetResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesCommentGetResponse(), data);
        }

        /**
         * Reads from the stream until tag 0.
         */
        public static QuizzesCommentGetResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesCommentGetResponse().mergeFrom(input);
        }
    }

    /**
     * A sender string in field 2 and a comment string in field 3. Field 1 is unused, so the tags
     * are 18 and 26.
     */
    public static final class QuizzesComment extends MessageNano {
        private static volatile QuizzesComment[] _emptyArray;
        public String sender;
        public String comment;

        public static QuizzesComment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesComment[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesComment() {
            clear();
        }

        /**
         * Resets both strings to "".
         */
        public QuizzesComment clear() {
            sender = "";
            comment = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Both strings must be non-null. Empty ones are omitted.
            if (!this.sender.equals("")) {
                output.writeString(2, this.sender);
            }
            if (!this.comment.equals("")) {
                output.writeString(3, this.comment);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: sender "ab" and comment "hi" give (1 + 1 + 2) + (1 + 1 + 2) = 8 bytes.
            int size = super.computeSerializedSize();
            if (!this.sender.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        2, this.sender);
            }
            if (!this.comment.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        3, this.comment);
            }
            return size;
        }

        @Override
        public QuizzesComment mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0. A field-1 record would be skipped as unknown.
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
                    // Tag 18 is field 2 with wire type 2.
                    case 18: {
                        this.sender = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2.
                    case 26: {
                        this.comment = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new comment from the bytes.
         */
        public static QuizzesComment parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesComment(), data);
        }

        /**
         * Reads from the stream into a new comment.
         */
        public static QuizzesComment parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesComment().mergeFrom(input);
        }
    }

    /**
     * Sends quizzesId as field 2, tag 18, where the other id-only requests use field 1. Bytes from
     * QuizzesHeartbeatRequest would therefore leave quizzesId empty here, because their tag 10 is
     * skipped as unknown.
     */
    public static final class QuizzesCommentGetRequest extends MessageNano {
        private static volatile QuizzesCommentGetRequest[] _emptyArray;
        public String quizzesId;

        public static QuizzesCommentGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesCommentGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesCommentGetRequest() {
            clear();
        }

        /**
         * Resets quizzesId to "", so the next write is empty.
         */
        public QuizzesCommentGetRequest clear() {
            quizzesId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // quizzesId is written under field number 2 when non-empty.
            if (!this.quizzesId.equals("")) {
                output.writeString(2, this.quizzesId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts the tag, the length and the UTF-8 bytes for field 2. The tag still fits in
            // one byte.
            int size = super.computeSerializedSize();
            if (!this.quizzesId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        2, this.quizzesId);
            }
            return size;
        }

        @Override
        public QuizzesCommentGetRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0. Any tag other than 18 is skipped.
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
                    // Tag 18 is field 2 with wire type 2.
                    case 18: {
                        this.quizzesId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new request decoded from the bytes.
         */
        public static QuizzesCommentGetRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesCommentGetRequest(), data);
        }

        /**
         * Reads from the stream until it ends.
         */
        public static QuizzesCommentGetRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesCommentGetRequest().mergeFrom(input);
        }
    }

    /**
     * Declares no fields and no writeTo override, so only the inherited MessageNano serialization
     * applies.
     */
    public static final class QuizzesCommentResponse extends MessageNano {
        private static volatile QuizzesCommentResponse[] _emptyArray;

        public static QuizzesCommentResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesCommentResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesCommentResponse() {
            clear();
        }

        /**
         * Only the cached size needs to be invalidated.
         */
        public QuizzesCommentResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public QuizzesCommentResponse mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Skips every field until end of input or an end-group tag.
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
                }
            }
        }

        /**
         * Always yields an empty instance. The input bytes are consumed as unknown fields.
         */
        public static QuizzesCommentResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesCommentResponse(), data);
        }

        /**
         * Reads and discards the stream's fields.
         */
        public static QuizzesCommentResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesCommentResponse().mergeFrom(input);
        }
    }

    /**
     * Three strings: comment (field 1), quizzesId (field 2) and name (field 3). Each one is
     * omitted when empty.
     */
    public static final class QuizzesCommentRequest extends MessageNano {
        private static volatile QuizzesCommentRequest[] _emptyArray;
        public String comment;
        public String quizzesId;
        public String name;

        public static QuizzesCommentRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesCommentRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesCommentRequest() {
            clear();
        }

        /**
         * All three strings return to "", the value writeTo leaves out.
         */
        public QuizzesCommentRequest clear() {
            comment = "";
            quizzesId = "";
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written in field order. Each string must be non-null when writeTo runs.
            if (!this.comment.equals("")) {
                output.writeString(1, this.comment);
            }
            if (!this.quizzesId.equals("")) {
                output.writeString(2, this.quizzesId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: comment "ok", quizzesId "9" and name "" give (1 + 1 + 2) + (1 + 1 + 1) = 7
            // bytes. The empty name adds nothing.
            int size = super.computeSerializedSize();
            if (!this.comment.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        1, this.comment);
            }
            if (!this.quizzesId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        2, this.quizzesId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        3, this.name);
            }
            return size;
        }

        @Override
        public QuizzesCommentRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0, assigning whichever known strings arrive.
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
                    // Tag 10 is field 1, tag 18 is field 2 and tag 26 is field 3, all with wire
                    // type 2.
                    case 10: {
                        this.comment = input.readString();
                        break;
                    }
                    case 18: {
                        this.quizzesId = input.readString();
                        break;
                    }
                    case 26: {
                        this.name = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new request from the bytes.
         */
        public static QuizzesCommentRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesCommentRequest(), data);
        }

        /**
         * Reads from the stream into a new request.
         */
        public static QuizzesCommentRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesCommentRequest().mergeFrom(input);
        }
    }

    /**
     * A repeated QuizzesItem list (field 1) followed by seven scalar and string fields numbered 2
     * to 8.
     */
    public static final class QuizzesMenuResponse extends MessageNano {
        private static volatile QuizzesMenuResponse[] _emptyArray;
        public QuizzesItem[] quizzes;
        public long serverTimeNow;
        public int extraLife;
        public String webCastRoomUrl;   // web房间地址
        public String comingSoonQuizzesId;
        public String inviteCode;   // 邀请码
        public long showWebCastTime;
        public boolean canInputInviteCode;  // 能否输入邀请码

        public static QuizzesMenuResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesMenuResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesMenuResponse() {
            clear();
        }

        /**
         * quizzes becomes the shared empty array and the strings become "", so writeTo never
         * dereferences null after clear().
         */
        public QuizzesMenuResponse clear() {
            quizzes = QuizzesItem.emptyArray();
            serverTimeNow = 0L;
            extraLife = 0;
            webCastRoomUrl = "";
            comingSoonQuizzesId = "";
            inviteCode = "";
            showWebCastTime = 0L;
            canInputInviteCode = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each non-null item is one field-1 record. Null entries are dropped from the output.
            if (this.quizzes != null && this.quizzes.length > 0) {
                for (int i = 0; i < this.quizzes.length; i++) {
                    QuizzesItem element = this.quizzes[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Two int64 fields, 2 and 7, use varints and are skipped at 0L.
            if (this.serverTimeNow != 0L) {
                output.writeInt64(2, this.serverTimeNow);
            }
            if (this.extraLife != 0) {
                output.writeInt32(3, this.extraLife);
            }
            // The three string fields (4, 5 and 6) are each sent only when non-empty and must be
            // non-null.
            if (!this.webCastRoomUrl.equals("")) {
                output.writeString(4, this.webCastRoomUrl);
            }
            if (!this.comingSoonQuizzesId.equals("")) {
                output.writeString(5, this.comingSoonQuizzesId);
            }
            if (!this.inviteCode.equals("")) {
                output.writeString(6, this.inviteCode);
            }
            if (this.showWebCastTime != 0L) {
                output.writeInt64(7, this.showWebCastTime);
            }
            // canInputInviteCode is sent only when true, costing 2 bytes.
            if (this.canInputInviteCode) {
                output.writeBool(8, this.canInputInviteCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: one item of 5 bytes contributes 1 + 1 + 5 = 7, and extraLife 1 adds 2, for
            // 9 bytes in total.
            int size = super.computeSerializedSize();
            if (this.quizzes != null && this.quizzes.length > 0) {
                for (int i = 0; i < this.quizzes.length; i++) {
                    QuizzesItem element = this.quizzes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (this.serverTimeNow != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        2, this.serverTimeNow);
            }
            if (this.extraLife != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        3, this.extraLife);
            }
            if (!this.webCastRoomUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        4, this.webCastRoomUrl);
            }
            if (!this.comingSoonQuizzesId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        5, this.comingSoonQuizzesId);
            }
            if (!this.inviteCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        6, this.inviteCode);
            }
            if (this.showWebCastTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        7, this.showWebCastTime);
            }
            if (this.canInputInviteCode) {
                size += CodedOutputByteBufferNano.computeBoolSize(
                        8, this.canInputInviteCode);
            }
            return size;
        }

        @Override
        public QuizzesMenuResponse mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0. Item runs are appended, while scalars take the last value seen.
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
                    // Tag 10 is field 1 with wire type 2. The run of consecutive tag-10 records is
                    // counted, including this one, and the input is rewound to the first.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        // A null list counts as zero existing items.
                        int i = this.quizzes == null ? 0 : this.quizzes.length;
                        QuizzesItem[] newArray = new QuizzesItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.quizzes, 0, newArray, 0, i);
                        }
                        // Every item but the last is followed by a readTag that consumes the next
                        // tag-10 record. The last item leaves the following tag for the outer
                        // switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new QuizzesItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new QuizzesItem();
                        input.readMessage(newArray[i]);
                        this.quizzes = newArray;
                        break;
                    }
                    // Tag 16 is field 2 and tag 24 is field 3, both varints.
                    case 16: {
                        this.serverTimeNow = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.extraLife = input.readInt32();
                        break;
                    }
                    // Tags 34, 42 and 50 are string fields 4, 5 and 6 with wire type 2.
                    case 34: {
                        this.webCastRoomUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.comingSoonQuizzesId = input.readString();
                        break;
                    }
                    case 50: {
                        this.inviteCode = input.readString();
                        break;
                    }
                    // Tag 56 is field 7, an int64 varint.
                    case 56: {
                        this.showWebCastTime = input.readInt64();
                        break;
                    }
                    // Tag 64 is field 8. Any nonzero varint means true.
                    case 64: {
                        this.canInputInviteCode = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new response holding only the decoded items.
         */
        public static QuizzesMenuResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesMenuResponse(), data);
        }

        /**
         * Reads from the stream until it ends.
         */
        public static QuizzesMenuResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesMenuResponse().mergeFrom(input);
        }
    }

    /**
     * One menu entry: an int64 bonus (field 1), an int64 startTime (field 2) and a quizzesId
     * string (field 3).
     */
    public static final class QuizzesItem extends MessageNano {
        private static volatile QuizzesItem[] _emptyArray;
        public long bonus;
        public long startTime;
        public String quizzesId;

        public static QuizzesItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesItem() {
            clear();
        }

        /**
         * Resets the numbers to 0L and the id to "", which writeTo all omit.
         */
        public QuizzesItem clear() {
            bonus = 0L;
            startTime = 0L;
            quizzesId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Both int64 values are varints, skipped at 0L. A negative value costs ten bytes.
            if (this.bonus != 0L) {
                output.writeInt64(1, this.bonus);
            }
            if (this.startTime != 0L) {
                output.writeInt64(2, this.startTime);
            }
            if (!this.quizzesId.equals("")) {
                output.writeString(3, this.quizzesId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: bonus 100, startTime 0 and quizzesId "x" give (1 + 1) + (1 + 1 + 1) = 5
            // bytes.
            int size = super.computeSerializedSize();
            if (this.bonus != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        1, this.bonus);
            }
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(
                        2, this.startTime);
            }
            if (!this.quizzesId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        3, this.quizzesId);
            }
            return size;
        }

        @Override
        public QuizzesItem mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0. Unknown tags are skipped.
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
                    // Tags 8 and 16 are fields 1 and 2 as varints. Tag 26 is field 3 with wire
                    // type 2.
                    case 8: {
                        this.bonus = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.quizzesId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns a new item decoded from the bytes.
         */
        public static QuizzesItem parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesItem(), data);
        }

        /**
         * Reads from the stream into a new item.
         */
        public static QuizzesItem parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesItem().mergeFrom(input);
        }
    }

    /**
     * Declares no fields and relies on the inherited MessageNano serialization, so a request
     * always has the same empty content.
     */
    public static final class QuizzesMenuRequest extends MessageNano {
        private static volatile QuizzesMenuRequest[] _emptyArray;

        public static QuizzesMenuRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuizzesMenuRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuizzesMenuRequest() {
            clear();
        }

        /**
         * Only the cached size is reset, as there are no fields.
         */
        public QuizzesMenuRequest clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public QuizzesMenuRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Skips every tag until the input ends or an end-group tag appears.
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
                }
            }
        }

        /**
         * Always returns an empty instance. Any bytes are consumed as unknown fields.
         */
        public static QuizzesMenuRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuizzesMenuRequest(), data);
        }

        /**
         * Reads and discards fields from the stream until tag 0.
         */
        public static QuizzesMenuRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new QuizzesMenuRequest().mergeFrom(input);
        }
    }
}
