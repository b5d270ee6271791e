/*
 * Defines protobuf-nano messages for reporting a recommendation action. UserRecoActionRequest
 * wraps one UserRecoAction and a string, UserRecoAction holds an int type and a list of
 * RecoUserInfo entries, and UserRecoActionResponse has no fields. Each message's writeTo emits
 * only fields that differ from their defaults, and its computeSerializedSize applies the same
 * tests so that length prefixes match. Each mergeFrom reads tags until it reaches the end of input
 * or an end-group tag. Unknown fields are skipped and not kept. Each class lazily creates one
 * shared zero-length array, and clear() resets cachedSize so that a size cached earlier is not
 * reused.
 */
package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Used only as a namespace: it holds the int constants and the nested message classes, and nothing
 * implements it.
 */
public interface ImGameFriendReco {

    /**
     * Action codes 0 through 4. Zero is also the default that clear() gives
     * UserRecoAction.actionType and the value its writeTo omits, so an int field set to
     * UNKNOW_ACTION is not written.
     */
    public static final int UNKNOW_ACTION = 0;
    public static final int ENTER_PROFILE_ACTION = 1;
    public static final int SHOW_ACTION = 2;
    public static final int FOLLOW_ACTION = 3;
    public static final int REFRESH_ACTION = 4;

    /**
     * Has no fields, and it overrides neither writeTo nor computeSerializedSize, so an instance
     * serializes to zero bytes and parsing only consumes input.
     */
    public static final class UserRecoActionResponse extends
            MessageNano {
        private static volatile UserRecoActionResponse[] _emptyArray;
        /**
         * Double-checked locking over a volatile field creates the array once, so that later calls
         * return the same instance without taking the lock.
         */
        public static UserRecoActionResponse[] emptyArray() {
            if (_emptyArray == null) {
                // InternalNano.LAZY_INIT_LOCK is one shared library lock, so the first call to any
                // nano class's emptyArray is serialized with the others.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRecoActionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserRecoActionResponse() {
            clear();
        }

        /**
         * There are no fields to reset; dropping cachedSize to -1 makes the next getSerializedSize
         * recompute.
         */
        public UserRecoActionResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public UserRecoActionResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // The loop ends only through a return. A tag of 0 means the input is exhausted.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips the field's bytes and returns false on an
                        // end-group tag, which ends this message when it is nested inside a group.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and merges the whole array into it. Malformed or truncated data
         * surfaces as InvalidProtocolBufferNanoException.
         */
        public static UserRecoActionResponse parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserRecoActionResponse(), data);
        }

