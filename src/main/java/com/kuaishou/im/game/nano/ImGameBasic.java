/*
 * Defines protocol-buffer nano message classes, plus shared integer constants, that each turn
 * their public fields into wire bytes and back. Every message follows one cycle: the constructor
 * calls clear() to set defaults and mark the cached size as unknown, computeSerializedSize() and
 * writeTo() walk the same fields in field-number order and skip any field still holding its
 * default, and mergeFrom() reads tags until the input ends, assigning scalars and appending
 * repeated entries. The static parseFrom overloads build a fresh instance and merge into it. Each
 * class hands out one lazily created zero-length array through emptyArray(), which clear() uses as
 * the default for repeated fields of that type. Team nests messages from ImBasic and
 * CommonAchievementEvent nests CommonAchievementInfo, so their encoding calls the nested type's
 * own size and write methods.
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
 * Serves only as a namespace: it holds the constants and the static nested message classes and
 * declares no methods for an implementer.
 */
public interface ImGameBasic {
    /**
     * Several groups of plain int constants share one namespace, and values repeat across groups:
     * FRIEND and DAILY_SIGNIN_REWARD are both 1, and INVALID_RELATION, TERMINAL_TYPE_UNDEFINED and
     * UNKNOWN_ACTIVITY_TYPE are all 0. An int alone therefore does not tell which group it belongs
     * to; that comes from the field that holds it.
     */
    public static final int DAILY_SIGNIN_REWARD = 1;
    public static final int DAILY_TASK_REWARD = 2;
    public static final int FAN = 3;
    /**
     * Relation values run from INVALID_RELATION 0 through STRANGER 4, declared here in name order
     * rather than value order.
     */
    public static final int FRIEND = 1;
    public static final int IDOL = 2;
    public static final int INVALID_RELATION = 0;
    public static final int STRANGER = 4;
    /**
     * Terminal types cover 0 to 10 with no gaps, 0 being the undefined value; in the messages
     * below an int field holding 0 is never written, so on the wire a zero value and a missing
     * field look the same.
     */
    public static final int TERMINAL_TYPE_BE_KICKED = 9;
    public static final int TERMINAL_TYPE_BUSY = 1;
    public static final int TERMINAL_TYPE_CANCEL = 2;
    public static final int TERMINAL_TYPE_HANG_UP = 5;
    public static final int TERMINAL_TYPE_HEART_BEAT_TIMEOUT = 7;
    public static final int TERMINAL_TYPE_MEDIA_ERROR = 3;
    public static final int TERMINAL_TYPE_NOT_READY = 8;
    public static final int TERMINAL_TYPE_NOT_SUPPORT = 6;
    public static final int TERMINAL_TYPE_REJECT = 10;
    public static final int TERMINAL_TYPE_TIMEOUT = 4;
    public static final int TERMINAL_TYPE_UNDEFINED = 0;
    public static final int UNKNOWN_ACTIVITY_TYPE = 0;

    /**
     * Carries one user id (field 1, int64) and a repeated list of nested CommonAchievementInfo
     * messages (field 2); decoding appends to the list rather than replacing it.
     */
    public static final class CommonAchievementEvent extends MessageNano {
        /**
         * Shared zero-length array; volatile so a thread that sees it non-null outside the lock
         * also sees a fully built array.
         */
        private static volatile CommonAchievementEvent[] _emptyArray;
        public CommonAchievementInfo[] commonAchievement;
        public long userId;

