/*
 * Defines a set of protobuf nano message classes, all nested in one interface: requests, their
 * responses and pushed notices for game rooms, invites, emoji, kicks and results, each holding
 * plain public fields. Outgoing data goes through computeSerializedSize, which sizes only fields
 * that differ from their defaults, and writeTo, which writes those same fields in field-number
 * order. Incoming bytes go through parseFrom into mergeFrom, which dispatches on each wire tag and
 * skips tags it does not know. Messages nest: MpGameResult holds UserScoreRecord lists and is
 * carried by the result push and response, and the cancel-invite request holds a list of
 * CancelInviteInfo. The only shared state is each class's lazily created zero-length array,
 * guarded by the library's common init lock, plus the per-instance cachedSize that clear resets to
 * -1. Callers should keep string fields non-null and let the size pass run after their last
 * change, so nested length prefixes come from fresh cached sizes.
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
 * Serves only as a namespace: the interface declares no methods, and every message class sits
 * inside it as a public static final nested class, so callers refer to them as
 * ImGameMultiPlayerChatRoomGame.Name.
 */
public interface ImGameMultiPlayerChatRoomGame {
    /**
     * Carries a status snapshot for a game room: a game-info message defined elsewhere (field 1),
     * a room id (field 2), an opaque byte payload (field 3) and an int64 server time (field 4).
     * Only fields holding non-default values reach the wire.
     */
    public static final class ChatRoomGameStatusUpdate extends MessageNano {
        /**
         * Cache for the array returned by emptyArray; volatile so that a thread which sees it
         * non-null also sees the finished array, which the double-checked locking in emptyArray
         * depends on.
         */
        private static volatile ChatRoomGameStatusUpdate[] _emptyArray;
        /**
         * Null means absent. When set, the nested message is written even if all of its own fields
         * are default, so its presence survives a round trip, unlike the scalar fields below.
         */
        public ImGameMultiPlayerChatRoom.ChatRoomGameInfo gameInfo;
        public String gameRoomId;
        /**
         * Starts as the library's shared empty array; writeTo compares by content, so any
         * zero-length array counts as unset and is left off the wire.
         */
        public byte[] extra;
        /**
         * Encoded as an int64 varint under tag 32. A value of 0 cannot be told apart from a
         * missing field, and a negative value costs the full 10 varint bytes.
         */
        public long serverTimeNow;

        /**
         * Returns one shared zero-length array. An array with no slots cannot be changed, so a
         * single instance can serve every caller, for example a parent message resetting a
         * repeated field in clear.
         */
        public static ChatRoomGameStatusUpdate[] emptyArray() {
            // The first check runs without the lock, so once the array exists the common path
            // takes no monitor.
            if (_emptyArray == null) {
                // Locks the library-wide InternalNano.LAZY_INIT_LOCK, the same monitor every
                // emptyArray in this interface uses, so two threads racing on first use cannot
                // publish two different arrays.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checks again under the lock because another thread may have created the
                    // array between the first check and acquiring the monitor.
                    if (_emptyArray == null) {
                        _emptyArray = new ChatRoomGameStatusUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear so a new instance starts with all defaults and would serialize to
         * zero bytes until a field is set.
         */
        public ChatRoomGameStatusUpdate() {
            this.clear();
        }

        /**
         * Resets every field to its protobuf default and returns this for chaining. Call it before
         * reusing an instance with mergeFrom, because mergeFrom only overwrites or merges what the
         * input contains.
         */
        public ChatRoomGameStatusUpdate clear() {
            this.gameInfo = null;
            this.gameRoomId = "";
            // Uses the library's shared empty array instead of allocating one per instance.
            this.extra = WireFormatNano.EMPTY_BYTES;
            this.serverTimeNow = 0L;
            // -1 marks the serialized size as unknown, so the next getCachedSize runs
            // computeSerializedSize instead of returning a size from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes set fields in ascending field-number order. A string, byte or message field is
         * written as tag, varint length, then content; a nested message's length prefix comes from
         * its cached size, so sizes should be computed after the last change and before this call.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Presence of the nested message is decided by null alone, not by whether its content
            // is empty.
            if (this.gameInfo != null) {
                output.writeMessage(1, this.gameInfo);
            }

            // Calls equals on the string, so gameRoomId must be non-null. An empty string is the
            // default and is omitted, which means receivers cannot tell empty from missing.
            if (!this.gameRoomId.equals("")) {
                output.writeString(2, this.gameRoomId);
            }

            // Arrays.equals compares length and elements, so any zero-length array is skipped, not
            // only the EMPTY_BYTES instance itself.
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.extra);
            }

            // Zero is skipped; any other value, including a negative one, is written as a varint.
            if (this.serverTimeNow != 0L) {
                output.writeInt64(4, this.serverTimeNow);
            }

            // Lets the base class write whatever it adds after the declared fields; MessageNano's
            // default writes nothing.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo produces, field for field and under the same
         * conditions; a mismatch would make an enclosing message write a wrong length prefix.
         */
        protected int computeSerializedSize() {
            // Starts from the base class's count, which is 0 under MessageNano's default, and adds
            // one term per field that writeTo would write.
            int size = super.computeSerializedSize();
            if (this.gameInfo != null) {
                // For a gameInfo whose own encoding is 20 bytes this adds 1 tag byte, 1 length
                // byte and 20 content bytes, 22 in all.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.gameInfo);
            }

            if (!this.gameRoomId.equals("")) {
                // For gameRoomId "abc": 1 tag byte (18), 1 length byte and 3 UTF-8 bytes, 5 bytes
                // in all; a non-ASCII character takes more than one byte.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameRoomId);
            }

            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                // For a 300-byte extra: 1 tag byte, 2 bytes for the varint length 300, and 300
                // content bytes, 303 in all.
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.extra);
            }

            if (this.serverTimeNow != 0L) {
                // For serverTimeNow 300 the varint takes two bytes, so with the one-byte tag 32
                // this adds 3; values at or above 2^35 need six or more bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.serverTimeNow);
            }

            return size;
        }

        /**
         * Reads tag after tag and merges into the current fields: strings, bytes and numbers take
         * the last value seen, while a repeated nested message merges into the existing instance
         * instead of replacing it.
         */
        public ChatRoomGameStatusUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                // Each tag packs field number and wire type as (field << 3) | type. readTag
                // returns 0 at the end of the buffer or at the length limit of the enclosing
                // message being read.
                int tag = input.readTag();
                switch(tag) {
                    // Tag 0 is not a valid field tag, so it signals that this message's bytes are
                    // used up.
                    case 0:
                        return this;
                    // 10 = (1 << 3) | 2: field 1 as a length-delimited message.
                    case 10:
                        // Creates the nested message only on first sight; a second field-1 entry
                        // is merged into the same object, as protobuf merge rules require.
                        if (this.gameInfo == null) {
                            this.gameInfo = new ImGameMultiPlayerChatRoom.ChatRoomGameInfo();
                        }

                        // readMessage reads a length, limits the input to that many bytes and runs
                        // the nested mergeFrom inside the limit, so the nested parse stops at its
                        // own end.
                        input.readMessage(this.gameInfo);
                        break;
                    // 18 = (2 << 3) | 2: the room id as a length-delimited UTF-8 string.
                    case 18:
                        this.gameRoomId = input.readString();
                        break;
                    // 26 = (3 << 3) | 2: the bytes replace any earlier extra rather than being
                    // appended to it.
                    case 26:
                        this.extra = input.readBytes();
                        break;
                    // 32 = (4 << 3) | 0: a varint. A field-4 entry sent with another wire type has
                    // a different tag and falls through to default.
                    case 32:
                        this.serverTimeNow = input.readInt64();
                        break;
                    // Unknown or mismatched tags are skipped, not kept, so re-serializing this
                    // instance drops them.
                    default:
                        // parseUnknownField skips the field and returns false only for an
                        // end-group tag, which ends this message early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance. MessageNano.mergeFrom reports malformed
         * data as InvalidProtocolBufferNanoException, including input that stops on an end-group
         * tag instead of at the end.
         */
        public static ChatRoomGameStatusUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatRoomGameStatusUpdate(), data);
        }

