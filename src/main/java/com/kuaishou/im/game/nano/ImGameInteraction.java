/*
 * Encodes and decodes the protocol buffer messages for in-chat game interactions, using the nano
 * runtime's coded byte buffers. Each nested class keeps its wire fields as public mutable members.
 * clear() restores the defaults that stand for "absent", and computeSerializedSize and writeTo
 * emit only the fields that differ from those defaults. mergeFrom reads tags in a loop until end
 * of input and lays the values over whatever the object already holds; the static parseFrom
 * methods run it on a fresh instance. Users come from ImBasic.User and medal messages nest
 * UserMedal, so decoding recurses into those types through readMessage.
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
 * Holds the interaction-kind constants next to the message classes. Interface fields are
 * implicitly public, static and final, so these are compile-time constants that get inlined into
 * callers, and changing a value means recompiling those callers.
 */
public interface ImGameInteraction {

    /**
     * 0 无意义
     */
    public static final int INTERACTION_INVALID = 0;

    /**
     * 1 游戏交互
     */
    public static final int INTERACTION_PLAY_GAME = 1;

    /**
     * 2 消息交互
     */
    public static final int INTERACTION_SEND_MESSAGE = 2;

    /**
     * Message with an optional sender User on field 1 and an int musicType on field 2. When a
     * field is absent from the input, it reads back as null or 0.
     */
    public static final class PlayMusicNotePush extends
            MessageNano {
        /**
         * Zero-length array shared by every caller of emptyArray(). It is volatile so the lazily
         * created instance is visible to other threads without each read taking the lock.
         */
        private static volatile ImGameInteraction.PlayMusicNotePush[] _emptyArray;

        /**
         * Double-checked creation. The outer null test skips the lock once the array exists, and
         * the inner test stops two threads that both saw null from each making one. A zero-length
         * array has no slots to change, so one instance can be handed to everyone.
         */
        public static ImGameInteraction.PlayMusicNotePush[] emptyArray() {
            if (_emptyArray
                    == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray
                            == null) {
                        _emptyArray
                                = new ImGameInteraction.PlayMusicNotePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, length-delimited. Null means not sent, and writeTo then leaves it out entirely.
         */
        public ImBasic.User
                from;
        /**
         * Field 2 as a varint. 0 is the default and is never written, so a receiver cannot tell an
         * explicit 0 from a missing value.
         */
        public int musicType;

        /**
         * Calls clear() so a new instance starts in the same state that parsing an empty buffer
         * produces.
         */
        public PlayMusicNotePush() {
            clear();
        }

        /**
         * Resets every field to its wire default and returns this for chaining. Call it before
         * reusing an instance for a new parse, because mergeFrom overlays values rather than
         * replacing the object's state.
         */
        public ImGameInteraction.PlayMusicNotePush clear() {
            from = null;
            musicType = 0;
            // -1 marks the size as not computed, so getCachedSize in the base class recomputes it
            // rather than reusing a size taken from the old field values.
            cachedSize
                    = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order. Its skip conditions must stay identical
         * to computeSerializedSize. When this object is nested, writeMessage takes the length
         * prefix from its cached size, so any mismatch corrupts the stream.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // writeMessage emits tag 10, then the varint byte length of from, then from's own
            // bytes.
            if (from
                    != null) {
                output.writeMessage(
                        1, from);
            }
            // Only 0 is skipped. A negative musicType is still written, as a ten-byte
            // sign-extended varint.
            if (musicType
                    != 0) {
                output.writeInt32(2, musicType);
            }
            super.writeTo(output);
        }

        /**
         * The total must equal the bytes writeTo emits. Example: with from absent and musicType =
         * 5, the size is 1 tag byte + 1 value byte = 2. With musicType = -1 it is 1 + 10 = 11.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (from
                    != null) {
                size
                        += CodedOutputByteBufferNano
                        .computeMessageSize(
                                1, from);
            }
            if (musicType
                    != 0) {
                size
                        += CodedOutputByteBufferNano
                        .computeInt32Size(2, musicType);
            }
            return size;
        }

        /**
         * Loops until readTag returns 0 at the end of input. Fields keep their current values
         * unless the stream carries them again, so this merges rather than resets.
         */
        @Override
        public ImGameInteraction.PlayMusicNotePush mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // A tag is the field number shifted left three bits plus the wire type. Here 10 is
                // field 1 length-delimited, and 16 is field 2 varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // If from already exists, the nested bytes are merged into it. A second
                    // field-1 record therefore updates the same User instead of replacing it.
                    case 10: {
                        if (from == null) {
                            from = new ImBasic.User();
                        }
                        input.readMessage(from);
                        break;
                    }
                    // If field 2 occurs more than once, the last value read wins.
                    case 16: {
                        musicType = input.readInt32();
                        break;
                    }
                    // Unrecognised tags are skipped and their data is dropped, so those fields do
                    // not reappear when this object is written again. parseUnknownField returns
                    // false on an end-group tag, and that ends this message.
                    default: {
                        // Returning here leaves the reader positioned just after that tag, so the
                        // enclosing parser can handle it.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the array and checks that the final tag read was 0.
         * Truncated data or a stray end-group tag raises InvalidProtocolBufferNanoException.
         */
        public static ImGameInteraction.PlayMusicNotePush parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ImGameInteraction.PlayMusicNotePush(), data);
        }

        /**
         * Reads until the input ends or an end-group tag appears. It does not make the final-tag
         * check that the byte-array overload makes.
         */
        public static ImGameInteraction.PlayMusicNotePush parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameInteraction.PlayMusicNotePush().mergeFrom(input);
        }
    }

