/*
 * Encodes and decodes a set of feed-sync messages in the protobuf wire format with the nano
 * runtime. Each nested class keeps its fields as public members, resets them in clear, writes them
 * in writeTo, sizes them in computeSerializedSize and reads them back in mergeFrom. Callers
 * usually go through the static parseFrom overloads, which build a fresh cleared instance and
 * merge bytes into it, or through MessageNano's serialization, which sizes a message before
 * writing it. KsFeed is the only message nested in another, as the two repeated feed lists of
 * KsFeedListResponse. Fields holding their default value are never written, so a decoded message
 * cannot tell an explicit default from an absent field.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Acts as a namespace for the two status constants and the nested message classes; it declares no
 * methods of its own.
 */
public interface ImGameKsFeedSync {

    /**
     * NOT_SYNCED equals the int default, so a KsFeed whose feedSyncStatus is NOT_SYNCED writes no
     * field 3 and reads back with the same value.
     */
    public static final int NOT_SYNCED = 0;
    public static final int SYNCED = 1;

    /**
     * One feed entry: feedId, feedPicture and an int sync status, encoded as fields 1, 2 and 3. It
     * is also the element type of both feed lists in KsFeedListResponse.
     */
    public static final class KsFeed extends MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray; volatile so that the double-checked
         * lock there publishes a fully built array to other threads.
         */
        private static volatile ImGameKsFeedSync.KsFeed[] _emptyArray;
        public String feedId;
        public String feedPicture;
        /**
         * writeTo and computeSerializedSize compare this with 0, not with the constants, when
         * deciding whether to emit field 3.
         */
        public int feedSyncStatus;

        public KsFeed() {
            clear();
        }

        /**
         * Double-checked locking: the unlocked null test keeps later calls lock-free, and the
         * second test inside the lock stops two racing threads from each allocating an array. The
         * lock is InternalNano's shared one, so every message class in this file contends on the
         * same monitor, but only until its array exists.
         */
        public static ImGameKsFeedSync.KsFeed[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeed[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Restores every field to its proto default and marks the cached size unknown with -1, so
         * the next size query recomputes it. The constructor relies on this for initial values;
         * mergeFrom overwrites only fields present in the input, so reusing an instance for a new
         * parse needs clear first.
         */
        public ImGameKsFeedSync.KsFeed clear() {
            this.feedId = "";
            this.feedPicture = "";
            this.feedSyncStatus = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty strings are skipped, matching the default set by clear; feedId must not be
            // null here, since calling equals on null throws.
            if (!this.feedId.equals("")) {
                output.writeString(1, this.feedId);
            }
            if (!this.feedPicture.equals("")) {
                output.writeString(2, this.feedPicture);
            }
            // Field 3 goes out as a varint: a status of 1 costs two bytes with its tag, while a
            // negative value is sign-extended by writeInt32 to ten bytes plus the tag.
            int status = this.feedSyncStatus;
            if (status != 0) {
                output.writeInt32(3, status);
            }
            // Appends whatever the base class writes; for a plain MessageNano that is nothing.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo field for field, because this total becomes the length prefix
            // when the feed is nested. Example: feedId "a1", empty picture and status 1 give
            // (1+1+2) + (1+1) = 6 bytes.
            int size = super.computeSerializedSize();
            if (!this.feedId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
            }
            if (!this.feedPicture.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.feedPicture);
            }
            int status = this.feedSyncStatus;
            if (status != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, status);
            }
            return size;
        }