        /**
         * Double-checked locking: the unlocked check avoids taking the lock after the first call,
         * and the second check inside the lock stops two racing threads from each creating an
         * array. The lock is the library-wide InternalNano.LAZY_INIT_LOCK, shared by every message
         * type's emptyArray.
         */
        public static CommonAchievementEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonAchievementEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonAchievementEvent() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can chain; the repeated
         * field gets the shared empty array rather than null, so the length checks in the write
         * and size loops have an array to read.
         */
        public CommonAchievementEvent clear() {
            this.userId = 0L;
            this.commonAchievement = CommonAchievementInfo.emptyArray();
            // -1 marks the cached size as stale, so the next size query runs
            // computeSerializedSize() again instead of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 then field 2 under the same skip rules as computeSerializedSize(); the
         * two must stay in step, because when this message is nested, its length prefix is taken
         * from that computed size.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long userIdValue = this.userId;
            // A userId of 0 counts as unset and produces no bytes; a reader then keeps the 0 set
            // by clear(), so the value still round-trips.
            if (userIdValue != 0) {
                output.writeInt64(1, userIdValue);
            }
            CommonAchievementInfo[] achievements = this.commonAchievement;
            // Each non-null element becomes its own tag-18 entry made of a tag byte, a length
            // varint, then the nested bytes; null slots are skipped here and in the size count
            // alike, so they vanish on a round trip.
            if (achievements != null && achievements.length > 0) {
                int i = 0;
                while (true) {
                    CommonAchievementInfo[] currentAchievements = this.commonAchievement;
                    if (i >= currentAchievements.length) {
                        break;
                    }
                    CommonAchievementInfo element = currentAchievements[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Starts from the base class size and adds tag plus payload bytes for each non-default
            // field. Example: userId 5 adds computeInt64Size(1, 5) = 1 tag byte + 1 value byte =
            // 2.
            int size = super.computeSerializedSize();
            long userIdValue = this.userId;
            if (userIdValue != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, userIdValue);
            }
            CommonAchievementInfo[] achievements = this.commonAchievement;
            if (achievements != null && achievements.length > 0) {
                int i = 0;
                while (true) {
                    CommonAchievementInfo[] currentAchievements = this.commonAchievement;
                    if (i >= currentAchievements.length) {
                        break;
                    }
                    CommonAchievementInfo element = currentAchievements[i];
                    if (element != null) {
                        // computeMessageSize counts the tag, the length varint and the nested
                        // message's own size; a nested CommonAchievementInfo holding only getWay 3
                        // is 2 bytes, so this adds 1 + 1 + 2 = 4.
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                    i++;
                }
            }
            return size;
        }

        /**
         * Reads tags until the stream ends (tag 0) or parseUnknownField reports an end-group tag.
         * Tags follow (fieldNumber << 3) | wireType, so 8 is field 1 as a varint and 18 is field 2
         * length-delimited. A repeated userId overwrites the earlier value, so the last one wins.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public CommonAchievementEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.userId = input.readInt64();
                } else if (tag == 18) {
                    // Counts how many tag-18 entries sit back to back from here, including the one
                    // just read, then rewinds, so the array is sized once for the whole run
                    // instead of grown per element; the count is therefore at least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    CommonAchievementInfo[] achievements = this.commonAchievement;
                    // Existing entries are kept and the new run goes after them. Example: 2
                    // existing entries plus a run of 3 give a 5-slot array with the old ones
                    // copied into slots 0 and 1.
                    int i = achievements == null ? 0 : achievements.length;
                    CommonAchievementInfo[] newArray = new CommonAchievementInfo[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(achievements, 0, newArray, 0, i);
                    }
                    // Fills every slot but the last, reading one nested message and then the
                    // following tag, which the count above proved is another 18, so its value can
                    // be dropped; in the example slots 2 and 3 are read this way.
                    while (i < newArray.length - 1) {
                        newArray[i] = new CommonAchievementInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last slot is read without consuming the next tag, leaving that tag for
                    // readTag() at the top of the outer loop to dispatch; this is slot 4 in the
                    // example.
                    newArray[i] = new CommonAchievementInfo();
                    input.readMessage(newArray[i]);
                    this.commonAchievement = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new message; MessageNano.mergeFrom throws
         * InvalidProtocolBufferNanoException on malformed or truncated input.
         */
        public static CommonAchievementEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonAchievementEvent(), data);
        }

        /**
         * Consumes the stream until it ends or an end-group tag appears, so the caller must limit
         * the input to this message's bytes.
         */
        public static CommonAchievementEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonAchievementEvent().mergeFrom(input);
        }
    }

    /**
     * Pairs an int32 getWay (field 1) with a byte payload content (field 2); the bytes are carried
     * as given and never interpreted here.
     */
    public static final class CommonAchievementInfo extends MessageNano {
        private static volatile CommonAchievementInfo[] _emptyArray;
        public byte[] content;
        public int getWay;

        public static CommonAchievementInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonAchievementInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonAchievementInfo() {
            clear();
        }

        public CommonAchievementInfo clear() {
            this.getWay = 0;
            // content defaults to the library's shared empty byte array rather than null.
            byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
            this.content = emptyBytes;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int way = this.getWay;
            if (way != 0) {
                // writeInt32 sign-extends negative values to ten varint bytes, while values from 1
                // to 127 take one.
                output.writeInt32(1, way);
            }
            byte[] contentBytes = this.content;
            byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
            // Arrays.equals compares contents, so any zero-length array counts as the default and
            // is skipped, not only the shared EMPTY_BYTES instance.
            if (!Arrays.equals(contentBytes, emptyBytes)) {
                output.writeBytes(2, this.content);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int way = this.getWay;
            if (way != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, way);
            }
            byte[] contentBytes = this.content;
            byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
            if (!Arrays.equals(contentBytes, emptyBytes)) {
                // computeBytesSize counts the tag, the length varint and the raw bytes; 3 content
                // bytes give 1 + 1 + 3 = 5.
                return size + CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public CommonAchievementInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // readInt32 keeps only the low 32 bits of the varint it reads.
                    this.getWay = input.readInt32();
                } else if (tag == 18) {
                    // A second tag 18 replaces the earlier content; the byte runs are not
                    // concatenated.
                    this.content = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static CommonAchievementInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonAchievementInfo(), data);
        }

