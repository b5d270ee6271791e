/*
 * Defines protobuf nano message classes that are exchanged in pairs. Two of the requests each
 * carry one optional user, and the third carries an optional sync cookie. The matching responses
 * carry no fields, except the last one, which returns a changed flag, a repeated list of users and
 * a sync cookie. Each class sets its defaults in clear(), which its constructor calls. Its writeTo
 * and computeSerializedSize must emit the same fields under the same numbers, and its mergeFrom
 * reads tags until the input ends. The only shared state is each class's static, lazily built
 * empty array, which is guarded by the library's common init lock.
 */
package com.kuaishou.im.game.blacklist.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * The interface serves only as a container. Nested classes in an interface are implicitly public
 * and static, so each message can be built without an outer instance.
 */
public interface ImGameBlackList {
    final class BlackListAddRequest extends MessageNano {
        /**
         * The field is volatile so that the double-checked locking in emptyArray publishes a fully
         * constructed array to other threads.
         */
        private static volatile BlackListAddRequest[] _emptyArray;
        public ImBasic.User user;

        /**
         * Returns one cached zero-length array. Callers can use it as a default for repeated
         * fields of this type without allocating a new array each time.
         */
        public static BlackListAddRequest[] emptyArray() {
            if (_emptyArray == null) {
                // Every nano message class locks on the same InternalNano object, so first-time
                // creation is serialized across all of these types.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlackListAddRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor delegates to clear(), so a new message and a cleared message always
         * start with identical defaults.
         */
        public BlackListAddRequest() {
            this.clear();
        }

        public BlackListAddRequest clear() {
            this.user = null;
            // A value of -1 marks the serialized size as not yet computed, so the next size query
            // recomputes it instead of reusing a stale value.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null user is simply not written, so it decodes back as null on the other side.
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }

            // The superclass call comes last, after the declared fields.
            super.writeTo(output);
        }

        /**
         * This must count exactly the bytes that writeTo emits. Otherwise the length prefix that a
         * parent writes for this message would not match its body.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }

            return size;
        }

       public BlackListAddRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                // A tag of 0 means the input is exhausted, which ends the loop through case 0.
                int tag = input.readTag();
                switch(tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 shifted left by three, combined with wire type 2, the
                // length-delimited type used for embedded messages.
                case 10:
                    // An existing user instance is reused, so a repeated occurrence of field 1
                    // merges into it rather than replacing it.
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }

                    input.readMessage(this.user);
                    break;
                default:
                    // Unknown tags are skipped so that newer senders remain readable. A false
                    // return, as on an end-group tag, stops parsing and keeps what has been read
                    // so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        /**
         * Malformed bytes surface here as InvalidProtocolBufferNanoException rather than a plain
         * IOException.
         */
        public static BlackListAddRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BlackListAddRequest(), data);
        }

