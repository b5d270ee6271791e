/*
 * Holds the wire messages for team actions in a game. Each nested class keeps its values in public
 * fields, writes them in the protobuf binary format through CodedOutputByteBufferNano, and
 * rebuilds itself from bytes through CodedInputByteBufferNano. When a message is sent, data flows
 * from the fields into computeSerializedSize and then writeTo. When one arrives, it flows back
 * through mergeFrom, which the static parseFrom methods call on a fresh, cleared instance. Fields
 * that hold their default (empty string, zero, null, empty array) are skipped on write, so a
 * receiver reads them back as defaults. The only state shared between instances is each class's
 * lazily built empty array.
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
 * The interface declares no methods. It only groups the thirteen message classes, so callers name
 * them as ImGameTeam.TeamReadyRequest and so on, and implementing it adds nothing but those nested
 * names.
 */
public interface ImGameTeam {

    /**
     * Carries eight scalar fields numbered 1 to 8: five strings, one int64 and two int32 values.
     * It has no nested messages, so parsing overwrites every field it meets and never merges into
     * an older value.
     */
    final class TeamReadyRequest extends MessageNano {
        /**
         * A zero-length array shared by all callers and created on first use. It is volatile so
         * that the double-checked lock in emptyArray publishes the finished array to other
         * threads.
         */
        private static volatile TeamReadyRequest[] _emptyArray;

        /**
         * Runs clear so that a new instance starts with empty strings, zeros and a stale cached
         * size instead of Java's null defaults. writeTo relies on this because it calls equals on
         * each string field.
         */
        public TeamReadyRequest() {
            clear();
        }

        /**
         * The first null check skips the lock once the array exists. The second check, made inside
         * the shared library lock, stops two racing threads from each creating one. The array has
         * no slots, so handing the same one to every caller cannot leak data between them.
         */
        public static TeamReadyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamReadyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * string gameId = 1;
         */
        public String gameId;

        /**
         * string clientSeq = 2;
         */
        public String clientSeq;

        /**
         * string teamId = 3;
         */
        public String teamId;

        /**
         * int64 chatRoomId = 4;
         */
        public long chatRoomId;

        /**
         * int32 callType = 5;
         */
        public int callType;

        /**
         * string payload = 6;
         */
        public String payload;

        /**
         * int32 requestFrom = 7;
         */
        public int requestFrom;

        /**
         * string roomId = 8;
         */
        public String roomId;

        /**
         * Resets every field to its protobuf default and returns this, so a call can be chained
         * after new or before reuse. Setting cachedSize to -1 marks the length remembered by
         * getSerializedSize as stale, which forces the next query to run computeSerializedSize
         * again. Changing fields without this step on a reused instance could let an old length be
         * used for a length prefix.
         */
        public TeamReadyRequest clear() {
            gameId = "";
            clientSeq = "";
            teamId = "";
            chatRoomId = 0L;
            callType = 0;
            payload = "";
            requestFrom = 0;
            roomId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-default field with its number, in ascending field order. String fields
         * must stay non-null: a null set by a caller makes equals throw NullPointerException here,
         * so "" stands for absent. A field left at its default emits no bytes. For example,
         * chatRoomId 0 is not written, and parsing the result gives 0 again, so zero and absent
         * cannot be told apart.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.clientSeq.equals("")) {
                output.writeString(2, this.clientSeq);
            }
            if (!this.teamId.equals("")) {
                output.writeString(3, this.teamId);
            }
            if (this.chatRoomId != 0L) {
                output.writeInt64(4, this.chatRoomId);
            }
            // callType and requestFrom go out as int32 varints. A negative value is sign-extended
            // and takes ten bytes, while values 0 to 127 take one.
            if (this.callType != 0) {
                output.writeInt32(5, this.callType);
            }
            if (!this.payload.equals("")) {
                output.writeString(6, this.payload);
            }
            if (this.requestFrom != 0) {
                output.writeInt32(7, this.requestFrom);
            }
            if (!this.roomId.equals("")) {
                output.writeString(8, this.roomId);
            }
            // Lets the base class add anything it writes after the known fields. The size method
            // starts from the base class figure for the same reason.
            super.writeTo(output);
        }

