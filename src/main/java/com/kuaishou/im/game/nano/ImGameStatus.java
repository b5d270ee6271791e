/*
 * Defines protobuf-nano message classes for asking about users' game status and for carrying the
 * answers, each encoding itself to and decoding itself from the protobuf wire format. Request
 * messages hold arrays of User, and response messages hold arrays of UserGameStatus, which may
 * embed an opaque GameStatusExtension. MultiPlayerChatRoomData holds two User fields, two strings,
 * a long array and a User array. Each class keeps the same contract: the constructor calls clear()
 * to set defaults, writeTo and computeSerializedSize must agree field by field, and mergeFrom
 * reads tags until the input ends, appending to arrays and merging into nested messages that
 * already exist.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic.User;

import java.io.IOException;
import java.util.Arrays;

/**
 * Serves as a namespace for two int constants and the nested message classes; the interface itself
 * has no methods.
 */
public interface ImGameStatus {
    public static final int CARDTYPE_INVLIAD = 0;
    public static final int MULTI_PLAYER_CHAT_ROOM = 1;

    /*
     * 获取好友在线状态
     */
    public final static class FriendGameStatusResponse extends MessageNano {
        /**
         * Holds the one shared zero-length array for this class; volatile so that a thread which
         * sees it non-null also sees a fully built array under the double-checked locking below.
         */
        private static volatile FriendGameStatusResponse[] _emptyArray;

        /**
         * Repeated field number 1; after clear() it is an empty array rather than null, and null
         * elements are skipped when writing.
         */
        public UserGameStatus[] userGameStatus;

        /**
         * Double-checked locking: the unlocked test avoids the lock on later calls, and the second
         * test inside the lock stops two threads from each creating an array. Every caller gets
         * the same instance, which can be shared because a zero-length array has no elements to
         * change.
         */
        public static FriendGameStatusResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendGameStatusResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here means no field starts as null unless the field's default is null.
         */
        public FriendGameStatusResponse() {
            clear();
        }