        /**
         * Reads from a stream the caller positions and bounds; unlike the byte-array form, this
         * method does no check on the tag that ended parsing.
         */
        public static ChatRoomGameStatusUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new ChatRoomGameStatusUpdate()).mergeFrom(input);
        }
    }

    /**
     * Two-string push: a room id in field 1 (tag 10) and text content in field 2 (tag 18). Empty
     * strings are left off the wire, so an all-default push encodes to zero bytes.
     */
    public static final class MultiPlayerChatRoomGameKickPush extends MessageNano {
        private static volatile MultiPlayerChatRoomGameKickPush[] _emptyArray;
        /**
         * Must stay non-null; both writeTo and computeSerializedSize call equals on it.
         */
        public String roomId;
        /**
         * Same non-null rule as roomId. Its encoded size grows with UTF-8 length, one length byte
         * per 7 bits of that length.
         */
        public String content;

        /**
         * Shared zero-length array of this push type, created once under the common init lock.
         */
        public static MultiPlayerChatRoomGameKickPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameKickPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Leaves both strings at "" through clear, so the instance is ready for field assignment
         * or mergeFrom.
         */
        public MultiPlayerChatRoomGameKickPush() {
            this.clear();
        }

        /**
         * Both strings go back to "", so a cleared push encodes to zero bytes and parses back
         * equal.
         */
        public MultiPlayerChatRoomGameKickPush clear() {
            this.roomId = "";
            this.content = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * roomId is written before content to keep field order. With roomId "r1" and content "hi"
         * the output is tag 10, length 2, "r1", tag 18, length 2, "hi": 8 bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }

            // Base-class output follows the declared fields, as in every writeTo here.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo term for term; the example with "r1" and "hi" sizes to 4 + 4 = 8.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }

            return size;
        }

        /**
         * Recognizes only tags 10 and 18; a repeated roomId entry overwrites the previous one, so
         * the last occurrence wins.
         */
        public MultiPlayerChatRoomGameKickPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // 10 = (1 << 3) | 2, the length-delimited room id.
                    case 10:
                        this.roomId = input.readString();
                        break;
                    // 18 = (2 << 3) | 2, the length-delimited content.
                    case 18:
                        this.content = input.readString();
                        break;
                    // Anything else, including a field 1 sent as a varint (tag 8), is skipped and
                    // dropped.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Byte-array entry point; the instance is new, so no earlier state is merged in.
         */
        public static MultiPlayerChatRoomGameKickPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameKickPush(), data);
        }

        /**
         * Stream entry point; returns once the stream ends, hits its limit, or meets an end-group
         * tag.
         */
        public static MultiPlayerChatRoomGameKickPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameKickPush()).mergeFrom(input);
        }
    }

    /**
     * Emoji notice for a room: room id in field 1, an int32 code in field 2 (varint tag 16) and
     * the sending user as a nested message in field 3 (tag 26).
     */
    public static final class MultiPlayerChatRoomGameEmojPush extends MessageNano {
        private static volatile MultiPlayerChatRoomGameEmojPush[] _emptyArray;
        public String roomId;
        /**
         * Plain int32. 0 is the default and is never written, so a code of 0 cannot be told apart
         * from a missing value on the receiving side.
         */
        public int emoj;
        /**
         * Null until set or parsed; mergeFrom creates the object on the first tag-26 entry.
         */
        public ImBasic.User from;

        public static MultiPlayerChatRoomGameEmojPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameEmojPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameEmojPush() {
            this.clear();
        }

        /**
         * Sets from to null rather than to an empty user, so a cleared push writes no field 3.
         */
        public MultiPlayerChatRoomGameEmojPush clear() {
            this.roomId = "";
            this.emoj = 0;
            this.from = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            // A code between 1 and 127 costs 2 bytes (tag 16 plus one value byte); a negative
            // int32 is sign-extended to 64 bits and costs 1 + 10 = 11 bytes.
            if (this.emoj != 0) {
                output.writeInt32(2, this.emoj);
            }

            // The sender is written only when the reference is non-null, even if the user object
            // itself is empty.
            if (this.from != null) {
                output.writeMessage(3, this.from);
            }

            super.writeTo(output);
        }

        /**
         * Keeps the same three conditions as writeTo; for roomId "r1", code 5 and no sender this
         * returns 4 + 2 = 6.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (this.emoj != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.emoj);
            }

            if (this.from != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.from);
            }

            return size;
        }

        public MultiPlayerChatRoomGameEmojPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    // 16 = (2 << 3) | 0, the varint code; readInt32 keeps the low 32 bits, so a
                    // sign-extended negative value comes back negative.
                    case 16:
                        this.emoj = input.readInt32();
                        break;
                    case 26:
                        // Reuses an existing sender, so several field-3 entries merge field by
                        // field instead of the last replacing the first.
                        if (this.from == null) {
                            this.from = new ImBasic.User();
                        }

                        input.readMessage(this.from);
                        break;
                    default:
                        // Unrecognized tags are skipped, keeping older readers working when newer
                        // writers add fields.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a full emoji push from bytes and throws InvalidProtocolBufferNanoException for
         * malformed input.
         */
        public static MultiPlayerChatRoomGameEmojPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameEmojPush(), data);
        }

        public static MultiPlayerChatRoomGameEmojPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameEmojPush()).mergeFrom(input);
        }
    }

    /**
     * Same two-string layout as the create, apply, ready, watch, cancel-ready, cancel-create and
     * result requests below: room id in field 1, game id in field 2, so the bytes of any one of
     * them parse as any other.
     */
    public static final class MultiPlayerChatRoomGameStartPush extends MessageNano {
        private static volatile MultiPlayerChatRoomGameStartPush[] _emptyArray;
        public String roomId;
        /**
         * Non-null string under tag 18; "" means unset and is not written.
         */
        public String gameId;

        public static MultiPlayerChatRoomGameStartPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameStartPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameStartPush() {
            this.clear();
        }

        /**
         * Resets both ids to "" and drops any cached size.
         */
        public MultiPlayerChatRoomGameStartPush clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * A push with only gameId set writes just tag 18, its length and the bytes, with nothing
         * for field 1.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            super.writeTo(output);
        }

        /**
         * With roomId "" and gameId "g7" this returns 1 + 1 + 2 = 4, since the empty roomId adds
         * nothing.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            return size;
        }

        /**
         * Merges ids from the input; calling it twice on the same instance without clear keeps
         * whichever id the second input left unset.
         */
        public MultiPlayerChatRoomGameStartPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    // Skips unknown tags; an end-group tag stops parsing and returns what was read
                    // so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a start push from a complete byte array.
         */
        public static MultiPlayerChatRoomGameStartPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameStartPush(), data);
        }

        public static MultiPlayerChatRoomGameStartPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameStartPush()).mergeFrom(input);
        }
    }

    /**
     * Wraps one MpGameResult, defined further down, in field 1; the wrapper adds 1 tag byte plus
     * the varint length of the result's encoding.
     */
    public static final class MultiPlayerChatRoomGameResultPush extends MessageNano {
        private static volatile MultiPlayerChatRoomGameResultPush[] _emptyArray;
        /**
         * Null means no result; when set, an empty MpGameResult still costs 2 bytes (tag 10 and
         * length 0).
         */
        public MpGameResult gameResult;

        public static MultiPlayerChatRoomGameResultPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameResultPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameResultPush() {
            this.clear();
        }

        /**
         * Drops the result reference rather than clearing the result object, so another holder of
         * that object keeps its data.
         */
        public MultiPlayerChatRoomGameResultPush clear() {
            this.gameResult = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The result's cached size sets the length prefix, so a result changed after its size was
         * computed must be sized again before writing.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameResult != null) {
                output.writeMessage(1, this.gameResult);
            }

            super.writeTo(output);
        }

        /**
         * computeMessageSize asks the nested result for a fresh size, which refreshes its cache as
         * a side effect.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.gameResult);
            }

            return size;
        }

        /**
         * A second tag-10 entry merges into the same MpGameResult, appending to its winner and
         * loser lists.
         */
        public MultiPlayerChatRoomGameResultPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // Created lazily so absent results stay null after parsing.
                        if (this.gameResult == null) {
                            this.gameResult = new MpGameResult();
                        }

                        input.readMessage(this.gameResult);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a result push from bytes; the nested result is built only if field 1 appears.
         */
        public static MultiPlayerChatRoomGameResultPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameResultPush(), data);
        }

        public static MultiPlayerChatRoomGameResultPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameResultPush()).mergeFrom(input);
        }
    }

    /**
     * Carries no fields. It inherits writeTo and computeSerializedSize from MessageNano, whose
     * defaults write nothing and report 0, so an instance encodes to an empty byte array.
     */
    public static final class MultiPlayerChatRoomGameEmojResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameEmojResponse[] _emptyArray;

        public static MultiPlayerChatRoomGameEmojResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameEmojResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameEmojResponse() {
            this.clear();
        }

        /**
         * cachedSize is the only state to reset, since there are no fields.
         */
        public MultiPlayerChatRoomGameEmojResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * With no known fields every tag goes to the default branch and is skipped; parsing stops
         * at end of input or an end-group tag.
         */
        public MultiPlayerChatRoomGameEmojResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Any well-formed byte array parses to an instance with no state; the content is read and
         * discarded.
         */
        public static MultiPlayerChatRoomGameEmojResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameEmojResponse(), data);
        }

        public static MultiPlayerChatRoomGameEmojResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameEmojResponse()).mergeFrom(input);
        }
    }

    /**
     * Client-side counterpart of the emoji push without a sender: room id in field 1 and int32
     * code in field 2, using the same tags 10 and 16.
     */
    public static final class MultiPlayerChatRoomGameEmojRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameEmojRequest[] _emptyArray;
        public String roomId;
        /**
         * int32 varint under tag 16; 0 is not sent.
         */
        public int emoj;

        public static MultiPlayerChatRoomGameEmojRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameEmojRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameEmojRequest() {
            this.clear();
        }

        /**
         * Both fields return to defaults; a cleared request encodes to zero bytes.
         */
        public MultiPlayerChatRoomGameEmojRequest clear() {
            this.roomId = "";
            this.emoj = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * With roomId "r1" and emoj 3 the output is tag 10, length 2, "r1", tag 16, 3: 6 bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (this.emoj != 0) {
                output.writeInt32(2, this.emoj);
            }

            super.writeTo(output);
        }

        /**
         * Returns 6 for the example above: 4 for the room id and 2 for the code.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (this.emoj != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.emoj);
            }

            return size;
        }

        /**
         * Last value wins for both fields when a tag repeats.
         */
        public MultiPlayerChatRoomGameEmojRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    // 16 = (2 << 3) | 0, a varint code.
                    case 16:
                        this.emoj = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes an emoji request; since the push uses the same first two tags, push bytes parse
         * here too, with the sender skipped.
         */
        public static MultiPlayerChatRoomGameEmojRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameEmojRequest(), data);
        }

        public static MultiPlayerChatRoomGameEmojRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameEmojRequest()).mergeFrom(input);
        }
    }

    /**
     * Same shape as MultiPlayerChatRoomGameResultPush, one MpGameResult in field 1, so the bytes
     * of either message parse as the other.
     */
    public static final class MultiPlayerChatRoomGameResultResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameResultResponse[] _emptyArray;
        /**
         * Null until set or parsed; written only when non-null.
         */
        public MpGameResult gameResult;

        public static MultiPlayerChatRoomGameResultResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameResultResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameResultResponse() {
            this.clear();
        }

        /**
         * Unlinks the result rather than clearing it.
         */
        public MultiPlayerChatRoomGameResultResponse clear() {
            this.gameResult = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 only when a result is present; otherwise the response encodes to zero
         * bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameResult != null) {
                output.writeMessage(1, this.gameResult);
            }

            super.writeTo(output);
        }

        /**
         * Adds tag, length varint and the result's own size, which itself counts both score lists.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameResult != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.gameResult);
            }

            return size;
        }

        /**
         * Creates the result on first tag 10 and merges later ones into it.
         */
        public MultiPlayerChatRoomGameResultResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.gameResult == null) {
                            this.gameResult = new MpGameResult();
                        }

                        input.readMessage(this.gameResult);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a result response from bytes.
         */
        public static MultiPlayerChatRoomGameResultResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameResultResponse(), data);
        }

        public static MultiPlayerChatRoomGameResultResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameResultResponse()).mergeFrom(input);
        }
    }

    /**
     * Asks for a result by room id (field 1) and game id (field 2), both length-delimited strings.
     */
    public static final class MultiPlayerChatRoomGameResultRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameResultRequest[] _emptyArray;
        public String roomId;
        public String gameId;

        public static MultiPlayerChatRoomGameResultRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameResultRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameResultRequest() {
            this.clear();
        }

        /**
         * Both ids back to "", so nothing is written until a caller sets them.
         */
        public MultiPlayerChatRoomGameResultRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field order 1 then 2 matches the order mergeFrom expects, although mergeFrom accepts
         * either order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            super.writeTo(output);
        }

        /**
         * For roomId "room" and gameId "g" this returns 6 + 3 = 9.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            return size;
        }

        /**
         * Tags 10 and 18 set the ids; anything else is skipped.
         */
        public MultiPlayerChatRoomGameResultRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a result request from bytes.
         */
        public static MultiPlayerChatRoomGameResultRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameResultRequest(), data);
        }

        public static MultiPlayerChatRoomGameResultRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameResultRequest()).mergeFrom(input);
        }
    }

    /**
     * Empty response: no fields, inherited writeTo and size, so its encoding is empty and any tags
     * in the input are skipped.
     */
    public static final class MultiPlayerChatRoomGameKickOutResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameKickOutResponse[] _emptyArray;

        public static MultiPlayerChatRoomGameKickOutResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameKickOutResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameKickOutResponse() {
            this.clear();
        }

        /**
         * Resets only the cached size; there is nothing else to clear.
         */
        public MultiPlayerChatRoomGameKickOutResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Consumes the whole input without storing anything; the loop ends at tag 0 or when
         * parseUnknownField sees an end-group tag.
         */
        public MultiPlayerChatRoomGameKickOutResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a byte array that should be empty; non-empty but well-formed input is accepted
         * and ignored.
         */
        public static MultiPlayerChatRoomGameKickOutResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameKickOutResponse(), data);
        }

        public static MultiPlayerChatRoomGameKickOutResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameKickOutResponse()).mergeFrom(input);
        }
    }

    /**
     * Names a room (field 1), a game (field 2) and a target user (field 3, nested message under
     * tag 26).
     */
    public static final class MultiPlayerChatRoomGameKickOutRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameKickOutRequest[] _emptyArray;
        public String roomId;
        public String gameId;
        /**
         * Null means no target and nothing is written for field 3.
         */
        public ImBasic.User target;

        public static MultiPlayerChatRoomGameKickOutRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameKickOutRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameKickOutRequest() {
            this.clear();
        }

        /**
         * Drops the target reference and empties both ids.
         */
        public MultiPlayerChatRoomGameKickOutRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.target = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the target after both ids; an empty but non-null target still produces tag 26 and
         * a zero length.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            if (this.target != null) {
                output.writeMessage(3, this.target);
            }

            super.writeTo(output);
        }

        /**
         * For ids "r1", "g1" and a target whose encoding is 10 bytes this returns 4 + 4 + 12 = 20.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            if (this.target != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.target);
            }

            return size;
        }

        /**
         * Merges repeated target entries into one user object, while repeated ids simply
         * overwrite.
         */
        public MultiPlayerChatRoomGameKickOutRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    case 26:
                        // Lazily creates the target so a request without field 3 keeps a null
                        // target.
                        if (this.target == null) {
                            this.target = new ImBasic.User();
                        }

                        input.readMessage(this.target);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a kick-out request from bytes.
         */
        public static MultiPlayerChatRoomGameKickOutRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameKickOutRequest(), data);
        }

        public static MultiPlayerChatRoomGameKickOutRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameKickOutRequest()).mergeFrom(input);
        }
    }

    /**
     * Field-less response; encodes to nothing and skips every tag on input.
     */
    public static final class MultiPlayerChatRoomGameWatchResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameWatchResponse[] _emptyArray;

        public static MultiPlayerChatRoomGameWatchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameWatchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameWatchResponse() {
            this.clear();
        }

        /**
         * Only the cached size is reset.
         */
        public MultiPlayerChatRoomGameWatchResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Reads until end of input and keeps nothing, so unknown content from a newer sender is
         * dropped.
         */
        public MultiPlayerChatRoomGameWatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a watch response; the result carries no data.
         */
        public static MultiPlayerChatRoomGameWatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameWatchResponse(), data);
        }

        public static MultiPlayerChatRoomGameWatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameWatchResponse()).mergeFrom(input);
        }
    }

    /**
     * Room id in field 1 and game id in field 2, the same tags as the other two-id requests.
     */
    public static final class MultiPlayerChatRoomGameWatchRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameWatchRequest[] _emptyArray;
        public String roomId;
        public String gameId;

        public static MultiPlayerChatRoomGameWatchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameWatchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameWatchRequest() {
            this.clear();
        }

        /**
         * Clears both ids to "".
         */
        public MultiPlayerChatRoomGameWatchRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips empty ids, so a request with only a room id costs just its field-1 bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            super.writeTo(output);
        }

        /**
         * With both ids empty this returns the base count alone, 0 under MessageNano's default.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            return size;
        }

        /**
         * Accepts ids in any order and any number of times; the last one of each wins.
         */
        public MultiPlayerChatRoomGameWatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a watch request from bytes.
         */
        public static MultiPlayerChatRoomGameWatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameWatchRequest(), data);
        }

        public static MultiPlayerChatRoomGameWatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameWatchRequest()).mergeFrom(input);
        }
    }

    /**
     * Field-less response: the inherited writeTo and size produce an empty encoding.
     */
    public static final class MultiPlayerGameChatRoomCancelReadyResponse extends MessageNano {
        private static volatile MultiPlayerGameChatRoomCancelReadyResponse[] _emptyArray;

        public static MultiPlayerGameChatRoomCancelReadyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameChatRoomCancelReadyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameChatRoomCancelReadyResponse() {
            this.clear();
        }

        /**
         * Nothing but cachedSize needs resetting.
         */
        public MultiPlayerGameChatRoomCancelReadyResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every tag is unknown here and is skipped.
         */
        public MultiPlayerGameChatRoomCancelReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes from bytes; well-formed content is read and dropped.
         */
        public static MultiPlayerGameChatRoomCancelReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameChatRoomCancelReadyResponse(), data);
        }

        public static MultiPlayerGameChatRoomCancelReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerGameChatRoomCancelReadyResponse()).mergeFrom(input);
        }
    }

    /**
     * Two ids: room in field 1, game in field 2.
     */
    public static final class MultiPlayerChatRoomGameCancelReadyRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameCancelReadyRequest[] _emptyArray;
        public String roomId;
        public String gameId;

        public static MultiPlayerChatRoomGameCancelReadyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameCancelReadyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameCancelReadyRequest() {
            this.clear();
        }

        /**
         * Sets both ids to "" so neither is written.
         */
        public MultiPlayerChatRoomGameCancelReadyRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each id only when non-empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            super.writeTo(output);
        }

        /**
         * Uses the same conditions as writeTo; for "r" and "g" it returns 3 + 3 = 6.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            return size;
        }

        /**
         * Dispatches tags 10 and 18 to the two ids and skips the rest.
         */
        public MultiPlayerChatRoomGameCancelReadyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a cancel-ready request from bytes.
         */
        public static MultiPlayerChatRoomGameCancelReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameCancelReadyRequest(), data);
        }

        public static MultiPlayerChatRoomGameCancelReadyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameCancelReadyRequest()).mergeFrom(input);
        }
    }

    /**
     * No fields; the encoding is empty and parsing keeps nothing.
     */
    public static final class MultiPlayerChatRoomGameApplyResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameApplyResponse[] _emptyArray;

        public static MultiPlayerChatRoomGameApplyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameApplyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameApplyResponse() {
            this.clear();
        }

        /**
         * Only cachedSize is reset.
         */
        public MultiPlayerChatRoomGameApplyResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips each tag until the data runs out or an end-group tag appears.
         */
        public MultiPlayerChatRoomGameApplyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes an apply response from bytes.
         */
        public static MultiPlayerChatRoomGameApplyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameApplyResponse(), data);
        }

        public static MultiPlayerChatRoomGameApplyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameApplyResponse()).mergeFrom(input);
        }
    }

    /**
     * Room id in field 1 and game id in field 2 as length-delimited strings.
     */
    public static final class MultiPlayerChatRoomGameApplyRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameApplyRequest[] _emptyArray;
        public String roomId;
        public String gameId;

        public static MultiPlayerChatRoomGameApplyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameApplyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameApplyRequest() {
            this.clear();
        }

        /**
         * Resets both ids to "".
         */
        public MultiPlayerChatRoomGameApplyRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 then field 2, each only if non-empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            super.writeTo(output);
        }

        /**
         * For roomId "abc" and gameId "" this returns 5, since the empty game id adds nothing.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            return size;
        }

        /**
         * Tag 10 sets the room id and tag 18 the game id; other tags are skipped.
         */
        public MultiPlayerChatRoomGameApplyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes an apply request from bytes.
         */
        public static MultiPlayerChatRoomGameApplyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameApplyRequest(), data);
        }

        public static MultiPlayerChatRoomGameApplyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameApplyRequest()).mergeFrom(input);
        }
    }

    /**
     * No fields: encoding is empty and any input content is discarded.
     */
    public static final class MultiPlayerChatRoomGameReadyResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameReadyResponse[] _emptyArray;

        public static MultiPlayerChatRoomGameReadyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameReadyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameReadyResponse() {
            this.clear();
        }

        /**
         * Only cachedSize changes.
         */
        public MultiPlayerChatRoomGameReadyResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every tag; stops at end of data or an end-group tag.
         */
        public MultiPlayerChatRoomGameReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a ready response from bytes.
         */
        public static MultiPlayerChatRoomGameReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameReadyResponse(), data);
        }

        public static MultiPlayerChatRoomGameReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameReadyResponse()).mergeFrom(input);
        }
    }

    /**
     * Room id in field 1, game id in field 2.
     */
    public static final class MultiPlayerChatRoomGameReadyRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameReadyRequest[] _emptyArray;
        public String roomId;
        public String gameId;

        public static MultiPlayerChatRoomGameReadyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameReadyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameReadyRequest() {
            this.clear();
        }

        /**
         * Back to two empty ids.
         */
        public MultiPlayerChatRoomGameReadyRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each id is written only when non-empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            super.writeTo(output);
        }

        /**
         * With "room1" and "game1" this returns 7 + 7 = 14.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            return size;
        }

        /**
         * Handles tags 10 and 18; repeated entries overwrite.
         */
        public MultiPlayerChatRoomGameReadyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a ready request from bytes.
         */
        public static MultiPlayerChatRoomGameReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameReadyRequest(), data);
        }

        public static MultiPlayerChatRoomGameReadyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameReadyRequest()).mergeFrom(input);
        }
    }

    /**
     * Notice that an invite was withdrawn: game id (field 1), the user as a nested message (field
     * 2), an int32 terminal type (field 3), a payload string (field 4) and an invite id (field 5).
     */
    public static final class MultiPlayerChatRoomGameCancelInvitePush extends MessageNano {
        private static volatile MultiPlayerChatRoomGameCancelInvitePush[] _emptyArray;
        public String gameId;
        /**
         * Null when absent; written under tag 18 when set.
         */
        public ImBasic.User user;
        /**
         * int32 varint under tag 24; 0 is not sent.
         */
        public int terminalType;
        public String payload;
        /**
         * Field 5 here, whereas CancelInviteInfo carries its invite id in field 2, so the two
         * messages are not byte-compatible.
         */
        public String inviteId;

        public static MultiPlayerChatRoomGameCancelInvitePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameCancelInvitePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameCancelInvitePush() {
            this.clear();
        }

        /**
         * Clears all five fields, dropping the user reference instead of clearing the user object.
         */
        public MultiPlayerChatRoomGameCancelInvitePush clear() {
            this.gameId = "";
            this.user = null;
            this.terminalType = 0;
            this.payload = "";
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 5 in order, each only when it differs from its default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }

            if (this.user != null) {
                output.writeMessage(2, this.user);
            }

            if (this.terminalType != 0) {
                output.writeInt32(3, this.terminalType);
            }

            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }

            if (!this.inviteId.equals("")) {
                output.writeString(5, this.inviteId);
            }

            super.writeTo(output);
        }

        /**
         * For gameId "g", no user, terminalType 2, payload "" and inviteId "i9" this returns 3 + 2
         * + 4 = 9.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }

            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }

            if (this.terminalType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.terminalType);
            }

            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.payload);
            }

            if (!this.inviteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
            }

            return size;
        }

        /**
         * Tags used: 10, 18, 24, 34 and 42; everything else is skipped.
         */
        public MultiPlayerChatRoomGameCancelInvitePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        break;
                    case 18:
                        // The user is created on first sight and merged into on later tag-18
                        // entries.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }

                        input.readMessage(this.user);
                        break;
                    // 24 = (3 << 3) | 0, the varint terminal type.
                    case 24:
                        this.terminalType = input.readInt32();
                        break;
                    // 34 = (4 << 3) | 2, the payload string.
                    case 34:
                        this.payload = input.readString();
                        break;
                    // 42 = (5 << 3) | 2, the invite id.
                    case 42:
                        this.inviteId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a cancel-invite push from bytes.
         */
        public static MultiPlayerChatRoomGameCancelInvitePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameCancelInvitePush(), data);
        }

        public static MultiPlayerChatRoomGameCancelInvitePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameCancelInvitePush()).mergeFrom(input);
        }
    }

    /**
     * Carries nothing; encodes to an empty array and drops any content it parses.
     */
    public static final class MultiPlayerChatRoomGameCancelInviteResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameCancelInviteResponse[] _emptyArray;

        public static MultiPlayerChatRoomGameCancelInviteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameCancelInviteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameCancelInviteResponse() {
            this.clear();
        }

        /**
         * Only cachedSize is reset.
         */
        public MultiPlayerChatRoomGameCancelInviteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every tag until the end.
         */
        public MultiPlayerChatRoomGameCancelInviteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a cancel-invite response from bytes.
         */
        public static MultiPlayerChatRoomGameCancelInviteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameCancelInviteResponse(), data);
        }

        public static MultiPlayerChatRoomGameCancelInviteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameCancelInviteResponse()).mergeFrom(input);
        }
    }

    /**
     * One entry of the cancel-invite request's list: game id (field 1), invite id (field 2), int32
     * terminal type (field 3) and payload (field 4), with no user field.
     */
    public static final class CancelInviteInfo extends MessageNano {
        private static volatile CancelInviteInfo[] _emptyArray;
        public String gameId;
        /**
         * Field 2 here, tag 18, unlike the push where the invite id is field 5.
         */
        public String inviteId;
        /**
         * int32 varint under tag 24; 0 is left off the wire.
         */
        public int terminalType;
        public String payload;

        /**
         * Used by the cancel-invite request's clear to reset its list to a shared zero-length
         * array.
         */
        public static CancelInviteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelInviteInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CancelInviteInfo() {
            this.clear();
        }

        /**
         * Resets all four fields to defaults.
         */
        public CancelInviteInfo clear() {
            this.gameId = "";
            this.inviteId = "";
            this.terminalType = 0;
            this.payload = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 4 in order; when embedded in the request, this output becomes the
         * body of one length-delimited entry.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }

            if (!this.inviteId.equals("")) {
                output.writeString(2, this.inviteId);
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
         * The request's size pass calls this through computeMessageSize for each entry, and the
         * result is cached for that entry's length prefix.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }

            if (!this.inviteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.inviteId);
            }

            if (this.terminalType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.terminalType);
            }

            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.payload);
            }

            return size;
        }

        /**
         * Recognizes tags 10, 18, 24 and 34; a nested entry's limit makes readTag return 0 at its
         * end.
         */
        public CancelInviteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        break;
                    // 18 = (2 << 3) | 2, the invite id.
                    case 18:
                        this.inviteId = input.readString();
                        break;
                    // 24 = (3 << 3) | 0, the varint terminal type.
                    case 24:
                        this.terminalType = input.readInt32();
                        break;
                    case 34:
                        this.payload = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a single entry from bytes.
         */
        public static CancelInviteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelInviteInfo(), data);
        }

        public static CancelInviteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new CancelInviteInfo()).mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of CancelInviteInfo entries, each written as its own field-1 entry.
     */
    public static final class MultiPlayerChatRoomGameCancelInviteRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameCancelInviteRequest[] _emptyArray;
        /**
         * May be null or contain null slots; both are tolerated when writing.
         */
        public CancelInviteInfo[] cancelInviteInfo;

        public static MultiPlayerChatRoomGameCancelInviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameCancelInviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameCancelInviteRequest() {
            this.clear();
        }

        /**
         * Resets the list to the shared zero-length array instead of null.
         */
        public MultiPlayerChatRoomGameCancelInviteRequest clear() {
            this.cancelInviteInfo = CancelInviteInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null and empty arrays write nothing. Null slots are skipped, so an array {a, null,
            // b} is sent as two field-1 entries and parses back as a two-element array.
            if (this.cancelInviteInfo != null && this.cancelInviteInfo.length > 0) {
                for (int i = 0; i < this.cancelInviteInfo.length; ++i) {
                    CancelInviteInfo element = this.cancelInviteInfo[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Sums one message size per non-null entry, matching the entries writeTo actually writes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cancelInviteInfo != null && this.cancelInviteInfo.length > 0) {
                for (int i = 0; i < this.cancelInviteInfo.length; ++i) {
                    CancelInviteInfo element = this.cancelInviteInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        /**
         * A tag-10 run appends its entries to the existing list rather than replacing it.
         */
        public MultiPlayerChatRoomGameCancelInviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // getRepeatedFieldArrayLength counts this entry plus the directly
                        // following entries with the same tag, then rewinds, so the count is at
                        // least 1 and stops at the first different tag.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Appending starts after the current entries; a null list counts as length
                        // 0.
                        int i = this.cancelInviteInfo == null ? 0 : this.cancelInviteInfo.length;
                        // Example: with 2 existing entries and 3 consecutive tag-10 entries the
                        // new array has 5 slots.
                        CancelInviteInfo[] newArray = new CancelInviteInfo[arrayLength + i];
                        if (i != 0) {
                            // Keeps the existing entries in front, in their original order.
                            System.arraycopy(this.cancelInviteInfo, 0, newArray, 0, i);
                        }

                        // Reads all new entries but the last; after each, readTag consumes the
                        // next tag, which the count guarantees is another 10. In the example this
                        // fills slots 2 and 3.
                        while(i < newArray.length - 1) {
                            newArray[i] = new CancelInviteInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last entry is read without consuming the following tag, leaving it
                        // for the outer readTag; in the example this fills slot 4.
                        newArray[i] = new CancelInviteInfo();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every entry has been read, so an
                        // exception partway leaves the previous list untouched.
                        this.cancelInviteInfo = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a cancel-invite request from bytes; non-adjacent runs of tag 10 are appended one
         * run at a time.
         */
        public static MultiPlayerChatRoomGameCancelInviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameCancelInviteRequest(), data);
        }

        public static MultiPlayerChatRoomGameCancelInviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameCancelInviteRequest()).mergeFrom(input);
        }
    }

    /**
     * Notice that an invite was accepted: game id (field 1), int32 call type (field 2), payload
     * (field 3), the user (field 4) and invite id (field 5).
     */
    public static final class MultiPlayerChatRoomGameAcceptInvitePush extends MessageNano {
        private static volatile MultiPlayerChatRoomGameAcceptInvitePush[] _emptyArray;
        public String gameId;
        /**
         * int32 varint under tag 16; 0 is not sent.
         */
        public int callType;
        public String payload;
        /**
         * Nested user under tag 34; null means absent.
         */
        public ImBasic.User user;
        public String inviteId;

        public static MultiPlayerChatRoomGameAcceptInvitePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameAcceptInvitePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameAcceptInvitePush() {
            this.clear();
        }

        /**
         * Resets the five fields; the user reference is dropped.
         */
        public MultiPlayerChatRoomGameAcceptInvitePush clear() {
            this.gameId = "";
            this.callType = 0;
            this.payload = "";
            this.user = null;
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field order 1 to 5. The accept request puts gameId, callType and payload under numbers
         * one higher, so push and request bytes are not interchangeable.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }

            if (this.callType != 0) {
                output.writeInt32(2, this.callType);
            }

            if (!this.payload.equals("")) {
                output.writeString(3, this.payload);
            }

            if (this.user != null) {
                output.writeMessage(4, this.user);
            }

            if (!this.inviteId.equals("")) {
                output.writeString(5, this.inviteId);
            }

            super.writeTo(output);
        }

        /**
         * For gameId "g", callType 1, payload "", no user and inviteId "" this returns 3 + 2 = 5.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }

            if (this.callType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.callType);
            }

            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.payload);
            }

            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.user);
            }

            if (!this.inviteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
            }

            return size;
        }

        /**
         * Tags handled: 10, 16, 26, 34 and 42.
         */
        public MultiPlayerChatRoomGameAcceptInvitePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        break;
                    // 16 = (2 << 3) | 0, the varint call type.
                    case 16:
                        this.callType = input.readInt32();
                        break;
                    // 26 = (3 << 3) | 2, the payload string.
                    case 26:
                        this.payload = input.readString();
                        break;
                    case 34:
                        // Creates the user on first tag 34 and merges later entries into it.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }

                        input.readMessage(this.user);
                        break;
                    case 42:
                        this.inviteId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes an accept-invite push from bytes.
         */
        public static MultiPlayerChatRoomGameAcceptInvitePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameAcceptInvitePush(), data);
        }

        public static MultiPlayerChatRoomGameAcceptInvitePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameAcceptInvitePush()).mergeFrom(input);
        }
    }

    /**
     * Field-less; the inherited writeTo and size give an empty encoding.
     */
    public static final class MultiPlayerChatRoomGameAcceptInviteResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameAcceptInviteResponse[] _emptyArray;

        public static MultiPlayerChatRoomGameAcceptInviteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameAcceptInviteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameAcceptInviteResponse() {
            this.clear();
        }

        /**
         * Only cachedSize needs resetting.
         */
        public MultiPlayerChatRoomGameAcceptInviteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every tag and keeps nothing.
         */
        public MultiPlayerChatRoomGameAcceptInviteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes an accept-invite response from bytes.
         */
        public static MultiPlayerChatRoomGameAcceptInviteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameAcceptInviteResponse(), data);
        }

        public static MultiPlayerChatRoomGameAcceptInviteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameAcceptInviteResponse()).mergeFrom(input);
        }
    }

    /**
     * Uses field numbers 2 to 5 and none at 1: gameId is tag 18, callType 24, payload 34 and
     * inviteId 42.
     */
    public static final class MultiPlayerChatRoomGameAcceptInviteRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameAcceptInviteRequest[] _emptyArray;
        public String gameId;
        public int callType;
        public String payload;
        public String inviteId;

        public static MultiPlayerChatRoomGameAcceptInviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameAcceptInviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameAcceptInviteRequest() {
            this.clear();
        }

        /**
         * Resets all four fields.
         */
        public MultiPlayerChatRoomGameAcceptInviteRequest clear() {
            this.gameId = "";
            this.callType = 0;
            this.payload = "";
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * gameId goes out as field 2, not field 1.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            if (this.callType != 0) {
                output.writeInt32(3, this.callType);
            }

            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }

            if (!this.inviteId.equals("")) {
                output.writeString(5, this.inviteId);
            }

            super.writeTo(output);
        }

        /**
         * For gameId "g1", callType 2, payload "p" and inviteId "i" this returns 4 + 2 + 3 + 3 =
         * 12.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            if (this.callType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.callType);
            }

            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.payload);
            }

            if (!this.inviteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
            }

            return size;
        }

        /**
         * A field-1 entry on input has no case and is skipped through the default branch.
         */
        public MultiPlayerChatRoomGameAcceptInviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // 18 = (2 << 3) | 2, the game id.
                    case 18:
                        this.gameId = input.readString();
                        break;
                    // 24 = (3 << 3) | 0, the varint call type.
                    case 24:
                        this.callType = input.readInt32();
                        break;
                    case 34:
                        this.payload = input.readString();
                        break;
                    case 42:
                        this.inviteId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes an accept-invite request from bytes.
         */
        public static MultiPlayerChatRoomGameAcceptInviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameAcceptInviteRequest(), data);
        }

        public static MultiPlayerChatRoomGameAcceptInviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameAcceptInviteRequest()).mergeFrom(input);
        }
    }

    /**
     * Invite notice: game id (1), inviter user (2), invite sequence string (3), int32 call type
     * (4), int32 media engine type (5), payload (6) and invite id (8); field 7 is not used.
     */
    public static final class MultiPlayerChatRoomGameInvitePush extends MessageNano {
        private static volatile MultiPlayerChatRoomGameInvitePush[] _emptyArray;
        public String gameId;
        /**
         * Nested user under tag 18; null means absent.
         */
        public ImBasic.User inviter;
        public String inviteSeq;
        public int callType;
        /**
         * int32 varint under tag 40; 0 is not written.
         */
        public int mediaEngineType;
        public String payload;
        /**
         * Field 8, tag 66 = (8 << 3) | 2, since field 7 is skipped.
         */
        public String inviteId;

        public static MultiPlayerChatRoomGameInvitePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameInvitePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameInvitePush() {
            this.clear();
        }

        /**
         * Resets all seven fields; the inviter reference is dropped.
         */
        public MultiPlayerChatRoomGameInvitePush clear() {
            this.gameId = "";
            this.inviter = null;
            this.inviteSeq = "";
            this.callType = 0;
            this.mediaEngineType = 0;
            this.payload = "";
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in order 1 to 6 and then 8.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }

            if (this.inviter != null) {
                output.writeMessage(2, this.inviter);
            }

            if (!this.inviteSeq.equals("")) {
                output.writeString(3, this.inviteSeq);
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

            if (!this.inviteId.equals("")) {
                output.writeString(8, this.inviteId);
            }

            super.writeTo(output);
        }

        /**
         * Each of these fields still has a one-byte tag, since field numbers up to 15 fit in one
         * byte with the wire type.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }

            if (this.inviter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.inviter);
            }

            if (!this.inviteSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteSeq);
            }

            if (this.callType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.callType);
            }

            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaEngineType);
            }

            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.payload);
            }

            if (!this.inviteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.inviteId);
            }

            return size;
        }

        /**
         * Tags handled: 10, 18, 26, 32, 40, 50 and 66; a field-7 entry is skipped.
         */
        public MultiPlayerChatRoomGameInvitePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        break;
                    case 18:
                        // Creates the inviter on first tag 18 and merges later entries into it.
                        if (this.inviter == null) {
                            this.inviter = new ImBasic.User();
                        }

                        input.readMessage(this.inviter);
                        break;
                    case 26:
                        this.inviteSeq = input.readString();
                        break;
                    // 32 = (4 << 3) | 0, the varint call type.
                    case 32:
                        this.callType = input.readInt32();
                        break;
                    // 40 = (5 << 3) | 0, the varint media engine type.
                    case 40:
                        this.mediaEngineType = input.readInt32();
                        break;
                    // 50 = (6 << 3) | 2, the payload string.
                    case 50:
                        this.payload = input.readString();
                        break;
                    // 66 = (8 << 3) | 2, the invite id.
                    case 66:
                        this.inviteId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes an invite push from bytes.
         */
        public static MultiPlayerChatRoomGameInvitePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameInvitePush(), data);
        }

        public static MultiPlayerChatRoomGameInvitePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameInvitePush()).mergeFrom(input);
        }
    }

    /**
     * Reply to an invite request: invite sequence (field 1), int32 media engine type (field 2) and
     * invite id (field 3).
     */
    public static final class MultiPlayerChatRoomGameInviteResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameInviteResponse[] _emptyArray;
        public String inviteSeq;
        public int mediaEngineType;
        public String inviteId;

        public static MultiPlayerChatRoomGameInviteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameInviteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameInviteResponse() {
            this.clear();
        }

        /**
         * Clears the three fields to "", 0 and "".
         */
        public MultiPlayerChatRoomGameInviteResponse clear() {
            this.inviteSeq = "";
            this.mediaEngineType = 0;
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each field only when it differs from its default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.inviteSeq.equals("")) {
                output.writeString(1, this.inviteSeq);
            }

            if (this.mediaEngineType != 0) {
                output.writeInt32(2, this.mediaEngineType);
            }

            if (!this.inviteId.equals("")) {
                output.writeString(3, this.inviteId);
            }

            super.writeTo(output);
        }

        /**
         * For inviteSeq "s1", media engine type 1 and inviteId "i1" this returns 4 + 2 + 4 = 10.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.inviteSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.inviteSeq);
            }

            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaEngineType);
            }

            if (!this.inviteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteId);
            }

            return size;
        }

        /**
         * Tags handled: 10, 16 and 26; the last value of each wins.
         */
        public MultiPlayerChatRoomGameInviteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.inviteSeq = input.readString();
                        break;
                    case 16:
                        this.mediaEngineType = input.readInt32();
                        break;
                    case 26:
                        this.inviteId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes an invite response from bytes.
         */
        public static MultiPlayerChatRoomGameInviteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameInviteResponse(), data);
        }

        public static MultiPlayerChatRoomGameInviteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameInviteResponse()).mergeFrom(input);
        }
    }

    /**
     * Invite request: game id (1), a repeated list of target users (2), call type (3), invite
     * sequence (4), media engine type (5), payload (7) and chat room id (8); field 6 is not used.
     */
    public static final class MultiPlayerChatRoomGameInviteRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameInviteRequest[] _emptyArray;
        public String gameId;
        /**
         * Repeated users under tag 18; null and null slots are skipped when writing.
         */
        public ImBasic.User[] target;
        public int callType;
        public String inviteSeq;
        public int mediaEngineType;
        public String payload;
        public String chatRoomId;

        public static MultiPlayerChatRoomGameInviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameInviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameInviteRequest() {
            this.clear();
        }

        /**
         * Resets target to the array ImBasic.User.emptyArray returns, so writeTo writes no field-2
         * entries until a caller sets targets.
         */
        public MultiPlayerChatRoomGameInviteRequest clear() {
            this.gameId = "";
            this.target = ImBasic.User.emptyArray();
            this.callType = 0;
            this.inviteSeq = "";
            this.mediaEngineType = 0;
            this.payload = "";
            this.chatRoomId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }

            // Each non-null user becomes its own tag-18 entry with its own length prefix; three
            // targets mean three entries.
            if (this.target != null && this.target.length > 0) {
                for (int i = 0; i < this.target.length; ++i) {
                    ImBasic.User element = this.target[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }

            if (this.callType != 0) {
                output.writeInt32(3, this.callType);
            }

            if (!this.inviteSeq.equals("")) {
                output.writeString(4, this.inviteSeq);
            }

            if (this.mediaEngineType != 0) {
                output.writeInt32(5, this.mediaEngineType);
            }

            // payload is written as field 7, tag 58.
            if (!this.payload.equals("")) {
                output.writeString(7, this.payload);
            }

            // chatRoomId is written as field 8, tag 66.
            if (!this.chatRoomId.equals("")) {
                output.writeString(8, this.chatRoomId);
            }

            super.writeTo(output);
        }

        /**
         * Sums one message size per non-null target, matching what writeTo writes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }

            if (this.target != null && this.target.length > 0) {
                for (int i = 0; i < this.target.length; ++i) {
                    ImBasic.User element = this.target[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }

            if (this.callType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.callType);
            }

            if (!this.inviteSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.inviteSeq);
            }

            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaEngineType);
            }

            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.payload);
            }

            if (!this.chatRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.chatRoomId);
            }

            return size;
        }

        /**
         * Tag 18 appends a run of targets; the other tags set single values.
         */
        public MultiPlayerChatRoomGameInviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        break;
                    case 18:
                        // Counts this target and the adjacent tag-18 entries, at least 1, then
                        // rewinds.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Appends after existing targets; a null array counts as 0.
                        int i = this.target == null ? 0 : this.target.length;
                        // Example: 1 existing target and 2 incoming entries give a 3-slot array.
                        ImBasic.User[] newArray = new ImBasic.User[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.target, 0, newArray, 0, i);
                        }

                        // Fills every new slot but the last and consumes the tag between entries;
                        // in the example this fills slot 1.
                        while(i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The final slot is read without consuming the next tag; in the example
                        // this is slot 2.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        // Replaces the array only after all new entries were read.
                        this.target = newArray;
                        break;
                    case 24:
                        this.callType = input.readInt32();
                        break;
                    case 34:
                        this.inviteSeq = input.readString();
                        break;
                    case 40:
                        this.mediaEngineType = input.readInt32();
                        break;
                    // 58 = (7 << 3) | 2, the payload.
                    case 58:
                        this.payload = input.readString();
                        break;
                    // 66 = (8 << 3) | 2, the chat room id.
                    case 66:
                        this.chatRoomId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes an invite request from bytes.
         */
        public static MultiPlayerChatRoomGameInviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameInviteRequest(), data);
        }

        public static MultiPlayerChatRoomGameInviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameInviteRequest()).mergeFrom(input);
        }
    }

    /**
     * Field-less; encodes to nothing.
     */
    public static final class MultiPlayerChatRoomGameCancelCreateResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameCancelCreateResponse[] _emptyArray;

        public static MultiPlayerChatRoomGameCancelCreateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameCancelCreateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameCancelCreateResponse() {
            this.clear();
        }

        /**
         * Only cachedSize is reset.
         */
        public MultiPlayerChatRoomGameCancelCreateResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every tag and keeps nothing.
         */
        public MultiPlayerChatRoomGameCancelCreateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a cancel-create response from bytes.
         */
        public static MultiPlayerChatRoomGameCancelCreateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameCancelCreateResponse(), data);
        }

        public static MultiPlayerChatRoomGameCancelCreateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameCancelCreateResponse()).mergeFrom(input);
        }
    }

    /**
     * Room id in field 1, game id in field 2.
     */
    public static final class MultiPlayerChatRoomGameCancelCreateRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameCancelCreateRequest[] _emptyArray;
        public String roomId;
        public String gameId;

        public static MultiPlayerChatRoomGameCancelCreateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameCancelCreateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameCancelCreateRequest() {
            this.clear();
        }

        /**
         * Clears both ids.
         */
        public MultiPlayerChatRoomGameCancelCreateRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes non-empty ids in field order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            super.writeTo(output);
        }

        /**
         * For "r" and "" this returns 3.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            return size;
        }

        /**
         * Handles tags 10 and 18 and skips others.
         */
        public MultiPlayerChatRoomGameCancelCreateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a cancel-create request from bytes.
         */
        public static MultiPlayerChatRoomGameCancelCreateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameCancelCreateRequest(), data);
        }

        public static MultiPlayerChatRoomGameCancelCreateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameCancelCreateRequest()).mergeFrom(input);
        }
    }

    /**
     * Single-field reply: a game room id string in field 1.
     */
    public static final class MultiPlayerChatRoomGameCreateResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameCreateResponse[] _emptyArray;
        public String gameRoomId;

        public static MultiPlayerChatRoomGameCreateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameCreateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameCreateResponse() {
            this.clear();
        }

        /**
         * Resets the room id to "".
         */
        public MultiPlayerChatRoomGameCreateResponse clear() {
            this.gameRoomId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * An empty room id writes nothing, so an empty reply and a missing id look the same on the
         * wire.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameRoomId.equals("")) {
                output.writeString(1, this.gameRoomId);
            }

            super.writeTo(output);
        }

        /**
         * For gameRoomId "gr-1" this returns 1 + 1 + 4 = 6.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameRoomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameRoomId);
            }

            return size;
        }

        /**
         * Only tag 10 is recognized; the last room id seen wins.
         */
        public MultiPlayerChatRoomGameCreateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameRoomId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a create response from bytes.
         */
        public static MultiPlayerChatRoomGameCreateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameCreateResponse(), data);
        }

        public static MultiPlayerChatRoomGameCreateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameCreateResponse()).mergeFrom(input);
        }
    }

    /**
     * Room id in field 1, game id in field 2.
     */
    public static final class MultiPlayerChatRoomGameCreateRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameCreateRequest[] _emptyArray;
        public String roomId;
        public String gameId;

        public static MultiPlayerChatRoomGameCreateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameCreateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameCreateRequest() {
            this.clear();
        }

        /**
         * Clears both ids.
         */
        public MultiPlayerChatRoomGameCreateRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes non-empty ids in field order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            super.writeTo(output);
        }

        /**
         * For "room" and "game" this returns 6 + 6 = 12.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            return size;
        }

        /**
         * Dispatches tags 10 and 18 and skips the rest.
         */
        public MultiPlayerChatRoomGameCreateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a create request from bytes.
         */
        public static MultiPlayerChatRoomGameCreateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameCreateRequest(), data);
        }

        public static MultiPlayerChatRoomGameCreateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameCreateRequest()).mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of game items, a type defined elsewhere, each as its own field-1
     * entry.
     */
    public static final class MultiPlayerChatRoomGameListResponse extends MessageNano {
        private static volatile MultiPlayerChatRoomGameListResponse[] _emptyArray;
        /**
         * May be null or hold null slots; writing skips both.
         */
        public ImGameMultiPlayerChatRoom.MultiPlayerGameItem[] gameItem;

        public static MultiPlayerChatRoomGameListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameListResponse() {
            this.clear();
        }

        /**
         * Resets the list to the array MultiPlayerGameItem.emptyArray returns.
         */
        public MultiPlayerChatRoomGameListResponse clear() {
            this.gameItem = ImGameMultiPlayerChatRoom.MultiPlayerGameItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null item as tag 10, length and body.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameItem != null && this.gameItem.length > 0) {
                for (int i = 0; i < this.gameItem.length; ++i) {
                    ImGameMultiPlayerChatRoom.MultiPlayerGameItem element = this.gameItem[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Sums the message size of each non-null item.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameItem != null && this.gameItem.length > 0) {
                for (int i = 0; i < this.gameItem.length; ++i) {
                    ImGameMultiPlayerChatRoom.MultiPlayerGameItem element = this.gameItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        /**
         * Appends each run of tag-10 items to the current list.
         */
        public MultiPlayerChatRoomGameListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts the adjacent tag-10 entries starting here, at least 1, then
                        // rewinds.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.gameItem == null ? 0 : this.gameItem.length;
                        // New length is existing length plus the run length, for example 0 + 4 = 4
                        // on a fresh response.
                        ImGameMultiPlayerChatRoom.MultiPlayerGameItem[] newArray = new ImGameMultiPlayerChatRoom.MultiPlayerGameItem[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.gameItem, 0, newArray, 0, i);
                        }

                        // Reads all but the last new item and consumes the tag between items; for
                        // a run of 4 on a fresh response this fills slots 0 to 2.
                        while(i < newArray.length - 1) {
                            newArray[i] = new ImGameMultiPlayerChatRoom.MultiPlayerGameItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Reads the last item, slot 3 in that example, and leaves the next tag for
                        // the outer loop.
                        newArray[i] = new ImGameMultiPlayerChatRoom.MultiPlayerGameItem();
                        input.readMessage(newArray[i]);
                        // Publishes the longer array only after every item has been read.
                        this.gameItem = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a list response from bytes.
         */
        public static MultiPlayerChatRoomGameListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameListResponse(), data);
        }

        public static MultiPlayerChatRoomGameListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameListResponse()).mergeFrom(input);
        }
    }

    /**
     * Single room id in field 1.
     */
    public static final class MultiPlayerChatRoomGameListRequest extends MessageNano {
        private static volatile MultiPlayerChatRoomGameListRequest[] _emptyArray;
        public String roomId;

        public static MultiPlayerChatRoomGameListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomGameListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomGameListRequest() {
            this.clear();
        }

        /**
         * Clears the room id.
         */
        public MultiPlayerChatRoomGameListRequest clear() {
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the room id only when non-empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            super.writeTo(output);
        }

        /**
         * For roomId "r1" this returns 4.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            return size;
        }

        /**
         * Handles tag 10 and skips others.
         */
        public MultiPlayerChatRoomGameListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a list request from bytes.
         */
        public static MultiPlayerChatRoomGameListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomGameListRequest(), data);
        }

        public static MultiPlayerChatRoomGameListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MultiPlayerChatRoomGameListRequest()).mergeFrom(input);
        }
    }

    /**
     * Game outcome: room id (1), game id (2), title (3), repeated winner records (4), repeated
     * loser records (5) and two display flags (6, 7).
     */
    public static final class MpGameResult extends MessageNano {
        private static volatile MpGameResult[] _emptyArray;
        public String roomId;
        public String gameId;
        public String title;
        /**
         * Repeated UserScoreRecord entries under tag 34; null slots are skipped when writing.
         */
        public UserScoreRecord[] winnerRecord;
        /**
         * Repeated UserScoreRecord entries under tag 42, kept separate from the winners by field
         * number alone.
         */
        public UserScoreRecord[] loserRecord;
        /**
         * bool under tag 48; only true is written.
         */
        public boolean showRanking;
        /**
         * bool under tag 56; only true is written.
         */
        public boolean showScore;

        public static MpGameResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MpGameResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MpGameResult() {
            this.clear();
        }

        /**
         * Resets both lists to UserScoreRecord's shared zero-length array and both flags to false.
         */
        public MpGameResult clear() {
            this.roomId = "";
            this.gameId = "";
            this.title = "";
            this.winnerRecord = UserScoreRecord.emptyArray();
            this.loserRecord = UserScoreRecord.emptyArray();
            this.showRanking = false;
            this.showScore = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes scalars, then the two record lists in order, then the flags.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                output.writeString(2, this.gameId);
            }

            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }

            // Each non-null winner is its own tag-34 entry.
            if (this.winnerRecord != null && this.winnerRecord.length > 0) {
                for (int i = 0; i < this.winnerRecord.length; ++i) {
                    UserScoreRecord element = this.winnerRecord[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }

            // Each non-null loser is its own tag-42 entry.
            if (this.loserRecord != null && this.loserRecord.length > 0) {
                for (int i = 0; i < this.loserRecord.length; ++i) {
                    UserScoreRecord element = this.loserRecord[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }

            // A true flag costs 2 bytes: tag 48 and value 1.
            if (this.showRanking) {
                output.writeBool(6, this.showRanking);
            }

            if (this.showScore) {
                output.writeBool(7, this.showScore);
            }

            super.writeTo(output);
        }

        /**
         * Sums the same entries writeTo writes; with title "t", one winner record of 6 bytes and
         * showScore true this returns 3 + 8 + 2 = 13.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }

            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
            }

            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }

            if (this.winnerRecord != null && this.winnerRecord.length > 0) {
                for (int i = 0; i < this.winnerRecord.length; ++i) {
                    UserScoreRecord element = this.winnerRecord[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }

            if (this.loserRecord != null && this.loserRecord.length > 0) {
                for (int i = 0; i < this.loserRecord.length; ++i) {
                    UserScoreRecord element = this.loserRecord[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }

            if (this.showRanking) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.showRanking);
            }

            if (this.showScore) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.showScore);
            }

            return size;
        }

        /**
         * Winners and losers are parsed by the same append routine, each into its own array.
         */
        public MpGameResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        this.roomId = input.readString();
                        break;
                    case 18:
                        this.gameId = input.readString();
                        break;
                    case 26:
                        this.title = input.readString();
                        break;
                    case 34:
                        // Counts the adjacent tag-34 entries starting here, at least 1, then
                        // rewinds.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Appends after existing winners.
                        int i = this.winnerRecord == null ? 0 : this.winnerRecord.length;
                        // Example: 1 existing winner and 2 incoming give 3 slots.
                        UserScoreRecord[] newArray = new UserScoreRecord[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.winnerRecord, 0, newArray, 0, i);
                        }

                        // Fills slot 1 in that example and consumes the tag that follows it,
                        // another 34.
                        while(i < newArray.length - 1) {
                            newArray[i] = new UserScoreRecord();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Fills slot 2 without consuming the next tag.
                        newArray[i] = new UserScoreRecord();
                        input.readMessage(newArray[i]);
                        this.winnerRecord = newArray;
                        break;
                    case 42:
                        // arrayLength and i are assigned, not declared, because their declarations
                        // in case 34 share the switch block's scope; this case sets both before
                        // use.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        i = this.loserRecord == null ? 0 : this.loserRecord.length;
                        // A separate array name keeps the loser run apart from the winner array
                        // built above.
                        UserScoreRecord[] newArray1 = new UserScoreRecord[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.loserRecord, 0, newArray1, 0, i);
                        }

                        // Reads all but the last new loser and consumes the tag between them.
                        while(i < newArray1.length - 1) {
                            newArray1[i] = new UserScoreRecord();
                            input.readMessage(newArray1[i]);
                            input.readTag();
                            ++i;
                        }

                        // Reads the last loser and leaves the next tag for the outer loop.
                        newArray1[i] = new UserScoreRecord();
                        input.readMessage(newArray1[i]);
                        this.loserRecord = newArray1;
                        break;
                    // 48 = (6 << 3) | 0; readBool treats any non-zero varint as true.
                    case 48:
                        this.showRanking = input.readBool();
                        break;
                    // 56 = (7 << 3) | 0, the second flag.
                    case 56:
                        this.showScore = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a result from bytes; both lists come back without null slots.
         */
        public static MpGameResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MpGameResult(), data);
        }

        public static MpGameResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MpGameResult()).mergeFrom(input);
        }
    }

    /**
     * One player's line in a result: the user (field 1), an int32 score (field 2) and a label
     * string (field 3).
     */
    public static final class UserScoreRecord extends MessageNano {
        private static volatile UserScoreRecord[] _emptyArray;
        /**
         * Nested user under tag 10; null means absent.
         */
        public ImBasic.User user;
        /**
         * int32 varint under tag 16; a score of 0 is not sent, and a negative score costs 11 bytes
         * with its tag.
         */
        public int score;
        public String headLabel;

        public static UserScoreRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserScoreRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserScoreRecord() {
            this.clear();
        }

        /**
         * Drops the user reference and resets score and label.
         */
        public UserScoreRecord clear() {
            this.user = null;
            this.score = 0;
            this.headLabel = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the user first, then score and label, each only when set.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }

            if (this.score != 0) {
                output.writeInt32(2, this.score);
            }

            if (!this.headLabel.equals("")) {
                output.writeString(3, this.headLabel);
            }

            super.writeTo(output);
        }

        /**
         * For no user, score 100 and label "MVP" this returns 2 + 5 = 7.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }

            if (this.score != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.score);
            }

            if (!this.headLabel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.headLabel);
            }

            return size;
        }

        /**
         * Tags handled: 10, 16 and 26; repeated user entries merge into one object.
         */
        public UserScoreRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // Creates the user on first tag 10.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }

                        input.readMessage(this.user);
                        break;
                    case 16:
                        this.score = input.readInt32();
                        break;
                    case 26:
                        this.headLabel = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a score record from bytes.
         */
        public static UserScoreRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserScoreRecord(), data);
        }

        public static UserScoreRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new UserScoreRecord()).mergeFrom(input);
        }
    }
}
