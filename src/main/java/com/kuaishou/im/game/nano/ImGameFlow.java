/*
 * Defines protocol buffer messages, built on the protobuf-nano runtime, that a client and server
 * exchange to drive a game session: requests with their responses, and server pushes that carry
 * game, room and user data. Every class starts from clear(), which sets proto3 defaults (empty
 * strings, zero numbers, null nested messages, shared empty arrays). Classes with fields override
 * computeSerializedSize() and writeTo(), which emit only fields that differ from those defaults,
 * in the standard tag, length and value format. mergeFrom() reads tags until end of input and
 * fills or merges fields, skipping unknown ones. Nested values come from the ImBasic, ImGameBasic,
 * ImGameHall, ImGameResult and ImGameLevel types.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;
import java.util.Map;

/**
 * Acts only as a container: classes declared inside an interface are implicitly public and static,
 * so callers create each message as new ImGameFlow.Name() with no enclosing instance, and the
 * final modifier keeps them from being subclassed.
 */
public interface ImGameFlow {
    /**
     * Carries a single string in field 1. An empty string stands for absent, so a message holding
     * only the default serializes to zero bytes and parses back to an equal instance.
     */
    final class GameLinkMicAuthBufferResponse extends MessageNano {
        /**
         * Holds the shared zero-length array once it is built. volatile makes the write done
         * inside the lock visible to threads that read the field outside the lock in the first
         * null check.
         */
        private static volatile GameLinkMicAuthBufferResponse[] _emptyArray;
        public String authBuffer;

        /**
         * Builds the array lazily with double-checked locking. The first check skips the lock once
         * the array exists; the second, inside the lock, stops two threads that both saw null from
         * each creating one. A zero-length array has no slots to change, so every caller can share
         * the same instance.
         */
        public static GameLinkMicAuthBufferResponse[] emptyArray() {
            if (_emptyArray == null) {
                // Locks on the library-wide InternalNano.LAZY_INIT_LOCK rather than on this class,
                // so all nano messages contend on that one monitor, but only while an array is
                // first being created.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLinkMicAuthBufferResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from clear() so the string field is "" rather than null. writeTo and
         * computeSerializedSize call equals on it and would throw NullPointerException on a null
         * value.
         */
        public GameLinkMicAuthBufferResponse() {
            clear();
        }

        /**
         * Returns this so a reset can be chained, as in new X().clear().mergeFrom(in). Setting
         * cachedSize to -1 marks the stored size as unknown, so the next getSerializedSize
         * recomputes it instead of reusing a size from before the reset.
         */
        public GameLinkMicAuthBufferResponse clear() {
            this.authBuffer = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits field 1 only when it differs from the proto3 default "". A reader that finds no
         * field 1 keeps its own default, so both sides agree without those bytes. authBuffer must
         * be non-null before this runs.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.authBuffer.equals("")) {
                output.writeString(1, this.authBuffer);
            }
            // MessageNano's base writeTo writes no bytes, so the output holds only the field
            // above.
            super.writeTo(output);
        }

        /**
         * Returns the byte count writeTo would produce, which getSerializedSize stores in
         * cachedSize. For authBuffer "abc" the count is one tag byte, one length byte for 3, then
         * 3 UTF-8 bytes, giving 5. A 200-byte value needs a two-byte length, giving 1 + 2 + 200 =
         * 203.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.authBuffer.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.authBuffer);
        }

        /**
         * Reads fields into this instance until the input ends, so calling it on a populated
         * message merges rather than replaces: a later authBuffer overwrites an earlier one. It
         * returns this so the static parseFrom methods can hand back the filled message directly.
         */
        public GameLinkMicAuthBufferResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag yields 0 once the buffer or the current length limit is used up, which
                // is the normal way the loop ends.
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is (field 1 << 3) | wire type 2, the length-delimited form a string uses.
                // Any other tag, including field 1 sent with a different wire type, goes to the
                // unknown-field path.
                if (tag != 10) {
                    // parseUnknownField skips the field's bytes and returns true to keep going. It
                    // returns false on an end-group tag, at which point the message is complete
                    // and reading stops.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Decodes the length-prefixed bytes as UTF-8. If field 1 appears twice, the
                    // second value is the one kept.
                    this.authBuffer = input.readString();
                }
            }
        }