        /**
         * Setting cachedSize to -1 marks the cached byte size as unknown, so the next size request
         * recomputes it instead of using a stale value. Returns this so calls can be chained.
         */
        public FriendGameStatusResponse clear() {
            userGameStatus = UserGameStatus.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element goes out as its own field-1, length-delimited record; message
            // elements are never packed, so a list of three entries produces three tagged records.
            if (userGameStatus != null && userGameStatus.length > 0) {
                for (int i = 0; i < userGameStatus.length; i++) {
                    UserGameStatus element = userGameStatus[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must skip exactly the same elements as writeTo; if the two disagree, an enclosing
            // message would write a length prefix that does not match the bytes that follow.
            int size = super.computeSerializedSize();
            if (userGameStatus != null && userGameStatus.length > 0) {
                for (int i = 0; i < userGameStatus.length; i++) {
                    UserGameStatus element = userGameStatus[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FriendGameStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by three bits, ORed with the wire type;
                // readTag returns 0 at the end of the input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognised fields are skipped. parseUnknownField returns false on an
                        // end-group tag, which ends this message and returns control to the
                        // caller.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 with wire type 2, (1 << 3) | 2, the length-delimited form used
                    // for embedded messages.
                    case 10: {
                        // Looks ahead to count how many back-to-back records with tag 10 start
                        // here, including the current one, then puts the read position back so
                        // nothing is consumed.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries are appended after the existing ones, so merging two
                        // encodings into one object collects every element from both.
                        int i = userGameStatus == null ? 0 : userGameStatus.length;
                        UserGameStatus[] newArr = new UserGameStatus[len + i];
                        if (i != 0) {
                            System.arraycopy(userGameStatus, 0, newArr, 0, i);
                        }
                        // Each pass reads one element and then its following tag, which the
                        // lookahead already found to be 10. For example, with 2 existing entries
                        // and 3 incoming records the array has length 5; the loop fills slots 2
                        // and 3, and slot 4 is read after the loop without reading a tag, so the
                        // outer readTag sees whatever field comes next.
                        for (; i < newArr.length - 1; i++) {
                            newArr[i] = new UserGameStatus();
                            input.readMessage(newArr[i]);
                            input.readTag();
                        }
                        newArr[i] = new UserGameStatus();
                        input.readMessage(newArr[i]);
                        userGameStatus = newArr;
                        break;
                    }
                }
            }
        }

        /**
         * The whole byte array must hold exactly one message; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static FriendGameStatusResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendGameStatusResponse(), data);
        }

        /**
         * Reads until the stream ends or an end-group tag is reached, so the caller must bound the
         * input to a single message.
         */
        public static FriendGameStatusResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new FriendGameStatusResponse().mergeFrom(input);
        }
    }

    public final static class FriendGameStatusRequest extends MessageNano {
        private static volatile FriendGameStatusRequest[] _emptyArray;

        /**
         * Field 1; each User element is written as a separate length-delimited record.
         */
        public User[] friend;
        /**
         * Field 2; kept apart from friend on the wire purely by field number.
         */
        public User[] followUser;

        public static FriendGameStatusRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendGameStatusRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendGameStatusRequest() {
            clear();
        }

        public FriendGameStatusRequest clear() {
            // Both arrays get the same shared empty User array, so neither list is null after a
            // reset.
            friend = User.emptyArray();
            followUser = User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (friend != null && friend.length > 0) {
                for (int i = 0; i < friend.length; i++) {
                    User element = friend[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Written after every friend entry, so the output lists all field-1 records first,
            // then all field-2 records.
            if (followUser != null && followUser.length > 0) {
                for (int i = 0; i < followUser.length; i++) {
                    User element = followUser[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds the sizes of both lists with the same null checks that writeTo uses for each
            // one.
            if (friend != null && friend.length > 0) {
                for (int i = 0; i < friend.length; i++) {
                    User element = friend[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            if (followUser != null && followUser.length > 0) {
                for (int i = 0; i < followUser.length; i++) {
                    User element = followUser[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FriendGameStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Appends to whatever friend already holds; if friend and followUser
                        // records are interleaved in the input, each run extends its own array on
                        // its own turn.
                        int i = friend == null ? 0 : friend.length;
                        User[] newArr = new User[len + i];
                        if (i != 0) {
                            System.arraycopy(friend, 0, newArr, 0, i);
                        }
                        for (; i < newArr.length - 1; i++) {
                            newArr[i] = new User();
                            input.readMessage(newArr[i]);
                            input.readTag();
                        }
                        newArr[i] = new User();
                        input.readMessage(newArr[i]);
                        friend = newArr;
                        break;
                    }
                    // 18 is (2 << 3) | 2, field 2 length-delimited; it follows the same
                    // lookahead-then-read pattern as field 1.
                    case 18: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = followUser == null ? 0 : followUser.length;
                        User[] newArr = new User[len + i];
                        if (i != 0) {
                            System.arraycopy(followUser, 0, newArr, 0, i);
                        }
                        for (; i < newArr.length - 1; i++) {
                            newArr[i] = new User();
                            input.readMessage(newArr[i]);
                            input.readTag();
                        }
                        newArr[i] = new User();
                        input.readMessage(newArr[i]);
                        followUser = newArr;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a complete message from a byte array, raising InvalidProtocolBufferNanoException
         * on bad input.
         */
        public static FriendGameStatusRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendGameStatusRequest(), data);
        }

        public static FriendGameStatusRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new FriendGameStatusRequest().mergeFrom(input);
        }
    }

    public final static class MultiPlayerChatRoomData extends MessageNano {
        private static volatile MultiPlayerChatRoomData[] _emptyArray;

        /**
         * Field 1; null means absent, and on decoding, data is merged into an existing instance
         * rather than replacing it.
         */
        public User user;
        /**
         * Field 2; handled the same way as user.
         */
        public User owner;
        /**
         * Field 3; the empty string counts as absent and is never written, so empty and missing
         * topics decode the same way.
         */
        public String topic;
        /**
         * Uses field number 5, so it is read under tag 42 and written with number 5.
         */
        public String roomId;
        /**
         * Field 6 of 64-bit values; writeTo always writes one tagged record per value, while
         * mergeFrom accepts both that form and the packed form.
         */
        public long[] players;
        /**
         * Field 7; a list of embedded User messages, written one record per non-null element.
         */
        public User[] linkMicPlayers;

        public static MultiPlayerChatRoomData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiPlayerChatRoomData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiPlayerChatRoomData() {
            clear();
        }

        public MultiPlayerChatRoomData clear() {
            // Nested messages reset to null, not to empty instances, so writeTo omits them until
            // they are set.
            user = null;
            owner = null;
            topic = "";
            roomId = "";
            // Shared constant empty arrays avoid allocating a new array on each reset.
            players = WireFormatNano.EMPTY_LONG_ARRAY;
            linkMicPlayers = User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            if (owner != null) {
                output.writeMessage(2, owner);
            }
            // Strings are compared with the empty string, so only non-empty values use space on
            // the wire.
            if (!topic.equals("")) {
                output.writeString(3, topic);
            }
            if (!roomId.equals("")) {
                output.writeString(5, roomId);
            }

            // Each value gets its own tag-6 varint record; zeros inside the array are still
            // written because only the array's length is tested.
            if (players != null && players.length > 0) {
                for (int i = 0; i < players.length; i++) {
                    output.writeInt64(6, players[i]);
                }
            }
            if (linkMicPlayers != null && linkMicPlayers.length > 0) {
                for (int i = 0; i < linkMicPlayers.length; i++) {
                    User element = linkMicPlayers[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (user != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(1, user);
            }
            if (owner != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(2, owner);
            }
            if (!topic.equals("")) {
                size += CodedOutputByteBufferNano
                    .computeStringSize(3, topic);
            }
            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano
                .computeStringSize(5, roomId);
            }

            if (players != null && players.length > 0) {
                // Adds up the varint length of each value without its tag; values from 0 to 127
                // take one byte, and negative values take ten.
                int dataSize = 0;
                for (int i = 0; i < players.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(players[i]);
                }
                size += dataSize;
                // Tag 48 fits in one varint byte, so each record adds one tag byte. For example,
                // players {5, 300} gives 1 + 2 data bytes plus 2 tag bytes, 5 in all, which
                // matches the records writeTo emits.
                size += 1 * players.length;
            }

            if (linkMicPlayers != null && linkMicPlayers.length > 0) {
                for (int i = 0; i < linkMicPlayers.length; i++) {
                    User element = linkMicPlayers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(7, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MultiPlayerChatRoomData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Reusing an existing User means repeated occurrences of field 1 are
                        // merged into one object, as protobuf does for embedded messages.
                        if (user == null) {
                            user = new User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    case 18: {
                        if (owner == null) {
                            owner = new User();
                        }
                        input.readMessage(owner);
                        break;
                    }
                    // 26 is (3 << 3) | 2; a later topic replaces an earlier one, so the last value
                    // read wins.
                    case 26: {
                        topic = input.readString();
                        break;
                    }
                    // 42 is (5 << 3) | 2, the roomId field.
                    case 42: {
                        roomId = input.readString();
                        break;
                    }
                    // 48 is (6 << 3) | 0, one unpacked varint; runs of consecutive tag-48 records
                    // are counted ahead and read in one pass, as with the message arrays.
                    case 48: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int i = players == null ? 0 : players.length;
                        long[] newArr = new long[len + i];
                        if (i != 0) {
                            System.arraycopy(players, 0, newArr, 0, i);
                        }

                        for (; i < newArr.length - 1; i++) {
                            newArr[i] = input.readInt64();
                            input.readTag();
                        }
                        newArr[i] = input.readInt64();
                        players = newArr;
                        break;
                    }
                    // 50 is (6 << 3) | 2, the packed form of the same field: one length prefix
                    // followed by bare varints with no tags between them.
                    case 50: {
                        int length = input.readRawVarint32();
                        // Limiting the input to the packed block makes getBytesUntilLimit reach
                        // zero exactly at its end, and the previous limit is kept so it can be
                        // restored.
                        final int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        final int startPos = input.getPosition();
                        // A first pass only counts the varints so the array can be sized once. For
                        // example, block bytes 05 AC 02 have length 3 and count two values, 5 and
                        // 300.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Goes back to the first varint so that the second pass can store the
                        // values it has just counted.
                        input.rewindToPosition(startPos);
                        int i = players == null ? 0 : players.length;
                        long[] newArr = new long[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(players, 0, newArr, 0, i);
                        }
                        // Unlike the unpacked case, every element is read inside the loop, because
                        // packed values carry no tags that would need consuming.
                        for (; i < newArr.length; i++) {
                            newArr[i] = input.readInt64();
                        }
                        players = newArr;
                        // Restores the outer limit so that the fields after the packed block are
                        // still read.
                        input.popLimit(limit);
                        break;
                    }
                    // 58 is (7 << 3) | 2; the incoming User records are appended to any
                    // linkMicPlayers already present.
                    case 58: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = linkMicPlayers == null ? 0 : linkMicPlayers.length;
                        User[] newArr = new User[len + i];
                        if (i != 0) {
                            System.arraycopy(linkMicPlayers, 0, newArr, 0, i);
                        }
                        for (; i < newArr.length - 1; i++) {
                            newArr[i] = new User();
                            input.readMessage(newArr[i]);
                            input.readTag();
                        }
                        newArr[i] = new User();
                        input.readMessage(newArr[i]);
                        linkMicPlayers = newArr;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one complete MultiPlayerChatRoomData from a byte array.
         */
        public static MultiPlayerChatRoomData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiPlayerChatRoomData(), data);
        }

        public static MultiPlayerChatRoomData parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new MultiPlayerChatRoomData().mergeFrom(input);
        }
    }

    public final static class GameStatusExtension extends MessageNano {
        private static volatile GameStatusExtension[] _emptyArray;

        /**
         * Field 1 as a varint int32; 0 is the default and is not written.
         */
        public int type;
        /**
         * Field 2, an opaque byte payload that this class stores and copies on and off the wire
         * without reading its contents.
         */
        public byte[] data;

        public static GameStatusExtension[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameStatusExtension[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameStatusExtension() {
            clear();
        }

        public GameStatusExtension clear() {
            // A type of 0 and an empty data array together give an encoding of zero bytes.
            type = 0;
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            // Arrays.equals compares contents, so any zero-length array is omitted, not just the
            // shared constant.
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                // A negative type is sign-extended to ten varint bytes, so it costs more than a
                // large positive one.
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, data);
            }
            return size;
        }

        @Override
        public GameStatusExtension mergeFrom(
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
                    // 8 is (1 << 3) | 0, the varint form of field 1.
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    case 18: {
                        // readBytes returns a new array that replaces the earlier data; bytes
                        // fields are replaced, not concatenated.
                        data = input.readBytes();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one GameStatusExtension from a byte array, raising
         * InvalidProtocolBufferNanoException on bad input.
         */
        public static GameStatusExtension parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameStatusExtension(), data);
        }

        public static GameStatusExtension parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new GameStatusExtension().mergeFrom(input);
        }
    }

    public final static class UserGameStatus extends MessageNano {
        private static volatile UserGameStatus[] _emptyArray;

        /**
         * Nested int constants; status is a plain int, so any int value, including ones outside
         * these four, is carried on the wire unchanged.
         */
        public static final int UNKNOWN = 0;
        public static final int OFFLINE = 1;
        public static final int ONLINE = 2;
        public static final int IN_GAME = 3;

        /**
         * Field 5; null when absent, and merged into an existing instance when read.
         */
        public GameStatusExtension extension;
        /**
         * Field 6; the empty string means absent.
         */
        public String roomId;
        /**
         * Field 1; a value of 0 is not written, so it cannot be told apart from a missing status.
         */
        public int status;
        /**
         * Field 2; the empty string is omitted on write.
         */
        public String gameId;
        /**
         * Field 3; an embedded User, null when absent.
         */
        public User user;
        /**
         * Field 4, a 64-bit varint; 0 is omitted on write.
         */
        public long lastOfflineTime;

        public static UserGameStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameStatus() {
            clear();
        }

        public UserGameStatus clear() {
            // Every one of the six fields is reset even though the order differs from the
            // declarations, so a reused instance carries nothing over.
            status = 0;
            gameId = "";
            user = null;
            lastOfflineTime = 0L;
            extension = null;
            roomId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order 1 to 6, whatever the declaration order;
            // decoding does not depend on that order.
            if (status != 0) {
                output.writeInt32(1, status);
            }
            if (!gameId.equals("")) {
                output.writeString(2, gameId);
            }
            if (user != null) {
                output.writeMessage(3, user);
            }
            if (lastOfflineTime != 0L) {
                output.writeInt64(4, lastOfflineTime);
            }
            if (extension != null) {
                output.writeMessage(5, extension);
            }
            if (!roomId.equals("")) {
                output.writeString(6, roomId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo one condition at a time; adding a field to one method without the
            // other would break length prefixes in enclosing messages.
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, status);
            }
            if (!gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, gameId);
            }
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, user);
            }
            if (lastOfflineTime != 0L) {
                size += CodedOutputByteBufferNano
                    .computeInt64Size(4, lastOfflineTime);
            }
            if (extension != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(5, extension);
            }
            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, roomId);
            }
            return size;
        }

        @Override
        public UserGameStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 8 is (1 << 3) | 0, so status arrives as a varint.
                    case 8: {
                        status = input.readInt32();
                        break;
                    }
                    case 18: {
                        gameId = input.readString();
                        break;
                    }
                    // 26 is (3 << 3) | 2; an existing user is merged into rather than replaced.
                    case 26: {
                        if (user == null) {
                            user = new User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    // 32 is (4 << 3) | 0, the varint form of field 4.
                    case 32: {
                        lastOfflineTime = input.readInt64();
                        break;
                    }
                    // 42 is (5 << 3) | 2; it creates extension on first use and then merges any
                    // further occurrences into it.
                    case 42: {
                        if (extension == null) {
                            extension = new GameStatusExtension();
                        }
                        input.readMessage(extension);
                        break;
                    }
                    // 50 is (6 << 3) | 2, the string roomId here; tags belong to each message, so
                    // the same number means the packed players field in MultiPlayerChatRoomData.
                    case 50: {
                        roomId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one UserGameStatus from a byte array, raising InvalidProtocolBufferNanoException
         * on malformed data.
         */
        public static UserGameStatus parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameStatus(), data);
        }

        public static UserGameStatus parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new UserGameStatus().mergeFrom(input);
        }
    }

    /**
     * Has the same single field as FriendGameStatusResponse, field 1 of UserGameStatus messages,
     * so the bytes written by either class decode as the other.
     */
    public final static class UserGameStatusResponse extends MessageNano {
        private static volatile UserGameStatusResponse[] _emptyArray;

        public UserGameStatus[] userGameStatus;

        public static UserGameStatusResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameStatusResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameStatusResponse() {
            clear();
        }

        public UserGameStatusResponse clear() {
            // Shares UserGameStatus's cached empty array instead of allocating one for each reset.
            userGameStatus = UserGameStatus.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes each non-null entry as its own field-1 record; a null array or a zero-length
            // array writes nothing.
            if (userGameStatus != null && userGameStatus.length > 0) {
                for (int i = 0; i < userGameStatus.length; i++) {
                    UserGameStatus element = userGameStatus[i];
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
            // Skips the same null entries that writeTo does, keeping the computed size equal to
            // the bytes written.
            if (userGameStatus != null && userGameStatus.length > 0) {
                for (int i = 0; i < userGameStatus.length; i++) {
                    UserGameStatus element = userGameStatus[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UserGameStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Merging appends the new entries after the current ones rather than
                        // clearing the array first.
                        int i = userGameStatus == null ? 0 : userGameStatus.length;
                        UserGameStatus[] newArr = new UserGameStatus[len + i];
                        if (i != 0) {
                            System.arraycopy(userGameStatus, 0, newArr, 0, i);
                        }
                        // The last slot is filled after the loop without reading a tag, leaving
                        // the next tag for the outer loop to read.
                        for (; i < newArr.length - 1; i++) {
                            newArr[i] = new UserGameStatus();
                            input.readMessage(newArr[i]);
                            input.readTag();
                        }
                        newArr[i] = new UserGameStatus();
                        input.readMessage(newArr[i]);
                        userGameStatus = newArr;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one UserGameStatusResponse from a byte array.
         */
        public static UserGameStatusResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameStatusResponse(), data);
        }

        public static UserGameStatusResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new UserGameStatusResponse().mergeFrom(input);
        }
    }

    /**
     * Its single field, field 1 holding User messages, gives it the same wire layout as the friend
     * list in FriendGameStatusRequest.
     */
    public final static class UserGameStatusRequest extends MessageNano {
        private static volatile UserGameStatusRequest[] _emptyArray;

        /**
         * Field 1; an empty array after clear(), written one record per non-null User.
         */
        public User[] user;

        public static UserGameStatusRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGameStatusRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGameStatusRequest() {
            clear();
        }

        public UserGameStatusRequest clear() {
            user = User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null or empty user array produces no bytes for this field.
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    User element = user[i];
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
            // Gives the same total as writeTo: each non-null User adds its tag, its length prefix
            // and its body.
            if (user != null && user.length > 0) {
                for (int i = 0; i < user.length; i++) {
                    User element = user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UserGameStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts the consecutive tag-10 records ahead, then grows the array once
                        // to hold all of them.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = user == null ? 0 : user.length;
                        User[] newArr = new User[len + i];
                        if (i != 0) {
                            System.arraycopy(user, 0, newArr, 0, i);
                        }
                        // For example, with no existing users and one record, the array has length
                        // 1, the loop does not run, and the single element is read after it.
                        for (; i < newArr.length - 1; i++) {
                            newArr[i] = new User();
                            input.readMessage(newArr[i]);
                            input.readTag();
                        }
                        newArr[i] = new User();
                        input.readMessage(newArr[i]);
                        user = newArr;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one UserGameStatusRequest from a byte array.
         */
        public static UserGameStatusRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGameStatusRequest(), data);
        }

        /**
         * Reads until the stream ends or an end-group tag is reached.
         */
        public static UserGameStatusRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new UserGameStatusRequest().mergeFrom(input);
        }
    }
}