    /**
     * 发起弹奏
     */
    public static final class PlayMusicNoteRequest extends
            MessageNano {
        /**
         * Lazily created shared zero-length array, built under InternalNano.LAZY_INIT_LOCK in the
         * same way as PlayMusicNotePush's.
         */
        private static volatile ImGameInteraction.PlayMusicNoteRequest[] _emptyArray;

        public static ImGameInteraction.PlayMusicNoteRequest[] emptyArray() {
            if (_emptyArray
                    == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray
                            == null) {
                        _emptyArray
                                = new ImGameInteraction.PlayMusicNoteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 弹琴对象
        public ImBasic.User
                target;
        /**
         * Field 2 varint, with the same wire layout as PlayMusicNotePush.musicType. 0 is never
         * written.
         */
        public int musicType;

        public PlayMusicNoteRequest() {
            clear();
        }

        /**
         * Sets target to null and musicType to 0 and invalidates the cached size, matching what an
         * empty input decodes to.
         */
        public ImGameInteraction.PlayMusicNoteRequest clear() {
            target = null;
            musicType = 0;
            cachedSize
                    = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A null target is left off the wire entirely, so the receiver sees no target at all
            // rather than an empty User.
            if (target
                    != null) {
                output.writeMessage(
                        1, target);
            }
            if (musicType
                    != 0) {
                output.writeInt32(2, musicType);
            }
            super.writeTo(output);
        }

        /**
         * Example: a target that encodes to 8 bytes, with musicType 0, gives 1 tag byte + 1 length
         * byte + 8 = 10.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (target
                    != null) {
                size
                        += CodedOutputByteBufferNano
                        .computeMessageSize(
                                1, target);
            }
            if (musicType
                    != 0) {
                size
                        += CodedOutputByteBufferNano
                        .computeInt32Size(2, musicType);
            }
            return size;
        }

        /**
         * Uses the same tag layout as PlayMusicNotePush: 10 for target and 16 for musicType.
         * Unknown tags are skipped.
         */
        @Override
        public ImGameInteraction.PlayMusicNoteRequest mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reuses an existing target and merges the new bytes into it, so fields
                        // already set on that User survive unless the input overrides them.
                        if (target == null) {
                            target = new ImBasic.User();
                        }
                        input.readMessage(target);
                        break;
                    }
                    case 16: {
                        musicType = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
         */
        public static ImGameInteraction.PlayMusicNoteRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ImGameInteraction.PlayMusicNoteRequest(), data);
        }

        /**
         * Parses into a fresh instance, so no earlier state is merged in.
         */
        public static ImGameInteraction.PlayMusicNoteRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameInteraction.PlayMusicNoteRequest().mergeFrom(input);
        }
    }

    /**
     * 弹奏返回
     */
    public static final class PlayMusicNoteResponse extends
            MessageNano {
        /**
         * Lazily created shared zero-length array for this message type.
         */
        private static volatile ImGameInteraction.PlayMusicNoteResponse[] _emptyArray;

        public static ImGameInteraction.PlayMusicNoteResponse[] emptyArray() {
            if (_emptyArray
                    == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray
                            == null) {
                        _emptyArray
                                = new ImGameInteraction.PlayMusicNoteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear() so the cached size starts out marked as not computed.
         */
        public PlayMusicNoteResponse() {
            clear();
        }

        /**
         * There are no fields, so clearing only invalidates the cached size.
         */
        public ImGameInteraction.PlayMusicNoteResponse clear() {
            cachedSize
                    = -1;
            return this;
        }

        /**
         * Every tag other than 0 goes to parseUnknownField, so any content is read and thrown
         * away. The object holds nothing, whatever the input.
         */
        @Override
        public ImGameInteraction.PlayMusicNoteResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Stops on an end-group tag, and otherwise keeps skipping until the input
                    // ends.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Any well-formed input, including an empty array, yields an empty instance.
         */
        public static ImGameInteraction.PlayMusicNoteResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ImGameInteraction.PlayMusicNoteResponse(), data);
        }

        /**
         * Consumes the input's fields without keeping any of them.
         */
        public static ImGameInteraction.PlayMusicNoteResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameInteraction.PlayMusicNoteResponse().mergeFrom(input);
        }
    }

    /**
     * Carries two optional users on fields 1 and 2 (length-delimited) and two ints on fields 3 and
     * 4 (varints). Any subset of these may be absent on the wire.
     */
    public static final class UpdateAffinityRequest extends
            MessageNano {
        /**
         * Lazily created shared zero-length array, as in the other messages.
         */
        private static volatile ImGameInteraction.UpdateAffinityRequest[] _emptyArray;

        public static ImGameInteraction.UpdateAffinityRequest[] emptyArray() {
            if (_emptyArray
                    == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray
                            == null) {
                        _emptyArray
                                = new ImGameInteraction.UpdateAffinityRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1. Null leaves it off the wire.
         */
        public ImBasic.User
                from;
        /**
         * Field 2, read under tag 18 (2 << 3 | 2).
         */
        public ImBasic.User
                to;
        /**
         * Field 3, a varint. A value of 0 is not written.
         */
        public int type;
        /**
         * Field 4, a varint. Negative values take ten bytes on the wire.
         */
        public int count;

        public UpdateAffinityRequest() {
            clear();
        }

        /**
         * Resets all four fields to their absent defaults and invalidates the cached size.
         */
        public ImGameInteraction.UpdateAffinityRequest clear() {
            from = null;
            to = null;
            type = 0;
            count = 0;
            cachedSize
                    = -1;
            return this;
        }

        /**
         * Writes fields 1 to 4 in order, leaving out each one that is null or 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (from
                    != null) {
                output.writeMessage(
                        1, from);
            }
            if (to
                    != null) {
                output.writeMessage(
                        2, to);
            }
            if (type
                    != 0) {
                output.writeInt32(3, type);
            }
            if (count
                    != 0) {
                output.writeInt32(4, count);
            }
            super.writeTo(output);
        }

        /**
         * Example: with from and to absent, type = 1 and count = 300, the size is (1 + 1) + (1 +
         * 2) = 5, because 300 needs two varint bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (from
                    != null) {
                size
                        += CodedOutputByteBufferNano
                        .computeMessageSize(
                                1, from);
            }
            if (to
                    != null) {
                size
                        += CodedOutputByteBufferNano
                        .computeMessageSize(
                                2, to);
            }
            if (type
                    != 0) {
                size
                        += CodedOutputByteBufferNano
                        .computeInt32Size(3, type);
            }
            if (count
                    != 0) {
                size
                        += CodedOutputByteBufferNano
                        .computeInt32Size(4, count);
            }
            return size;
        }

        /**
         * Tags 10 and 18 are the length-delimited users. Tags 24 and 32 are the varints for fields
         * 3 and 4.
         */
        @Override
        public ImGameInteraction.UpdateAffinityRequest mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (from == null) {
                            from = new ImBasic.User();
                        }
                        input.readMessage(from);
                        break;
                    }
                    // Merges into an existing to User rather than replacing it.
                    case 18: {
                        if (to == null) {
                            to = new ImBasic.User();
                        }
                        input.readMessage(to);
                        break;
                    }
                    case 24: {
                        type = input.readInt32();
                        break;
                    }
                    case 32: {
                        count = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static ImGameInteraction.UpdateAffinityRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ImGameInteraction.UpdateAffinityRequest(), data);
        }

        public static ImGameInteraction.UpdateAffinityRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameInteraction.UpdateAffinityRequest().mergeFrom(input);
        }
    }

    /**
     * 用户的亲密度信息
     */
    public static final class UserAffinityInfo extends
            MessageNano {
        /**
         * Lazily created shared zero-length array for UserAffinityInfo.
         */
        private static volatile ImGameInteraction.UserAffinityInfo[] _emptyArray;

        public static ImGameInteraction.UserAffinityInfo[] emptyArray() {
            if (_emptyArray
                    == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray
                            == null) {
                        _emptyArray
                                = new ImGameInteraction.UserAffinityInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 当前的亲密度
        public float currentScore;
        // 当前的亲密度阶段
        public int currentStage;
        // 自己发出的消息累计
        public float accumulateMessageScoreUser;
        // 对方发出累计
        public float accumulateMessageScorePeer;
        // 最近一次互动时间
        public int recentUpdateAt;
        // 亲密度的版本
        public int version;

        public UserAffinityInfo() {
            clear();
        }

        /**
         * The floats reset to 0F and the ints to 0. These are exactly the values writeTo leaves
         * out.
         */
        public ImGameInteraction.UserAffinityInfo clear() {
            currentScore = 0F;
            currentStage = 0;
            accumulateMessageScoreUser = 0F;
            accumulateMessageScorePeer = 0F;
            recentUpdateAt = 0;
            version = 0;
            cachedSize
                    = -1;
            return this;
        }

        /**
         * The floats go out as fixed four-byte values and the ints as varints, all in field-number
         * order 1 to 6.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Compares raw bits instead of using !=. -0.0F equals 0F numerically but has different
            // bits, so it is still written and keeps its sign after a round trip.
            if (Float
                    .floatToIntBits(currentScore)
                    != Float.floatToIntBits(0F)) {
                output.writeFloat(1, currentScore);
            }
            if (currentStage
                    != 0) {
                output.writeInt32(2, currentStage);
            }
            if (Float
                    .floatToIntBits(accumulateMessageScoreUser)
                    != Float.floatToIntBits(0F)) {
                output.writeFloat(3, accumulateMessageScoreUser);
            }
            if (Float
                    .floatToIntBits(accumulateMessageScorePeer)
                    != Float.floatToIntBits(0F)) {
                output.writeFloat(4, accumulateMessageScorePeer);
            }
            if (recentUpdateAt
                    != 0) {
                output.writeInt32(5, recentUpdateAt);
            }
            if (version
                    != 0) {
                output.writeInt32(6, version);
            }
            super.writeTo(output);
        }

        /**
         * Each present float costs 5 bytes: 1 tag byte + 4 fixed bytes. Example: currentScore =
         * 1.5F and currentStage = 3, with everything else at default, gives 5 + 2 = 7.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same bit test as writeTo, so for -0.0F the size and the written bytes
            // agree.
            if (Float
                    .floatToIntBits(currentScore)
                    != Float.floatToIntBits(0F)) {
                size
                        += CodedOutputByteBufferNano
                        .computeFloatSize(1, currentScore);
            }
            if (currentStage
                    != 0) {
                size
                        += CodedOutputByteBufferNano
                        .computeInt32Size(2, currentStage);
            }
            if (Float
                    .floatToIntBits(accumulateMessageScoreUser)
                    != Float.floatToIntBits(0F)) {
                size
                        += CodedOutputByteBufferNano
                        .computeFloatSize(3, accumulateMessageScoreUser);
            }
            if (Float
                    .floatToIntBits(accumulateMessageScorePeer)
                    != Float.floatToIntBits(0F)) {
                size
                        += CodedOutputByteBufferNano
                        .computeFloatSize(4, accumulateMessageScorePeer);
            }
            if (recentUpdateAt
                    != 0) {
                size
                        += CodedOutputByteBufferNano
                        .computeInt32Size(5, recentUpdateAt);
            }
            if (version
                    != 0) {
                size
                        += CodedOutputByteBufferNano
                        .computeInt32Size(6, version);
            }
            return size;
        }

        /**
         * Tags 13, 29 and 37 are fields 1, 3 and 4 with wire type 5 (fixed32): 1*8+5, 3*8+5 and
         * 4*8+5. Tags 16, 40 and 48 are the varint fields 2, 5 and 6.
         */
        @Override
        public ImGameInteraction.UserAffinityInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // readFloat consumes exactly four bytes in little-endian order.
                    case 13: {
                        currentScore = input.readFloat();
                        break;
                    }
                    case 16: {
                        currentStage = input.readInt32();
                        break;
                    }
                    case 29: {
                        accumulateMessageScoreUser = input.readFloat();
                        break;
                    }
                    case 37: {
                        accumulateMessageScorePeer = input.readFloat();
                        break;
                    }
                    // readInt32 keeps only the low 32 bits of the varint, so a larger value sent
                    // on field 5 is truncated.
                    case 40: {
                        recentUpdateAt = input.readInt32();
                        break;
                    }
                    case 48: {
                        version = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Fields missing from data stay at the defaults set by clear.
         */
        public static ImGameInteraction.UserAffinityInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ImGameInteraction.UserAffinityInfo(), data);
        }

        public static ImGameInteraction.UserAffinityInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameInteraction.UserAffinityInfo().mergeFrom(input);
        }
    }

    /**
     * 用户勋章信息
     */
    public static final class UserMedal extends
            MessageNano {
        /**
         * Lazily created shared zero-length array. UserMedalListResponse.clear uses it as its
         * default.
         */
        private static volatile ImGameInteraction.UserMedal[] _emptyArray;

        public static ImGameInteraction.UserMedal[] emptyArray() {
            if (_emptyArray
                    == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray
                            == null) {
                        _emptyArray
                                = new ImGameInteraction.UserMedal[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 用户
        public ImBasic.User
                user;
        // 完成进度
        public int completeRatio;
        // 下一个等级
        public int nextLevel;

        /**
         * Runs clear() so user starts as null and both ints start at 0.
         */
        public UserMedal() {
            clear();
        }

        public ImGameInteraction.UserMedal clear() {
            user = null;
            completeRatio = 0;
            nextLevel = 0;
            cachedSize
                    = -1;
            return this;
        }

        /**
         * Writes user on field 1, completeRatio on field 2 and nextLevel on field 3. Any int equal
         * to 0 is omitted.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (user
                    != null) {
                output.writeMessage(
                        1, user);
            }
            if (completeRatio
                    != 0) {
                output.writeInt32(2, completeRatio);
            }
            if (nextLevel
                    != 0) {
                output.writeInt32(3, nextLevel);
            }
            super.writeTo(output);
        }

        /**
         * Example: with user absent, completeRatio = 50 and nextLevel = 2, the size is (1 + 1) +
         * (1 + 1) = 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user
                    != null) {
                size
                        += CodedOutputByteBufferNano
                        .computeMessageSize(
                                1, user);
            }
            if (completeRatio
                    != 0) {
                size
                        += CodedOutputByteBufferNano
                        .computeInt32Size(2, completeRatio);
            }
            if (nextLevel
                    != 0) {
                size
                        += CodedOutputByteBufferNano
                        .computeInt32Size(3, nextLevel);
            }
            return size;
        }

        /**
         * Tags are 10 for user, 16 for completeRatio and 24 for nextLevel. Other tags are skipped.
         */
        @Override
        public ImGameInteraction.UserMedal mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Merges into an existing user, so repeated field-1 records combine into one
                    // User.
                    case 10: {
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    case 16: {
                        completeRatio = input.readInt32();
                        break;
                    }
                    case 24: {
                        nextLevel = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static ImGameInteraction.UserMedal parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ImGameInteraction.UserMedal(), data);
        }

        public static ImGameInteraction.UserMedal parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameInteraction.UserMedal().mergeFrom(input);
        }
    }

    /**
     * 拉取某些用户的勋章
     */
    public static final class UserMedalListRequest extends
            MessageNano {
        /**
         * Lazily created shared zero-length array for this request type.
         */
        private static volatile ImGameInteraction.UserMedalListRequest[] _emptyArray;

        public static ImGameInteraction.UserMedalListRequest[] emptyArray() {
            if (_emptyArray
                    == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray
                            == null) {
                        _emptyArray
                                = new ImGameInteraction.UserMedalListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 用户列表
        public ImBasic.User[]
                users;

        public UserMedalListRequest() {
            clear();
        }

        /**
         * Defaults to the shared empty array rather than null, so users.length can be read
         * straight after clear. The write and size loops still test for null in case a caller
         * assigns it.
         */
        public ImGameInteraction.UserMedalListRequest clear() {
            users = ImBasic.User
                    .emptyArray();
            cachedSize
                    = -1;
            return this;
        }

        /**
         * Each non-null element becomes its own field-1 record, and null slots are skipped.
         * Example: {a, null, b} writes two records and parses back as {a, b}.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (users
                    != null
                    && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    ImBasic.User element
                            = users[i];
                    // Skipping null here and in computeSerializedSize keeps the two totals equal.
                    if (element
                            != null) {
                        output.writeMessage(
                                1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Must skip the same null slots as writeTo, or the computed size will not match the
         * written bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (users
                    != null
                    && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    ImBasic.User element
                            = users[i];
                    if (element
                            != null) {
                        size
                                += CodedOutputByteBufferNano
                                .computeMessageSize(
                                        1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Repeated users are appended, not replaced, so parsing into an instance that already has
         * users extends its list.
         */
        @Override
        public ImGameInteraction.UserMedalListRequest mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts this record plus any immediately following records with tag 10,
                        // then returns the reader to where it was. This lets the array be sized
                        // once for each run of adjacent records.
                        int arrayLength
                                = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starts at the current length, so decoded users go after the ones already
                        // held. Records split across non-adjacent runs still end up in one array.
                        int i = users == null ? 0 : users.length;
                        ImBasic.User[] newArray
                                = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(users, 0, newArray, 0, i);
                        }
                        // Stops one short of the end, because after every element except the last
                        // it must consume the next tag 10. The tag after the last element is left
                        // for the outer readTag.
                        for (; i < newArray.length - 1;
                             i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            // Discards the tag, which the count above already showed to be 10.
                            input.readTag();
                        }
                        // Example: users already holds 2 and 3 adjacent tag-10 records follow.
                        // arrayLength is 3 and newArray has length 5; slots 0 and 1 are copied,
                        // the loop fills 2 and 3 while consuming two tags, and this line fills 4.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        // Assigned only after every read has succeeded, so if readMessage throws,
                        // users still holds the old array.
                        users = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static ImGameInteraction.UserMedalListRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ImGameInteraction.UserMedalListRequest(), data);
        }

        public static ImGameInteraction.UserMedalListRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameInteraction.UserMedalListRequest().mergeFrom(input);
        }
    }

    /**
     * List of UserMedal entries on field 1, decoded with the same run-counting append as
     * UserMedalListRequest.users.
     */
    public static final class UserMedalListResponse extends
            MessageNano {
        /**
         * Lazily created shared zero-length array for this response type.
         */
        private static volatile ImGameInteraction.UserMedalListResponse[] _emptyArray;

        public static ImGameInteraction.UserMedalListResponse[] emptyArray() {
            if (_emptyArray
                    == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray
                            == null) {
                        _emptyArray
                                = new ImGameInteraction.UserMedalListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Not null after clear. Null slots a caller places here are skipped when writing.
         */
        public ImGameInteraction.UserMedal[]
                medals;

        public UserMedalListResponse() {
            clear();
        }

        /**
         * Uses UserMedal's shared empty array as the default, so a fresh response reports zero
         * medals instead of null.
         */
        public ImGameInteraction.UserMedalListResponse clear() {
            medals = ImGameInteraction.UserMedal
                    .emptyArray();
            cachedSize
                    = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null medal becomes one field-1 record, written in array order.
            if (medals
                    != null
                    && medals.length > 0) {
                for (int i = 0; i < medals.length; i++) {
                    ImGameInteraction.UserMedal element
                            = medals[i];
                    if (element
                            != null) {
                        output.writeMessage(
                                1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Skips the same null slots as writeTo, so the size matches the output.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (medals
                    != null
                    && medals.length > 0) {
                for (int i = 0; i < medals.length; i++) {
                    ImGameInteraction.UserMedal element
                            = medals[i];
                    if (element
                            != null) {
                        size
                                += CodedOutputByteBufferNano
                                .computeMessageSize(
                                        1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Appends decoded medals to any already present, as the request's users parser does.
         */
        @Override
        public ImGameInteraction.UserMedalListResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength
                                = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starts at the current length so that existing medals keep their
                        // positions at the front.
                        int i = medals == null ? 0 : medals.length;
                        ImGameInteraction.UserMedal[] newArray
                                = new ImGameInteraction.UserMedal[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(medals, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1;
                             i++) {
                            newArray[i] = new ImGameInteraction.UserMedal();
                            input.readMessage(newArray[i]);
                            // Consumes the tag-10 that precedes the next medal in the same run.
                            input.readTag();
                        }
                        newArray[i] = new ImGameInteraction.UserMedal();
                        input.readMessage(newArray[i]);
                        // Assigned after all reads have finished, so a failed read leaves the
                        // previous array in place.
                        medals = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static ImGameInteraction.UserMedalListResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ImGameInteraction.UserMedalListResponse(), data);
        }

        public static ImGameInteraction.UserMedalListResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameInteraction.UserMedalListResponse().mergeFrom(input);
        }
    }

    /**
     * Wraps a single optional UserMedal on field 1.
     */
    public static final class UserMedalUpdatePush extends
            MessageNano {
        /**
         * Lazily created shared zero-length array for this push type.
         */
        private static volatile ImGameInteraction.UserMedalUpdatePush[] _emptyArray;

        public static ImGameInteraction.UserMedalUpdatePush[] emptyArray() {
            if (_emptyArray
                    == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray
                            == null) {
                        _emptyArray
                                = new ImGameInteraction.UserMedalUpdatePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameInteraction.UserMedal
                medal;

        public UserMedalUpdatePush() {
            clear();
        }

        /**
         * Drops the medal reference and invalidates the cached size.
         */
        public ImGameInteraction.UserMedalUpdatePush clear() {
            medal = null;
            cachedSize
                    = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // With no medal set, the message encodes to zero bytes.
            if (medal
                    != null) {
                output.writeMessage(
                        1, medal);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: a medal that encodes to 4 bytes gives 1 tag byte + 1 length byte + 4 = 6.
            int size = super.computeSerializedSize();
            if (medal
                    != null) {
                size
                        += CodedOutputByteBufferNano
                        .computeMessageSize(
                                1, medal);
            }
            return size;
        }

        /**
         * Only tag 10 is read. All other content is skipped.
         */
        @Override
        public ImGameInteraction.UserMedalUpdatePush mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing medal, so a second field-1 record updates it
                        // rather than replacing it.
                        if (medal == null) {
                            medal = new ImGameInteraction.UserMedal();
                        }
                        input.readMessage(medal);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static ImGameInteraction.UserMedalUpdatePush parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ImGameInteraction.UserMedalUpdatePush(), data);
        }

        /**
         * Parses into a fresh instance, so no earlier medal is merged in.
         */
        public static ImGameInteraction.UserMedalUpdatePush parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameInteraction.UserMedalUpdatePush().mergeFrom(input);
        }
    }
}
