/*
 * Protobuf nano message classes for a multiplayer game room: requests and responses for matching,
 * inviting, accepting, readying, leaving and heartbeats, plus server-side pushes. Each class works
 * the same way. clear() resets every field to its proto3 default and marks the cached size
 * unknown. computeSerializedSize() and writeTo() walk the fields in field-number order and skip
 * default values. mergeFrom() reads tags until the stream ends and skips unknown fields. Nested
 * User, GameRoomInfo and UserStatus values are written with a length prefix taken from their
 * cached size, so the outer size must be computed before writeTo runs, as MessageNano.toByteArray
 * does.
 */
package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic.User;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * The interface only groups static members. Its int constants and nested final message classes are
 * reached through the interface name, and it declares no methods of its own.
 */
public interface ImGameRoomManage {
    /**
     * COUNTDOWN, PREPRAE and START are plain int constants with the values 1, 0 and 2. The
     * gameRoomStatus fields below are raw int32 values that mergeFrom stores as read, so nothing
     * in this code checks an incoming status against these three numbers.
     */
    public static final int COUNTDOWN = 1;
    public static final int PREPRAE = 0;
    public static final int START = 2;

    /**
     * Message with three fields: roomId as string field 1, emoj as int32 field 2 and a nested User
     * as field 3. Its first two fields share numbers and types with MultiPlayerGameEmojRequest, so
     * a request's bytes parse into this class with from left null.
     */
    public static final class MultiPlayerGameEmojPush extends MessageNano {
        /**
         * Volatile so that the double-checked locking in emptyArray() publishes the fully built
         * array to other threads.
         */
        private static volatile MultiPlayerGameEmojPush[] _emptyArray;
        public int emoj;
        public User from;
        public String roomId;

        /**
         * Returns one shared zero-length array, created on first use. The outer null check skips
         * the lock once the array exists. The inner check stops a second thread that was waiting
         * on the lock from creating another array. The lock is InternalNano.LAZY_INIT_LOCK, one
         * object shared by every nano message class.
         */
        public static MultiPlayerGameEmojPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameEmojPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here is what makes roomId start as "" instead of null. writeTo and
         * computeSerializedSize call roomId.equals(""), which would throw on a null string.
         */
        public MultiPlayerGameEmojPush() {
            clear();
        }

        /**
         * Resets to defaults and returns this so calls can be chained. Setting cachedSize to -1
         * marks the size stale, so the next getSerializedSize recomputes it instead of reusing a
         * value from before the reset.
         */
        public MultiPlayerGameEmojPush clear() {
            this.roomId = "";
            this.emoj = 0;
            this.from = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in ascending field-number order, and a field equal to its default ("", 0
         * or null) is not written at all. A reader therefore cannot tell an omitted field from one
         * set to its default. super.writeTo runs last, so anything the base class adds comes after
         * the known fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (this.emoj != 0) {
                output.writeInt32(2, this.emoj);
            }
            // writeMessage writes the User's length from the User's cached size before its body.
            // That size is set when this message's computeSerializedSize runs, so changing the
            // User after sizing and before writing would produce a wrong length prefix.
            if (this.from != null) {
                output.writeMessage(3, this.from);
            }
            super.writeTo(output);
        }