        /**
         * Merges the whole array into a fresh instance. MessageNano.mergeFrom turns truncated or
         * malformed bytes into InvalidProtocolBufferNanoException. An empty array yields a message
         * with every field at its default.
         */
        public static GameLinkMicAuthBufferResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLinkMicAuthBufferResponse(), data);
        }

        /**
         * Reads from a stream that may already be positioned inside a larger message. Parsing
         * stops at end of input or at an end-group tag, and read problems surface as IOException.
         */
        public static GameLinkMicAuthBufferResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLinkMicAuthBufferResponse().mergeFrom(input);
        }
    }

    /**
     * Request counterpart of the auth-buffer response. It sends one string, linkMicId, as field 1
     * and follows the same clear, size, write and merge cycle.
     */
    final class GameLinkMicAuthBufferRequest extends MessageNano {
        private static volatile GameLinkMicAuthBufferRequest[] _emptyArray;
        /**
         * Must stay non-null. clear() sets it to "", which is also what an absent field 1 decodes
         * to.
         */
        public String linkMicId;

        public static GameLinkMicAuthBufferRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLinkMicAuthBufferRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLinkMicAuthBufferRequest() {
            clear();
        }

        /**
         * Resets linkMicId to the default and drops the cached size. Call it before reusing an
         * instance for an unrelated request, because mergeFrom alone keeps any field that the new
         * bytes omit.
         */
        public GameLinkMicAuthBufferRequest clear() {
            this.linkMicId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes linkMicId as field 1 with tag byte 10 only if it is non-empty, so an all-default
         * request produces no bytes at all.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.linkMicId.equals("")) {
                output.writeString(1, this.linkMicId);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits. If the two methods disagreed on which fields
         * are skipped, length prefixes computed from this size would misframe any message that
         * nests this one.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.linkMicId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.linkMicId);
        }

        /**
         * Follows the same loop as the response: tag 10 fills linkMicId, tag 0 ends, and every
         * other tag is skipped through parseUnknownField.
         */
        public GameLinkMicAuthBufferRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    this.linkMicId = input.readString();
                }
            }
        }

        public static GameLinkMicAuthBufferRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLinkMicAuthBufferRequest(), data);
        }

        public static GameLinkMicAuthBufferRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLinkMicAuthBufferRequest().mergeFrom(input);
        }
    }

    /**
     * Carries two strings, gameId in field 1 and roomId in field 2. Either can be left empty on
     * its own and is then omitted from the wire.
     */
    final class GameSwitchPush extends MessageNano {
        private static volatile GameSwitchPush[] _emptyArray;
        public String gameId;
        public String roomId;

        public static GameSwitchPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSwitchPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSwitchPush() {
            clear();
        }

        public GameSwitchPush clear() {
            this.gameId = "";
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field number, 1 then 2. Readers accept any order, but this
         * fixed order keeps the output byte-identical for equal messages.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            super.writeTo(output);
        }

        /**
         * Adds each non-empty string's tag, length and bytes. For example, gameId "g1" and roomId
         * "r22" give (1 + 1 + 2) + (1 + 1 + 3) = 9 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.roomId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }

        /**
         * Dispatches on the full tag: 10 reads gameId, 18 ((2 << 3) | 2) reads roomId, 0 ends, and
         * anything else is skipped, so extra fields from a sender with a larger schema do not stop
         * parsing.
         */
        public GameSwitchPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.roomId = input.readString();
                }
            }
        }

        public static GameSwitchPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSwitchPush(), data);
        }

        public static GameSwitchPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSwitchPush().mergeFrom(input);
        }
    }

    /**
     * Holds gameId, roomId and tips in fields 1 to 3. All three are strings where empty means
     * absent in the proto3 sense.
     */
    final class GameLoadCancelPush extends MessageNano {
        private static volatile GameLoadCancelPush[] _emptyArray;
        public String gameId;
        public String roomId;
        /**
         * Field 3, read under tag 26 ((3 << 3) | 2).
         */
        public String tips;

        public static GameLoadCancelPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadCancelPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLoadCancelPush() {
            clear();
        }

        public GameLoadCancelPush clear() {
            this.gameId = "";
            this.roomId = "";
            this.tips = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (!this.tips.equals("")) {
                output.writeString(3, this.tips);
            }
            super.writeTo(output);
        }

        /**
         * Sums tag, length and bytes for each non-empty string. With only tips set to "hi" the
         * result is 1 + 1 + 2 = 4, since the empty gameId and roomId add nothing.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            if (this.tips.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.tips);
        }

        /**
         * Tag 10 sets gameId, 18 sets roomId and 26 sets tips. The nested branches act like a flat
         * switch because the three tag values are distinct.
         */
        public GameLoadCancelPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag != 18) {
                    // Any tag other than 10, 18 or 26 lands here, including a known field number
                    // sent with the wrong wire type.
                    if (tag != 26) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.tips = input.readString();
                    }
                } else {
                    this.roomId = input.readString();
                }
            }
        }

        public static GameLoadCancelPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLoadCancelPush(), data);
        }

        public static GameLoadCancelPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadCancelPush().mergeFrom(input);
        }
    }

    /**
     * Pairs a nested ImBasic.User in field 1 with three strings, gameId, roomId and payload, in
     * fields 2 to 4.
     */
    final class GamePassThroughPush extends MessageNano {
        private static volatile GamePassThroughPush[] _emptyArray;
        public String gameId;
        public String payload;
        public String roomId;
        /**
         * null means field 1 is absent. clear() puts it back to null, and mergeFrom creates an
         * instance only when field 1 arrives.
         */
        public ImBasic.User user;

        public static GamePassThroughPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GamePassThroughPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GamePassThroughPush() {
            clear();
        }

        public GamePassThroughPush clear() {
            this.user = null;
            this.gameId = "";
            this.roomId = "";
            this.payload = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the user first as a length-delimited nested message, then the non-empty strings.
         * A null user is simply left out.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                // writeMessage emits tag 10, the user's serialized length, then its bytes. In the
                // nano runtime that length is taken from the user's cached size, so the size pass,
                // which MessageNano.toByteArray runs before writeTo, must have refreshed it.
                output.writeMessage(1, this.user);
            }
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(3, this.roomId);
            }
            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }
            super.writeTo(output);
        }

        /**
         * computeMessageSize covers the tag byte, the length varint and the nested bytes. A User
         * that serializes to 20 bytes adds 1 + 1 + 20 = 22 here.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
            }
            if (this.payload.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }

        /**
         * Reads until tag 0. The nested if-else chain tests 10 for the user, 18 for gameId, 26 for
         * roomId and 34 for payload, and skips anything else.
         */
        public GamePassThroughPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (tag == 18) {
                            this.gameId = input.readString();
                        } else if (tag != 26) {
                            if (tag != 34) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.payload = input.readString();
                            }
                        } else {
                            this.roomId = input.readString();
                        }
                    } else {
                        // Reuses an existing user, so a repeated field 1 merges into it field by
                        // field instead of replacing it. Only the first occurrence allocates.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        // readMessage reads the length prefix and limits the input to that many
                        // bytes while the User parses itself. It then restores the outer limit.
                        input.readMessage(this.user);
                    }
                } else {
                    return this;
                }
            }
        }

        public static GamePassThroughPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GamePassThroughPush(), data);
        }

        public static GamePassThroughPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GamePassThroughPush().mergeFrom(input);
        }
    }

    /**
     * Has no fields. It inherits MessageNano's writeTo and computeSerializedSize, so it serializes
     * to zero bytes, and any bytes it is parsed from are skipped.
     */
    final class GamePassThroughResponse extends MessageNano {
        private static volatile GamePassThroughResponse[] _emptyArray;

        public static GamePassThroughResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GamePassThroughResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GamePassThroughResponse() {
            clear();
        }

        /**
         * Only the cached size needs resetting, as there are no fields to clear.
         */
        public GamePassThroughResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field it meets. The loop ends at tag 0 or when parseUnknownField reports an
         * end-group tag, leaving nothing stored.
         */
        public GamePassThroughResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GamePassThroughResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GamePassThroughResponse(), data);
        }

        public static GamePassThroughResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GamePassThroughResponse().mergeFrom(input);
        }
    }

    /**
     * Carries gameId in field 1, roomId in field 2 and payload in field 4. Field number 3 is not
     * read, so a field 3 on the wire is skipped as unknown.
     */
    final class GamePassThroughRequest extends MessageNano {
        private static volatile GamePassThroughRequest[] _emptyArray;
        public String gameId;
        public String payload;
        public String roomId;

        public static GamePassThroughRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GamePassThroughRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GamePassThroughRequest() {
            clear();
        }

        public GamePassThroughRequest clear() {
            this.gameId = "";
            this.roomId = "";
            this.payload = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the non-empty strings in field order 1, 2, 4. payload keeps tag 34, the number
         * mergeFrom below expects.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }
            super.writeTo(output);
        }

        /**
         * For example, gameId "g", an empty roomId and payload "{}" give (1 + 1 + 1) + (1 + 1 + 2)
         * = 7 bytes; the empty roomId adds 0.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            if (this.payload.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }

        public GamePassThroughRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag != 18) {
                    // Tag 34 is (4 << 3) | 2, the payload. A tag of 26 for field 3 goes to the
                    // unknown-field skip.
                    if (tag != 34) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.payload = input.readString();
                    }
                } else {
                    this.roomId = input.readString();
                }
            }
        }

        public static GamePassThroughRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GamePassThroughRequest(), data);
        }

        public static GamePassThroughRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GamePassThroughRequest().mergeFrom(input);
        }
    }

    /**
     * Reports a game outcome: gameId and roomId strings in fields 1 and 2, a Team in field 4, an
     * int32 result in field 5 and an ImGameResult.GameResultResponse in field 6.
     */
    final class GameResultPush extends MessageNano {
        private static volatile GameResultPush[] _emptyArray;
        /**
         * Nested message in field 6. null means absent, and parsing creates it on the first field
         * 6 it sees.
         */
        public ImGameResult.GameResultResponse detail;
        public String gameId;
        /**
         * Encoded as a varint under tag 40 ((5 << 3) | 0). 0 is the default and is never written.
         */
        public int result;
        public String roomId;
        /**
         * Field 4, tag 34; null when absent.
         */
        public ImGameBasic.Team victory;

        public static GameResultPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameResultPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameResultPush() {
            clear();
        }

        public GameResultPush clear() {
            this.gameId = "";
            this.roomId = "";
            this.result = 0;
            this.victory = null;
            this.detail = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes in field order 1, 2, 4, 5, 6, skipping each field still at its default: empty
         * strings, null messages and a zero result.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (this.victory != null) {
                output.writeMessage(4, this.victory);
            }
            // writeInt32 sign-extends negatives to 64 bits, so a result of -1 costs one tag byte
            // plus a 10-byte varint, while 1 costs 1 + 1 = 2 bytes.
            if (this.result != 0) {
                output.writeInt32(5, this.result);
            }
            if (this.detail != null) {
                output.writeMessage(6, this.detail);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            if (this.victory != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.victory);
            }
            // computeInt32Size mirrors writeInt32. The value 150 needs a 2-byte varint, adding 3
            // with the tag; any negative value adds 11.
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.result);
            }
            // Adds the detail message last and returns early, which has the same effect as falling
            // through to return size.
            if (this.detail != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(6, this.detail);
            }
            return size;
        }

        /**
         * Tags checked in the chain are 10 for gameId, 18 for roomId, 34 for victory, 40 for
         * result and 50 for detail. 0 ends parsing and other tags are skipped.
         */
        public GameResultPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 34) {
                                if (tag != 40) {
                                    // Tag 50 is (6 << 3) | 2, the length-delimited detail. A field
                                    // 6 sent as a varint would not match and would be skipped.
                                    if (tag != 50) {
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        // Allocates detail only on its first occurrence, so later
                                        // occurrences merge into the same instance.
                                        if (this.detail == null) {
                                            this.detail = new ImGameResult.GameResultResponse();
                                        }
                                        input.readMessage(this.detail);
                                    }
                                } else {
                                    // readInt32 reads a varint and keeps its low 32 bits, so a
                                    // sign-extended 10-byte encoding of -1 comes back as -1.
                                    this.result = input.readInt32();
                                }
                            } else {
                                // Applies the same merge-into-existing rule as detail, here to the
                                // Team in field 4.
                                if (this.victory == null) {
                                    this.victory = new ImGameBasic.Team();
                                }
                                input.readMessage(this.victory);
                            }
                        } else {
                            this.roomId = input.readString();
                        }
                    } else {
                        this.gameId = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameResultPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameResultPush(), data);
        }

        public static GameResultPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameResultPush().mergeFrom(input);
        }
    }

    /**
     * Carries six fields: strings gameId, roomId and payload in fields 1, 2 and 5, a User in field
     * 3, and int32 terminalType and type in fields 4 and 6.
     */
    final class GameLeavePush extends MessageNano {
        private static volatile GameLeavePush[] _emptyArray;
        /**
         * Field 6, read under tag 48 ((6 << 3) | 0). 0 is the default and is not written.
         */
        public int type;
        public String gameId;
        public String payload;
        public String roomId;
        /**
         * Field 4 here, under tag 32. In GameLeaveRequest, terminalType is field 3, so the two
         * classes use different tag values for it.
         */
        public int terminalType;
        public ImBasic.User user;

        public static GameLeavePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLeavePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLeavePush() {
            clear();
        }

        public GameLeavePush clear() {
            this.gameId = "";
            this.roomId = "";
            this.user = null;
            this.terminalType = 0;
            this.payload = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order 1 to 6, each only when non-default. The user is written as
         * a nested length-delimited message.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            if (this.terminalType != 0) {
                output.writeInt32(4, this.terminalType);
            }
            if (!this.payload.equals("")) {
                output.writeString(5, this.payload);
            }
            if (this.type != 0) {
                output.writeInt32(6, this.type);
            }
            super.writeTo(output);
        }

        /**
         * Adds type first although writeTo writes it last. The total is a plain sum, so the order
         * of the additions does not change the result; only which fields are included does.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
            }
            if (this.terminalType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.terminalType);
            }
            if (this.payload.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.payload);
        }

        /**
         * Checks tag 48 ahead of the others and loops straight back with continue. The remaining
         * tags follow the nested chain below.
         */
        public GameLeavePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // type is tested before the end-of-input check, which is harmless because 48 can
                // never equal 0.
                if (tag == 48) {
                    this.type = input.readInt32();
                    continue;
                }
                if (tag != 0) {
                    // Tag 18 (roomId) is tested before 10 (gameId). Since the tag values are
                    // distinct, the order of the tests does not affect which field gets filled.
                    if (tag != 18) {
                        if (tag == 10) {
                            this.gameId = input.readString();
                        } else if (tag != 26) {
                            // Tag 32 is (4 << 3) | 0, the varint terminalType.
                            if (tag != 32) {
                                // Tag 42 is (5 << 3) | 2, the payload string.
                                if (tag != 42) {
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.payload = input.readString();
                                }
                            } else {
                                this.terminalType = input.readInt32();
                            }
                        } else {
                            // Creates the user only when field 3 first appears, then merges any
                            // later field 3 into it.
                            if (this.user == null) {
                                this.user = new ImBasic.User();
                            }
                            input.readMessage(this.user);
                        }
                    } else {
                        this.roomId = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameLeavePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLeavePush(), data);
        }

        public static GameLeavePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLeavePush().mergeFrom(input);
        }
    }

    /**
     * Empty reply with no fields and zero serialized bytes. Parsing discards whatever arrives.
     */
    final class GameLeaveResponse extends MessageNano {
        private static volatile GameLeaveResponse[] _emptyArray;

        public static GameLeaveResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLeaveResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLeaveResponse() {
            clear();
        }

        public GameLeaveResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Consumes and drops every field until tag 0 or an end-group tag.
         */
        public GameLeaveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GameLeaveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLeaveResponse(), data);
        }

        public static GameLeaveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLeaveResponse().mergeFrom(input);
        }
    }

    /**
     * Carries gameId, roomId, an int32 terminalType in field 3 and payload in field 4.
     */
    final class GameLeaveRequest extends MessageNano {
        private static volatile GameLeaveRequest[] _emptyArray;
        public String gameId;
        public String payload;
        public String roomId;
        /**
         * Field 3, read under tag 24 ((3 << 3) | 0). 0 is both the default and the value an absent
         * field decodes to, so a sent 0 cannot be told apart from unset.
         */
        public int terminalType;

        public static GameLeaveRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLeaveRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLeaveRequest() {
            clear();
        }

        public GameLeaveRequest clear() {
            this.gameId = "";
            this.roomId = "";
            this.terminalType = 0;
            this.payload = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 4 in order, skipping each one while it is at its default. A negative
         * terminalType is still written, as only 0 is skipped.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (this.terminalType != 0) {
                output.writeInt32(3, this.terminalType);
            }
            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            // Adds one tag byte plus the varint length of terminalType: 3 in total for the value
            // 200, which needs a two-byte varint, and 11 for any negative value.
            if (this.terminalType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.terminalType);
            }
            if (this.payload.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }

        /**
         * Runs a nested chain: 10 for gameId, 18 for roomId, 24 for terminalType and 34 for
         * payload. 0 ends parsing and other tags are skipped.
         */
        public GameLeaveRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.gameId = input.readString();
                    } else if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.payload = input.readString();
                            }
                        } else {
                            this.terminalType = input.readInt32();
                        }
                    } else {
                        this.roomId = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameLeaveRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLeaveRequest(), data);
        }

        public static GameLeaveRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLeaveRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields and serializes to zero bytes.
     */
    final class GameKeepAliveResponse extends MessageNano {
        private static volatile GameKeepAliveResponse[] _emptyArray;

        public static GameKeepAliveResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameKeepAliveResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameKeepAliveResponse() {
            clear();
        }

        public GameKeepAliveResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips all incoming fields until the input ends.
         */
        public GameKeepAliveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GameKeepAliveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameKeepAliveResponse(), data);
        }

        public static GameKeepAliveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameKeepAliveResponse().mergeFrom(input);
        }
    }

    /**
     * Carries gameId and roomId in fields 1 and 2, both omitted when empty.
     */
    final class GameKeepAliveRequest extends MessageNano {
        private static volatile GameKeepAliveRequest[] _emptyArray;
        public String gameId;
        public String roomId;

        public static GameKeepAliveRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameKeepAliveRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameKeepAliveRequest() {
            clear();
        }

        public GameKeepAliveRequest clear() {
            this.gameId = "";
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            super.writeTo(output);
        }

        /**
         * For example, gameId "7" and roomId "room" give (1 + 1 + 1) + (1 + 1 + 4) = 9 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.roomId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }

        /**
         * Tag 10 fills gameId and 18 fills roomId. 0 ends parsing and everything else is skipped.
         */
        public GameKeepAliveRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.roomId = input.readString();
                }
            }
        }

        public static GameKeepAliveRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameKeepAliveRequest(), data);
        }

        public static GameKeepAliveRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameKeepAliveRequest().mergeFrom(input);
        }
    }

    /**
     * Holds roomId in field 1, a single User in field 2, a repeated list of Users in field 3 and
     * payload in field 4.
     */
    final class LinkMicReadyPush extends MessageNano {
        private static volatile LinkMicReadyPush[] _emptyArray;
        /**
         * Field 2; null when absent, and created on its first occurrence during parsing.
         */
        public ImBasic.User justReadyUser;
        public String payload;
        /**
         * Repeated field 3. clear() sets it to the shared empty array, and both writeTo and
         * computeSerializedSize also accept null and skip null elements.
         */
        public ImBasic.User[] readyUser;
        public String roomId;

        public static LinkMicReadyPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkMicReadyPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicReadyPush() {
            clear();
        }

        public LinkMicReadyPush clear() {
            this.roomId = "";
            this.justReadyUser = null;
            // Uses the shared zero-length User array rather than null, so callers can read length
            // without a null check after construction or clear().
            this.readyUser = ImBasic.User.emptyArray();
            this.payload = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes roomId, then the single user, then each non-null element of readyUser as its own
         * field 3 entry, then payload.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.justReadyUser != null) {
                output.writeMessage(2, this.justReadyUser);
            }
            // Both null and an empty array write nothing for field 3, so a reader cannot tell them
            // apart. After parseFrom, the field is the empty array if no field 3 arrived.
            if (this.readyUser != null && this.readyUser.length > 0) {
                for (ImBasic.User element : this.readyUser) {
                    // Null slots are skipped, so an array of [u1, null, u2] serializes as two
                    // entries and parses back as a two-element array.
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.justReadyUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.justReadyUser);
            }
            // Mirrors the writeTo loop exactly, adding tag, length and bytes for each non-null
            // element. Any change to which elements writeTo skips must be made here too.
            if (this.readyUser != null && this.readyUser.length > 0) {
                for (ImBasic.User element : this.readyUser) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.payload.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }

        /**
         * Dispatches 10 to roomId, 18 to justReadyUser, 26 to the readyUser list and 34 to
         * payload. Other tags are skipped and 0 ends the loop.
         */
        public LinkMicReadyPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.roomId = input.readString();
                    } else if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.payload = input.readString();
                            }
                        } else {
                            int i;
                            // Counts how many field 3 entries follow back to back, starting with
                            // the one whose tag was just read. It then rewinds the input so the
                            // elements can be read for real.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            if (this.readyUser == null) {
                                i = 0;
                            } else {
                                i = this.readyUser.length;
                            }
                            // Grows the array to hold old plus new entries. For example, 2 users
                            // already present and 3 consecutive field 3 entries give a 5-slot
                            // array, with the old users in slots 0 and 1.
                            ImBasic.User[] newArray = new ImBasic.User[(arrayLength + i)];
                            if (i != 0) {
                                // Copies existing entries first, so parsing appends to the list
                                // instead of replacing it.
                                System.arraycopy(this.readyUser, 0, newArray, 0, i);
                            }
                            // Fills every slot but the last. After each element, readTag consumes
                            // the next field 3 tag that getRepeatedFieldArrayLength already
                            // counted. In the example this loop handles slots 2 and 3.
                            while (i < newArray.length - 1) {
                                newArray[i] = new ImBasic.User();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            // Reads the last element without a following readTag, so the outer
                            // loop reads the tag that ends the run, which may belong to another
                            // field.
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            // Publishes the new array only after all elements are read. If
                            // readMessage throws, the field still holds the old array.
                            this.readyUser = newArray;
                        }
                    } else {
                        // Merges into an existing justReadyUser rather than replacing it, as with
                        // the other single nested messages here.
                        if (this.justReadyUser == null) {
                            this.justReadyUser = new ImBasic.User();
                        }
                        input.readMessage(this.justReadyUser);
                    }
                } else {
                    return this;
                }
            }
        }

        public static LinkMicReadyPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkMicReadyPush(), data);
        }

        public static LinkMicReadyPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkMicReadyPush().mergeFrom(input);
        }
    }

    /**
     * Holds roomId in field 1 and a repeated User list in field 2. The list is read under tag 18
     * here, not 26 as in LinkMicReadyPush.
     */
    final class LinkMicReadyResponse extends MessageNano {
        private static volatile LinkMicReadyResponse[] _emptyArray;
        /**
         * Repeated field 2. It defaults to the shared empty array, and null elements are skipped
         * when writing.
         */
        public ImBasic.User[] readyUsers;
        public String roomId;

        public static LinkMicReadyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkMicReadyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicReadyResponse() {
            clear();
        }

        public LinkMicReadyResponse clear() {
            this.roomId = "";
            this.readyUsers = ImBasic.User.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            // Each non-null user becomes a separate field 2 entry with tag 18. A null or empty
            // array writes nothing.
            if (this.readyUsers != null && this.readyUsers.length > 0) {
                for (ImBasic.User element : this.readyUsers) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.readyUsers != null && this.readyUsers.length > 0) {
                for (ImBasic.User element : this.readyUsers) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        public LinkMicReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.roomId = input.readString();
                    } else if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        int i;
                        // Counts the run of consecutive tag-18 entries, then rewinds so they can
                        // be parsed into the new array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        if (this.readyUsers == null) {
                            i = 0;
                        } else {
                            i = this.readyUsers.length;
                        }
                        // Sizes the array as the existing count plus the run length, for example 0
                        // + 4 = 4 when starting from the empty default.
                        ImBasic.User[] newArray = new ImBasic.User[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.readyUsers, 0, newArray, 0, i);
                        }
                        // Reads all but the final element, consuming the repeated tag after each
                        // one. The final read below leaves the next tag for the outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        // Replaces the field only once the whole run has parsed.
                        this.readyUsers = newArray;
                    }
                } else {
                    return this;
                }
            }
        }

        public static LinkMicReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkMicReadyResponse(), data);
        }

        public static LinkMicReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkMicReadyResponse().mergeFrom(input);
        }
    }

    /**
     * Carries roomId in field 1 and payload in field 2, both plain strings omitted when empty.
     */
    final class LinkMicReadyRequest extends MessageNano {
        private static volatile LinkMicReadyRequest[] _emptyArray;
        public String payload;
        public String roomId;

        public static LinkMicReadyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkMicReadyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicReadyRequest() {
            clear();
        }

        public LinkMicReadyRequest clear() {
            this.roomId = "";
            this.payload = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes roomId then payload, each only when non-empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.payload.equals("")) {
                output.writeString(2, this.payload);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.payload.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.payload);
        }

        /**
         * Tag 10 sets roomId and 18 sets payload. Unknown tags are skipped and tag 0 ends the
         * loop.
         */
        public LinkMicReadyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.payload = input.readString();
                }
            }
        }

        public static LinkMicReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkMicReadyRequest(), data);
        }

        public static LinkMicReadyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkMicReadyRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields, so the reply body is empty on the wire.
     */
    final class GameReadyResponse extends MessageNano {
        private static volatile GameReadyResponse[] _emptyArray;

        public static GameReadyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameReadyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameReadyResponse() {
            clear();
        }

        public GameReadyResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Discards every field it reads, ending at tag 0 or an end-group tag.
         */
        public GameReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GameReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameReadyResponse(), data);
        }

        public static GameReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameReadyResponse().mergeFrom(input);
        }
    }

    /**
     * Carries gameId and roomId in fields 1 and 2.
     */
    final class GameReadyRequest extends MessageNano {
        private static volatile GameReadyRequest[] _emptyArray;
        public String gameId;
        public String roomId;

        public static GameReadyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameReadyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameReadyRequest() {
            clear();
        }

        public GameReadyRequest clear() {
            this.gameId = "";
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            super.writeTo(output);
        }

        /**
         * For example, two empty strings give 0 bytes, since neither field is written.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.roomId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }

        /**
         * Tag 10 fills gameId and 18 fills roomId; the rest are skipped.
         */
        public GameReadyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.roomId = input.readString();
                }
            }
        }

        public static GameReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameReadyRequest(), data);
        }

        public static GameReadyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameReadyRequest().mergeFrom(input);
        }
    }

    /**
     * The largest message here. It has strings in fields 1, 2, 5 and 10; Team messages in 3
     * (single) and 4 (repeated); an int32 in 6 and an int64 in 7; GameInfo and GameEngineInfo
     * messages in 8 and 9; a map from long keys to ImGameLevel.UserGameLevel in 11; and a HostPort
     * in 12.
     */
    final class GameLaunchPush extends MessageNano {
        private static volatile GameLaunchPush[] _emptyArray;
        /**
         * Field 12, tag 98; null when absent.
         */
        public ImGameBasic.HostPort hostPort;
        /**
         * int64 field 7, read under tag 56 ((7 << 3) | 0). 0 is the default and is not written.
         */
        public long chatRoomId;
        public String clientSeq;
        /**
         * Repeated field 4. It defaults to the shared empty Team array and grows by appending
         * during parsing.
         */
        public ImGameBasic.Team[] enemy;
        public ImGameHall.GameEngineInfo engineInfo;
        public int engineType;
        public String gameId;
        public ImGameHall.GameInfo gameInfo;
        public String linkMicId;
        public ImGameBasic.Team myTeam;
        public String roomId;
        /**
         * Map field 11. It stays null until the first map entry is parsed or the caller assigns a
         * map, and a null map writes nothing.
         */
        public Map<Long, ImGameLevel.UserGameLevel> userId2Level;

        public static GameLaunchPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLaunchPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLaunchPush() {
            clear();
        }

        /**
         * Returns every field to its default, including setting the map back to null and enemy
         * back to the shared empty array, and drops the cached size.
         */
        public GameLaunchPush clear() {
            this.gameId = "";
            this.roomId = "";
            this.myTeam = null;
            this.enemy = ImGameBasic.Team.emptyArray();
            this.linkMicId = "";
            this.engineType = 0;
            this.chatRoomId = 0;
            this.gameInfo = null;
            this.engineInfo = null;
            this.clientSeq = "";
            this.userId2Level = null;
            this.hostPort = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order 1 to 12, each only when non-default. enemy emits one field
         * 4 entry per non-null Team.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (this.myTeam != null) {
                output.writeMessage(3, this.myTeam);
            }
            if (this.enemy != null && this.enemy.length > 0) {
                for (ImGameBasic.Team element : this.enemy) {
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (!this.linkMicId.equals("")) {
                output.writeString(5, this.linkMicId);
            }
            if (this.engineType != 0) {
                output.writeInt32(6, this.engineType);
            }
            // writeInt64 uses a plain varint, so a chatRoomId of 300 costs 1 tag byte plus 2
            // bytes, and a negative value costs 1 + 10.
            if (this.chatRoomId != 0) {
                output.writeInt64(7, this.chatRoomId);
            }
            if (this.gameInfo != null) {
                output.writeMessage(8, this.gameInfo);
            }
            if (this.engineInfo != null) {
                output.writeMessage(9, this.engineInfo);
            }
            if (!this.clientSeq.equals("")) {
                output.writeString(10, this.clientSeq);
            }
            if (this.userId2Level != null) {
                // Writes each map entry as its own field 11 nested message. The arguments give
                // field number 11, key type 3 (int64) and value type 11 (message), the same types
                // passed to mergeMapEntry. An empty map contributes no entries.
                InternalNano.serializeMapField(output, this.userId2Level, 11, 3, 11);
            }
            if (this.hostPort != null) {
                output.writeMessage(12, this.hostPort);
            }
            super.writeTo(output);
        }

        /**
         * Counts hostPort first though writeTo writes it last. The sum does not depend on order,
         * but every field writeTo can emit must be counted here.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.hostPort != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.hostPort);
            }
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            if (this.myTeam != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.myTeam);
            }
            if (this.enemy != null && this.enemy.length > 0) {
                for (ImGameBasic.Team element : this.enemy) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (!this.linkMicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.linkMicId);
            }
            if (this.engineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.engineType);
            }
            if (this.chatRoomId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.chatRoomId);
            }
            if (this.gameInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.gameInfo);
            }
            if (this.engineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.engineInfo);
            }
            if (!this.clientSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.clientSeq);
            }
            if (this.userId2Level != null) {
                // computeMapFieldSize uses the same field number and types as serializeMapField,
                // so the size matches the written entries.
                return size + InternalNano.computeMapFieldSize(this.userId2Level, 11, 3, 11);
            }
            return size;
        }

        /**
         * Reads until tag 0. hostPort is handled before the switch and the other known tags inside
         * it, with unknown tags skipped in the default branch.
         */
        public GameLaunchPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Obtains the library's map factory once per call. mergeMapEntry uses it to create the
            // map when userId2Level is still null.
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // Tag 98 is (12 << 3) | 2. Handling it ahead of the switch behaves the same as a
                // case 98 would.
                if (tag == 98) {
                    if (this.hostPort == null) {
                        this.hostPort = new ImGameBasic.HostPort();
                    }
                    input.readMessage(this.hostPort);
                    continue;
                }
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        break;
                    case 18:
                        this.roomId = input.readString();
                        break;
                    case 26:
                        if (this.myTeam == null) {
                            this.myTeam = new ImGameBasic.Team();
                        }
                        input.readMessage(this.myTeam);
                        break;
                    case 34:
                        // Counts the run of consecutive field 4 entries and rewinds. The array
                        // then grows as in the other repeated fields here.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Starts writing after any existing enemies, so parsing appends. For
                        // example, 1 existing plus 2 new entries gives a 3-slot array filled at
                        // slots 1 and 2.
                        int i = this.enemy == null ? 0 : this.enemy.length;
                        ImGameBasic.Team[] newArray = new ImGameBasic.Team[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.enemy, 0, newArray, 0, i);
                        }
                        // Reads all but the last Team, consuming the field 4 tag that follows each
                        // one.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImGameBasic.Team();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImGameBasic.Team();
                        input.readMessage(newArray[i]);
                        this.enemy = newArray;
                        break;
                    case 42:
                        this.linkMicId = input.readString();
                        break;
                    case 48:
                        this.engineType = input.readInt32();
                        break;
                    case 56:
                        this.chatRoomId = input.readInt64();
                        break;
                    case 66:
                        if (this.gameInfo == null) {
                            this.gameInfo = new ImGameHall.GameInfo();
                        }
                        input.readMessage(this.gameInfo);
                        break;
                    case 74:
                        if (this.engineInfo == null) {
                            this.engineInfo = new ImGameHall.GameEngineInfo();
                        }
                        input.readMessage(this.engineInfo);
                        break;
                    case 82:
                        this.clientSeq = input.readString();
                        break;
                    case 90:
                        // Reads one length-delimited entry, with its key at tag 8 (field 1,
                        // varint) and its value at tag 18 (field 2, message), creating the map
                        // through the factory if needed. A fresh UserGameLevel is passed for each
                        // entry, and an entry whose key is already present replaces the earlier
                        // value.
                        this.userId2Level = InternalNano.mergeMapEntry(input, this.userId2Level, factory, 3, 11, new ImGameLevel.UserGameLevel(), 8, 18);
                        break;
                    // Unknown tags are skipped and parsing continues. parseUnknownField returns
                    // false only on an end-group tag, which ends this message.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        public static GameLaunchPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLaunchPush(), data);
        }

        public static GameLaunchPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLaunchPush().mergeFrom(input);
        }
    }

    /**
     * Carries one string, token, in field 1, omitted when empty.
     */
    final class GameLinkMicTokenResponse extends MessageNano {
        private static volatile GameLinkMicTokenResponse[] _emptyArray;
        public String token;

        public static GameLinkMicTokenResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLinkMicTokenResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLinkMicTokenResponse() {
            clear();
        }

        public GameLinkMicTokenResponse clear() {
            this.token = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            super.writeTo(output);
        }

        /**
         * For example, a token of 130 ASCII characters gives 1 tag byte, 2 length bytes and 130
         * content bytes, for 133 in total.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.token.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }

        /**
         * Tag 10 fills token; other tags are skipped until tag 0.
         */
        public GameLinkMicTokenResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    this.token = input.readString();
                }
            }
        }

        public static GameLinkMicTokenResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLinkMicTokenResponse(), data);
        }

        public static GameLinkMicTokenResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLinkMicTokenResponse().mergeFrom(input);
        }
    }

    /**
     * Has no fields and serializes to zero bytes, so the request carries no data of its own.
     */
    final class GameLinkMicTokenRequest extends MessageNano {
        private static volatile GameLinkMicTokenRequest[] _emptyArray;

        public static GameLinkMicTokenRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLinkMicTokenRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLinkMicTokenRequest() {
            clear();
        }

        public GameLinkMicTokenRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips any fields present, so bytes from a sender with more fields still parse.
         */
        public GameLinkMicTokenRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GameLinkMicTokenRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLinkMicTokenRequest(), data);
        }

        public static GameLinkMicTokenRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLinkMicTokenRequest().mergeFrom(input);
        }
    }
}
