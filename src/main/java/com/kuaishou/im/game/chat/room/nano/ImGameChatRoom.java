/*
 * Protocol buffer nano message classes for a game chat room: a get request carrying a 64-bit room
 * id and its response with the id, a list of users and a name, a leave request and its empty
 * response, and a leave push with the id and one user. Each class's constructor calls clear to set
 * defaults. Where a class overrides writeTo and computeSerializedSize, both skip fields still at
 * their defaults, so the two agree on the byte count. mergeFrom reads tags until end of input and
 * skips unknown fields, and parseFrom merges into a fresh instance.
 */
package com.kuaishou.im.game.chat.room.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import com.kuaishou.im.nano.ImBasic;

/**
 * Holds the chat room get and leave messages as nested classes.
 */
public interface ImGameChatRoom {

    public static final class ChatRoomGetRequest extends
            MessageNano {
        /**
         * Shared zero-length array, volatile so the double-checked locking in emptyArray publishes
         * it fully built to other threads.
         */
        private static volatile ImGameChatRoom.ChatRoomGetRequest[]
                _emptyArray;

        /**
         * The first null check avoids taking the lock once the array exists; the second, inside
         * the lock, stops two racing threads from each creating their own array.
         */
        public static ImGameChatRoom.ChatRoomGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameChatRoom.ChatRoomGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, written as int64; zero counts as unset and is never written.
         */
        public long roomId;

        public ChatRoomGetRequest() {
            clear();
        }

        public ImGameChatRoom.ChatRoomGetRequest clear() {
            roomId = 0L;
            // -1 marks the serialized size as not yet computed, so the next size query recomputes
            // it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero id is omitted, so a message with id 0 and one with no id read back the same.
            if (roomId != 0L) {
                output.writeInt64(1, roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // These conditions must match writeTo exactly, or the length prefix an enclosing
            // message writes would disagree with the bytes actually written.
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, roomId);
            }
            return size;
        }

        @Override
        public ImGameChatRoom.ChatRoomGetRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // A tag is field number shifted left by three, ORed with the wire type; readTag
                // returns 0 at end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips the unknown field's bytes and returns false on
                        // an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 is field 1 with varint wire type (1 << 3 | 0); Java matches case labels by
                    // value, so placing them after default changes nothing.
                    case 8: {
                        roomId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ImGameChatRoom.ChatRoomGetRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Malformed bytes surface as InvalidProtocolBufferNanoException from
            // MessageNano.mergeFrom.
            return MessageNano.mergeFrom(new ImGameChatRoom.ChatRoomGetRequest(), data);
        }

        public static ImGameChatRoom.ChatRoomGetRequest parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameChatRoom.ChatRoomGetRequest().mergeFrom(input);
        }
    }

    public static final class ChatRoomGetResponse extends
            MessageNano {
        private static volatile ImGameChatRoom.ChatRoomGetResponse[]
                _emptyArray;

        public static ImGameChatRoom.ChatRoomGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameChatRoom.ChatRoomGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long roomId;

        /**
         * Repeated field 2; clear sets it to a shared empty array rather than null, though writeTo
         * still guards against null and skips null elements.
         */
        public ImBasic.User[] user;

        public String name;

        public ChatRoomGetResponse() {
            clear();
        }

        public ImGameChatRoom.ChatRoomGetResponse clear() {
            roomId = 0L;
            user = ImBasic.User.emptyArray();
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0L) {
                output.writeInt64(1, roomId);
            }
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // An empty name is not written, so it round-trips the same as an absent one.
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, roomId);
            }
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    ImBasic.User element = user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, name);
            }
            return size;
        }

        @Override
        public ImGameChatRoom.ChatRoomGetResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        roomId = input.readInt64();
                        break;
                    }
                    // 18 is field 2 with length-delimited wire type (2 << 3 | 2).
                    case 18: {
                        // Counts how many consecutive field-2 entries follow, starting with the
                        // one whose tag was just read, so the array grows once per run instead of
                        // once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Existing users are kept and new ones appended, so merging repeated data
                        // concatenates rather than replaces.
                        int i = user == null ? 0 : user.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(user, 0, newArray, 0, i);
                        }
                        // Example: 2 existing users and a run of 3 entries give length 5; indices
                        // 2 and 3 are read here, each followed by readTag to consume the next
                        // tag-18, and index 4 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        // No readTag after the last element, so the outer loop's readTag sees
                        // whatever tag follows the run.
                        input.readMessage(newArray[i]);
                        user = newArray;
                        break;
                    }
                    // 26 is field 3 with length-delimited wire type (3 << 3 | 2).
                    case 26: {
                        name = input.readString();
                        break;
                    }
                }
            }
        }

        public static ImGameChatRoom.ChatRoomGetResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameChatRoom.ChatRoomGetResponse(), data);
        }

        public static ImGameChatRoom.ChatRoomGetResponse parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameChatRoom.ChatRoomGetResponse().mergeFrom(input);
        }
    }

    public static final class ChatRoomLeavePush extends
            MessageNano {
        private static volatile ImGameChatRoom.ChatRoomLeavePush[]
                _emptyArray;

        public static ImGameChatRoom.ChatRoomLeavePush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameChatRoom.ChatRoomLeavePush[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; zero is treated as unset and not written.
         */
        public long roomId;

        /**
         * Single nested message for field 2; null means absent, and only a non-null user is
         * written or counted in the size.
         */
        public ImBasic.User user;

        public ChatRoomLeavePush() {
            clear();
        }

        public ImGameChatRoom.ChatRoomLeavePush clear() {
            roomId = 0L;
            user = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0L) {
                output.writeInt64(1, roomId);
            }
            if (user != null) {
                output.writeMessage(2, user);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, roomId);
            }
            if (user != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, user);
            }
            return size;
        }

        @Override
        public ImGameChatRoom.ChatRoomLeavePush mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        roomId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // An existing user is reused, so a repeated field 2 merges into it instead
                        // of replacing it, matching protobuf merge rules for message fields.
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                }
            }
        }

        public static ImGameChatRoom.ChatRoomLeavePush parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameChatRoom.ChatRoomLeavePush(), data);
        }

        public static ImGameChatRoom.ChatRoomLeavePush parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameChatRoom.ChatRoomLeavePush().mergeFrom(input);
        }
    }

    public static final class ChatRoomLeaveRequest extends
            MessageNano {
        private static volatile ImGameChatRoom.ChatRoomLeaveRequest[]
                _emptyArray;

        public static ImGameChatRoom.ChatRoomLeaveRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameChatRoom.ChatRoomLeaveRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int64; zero is not written, so a zero id and a missing id look the same on the
         * wire.
         */
        public long roomId;

        public ChatRoomLeaveRequest() {
            clear();
        }

        public ImGameChatRoom.ChatRoomLeaveRequest clear() {
            roomId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same default-skipping rule as computeSerializedSize below; the two must stay in
            // step.
            if (roomId != 0L) {
                output.writeInt64(1, roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, roomId);
            }
            return size;
        }

        @Override
        public ImGameChatRoom.ChatRoomLeaveRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        // 8 is field 1 as a varint; any other tag falls to default and is skipped.
                        roomId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ImGameChatRoom.ChatRoomLeaveRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameChatRoom.ChatRoomLeaveRequest(), data);
        }

        public static ImGameChatRoom.ChatRoomLeaveRequest parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameChatRoom.ChatRoomLeaveRequest().mergeFrom(input);
        }
    }

    /**
     * Message with no fields of its own; it inherits writeTo and computeSerializedSize from the
     * base class without overriding them.
     */
    public static final class ChatRoomLeaveResponse extends
            MessageNano {
        private static volatile ImGameChatRoom.ChatRoomLeaveResponse[]
                _emptyArray;

        public static ImGameChatRoom.ChatRoomLeaveResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameChatRoom.ChatRoomLeaveResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomLeaveResponse() {
            clear();
        }

        /**
         * Only the cached size needs resetting, as there are no fields to restore.
         */
        public ImGameChatRoom.ChatRoomLeaveResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ImGameChatRoom.ChatRoomLeaveResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Every field is unknown to this message, so all of them are skipped until
                        // end of input or an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static ImGameChatRoom.ChatRoomLeaveResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Any input that parses yields an instance with no data beyond what the base class
            // keeps.
            return MessageNano.mergeFrom(new ImGameChatRoom.ChatRoomLeaveResponse(), data);
        }

        public static ImGameChatRoom.ChatRoomLeaveResponse parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameChatRoom.ChatRoomLeaveResponse().mergeFrom(input);
        }
    }
}