        public static UserRecoActionResponse parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new UserRecoActionResponse().mergeFrom(input);
        }
    }

    public static final class UserRecoActionRequest extends
            MessageNano {
        private static volatile UserRecoActionRequest[] _emptyArray;
        public static UserRecoActionRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRecoActionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, an embedded message. Null means absent, and writeTo and computeSerializedSize
         * then both leave it out.
         */
        public UserRecoAction recoAction;
        /**
         * Field 2. The empty string doubles as "unset", so an empty value and a missing one parse
         * to the same result.
         */
        public String prsid;

        public UserRecoActionRequest() {
            clear();
        }

        public UserRecoActionRequest clear() {
            recoAction = null;
            prsid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The write conditions here must stay identical to those in computeSerializedSize,
            // because nested messages are written with a length prefix taken from the cached size.
            if (recoAction != null) {
                output.writeMessage(1, recoAction);
            }
            if (!prsid.equals("")) {
                output.writeString(2, prsid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base size, which is 0 because no unknown fields are stored.
            int size = super.computeSerializedSize();
            if (recoAction != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, recoAction);
            }
            if (!prsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, prsid);
            }
            return size;
        }

        @Override
        public UserRecoActionRequest mergeFrom(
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
                    // Tag 10 is (1 << 3) | 2: field 1 with wire type 2, which is length-delimited.
                    case 10: {
                        // An existing instance is reused, so a repeated field 1, or a second
                        // mergeFrom, merges into the same UserRecoAction rather than replacing it.
                        if (recoAction == null) {
                            recoAction = new UserRecoAction();
                        }
                        input.readMessage(recoAction);
                        break;
                    }
                    // Tag 18 is (2 << 3) | 2: field 2, length-delimited. A later occurrence
                    // overwrites an earlier one.
                    case 18: {
                        prsid = input.readString();
                        break;
                    }
                }
            }
        }

        public static UserRecoActionRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserRecoActionRequest(), data);
        }

        public static UserRecoActionRequest parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new UserRecoActionRequest().mergeFrom(input);
        }
    }

    public static final class UserRecoAction extends
            MessageNano {
        private static volatile UserRecoAction[] _emptyArray;
        public static UserRecoAction[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRecoAction[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a varint int32. Negative values take ten bytes on the wire, since int32 is
         * sign-extended.
         */
        public int actionType;
        /**
         * Field 2, repeated. It is never null after clear(), but writeTo and computeSerializedSize
         * still guard against null and skip null elements.
         */
        public RecoUserInfo[] showUserParams;

        public UserRecoAction() {
            clear();
        }

        public UserRecoAction clear() {
            actionType = 0;
            // The shared empty array avoids allocating on each clear. Parsing replaces the array
            // rather than mutating it.
            showUserParams = RecoUserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (actionType != 0) {
                output.writeInt32(1, actionType);
            }
            // Null elements are skipped here and in computeSerializedSize alike, so the two stay
            // consistent. Such elements are lost on a round trip.
            if (showUserParams != null && showUserParams.length > 0) {
                for (int i = 0; i < showUserParams.length; i++) {
                    RecoUserInfo element = showUserParams[i];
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
            if (actionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, actionType);
            }
            if (showUserParams != null && showUserParams.length > 0) {
                for (int i = 0; i < showUserParams.length; i++) {
                    RecoUserInfo element = showUserParams[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UserRecoAction mergeFrom(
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
                    // Tag 8 is (1 << 3) | 0: field 1 as a varint.
                    case 8: {
                        actionType = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Counts how many tag-18 fields follow one after another, starting from
                        // the one just read, then rewinds to where it began. The count is
                        // therefore at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Existing elements are kept and new ones appended. For example, 2 held
                        // plus 3 consecutive entries gives an array of 5 with indexes 2 to 4
                        // filled here.
                        int i = showUserParams == null ? 0 : showUserParams.length;
                        RecoUserInfo[] newArray = new RecoUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(showUserParams, 0, newArray, 0, i);
                        }
                        // Each entry but the last is followed by readTag, which consumes the next
                        // tag-18 that the counting step saw. In the example, indexes 2 and 3 each
                        // read their message and then a tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RecoUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without a following readTag, so the outer loop's
                        // readTag picks up whatever field comes next. In the example, this is
                        // index 4.
                        newArray[i] = new RecoUserInfo();
                        input.readMessage(newArray[i]);
                        // The new array is assigned only after every read succeeds, so an
                        // IOException leaves the old array in place.
                        showUserParams = newArray;
                        break;
                    }
                }
            }
        }

        public static UserRecoAction parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserRecoAction(), data);
        }

        public static UserRecoAction parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new UserRecoAction().mergeFrom(input);
        }
    }

    public static final class RecoUserInfo extends
            MessageNano {
        private static volatile RecoUserInfo[] _emptyArray;
        public static RecoUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecoUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a nested ImBasic.User. Null means absent.
         */
        public ImBasic.User user;
        /**
         * Field 2, a varint. Zero is both the default and the value that writeTo omits.
         */
        public int index;

        public RecoUserInfo() {
            clear();
        }

        public RecoUserInfo clear() {
            user = null;
            index = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (user != null) {
                output.writeMessage(1, user);
            }
            // Writes field 2 only when it is nonzero, mirroring the test in computeSerializedSize.
            // An index of 0 therefore adds no bytes.
            if (index != 0) {
                output.writeInt32(2, index);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, index);
            }
            return size;
        }

        @Override
        public RecoUserInfo mergeFrom(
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
                    // Tag 10 merges into any existing user, the same pattern UserRecoActionRequest
                    // uses for recoAction.
                    case 10: {
                        if (user == null) {
                            user = new ImBasic.User();
                        }
                        input.readMessage(user);
                        break;
                    }
                    // Tag 16 is (2 << 3) | 0: field 2 as a varint.
                    case 16: {
                        index = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RecoUserInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecoUserInfo(), data);
        }

        public static RecoUserInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Reads from the stream's current position until tag 0 or an end-group tag. The caller
            // keeps ownership of the input stream.
            return new RecoUserInfo().mergeFrom(input);
        }
    }
}