        /**
         * Must skip exactly the fields that writeTo skips, or a length prefix built from this
         * number would not match the bytes actually written. Example with gameId "g1" and
         * chatRoomId 300 set and all else default: the string costs 1 tag byte + 1 length byte + 2
         * characters = 4, and the int64 costs 1 tag byte + 2 varint bytes = 3, for a total of 7.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            if (!this.clientSeq.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.clientSeq);
            }
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.teamId);
            }
            if (this.chatRoomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, this.chatRoomId);
            }
            if (this.callType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.callType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.payload);
            }
            if (this.requestFrom != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.requestFrom);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.roomId);
            }
            return size;
        }

        /**
         * Reads tags until the input ends and stores each known field. A field seen twice keeps
         * the last value, and calling mergeFrom on a filled instance overwrites only the fields
         * present in the new bytes. Each case value is the protobuf tag, computed as field number
         * times eight plus wire type. For example, 10 is field 1 with length-delimited type 2, and
         * 40 is field 5 with varint type 0.
         */
        @Override
        public TeamReadyRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the buffer or of the current limit, which
                    // ends the message and returns the filled instance.
                    case 0:
                        return this;
                    // An unrecognised tag, including a known number arriving with an unexpected
                    // wire type, is skipped. Its bytes are not kept, so writing the message again
                    // drops it. parseUnknownField returns false only on an end-group tag, and
                    // parsing then stops there.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 18: {
                        this.clientSeq = input.readString();
                        break;
                    }
                    case 26: {
                        this.teamId = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 (4 × 8 + 0), so chatRoomId is read as a varint into a long
                    // with no range check.
                    case 32: {
                        this.chatRoomId = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.callType = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.payload = input.readString();
                        break;
                    }
                    // Tag 56 is field 7 as a varint. readInt32 keeps the low 32 bits, so a larger
                    // value sent by a peer is truncated rather than rejected.
                    case 56: {
                        this.requestFrom = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.roomId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance. Truncated or malformed input raises
         * InvalidProtocolBufferNanoException instead of returning a partly filled message.
         */
        public static TeamReadyRequest parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamReadyRequest(), data);
        }

        /**
         * Reads from a stream that is already positioned at this message's fields. Parsing runs
         * until readTag gives 0, so for an embedded message it is the limit set around it that
         * stops the read.
         */
        public static TeamReadyRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamReadyRequest().mergeFrom(input);
        }
    }

    /**
     * Declares no fields and does not override writeTo or computeSerializedSize, so the base class
     * alone decides what is written. Parsing accepts and discards any fields a sender includes.
     */
    final class TeamReadyResponse extends MessageNano {
        /**
         * A shared zero-length array with the same lazy, locked creation as in the other message
         * classes.
         */
        private static volatile TeamReadyResponse[] _emptyArray;

        /**
         * Calls clear, whose only job here is to mark the cached size as stale.
         */
        public TeamReadyResponse() {
            clear();
        }

        public static TeamReadyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamReadyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only invalidates the cached size, because there are no fields to reset.
         */
        public TeamReadyResponse clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Every nonzero tag reaches default and is skipped. The loop ends on tag 0 at the end of
         * input, or when parseUnknownField meets an end-group tag.
         */
        @Override
        public TeamReadyResponse mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // This block has no break, but no case follows it, so control leaves the
                        // switch and the loop reads the next tag, just as a break would.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Wraps MessageNano.mergeFrom. For this message, any well-formed byte array yields an
         * empty instance, and malformed bytes still raise InvalidProtocolBufferNanoException.
         */
        public static TeamReadyResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamReadyResponse(), data);
        }

        /**
         * Creates a new instance and skips fields from the stream until its end or limit.
         */
        public static TeamReadyResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamReadyResponse().mergeFrom(input);
        }
    }

    /**
     * Carries four fields: two strings numbered 1 and 2, an int32 numbered 3 and a string payload
     * numbered 4. All are scalars, so parsing overwrites rather than merges.
     */
    final class TeamCancelRequest extends MessageNano {
        /**
         * A lazily created, shared zero-length array, published through the volatile read in
         * emptyArray.
         */
        private static volatile TeamCancelRequest[] _emptyArray;

        public TeamCancelRequest() {
            clear();
        }

        /**
         * Double-checked creation under InternalNano.LAZY_INIT_LOCK, so at most one array is ever
         * stored.
         */
        public static TeamCancelRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamCancelRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * string gameId = 1;
         */
        public String gameId;

        /**
         * string teamId = 2;
         */
        public String teamId;

        /**
         * int32 terminalType = 3;
         */
        public int terminalType;

        /**
         * string payload = 4;
         */
        public String payload;

        /**
         * Restores the defaults that writeTo treats as absent, and marks the cached size stale so
         * a reused instance is measured again.
         */
        public TeamCancelRequest clear() {
            gameId = "";
            teamId = "";
            terminalType = 0;
            payload = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 to 4 in order, skipping defaults. Example: with only teamId "t" and
         * terminalType 2 set, it writes tag 18, length 1, the character, then tag 24 and the
         * varint 2, for five bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                output.writeString(2, this.teamId);
            }
            if (this.terminalType != 0) {
                output.writeInt32(3, this.terminalType);
            }
            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo's skips. For the example above it gives 3 bytes for the string field
         * plus 2 for the int32 field, a total of 5.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.teamId);
            }
            if (this.terminalType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.terminalType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.payload);
            }
            return size;
        }

        /**
         * Tag 24 is field 3 as a varint (3 × 8 + 0). Tag 34 is field 4, length-delimited (4 × 8 +
         * 2). Any other tag is skipped without being stored.
         */
        @Override
        public TeamCancelRequest mergeFrom(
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
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 18: {
                        this.teamId = input.readString();
                        break;
                    }
                    // terminalType is taken as sent, so any int32 value, including a negative one,
                    // is stored unchanged.
                    case 24: {
                        this.terminalType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.payload = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole array into a fresh instance, and throws
         * InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static TeamCancelRequest parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamCancelRequest(), data);
        }

        /**
         * Reads the fields from an open stream into a new instance until its end or limit.
         */
        public static TeamCancelRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamCancelRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields, the same shape as TeamReadyResponse. Writing relies on the base class, and
     * parsing skips everything it receives.
     */
    final class TeamCancelResponse extends MessageNano {
        private static volatile TeamCancelResponse[] _emptyArray;

        public TeamCancelResponse() {
            clear();
        }

        /**
         * Lazily creates the shared empty array, checking for null both before and inside the
         * lock.
         */
        public static TeamCancelResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamCancelResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only invalidates the cached size, because there is nothing else to reset.
         */
        public TeamCancelResponse clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Each nonzero tag is skipped by parseUnknownField, so input from a sender that adds
         * fields still parses to an empty instance.
         */
        @Override
        public TeamCancelResponse mergeFrom(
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
                    }
                }
            }
        }

        /**
         * Accepts any well-formed bytes and returns an empty instance. Malformed bytes throw
         * InvalidProtocolBufferNanoException.
         */
        public static TeamCancelResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamCancelResponse(), data);
        }

        /**
         * Builds a new instance from the stream, discarding all fields it reads.
         */
        public static TeamCancelResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamCancelResponse().mergeFrom(input);
        }
    }

    /**
     * Carries two string fields, numbered 1 and 2. An instance with both empty encodes to no bytes
     * of its own.
     */
    final class TeamMatchCancelRequest extends MessageNano {
        private static volatile TeamMatchCancelRequest[] _emptyArray;

        public TeamMatchCancelRequest() {
            clear();
        }

        /**
         * Lazily creates the shared empty array under the library's shared lock.
         */
        public static TeamMatchCancelRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamMatchCancelRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * string gameId = 1;
         */
        public String gameId;

        /**
         * string teamId = 2;
         */
        public String teamId;

        /**
         * Sets both strings to "", which writeTo treats as absent, and marks the cached size
         * stale.
         */
        public TeamMatchCancelRequest clear() {
            gameId = "";
            teamId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Both strings must be non-null when this runs. An empty one is left out, so only
         * non-empty identifiers reach the wire.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                output.writeString(2, this.teamId);
            }
            super.writeTo(output);
        }

        /**
         * Adds, for each non-empty string, the tag, the length varint and the encoded bytes.
         * Example: gameId "ab" and teamId "xyz" give 4 + 5 = 9.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.teamId);
            }
            return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2 with length-delimited type 2. A repeated tag
         * overwrites the earlier string.
         */
        @Override
        public TeamMatchCancelRequest mergeFrom(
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
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 18: {
                        this.teamId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance, or throws on malformed input.
         */
        public static TeamMatchCancelRequest parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamMatchCancelRequest(), data);
        }

        /**
         * Fills a new instance from the stream until its end or limit.
         */
        public static TeamMatchCancelRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamMatchCancelRequest().mergeFrom(input);
        }
    }

    /**
     * Has no fields. Any fields in the input are skipped, and output comes from the base class
     * alone.
     */
    final class TeamMatchCancelResponse extends MessageNano {
        private static volatile TeamMatchCancelResponse[] _emptyArray;

        public TeamMatchCancelResponse() {
            clear();
        }

        /**
         * Lazily creates the shared empty array with double-checked locking.
         */
        public static TeamMatchCancelResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamMatchCancelResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only invalidates the cached size.
         */
        public TeamMatchCancelResponse clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Skips every nonzero tag, and stops at the end of input or at an end-group tag.
         */
        @Override
        public TeamMatchCancelResponse mergeFrom(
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
                    }
                }
            }
        }

        /**
         * Returns an empty instance for well-formed bytes, and throws
         * InvalidProtocolBufferNanoException otherwise.
         */
        public static TeamMatchCancelResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamMatchCancelResponse(), data);
        }

        /**
         * Consumes the stream's fields without storing them.
         */
        public static TeamMatchCancelResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamMatchCancelResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a repeated list of nested ImBasic.User targets as field 2, alongside seven scalar
     * fields. Parsing appends to the list instead of replacing it.
     */
    final class TeamInviteRequest extends MessageNano {
        private static volatile TeamInviteRequest[] _emptyArray;

        public TeamInviteRequest() {
            clear();
        }

        /**
         * Lazily creates the shared empty array for this class.
         */
        public static TeamInviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamInviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * string gameId = 1;
         */
        public String gameId;

        /**
         * repeated .User target = 2;
         */
        public ImBasic.User[] target;

        /**
         * string clientSeq = 3;
         */
        public String clientSeq;

        /**
         * int32 callType = 4;
         */
        public int callType;

        /**
         * int32 mediaEngineType = 5;
         */
        public int mediaEngineType;

        /**
         * string payload = 6;
         */
        public String payload;

        /**
         * int32 requestFrom = 7;
         */
        public int requestFrom;

        /**
         * int64 chatRoomId = 8;
         */
        public long chatRoomId;

        /**
         * target gets the shared zero-length User array rather than null, so the length checks in
         * writeTo and mergeFrom work straight away. Because that array has no slots, mergeFrom
         * never writes into it and always installs a new array.
         */
        public TeamInviteRequest clear() {
            gameId = "";
            target = ImBasic.User.emptyArray();
            clientSeq = "";
            callType = 0;
            mediaEngineType = 0;
            payload = "";
            requestFrom = 0;
            chatRoomId = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order, emitting each target element as its own field-2 record.
         * The scalar fields follow the same skip-on-default rule as the other messages.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            // target may be set to null by a caller, and it is then treated as empty. Null
            // elements are skipped. For example, an array of three users with a null in the middle
            // sends two records, which parse back as an array of length two.
            if (this.target != null && this.target.length > 0) {
                for (int i = 0; i < this.target.length; i++) {
                    ImBasic.User element = this.target[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!this.clientSeq.equals("")) {
                output.writeString(3, this.clientSeq);
            }
            if (this.callType != 0) {
                output.writeInt32(4, this.callType);
            }
            if (this.mediaEngineType != 0) {
                output.writeInt32(5, this.mediaEngineType);
            }
            if (!this.payload.equals("")) {
                output.writeString(6, this.payload);
            }
            if (this.requestFrom != 0) {
                output.writeInt32(7, this.requestFrom);
            }
            if (this.chatRoomId != 0L) {
                output.writeInt64(8, this.chatRoomId);
            }
            super.writeTo(output);
        }

        /**
         * Must count the same target elements as writeTo. computeMessageSize includes the tag, the
         * nested length prefix and the nested size, so each user's own size is computed here too.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            // Skips null elements exactly as writeTo does, so the total matches the bytes written.
            if (this.target != null && this.target.length > 0) {
                for (int i = 0; i < this.target.length; i++) {
                    ImBasic.User element = this.target[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (!this.clientSeq.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.clientSeq);
            }
            if (this.callType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.callType);
            }
            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.mediaEngineType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.payload);
            }
            if (this.requestFrom != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.requestFrom);
            }
            if (this.chatRoomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(8, this.chatRoomId);
            }
            return size;
        }

        /**
         * Scalars are overwritten on each occurrence. Target records are gathered in runs of
         * consecutive tag-18 records and appended to whatever target already holds.
         */
        @Override
        public TeamInviteRequest mergeFrom(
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
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    // Reached on the first record of a run. The whole run is read here, so the
                    // array grows once per run rather than once per user.
                    case 18: {
                        // getRepeatedFieldArrayLength counts the record whose tag was just read
                        // plus each immediately following record with the same tag, then rewinds
                        // to where it started. The count is therefore at least 1.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        // Existing users are kept. A later, separate run of tag-18 records, or a
                        // second mergeFrom call, appends after them.
                        int i = this.target == null ? 0 : this.target.length;
                        // Example: target already holds 2 users and 3 consecutive records arrive.
                        // arrayLength is 3, the new array has 5 slots, and indexes 2, 3 and 4 are
                        // still to be filled.
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.target, 0, newArray, 0,
                                    i);
                        }
                        // Each user but the last is read and then followed by readTag, which
                        // consumes the tag-18 that the count showed comes next. In the example,
                        // this loop fills indexes 2 and 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        // Reading a tag after this record would swallow the tag of the following
                        // field, and the outer switch would never see it. In the example, this
                        // fills index 4.
                        input.readMessage(newArray[i]);
                        // target is replaced only after every read in the run succeeds. An
                        // IOException midway leaves the previous array in place.
                        this.target = newArray;
                        break;
                    }
                    case 26: {
                        this.clientSeq = input.readString();
                        break;
                    }
                    case 32: {
                        this.callType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.mediaEngineType = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.payload = input.readString();
                        break;
                    }
                    case 56: {
                        this.requestFrom = input.readInt32();
                        break;
                    }
                    // Tag 64 is field 8 as a varint (8 × 8 + 0), read as a long.
                    case 64: {
                        this.chatRoomId = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance with its target list built from the records
         * found, and throws on malformed input.
         */
        public static TeamInviteRequest parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamInviteRequest(), data);
        }

        /**
         * Reads a new instance from the stream, gathering target records as it goes.
         */
        public static TeamInviteRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamInviteRequest().mergeFrom(input);
        }
    }

    /**
     * Carries a string numbered 1 and an int32 numbered 2, both scalars that are overwritten when
     * parsed.
     */
    final class TeamInviteResponse extends MessageNano {
        private static volatile TeamInviteResponse[] _emptyArray;

        public TeamInviteResponse() {
            clear();
        }

        /**
         * Lazily creates the shared empty array under the library's lock.
         */
        public static TeamInviteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamInviteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * string teamId = 1;
         */
        public String teamId;

        /**
         * int32 mediaEngineType = 2;
         */
        public int mediaEngineType;

        /**
         * Resets both fields to the defaults that writeTo omits, and marks the cached size stale.
         */
        public TeamInviteResponse clear() {
            teamId = "";
            mediaEngineType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * teamId must be non-null. A mediaEngineType of 0 is not sent, so a receiver reads 0
         * whether it was set to 0 or never set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.teamId.equals("")) {
                output.writeString(1, this.teamId);
            }
            if (this.mediaEngineType != 0) {
                output.writeInt32(2, this.mediaEngineType);
            }
            super.writeTo(output);
        }

        /**
         * Example: teamId "t1" and mediaEngineType 1 give 4 bytes for the string plus 2 for the
         * varint, a total of 6.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.teamId);
            }
            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.mediaEngineType);
            }
            return size;
        }

        /**
         * Tag 10 is field 1, length-delimited. Tag 16 is field 2 as a varint (2 × 8 + 0). Other
         * tags are skipped.
         */
        @Override
        public TeamInviteResponse mergeFrom(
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
                    case 10: {
                        this.teamId = input.readString();
                        break;
                    }
                    case 16: {
                        this.mediaEngineType = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance, or throws
         * InvalidProtocolBufferNanoException.
         */
        public static TeamInviteResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamInviteResponse(), data);
        }

        /**
         * Builds a new instance from the stream until its end or limit.
         */
        public static TeamInviteResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamInviteResponse().mergeFrom(input);
        }
    }

    /**
     * Carries one nested ImBasic.User as field 2 and six scalar fields. Unlike the scalars, the
     * nested user is merged into, not replaced, when the same field arrives again.
     */
    final class TeamInvitePush extends MessageNano {
        private static volatile TeamInvitePush[] _emptyArray;

        public TeamInvitePush() {
            clear();
        }

        /**
         * Lazily creates the shared empty array with double-checked locking.
         */
        public static TeamInvitePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamInvitePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * string gameId = 1;
         */
        public String gameId;

        /**
         * .User inviter = 2;
         */
        public ImBasic.User inviter;

        /**
         * string clientSeq = 3;
         */
        public String clientSeq;

        /**
         * string teamId = 4;
         */
        public String teamId;

        /**
         * int32 callType = 5;
         */
        public int callType;

        /**
         * int32 medieEngineType = 6;
         */
        public int medieEngineType;

        /**
         * string payload = 7;
         */
        public String payload;

        /**
         * inviter becomes null, which stands for absent. writeTo and computeSerializedSize both
         * skip it until a caller assigns one or parsing creates one.
         */
        public TeamInvitePush clear() {
            gameId = "";
            inviter = null;
            clientSeq = "";
            teamId = "";
            callType = 0;
            medieEngineType = 0;
            payload = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 7 in number order. A present inviter is written even when all of its
         * own fields are defaults, as a record of length zero, so the receiver then gets a
         * non-null inviter.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.inviter != null) {
                output.writeMessage(2, this.inviter);
            }
            if (!this.clientSeq.equals("")) {
                output.writeString(3, this.clientSeq);
            }
            if (!this.teamId.equals("")) {
                output.writeString(4, this.teamId);
            }
            if (this.callType != 0) {
                output.writeInt32(5, this.callType);
            }
            if (this.medieEngineType != 0) {
                output.writeInt32(6, this.medieEngineType);
            }
            if (!this.payload.equals("")) {
                output.writeString(7, this.payload);
            }
            super.writeTo(output);
        }

        /**
         * computeMessageSize for inviter counts its tag, its length prefix and the User's own
         * size. Example: a User encoding to 5 bytes adds 1 + 1 + 5 = 7.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            if (this.inviter != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.inviter);
            }
            if (!this.clientSeq.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.clientSeq);
            }
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.teamId);
            }
            if (this.callType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.callType);
            }
            if (this.medieEngineType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.medieEngineType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.payload);
            }
            return size;
        }

        /**
         * Tags run from 10 (field 1) to 58 (field 7, 7 × 8 + 2). The nested inviter keeps its
         * instance across repeated records, and the scalar fields are overwritten.
         */
        @Override
        public TeamInvitePush mergeFrom(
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
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 18: {
                        // An existing inviter is merged into rather than replaced. A second
                        // field-2 record, or a second mergeFrom call, combines its fields with the
                        // earlier ones under the User class's own merge rules.
                        if (this.inviter == null) {
                            this.inviter = new ImBasic.User();
                        }
                        // readMessage limits reading to the record's length, so the nested parse
                        // cannot run past it into this message's next field.
                        input.readMessage(this.inviter);
                        break;
                    }
                    case 26: {
                        this.clientSeq = input.readString();
                        break;
                    }
                    case 34: {
                        this.teamId = input.readString();
                        break;
                    }
                    case 40: {
                        this.callType = input.readInt32();
                        break;
                    }
                    // Tag 48 is field 6 as a varint (6 × 8 + 0), read into medieEngineType.
                    case 48: {
                        this.medieEngineType = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.payload = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance, creating inviter only if field 2 is
         * present.
         */
        public static TeamInvitePush parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamInvitePush(), data);
        }

        /**
         * Reads a new instance from the stream, and leaves inviter null when field 2 is absent.
         */
        public static TeamInvitePush parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamInvitePush().mergeFrom(input);
        }
    }

    /**
     * Declares user before gameId and teamId, but writes and sizes fields in number order 1 to 5.
     * On the wire the order is therefore gameId, teamId, user, callType, payload.
     */
    final class TeamReadyPush extends MessageNano {
        private static volatile TeamReadyPush[] _emptyArray;

        public TeamReadyPush() {
            clear();
        }

        /**
         * Lazily creates the shared empty array for this class.
         */
        public static TeamReadyPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamReadyPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * .User user = 3;
         */
        public ImBasic.User user;

        /**
         * string gameId = 1;
         */
        public String gameId;

        /**
         * string teamId = 2;
         */
        public String teamId;

        /**
         * int32 callType = 4;
         */
        public int callType;

        /**
         * string payload = 5;
         */
        public String payload;

        /**
         * Resets the strings to "", user to null and callType to 0, all of which writeTo leaves
         * out, and marks the cached size stale.
         */
        public TeamReadyPush clear() {
            gameId = "";
            teamId = "";
            user = null;
            callType = 0;
            payload = "";
            cachedSize = -1;
            return this;
        }

        /**
         * user is written as field 3, between the two identifier strings and callType, whatever
         * order the fields were assigned in.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                output.writeString(2, this.teamId);
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            if (this.callType != 0) {
                output.writeInt32(4, this.callType);
            }
            if (!this.payload.equals("")) {
                output.writeString(5, this.payload);
            }
            super.writeTo(output);
        }

        /**
         * Skips the same defaults as writeTo. A present user adds its tag, its length prefix and
         * its own size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.teamId);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.user);
            }
            if (this.callType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.callType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.payload);
            }
            return size;
        }

        /**
         * Tag 26 is field 3, length-delimited (3 × 8 + 2), so it carries user. Tags 32 and 42
         * carry callType as a varint and payload as a string.
         */
        @Override
        public TeamReadyPush mergeFrom(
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
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 18: {
                        this.teamId = input.readString();
                        break;
                    }
                    case 26: {
                        // An existing user is reused and merged into, so a repeated field-3 record
                        // adds to it instead of starting fresh.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 32: {
                        this.callType = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.payload = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance, or throws on malformed data.
         */
        public static TeamReadyPush parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TeamReadyPush(), data);
        }

        /**
         * Builds a new instance from the stream until its end or limit.
         */
        public static TeamReadyPush parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamReadyPush().mergeFrom(input);
        }
    }

    /**
     * Carries two strings and a nested ImGameBasic.Team as field 3. The team is merged into when
     * it is parsed more than once.
     */
    final class TeamBuildSuccPush extends MessageNano {
        private static volatile TeamBuildSuccPush[] _emptyArray;

        public TeamBuildSuccPush() {
            clear();
        }

        /**
         * Lazily creates the shared empty array with double-checked locking.
         */
        public static TeamBuildSuccPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamBuildSuccPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * string gameId = 1;
         */
        public String gameId;

        /**
         * string teamId = 2;
         */
        public String teamId;

        /**
         * .Team team = 3;
         */
        public ImGameBasic.Team team;

        /**
         * team is set to null, so it is absent until a caller sets it or parsing finds field 3.
         */
        public TeamBuildSuccPush clear() {
            gameId = "";
            teamId = "";
            team = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the two strings when they are non-empty, then team whenever it is non-null, even
         * if the Team's own fields are all defaults.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                output.writeString(2, this.teamId);
            }
            if (this.team != null) {
                output.writeMessage(3, this.team);
            }
            super.writeTo(output);
        }

        /**
         * The team entry adds its tag, its length prefix and the Team's own computed size, which
         * must agree with what writeMessage emits.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.teamId);
            }
            if (this.team != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.team);
            }
            return size;
        }

        /**
         * Tags 10 and 18 are the two strings. Tag 26 is field 3, length-delimited, and holds the
         * team.
         */
        @Override
        public TeamBuildSuccPush mergeFrom(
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
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 18: {
                        this.teamId = input.readString();
                        break;
                    }
                    case 26: {
                        // An existing team is merged into rather than replaced, so a repeated
                        // field-3 record combines with the earlier team.
                        if (this.team == null) {
                            this.team = new ImGameBasic.Team();
                        }
                        input.readMessage(this.team);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance, creating team only when field 3 is
         * present.
         */
        public static TeamBuildSuccPush parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamBuildSuccPush(), data);
        }

        /**
         * Reads a new instance from the stream until its end or limit.
         */
        public static TeamBuildSuccPush parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamBuildSuccPush().mergeFrom(input);
        }
    }

    /**
     * Uses field numbers 1, 2, 4, 5 and 6, with no field 3. A record numbered 3 therefore reaches
     * the default case and is dropped.
     */
    final class TeamCancelPush extends MessageNano {
        private static volatile TeamCancelPush[] _emptyArray;

        public TeamCancelPush() {
            clear();
        }

        /**
         * Lazily creates the shared empty array under the library's lock.
         */
        public static TeamCancelPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamCancelPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * string gameId = 1;
         */
        public String gameId;

        /**
         * string teamId = 2;
         */
        public String teamId;

        /**
         * .User user = 4;
         */
        public ImBasic.User user;

        /**
         * int32 terminalType = 5;
         */
        public int terminalType;

        /**
         * string payload = 6;
         */
        public String payload;

        /**
         * Resets the strings, user and terminalType to the defaults that writeTo omits, and marks
         * the cached size stale.
         */
        public TeamCancelPush clear() {
            gameId = "";
            teamId = "";
            user = null;
            terminalType = 0;
            payload = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes in number order, so user (field 4) comes after teamId and before terminalType.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                output.writeString(2, this.teamId);
            }
            // user goes out with field number 4, giving tag 34 (4 × 8 + 2). Any reader expecting
            // it as field 3 would skip it.
            if (this.user != null) {
                output.writeMessage(4, this.user);
            }
            if (this.terminalType != 0) {
                output.writeInt32(5, this.terminalType);
            }
            if (!this.payload.equals("")) {
                output.writeString(6, this.payload);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo's conditions. A user encoding to 3 bytes adds 1 tag byte + 1 length byte
         * + 3 = 5.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.teamId);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.user);
            }
            if (this.terminalType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.terminalType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.payload);
            }
            return size;
        }

        /**
         * Tag 34 carries user, tag 40 is field 5 as a varint (5 × 8 + 0), and tag 50 is field 6,
         * length-delimited (6 × 8 + 2).
         */
        @Override
        public TeamCancelPush mergeFrom(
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
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 18: {
                        this.teamId = input.readString();
                        break;
                    }
                    case 34: {
                        // An existing user is kept and merged into, so repeated field-4 records
                        // accumulate into one User.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 40: {
                        this.terminalType = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.payload = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance, or throws
         * InvalidProtocolBufferNanoException.
         */
        public static TeamCancelPush parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamCancelPush(), data);
        }

        /**
         * Builds a new instance from the stream until its end or limit.
         */
        public static TeamCancelPush parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamCancelPush().mergeFrom(input);
        }
    }

    /**
     * Carries two strings and a nested ImBasic.User as field 3, with the same merge behaviour for
     * the user as the other push messages.
     */
    final class TeamMatchCancelPush extends MessageNano {
        private static volatile TeamMatchCancelPush[] _emptyArray;

        public TeamMatchCancelPush() {
            clear();
        }

        /**
         * Lazily creates the shared empty array with double-checked locking.
         */
        public static TeamMatchCancelPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeamMatchCancelPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * string gameId = 1;
         */
        public String gameId;

        /**
         * string teamId = 2;
         */
        public String teamId;

        /**
         * .User user = 3;
         */
        public ImBasic.User user;

        /**
         * Resets the strings to "" and user to null, so nothing is written until values are set,
         * and marks the cached size stale.
         */
        public TeamMatchCancelPush clear() {
            gameId = "";
            teamId = "";
            user = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 3 in order. A non-null user with default contents still produces a
         * zero-length field-3 record.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                output.writeString(2, this.teamId);
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            super.writeTo(output);
        }

        /**
         * Counts the strings only when non-empty, and the user only when non-null, keeping the
         * total equal to what writeTo emits.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.gameId);
            }
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.teamId);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.user);
            }
            return size;
        }

        /**
         * Tag 26 is field 3, length-delimited, and carries user. Any other tag apart from 10 and
         * 18 is skipped.
         */
        @Override
        public TeamMatchCancelPush mergeFrom(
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
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 18: {
                        this.teamId = input.readString();
                        break;
                    }
                    case 26: {
                        // A user already present is merged into rather than replaced, so a second
                        // field-3 record adds its fields to it.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new instance, creating user only when field 3 is
         * present.
         */
        public static TeamMatchCancelPush parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano
                    .mergeFrom(new TeamMatchCancelPush(), data);
        }

        /**
         * Reads a new instance from the stream until its end or limit.
         */
        public static TeamMatchCancelPush parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new TeamMatchCancelPush().mergeFrom(input);
        }
    }
}
