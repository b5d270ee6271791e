/*
 * Defines protobuf nano message classes for a phone book exchange. Two requests carry lists of
 * PhoneBookRecord entries, one to upload and one to modify, and a request and response pair
 * returns PhoneBookFriend entries with a sync cookie and a bytes field named md5. Each class
 * follows the same cycle: the constructor calls clear to set defaults, writeTo emits only
 * non-default fields, computeSerializedSize counts exactly what writeTo emits, and mergeFrom reads
 * tags until end of input. Each class also keeps a lazily created zero-length array of its own
 * type, which other classes use as the default for repeated fields.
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
import java.util.Arrays;

/**
 * Serves only as a namespace; the nested classes are static and share no state through it.
 */
public interface ImGamePhoneBook {

    /**
     * Response holding a repeated PhoneBookFriend list as field 1, an optional SyncCookie as field
     * 2 and a bytes value md5 as field 3.
     */
    public static final class PhoneBookFriendResponse extends MessageNano {
        /**
         * Created on the first emptyArray call and shared from then on; volatile so the
         * double-checked locking in emptyArray publishes a fully built array to other threads.
         */
        private static volatile PhoneBookFriendResponse[] _emptyArray;
        public PhoneBookFriend[] phoneBookFriend;
        public ImBasic.SyncCookie syncCookie;
        public byte[] md5;

        /**
         * Returns the same zero-length instance on every call. The outer null check skips the lock
         * once the array exists, and the inner check stops two threads that both saw null from
         * each creating one.
         */
        public static PhoneBookFriendResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhoneBookFriendResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starting from clear gives a new instance protobuf defaults, such as empty arrays,
         * instead of Java nulls.
         */
        public PhoneBookFriendResponse() {
            clear();
        }