        public static CommonAchievementInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonAchievementInfo().mergeFrom(input);
        }
    }

    /**
     * Holds a flag as field 1, encoded as a varint bool, and a title string as field 2.
     */
    public static final class ErrorData extends MessageNano {
        private static volatile ErrorData[] _emptyArray;
        public String alertTitle;
        public boolean showAlert;

        public static ErrorData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ErrorData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ErrorData() {
            clear();
        }

        public ErrorData clear() {
            this.showAlert = false;
            this.alertTitle = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            boolean show = this.showAlert;
            // false is the default and is not written, so only true costs bytes: one tag byte and
            // one value byte, 2 in all.
            if (show) {
                output.writeBool(1, show);
            }
            // Relies on clear() having set alertTitle to "" because equals is called on it; an
            // empty title is omitted, a nonempty one is written as UTF-8 with a length prefix.
            if (!this.alertTitle.equals("")) {
                output.writeString(2, this.alertTitle);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            boolean show = this.showAlert;
            if (show) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, show);
            }
            if (!this.alertTitle.equals("")) {
                // The title is measured in UTF-8 bytes, not chars; "OK" adds 1 + 1 + 2 = 4.
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.alertTitle);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ErrorData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // readBool treats any nonzero varint as true.
                    this.showAlert = input.readBool();
                } else if (tag == 18) {
                    this.alertTitle = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ErrorData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ErrorData(), data);
        }

        public static ErrorData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ErrorData().mergeFrom(input);
        }
    }

    /**
     * Wraps a single int32 arenaId under field 1; a message whose arenaId is 0 serialises to zero
     * bytes.
     */
    public static final class GameExtensionInfo extends MessageNano {
        private static volatile GameExtensionInfo[] _emptyArray;
        public int arenaId;

        public static GameExtensionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameExtensionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameExtensionInfo() {
            clear();
        }

        public GameExtensionInfo clear() {
            this.arenaId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int arena = this.arenaId;
            if (arena != 0) {
                output.writeInt32(1, arena);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int arena = this.arenaId;
            if (arena != 0) {
                // Example: arenaId 300 needs a two-byte varint, so the size is 1 + 2 = 3.
                return size + CodedOutputByteBufferNano.computeInt32Size(1, arena);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GameExtensionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // A later tag 8 overwrites an earlier one.
                    this.arenaId = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameExtensionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameExtensionInfo(), data);
        }

        public static GameExtensionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameExtensionInfo().mergeFrom(input);
        }
    }

    /**
     * Stores longitude as field 1 and latitude as field 2, both 64-bit doubles; the wire order
     * puts longitude first even though latitude is declared first.
     */
    public static final class GeoLocation extends MessageNano {
        private static volatile GeoLocation[] _emptyArray;
        public double latitude;
        public double longitude;

        public static GeoLocation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GeoLocation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GeoLocation() {
            clear();
        }

        public GeoLocation clear() {
            this.longitude = 0.0d;
            this.latitude = 0.0d;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Comparing raw bits instead of using != means -0.0 counts as set and is written while
            // +0.0 is skipped; a NaN also has nonzero bits and is written.
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(1, this.longitude);
            }
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0d)) {
                output.writeDouble(2, this.latitude);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0d)) {
                // A double's size is fixed at 1 tag byte plus 8 value bytes, so each coordinate
                // that is not +0.0 adds 9.
                size += CodedOutputByteBufferNano.computeDoubleSize(1, this.longitude);
            }
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0d)) {
                return size + CodedOutputByteBufferNano.computeDoubleSize(2, this.latitude);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GeoLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 9 is field 1 with wire type 1 (fixed 64-bit) and 17 is field 2 with the same
                // type; a coordinate sent under another wire type falls through to the skip
                // branch.
                if (tag == 9) {
                    this.longitude = input.readDouble();
                } else if (tag == 17) {
                    this.latitude = input.readDouble();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GeoLocation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GeoLocation(), data);
        }

        public static GeoLocation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GeoLocation().mergeFrom(input);
        }
    }

    /**
     * Pairs a host string (field 1) with an int32 port (field 2).
     */
    public static final class HostPort extends MessageNano {
        private static volatile HostPort[] _emptyArray;
        public String host;
        public int port;

        public static HostPort[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HostPort[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HostPort() {
            clear();
        }

        public HostPort clear() {
            this.host = "";
            this.port = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty host is skipped; host is dereferenced here, so it must be non-null whenever
            // the message is written, a state clear() sets up.
            if (!this.host.equals("")) {
                output.writeString(1, this.host);
            }
            int portValue = this.port;
            if (portValue != 0) {
                output.writeInt32(2, portValue);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.host);
            }
            int portValue = this.port;
            if (portValue != 0) {
                // Example: host "abc" with port 8080 gives (1 + 1 + 3) + (1 + 2) = 8 bytes, since
                // 8080 fits a two-byte varint.
                return size + CodedOutputByteBufferNano.computeInt32Size(2, portValue);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public HostPort mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 length-delimited and 16 is field 2 varint.
                if (tag == 10) {
                    this.host = input.readString();
                } else if (tag == 16) {
                    this.port = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static HostPort parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HostPort(), data);
        }

        public static HostPort parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HostPort().mergeFrom(input);
        }
    }

    /**
     * Groups a repeated list of ImBasic.User messages (field 1) with a string teamId (field 2);
     * the list goes out before the id because fields are written in number order.
     */
    public static final class Team extends MessageNano {
        private static volatile Team[] _emptyArray;
        public String teamId;
        public ImBasic.User[] user;

        public static Team[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Team[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Team() {
            clear();
        }

        public Team clear() {
            // The default list is ImBasic's shared empty array, so a cleared Team has a list of
            // length 0 rather than null.
            this.user = ImBasic.User.emptyArray();
            this.teamId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ImBasic.User[] users = this.user;
            // Each non-null user becomes a separate tag-10 entry; writeMessage takes that user's
            // serialized size for the length prefix and then writes its bytes.
            if (users != null && users.length > 0) {
                int i = 0;
                while (true) {
                    ImBasic.User[] currentUsers = this.user;
                    if (i >= currentUsers.length) {
                        break;
                    }
                    ImBasic.User element = currentUsers[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            if (!this.teamId.equals("")) {
                output.writeString(2, this.teamId);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            ImBasic.User[] users = this.user;
            if (users != null && users.length > 0) {
                int i = 0;
                while (true) {
                    ImBasic.User[] currentUsers = this.user;
                    if (i >= currentUsers.length) {
                        break;
                    }
                    ImBasic.User element = currentUsers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }
            if (!this.teamId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.teamId);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public Team mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Same append scheme as CommonAchievementEvent, keyed on tag 10: count the
                    // consecutive run, grow the array once, read all but the last entry with the
                    // following tag consumed, then read the last and leave the next tag to the
                    // loop.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    ImBasic.User[] users = this.user;
                    int i = users == null ? 0 : users.length;
                    ImBasic.User[] newArray = new ImBasic.User[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(users, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImBasic.User();
                    input.readMessage(newArray[i]);
                    this.user = newArray;
                } else if (tag == 18) {
                    // teamId is scalar, so a later tag 18 replaces it.
                    this.teamId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static Team parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Team(), data);
        }

        public static Team parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Team().mergeFrom(input);
        }
    }

    /**
     * Two strings, clientIp (field 1) and deviceId (field 2); UserClientInfo carries the same
     * names as fields 6 and 3, so bytes of one type do not decode field for field as the other.
     */
    public static final class UserClientBasicInfo extends MessageNano {
        private static volatile UserClientBasicInfo[] _emptyArray;
        public String clientIp;
        public String deviceId;

        public static UserClientBasicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserClientBasicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserClientBasicInfo() {
            clear();
        }

        public UserClientBasicInfo clear() {
            this.clientIp = "";
            this.deviceId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.clientIp.equals("")) {
                output.writeString(1, this.clientIp);
            }
            if (!this.deviceId.equals("")) {
                output.writeString(2, this.deviceId);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.clientIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.clientIp);
            }
            if (!this.deviceId.equals("")) {
                // Both checks compare with equals(""), so a string of only spaces is still
                // written.
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.deviceId);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public UserClientBasicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 and 18 is field 2, both length-delimited strings decoded as
                // UTF-8.
                if (tag == 10) {
                    this.clientIp = input.readString();
                } else if (tag == 18) {
                    this.deviceId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UserClientBasicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserClientBasicInfo(), data);
        }

        public static UserClientBasicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserClientBasicInfo().mergeFrom(input);
        }
    }

    /**
     * Carries eleven fields numbered 1 to 11: uid as int64, clientType and appId as int32, and the
     * other eight as strings; the Java declaration order is alphabetical and differs from the wire
     * order that clear(), writeTo() and mergeFrom() follow.
     */
    public static final class UserClientInfo extends MessageNano {
        private static volatile UserClientInfo[] _emptyArray;
        public int appId;
        public String appVersion;
        public String channel;
        public String clientIp;
        public int clientType;
        public String deviceId;
        public String deviceModel;
        public String kwaiDid;
        public String osVersion;
        public String softDid;
        public long uid;

        public static UserClientInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserClientInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserClientInfo() {
            clear();
        }

        /**
         * Assignments run in field-number order 1 to 11, matching writeTo() and mergeFrom().
         */
        public UserClientInfo clear() {
            this.uid = 0L;
            this.clientType = 0;
            this.deviceId = "";
            this.kwaiDid = "";
            this.softDid = "";
            this.clientIp = "";
            this.appVersion = "";
            this.appId = 0;
            this.channel = "";
            this.deviceModel = "";
            this.osVersion = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long uidValue = this.uid;
            // uid is written as an int64 varint: 0 is skipped, small positives take one to a few
            // bytes, and negatives always take ten.
            if (uidValue != 0) {
                output.writeInt64(1, uidValue);
            }
            int clientTypeValue = this.clientType;
            if (clientTypeValue != 0) {
                output.writeInt32(2, clientTypeValue);
            }
            if (!this.deviceId.equals("")) {
                output.writeString(3, this.deviceId);
            }
            if (!this.kwaiDid.equals("")) {
                output.writeString(4, this.kwaiDid);
            }
            if (!this.softDid.equals("")) {
                output.writeString(5, this.softDid);
            }
            if (!this.clientIp.equals("")) {
                output.writeString(6, this.clientIp);
            }
            if (!this.appVersion.equals("")) {
                output.writeString(7, this.appVersion);
            }
            // appId is field 8, an int32 varint between the string fields 7 and 9.
            int appIdValue = this.appId;
            if (appIdValue != 0) {
                output.writeInt32(8, appIdValue);
            }
            if (!this.channel.equals("")) {
                output.writeString(9, this.channel);
            }
            if (!this.deviceModel.equals("")) {
                output.writeString(10, this.deviceModel);
            }
            if (!this.osVersion.equals("")) {
                output.writeString(11, this.osVersion);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Mirrors writeTo() field by field; a change to one check or field number must be made
            // in both, or the computed size will disagree with the bytes written. Example: uid 1
            // with all else default gives 2, one tag byte and one value byte.
            int size = super.computeSerializedSize();
            long uidValue = this.uid;
            if (uidValue != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uidValue);
            }
            int clientTypeValue = this.clientType;
            if (clientTypeValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, clientTypeValue);
            }
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceId);
            }
            if (!this.kwaiDid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.kwaiDid);
            }
            if (!this.softDid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.softDid);
            }
            if (!this.clientIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.clientIp);
            }
            if (!this.appVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.appVersion);
            }
            int appIdValue = this.appId;
            if (appIdValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, appIdValue);
            }
            if (!this.channel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.channel);
            }
            if (!this.deviceModel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.deviceModel);
            }
            if (!this.osVersion.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(11, this.osVersion);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public UserClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags step by 8 per field number: varint fields 1, 2 and 8 arrive as 8, 16 and
                // 64, and length-delimited fields 3 to 7 and 9 to 11 as 26 through 58 and 74
                // through 90.
                if (tag == 8) {
                    this.uid = input.readInt64();
                } else if (tag == 16) {
                    this.clientType = input.readInt32();
                } else if (tag == 26) {
                    this.deviceId = input.readString();
                } else if (tag == 34) {
                    this.kwaiDid = input.readString();
                } else if (tag == 42) {
                    this.softDid = input.readString();
                } else if (tag == 50) {
                    this.clientIp = input.readString();
                } else if (tag == 58) {
                    this.appVersion = input.readString();
                } else if (tag == 64) {
                    this.appId = input.readInt32();
                } else if (tag == 74) {
                    this.channel = input.readString();
                } else if (tag == 82) {
                    this.deviceModel = input.readString();
                } else if (tag == 90) {
                    this.osVersion = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Decodes a whole byte array; missing fields keep the defaults set by the constructor's
         * clear().
         */
        public static UserClientInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserClientInfo(), data);
        }

        public static UserClientInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserClientInfo().mergeFrom(input);
        }
    }
}
