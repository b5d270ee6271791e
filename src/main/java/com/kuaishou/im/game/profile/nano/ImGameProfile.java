/*
 * Defines protobuf-nano message classes, nested in one interface, that turn plain Java fields into
 * protobuf wire bytes and back. Every class follows one cycle: the constructor calls clear to set
 * defaults and reset cachedSize to -1, writeTo emits only the fields that differ from their
 * defaults, computeSerializedSize adds up the same fields with the same tests, and mergeFrom reads
 * tags until it gets 0 and dispatches on each tag's full wire value. Messages hold one another as
 * fields (ProfileBatchResponse holds CoreProfileView, which holds CoreProfile, which holds
 * UserTitle), so writing and parsing recurse through writeMessage and readMessage. No instances
 * share state; each class shares only its own lazily created empty array.
 */
package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameVip;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;
import java.util.Arrays;

/**
 * Has no methods of its own; it is a namespace for the nested static final message classes and the
 * int constants, which callers reach as ImGameProfile.Name. Every field declared in an interface
 * is implicitly public static final, so each constant here is a compile-time constant.
 */
public interface ImGameProfile {
    /**
     * Zero, the value UserStatusExtension.clear gives its type and the one its writeTo skips, so
     * an extension whose type equals this constant puts nothing on the wire for field 1.
     */
    public static final int USER_STATUS_TYPE_INVLIAD = 0;

    /**
     * Message with four fields: an ImBasic.User at field 1, an int64 at field 2, a string at field
     * 3 and a nested UserStatusExtension at field 4. ProfileBatchOnlineTimeResponse carries an
     * array of these, and each element is written and parsed on its own through writeMessage and
     * readMessage.
     */
    public static final class UserOnlineStatus extends MessageNano {
        public ImBasic.User user;
        public long lastOfflineTime;
        public String gameId;
        public UserStatusExtension extension;

        /**
         * Returns one zero-length array per class, created on first call and then handed to every
         * caller; a zero-length array has no slots to change, so sharing it is harmless. The null
         * test runs twice: once without the lock as the fast path, and again inside the lock so
         * that two threads passing the first test together still create only one array.
         */
        public static UserOnlineStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserOnlineStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * volatile is what makes the double-checked initialisation in emptyArray correct: without
         * it another thread could read the reference before the array's construction is visible to
         * it.
         */
        private static volatile UserOnlineStatus[] _emptyArray;

        /**
         * The constructor only delegates to clear, so a new instance and a cleared one are in the
         * same state.
         */
        public UserOnlineStatus() {
            clear();
        }