        /**
         * Must use exactly the same skip conditions as writeTo. toByteArray allocates its buffer
         * from this count and expects writeTo to fill it exactly. For example, roomId "ab" costs 1
         * tag byte, 1 length byte and 2 data bytes, so 4 in all.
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
                // Returning early for the last field gives the same total as adding to size and
                // then returning it.
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.from);
            }
            return size;
        }

        /**
         * Each tag is the field number shifted left by three, ORed with the wire type. 10 is field
         * 1 with a length prefix, 16 is field 2 as a varint and 26 is field 3 with a length
         * prefix. readTag returns 0 at the end of input, which ends the loop normally.
         */
        public MultiPlayerGameEmojPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // When a field occurs more than once, each string or int occurrence overwrites the
                // last, so the final occurrence in the stream wins.
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 16) {
                    this.emoj = input.readInt32();
                } else if (tag == 26) {
                    // An existing from instance is reused, so a second field-3 occurrence is
                    // merged into the same User instead of replacing it. Calling mergeFrom again
                    // on a populated object also merges into the old User.
                    if (this.from == null) {
                        this.from = new User();
                    }
                    input.readMessage(this.from);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Decodes a whole byte array into a fresh instance. MessageNano.mergeFrom reports
         * malformed or truncated data as InvalidProtocolBufferNanoException.
         */
        public static MultiPlayerGameEmojPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameEmojPush(), data);
        }

        /**
         * Reads from an existing stream until its end or an end-group tag. A length-limited input
         * is needed if more data follows this message in the stream.
         */
        public static MultiPlayerGameEmojPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameEmojPush().mergeFrom(input);
        }
    }

    /**
     * Message with no fields of its own. It inherits writeTo and computeSerializedSize from
     * MessageNano, and its mergeFrom accepts and discards any body.
     */
    public static final class MultiPlayerGameEmojResponse extends MessageNano {
        private static volatile MultiPlayerGameEmojResponse[] _emptyArray;

        public static MultiPlayerGameEmojResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameEmojResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameEmojResponse() {
            clear();
        }

        /**
         * With no fields, clearing only resets the cached size marker.
         */
        public MultiPlayerGameEmojResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every nonzero tag goes through parseUnknownField, so whatever fields arrive are skipped.
         * The result always equals a freshly cleared instance.
         */
        public MultiPlayerGameEmojResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerGameEmojResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameEmojResponse(), data);
        }

        public static MultiPlayerGameEmojResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameEmojResponse().mergeFrom(input);
        }
    }

    /**
     * Request with roomId as string field 1 and emoj as int32 field 2, the same numbers
     * MultiPlayerGameEmojPush uses for those fields.
     */
    public static final class MultiPlayerGameEmojRequest extends MessageNano {
        private static volatile MultiPlayerGameEmojRequest[] _emptyArray;
        public int emoj;
        public String roomId;

        public static MultiPlayerGameEmojRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameEmojRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameEmojRequest() {
            clear();
        }

        /**
         * Both fields start at their defaults, so a new request serializes to zero bytes until a
         * field is set.
         */
        public MultiPlayerGameEmojRequest clear() {
            this.roomId = "";
            this.emoj = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Worked example: roomId "r1" with emoj 3 encodes as 0x0A, 0x02, the two characters, then
         * 0x10, 0x03. That is six bytes. An emoj of 0 would leave out its last two bytes.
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
         * For the writeTo example the size is 4 for roomId (tag, length and two characters) plus 2
         * for emoj (tag and one varint byte), so 6. A negative emoj is sign-extended as an int32
         * varint and costs 10 bytes plus the tag, so 11.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.emoj != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.emoj);
            }
            return size;
        }

        /**
         * Tag 10 carries roomId and tag 16 carries emoj. A field-3 User sent in a push layout is
         * not recognized here and is skipped as unknown.
         */
        public MultiPlayerGameEmojRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 16) {
                    this.emoj = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameEmojRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameEmojRequest(), data);
        }

        public static MultiPlayerGameEmojRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameEmojRequest().mergeFrom(input);
        }
    }

    /**
     * Message with no fields; its mergeFrom consumes and drops any fields in the body.
     */
    public static final class MultiPlayerGameRoomLeaveResponse extends MessageNano {
        private static volatile MultiPlayerGameRoomLeaveResponse[] _emptyArray;

        public static MultiPlayerGameRoomLeaveResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameRoomLeaveResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameRoomLeaveResponse() {
            clear();
        }

        public MultiPlayerGameRoomLeaveResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Loops until the end of input or an end-group tag and keeps nothing.
         */
        public MultiPlayerGameRoomLeaveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerGameRoomLeaveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameRoomLeaveResponse(), data);
        }

        public static MultiPlayerGameRoomLeaveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameRoomLeaveResponse().mergeFrom(input);
        }
    }

    /**
     * Request with gameId as field 1 and roomId as field 2. The ready and cancel-ready requests
     * use the opposite order, with roomId first, so their bytes must not be parsed with this
     * class.
     */
    public static final class MultiPlayerGameRoomLeaveRequest extends MessageNano {
        private static volatile MultiPlayerGameRoomLeaveRequest[] _emptyArray;
        public String gameId;
        public String roomId;

        public static MultiPlayerGameRoomLeaveRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameRoomLeaveRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameRoomLeaveRequest() {
            clear();
        }

        /**
         * Both strings reset to "". The serialization methods depend on that, since they compare
         * against "" and would throw on null.
         */
        public MultiPlayerGameRoomLeaveRequest clear() {
            this.gameId = "";
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * gameId is written with tag 0x0A, then roomId with tag 0x12. A request whose two strings
         * are both empty writes nothing beyond what the base class adds.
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
         * The inverted test on roomId returns the running size early when field 2 is absent.
         * Otherwise it adds the tag, the length varint and the UTF-8 bytes of roomId.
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
         * Tag 18 is field 2 with a length prefix (2 shifted left by three, ORed with 2), which is
         * roomId here.
         */
        public MultiPlayerGameRoomLeaveRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.roomId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameRoomLeaveRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameRoomLeaveRequest(), data);
        }

        public static MultiPlayerGameRoomLeaveRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameRoomLeaveRequest().mergeFrom(input);
        }
    }

    /**
     * Response with four fields: serverTimeNow as int64 field 1, heartbeatIntervalMs as int32
     * field 2, a nested GameRoomInfo as field 3 and opaque bytes in extra as field 4.
     */
    public static final class MultiPlayerGameRoomHeartbeatResponse extends MessageNano {
        private static volatile MultiPlayerGameRoomHeartbeatResponse[] _emptyArray;
        /**
         * Raw bytes that this code neither reads nor interprets. After clear() it holds
         * WireFormatNano.EMPTY_BYTES rather than null.
         */
        public byte[] extra;
        public GameRoomInfo gameRoomInfo;
        public int heartbeatIntervalMs;
        public long serverTimeNow;

        public static MultiPlayerGameRoomHeartbeatResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameRoomHeartbeatResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameRoomHeartbeatResponse() {
            clear();
        }

        /**
         * extra is reset to WireFormatNano.EMPTY_BYTES, which gives writeTo and
         * computeSerializedSize a non-null array to compare. gameRoomInfo goes back to null,
         * meaning absent.
         */
        public MultiPlayerGameRoomHeartbeatResponse clear() {
            this.serverTimeNow = 0;
            this.heartbeatIntervalMs = 0;
            this.gameRoomInfo = null;
            this.extra = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes in field order 1 to 4. Numeric fields are skipped at 0 and gameRoomInfo when
         * null, and extra is skipped when it holds no bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.serverTimeNow != 0) {
                output.writeInt64(1, this.serverTimeNow);
            }
            if (this.heartbeatIntervalMs != 0) {
                output.writeInt32(2, this.heartbeatIntervalMs);
            }
            if (this.gameRoomInfo != null) {
                output.writeMessage(3, this.gameRoomInfo);
            }
            // Arrays.equals compares contents, so any zero-length array counts as the default and
            // is left out, not only the shared EMPTY_BYTES instance.
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, this.extra);
            }
            super.writeTo(output);
        }

        /**
         * int64 values use a plain varint: 7 bits per byte. A serverTimeNow of 1 costs 2 bytes
         * with its tag, while a value near 2 to the 40th needs 41 bits, that is 6 varint bytes
         * plus 1 tag byte.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.serverTimeNow != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTimeNow);
            }
            if (this.heartbeatIntervalMs != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.heartbeatIntervalMs);
            }
            if (this.gameRoomInfo != null) {
                // Computing the nested size here also stores it as the GameRoomInfo's cached size,
                // which writeTo later uses as the length prefix.
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.gameRoomInfo);
            }
            if (Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeBytesSize(4, this.extra);
        }

        /**
         * Tag 8 is field 1 as a varint, 16 is field 2, 26 is the nested room info and 34 is field
         * 4 with a length prefix. readBytes returns a new array for extra each time, so the last
         * occurrence wins.
         */
        public MultiPlayerGameRoomHeartbeatResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.serverTimeNow = input.readInt64();
                } else if (tag == 16) {
                    this.heartbeatIntervalMs = input.readInt32();
                } else if (tag == 26) {
                    // The room info is created only when field 3 first appears, and later
                    // occurrences are merged into the same instance. A response without field 3
                    // keeps gameRoomInfo null, so callers must check for null.
                    if (this.gameRoomInfo == null) {
                        this.gameRoomInfo = new GameRoomInfo();
                    }
                    input.readMessage(this.gameRoomInfo);
                } else if (tag == 34) {
                    this.extra = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameRoomHeartbeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameRoomHeartbeatResponse(), data);
        }

        public static MultiPlayerGameRoomHeartbeatResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameRoomHeartbeatResponse().mergeFrom(input);
        }
    }

    /**
     * Nested room state: gameRoomStatus as int32 field 1, leftSeconds as int32 field 2, and a map
     * from int32 keys to UserStatus values as field 3.
     */
    public static final class GameRoomInfo extends MessageNano {
        private static volatile GameRoomInfo[] _emptyArray;
        public int gameRoomStatus;
        public int leftSeconds;
        /**
         * Null until the first map entry is parsed or the caller assigns a map. An empty map still
         * goes through the serializer instead of being skipped the way null is.
         */
        public Map<Integer, UserStatus> userStatus;

        public static GameRoomInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameRoomInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameRoomInfo() {
            clear();
        }

        /**
         * The map is reset to null, not to an empty map. writeTo and computeSerializedSize skip a
         * null map, and mergeFrom builds a new one when the first entry arrives.
         */
        public GameRoomInfo clear() {
            this.gameRoomStatus = 0;
            this.leftSeconds = 0;
            this.userStatus = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameRoomStatus != 0) {
                output.writeInt32(1, this.gameRoomStatus);
            }
            if (this.leftSeconds != 0) {
                output.writeInt32(2, this.leftSeconds);
            }
            if (this.userStatus != null) {
                // Arguments: 3 is the field number, 5 is the protobuf descriptor type code for
                // int32 keys and 11 is the code for message values. Each map entry goes out as its
                // own length-prefixed field-3 record, with the key as field 1 and the value as
                // field 2.
                InternalNano.serializeMapField(output, this.userStatus, 3, 5, 11);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameRoomStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.gameRoomStatus);
            }
            if (this.leftSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.leftSeconds);
            }
            if (this.userStatus != null) {
                // Uses the same field number and type codes as serializeMapField, so the computed
                // size matches the bytes writeTo emits.
                return size + InternalNano.computeMapFieldSize(this.userStatus, 3, 5, 11);
            }
            return size;
        }

        /**
         * The map factory is fetched once per call and reused for every entry. It is what creates
         * the map when userStatus is still null.
         */
        public GameRoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory entry = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.gameRoomStatus = input.readInt32();
                } else if (tag == 16) {
                    this.leftSeconds = input.readInt32();
                } else if (tag == 26) {
                    // Reads one length-prefixed entry. Inside the entry, 8 is the key tag (field 1
                    // as a varint) and 18 is the value tag (field 2 with a length prefix). A fresh
                    // UserStatus is passed for each entry, so entries never share a value object.
                    // The result is assigned back because the call may return a new map.
                    this.userStatus = InternalNano.mergeMapEntry(input, this.userStatus, entry, 5, 11, new UserStatus(), 8, 18);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Decodes a standalone GameRoomInfo. When it is nested, readMessage in the outer message's
         * mergeFrom limits this mergeFrom to the nested length instead.
         */
        public static GameRoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameRoomInfo(), data);
        }

        public static GameRoomInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameRoomInfo().mergeFrom(input);
        }
    }

    /**
     * Request with gameId as field 1 and roomId as field 2. That is the same layout as
     * MultiPlayerGameRoomLeaveRequest, so the bytes of one parse without error as the other.
     */
    public static final class MultiPlayerGameRoomHeartbeatRequest extends MessageNano {
        private static volatile MultiPlayerGameRoomHeartbeatRequest[] _emptyArray;
        public String gameId;
        public String roomId;

        public static MultiPlayerGameRoomHeartbeatRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameRoomHeartbeatRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameRoomHeartbeatRequest() {
            clear();
        }

        /**
         * Strings reset to "", which the equals checks in writeTo and computeSerializedSize
         * require.
         */
        public MultiPlayerGameRoomHeartbeatRequest clear() {
            this.gameId = "";
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: gameId "g" and roomId "r" encode as 0x0A 0x01 'g' 0x12 0x01 'r', which is six
         * bytes.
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
         * Matches writeTo: 3 bytes per one-character string in the writeTo example, so 6. An empty
         * roomId returns after gameId only.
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
         * Tags 10 and 18 map to gameId and roomId. Any other field is skipped, including fields a
         * newer sender may add.
         */
        public MultiPlayerGameRoomHeartbeatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.roomId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameRoomHeartbeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameRoomHeartbeatRequest(), data);
        }

        public static MultiPlayerGameRoomHeartbeatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameRoomHeartbeatRequest().mergeFrom(input);
        }
    }

    /**
     * Per-user entry stored as a map value. It has status as int32 field 1, a nested User as field
     * 2, gender as int32 field 3 and joinRoomTs as int64 field 4. The constants give names to the
     * status numbers 0 to 5.
     */
    public static final class UserStatus extends MessageNano {
        public static final int IN_MATCHING = 1;
        /**
         * INVALID is 0, the proto3 default, so a status of INVALID is never written. A reader sees
         * an absent status field as INVALID.
         */
        public static final int INVALID = 0;
        public static final int LEAVE = 5;
        public static final int OFFLINE = 4;
        public static final int READY = 3;
        public static final int UNREADY = 2;
        private static volatile UserStatus[] _emptyArray;
        public int gender;
        public long joinRoomTs;
        /**
         * Raw int32 stored as read. mergeFrom does not check it against the six constants, so an
         * unknown number is kept unchanged.
         */
        public int status;
        public User user;

        public static UserStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserStatus() {
            clear();
        }

        /**
         * Resets status to INVALID (0) and the other fields to 0 or null. Map entries parsed
         * without a value field therefore hold a UserStatus in this state.
         */
        public UserStatus clear() {
            this.status = 0;
            this.user = null;
            this.gender = 0;
            this.joinRoomTs = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Written in field order 1 to 4, each skipped at its default. A UserStatus with every
         * field at its default writes no bytes, and the map entry then carries an empty value
         * record.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != 0) {
                output.writeInt32(1, this.status);
            }
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }
            if (this.gender != 0) {
                output.writeInt32(3, this.gender);
            }
            if (this.joinRoomTs != 0) {
                output.writeInt64(4, this.joinRoomTs);
            }
            super.writeTo(output);
        }

        /**
         * The nested User's size is computed here and cached on that User. writeTo then reuses it
         * as the length prefix for field 2.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.gender);
            }
            if (this.joinRoomTs != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.joinRoomTs);
            }
            return size;
        }

        /**
         * Tag 8 is status, 18 is the User with a length prefix, 24 is field 3 (gender) as a varint
         * and 32 is field 4 (joinRoomTs) as a varint.
         */
        public UserStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.status = input.readInt32();
                } else if (tag == 18) {
                    // The User is created on first sight of field 2 and then merged into, so
                    // repeated field-2 records combine into one User.
                    if (this.user == null) {
                        this.user = new User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 24) {
                    this.gender = input.readInt32();
                } else if (tag == 32) {
                    this.joinRoomTs = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UserStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserStatus(), data);
        }

        public static UserStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserStatus().mergeFrom(input);
        }
    }

    /**
     * Room state push with ten fields. It holds ids as strings (gameId 1, roomId 2, linkMicId 3,
     * inviteId 8, clientSeq 9), a map from int32 to UserStatus as field 4, serverTimeNow as int64
     * field 5, and int32 fields gameRoomStatus 6, leftSeconds 7 and mediaEngineType 10.
     */
    public static final class MultiPlayerGameRoomPush extends MessageNano {
        private static volatile MultiPlayerGameRoomPush[] _emptyArray;
        public String clientSeq;
        public String gameId;
        public int gameRoomStatus;
        public String inviteId;
        public int leftSeconds;
        public String linkMicId;
        public int mediaEngineType;
        public String roomId;
        public long serverTimeNow;
        /**
         * Same key and value types as GameRoomInfo.userStatus, but stored under field number 4
         * here instead of 3.
         */
        public Map<Integer, UserStatus> userStatus;

        public static MultiPlayerGameRoomPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameRoomPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameRoomPush() {
            clear();
        }

        /**
         * Every string becomes "" and every number 0, and the map becomes null, meaning no
         * entries. A cleared push encodes to nothing beyond what the base class writes.
         */
        public MultiPlayerGameRoomPush clear() {
            this.gameId = "";
            this.roomId = "";
            this.linkMicId = "";
            this.userStatus = null;
            this.serverTimeNow = 0;
            this.gameRoomStatus = 0;
            this.leftSeconds = 0;
            this.inviteId = "";
            this.clientSeq = "";
            this.mediaEngineType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Ten conditional writes in field-number order. Only the map test checks for null; the
         * other tests compare against "" or 0, so a null string field would throw here.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (!this.linkMicId.equals("")) {
                output.writeString(3, this.linkMicId);
            }
            if (this.userStatus != null) {
                // Each map entry is emitted as a separate field-4 record. It uses type code 5 for
                // the int32 key and 11 for the message value, the same codes GameRoomInfo uses.
                InternalNano.serializeMapField(output, this.userStatus, 4, 5, 11);
            }
            if (this.serverTimeNow != 0) {
                output.writeInt64(5, this.serverTimeNow);
            }
            if (this.gameRoomStatus != 0) {
                output.writeInt32(6, this.gameRoomStatus);
            }
            if (this.leftSeconds != 0) {
                output.writeInt32(7, this.leftSeconds);
            }
            if (!this.inviteId.equals("")) {
                output.writeString(8, this.inviteId);
            }
            if (!this.clientSeq.equals("")) {
                output.writeString(9, this.clientSeq);
            }
            if (this.mediaEngineType != 0) {
                output.writeInt32(10, this.mediaEngineType);
            }
            super.writeTo(output);
        }

        /**
         * Adds up each present field with the same tests as writeTo, in the same order. The map
         * size includes, for each entry, the entry tag, its length and the key and value inside
         * it.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            if (!this.linkMicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.linkMicId);
            }
            if (this.userStatus != null) {
                size += InternalNano.computeMapFieldSize(this.userStatus, 4, 5, 11);
            }
            if (this.serverTimeNow != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.serverTimeNow);
            }
            if (this.gameRoomStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.gameRoomStatus);
            }
            if (this.leftSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.leftSeconds);
            }
            if (!this.inviteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.inviteId);
            }
            if (!this.clientSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.clientSeq);
            }
            if (this.mediaEngineType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(10, this.mediaEngineType);
            }
            return size;
        }

        /**
         * Uses a switch instead of an if chain; the decoding is the same. The tag for field n with
         * a length prefix is n shifted left by three plus 2, so 66 is field 8 and 74 is field 9.
         * Varint field 10 gives 80.
         */
        public MultiPlayerGameRoomPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory entry = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        continue;
                    case 18:
                        this.roomId = input.readString();
                        continue;
                    case 26:
                        this.linkMicId = input.readString();
                        continue;
                    case 34:
                        // Each field-4 record adds or updates one entry, so the map grows as
                        // records arrive. Calling mergeFrom on an already filled push keeps the
                        // earlier entries.
                        this.userStatus = InternalNano.mergeMapEntry(input, this.userStatus, entry, 5, 11, new UserStatus(), 8, 18);
                        continue;
                    case 40:
                        this.serverTimeNow = input.readInt64();
                        continue;
                    case 48:
                        this.gameRoomStatus = input.readInt32();
                        continue;
                    case 56:
                        this.leftSeconds = input.readInt32();
                        continue;
                    case 66:
                        this.inviteId = input.readString();
                        continue;
                    case 74:
                        this.clientSeq = input.readString();
                        continue;
                    case 80:
                        this.mediaEngineType = input.readInt32();
                        continue;
                    // Unknown fields are skipped and parsing continues. Only an end-group tag,
                    // signalled by parseUnknownField returning false, stops the loop before end of
                    // input.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * Decodes a complete push from a byte array into a new instance, throwing
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static MultiPlayerGameRoomPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameRoomPush(), data);
        }

        public static MultiPlayerGameRoomPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameRoomPush().mergeFrom(input);
        }
    }

    /**
     * Message with no fields. Its mergeFrom reads past and discards whatever fields the body
     * contains.
     */
    public static final class MultiPlayerGameCancelReadyResponse extends MessageNano {
        private static volatile MultiPlayerGameCancelReadyResponse[] _emptyArray;

        public static MultiPlayerGameCancelReadyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameCancelReadyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameCancelReadyResponse() {
            clear();
        }

        public MultiPlayerGameCancelReadyResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every field is treated as unknown and skipped, so parsing succeeds for any well-formed
         * body.
         */
        public MultiPlayerGameCancelReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerGameCancelReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameCancelReadyResponse(), data);
        }

        public static MultiPlayerGameCancelReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameCancelReadyResponse().mergeFrom(input);
        }
    }

    /**
     * Request with roomId as field 1 and gameId as field 2. This is reversed from the leave and
     * heartbeat requests, so mixing the classes would swap the two ids without any parse error.
     */
    public static final class MultiPlayerGameCancelReadyRequest extends MessageNano {
        private static volatile MultiPlayerGameCancelReadyRequest[] _emptyArray;
        public String gameId;
        public String roomId;

        public static MultiPlayerGameCancelReadyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameCancelReadyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameCancelReadyRequest() {
            clear();
        }

        /**
         * Both ids reset to "", meaning a new request omits both until they are set.
         */
        public MultiPlayerGameCancelReadyRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * With roomId "r" and gameId "g" this writes 0x0A 0x01 'r' 0x12 0x01 'g', with roomId
         * first because it is field 1 in this layout.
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
         * Returns early when gameId is empty, in which case only roomId's tag, length and bytes
         * are counted.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.gameId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }

        /**
         * Tag 10 goes to roomId and tag 18 to gameId, matching this class's own write order.
         */
        public MultiPlayerGameCancelReadyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.gameId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameCancelReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameCancelReadyRequest(), data);
        }

        public static MultiPlayerGameCancelReadyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameCancelReadyRequest().mergeFrom(input);
        }
    }

    /**
     * Message with no fields. Any received body is accepted and its fields thrown away.
     */
    public static final class MultiPlayerGameReadyResponse extends MessageNano {
        private static volatile MultiPlayerGameReadyResponse[] _emptyArray;

        public static MultiPlayerGameReadyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameReadyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameReadyResponse() {
            clear();
        }

        public MultiPlayerGameReadyResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Loops over tags only to skip them. It returns at the end of input or on an end-group
         * tag.
         */
        public MultiPlayerGameReadyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerGameReadyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameReadyResponse(), data);
        }

        public static MultiPlayerGameReadyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameReadyResponse().mergeFrom(input);
        }
    }

    /**
     * Same layout as MultiPlayerGameCancelReadyRequest, with roomId as field 1 and gameId as field
     * 2. The bytes of the two are identical for equal ids, so only the class chosen by the caller
     * tells them apart.
     */
    public static final class MultiPlayerGameReadyRequest extends MessageNano {
        private static volatile MultiPlayerGameReadyRequest[] _emptyArray;
        public String gameId;
        public String roomId;

        public static MultiPlayerGameReadyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameReadyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameReadyRequest() {
            clear();
        }

        /**
         * Resets both ids to "". A new request serializes to an empty body.
         */
        public MultiPlayerGameReadyRequest clear() {
            this.roomId = "";
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes roomId before gameId, following field numbers 1 and 2.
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
         * Size is the sum of the tag, length and UTF-8 bytes for each non-empty id. A
         * two-character roomId alone gives 4.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
            }
            if (this.gameId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.gameId);
        }

        /**
         * Last occurrence wins for both string fields. Fields other than 1 and 2 are skipped.
         */
        public MultiPlayerGameReadyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (tag == 18) {
                    this.gameId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameReadyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameReadyRequest(), data);
        }

        public static MultiPlayerGameReadyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameReadyRequest().mergeFrom(input);
        }
    }

    /**
     * Push with gameId (1), callType as int32 (2), payload string (3), a nested User (4) and
     * inviteId (5).
     */
    public static final class MultiPlayerGameAcceptPush extends MessageNano {
        private static volatile MultiPlayerGameAcceptPush[] _emptyArray;
        public int callType;
        public String gameId;
        public String inviteId;
        public String payload;
        public User user;

        public static MultiPlayerGameAcceptPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameAcceptPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameAcceptPush() {
            clear();
        }

        /**
         * user resets to null, which means absent. The strings reset to "" and callType to 0.
         */
        public MultiPlayerGameAcceptPush clear() {
            this.gameId = "";
            this.callType = 0;
            this.payload = "";
            this.user = null;
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each field is skipped at its default. The nested User is length-prefixed from the cached
         * size set during computeSerializedSize.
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
         * Uses the same conditions as writeTo. The trailing inverted test on inviteId returns
         * early when field 5 is empty.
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
            if (this.inviteId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
        }

        /**
         * Tag 16 is callType (field 2 as a varint), 26 is payload, 34 is the User and 42 is
         * inviteId (5 shifted left by three, plus 2).
         */
        public MultiPlayerGameAcceptPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.callType = input.readInt32();
                } else if (tag == 26) {
                    this.payload = input.readString();
                } else if (tag == 34) {
                    // The User is created lazily and then merged into, so several field-4 records
                    // combine into one instance.
                    if (this.user == null) {
                        this.user = new User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 42) {
                    this.inviteId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameAcceptPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameAcceptPush(), data);
        }

        public static MultiPlayerGameAcceptPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameAcceptPush().mergeFrom(input);
        }
    }

    /**
     * Message with no fields. mergeFrom drops every field it meets.
     */
    public static final class MultiPlayerGameAcceptResponse extends MessageNano {
        private static volatile MultiPlayerGameAcceptResponse[] _emptyArray;

        public static MultiPlayerGameAcceptResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameAcceptResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameAcceptResponse() {
            clear();
        }

        public MultiPlayerGameAcceptResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Returns once readTag yields 0 or an end-group tag is met, having kept nothing.
         */
        public MultiPlayerGameAcceptResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerGameAcceptResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameAcceptResponse(), data);
        }

        public static MultiPlayerGameAcceptResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameAcceptResponse().mergeFrom(input);
        }
    }

    /**
     * Request with gameId (1), inviteId (2), callType (3) and payload (4). This numbering differs
     * from MultiPlayerGameAcceptPush, so copying between the two must go field by field, not
     * through bytes.
     */
    public static final class MultiPlayerGameAcceptRequest extends MessageNano {
        private static volatile MultiPlayerGameAcceptRequest[] _emptyArray;
        public int callType;
        public String gameId;
        public String inviteId;
        public String payload;

        public static MultiPlayerGameAcceptRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameAcceptRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameAcceptRequest() {
            clear();
        }

        /**
         * Resets the strings to "" and callType to 0. Everything is then omitted on the wire until
         * set.
         */
        public MultiPlayerGameAcceptRequest clear() {
            this.gameId = "";
            this.inviteId = "";
            this.callType = 0;
            this.payload = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes in field order gameId, inviteId, callType, payload. A negative callType takes 10
         * varint bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.inviteId.equals("")) {
                output.writeString(2, this.inviteId);
            }
            if (this.callType != 0) {
                output.writeInt32(3, this.callType);
            }
            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }
            super.writeTo(output);
        }

        /**
         * Example: gameId "g" and callType 1 give 3 + 2 = 5 bytes, with inviteId and payload empty
         * and not counted.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.inviteId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.inviteId);
            }
            if (this.callType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.callType);
            }
            if (this.payload.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }

        /**
         * Tag 18 is inviteId, 24 is field 3 (callType) as a varint and 34 is payload, following
         * this class's own numbering.
         */
        public MultiPlayerGameAcceptRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.inviteId = input.readString();
                } else if (tag == 24) {
                    this.callType = input.readInt32();
                } else if (tag == 34) {
                    this.payload = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameAcceptRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameAcceptRequest(), data);
        }

        public static MultiPlayerGameAcceptRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameAcceptRequest().mergeFrom(input);
        }
    }

    /**
     * Push with gameId (1), a nested User (2), terminalType as int32 (3), payload (4) and inviteId
     * (5).
     */
    public static final class MultiPlayerGameCancelInvitePush extends MessageNano {
        private static volatile MultiPlayerGameCancelInvitePush[] _emptyArray;
        public String gameId;
        public String inviteId;
        public String payload;
        public int terminalType;
        public User user;

        public static MultiPlayerGameCancelInvitePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameCancelInvitePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameCancelInvitePush() {
            clear();
        }

        /**
         * Resets to the defaults that writeTo skips: null user, 0 terminalType and empty strings.
         */
        public MultiPlayerGameCancelInvitePush clear() {
            this.gameId = "";
            this.user = null;
            this.terminalType = 0;
            this.payload = "";
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field-number order is kept. The User goes second with a length prefix from its cached
         * size.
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
         * The inverted check on inviteId returns early when it is empty. Otherwise its size is
         * added last.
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
            if (this.inviteId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.inviteId);
        }

        /**
         * 18 is the User, 24 is terminalType, 34 is payload and 42 is inviteId. The layout matches
         * the cancel-invite request except for the User at field 2.
         */
        public MultiPlayerGameCancelInvitePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    // The User is created on first use, and later field-2 records merge into the
                    // same object.
                    if (this.user == null) {
                        this.user = new User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 24) {
                    this.terminalType = input.readInt32();
                } else if (tag == 34) {
                    this.payload = input.readString();
                } else if (tag == 42) {
                    this.inviteId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameCancelInvitePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameCancelInvitePush(), data);
        }

        public static MultiPlayerGameCancelInvitePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameCancelInvitePush().mergeFrom(input);
        }
    }

    /**
     * Message with no fields, built only to be parsed and ignored.
     */
    public static final class MultiPlayerGameCancelInviteResponse extends MessageNano {
        private static volatile MultiPlayerGameCancelInviteResponse[] _emptyArray;

        public static MultiPlayerGameCancelInviteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameCancelInviteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameCancelInviteResponse() {
            clear();
        }

        public MultiPlayerGameCancelInviteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field in the body. It stops at the end of input or on an end-group tag.
         */
        public MultiPlayerGameCancelInviteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerGameCancelInviteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameCancelInviteResponse(), data);
        }

        public static MultiPlayerGameCancelInviteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameCancelInviteResponse().mergeFrom(input);
        }
    }

    /**
     * Request with gameId (1), inviteId (2), terminalType (3) and payload (4), the same field
     * numbers as the accept request uses for its first, second and fourth fields.
     */
    public static final class MultiPlayerGameCancelInviteRequest extends MessageNano {
        private static volatile MultiPlayerGameCancelInviteRequest[] _emptyArray;
        public String gameId;
        public String inviteId;
        public String payload;
        public int terminalType;

        public static MultiPlayerGameCancelInviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameCancelInviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameCancelInviteRequest() {
            clear();
        }

        /**
         * All four fields go back to defaults, so nothing is written for a fresh request.
         */
        public MultiPlayerGameCancelInviteRequest clear() {
            this.gameId = "";
            this.inviteId = "";
            this.terminalType = 0;
            this.payload = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes present fields in order 1 to 4. terminalType is skipped when it is 0.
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
         * Size counts only the present fields. For example, a one-character gameId plus
         * terminalType 2 gives 3 + 2 = 5.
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
            if (this.payload.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.payload);
        }

        /**
         * Tags 10, 18, 24 and 34 fill the four fields; anything else is skipped.
         */
        public MultiPlayerGameCancelInviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.inviteId = input.readString();
                } else if (tag == 24) {
                    this.terminalType = input.readInt32();
                } else if (tag == 34) {
                    this.payload = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameCancelInviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameCancelInviteRequest(), data);
        }

        public static MultiPlayerGameCancelInviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameCancelInviteRequest().mergeFrom(input);
        }
    }

    /**
     * Push with eight fields: gameId (1), inviter User (2), inviteSeq (3), callType (4),
     * mediaEngineType (5), payload (6), chatRoomId as int64 (7) and inviteId (8).
     */
    public static final class MultiPlayerGameInvitePush extends MessageNano {
        private static volatile MultiPlayerGameInvitePush[] _emptyArray;
        public int callType;
        public long chatRoomId;
        public String gameId;
        public String inviteId;
        public String inviteSeq;
        public User inviter;
        public int mediaEngineType;
        public String payload;

        public static MultiPlayerGameInvitePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameInvitePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameInvitePush() {
            clear();
        }

        /**
         * inviter resets to null and chatRoomId to 0. Both are then absent on the wire until set.
         */
        public MultiPlayerGameInvitePush clear() {
            this.gameId = "";
            this.inviter = null;
            this.inviteSeq = "";
            this.callType = 0;
            this.mediaEngineType = 0;
            this.payload = "";
            this.chatRoomId = 0;
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each of the eight fields is written only when it differs from its default. inviter's
         * length prefix comes from its cached size.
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
            if (this.chatRoomId != 0) {
                output.writeInt64(7, this.chatRoomId);
            }
            if (!this.inviteId.equals("")) {
                output.writeString(8, this.inviteId);
            }
            super.writeTo(output);
        }

        /**
         * A chatRoomId near 2 to the 40th costs 7 bytes with its tag, while 0 costs nothing
         * because it is skipped.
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
            if (this.chatRoomId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.chatRoomId);
            }
            if (this.inviteId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(8, this.inviteId);
        }

        /**
         * 32 is callType (field 4 as a varint), 40 is mediaEngineType, 50 is payload (field 6 with
         * a length prefix), 56 is chatRoomId (field 7 as a varint) and 66 is inviteId.
         */
        public MultiPlayerGameInvitePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    // The inviter is created lazily and then merged into across repeated field-2
                    // records.
                    if (this.inviter == null) {
                        this.inviter = new User();
                    }
                    input.readMessage(this.inviter);
                } else if (tag == 26) {
                    this.inviteSeq = input.readString();
                } else if (tag == 32) {
                    this.callType = input.readInt32();
                } else if (tag == 40) {
                    this.mediaEngineType = input.readInt32();
                } else if (tag == 50) {
                    this.payload = input.readString();
                } else if (tag == 56) {
                    this.chatRoomId = input.readInt64();
                } else if (tag == 66) {
                    this.inviteId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameInvitePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameInvitePush(), data);
        }

        public static MultiPlayerGameInvitePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameInvitePush().mergeFrom(input);
        }
    }

    /**
     * Response with inviteSeq (1), mediaEngineType as int32 (2) and inviteId (3).
     */
    public static final class MultiPlayerGameInviteResponse extends MessageNano {
        private static volatile MultiPlayerGameInviteResponse[] _emptyArray;
        public String inviteId;
        public String inviteSeq;
        public int mediaEngineType;

        public static MultiPlayerGameInviteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameInviteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameInviteResponse() {
            clear();
        }

        /**
         * All three fields go back to defaults. An empty response body then parses back into this
         * same state.
         */
        public MultiPlayerGameInviteResponse clear() {
            this.inviteSeq = "";
            this.mediaEngineType = 0;
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes inviteSeq, mediaEngineType and inviteId in that order, each only when not at its
         * default.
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
         * Returns early when inviteId is empty. Otherwise its tag, length and bytes are added
         * last.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.inviteSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.inviteSeq);
            }
            if (this.mediaEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaEngineType);
            }
            if (this.inviteId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.inviteId);
        }

        /**
         * Tag 16 is mediaEngineType and 26 is inviteId. Unknown fields are skipped.
         */
        public MultiPlayerGameInviteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.inviteSeq = input.readString();
                } else if (tag == 16) {
                    this.mediaEngineType = input.readInt32();
                } else if (tag == 26) {
                    this.inviteId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameInviteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameInviteResponse(), data);
        }

        public static MultiPlayerGameInviteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameInviteResponse().mergeFrom(input);
        }
    }

    /**
     * Request with gameId (1), a repeated User list target (2), callType (3), inviteSeq (4),
     * mediaEngineType (5), payload (7) and chatRoomId as int64 (8). Field number 6 is neither
     * written nor recognized; such a field would be skipped as unknown.
     */
    public static final class MultiPlayerGameInviteRequest extends MessageNano {
        private static volatile MultiPlayerGameInviteRequest[] _emptyArray;
        public int callType;
        public long chatRoomId;
        public String gameId;
        public String inviteSeq;
        public int mediaEngineType;
        public String payload;
        /**
         * Repeated field: each User is written as its own field-2 record. The array can be
         * replaced freely because mergeFrom always builds a new array when appending.
         */
        public User[] target;

        public static MultiPlayerGameInviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameInviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameInviteRequest() {
            clear();
        }

        /**
         * target starts as the array User.emptyArray() returns, not null. mergeFrom only copies
         * out of the old array into a new one, so that starting array is never written into.
         */
        public MultiPlayerGameInviteRequest clear() {
            this.gameId = "";
            this.target = User.emptyArray();
            this.callType = 0;
            this.inviteSeq = "";
            this.mediaEngineType = 0;
            this.payload = "";
            this.chatRoomId = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            // Null entries are skipped, so the number of field-2 records on the wire can be less
            // than target.length. A parsed copy would then have a shorter array with no nulls.
            if (this.target != null && this.target.length > 0) {
                for (User element : this.target) {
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
            if (!this.payload.equals("")) {
                output.writeString(7, this.payload);
            }
            if (this.chatRoomId != 0) {
                output.writeInt64(8, this.chatRoomId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.target != null && this.target.length > 0) {
                // Sums the sizes of the non-null Users in a local, then stores the result back,
                // giving the same total as writeTo's records.
                int size2 = size;
                for (User element : this.target) {
                    if (element != null) {
                        size2 += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
                size = size2;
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
            if (this.chatRoomId != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(8, this.chatRoomId);
            }
            return size;
        }

        /**
         * 24 is callType, 34 is inviteSeq, 40 is mediaEngineType, 58 is payload (field 7 with a
         * length prefix) and 64 is chatRoomId (field 8 as a varint).
         */
        public MultiPlayerGameInviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    // Counts how many field-2 records follow back to back from the current
                    // position, including the one whose tag was just read, then returns to that
                    // position. For example, with 1 existing target and 3 consecutive records, the
                    // new array has 4 slots.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // i starts at the old length so the old Users are copied first and the new
                    // ones are appended after them, rather than replacing the list.
                    int i = this.target == null ? 0 : this.target.length;
                    User[] newArray = new User[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.target, 0, newArray, 0, i);
                    }
                    // Fills all slots but the last. After each User the next tag is read and
                    // discarded; it is known to be 18 because the count only included consecutive
                    // field-2 records. In the example, slots 1 and 2 are filled here.
                    while (i < newArray.length - 1) {
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last User, slot 3 in the example, is read without consuming the tag that
                    // follows. The outer loop's readTag can then pick up whatever field comes
                    // next.
                    newArray[i] = new User();
                    input.readMessage(newArray[i]);
                    this.target = newArray;
                } else if (tag == 24) {
                    this.callType = input.readInt32();
                } else if (tag == 34) {
                    this.inviteSeq = input.readString();
                } else if (tag == 40) {
                    this.mediaEngineType = input.readInt32();
                } else if (tag == 58) {
                    this.payload = input.readString();
                } else if (tag == 64) {
                    this.chatRoomId = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameInviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameInviteRequest(), data);
        }

        public static MultiPlayerGameInviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameInviteRequest().mergeFrom(input);
        }
    }

    /**
     * Message with no fields; any body sent with it is skipped.
     */
    public static final class MultiPlayerGameCancelMatchResponse extends MessageNano {
        private static volatile MultiPlayerGameCancelMatchResponse[] _emptyArray;

        public static MultiPlayerGameCancelMatchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameCancelMatchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameCancelMatchResponse() {
            clear();
        }

        public MultiPlayerGameCancelMatchResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Treats every field as unknown and returns at the end of input or on an end-group tag.
         */
        public MultiPlayerGameCancelMatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerGameCancelMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameCancelMatchResponse(), data);
        }

        public static MultiPlayerGameCancelMatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameCancelMatchResponse().mergeFrom(input);
        }
    }

    /**
     * Request with gameId (1) and clientSeq (2), both strings, the same layout as
     * MultiPlayerGameMatchRequest.
     */
    public static final class MultiPlayerGameCancelMatchRequest extends MessageNano {
        private static volatile MultiPlayerGameCancelMatchRequest[] _emptyArray;
        public String clientSeq;
        public String gameId;

        public static MultiPlayerGameCancelMatchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameCancelMatchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameCancelMatchRequest() {
            clear();
        }

        /**
         * Both strings reset to "". A new request has an empty body until they are set.
         */
        public MultiPlayerGameCancelMatchRequest clear() {
            this.gameId = "";
            this.clientSeq = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * gameId is written with tag 0x0A and clientSeq with 0x12, each only when not empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.clientSeq.equals("")) {
                output.writeString(2, this.clientSeq);
            }
            super.writeTo(output);
        }

        /**
         * The early return covers an empty clientSeq. Otherwise clientSeq's tag, length varint and
         * UTF-8 bytes are added.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.clientSeq.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
        }

        /**
         * Last occurrence wins for each string, and other fields are dropped.
         */
        public MultiPlayerGameCancelMatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.clientSeq = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameCancelMatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameCancelMatchRequest(), data);
        }

        public static MultiPlayerGameCancelMatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameCancelMatchRequest().mergeFrom(input);
        }
    }

    /**
     * Message with no fields. mergeFrom consumes and discards the body.
     */
    public static final class MultiPlayerGameMatchResponse extends MessageNano {
        private static volatile MultiPlayerGameMatchResponse[] _emptyArray;

        public static MultiPlayerGameMatchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameMatchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameMatchResponse() {
            clear();
        }

        public MultiPlayerGameMatchResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Only skips fields until the end of input or an end-group tag; nothing is stored.
         */
        public MultiPlayerGameMatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MultiPlayerGameMatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameMatchResponse(), data);
        }

        public static MultiPlayerGameMatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameMatchResponse().mergeFrom(input);
        }
    }

    /**
     * Request with gameId (1) and clientSeq (2). The encoding is byte for byte the same as
     * MultiPlayerGameCancelMatchRequest for equal values, so the receiver must already know which
     * of the two it expects.
     */
    public static final class MultiPlayerGameMatchRequest extends MessageNano {
        private static volatile MultiPlayerGameMatchRequest[] _emptyArray;
        public String clientSeq;
        public String gameId;

        public static MultiPlayerGameMatchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerGameMatchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerGameMatchRequest() {
            clear();
        }

        /**
         * Both strings reset to "", which writeTo and computeSerializedSize rely on when they call
         * equals.
         */
        public MultiPlayerGameMatchRequest clear() {
            this.gameId = "";
            this.clientSeq = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: gameId "g" and clientSeq "c" encode as 0x0A 0x01 'g' 0x12 0x01 'c', six bytes
         * in all.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.clientSeq.equals("")) {
                output.writeString(2, this.clientSeq);
            }
            super.writeTo(output);
        }

        /**
         * For the writeTo example this gives 3 + 3 = 6. An empty clientSeq returns early after
         * gameId.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.clientSeq.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
        }

        /**
         * Tag 10 fills gameId and tag 18 fills clientSeq. Parsing ends when readTag returns 0 or
         * an end-group tag appears.
         */
        public MultiPlayerGameMatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.clientSeq = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static MultiPlayerGameMatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerGameMatchRequest(), data);
        }

        public static MultiPlayerGameMatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerGameMatchRequest().mergeFrom(input);
        }
    }
}