       public static BlackListAddRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new BlackListAddRequest()).mergeFrom(input);
        }
    }

    /**
     * With no declared fields, this class relies on the inherited writeTo and
     * computeSerializedSize, so an instance serializes to no bytes of its own.
     */
    final class BlackListAddResponse extends MessageNano {
        private static volatile BlackListAddResponse[] _emptyArray;

        public static BlackListAddResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlackListAddResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BlackListAddResponse() {
            this.clear();
        }

        public BlackListAddResponse clear() {
            this.cachedSize = -1;
            return this;
        }

       /**
        * Every tag except 0 goes to the unknown-field path, so any content in the input is skipped
        * and the message stays empty.
        */
       public BlackListAddResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static BlackListAddResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BlackListAddResponse(), data);
        }

        public static BlackListAddResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new BlackListAddResponse()).mergeFrom(input);
        }
    }

    /**
     * This class has the same shape as the add request: a single optional user at field 1, tag 10.
     */
    final class BlackListDeleteRequest extends MessageNano {
        private static volatile BlackListDeleteRequest[] _emptyArray;
        public ImBasic.User user;

        public static BlackListDeleteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlackListDeleteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BlackListDeleteRequest() {
            this.clear();
        }

        public BlackListDeleteRequest clear() {
            this.user = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }

            return size;
        }

        /**
         * Reading the same bytes into an instance that already holds a user merges into that user
         * instead of creating a fresh one.
         */
        public BlackListDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                case 0:
                    return this;
                case 10:
                    if (this.user == null) {
                        this.user = new ImBasic.User();
                    }

                    input.readMessage(this.user);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        public static BlackListDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BlackListDeleteRequest(), data);
        }

        public static BlackListDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new BlackListDeleteRequest()).mergeFrom(input);
        }
    }

    /**
     * Like the add response, this message declares no fields and is used only as an empty
     * acknowledgement.
     */
    final class BlackListDeleteResponse extends MessageNano {
        private static volatile BlackListDeleteResponse[] _emptyArray;

        public static BlackListDeleteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlackListDeleteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BlackListDeleteResponse() {
            this.clear();
        }

        public BlackListDeleteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * This loop discards all input until the end of input or an end-group tag.
         */
        public BlackListDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static BlackListDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BlackListDeleteResponse(), data);
        }

        public static BlackListDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new BlackListDeleteResponse()).mergeFrom(input);
        }
    }

    final class BlackListGetRequest extends MessageNano {
        private static volatile BlackListGetRequest[] _emptyArray;
        /**
         * This is an optional embedded message at field 1. While it is null, it is neither written
         * nor counted in the size.
         */
        public ImBasic.SyncCookie syncCookie;

        public static BlackListGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlackListGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BlackListGetRequest() {
            this.clear();
        }

        public BlackListGetRequest clear() {
            this.syncCookie = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.syncCookie != null) {
                output.writeMessage(1, this.syncCookie);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // The size starts from the superclass value and adds the cookie's tagged,
            // length-prefixed size only when it is present.
            int size = super.computeSerializedSize();
            if (this.syncCookie != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
            }

            return size;
        }

        public BlackListGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                case 0:
                    return this;
                case 10:
                    // A cookie left over from an earlier merge is filled in place with the newly
                    // read fields.
                    if (this.syncCookie == null) {
                        this.syncCookie = new ImBasic.SyncCookie();
                    }

                    input.readMessage(this.syncCookie);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        public static BlackListGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BlackListGetRequest(), data);
        }

        public static BlackListGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new BlackListGetRequest()).mergeFrom(input);
        }
    }

    final class BlackListGetResponse extends MessageNano {
        private static volatile BlackListGetResponse[] _emptyArray;
        /**
         * This is written only when true. A false value, which is the proto3 default, costs no
         * bytes and decodes back as false.
         */
        public boolean changed;
        public ImBasic.SyncCookie syncCookie;
        /**
         * Elements are written as separate field-2 entries. Null slots are skipped on output, so
         * they are not preserved through a round trip.
         */
        public ImBasic.User[] user;

        public static BlackListGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlackListGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BlackListGetResponse() {
            this.clear();
        }

        public BlackListGetResponse clear() {
            this.changed = false;
            // clear() sets the shared empty array rather than null, but writeTo and
            // computeSerializedSize still check for null in case a caller assigns it.
            this.user = ImBasic.User.emptyArray();
            this.syncCookie = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The flag is encoded as a one-byte varint after tag 8.
            if (this.changed) {
                output.writeBool(1, this.changed);
            }

            // Each non-null element becomes its own length-delimited entry with tag 18. An array
            // of three users therefore produces three separate field-2 records.
            if (this.user != null && this.user.length > 0) {
                for(int i = 0; i < this.user.length; ++i) {
                    ImBasic.User element = this.user[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }

            if (this.syncCookie != null) {
                output.writeMessage(3, this.syncCookie);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.changed) {
                // This mirrors the true-only condition in writeTo. Counting the flag when it is
                // false would inflate the size by the tag and value bytes.
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.changed);
            }

            if (this.user != null && this.user.length > 0) {
                for(int i = 0; i < this.user.length; ++i) {
                    ImBasic.User element = this.user[i];
                    if (element != null) {
                        // Null elements are skipped here for the same reason they are skipped in
                        // writeTo, so that the computed size and the written bytes stay equal.
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }

            if (this.syncCookie != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.syncCookie);
            }

            return size;
        }

        public BlackListGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0, the varint type.
                case 8:
                    this.changed = input.readBool();
                    break;
                case 18:
                    // This counts how many tag-18 entries follow in a row, starting at the current
                    // one, and then rewinds. That lets the array grow once instead of once per
                    // element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.user == null ? 0 : this.user.length;
                    // New elements are appended to any users already present. For example, two
                    // existing users and three consecutive entries give an array of five, filled
                    // at indexes 2 through 4.
                    ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.user, 0, newArray, 0, i);
                    }

                    // The tag of each following element is consumed here; the last one is read without it.
                    for(; i < newArray.length - 1; ++i) {
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    // The loop stops one short of the end. In the example above, indexes 2 and 3
                    // are read in the loop and index 4 is read here, without consuming a following
                    // tag.
                    newArray[i] = new ImBasic.User();
                    input.readMessage(newArray[i]);
                    this.user = newArray;
                    break;
                // Tag 26 is field 3 with wire type 2. As with the requests, an existing cookie is
                // merged into rather than replaced.
                case 26:
                    if (this.syncCookie == null) {
                        this.syncCookie = new ImBasic.SyncCookie();
                    }

                    input.readMessage(this.syncCookie);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        public static BlackListGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BlackListGetResponse(), data);
        }

        /**
         * This parses from a stream that is already open. It reads until the stream's end or an
         * end-group tag and returns the new message.
         */
        public static BlackListGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new BlackListGetResponse()).mergeFrom(input);
        }
    }
}