        @Override
        public ImGameKsFeedSync.KsFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at the end of input or of the current limit. A
            // tag is field number times eight plus wire type: 10 is field 1 length-delimited, 18
            // field 2 length-delimited, 24 field 3 varint. A repeated occurrence of a field
            // overwrites the earlier value.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.feedId = input.readString();
                } else if (tag == 18) {
                    this.feedPicture = input.readString();
                } else if (tag == 24) {
                    this.feedSyncStatus = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Builds a cleared instance and lets MessageNano.mergeFrom decode the whole array into it;
         * malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static ImGameKsFeedSync.KsFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeed(), data);
        }

        /**
         * Reads from the stream's current position until its end or an end-group tag; if the
         * caller has pushed a length limit, that limit bounds this message.
         */
        public static ImGameKsFeedSync.KsFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGameKsFeedSync.KsFeed().mergeFrom(input);
        }
    }

    /**
     * Carries no fields: it serializes to zero bytes, and decoding skips every field it meets.
     */
    public static final class KsFeedListRequest extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedListRequest[] _emptyArray;

        public KsFeedListRequest() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedListRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameKsFeedSync.KsFeedListRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // With no known fields, every tag goes to parseUnknownField, so any well-formed
                // input is consumed and discarded.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameKsFeedSync.KsFeedListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedListRequest(), data);
        }

        public static ImGameKsFeedSync.KsFeedListRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedListRequest().mergeFrom(input);
        }
    }

    /**
     * Three strings, title, ksHeadUrl and ksNick, as fields 1 to 3, followed by two repeated
     * KsFeed lists: newFeeds as field 4 and oldFeeds as field 5.
     */
    public static final class KsFeedListResponse extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedListResponse[] _emptyArray;
        public String ksHeadUrl;
        public String ksNick;
        public ImGameKsFeedSync.KsFeed[] newFeeds;
        public ImGameKsFeedSync.KsFeed[] oldFeeds;
        public String title;

        public KsFeedListResponse() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedListResponse clear() {
            this.title = "";
            this.ksHeadUrl = "";
            this.ksNick = "";
            // Both lists start as KsFeed's one shared zero-length array rather than null, so the
            // write and size loops emit nothing and mergeFrom copies zero old entries.
            this.newFeeds = ImGameKsFeedSync.KsFeed.emptyArray();
            this.oldFeeds = ImGameKsFeedSync.KsFeed.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.ksHeadUrl.equals("")) {
                output.writeString(2, this.ksHeadUrl);
            }
            if (!this.ksNick.equals("")) {
                output.writeString(3, this.ksNick);
            }
            // Each non-null feed becomes its own field-4 record of tag, length and body; null
            // slots are dropped, so they do not survive a round trip and later entries shift down
            // on decode. The length prefix comes from the feed's cached size, which
            // computeSerializedSize fills in, so the size pass has to run before this one.
            ImGameKsFeedSync.KsFeed[] newItems = this.newFeeds;
            if (newItems != null && newItems.length > 0) {
                for (int i = 0; i < this.newFeeds.length; i++) {
                    ImGameKsFeedSync.KsFeed item = this.newFeeds[i];
                    if (item != null) {
                        output.writeMessage(4, item);
                    }
                }
            }
            // oldFeeds follows newFeeds, so all field-4 records precede the field-5 records on the
            // wire, though mergeFrom accepts them in any order.
            ImGameKsFeedSync.KsFeed[] oldItems = this.oldFeeds;
            if (oldItems != null && oldItems.length > 0) {
                for (int i2 = 0; i2 < oldItems.length; i2++) {
                    ImGameKsFeedSync.KsFeed item2 = oldItems[i2];
                    if (item2 != null) {
                        output.writeMessage(5, item2);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Same order and skips as writeTo. Example: title "Hi" plus one new feed whose body is
            // 6 bytes gives (1+1+2) + (1+1+6) = 12 bytes.
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.ksHeadUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ksHeadUrl);
            }
            if (!this.ksNick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.ksNick);
            }
            ImGameKsFeedSync.KsFeed[] newItems = this.newFeeds;
            if (newItems != null && newItems.length > 0) {
                for (int i = 0; i < this.newFeeds.length; i++) {
                    ImGameKsFeedSync.KsFeed item = this.newFeeds[i];
                    if (item != null) {
                        // computeMessageSize calls the feed's getSerializedSize, which stores the
                        // feed's size in its cache for the later writeMessage.
                        size += CodedOutputByteBufferNano.computeMessageSize(4, item);
                    }
                }
            }
            ImGameKsFeedSync.KsFeed[] oldItems = this.oldFeeds;
            // Returning early when oldFeeds is null or empty gives the same result as running the
            // loop over nothing.
            if (oldItems == null || oldItems.length <= 0) {
                return size;
            }
            for (int i2 = 0; i2 < oldItems.length; i2++) {
                ImGameKsFeedSync.KsFeed item2 = oldItems[i2];
                if (item2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, item2);
                }
            }
            return size;
        }

        @Override
        public ImGameKsFeedSync.KsFeedListResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Tags 10, 18 and 26 are the string fields 1 to 3; 34 and 42 are the repeated message
            // fields 4 and 5, both length-delimited.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.title = input.readString();
                } else if (tag == 18) {
                    this.ksHeadUrl = input.readString();
                } else if (tag == 26) {
                    this.ksNick = input.readString();
                } else if (tag == 34) {
                    // Grow the array and read all consecutive entries of this repeated field
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Existing entries are kept, since merging appends: parsing into a used
                    // instance without clear accumulates feeds.
                    ImGameKsFeedSync.KsFeed[] prevArr = this.newFeeds;
                    int i = prevArr == null ? 0 : prevArr.length;
                    // getRepeatedFieldArrayLength counts the run of consecutive tag-34 records
                    // starting at the one just read and rewinds the stream, so arrayLength is at
                    // least 1. Example: 2 feeds already held and a run of 3 give a 5-slot array;
                    // slots 2 and 3 are filled in the loop and slot 4 after it.
                    ImGameKsFeedSync.KsFeed[] newArr = new ImGameKsFeedSync.KsFeed[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(prevArr, 0, newArr, 0, i);
                    }
                    // Each readTag inside the loop consumes the next record's tag, known to be 34
                    // within the run; the final record is read outside the loop so its following
                    // tag is left for the outer loop to dispatch.
                    while (i < newArr.length - 1) {
                        newArr[i] = new ImGameKsFeedSync.KsFeed();
                        // readMessage reads the length prefix, limits the stream to it and merges
                        // into the new feed, so one feed cannot read past its own record.
                        input.readMessage(newArr[i]);
                        input.readTag();
                        i++;
                    }
                    newArr[i] = new ImGameKsFeedSync.KsFeed();
                    input.readMessage(newArr[i]);
                    this.newFeeds = newArr;
                } else if (tag == 42) {
                    // Same append-and-run logic as field 4, applied to oldFeeds under tag 42.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    ImGameKsFeedSync.KsFeed[] prevArr2 = this.oldFeeds;
                    int i2 = prevArr2 == null ? 0 : prevArr2.length;
                    ImGameKsFeedSync.KsFeed[] newArr2 = new ImGameKsFeedSync.KsFeed[arrayLength2 + i2];
                    if (i2 != 0) {
                        System.arraycopy(prevArr2, 0, newArr2, 0, i2);
                    }
                    while (i2 < newArr2.length - 1) {
                        newArr2[i2] = new ImGameKsFeedSync.KsFeed();
                        input.readMessage(newArr2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArr2[i2] = new ImGameKsFeedSync.KsFeed();
                    input.readMessage(newArr2[i2]);
                    this.oldFeeds = newArr2;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Decodes a full response in one call; each feed in either list of the result is a freshly
         * created KsFeed.
         */
        public static ImGameKsFeedSync.KsFeedListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedListResponse(), data);
        }

        public static ImGameKsFeedSync.KsFeedListResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedListResponse().mergeFrom(input);
        }
    }

    /**
     * A syncMsg string in field 1 and a 64-bit pushTime in field 2; this code fixes no unit for
     * the time.
     */
    public static final class KsFeedSyncPush extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedSyncPush[] _emptyArray;
        public long pushTime;
        public String syncMsg;

        public KsFeedSyncPush() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedSyncPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedSyncPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedSyncPush clear() {
            this.syncMsg = "";
            this.pushTime = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.syncMsg.equals("")) {
                output.writeString(1, this.syncMsg);
            }
            // pushTime is written as a plain varint, not zigzag, so a negative value takes ten
            // bytes while 0 is omitted entirely.
            long time = this.pushTime;
            if (time != 0) {
                output.writeInt64(2, time);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: syncMsg "ok" and pushTime 1 give (1+1+2) + (1+1) = 6 bytes.
            int size = super.computeSerializedSize();
            if (!this.syncMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.syncMsg);
            }
            long time = this.pushTime;
            if (time != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, time);
            }
            return size;
        }

        @Override
        public ImGameKsFeedSync.KsFeedSyncPush mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Tag 10 is the string field 1 and tag 16 the varint field 2; readInt64 accepts the
            // full 64-bit range.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.syncMsg = input.readString();
                } else if (tag == 16) {
                    this.pushTime = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameKsFeedSync.KsFeedSyncPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedSyncPush(), data);
        }

        public static ImGameKsFeedSync.KsFeedSyncPush parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedSyncPush().mergeFrom(input);
        }
    }

    /**
     * A syncAll flag in field 1 and a repeated feedIds string list in field 2, each id written as
     * a separate record rather than packed.
     */
    public static final class KsFeedSyncRequest extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedSyncRequest[] _emptyArray;
        public String[] feedIds;
        public boolean syncAll;

        public KsFeedSyncRequest() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedSyncRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedSyncRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedSyncRequest clear() {
            this.syncAll = false;
            // Starts from the library's shared empty string array, so an untouched request writes
            // no ids.
            this.feedIds = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // false is the default and is omitted; true costs two bytes, tag 8 and value 1.
            if (this.syncAll) {
                output.writeBool(1, this.syncAll);
            }
            String[] ids = this.feedIds;
            // Null ids are skipped, so a request decoded from this output holds only the non-null
            // ids, in their original order.
            if (ids != null && ids.length > 0) {
                int i = 0;
                while (true) {
                    String[] currentIds = this.feedIds;
                    if (i >= currentIds.length) {
                        break;
                    }
                    String item = currentIds[i];
                    if (item != null) {
                        output.writeString(2, item);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size2 = super.computeSerializedSize();
            if (this.syncAll) {
                size2 += CodedOutputByteBufferNano.computeBoolSize(1, this.syncAll);
            }
            String[] ids = this.feedIds;
            if (ids == null || ids.length <= 0) {
                return size2;
            }
            // Strings are summed without their tags first; tag 18 fits in one varint byte because
            // the field number is below 16. Example: ids {"ab", null, "c"} give data (1+2) + (1+1)
            // = 5 plus two tag bytes, 7 in all, or 9 with syncAll true.
            int dataCount = 0;
            int strCount = 0;
            for (int i = 0; i < this.feedIds.length; i++) {
                String item = this.feedIds[i];
                if (item != null) {
                    strCount++;
                    dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(item);
                }
            }
            // one tag byte per non-null entry
            return size2 + dataCount + (strCount * 1);
        }

        @Override
        public ImGameKsFeedSync.KsFeedSyncRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint boolean; tag 18 starts a run of id strings.
                if (tag == 8) {
                    this.syncAll = input.readBool();
                } else if (tag == 18) {
                    // As with the feed lists, the run length is counted ahead, old ids are copied
                    // and new ones appended. Example: 1 id held and a run of 2 give a 3-slot
                    // array, slot 1 read in the loop and slot 2 after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    String[] prevArr = this.feedIds;
                    int i = prevArr == null ? 0 : prevArr.length;
                    String[] newArr = new String[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(prevArr, 0, newArr, 0, i);
                    }
                    while (i < newArr.length - 1) {
                        // readTag between strings consumes the next tag 18 of the run; the last
                        // string is read without it so the outer loop sees whatever tag follows.
                        newArr[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArr[i] = input.readString();
                    this.feedIds = newArr;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Null ids never reach the wire, so parsing bytes produced by writeTo returns only real
         * ids.
         */
        public static ImGameKsFeedSync.KsFeedSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedSyncRequest(), data);
        }

        public static ImGameKsFeedSync.KsFeedSyncRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedSyncRequest().mergeFrom(input);
        }
    }

    /**
     * Only a firstSync flag in field 1; when false the encoding is empty.
     */
    public static final class KsFeedSyncResponse extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedSyncResponse[] _emptyArray;
        public boolean firstSync;

        public KsFeedSyncResponse() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedSyncResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedSyncResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedSyncResponse clear() {
            this.firstSync = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.firstSync) {
                output.writeBool(1, this.firstSync);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: firstSync true yields 2 bytes, tag 8 plus value 1; false yields the base
            // size alone.
            int size = super.computeSerializedSize();
            if (this.firstSync) {
                return size + CodedOutputByteBufferNano.computeBoolSize(1, this.firstSync);
            }
            return size;
        }

        @Override
        public ImGameKsFeedSync.KsFeedSyncResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.firstSync = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameKsFeedSync.KsFeedSyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedSyncResponse(), data);
        }

        public static ImGameKsFeedSync.KsFeedSyncResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedSyncResponse().mergeFrom(input);
        }
    }

    /**
     * Carries the autoSync flag as field 1, laid out like KsFeedSyncResponse: omitted when false,
     * two bytes when true.
     */
    public static final class KsFeedSyncSwitchRequest extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedSyncSwitchRequest[] _emptyArray;
        public boolean autoSync;

        public KsFeedSyncSwitchRequest() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedSyncSwitchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedSyncSwitchRequest clear() {
            this.autoSync = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.autoSync) {
                output.writeBool(1, this.autoSync);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.autoSync) {
                return size + CodedOutputByteBufferNano.computeBoolSize(1, this.autoSync);
            }
            return size;
        }

        @Override
        public ImGameKsFeedSync.KsFeedSyncSwitchRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // A repeated tag 8 overwrites autoSync, so the last value in the input wins.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.autoSync = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedSyncSwitchRequest(), data);
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedSyncSwitchRequest().mergeFrom(input);
        }
    }

    /**
     * Fieldless like KsFeedListRequest: it encodes to nothing and ignores any fields it receives.
     */
    public static final class KsFeedSyncSwitchResponse extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedSyncSwitchResponse[] _emptyArray;

        public KsFeedSyncSwitchResponse() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedSyncSwitchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedSyncSwitchResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameKsFeedSync.KsFeedSyncSwitchResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

        public static ImGameKsFeedSync.KsFeedSyncSwitchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedSyncSwitchResponse(), data);
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedSyncSwitchResponse().mergeFrom(input);
        }
    }

    /**
     * Also fieldless; its only state is the cached size reset by clear.
     */
    public static final class KsFeedSyncSwitchStatusRequest extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest[] _emptyArray;

        public KsFeedSyncSwitchStatusRequest() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

        public static ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest(), data);
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest().mergeFrom(input);
        }
    }

    /**
     * Two flags, autoSync and hasSynced, and two int counts, countToSync and countSyncSuccess, as
     * fields 1 to 4; nothing here ties the counts to each other.
     */
    public static final class KsFeedSyncSwitchStatusResponse extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse[] _emptyArray;
        public boolean autoSync;
        public int countSyncSuccess;
        public int countToSync;
        public boolean hasSynced;

        public KsFeedSyncSwitchStatusResponse() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse clear() {
            this.autoSync = false;
            this.hasSynced = false;
            this.countToSync = 0;
            this.countSyncSuccess = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.autoSync) {
                output.writeBool(1, this.autoSync);
            }
            if (this.hasSynced) {
                output.writeBool(2, this.hasSynced);
            }
            // Counts are written as signed varints: zero is skipped and a negative count takes ten
            // bytes plus the tag.
            int toSync = this.countToSync;
            if (toSync != 0) {
                output.writeInt32(3, toSync);
            }
            int syncSuccess = this.countSyncSuccess;
            if (syncSuccess != 0) {
                output.writeInt32(4, syncSuccess);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: autoSync true, hasSynced false, countToSync 3 and countSyncSuccess 200 give
            // 2 + 0 + 2 + 3 = 7 bytes, since 200 needs a two-byte varint.
            int size = super.computeSerializedSize();
            if (this.autoSync) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.autoSync);
            }
            if (this.hasSynced) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasSynced);
            }
            int toSync = this.countToSync;
            if (toSync != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, toSync);
            }
            int syncSuccess = this.countSyncSuccess;
            if (syncSuccess != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, syncSuccess);
            }
            return size;
        }

        @Override
        public ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 8, 16, 24 and 32 are fields 1 to 4, all varints; continue goes back to the
                // read loop, and the default branch skips an unknown field or stops on an
                // end-group tag.
                switch (tag) {
                    case 8:
                        this.autoSync = input.readBool();
                        continue;
                    case 16:
                        this.hasSynced = input.readBool();
                        continue;
                    case 24:
                        this.countToSync = input.readInt32();
                        continue;
                    case 32:
                        this.countSyncSuccess = input.readInt32();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse(), data);
        }

        public static ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a single title string, written as field 2; this class has no field 1.
     */
    public static final class KsFeedSysPopPush extends MessageNano {
        private static volatile ImGameKsFeedSync.KsFeedSysPopPush[] _emptyArray;
        public String title;

        public KsFeedSysPopPush() {
            clear();
        }

        public static ImGameKsFeedSync.KsFeedSysPopPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KsFeedSysPopPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KsFeedSysPopPush clear() {
            this.title = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // An empty title is omitted, leaving a zero-byte message.
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            return size;
        }

        @Override
        public ImGameKsFeedSync.KsFeedSysPopPush mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Only tag 18 maps to title; a field-1 string under tag 10 is skipped as unknown
                // rather than read.
                if (tag == 18) {
                    this.title = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameKsFeedSync.KsFeedSysPopPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KsFeedSysPopPush(), data);
        }

        public static ImGameKsFeedSync.KsFeedSysPopPush parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KsFeedSysPopPush().mergeFrom(input);
        }
    }

    /**
     * Fieldless: encodes to zero bytes and discards every field while decoding.
     */
    public static final class KuaishouSyncToastRequest extends MessageNano {
        private static volatile ImGameKsFeedSync.KuaishouSyncToastRequest[] _emptyArray;

        public static ImGameKsFeedSync.KuaishouSyncToastRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KuaishouSyncToastRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KuaishouSyncToastRequest() {
            clear();
        }

        public ImGameKsFeedSync.KuaishouSyncToastRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ImGameKsFeedSync.KuaishouSyncToastRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

        public static ImGameKsFeedSync.KuaishouSyncToastRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KuaishouSyncToastRequest(), data);
        }

        public static ImGameKsFeedSync.KuaishouSyncToastRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KuaishouSyncToastRequest().mergeFrom(input);
        }
    }

    /**
     * A pop flag in field 1 and a title string in field 2.
     */
    public static final class KuaishouSyncToastResponse extends MessageNano {
        private static volatile ImGameKsFeedSync.KuaishouSyncToastResponse[] _emptyArray;
        public boolean pop;
        public String title;

        public KuaishouSyncToastResponse() {
            clear();
        }

        public static ImGameKsFeedSync.KuaishouSyncToastResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameKsFeedSync.KuaishouSyncToastResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImGameKsFeedSync.KuaishouSyncToastResponse clear() {
            this.pop = false;
            this.title = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.pop) {
                output.writeBool(1, this.pop);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: pop true and title "Go" give 2 + (1+1+2) = 6 bytes; with pop false only the
            // title's 4 bytes remain.
            int size = super.computeSerializedSize();
            if (this.pop) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.pop);
            }
            if (!this.title.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            return size;
        }

        @Override
        public ImGameKsFeedSync.KuaishouSyncToastResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is the varint pop flag and tag 18 the length-delimited title; either may
                // be absent and keeps its cleared default.
                if (tag == 8) {
                    this.pop = input.readBool();
                } else if (tag == 18) {
                    this.title = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ImGameKsFeedSync.KuaishouSyncToastResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameKsFeedSync.KuaishouSyncToastResponse(), data);
        }

        public static ImGameKsFeedSync.KuaishouSyncToastResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new ImGameKsFeedSync.KuaishouSyncToastResponse().mergeFrom(input);
        }
    }
}