        /**
         * Resets every field and returns this for chaining. A cachedSize of -1 marks the stored
         * size as stale, so the base class recomputes it before it is next used.
         */
        public PhoneBookFriendResponse clear() {
            phoneBookFriend = PhoneBookFriend.emptyArray();
            syncCookie = null;
            md5 = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element is written as its own field-1 entry, so an array of three
            // friends produces three tagged messages in array order. Null slots are skipped
            // without error.
            if (this.phoneBookFriend != null && this.phoneBookFriend.length > 0) {
                for (int i = 0; i < this.phoneBookFriend.length; i++) {
                    PhoneBookFriend element = this.phoneBookFriend[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // A null cookie writes nothing, and a reader then keeps its cookie as null.
            if (this.syncCookie != null) {
                output.writeMessage(2, this.syncCookie);
            }
            // Only a non-empty array is written; an empty one equals the default and is left off
            // the wire.
            if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.md5);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add the same fields under the same conditions as writeTo. If the two diverge,
            // the length prefix written when this message is nested in another would not match the
            // bytes that follow it.
            int size = super.computeSerializedSize();
            if (this.phoneBookFriend != null && this.phoneBookFriend.length > 0) {
                for (int i = 0; i < this.phoneBookFriend.length; i++) {
                    PhoneBookFriend element = this.phoneBookFriend[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.syncCookie != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.syncCookie);
            }
            if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.md5);
            }
            return size;
        }

        @Override
        public PhoneBookFriendResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at end of input. Each tag packs the field number
            // and wire type as field << 3 | type, so 10, 18 and 26 are fields 1, 2 and 3 sent as
            // length-delimited values.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            // Any other tag is skipped. parseUnknownField returns false on an
                            // end-group tag, which ends this message and returns what has been
                            // read so far.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Bytes replace any earlier value, so when md5 appears twice the last
                            // occurrence wins.
                            this.md5 = input.readBytes();
                        }
                    } else {
                        // An existing cookie is reused, so a second field-2 entry merges into it
                        // instead of replacing it.
                        if (this.syncCookie == null) {
                            this.syncCookie = new ImBasic.SyncCookie();
                        }
                        input.readMessage(this.syncCookie);
                    }
                } else {
                    // Counts how many field-1 entries follow back to back without consuming them,
                    // so the array grows only once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New entries go after any already present, so merging the same stream twice
                    // doubles the list instead of overwriting it.
                    int i = this.phoneBookFriend == null ? 0 : this.phoneBookFriend.length;
                    PhoneBookFriend[] newArray = new PhoneBookFriend[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.phoneBookFriend, 0, newArray, 0, i);
                    }
                    // Worked case: 2 existing entries plus a run of 3 gives length 5. Slots 2 and
                    // 3 are filled here, each followed by readTag to step over the next element's
                    // tag, and slot 4 is filled below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new PhoneBookFriend();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element is read without consuming the tag after it, which leaves
                    // that tag for the outer loop's readTag.
                    newArray[i] = new PhoneBookFriend();
                    input.readMessage(newArray[i]);
                    this.phoneBookFriend = newArray;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed data raises
         * InvalidProtocolBufferNanoException instead of returning a partial message.
         */
        public static PhoneBookFriendResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PhoneBookFriendResponse(), data);
        }

        /**
         * Reads from the stream's current position until end of input or an end-group tag.
         */
        public static PhoneBookFriendResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhoneBookFriendResponse().mergeFrom(input);
        }
    }

    /**
     * Request whose only content is an optional SyncCookie as field 1.
     */
    public static final class PhoneBookFriendRequest extends MessageNano {
        private static volatile PhoneBookFriendRequest[] _emptyArray;
        public ImBasic.SyncCookie syncCookie;

        public static PhoneBookFriendRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhoneBookFriendRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PhoneBookFriendRequest() {
            clear();
        }

        /**
         * Only the cookie and the size cache need resetting.
         */
        public PhoneBookFriendRequest clear() {
            syncCookie = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With a null cookie the message body is empty.
            if (this.syncCookie != null) {
                output.writeMessage(1, this.syncCookie);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Returns early because the cookie is the only field.
            if (this.syncCookie != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
            }
            return size;
        }

        @Override
        public PhoneBookFriendRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1, length-delimited; every other tag is skipped.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Merges into a cookie that already exists instead of allocating a new one.
                    if (this.syncCookie == null) {
                        this.syncCookie = new ImBasic.SyncCookie();
                    }
                    input.readMessage(this.syncCookie);
                }
            }
        }

        public static PhoneBookFriendRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PhoneBookFriendRequest(), data);
        }

        public static PhoneBookFriendRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhoneBookFriendRequest().mergeFrom(input);
        }
    }

    /**
     * One friend entry: phoneNoMd5 bytes as field 1, a nested User as field 2, the deleted flag as
     * field 3 and the phoneBookName string as field 4.
     */
    public static final class PhoneBookFriend extends MessageNano {
        private static volatile PhoneBookFriend[] _emptyArray;
        public byte[] phoneNoMd5;
        public ImBasic.User friend;
        public boolean deleted;
        public String phoneBookName;

        public static PhoneBookFriend[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhoneBookFriend[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PhoneBookFriend() {
            clear();
        }

        /**
         * phoneBookName starts as an empty string, not null, because writeTo and
         * computeSerializedSize call equals on it.
         */
        public PhoneBookFriend clear() {
            phoneNoMd5 = WireFormatNano.EMPTY_BYTES;
            friend = null;
            deleted = false;
            phoneBookName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(this.phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, this.phoneNoMd5);
            }
            if (this.friend != null) {
                output.writeMessage(2, this.friend);
            }
            // The flag is written only when true. False is the default and is omitted, so a reader
            // sees false in both cases.
            if (this.deleted) {
                output.writeBool(3, this.deleted);
            }
            // An empty name matches the default and is not written.
            if (!this.phoneBookName.equals("")) {
                output.writeString(4, this.phoneBookName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(this.phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, this.phoneNoMd5);
            }
            if (this.friend != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.friend);
            }
            if (this.deleted) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.deleted);
            }
            if (!this.phoneBookName.equals("")) {
                // Last field, so the sum is returned directly.
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.phoneBookName);
            }
            return size;
        }

        @Override
        public PhoneBookFriend mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        // Tag 24 is field 3 with the varint wire type, which carries the bool. Tag
                        // 34 is field 4 as a length-delimited string.
                        if (tag != 24) {
                            if (tag != 34) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.phoneBookName = input.readString();
                            }
                        } else {
                            this.deleted = input.readBool();
                        }
                    } else {
                        // A repeated field-2 entry merges into the same User object.
                        if (this.friend == null) {
                            this.friend = new ImBasic.User();
                        }
                        input.readMessage(this.friend);
                    }
                } else {
                    // Tag 10 carries phoneNoMd5; a later occurrence replaces the earlier one.
                    this.phoneNoMd5 = input.readBytes();
                }
            }
        }

        public static PhoneBookFriend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PhoneBookFriend(), data);
        }

        public static PhoneBookFriend parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhoneBookFriend().mergeFrom(input);
        }
    }

    /**
     * Has no fields of its own, so writeTo and computeSerializedSize come from the base class
     * unchanged.
     */
    public static final class UploadPhoneBookResponse extends MessageNano {
        private static volatile UploadPhoneBookResponse[] _emptyArray;

        public static UploadPhoneBookResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UploadPhoneBookResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UploadPhoneBookResponse() {
            clear();
        }

        /**
         * Only the size cache needs resetting.
         */
        public UploadPhoneBookResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public UploadPhoneBookResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Every nonzero tag is unknown here and is skipped. Any well-formed input
                // therefore parses to the same empty message, unless an end-group tag stops the
                // loop early.
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static UploadPhoneBookResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UploadPhoneBookResponse(), data);
        }

        public static UploadPhoneBookResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UploadPhoneBookResponse().mergeFrom(input);
        }
    }

    /**
     * Request wrapping a repeated PhoneBookRecord list as field 1.
     */
    public static final class UploadPhoneBookRequest extends MessageNano {
        private static volatile UploadPhoneBookRequest[] _emptyArray;
        public PhoneBookRecord[] records;

        public static UploadPhoneBookRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UploadPhoneBookRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UploadPhoneBookRequest() {
            clear();
        }

        public UploadPhoneBookRequest clear() {
            // The default is the shared zero-length array, so clear allocates nothing.
            records = PhoneBookRecord.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Records are written in array order, each as a separate field-1 entry. Null elements
            // are skipped.
            if (this.records != null && this.records.length > 0) {
                for (int i = 0; i < this.records.length; i++) {
                    PhoneBookRecord element = this.records[i];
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
            if (this.records != null && this.records.length > 0) {
                for (int i = 0; i < this.records.length; i++) {
                    PhoneBookRecord element = this.records[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UploadPhoneBookRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Uses the same append scheme as the friend list: existing records stay in
                    // front and the run of tag-10 entries follows them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.records == null ? 0 : this.records.length;
                    PhoneBookRecord[] newArray = new PhoneBookRecord[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.records, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new PhoneBookRecord();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new PhoneBookRecord();
                    input.readMessage(newArray[i]);
                    this.records = newArray;
                }
            }
        }

        public static UploadPhoneBookRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UploadPhoneBookRequest(), data);
        }

        public static UploadPhoneBookRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UploadPhoneBookRequest().mergeFrom(input);
        }
    }

    /**
     * Response holding a single bytes value md5 as field 1.
     */
    public static final class ModifyPhoneBookResponse extends MessageNano {
        private static volatile ModifyPhoneBookResponse[] _emptyArray;
        public byte[] md5;

        public static ModifyPhoneBookResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyPhoneBookResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ModifyPhoneBookResponse() {
            clear();
        }

        public ModifyPhoneBookResponse clear() {
            md5 = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty md5 is treated as unset and is not written.
            if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, this.md5);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) {
                // The only field, so the result is returned at once.
                return size + CodedOutputByteBufferNano.computeBytesSize(1, this.md5);
            }
            return size;
        }

        @Override
        public ModifyPhoneBookResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Replaces rather than appends; the last tag-10 entry wins.
                    this.md5 = input.readBytes();
                }
            }
        }

        public static ModifyPhoneBookResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyPhoneBookResponse(), data);
        }

        public static ModifyPhoneBookResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyPhoneBookResponse().mergeFrom(input);
        }
    }

    /**
     * Request with three repeated PhoneBookRecord lists: newAdded as field 1, newRemoved as field
     * 2 and newRename as field 3.
     */
    public static final class ModifyPhoneBookRequest extends MessageNano {
        private static volatile ModifyPhoneBookRequest[] _emptyArray;
        public PhoneBookRecord[] newAdded;
        public PhoneBookRecord[] newRemoved;
        public PhoneBookRecord[] newRename;

        public static ModifyPhoneBookRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyPhoneBookRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ModifyPhoneBookRequest() {
            clear();
        }

        /**
         * All three lists get the same zero-length array from PhoneBookRecord.emptyArray. It has
         * no slots, so sharing it cannot carry writes from one list to another.
         */
        public ModifyPhoneBookRequest clear() {
            newAdded = PhoneBookRecord.emptyArray();
            newRemoved = PhoneBookRecord.emptyArray();
            newRename = PhoneBookRecord.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Lists are written in field order 1, 2, 3, and each keeps its element order, so a
            // reader rebuilds the same three sequences.
            if (this.newAdded != null && this.newAdded.length > 0) {
                for (int i = 0; i < this.newAdded.length; i++) {
                    PhoneBookRecord element = this.newAdded[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.newRemoved != null && this.newRemoved.length > 0) {
                for (int i2 = 0; i2 < this.newRemoved.length; i2++) {
                    PhoneBookRecord element2 = this.newRemoved[i2];
                    if (element2 != null) {
                        output.writeMessage(2, element2);
                    }
                }
            }
            if (this.newRename != null && this.newRename.length > 0) {
                for (int i3 = 0; i3 < this.newRename.length; i3++) {
                    PhoneBookRecord element3 = this.newRename[i3];
                    if (element3 != null) {
                        output.writeMessage(3, element3);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the three lists under the same null and length checks as writeTo, so both
            // methods count the same entries.
            int size = super.computeSerializedSize();
            if (this.newAdded != null && this.newAdded.length > 0) {
                for (int i = 0; i < this.newAdded.length; i++) {
                    PhoneBookRecord element = this.newAdded[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.newRemoved != null && this.newRemoved.length > 0) {
                for (int i2 = 0; i2 < this.newRemoved.length; i2++) {
                    PhoneBookRecord element2 = this.newRemoved[i2];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                    }
                }
            }
            if (this.newRename != null && this.newRename.length > 0) {
                for (int i3 = 0; i3 < this.newRename.length; i3++) {
                    PhoneBookRecord element3 = this.newRename[i3];
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element3);
                    }
                }
            }
            return size;
        }

        @Override
        public ModifyPhoneBookRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10, 18 and 26 route to newAdded, newRemoved and newRename. Each branch
                // appends one run of consecutive entries to its own list.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Only back-to-back tag-26 entries are counted. If field-3 entries are
                            // interleaved with other fields, each run is appended separately as
                            // the loop reaches it, and the list still grows in stream order.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int i = this.newRename == null ? 0 : this.newRename.length;
                            PhoneBookRecord[] newArray = new PhoneBookRecord[(i + arrayLength)];
                            if (i != 0) {
                                System.arraycopy(this.newRename, 0, newArray, 0, i);
                            }
                            while (i < newArray.length - 1) {
                                newArray[i] = new PhoneBookRecord();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                i++;
                            }
                            newArray[i] = new PhoneBookRecord();
                            input.readMessage(newArray[i]);
                            this.newRename = newArray;
                        }
                    } else {
                        // The newRemoved branch, with tag 18; the existing entries are copied
                        // first and the run is appended after them.
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i2 = this.newRemoved == null ? 0 : this.newRemoved.length;
                        PhoneBookRecord[] newArray2 = new PhoneBookRecord[(i2 + arrayLength2)];
                        if (i2 != 0) {
                            System.arraycopy(this.newRemoved, 0, newArray2, 0, i2);
                        }
                        while (i2 < newArray2.length - 1) {
                            newArray2[i2] = new PhoneBookRecord();
                            input.readMessage(newArray2[i2]);
                            input.readTag();
                            i2++;
                        }
                        newArray2[i2] = new PhoneBookRecord();
                        input.readMessage(newArray2[i2]);
                        this.newRemoved = newArray2;
                    }
                } else {
                    // The newAdded branch, with tag 10. Worked case: an empty list and one tag-10
                    // entry give length 1, so the while loop is skipped and only the final read
                    // fills slot 0.
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i3 = this.newAdded == null ? 0 : this.newAdded.length;
                    PhoneBookRecord[] newArray3 = new PhoneBookRecord[(i3 + arrayLength3)];
                    if (i3 != 0) {
                        System.arraycopy(this.newAdded, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new PhoneBookRecord();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new PhoneBookRecord();
                    input.readMessage(newArray3[i3]);
                    this.newAdded = newArray3;
                }
            }
        }

        public static ModifyPhoneBookRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyPhoneBookRequest(), data);
        }

        public static ModifyPhoneBookRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyPhoneBookRequest().mergeFrom(input);
        }
    }

    /**
     * Record made of a name string as field 1 and phoneNoMd5 bytes as field 2. Both default to
     * empty and are omitted from the wire while empty.
     */
    public static final class PhoneBookRecord extends MessageNano {
        private static volatile PhoneBookRecord[] _emptyArray;
        public String name;
        public byte[] phoneNoMd5;

        public static PhoneBookRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PhoneBookRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PhoneBookRecord() {
            clear();
        }

        public PhoneBookRecord clear() {
            // name starts as an empty string, not null, because writeTo and computeSerializedSize
            // call equals on it.
            name = "";
            phoneNoMd5 = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty name is omitted, so a record carrying only phoneNoMd5 writes just field 2.
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!Arrays.equals(this.phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.phoneNoMd5);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!Arrays.equals(this.phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
                // Last field, so the running total is returned directly.
                return size + CodedOutputByteBufferNano.computeBytesSize(2, this.phoneNoMd5);
            }
            return size;
        }

        @Override
        public PhoneBookRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is the name string and tag 18 the bytes. Any other tag is skipped, and an
                // end-group tag stops the record.
                if (tag != 10) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Bytes replace the earlier value instead of appending to it.
                        this.phoneNoMd5 = input.readBytes();
                    }
                } else {
                    this.name = input.readString();
                }
            }
        }

        public static PhoneBookRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PhoneBookRecord(), data);
        }

        public static PhoneBookRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PhoneBookRecord().mergeFrom(input);
        }
    }
}