        /**
         * Restores every field to the value that writeTo treats as absent (null for sub-messages,
         * 0L, empty string) and sets cachedSize to -1, which tells MessageNano that the byte size
         * must be computed again before it is used. Returning this lets clear be chained after
         * construction or reuse.
         */
        public UserOnlineStatus clear() {
            user = null;
            lastOfflineTime = 0L;
            gameId = "";
            extension = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order and skips every field still at its
         * default, so an instance fresh from clear writes zero bytes. For a sub-message
         * writeMessage emits the tag, then a length taken from the nested message's cached size,
         * then its bytes; that size is stored while the enclosing size is computed, so a message
         * must not be changed between being sized and being written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            // A value of 0 is not written, so after a round trip a stored 0 and a never-set field
            // read back the same; 0 cannot carry meaning in this field.
            if (lastOfflineTime != 0L) {
                output.writeInt64(2, lastOfflineTime);
            }
            // gameId must be non-null here because equals is called on it; clear sets "" and
            // readString returns a string, so only a direct null assignment by a caller breaks
            // this.
            if (!gameId.equals("")) {
                output.writeString(3, gameId);
            }
            if (extension != null) {
                output.writeMessage(4, extension);
            }
            // The base MessageNano writeTo writes nothing; the call mirrors computeSerializedSize,
            // which starts its sum from the base result.
            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo, field for field, or an enclosing
         * message's length prefix will not match the bytes written. Example: with only gameId =
         * "g1" set, computeStringSize gives 1 tag byte + 1 length byte + 2 UTF-8 bytes = 4.
         */
        @Override
        protected int computeSerializedSize() {
            // The base MessageNano returns 0 here, so the sum starts from nothing.
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (lastOfflineTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, lastOfflineTime);
            }
            if (!gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, gameId);
            }
            if (extension != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, extension);
            }
            return size;
        }

        /**
         * Reads one tag at a time until readTag returns 0, which it does at the end of the buffer
         * or at the end of a limit pushed by an enclosing readMessage. Known tags are matched by
         * their full wire value, (field number << 3) | wire type, so a known field arriving with
         * another wire type falls to default and is skipped rather than misread. Fields merge: a
         * scalar seen twice keeps the later value, and a sub-message seen twice is merged into one
         * instance.
         */
        @Override
        public UserOnlineStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown fields are skipped and not kept, so parsing and then re-serialising
                    // drops them. parseUnknownField returns false only for an end-group tag, which
                    // ends this message's parse; otherwise the loop continues.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 with wire type 2 (1 << 3 | 2). An existing user is reused so
                    // that a second occurrence merges into it; a new instance is made only while
                    // the field is still null.
                    case 10: {
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    // 16 is field 2 as a varint (2 << 3 | 0); readInt64 decodes up to ten varint
                    // bytes into a long.
                    case 16: {
                        lastOfflineTime = input.readInt64();
                        break;
                    }
                    // 26 is field 3, length-delimited; readString decodes the bytes as UTF-8 and
                    // replaces any earlier value.
                    case 26: {
                        gameId = input.readString();
                        break;
                    }
                    // 34 is field 4, length-delimited. readMessage reads the length, limits the
                    // input to that many bytes while the nested mergeFrom runs, then restores the
                    // outer limit, so the nested loop stops at its own tag 0 and not at the end of
                    // this message.
                    case 34: {
                        if (extension == null) {
                            extension = new UserStatusExtension();
                        }
                        input.readMessage(extension);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; MessageNano.mergeFrom also checks that
         * parsing ended on tag 0 and reports malformed or truncated data as
         * InvalidProtocolBufferNanoException.
         */
        public static UserOnlineStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserOnlineStatus(), data);
        }

        /**
         * Parses from the stream's current position and does not check how parsing ended, so it
         * stops at the end of input, at the current limit or at an end-group tag.
         */
        public static UserOnlineStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserOnlineStatus().mergeFrom(input);
        }
    }

    /**
     * A two-field message: an int32 at field 1 and raw bytes at field 2. It is field 4 of
     * UserOnlineStatus, whose mergeFrom creates it on demand; the bytes are carried as they come
     * and never interpreted in this document.
     */
    public static final class UserStatusExtension extends MessageNano {
        public int type;
        public byte[] data;

        /**
         * Returns the shared zero-length UserStatusExtension array, created once under
         * InternalNano.LAZY_INIT_LOCK by the same double-checked scheme as
         * UserOnlineStatus.emptyArray.
         */
        public static UserStatusExtension[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserStatusExtension[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile UserStatusExtension[] _emptyArray;

        public UserStatusExtension() {
            clear();
        }

        public UserStatusExtension clear() {
            type = 0;
            // The cleared value is the library's shared zero-length EMPTY_BYTES, and writeTo
            // compares data with it by content.
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is skipped like any int32 default, so a type of 0 never reaches the wire and
            // parses back as 0.
            if (type != 0) {
                output.writeInt32(1, type);
            }
            // Arrays.equals compares contents, so any zero-length array, not just the shared
            // EMPTY_BYTES instance, counts as empty and is left off the wire.
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the same two tests as writeTo. Example: type = 1 and three data bytes give (1
            // tag + 1 varint) + (1 tag + 1 length + 3 bytes) = 7.
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, data);
            }
            return size;
        }

        @Override
        public UserStatusExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 8 is field 1 as a varint; readInt32 keeps the low 32 bits of the decoded
                    // varint, so a negative value written as a ten-byte varint comes back intact.
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    // 18 is field 2, length-delimited; readBytes returns the payload as its own
                    // array, so a second occurrence replaces the first rather than appending to
                    // it.
                    case 18: {
                        data = input.readBytes();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array; malformed input surfaces as
         * InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
         */
        public static UserStatusExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserStatusExtension(), data);
        }

        public static UserStatusExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserStatusExtension().mergeFrom(input);
        }
    }

    /**
     * Carries a single string at field 1. Because an empty string is never written, an instance
     * whose roomId is "" writes zero bytes and parses back to the same state.
     */
    public static final class MultiPlayerChatRoomInfo extends MessageNano {
        public String roomId;

        public static MultiPlayerChatRoomInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile MultiPlayerChatRoomInfo[] _emptyArray;

        public MultiPlayerChatRoomInfo() {
            clear();
        }

        /**
         * Only roomId and cachedSize need resetting; roomId must stay non-null because writeTo and
         * computeSerializedSize call equals on it.
         */
        public MultiPlayerChatRoomInfo clear() {
            roomId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!roomId.equals("")) {
                output.writeString(1, roomId);
            }
            super.writeTo(output);
        }

        /**
         * Example: roomId "abc" costs 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, roomId);
            }
            return size;
        }

        /**
         * Only tag 10 (field 1, length-delimited) is recognised; every other tag is skipped, and a
         * repeated tag 10 leaves the last string read.
         */
        @Override
        public MultiPlayerChatRoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        roomId = input.readString();
                        break;
                    }
                }
            }
        }

        public static MultiPlayerChatRoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomInfo(), data);
        }

        public static MultiPlayerChatRoomInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomInfo().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated ImBasic.User at field 1, each element written as its own tag-10 entry.
     * Array order is wire order, and mergeFrom appends, so parsing two buffers into one instance
     * concatenates their lists.
     */
    public static final class ProfileBatchOnlineTimeRequest extends MessageNano {
        public ImBasic.User[] user;

        public static ProfileBatchOnlineTimeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileBatchOnlineTimeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileBatchOnlineTimeRequest[] _emptyArray;

        public ProfileBatchOnlineTimeRequest() {
            clear();
        }

        public ProfileBatchOnlineTimeRequest clear() {
            // Clears to the shared empty array from ImBasic.User rather than null; writeTo,
            // computeSerializedSize and mergeFrom also accept null and treat it as zero elements.
            user = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null array and null slots are both skipped, so an array {u1, null, u2} is written
            // as two entries and parses back with length 2, not 3.
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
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
            // Skips exactly the null slots that writeTo skips. Each element costs 1 tag byte + its
            // length varint + its own size; a user whose own size is 3 costs 5.
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProfileBatchOnlineTimeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 10 starts a run of one or more consecutive user entries; rather than
                    // growing the array per element, the code counts the whole run first and
                    // allocates once.
                    case 10: {
                        // getRepeatedFieldArrayLength scans ahead counting consecutive occurrences
                        // of tag 10, including the one already read, then rewinds to where the
                        // scan began, so the result is at least 1 and nothing is consumed.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = user == null ? 0 : user.length;
                        // Existing elements are kept and new ones appended. Example: user holds 2
                        // entries and the input has 3 consecutive tag-10 entries, so arrayLength
                        // is 3, newArray has length 5, and indices 2, 3 and 4 are filled.
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(user, 0, newArray, 0, i);
                        }
                        // Each pass reads one message and then consumes the tag in front of the
                        // next element of the run; in the example this loop fills indices 2 and 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a following tag, so the outer
                        // loop's readTag sees whatever field comes after the run; in the example
                        // this fills index 4.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        user = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array; an empty array gives an instance whose user is the shared
         * empty array.
         */
        public static ProfileBatchOnlineTimeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileBatchOnlineTimeRequest(), data);
        }

        public static ProfileBatchOnlineTimeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileBatchOnlineTimeRequest().mergeFrom(input);
        }
    }

    /**
     * Repeated UserOnlineStatus entries at field 1, parsed with the same count-then-allocate
     * scheme as ProfileBatchOnlineTimeRequest's users. Each element is a full UserOnlineStatus
     * parse, so its user, time, game id and extension all come through readMessage.
     */
    public static final class ProfileBatchOnlineTimeResponse extends MessageNano {
        public UserOnlineStatus[] userOnlineStatus;

        public static ProfileBatchOnlineTimeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileBatchOnlineTimeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileBatchOnlineTimeResponse[] _emptyArray;

        public ProfileBatchOnlineTimeResponse() {
            clear();
        }

        public ProfileBatchOnlineTimeResponse clear() {
            // The cleared value is UserOnlineStatus.emptyArray(), the shared empty array of that
            // class, not null.
            userOnlineStatus = UserOnlineStatus.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped on write; the parser never produces null slots, so they arise
            // only when callers fill the array themselves.
            if (userOnlineStatus != null && userOnlineStatus.length > 0) {
                for (int i = 0; i < userOnlineStatus.length; i++) {
                    UserOnlineStatus element = userOnlineStatus[i];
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
            // Each element's size is computed through computeMessageSize, which also stores that
            // size in the element for writeTo to reuse as its length prefix.
            if (userOnlineStatus != null && userOnlineStatus.length > 0) {
                for (int i = 0; i < userOnlineStatus.length; i++) {
                    UserOnlineStatus element = userOnlineStatus[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProfileBatchOnlineTimeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts consecutive tag-10 entries as in ProfileBatchOnlineTimeRequest.
                        // Example: with an empty userOnlineStatus and a run of 4 entries, newArray
                        // has length 4, the loop fills indices 0 to 2 and the final read fills
                        // index 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = userOnlineStatus == null ? 0 : userOnlineStatus.length;
                        UserOnlineStatus[] newArray = new UserOnlineStatus[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(userOnlineStatus, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserOnlineStatus();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserOnlineStatus();
                        input.readMessage(newArray[i]);
                        userOnlineStatus = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh response.
         */
        public static ProfileBatchOnlineTimeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileBatchOnlineTimeResponse(), data);
        }

        public static ProfileBatchOnlineTimeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileBatchOnlineTimeResponse().mergeFrom(input);
        }
    }

    /**
     * Same wire shape as ProfileBatchOnlineTimeRequest, a repeated ImBasic.User at field 1. Only
     * field numbers and types reach the wire, so bytes written by either class parse cleanly with
     * the other.
     */
    public static final class ProfileBatchRequest extends MessageNano {
        public ImBasic.User[] user;

        public static ProfileBatchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileBatchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileBatchRequest[] _emptyArray;

        public ProfileBatchRequest() {
            clear();
        }

        public ProfileBatchRequest clear() {
            user = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null array or null elements are skipped; only non-null users produce tag-10
            // entries.
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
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
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProfileBatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Appends the run of consecutive tag-10 users to whatever the array already
                    // holds, using the count, copy and fill steps traced in
                    // ProfileBatchOnlineTimeRequest.mergeFrom.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = user == null ? 0 : user.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(user, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        user = newArray;
                        break;
                    }
                }
            }
        }

        public static ProfileBatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileBatchRequest(), data);
        }

        public static ProfileBatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileBatchRequest().mergeFrom(input);
        }
    }

    /**
     * Repeated CoreProfileView at field 1. Each element holds a user, a CoreProfile and a remark,
     * so parsing a response recurses through CoreProfileView into CoreProfile and from there into
     * UserTitle.
     */
    public static final class ProfileBatchResponse extends MessageNano {
        public CoreProfileView[] coreProfileView;

        public static ProfileBatchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileBatchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileBatchResponse[] _emptyArray;

        public ProfileBatchResponse() {
            clear();
        }

        public ProfileBatchResponse clear() {
            // Cleared to CoreProfileView.emptyArray(), the shared empty array of the element
            // class.
            coreProfileView = CoreProfileView.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (coreProfileView != null && coreProfileView.length > 0) {
                for (int i = 0; i < coreProfileView.length; i++) {
                    CoreProfileView element = coreProfileView[i];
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
            // Each element adds 1 tag byte, its length varint and its own size, and
            // computeMessageSize stores that nested size in the element's cachedSize for writeTo
            // to use.
            if (coreProfileView != null && coreProfileView.length > 0) {
                for (int i = 0; i < coreProfileView.length; i++) {
                    CoreProfileView element = coreProfileView[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProfileBatchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Same run-counting append as the other repeated message fields; each element
                    // is a new CoreProfileView filled by readMessage.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = coreProfileView == null ? 0 : coreProfileView.length;
                        CoreProfileView[] newArray = new CoreProfileView[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(coreProfileView, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CoreProfileView();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CoreProfileView();
                        input.readMessage(newArray[i]);
                        coreProfileView = newArray;
                        break;
                    }
                }
            }
        }

        public static ProfileBatchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileBatchResponse(), data);
        }

        public static ProfileBatchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileBatchResponse().mergeFrom(input);
        }
    }

    /**
     * Pairs an ImBasic.User (field 1) with a CoreProfile (field 2) and a remark string (field 3).
     * It is both the element type of ProfileBatchResponse and field 1 of CoreProfileRelation.
     */
    public static final class CoreProfileView extends MessageNano {
        public ImBasic.User user;
        public CoreProfile coreProfile;
        public String remark;

        public static CoreProfileView[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CoreProfileView[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile CoreProfileView[] _emptyArray;

        public CoreProfileView() {
            clear();
        }

        /**
         * Sub-messages clear to null rather than to empty instances, so writeTo can skip them and
         * mergeFrom knows to allocate on first sight.
         */
        public CoreProfileView clear() {
            user = null;
            coreProfile = null;
            remark = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            // A non-null but empty CoreProfile is still written, as tag 18 plus a zero length, so
            // the presence of the sub-message survives a round trip even when all its fields are
            // defaults.
            if (coreProfile != null) {
                output.writeMessage(2, coreProfile);
            }
            if (!remark.equals("")) {
                output.writeString(3, remark);
            }
            super.writeTo(output);
        }

        /**
         * Example: an empty coreProfile and remark "hi" give (1 tag + 1 length + 0) + (1 tag + 1
         * length + 2) = 6.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (coreProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, coreProfile);
            }
            if (!remark.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, remark);
            }
            return size;
        }

        @Override
        public CoreProfileView mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    // 18 is field 2, length-delimited; the CoreProfile is created only if absent,
                    // so two occurrences merge field by field, with the later name or avatar
                    // overwriting and userAccountType appending.
                    case 18: {
                        if (coreProfile == null) {
                            coreProfile = new CoreProfile();
                        }
                        input.readMessage(coreProfile);
                        break;
                    }
                    // 26 is field 3, a string replacing any earlier remark.
                    case 26: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        public static CoreProfileView parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CoreProfileView(), data);
        }

        public static CoreProfileView parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CoreProfileView().mergeFrom(input);
        }
    }

    /**
     * A repeated ImBasic.User at field 1 named targetUser; serialisation is the same as the other
     * batch requests, and only the field name differs.
     */
    public static final class ProfileBatchRelationRequest extends MessageNano {
        public ImBasic.User[] targetUser;

        public static ProfileBatchRelationRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileBatchRelationRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileBatchRelationRequest[] _emptyArray;

        public ProfileBatchRelationRequest() {
            clear();
        }

        public ProfileBatchRelationRequest clear() {
            targetUser = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null array and null elements are both tolerated and skipped on write.
            if (targetUser != null && targetUser.length > 0) {
                for (int i = 0; i < targetUser.length; i++) {
                    ImBasic.User element = targetUser[i];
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
            if (targetUser != null && targetUser.length > 0) {
                for (int i = 0; i < targetUser.length; i++) {
                    ImBasic.User element = targetUser[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProfileBatchRelationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts the run of tag-10 entries and appends, so targetUser entries
                        // already present stay ahead of newly parsed ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = targetUser == null ? 0 : targetUser.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(targetUser, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        targetUser = newArray;
                        break;
                    }
                }
            }
        }

        public static ProfileBatchRelationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileBatchRelationRequest(), data);
        }

        public static ProfileBatchRelationRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileBatchRelationRequest().mergeFrom(input);
        }
    }

    /**
     * Repeated CoreProfileRelation at field 1; each element wraps a CoreProfileView together with
     * an int32 relation value.
     */
    public static final class ProfileBatchRelationResponse extends MessageNano {
        public CoreProfileRelation[] coreProfileRelation;

        public static ProfileBatchRelationResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileBatchRelationResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileBatchRelationResponse[] _emptyArray;

        public ProfileBatchRelationResponse() {
            clear();
        }

        public ProfileBatchRelationResponse clear() {
            // Cleared to the shared CoreProfileRelation.emptyArray().
            coreProfileRelation = CoreProfileRelation.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (coreProfileRelation != null && coreProfileRelation.length > 0) {
                for (int i = 0; i < coreProfileRelation.length; i++) {
                    CoreProfileRelation element = coreProfileRelation[i];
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
            if (coreProfileRelation != null && coreProfileRelation.length > 0) {
                for (int i = 0; i < coreProfileRelation.length; i++) {
                    CoreProfileRelation element = coreProfileRelation[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProfileBatchRelationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // This case is reached only after tag 10 was read, so arrayLength is at
                        // least 1 and the read at newArray[i] after the loop always falls inside
                        // the array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = coreProfileRelation == null ? 0 : coreProfileRelation.length;
                        CoreProfileRelation[] newArray = new CoreProfileRelation[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(coreProfileRelation, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CoreProfileRelation();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CoreProfileRelation();
                        input.readMessage(newArray[i]);
                        coreProfileRelation = newArray;
                        break;
                    }
                }
            }
        }

        public static ProfileBatchRelationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileBatchRelationResponse(), data);
        }

        public static ProfileBatchRelationResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileBatchRelationResponse().mergeFrom(input);
        }
    }

    /**
     * Its coreProfile field is typed CoreProfileView, not CoreProfile, so the nested message also
     * carries the user and remark; field 2 is an int32 relation stored as it comes.
     */
    public static final class CoreProfileRelation extends MessageNano {
        public CoreProfileView coreProfile;
        public int relation;

        public static CoreProfileRelation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CoreProfileRelation[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile CoreProfileRelation[] _emptyArray;

        public CoreProfileRelation() {
            clear();
        }

        public CoreProfileRelation clear() {
            coreProfile = null;
            relation = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (coreProfile != null) {
                output.writeMessage(1, coreProfile);
            }
            // Zero is not written; a parsed message without field 2 reports relation 0, the same
            // as an explicit zero. A negative relation costs 1 tag byte + 10 varint bytes = 11.
            if (relation != 0) {
                output.writeInt32(2, relation);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (coreProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, coreProfile);
            }
            if (relation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, relation);
            }
            return size;
        }

        @Override
        public CoreProfileRelation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 10 is field 1, length-delimited, parsed as a CoreProfileView and merged into
                    // any existing one.
                    case 10: {
                        if (coreProfile == null) {
                            coreProfile = new CoreProfileView();
                        }
                        input.readMessage(coreProfile);
                        break;
                    }
                    // 16 is field 2 as a varint; a later occurrence overwrites.
                    case 16: {
                        relation = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static CoreProfileRelation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CoreProfileRelation(), data);
        }

        public static CoreProfileRelation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CoreProfileRelation().mergeFrom(input);
        }
    }

    /**
     * Carries a UserProfile at field 1 and a repeated int32 list at field 2. The int constants
     * declared first are plain values; nothing in this class checks entries of fields against
     * them, so any int32 is written and parsed as is.
     */
    public static final class ProfileUpdateRequest extends MessageNano {
        /**
         * Consecutive values 0 through 11, compile-time constants that callers inline.
         */
        public static final int kProfileAll = 0;
        public static final int kProfileName = 1;
        public static final int kProfileGender = 2;
        public static final int kProfileAvatar = 3;
        public static final int kProfileDescription = 4;
        public static final int kProfileRegion = 5;
        public static final int kProfileBirthday = 6;
        public static final int kProfileAddress = 7;
        public static final int kProfileFriendAddVerify = 8;
        public static final int kProfilePictures = 9;
        public static final int kProfileGeoLocation = 10;
        public static final int kProfileBackground = 11;
        public UserProfile profile;
        public int[] fields;

        public static ProfileUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileUpdateRequest[] _emptyArray;

        public ProfileUpdateRequest() {
            clear();
        }

        public ProfileUpdateRequest clear() {
            profile = null;
            // EMPTY_INT_ARRAY is the shared zero-length cleared value, so an untouched request
            // writes no field-2 entries.
            fields = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (profile != null) {
                output.writeMessage(1, profile);
            }
            // Written unpacked: one tag 16 plus a varint per element, in array order and including
            // zeros, because the skip-default rule applies to the list as a whole, not to its
            // elements.
            if (fields != null && fields.length > 0) {
                for (int i = 0; i < fields.length; i++) {
                    output.writeInt32(2, fields[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (profile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, profile);
            }
            // Each element costs its varint length plus one tag byte, since tag 16 fits in one
            // varint byte. Example: fields {1, 300} gives 1 + 2 data bytes plus 2 tag bytes = 5; a
            // negative element costs 10 data bytes, since int32 varints are sign-extended to 64
            // bits.
            if (fields != null && fields.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < fields.length; i++) {
                    int element = fields[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * fields.length;
            }
            return size;
        }

        @Override
        public ProfileUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 10 is field 1; the UserProfile is created only when absent, so repeated
                    // occurrences merge into one profile.
                    case 10: {
                        if (profile == null) {
                            profile = new UserProfile();
                        }
                        input.readMessage(profile);
                        break;
                    }
                    // 16 is the unpacked form, a run of consecutive tag-16 varints, counted and
                    // appended with the same scheme as the repeated message fields.
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = fields == null ? 0 : fields.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fields, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        fields = newArray;
                        break;
                    }
                    // 18 is field 2 with wire type 2, the packed form, where one length covers
                    // many varints; the parser accepts both forms for the same field, so a sender
                    // may use either even though writeTo always sends unpacked.
                    case 18: {
                        // The length prefix counts bytes, not elements; pushLimit confines reads
                        // to those bytes and returns the old limit for popLimit to restore.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        // The payload is scanned once only to count varints, then rewound to
                        // startPos and read again into the array; varints vary in width, so the
                        // count cannot be derived from the byte length. Example: the values 1, 300
                        // and 2 span 4 bytes but make 3 elements.
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // A zero-length packed payload gives arrayLength 0; then nothing is
                        // appended and fields keeps its old contents.
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = fields == null ? 0 : fields.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(fields, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            fields = newArray;
                        }
                        // Restores the enclosing limit; without it readTag would report end of
                        // input at the packed payload's end and the rest of the message would go
                        // unread.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array; packed and unpacked field-2 entries may even be mixed,
         * both appending to fields.
         */
        public static ProfileUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileUpdateRequest(), data);
        }

        public static ProfileUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileUpdateRequest().mergeFrom(input);
        }
    }

    /**
     * Declares no fields and does not override writeTo or computeSerializedSize, so it always
     * serialises to zero bytes; mergeFrom consumes and discards whatever fields arrive.
     */
    public static final class ProfileUpdateResponse extends MessageNano {
        public static ProfileUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileUpdateResponse[] _emptyArray;

        public ProfileUpdateResponse() {
            clear();
        }

        public ProfileUpdateResponse clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Every nonzero tag reaches default and is skipped, so any byte string of well-formed
         * fields parses into the same empty instance.
         */
        @Override
        public ProfileUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ProfileUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileUpdateResponse(), data);
        }

        public static ProfileUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileUpdateResponse().mergeFrom(input);
        }
    }

    /**
     * A field-less message: zero bytes on write, all input skipped on read.
     */
    public static final class ProfileGetRequest extends MessageNano {
        public static ProfileGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileGetRequest[] _emptyArray;

        public ProfileGetRequest() {
            clear();
        }

        public ProfileGetRequest clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Reads until tag 0 or an end-group tag, keeping nothing.
         */
        @Override
        public ProfileGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ProfileGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileGetRequest(), data);
        }

        public static ProfileGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileGetRequest().mergeFrom(input);
        }
    }

    /**
     * Wraps a single UserProfile at field 1; null means the field was absent on the wire, while a
     * present but empty profile still allocates an instance during parsing.
     */
    public static final class ProfileGetResponse extends MessageNano {
        public UserProfile profile;

        public static ProfileGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileGetResponse[] _emptyArray;

        public ProfileGetResponse() {
            clear();
        }

        public ProfileGetResponse clear() {
            profile = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (profile != null) {
                output.writeMessage(1, profile);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: an empty profile costs 1 tag byte + 1 zero length byte = 2.
            if (profile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, profile);
            }
            return size;
        }

        @Override
        public ProfileGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 10 is field 1; repeated occurrences merge into one UserProfile.
                    case 10: {
                        if (profile == null) {
                            profile = new UserProfile();
                        }
                        input.readMessage(profile);
                        break;
                    }
                }
            }
        }

        public static ProfileGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileGetResponse(), data);
        }

        public static ProfileGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileGetResponse().mergeFrom(input);
        }
    }

    /**
     * Groups a BasicProfile (1), a ProfileSetting (2), a BindThirdPartyProfiles (4), an
     * ImGameVip.VipInfo (5) and an int64 at field 6. This class has no field 3, so a field-3 entry
     * on the wire is skipped by the default branch and lost on re-serialisation.
     */
    public static final class UserProfile extends MessageNano {
        public BasicProfile basicProfile;
        public ProfileSetting setting;
        public BindThirdPartyProfiles bindThirdPartyProfiles;
        public ImGameVip.VipInfo vipInfo;
        public long registerTime;

        public static UserProfile[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserProfile[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile UserProfile[] _emptyArray;

        public UserProfile() {
            clear();
        }

        public UserProfile clear() {
            basicProfile = null;
            setting = null;
            bindThirdPartyProfiles = null;
            vipInfo = null;
            // registerTime is a long; the int literal 0 is widened, the same as 0L.
            registerTime = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (basicProfile != null) {
                output.writeMessage(1, basicProfile);
            }
            if (setting != null) {
                output.writeMessage(2, setting);
            }
            // Field 4 follows field 2 directly on the wire because this class defines no field 3.
            if (bindThirdPartyProfiles != null) {
                output.writeMessage(4, bindThirdPartyProfiles);
            }
            if (vipInfo != null) {
                output.writeMessage(5, vipInfo);
            }
            if (registerTime != 0) {
                output.writeInt64(6, registerTime);
            }
            super.writeTo(output);
        }

        /**
         * Example: empty basicProfile plus registerTime 1 gives (1 + 1 + 0) + (1 + 1) = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (basicProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, basicProfile);
            }
            if (setting != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, setting);
            }
            if (bindThirdPartyProfiles != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, bindThirdPartyProfiles);
            }
            if (vipInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, vipInfo);
            }
            if (registerTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, registerTime);
            }
            return size;
        }

        @Override
        public UserProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (basicProfile == null) {
                            basicProfile = new BasicProfile();
                        }
                        input.readMessage(basicProfile);
                        break;
                    }
                    case 18: {
                        if (setting == null) {
                            setting = new ProfileSetting();
                        }
                        input.readMessage(setting);
                        break;
                    }
                    // 34 is field 4, length-delimited, parsed as BindThirdPartyProfiles.
                    case 34: {
                        if (bindThirdPartyProfiles == null) {
                            bindThirdPartyProfiles = new BindThirdPartyProfiles();
                        }
                        input.readMessage(bindThirdPartyProfiles);
                        break;
                    }
                    // 42 is field 5; VipInfo comes from ImGameVip and is filled through its own
                    // mergeFrom via readMessage.
                    case 42: {
                        if (vipInfo == null) {
                            vipInfo = new ImGameVip.VipInfo();
                        }
                        input.readMessage(vipInfo);
                        break;
                    }
                    // 48 is field 6 as a varint.
                    case 48: {
                        registerTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UserProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserProfile(), data);
        }

        public static UserProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserProfile().mergeFrom(input);
        }
    }

    /**
     * Five booleans at fields 1 to 5, each one tag byte plus one value byte when written. Because
     * false is never written, only true settings reach the wire, and parsing an empty buffer
     * leaves every flag false.
     */
    public static final class ProfileSetting extends MessageNano {
        public boolean friendAddVerify;
        public boolean hasEditGender;
        public boolean hasSyncKsFeed;
        public boolean autoSyncKsFeed;
        public boolean disableLikeNotification;

        public static ProfileSetting[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileSetting[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileSetting[] _emptyArray;

        public ProfileSetting() {
            clear();
        }

        public ProfileSetting clear() {
            friendAddVerify = false;
            hasEditGender = false;
            hasSyncKsFeed = false;
            autoSyncKsFeed = false;
            disableLikeNotification = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // != false is simply a test for true; a true flag costs two bytes, its tag and the
            // value 1.
            if (friendAddVerify != false) {
                output.writeBool(1, friendAddVerify);
            }
            if (hasEditGender != false) {
                output.writeBool(2, hasEditGender);
            }
            if (hasSyncKsFeed != false) {
                output.writeBool(3, hasSyncKsFeed);
            }
            if (autoSyncKsFeed != false) {
                output.writeBool(4, autoSyncKsFeed);
            }
            if (disableLikeNotification != false) {
                output.writeBool(5, disableLikeNotification);
            }
            super.writeTo(output);
        }

        /**
         * Example: all five flags true give 5 × 2 = 10 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (friendAddVerify != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, friendAddVerify);
            }
            if (hasEditGender != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, hasEditGender);
            }
            if (hasSyncKsFeed != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, hasSyncKsFeed);
            }
            if (autoSyncKsFeed != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, autoSyncKsFeed);
            }
            if (disableLikeNotification != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, disableLikeNotification);
            }
            return size;
        }

        @Override
        public ProfileSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 as varints; readBool treats any
                    // nonzero varint as true.
                    case 8: {
                        friendAddVerify = input.readBool();
                        break;
                    }
                    case 16: {
                        hasEditGender = input.readBool();
                        break;
                    }
                    case 24: {
                        hasSyncKsFeed = input.readBool();
                        break;
                    }
                    case 32: {
                        autoSyncKsFeed = input.readBool();
                        break;
                    }
                    case 40: {
                        disableLikeNotification = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ProfileSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileSetting(), data);
        }

        public static ProfileSetting parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileSetting().mergeFrom(input);
        }
    }

    /**
     * Holds a bool at field 1, a repeated ThirdPartyProfile at field 2 and a string at field 3.
     * Here the repeated field sits at field 2, so its tag is 18 rather than 10.
     */
    public static final class BindThirdPartyProfiles extends MessageNano {
        public boolean succ;
        public ThirdPartyProfile[] profile;
        public String phoneNo;

        public static BindThirdPartyProfiles[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindThirdPartyProfiles[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile BindThirdPartyProfiles[] _emptyArray;

        public BindThirdPartyProfiles() {
            clear();
        }

        public BindThirdPartyProfiles clear() {
            succ = false;
            // Cleared to the shared ThirdPartyProfile.emptyArray().
            profile = ThirdPartyProfile.emptyArray();
            phoneNo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (succ != false) {
                output.writeBool(1, succ);
            }
            // Null elements are skipped; each written element gets its own tag 18 and length
            // prefix.
            if (profile != null && profile.length > 0) {
                for (int i = 0; i < profile.length; i++) {
                    ThirdPartyProfile element = profile[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!phoneNo.equals("")) {
                output.writeString(3, phoneNo);
            }
            super.writeTo(output);
        }

        /**
         * Example: succ true and phoneNo "123" with no profiles give 2 + (1 + 1 + 3) = 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (succ != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, succ);
            }
            if (profile != null && profile.length > 0) {
                for (int i = 0; i < profile.length; i++) {
                    ThirdPartyProfile element = profile[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (!phoneNo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, phoneNo);
            }
            return size;
        }

        @Override
        public BindThirdPartyProfiles mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 8: {
                        succ = input.readBool();
                        break;
                    }
                    // 18 is field 2; getRepeatedFieldArrayLength is given tag 18 so it counts only
                    // this field's run. Example: an empty profile array and two consecutive tag-18
                    // entries give newArray of length 2, the loop fills index 0 and the final read
                    // fills index 1.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = profile == null ? 0 : profile.length;
                        ThirdPartyProfile[] newArray = new ThirdPartyProfile[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(profile, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThirdPartyProfile();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThirdPartyProfile();
                        input.readMessage(newArray[i]);
                        profile = newArray;
                        break;
                    }
                    // 26 is field 3, the phone string, replacing any earlier value.
                    case 26: {
                        phoneNo = input.readString();
                        break;
                    }
                }
            }
        }

        public static BindThirdPartyProfiles parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BindThirdPartyProfiles(), data);
        }

        public static BindThirdPartyProfiles parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BindThirdPartyProfiles().mergeFrom(input);
        }
    }

    /**
     * Four fields at numbers 1, 3, 4 and 5: an int32, a string, an int32 and a string. Number 2 is
     * not defined here, so name travels as tag 26 rather than 18, and an incoming field 2 is
     * skipped.
     */
    public static final class ThirdPartyProfile extends MessageNano {
        public int platform;
        public String name;
        public int gender;
        public String avatar;

        public static ThirdPartyProfile[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThirdPartyProfile[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ThirdPartyProfile[] _emptyArray;

        public ThirdPartyProfile() {
            clear();
        }

        public ThirdPartyProfile clear() {
            platform = 0;
            name = "";
            gender = 0;
            avatar = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (platform != 0) {
                output.writeInt32(1, platform);
            }
            // Written at field 3, matching tag 26 in mergeFrom.
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            if (gender != 0) {
                output.writeInt32(4, gender);
            }
            if (!avatar.equals("")) {
                output.writeString(5, avatar);
            }
            super.writeTo(output);
        }

        /**
         * Example: platform 1 and name "x" give (1 + 1) + (1 + 1 + 1) = 5 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, platform);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, gender);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, avatar);
            }
            return size;
        }

        @Override
        public ThirdPartyProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 8, 26, 32 and 42 are fields 1, 3, 4 and 5 with their wire types; a tag 16 or
                    // 18 for field 2 falls through to default.
                    case 8: {
                        platform = input.readInt32();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 32: {
                        gender = input.readInt32();
                        break;
                    }
                    case 42: {
                        avatar = input.readString();
                        break;
                    }
                }
            }
        }

        public static ThirdPartyProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThirdPartyProfile(), data);
        }

        public static ThirdPartyProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThirdPartyProfile().mergeFrom(input);
        }
    }


    /**
     * Eight fields: a CoreProfile (1), strings at 2, 5 and 8, a Region (3), an int32 at 4, a
     * repeated string at 6 and an ImGameBasic.GeoLocation at 7. UserProfile, ProfileOtherResponse,
     * FindByNoResponse and ProfileDetail all embed it, so a change to its layout reaches all four.
     */
    public static final class BasicProfile extends MessageNano {
        public CoreProfile coreProfile;
        public String description;
        public Region region;
        public int birthday;
        public String address;
        public String[] picture;
        public ImGameBasic.GeoLocation location;
        public String background;

        public static BasicProfile[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BasicProfile[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile BasicProfile[] _emptyArray;

        public BasicProfile() {
            clear();
        }

        public BasicProfile clear() {
            coreProfile = null;
            description = "";
            region = null;
            birthday = 0;
            address = "";
            // EMPTY_STRING_ARRAY is the library's shared zero-length cleared value for picture.
            picture = WireFormatNano.EMPTY_STRING_ARRAY;
            location = null;
            background = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (coreProfile != null) {
                output.writeMessage(1, coreProfile);
            }
            if (!description.equals("")) {
                output.writeString(2, description);
            }
            if (region != null) {
                output.writeMessage(3, region);
            }
            if (birthday != 0) {
                output.writeInt32(4, birthday);
            }
            if (!address.equals("")) {
                output.writeString(5, address);
            }
            // Each non-null string is its own tag-50 entry; null slots are skipped, while an empty
            // string element is still written, since the skip-default test applies to the array,
            // not to its elements.
            if (picture != null && picture.length > 0) {
                for (int i = 0; i < picture.length; i++) {
                    String element = picture[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            if (location != null) {
                output.writeMessage(7, location);
            }
            if (!background.equals("")) {
                output.writeString(8, background);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (coreProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, coreProfile);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, description);
            }
            if (region != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, region);
            }
            if (birthday != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, birthday);
            }
            if (!address.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, address);
            }
            // Counts only non-null strings so the tag bytes match writeTo. Example: {"a", null,
            // "bc"} gives dataCount 2 and dataSize (1+1) + (1+2) = 5, since each string costs a
            // length byte plus its UTF-8 bytes, for 7 bytes in all.
            if (picture != null && picture.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < picture.length; i++) {
                    String element = picture[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // One byte per tag because tag 50 fits in a single varint byte.
                size += 1 * dataCount;
            }
            if (location != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, location);
            }
            if (!background.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, background);
            }
            return size;
        }

        @Override
        public BasicProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (coreProfile == null) {
                            coreProfile = new CoreProfile();
                        }
                        input.readMessage(coreProfile);
                        break;
                    }
                    case 18: {
                        description = input.readString();
                        break;
                    }
                    // 26 is field 3, the Region, merged into an existing instance if present.
                    case 26: {
                        if (region == null) {
                            region = new Region();
                        }
                        input.readMessage(region);
                        break;
                    }
                    case 32: {
                        birthday = input.readInt32();
                        break;
                    }
                    case 42: {
                        address = input.readString();
                        break;
                    }
                    // 50 is field 6, length-delimited; strings are appended after any already in
                    // picture using the same run-counting scheme as the repeated message fields.
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = picture == null ? 0 : picture.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(picture, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        picture = newArray;
                        break;
                    }
                    // 58 is field 7, the GeoLocation, merged into an existing instance if present.
                    case 58: {
                        if (location == null) {
                            location = new ImGameBasic.GeoLocation();
                        }
                        input.readMessage(location);
                        break;
                    }
                    // 66 is field 8, a string replacing any earlier value.
                    case 66: {
                        background = input.readString();
                        break;
                    }
                }
            }
        }

        public static BasicProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BasicProfile(), data);
        }

        public static BasicProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BasicProfile().mergeFrom(input);
        }
    }

    /**
     * Nine fields: strings at 1 and 3, int32 at 2 and 4, a repeated int32 at 5, a UserTitle at 6,
     * a repeated string at 7, a string at 8 and an int32 at 9. Fields 7 to 9 are declared after
     * emptyArray and handled in mergeFrom by if-tests ahead of the switch, but their wire
     * treatment follows the same rules as the rest.
     */
    public static final class CoreProfile extends MessageNano {
        public String name;
        public int gender;
        public String avatar;
        public int birthday;
        public int[] userAccountType;
        public UserTitle userTitle;

        public static CoreProfile[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CoreProfile[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile CoreProfile[] _emptyArray;
        public String[] usingMedalImg;
        public String avatarFrame;
        public int userLevel;

        public CoreProfile() {
            clear();
        }

        public CoreProfile clear() {
            name = "";
            gender = 0;
            avatar = "";
            birthday = 0;
            // userAccountType and usingMedalImg clear to the library's shared zero-length arrays.
            userAccountType = WireFormatNano.EMPTY_INT_ARRAY;
            userTitle = null;
            this.usingMedalImg = WireFormatNano.EMPTY_STRING_ARRAY;
            this.avatarFrame = "";
            this.userLevel = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            if (gender != 0) {
                output.writeInt32(2, gender);
            }
            if (!avatar.equals("")) {
                output.writeString(3, avatar);
            }
            if (birthday != 0) {
                output.writeInt32(4, birthday);
            }
            // userAccountType is written unpacked, one tag 40 per element; mergeFrom also accepts
            // the packed form at tag 42.
            if (userAccountType != null && userAccountType.length > 0) {
                for (int i = 0; i < userAccountType.length; i++) {
                    output.writeInt32(5, userAccountType[i]);
                }
            }
            if (userTitle != null) {
                output.writeMessage(6, userTitle);
            }
            // No length test is needed because a for-each over an empty array writes nothing; null
            // elements are skipped.
            if (this.usingMedalImg != null) {
                for (String element : this.usingMedalImg) {
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (!this.avatarFrame.equals("")) {
                output.writeString(8, this.avatarFrame);
            }
            if (this.userLevel != 0) {
                output.writeInt32(9, this.userLevel);
            }
            super.writeTo(output);
        }

        /**
         * Sums fields 7 to 9 first and 1 to 6 after, while writeTo goes 1 to 9; addition order
         * does not change the total, but every test must match its counterpart in writeTo.
         * Example: name "ab" and userLevel 3 give (1+1+2) + (1+1) = 6.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.usingMedalImg != null) {
                for (String element : this.usingMedalImg) {
                    if (element != null) {
                        // computeStringSize includes the tag, so usingMedalImg needs no separate
                        // tag count, unlike userAccountType below.
                        size += CodedOutputByteBufferNano.computeStringSize(7, element);
                    }
                }
            }
            if (!this.avatarFrame.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.avatarFrame);
            }
            if (this.userLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.userLevel);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, gender);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
            }
            if (birthday != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, birthday);
            }
            if (userAccountType != null && userAccountType.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < userAccountType.length; i++) {
                    int element = userAccountType[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // One tag byte per element, since tag 40 fits in one varint byte.
                size += 1 * userAccountType.length;
            }
            if (userTitle != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, userTitle);
            }
            return size;
        }

        /**
         * Tags 58, 66 and 72 are tested before the switch and continue the loop directly; 58 is
         * field 7 length-delimited, 66 field 8 length-delimited and 72 field 9 as a varint. Every
         * other tag goes through the switch as usual.
         */
        @Override
        public CoreProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 58) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = this.usingMedalImg == null ? 0 : this.usingMedalImg.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.usingMedalImg, 0, newArray, 0, i);
                    }
                    // This loop reads a tag after every element but the last, which leaves the
                    // input where the two-part loops elsewhere leave it: the tag after the run is
                    // left for the outer readTag. Example: an empty usingMedalImg and two tag-58
                    // entries fill indices 0 and 1, consuming one tag in between.
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readString();
                        if (i < newArray.length - 1) {
                            input.readTag();
                        }
                    }
                    this.usingMedalImg = newArray;
                    continue;
                }
                if (tag == 66) {
                    this.avatarFrame = input.readString();
                    continue;
                }
                if (tag == 72) {
                    this.userLevel = input.readInt32();
                    continue;
                }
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
                        name = input.readString();
                        break;
                    }
                    case 16: {
                        gender = input.readInt32();
                        break;
                    }
                    case 26: {
                        avatar = input.readString();
                        break;
                    }
                    case 32: {
                        birthday = input.readInt32();
                        break;
                    }
                    // 40 is field 5 unpacked; 42 below is the same field packed.
                    case 40: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int i = userAccountType == null ? 0 : userAccountType.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(userAccountType, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        userAccountType = newArray;
                        break;
                    }
                    // Packed userAccountType: count varints under a pushed limit, rewind, then
                    // read them into an appended array, as ProfileUpdateRequest does for its
                    // fields; popLimit restores the outer limit afterwards.
                    case 42: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = userAccountType == null ? 0 : userAccountType.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(userAccountType, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            userAccountType = newArray;
                        }
                        input.popLimit(limit);
                        break;
                    }
                    // 50 is field 6, the UserTitle, merged into any existing instance.
                    case 50: {
                        if (userTitle == null) {
                            userTitle = new UserTitle();
                        }
                        input.readMessage(userTitle);
                        break;
                    }
                }
            }
        }

        public static CoreProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CoreProfile(), data);
        }

        public static CoreProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CoreProfile().mergeFrom(input);
        }
    }

    /**
     * A string (1), an int32 type (2) and an int64 (3). The nested constants name type values;
     * writeTo compares type with INVALID, which is 0, so it follows the same skip-zero rule as any
     * int32 field.
     */
    public static final class UserTitle extends MessageNano {
        public static final int INVALID = 0;
        public static final int COUNTRY = 1;
        public static final int PROVINCE = 2;
        public static final int CITY = 3;
        public String name;
        public int type;
        public long expireTime;

        public static UserTitle[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserTitle[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile UserTitle[] _emptyArray;

        public UserTitle() {
            clear();
        }

        public UserTitle clear() {
            name = "";
            type = 0;
            expireTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            // clear sets type to the literal 0 while this test uses INVALID, so the cleared state
            // and the skipped value agree only while INVALID is 0.
            if (type != INVALID) {
                output.writeInt32(2, type);
            }
            if (expireTime != 0L) {
                output.writeInt64(3, expireTime);
            }
            super.writeTo(output);
        }

        /**
         * Example: name "a" and type CITY give (1+1+1) + (1+1) = 5 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (type != INVALID) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (expireTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, expireTime);
            }
            return size;
        }

        @Override
        public UserTitle mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        name = input.readString();
                        break;
                    }
                    case 16: {
                        // 16 is field 2 as a varint; values other than the named constants are
                        // stored as they come.
                        type = input.readInt32();
                        break;
                    }
                    // 24 is field 3 as a varint, read as a 64-bit value.
                    case 24: {
                        expireTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UserTitle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserTitle(), data);
        }

        public static UserTitle parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserTitle().mergeFrom(input);
        }
    }

    /**
     * Three strings at fields 1 to 3, each omitted when empty. BasicProfile holds it at field 3.
     */
    public static final class Region extends MessageNano {
        public String country;
        public String province;
        public String city;

        public static Region[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Region[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile Region[] _emptyArray;

        public Region() {
            clear();
        }

        public Region clear() {
            country = "";
            province = "";
            city = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!country.equals("")) {
                output.writeString(1, country);
            }
            if (!province.equals("")) {
                output.writeString(2, province);
            }
            if (!city.equals("")) {
                output.writeString(3, city);
            }
            super.writeTo(output);
        }

        /**
         * Example: country "ab" with the other two empty gives 1 + 1 + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, country);
            }
            if (!province.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, province);
            }
            if (!city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, city);
            }
            return size;
        }

        @Override
        public Region mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 10, 18 and 26 are fields 1, 2 and 3, all length-delimited strings; a
                    // repeated tag overwrites.
                    case 10: {
                        country = input.readString();
                        break;
                    }
                    case 18: {
                        province = input.readString();
                        break;
                    }
                    case 26: {
                        city = input.readString();
                        break;
                    }
                }
            }
        }

        public static Region parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Region(), data);
        }

        public static Region parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Region().mergeFrom(input);
        }
    }

    /**
     * Pairs an ImBasic.User (1) with a ProfileRemark (2); both are optional on the wire and null
     * when absent.
     */
    public static final class ProfileRemarkChange extends MessageNano {
        public ImBasic.User user;
        public ProfileRemark remarks;

        public static ProfileRemarkChange[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileRemarkChange[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileRemarkChange[] _emptyArray;

        public ProfileRemarkChange() {
            clear();
        }

        public ProfileRemarkChange clear() {
            user = null;
            remarks = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            if (remarks != null) {
                output.writeMessage(2, remarks);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (remarks != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, remarks);
            }
            return size;
        }

        @Override
        public ProfileRemarkChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    // 18 is field 2; parsing merges into an existing remarks instance, which
                    // appends to its fields list rather than replacing it.
                    case 18: {
                        if (remarks == null) {
                            remarks = new ProfileRemark();
                        }
                        input.readMessage(remarks);
                        break;
                    }
                }
            }
        }

        public static ProfileRemarkChange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileRemarkChange(), data);
        }

        public static ProfileRemarkChange parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileRemarkChange().mergeFrom(input);
        }
    }

    /**
     * A field-less message: zero bytes on write, every incoming field skipped on read.
     */
    public static final class ProfileRemarkChangeResponse extends MessageNano {
        public static ProfileRemarkChangeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileRemarkChangeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileRemarkChangeResponse[] _emptyArray;

        public ProfileRemarkChangeResponse() {
            clear();
        }

        public ProfileRemarkChangeResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ProfileRemarkChangeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ProfileRemarkChangeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileRemarkChangeResponse(), data);
        }

        public static ProfileRemarkChangeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileRemarkChangeResponse().mergeFrom(input);
        }
    }

    /**
     * A repeated int32 at field 1 followed by three strings at fields 2 to 4. The kRemark
     * constants are plain values that nothing in this class checks fields against. Because field 1
     * is the repeated one, its unpacked tag is 8 and its packed tag is 10.
     */
    public static final class ProfileRemark extends MessageNano {
        public static final int kRemarkAll = 0;
        public static final int kRemarkPhoneNo = 1;
        public static final int kRemarkRemark = 2;
        public static final int kRemarkDescription = 3;
        public int[] fields;

        // remark fields
        public String phoneNo;
        public String remark;
        public String desc;

        public static ProfileRemark[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileRemark[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileRemark[] _emptyArray;

        public ProfileRemark() {
            clear();
        }

        public ProfileRemark clear() {
            // fields clears to the shared EMPTY_INT_ARRAY; the strings clear to "" and must stay
            // non-null for writeTo's equals checks.
            fields = WireFormatNano.EMPTY_INT_ARRAY;
            phoneNo = "";
            remark = "";
            desc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Unpacked, one tag 8 per element, zeros included.
            if (fields != null && fields.length > 0) {
                for (int i = 0; i < fields.length; i++) {
                    output.writeInt32(1, fields[i]);
                }
            }
            if (!phoneNo.equals("")) {
                output.writeString(2, phoneNo);
            }
            if (!remark.equals("")) {
                output.writeString(3, remark);
            }
            if (!desc.equals("")) {
                output.writeString(4, desc);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: fields {0, 2, 3} costs 3 data bytes plus 3 tag bytes = 6.
            if (fields != null && fields.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < fields.length; i++) {
                    int element = fields[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * fields.length;
            }
            if (!phoneNo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, phoneNo);
            }
            if (!remark.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, remark);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, desc);
            }
            return size;
        }

        @Override
        public ProfileRemark mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 8 is field 1 unpacked; same run-counting append as elsewhere.
                    case 8: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = fields == null ? 0 : fields.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fields, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        fields = newArray;
                        break;
                    }
                    // 10 is field 1 in packed form: count varints inside the pushed limit, rewind
                    // to startPos, append them, then pop the limit so the outer loop continues
                    // after the payload.
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        if (arrayLength != 0) {
                            input.rewindToPosition(startPos);
                            int i = fields == null ? 0 : fields.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(fields, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            fields = newArray;
                        }
                        input.popLimit(limit);
                        break;
                    }
                    // 18, 26 and 34 are fields 2, 3 and 4, strings that replace earlier values.
                    case 18: {
                        phoneNo = input.readString();
                        break;
                    }
                    case 26: {
                        remark = input.readString();
                        break;
                    }
                    case 34: {
                        desc = input.readString();
                        break;
                    }
                }
            }
        }

        public static ProfileRemark parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileRemark(), data);
        }

        public static ProfileRemark parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileRemark().mergeFrom(input);
        }
    }

    /**
     * A single optional ImBasic.User at field 1; null when absent.
     */
    public static final class ProfileOtherRequest extends MessageNano {
        public ImBasic.User user;

        public static ProfileOtherRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileOtherRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileOtherRequest[] _emptyArray;

        public ProfileOtherRequest() {
            clear();
        }

        public ProfileOtherRequest clear() {
            user = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            return size;
        }

        @Override
        public ProfileOtherRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                }
            }
        }

        public static ProfileOtherRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileOtherRequest(), data);
        }

        public static ProfileOtherRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileOtherRequest().mergeFrom(input);
        }
    }

    /**
     * Five fields: ImBasic.User (1), BasicProfile (2), ProfileRemark (3), an int64 (4) and a bool
     * (5). Its layout matches ProfileDetail for fields 1 to 5, so bytes from this class parse as a
     * ProfileDetail with vipDueTime 0.
     */
    public static final class ProfileOtherResponse extends MessageNano {
        public ImBasic.User user;
        public BasicProfile basicProfile;
        public ProfileRemark remarks;
        public long lastOfflineTime;
        public boolean official;

        public static ProfileOtherResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileOtherResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileOtherResponse[] _emptyArray;

        public ProfileOtherResponse() {
            clear();
        }

        public ProfileOtherResponse clear() {
            user = null;
            basicProfile = null;
            remarks = null;
            lastOfflineTime = 0L;
            official = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            if (basicProfile != null) {
                output.writeMessage(2, basicProfile);
            }
            if (remarks != null) {
                output.writeMessage(3, remarks);
            }
            if (lastOfflineTime != 0L) {
                output.writeInt64(4, lastOfflineTime);
            }
            // Only true is written, as two bytes.
            if (official != false) {
                output.writeBool(5, official);
            }
            super.writeTo(output);
        }

        /**
         * Example: lastOfflineTime 1 and official true give (1 + 1) + (1 + 1) = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (basicProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, basicProfile);
            }
            if (remarks != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, remarks);
            }
            if (lastOfflineTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, lastOfflineTime);
            }
            if (official != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, official);
            }
            return size;
        }

        @Override
        public ProfileOtherResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    case 18: {
                        if (basicProfile == null) {
                            basicProfile = new BasicProfile();
                        }
                        input.readMessage(basicProfile);
                        break;
                    }
                    case 26: {
                        if (remarks == null) {
                            remarks = new ProfileRemark();
                        }
                        input.readMessage(remarks);
                        break;
                    }
                    // 32 is field 4 as a varint and 40 below is field 5.
                    case 32: {
                        lastOfflineTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        official = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ProfileOtherResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileOtherResponse(), data);
        }

        public static ProfileOtherResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileOtherResponse().mergeFrom(input);
        }
    }

    /**
     * An int32 (1), two strings (2, 3) and an int64 (4), each omitted at its default; the strings
     * are carried exactly as given.
     */
    public static final class ThirdPartyAuth extends MessageNano {
        public int platform;
        public String openId;
        public String accessToken;
        public long tokenExpireTime;

        public static ThirdPartyAuth[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThirdPartyAuth[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ThirdPartyAuth[] _emptyArray;

        public ThirdPartyAuth() {
            clear();
        }

        public ThirdPartyAuth clear() {
            platform = 0;
            openId = "";
            accessToken = "";
            tokenExpireTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (platform != 0) {
                output.writeInt32(1, platform);
            }
            if (!openId.equals("")) {
                output.writeString(2, openId);
            }
            if (!accessToken.equals("")) {
                output.writeString(3, accessToken);
            }
            // A zero tokenExpireTime is omitted and reads back as 0.
            if (tokenExpireTime != 0L) {
                output.writeInt64(4, tokenExpireTime);
            }
            super.writeTo(output);
        }

        /**
         * Example: tokenExpireTime 1,000,000 needs 3 varint bytes, since it lies between 2^14 and
         * 2^21, plus 1 tag byte = 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, platform);
            }
            if (!openId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, openId);
            }
            if (!accessToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, accessToken);
            }
            if (tokenExpireTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, tokenExpireTime);
            }
            return size;
        }

        @Override
        public ThirdPartyAuth mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 8: {
                        platform = input.readInt32();
                        break;
                    }
                    case 18: {
                        openId = input.readString();
                        break;
                    }
                    case 26: {
                        accessToken = input.readString();
                        break;
                    }
                    case 32: {
                        tokenExpireTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ThirdPartyAuth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThirdPartyAuth(), data);
        }

        public static ThirdPartyAuth parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThirdPartyAuth().mergeFrom(input);
        }
    }

    /**
     * A single string at field 1; the class does no validation or trimming of it.
     */
    public static final class FindByNoRequest extends MessageNano {
        public String phoneNoOrUid;

        public static FindByNoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FindByNoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile FindByNoRequest[] _emptyArray;

        public FindByNoRequest() {
            clear();
        }

        public FindByNoRequest clear() {
            phoneNoOrUid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!phoneNoOrUid.equals("")) {
                output.writeString(1, phoneNoOrUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!phoneNoOrUid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, phoneNoOrUid);
            }
            return size;
        }

        @Override
        public FindByNoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        phoneNoOrUid = input.readString();
                        break;
                    }
                }
            }
        }

        public static FindByNoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FindByNoRequest(), data);
        }

        public static FindByNoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FindByNoRequest().mergeFrom(input);
        }
    }

    /**
     * An ImBasic.User (1), an int32 (2) and a BasicProfile (3).
     */
    public static final class FindByNoResponse extends MessageNano {
        public ImBasic.User user;
        public int numberType;
        public BasicProfile basicProfile;

        public static FindByNoResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FindByNoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile FindByNoResponse[] _emptyArray;

        public FindByNoResponse() {
            clear();
        }

        public FindByNoResponse clear() {
            user = null;
            numberType = 0;
            basicProfile = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            if (numberType != 0) {
                output.writeInt32(2, numberType);
            }
            if (basicProfile != null) {
                output.writeMessage(3, basicProfile);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (numberType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, numberType);
            }
            if (basicProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, basicProfile);
            }
            return size;
        }

        @Override
        public FindByNoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    // 16 is field 2 as a varint; 26 below is field 3, the BasicProfile.
                    case 16: {
                        numberType = input.readInt32();
                        break;
                    }
                    case 26: {
                        if (basicProfile == null) {
                            basicProfile = new BasicProfile();
                        }
                        input.readMessage(basicProfile);
                        break;
                    }
                }
            }
        }

        public static FindByNoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FindByNoResponse(), data);
        }

        public static FindByNoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FindByNoResponse().mergeFrom(input);
        }
    }

    /**
     * Repeated ImBasic.User at field 1, laid out like the other batch requests.
     */
    public static final class ProfileDetailRequest extends MessageNano {
        public ImBasic.User[] user;

        public static ProfileDetailRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileDetailRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileDetailRequest[] _emptyArray;

        public ProfileDetailRequest() {
            clear();
        }

        public ProfileDetailRequest clear() {
            user = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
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
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProfileDetailRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Appends a counted run of tag-10 users to the existing array.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = user == null ? 0 : user.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(user, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        user = newArray;
                        break;
                    }
                }
            }
        }

        public static ProfileDetailRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileDetailRequest(), data);
        }

        public static ProfileDetailRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileDetailRequest().mergeFrom(input);
        }
    }

    /**
     * Repeated ProfileDetail at field 1.
     */
    public static final class ProfileDetailResponse extends MessageNano {
        public ProfileDetail[] profileDetails;

        public static ProfileDetailResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileDetailResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileDetailResponse[] _emptyArray;

        public ProfileDetailResponse() {
            clear();
        }

        public ProfileDetailResponse clear() {
            // Cleared to the shared ProfileDetail.emptyArray().
            profileDetails = ProfileDetail.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (profileDetails != null && profileDetails.length > 0) {
                for (int i = 0; i < profileDetails.length; i++) {
                    ProfileDetail element = profileDetails[i];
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
            if (profileDetails != null && profileDetails.length > 0) {
                for (int i = 0; i < profileDetails.length; i++) {
                    ProfileDetail element = profileDetails[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProfileDetailResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Same run-counting append as the other repeated message fields, each element
                    // a new ProfileDetail.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = profileDetails == null ? 0 : profileDetails.length;
                        ProfileDetail[] newArray = new ProfileDetail[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(profileDetails, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ProfileDetail();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ProfileDetail();
                        input.readMessage(newArray[i]);
                        profileDetails = newArray;
                        break;
                    }
                }
            }
        }

        public static ProfileDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileDetailResponse(), data);
        }

        public static ProfileDetailResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileDetailResponse().mergeFrom(input);
        }
    }

    /**
     * The same fields 1 to 5 as ProfileOtherResponse plus an int64 at field 6. A
     * ProfileOtherResponse parser given these bytes skips field 6 and keeps the rest.
     */
    public static final class ProfileDetail extends MessageNano {
        public ImBasic.User user;
        public BasicProfile basicProfile;
        public ProfileRemark remarks;
        public long lastOfflineTime;
        public boolean official;
        public long vipDueTime;

        public static ProfileDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ProfileDetail[] _emptyArray;

        public ProfileDetail() {
            clear();
        }

        public ProfileDetail clear() {
            user = null;
            basicProfile = null;
            remarks = null;
            lastOfflineTime = 0L;
            official = false;
            vipDueTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            if (basicProfile != null) {
                output.writeMessage(2, basicProfile);
            }
            if (remarks != null) {
                output.writeMessage(3, remarks);
            }
            if (lastOfflineTime != 0L) {
                output.writeInt64(4, lastOfflineTime);
            }
            if (official != false) {
                output.writeBool(5, official);
            }
            // Field 6 is written only when nonzero, after the shared first five; 128 costs 1 tag
            // byte + 2 varint bytes = 3.
            if (vipDueTime != 0L) {
                output.writeInt64(6, vipDueTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (basicProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, basicProfile);
            }
            if (remarks != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, remarks);
            }
            if (lastOfflineTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, lastOfflineTime);
            }
            if (official != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, official);
            }
            if (vipDueTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, vipDueTime);
            }
            return size;
        }

        @Override
        public ProfileDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    case 18: {
                        if (basicProfile == null) {
                            basicProfile = new BasicProfile();
                        }
                        input.readMessage(basicProfile);
                        break;
                    }
                    case 26: {
                        if (remarks == null) {
                            remarks = new ProfileRemark();
                        }
                        input.readMessage(remarks);
                        break;
                    }
                    case 32: {
                        lastOfflineTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        official = input.readBool();
                        break;
                    }
                    // 48 is field 6 as a varint.
                    case 48: {
                        vipDueTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ProfileDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileDetail(), data);
        }

        public static ProfileDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileDetail().mergeFrom(input);
        }
    }

    /**
     * A field-less message: zero bytes on write, all input skipped on read.
     */
    public static final class IsUnfreezeAppliableRequest extends MessageNano {
        public static IsUnfreezeAppliableRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsUnfreezeAppliableRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile IsUnfreezeAppliableRequest[] _emptyArray;

        public IsUnfreezeAppliableRequest() {
            clear();
        }

        public IsUnfreezeAppliableRequest clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public IsUnfreezeAppliableRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static IsUnfreezeAppliableRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsUnfreezeAppliableRequest(), data);
        }

        public static IsUnfreezeAppliableRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsUnfreezeAppliableRequest().mergeFrom(input);
        }
    }

    /**
     * A field-less message; mergeFrom discards every field it meets.
     */
    public static final class IsUnfreezeAppliableResponse extends MessageNano {
        public static IsUnfreezeAppliableResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsUnfreezeAppliableResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile IsUnfreezeAppliableResponse[] _emptyArray;

        public IsUnfreezeAppliableResponse() {
            clear();
        }

        public IsUnfreezeAppliableResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public IsUnfreezeAppliableResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static IsUnfreezeAppliableResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsUnfreezeAppliableResponse(), data);
        }

        public static IsUnfreezeAppliableResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsUnfreezeAppliableResponse().mergeFrom(input);
        }
    }

    /**
     * A field-less message: zero bytes on write, all input skipped on read.
     */
    public static final class IsUnlockAppliableRequest extends MessageNano {
        public static IsUnlockAppliableRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsUnlockAppliableRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile IsUnlockAppliableRequest[] _emptyArray;

        public IsUnlockAppliableRequest() {
            clear();
        }

        public IsUnlockAppliableRequest clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public IsUnlockAppliableRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static IsUnlockAppliableRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsUnlockAppliableRequest(), data);
        }

        public static IsUnlockAppliableRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsUnlockAppliableRequest().mergeFrom(input);
        }
    }

    /**
     * A field-less message; mergeFrom discards every field it meets.
     */
    public static final class IsUnlockAppliableResponse extends MessageNano {
        public static IsUnlockAppliableResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsUnlockAppliableResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile IsUnlockAppliableResponse[] _emptyArray;

        public IsUnlockAppliableResponse() {
            clear();
        }

        public IsUnlockAppliableResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public IsUnlockAppliableResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static IsUnlockAppliableResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsUnlockAppliableResponse(), data);
        }

        public static IsUnlockAppliableResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsUnlockAppliableResponse().mergeFrom(input);
        }
    }

    /**
     * Two strings at fields 1 and 2, each omitted when empty.
     */
    public static final class ApplyUnfreezeRequest extends MessageNano {
        public String comment;
        public String token;

        public static ApplyUnfreezeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyUnfreezeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ApplyUnfreezeRequest[] _emptyArray;

        public ApplyUnfreezeRequest() {
            clear();
        }

        public ApplyUnfreezeRequest clear() {
            comment = "";
            token = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!comment.equals("")) {
                output.writeString(1, comment);
            }
            if (!token.equals("")) {
                output.writeString(2, token);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!comment.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, comment);
            }
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, token);
            }
            return size;
        }

        @Override
        public ApplyUnfreezeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 10 and 18 are fields 1 and 2, both strings replacing earlier values.
                    case 10: {
                        comment = input.readString();
                        break;
                    }
                    case 18: {
                        token = input.readString();
                        break;
                    }
                }
            }
        }

        public static ApplyUnfreezeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyUnfreezeRequest(), data);
        }

        public static ApplyUnfreezeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyUnfreezeRequest().mergeFrom(input);
        }
    }

    /**
     * A field-less message: zero bytes on write, all input skipped on read.
     */
    public static final class ApplyUnfreezeResponse extends MessageNano {
        public static ApplyUnfreezeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyUnfreezeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile ApplyUnfreezeResponse[] _emptyArray;

        public ApplyUnfreezeResponse() {
            clear();
        }

        public ApplyUnfreezeResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ApplyUnfreezeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ApplyUnfreezeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyUnfreezeResponse(), data);
        }

        public static ApplyUnfreezeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyUnfreezeResponse().mergeFrom(input);
        }
    }

    /**
     * An int32 at field 1 plus three named int values 0 to 2; protectedResource is not checked
     * against them, and since UNKNOWN is 0 it is never sent and is what an absent field reads as.
     */
    public static final class GetCaptchaUrlRequest extends MessageNano {
        public static final int UNKNOWN = 0;
        public static final int REGISTER = 1;
        public static final int UNFREEZE = 2;

        public int protectedResource;

        public static GetCaptchaUrlRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCaptchaUrlRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile GetCaptchaUrlRequest[] _emptyArray;

        public GetCaptchaUrlRequest() {
            clear();
        }

        public GetCaptchaUrlRequest clear() {
            protectedResource = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (protectedResource != 0) {
                output.writeInt32(1, protectedResource);
            }
            super.writeTo(output);
        }

        /**
         * Example: protectedResource 2 gives 1 tag byte + 1 varint byte = 2.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (protectedResource != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, protectedResource);
            }
            return size;
        }

        @Override
        public GetCaptchaUrlRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 8: {
                        protectedResource = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetCaptchaUrlRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCaptchaUrlRequest(), data);
        }

        public static GetCaptchaUrlRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCaptchaUrlRequest().mergeFrom(input);
        }
    }

    /**
     * A single string at field 1; an empty string is not written and reads back as empty.
     */
    public static final class GetCaptchaUrlResponse extends MessageNano {
        public String url;

        public static GetCaptchaUrlResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCaptchaUrlResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile GetCaptchaUrlResponse[] _emptyArray;

        public GetCaptchaUrlResponse() {
            clear();
        }

        public GetCaptchaUrlResponse clear() {
            url = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!url.equals("")) {
                output.writeString(1, url);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url);
            }
            return size;
        }

        @Override
        public GetCaptchaUrlResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        url = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetCaptchaUrlResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCaptchaUrlResponse(), data);
        }

        public static GetCaptchaUrlResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCaptchaUrlResponse().mergeFrom(input);
        }
    }

    /**
     * An ImBasic.User (1) and two strings (2, 3), each omitted at its default.
     */
    public static final class CloseFriendOnlinePush extends MessageNano {
        public ImBasic.User user;
        public String title;
        public String content;

        public static CloseFriendOnlinePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseFriendOnlinePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile CloseFriendOnlinePush[] _emptyArray;

        public CloseFriendOnlinePush() {
            clear();
        }

        public CloseFriendOnlinePush clear() {
            user = null;
            title = "";
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, content);
            }
            return size;
        }

        @Override
        public CloseFriendOnlinePush mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 10 is field 1, the user, merged into any existing instance; 18 and 26 below
                    // are the two strings.
                    case 10: {
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    case 26: {
                        content = input.readString();
                        break;
                    }
                }
            }
        }

        public static CloseFriendOnlinePush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloseFriendOnlinePush(), data);
        }

        public static CloseFriendOnlinePush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CloseFriendOnlinePush().mergeFrom(input);
        }
    }


    /**
     * A field-less request: zero bytes on write, all input skipped on read.
     */
    public static final class KuaishouBindPopRequest extends MessageNano {
        public static KuaishouBindPopRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KuaishouBindPopRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile KuaishouBindPopRequest[] _emptyArray;

        public KuaishouBindPopRequest() {
            clear();
        }

        public KuaishouBindPopRequest clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public KuaishouBindPopRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static KuaishouBindPopRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KuaishouBindPopRequest(), data);
        }

        public static KuaishouBindPopRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KuaishouBindPopRequest().mergeFrom(input);
        }
    }

    /**
     * A single bool at field 1; true is written as tag 8 followed by 1, two bytes, and false
     * writes nothing.
     */
    public static final class KuaishouBindPopResponse extends MessageNano {
        public boolean popBind;

        public static KuaishouBindPopResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KuaishouBindPopResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile KuaishouBindPopResponse[] _emptyArray;

        public KuaishouBindPopResponse() {
            clear();
        }

        public KuaishouBindPopResponse clear() {
            popBind = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (popBind != false) {
                output.writeBool(1, popBind);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (popBind != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, popBind);
            }
            return size;
        }

        @Override
        public KuaishouBindPopResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 8 is field 1 as a varint; any nonzero value reads as true.
                    case 8: {
                        popBind = input.readBool();
                        break;
                    }
                }
            }
        }

        public static KuaishouBindPopResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KuaishouBindPopResponse(), data);
        }

        public static KuaishouBindPopResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KuaishouBindPopResponse().mergeFrom(input);
        }
    }

    /**
     * A field-less request: zero bytes on write, all input skipped on read.
     */
    public static final class KuaishouBindRefuseRequest extends MessageNano {
        public static KuaishouBindRefuseRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KuaishouBindRefuseRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile KuaishouBindRefuseRequest[] _emptyArray;

        public KuaishouBindRefuseRequest() {
            clear();
        }

        public KuaishouBindRefuseRequest clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public KuaishouBindRefuseRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static KuaishouBindRefuseRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KuaishouBindRefuseRequest(), data);
        }

        public static KuaishouBindRefuseRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KuaishouBindRefuseRequest().mergeFrom(input);
        }
    }

    /**
     * A field-less response; mergeFrom discards every field it meets.
     */
    public static final class KuaishouBindRefuseResponse extends MessageNano {
        public static KuaishouBindRefuseResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KuaishouBindRefuseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile KuaishouBindRefuseResponse[] _emptyArray;

        public KuaishouBindRefuseResponse() {
            clear();
        }

        public KuaishouBindRefuseResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public KuaishouBindRefuseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static KuaishouBindRefuseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KuaishouBindRefuseResponse(), data);
        }

        public static KuaishouBindRefuseResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KuaishouBindRefuseResponse().mergeFrom(input);
        }
    }

    /**
     * A field-less message: zero bytes on write, all input skipped on read.
     */
    public static final class KuaishouBindPush extends MessageNano {
        public static KuaishouBindPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KuaishouBindPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile KuaishouBindPush[] _emptyArray;

        public KuaishouBindPush() {
            clear();
        }

        public KuaishouBindPush clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public KuaishouBindPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static KuaishouBindPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KuaishouBindPush(), data);
        }

        public static KuaishouBindPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KuaishouBindPush().mergeFrom(input);
        }
    }

    /**
     * An int32 at field 1 and a string at field 2, each omitted at its default.
     */
    public static final class OverseaUpdateThirdPartyAuthRequest extends MessageNano {
        public int platform;
        public String accessToken;

        public static OverseaUpdateThirdPartyAuthRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OverseaUpdateThirdPartyAuthRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile OverseaUpdateThirdPartyAuthRequest[] _emptyArray;

        public OverseaUpdateThirdPartyAuthRequest() {
            clear();
        }

        public OverseaUpdateThirdPartyAuthRequest clear() {
            platform = 0;
            accessToken = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (platform != 0) {
                output.writeInt32(1, platform);
            }
            if (!accessToken.equals("")) {
                output.writeString(2, accessToken);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, platform);
            }
            if (!accessToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, accessToken);
            }
            return size;
        }

        @Override
        public OverseaUpdateThirdPartyAuthRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 8 is field 1 as a varint and 18 below is field 2, a string.
                    case 8: {
                        platform = input.readInt32();
                        break;
                    }
                    case 18: {
                        accessToken = input.readString();
                        break;
                    }
                }
            }
        }

        public static OverseaUpdateThirdPartyAuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OverseaUpdateThirdPartyAuthRequest(), data);
        }

        public static OverseaUpdateThirdPartyAuthRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OverseaUpdateThirdPartyAuthRequest().mergeFrom(input);
        }
    }

    /**
     * A field-less response; mergeFrom discards every field it meets.
     */
    public static final class OverseaUpdateThirdPartyAuthResponse extends MessageNano {
        public static OverseaUpdateThirdPartyAuthResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OverseaUpdateThirdPartyAuthResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        private static volatile OverseaUpdateThirdPartyAuthResponse[] _emptyArray;

        public OverseaUpdateThirdPartyAuthResponse() {
            clear();
        }

        public OverseaUpdateThirdPartyAuthResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public OverseaUpdateThirdPartyAuthResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static OverseaUpdateThirdPartyAuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OverseaUpdateThirdPartyAuthResponse(), data);
        }

        public static OverseaUpdateThirdPartyAuthResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OverseaUpdateThirdPartyAuthResponse().mergeFrom(input);
        }
    }

    /**
     * Top-level int constants reached as ImGameProfile.MALE and so on; as interface fields they
     * are compile-time constants inlined into callers, so changing a value requires recompiling
     * every class that uses it.
     */
    public static final int UNSET = 0;
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    /**
     * NORMAL has the same value 0 as UNSET; they are separate names, and a comparison by value
     * cannot tell them apart.
     */
    public static final int NORMAL = 0;
    public static final int OFFICIAL = 1;
    public static final int VIP = 2;

    /**
     * Equal to 1, a compile-time constant like the others in this interface.
     */
    public static final int MULTI_PLAYER_CHAT_ROOM = 1;
}
