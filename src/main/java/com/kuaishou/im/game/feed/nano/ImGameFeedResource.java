/*
 * Defines protobuf nano messages for fetching a downloadable resource and a list of icon entries.
 * A request carries a type and version, its response a URL and an md5 string, an icon request has
 * no fields, and its response holds a repeated list of MagicIcon entries. Every class follows the
 * same cycle: the constructor calls clear for defaults, writeTo and computeSerializedSize emit
 * only non-default fields in field-number order, and mergeFrom reads tags back into the public
 * fields. MagicIconGetResponse nests MagicIcon messages and starts from MagicIcon.emptyArray, the
 * one link between classes in this file.
 */
package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds the feed resource and magic icon messages as nested classes.
 */
public interface ImGameFeedResource {

    public static final class FeedResourceGetRequest
            extends MessageNano {
        /**
         * Int constants 0, 1 and 2 are declared next to type. writeTo and mergeFrom pass type as a
         * raw int32 and never compare it with these, so any other value round-trips unchanged.
         */
        public static final int UNKNOWN = 0;
        public static final int FILTER = 1;
        public static final int MAGIC_TRAINING_SET = 2;
        private static volatile ImGameFeedResource.FeedResourceGetRequest[] _emptyArray;

        /**
         * Uses the same double-checked lazy creation as the other messages. Sharing one instance
         * works because a zero-length array has no elements to change.
         */
        public static ImGameFeedResource.FeedResourceGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameFeedResource.FeedResourceGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeedResourceGetRequest() {
            clear();
        }

        /**
         * version starts as the empty string, not null, because writeTo and computeSerializedSize
         * call equals on it. It must stay non-null until serialization.
         */
        public ImGameFeedResource.FeedResourceGetRequest clear() {
            type = 0;
            version = "";
            cachedSize = -1;
            return this;
        }

        public int type;

        public String version;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // type 0 is skipped, so a request with type UNKNOWN carries no field 1 and the
            // receiver reads back 0 from its own default. Type 2 costs 2 bytes: tag 8 and a
            // one-byte varint.
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (!this.version.equals("")) {
                output.writeString(2, this.version);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            // Example: version "1.2" costs 5 bytes: tag byte 18, one length byte of 3, and three
            // UTF-8 bytes.
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
            }
            return size;
        }

        @Override
        public ImGameFeedResource.FeedResourceGetRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 8 is field 1 as a varint, and 18 is field 2 as length-delimited (2 times 8
                // plus 2). A varint arriving for field 2 has tag 16, misses both cases, and is
                // skipped in the default branch.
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
                        this.type = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.version = input.readString();
                        break;
                    }
                }
            }
        }

        public static ImGameFeedResource.FeedResourceGetRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Starts from a new instance, so fields absent from data read back as 0 and the empty
            // string.
            return MessageNano.mergeFrom(new ImGameFeedResource.FeedResourceGetRequest(), data);
        }

        public static ImGameFeedResource.FeedResourceGetRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImGameFeedResource.FeedResourceGetRequest().mergeFrom(input);
        }
    }

    public static final class FeedResourceGetResponse
            extends MessageNano {
        private static volatile ImGameFeedResource.FeedResourceGetResponse[] _emptyArray;

        public static ImGameFeedResource.FeedResourceGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameFeedResource.FeedResourceGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeedResourceGetResponse() {
            clear();
        }

        /**
         * Both strings reset to empty, not null, for the equals checks in writeTo. An empty md5 or
         * URL looks the same on the wire as an absent one.
         */
        public ImGameFeedResource.FeedResourceGetResponse clear() {
            resourceUrl = "";
            md5 = "";
            cachedSize = -1;
            return this;
        }

        public String resourceUrl;

        public String md5;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.resourceUrl.equals("")) {
                output.writeString(1, this.resourceUrl);
            }
            if (!this.md5.equals("")) {
                output.writeString(2, this.md5);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field. MessageNano caches this result in cachedSize until clear
         * resets it to -1.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.resourceUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.resourceUrl);
            }
            if (!this.md5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.md5);
            }
            return size;
        }

        @Override
        public ImGameFeedResource.FeedResourceGetResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tags 10 and 18 are fields 1 and 2 with wire type 2. readString decodes
                    // UTF-8, and a later duplicate replaces the earlier value.
                    case 10: {
                        this.resourceUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.md5 = input.readString();
                        break;
                    }
                }
            }
        }

        public static ImGameFeedResource.FeedResourceGetResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameFeedResource.FeedResourceGetResponse(), data);
        }

        public static ImGameFeedResource.FeedResourceGetResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImGameFeedResource.FeedResourceGetResponse().mergeFrom(input);
        }
    }

    /**
     * Six string fields numbered 1 to 6. All must be non-null when serializing, since writeTo and
     * computeSerializedSize compare each with the empty string.
     */
    public static final class MagicIcon
            extends MessageNano {
        private static volatile ImGameFeedResource.MagicIcon[] _emptyArray;

        public static ImGameFeedResource.MagicIcon[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameFeedResource.MagicIcon[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MagicIcon() {
            clear();
        }

        public ImGameFeedResource.MagicIcon clear() {
            name = "";
            icon = "";
            resourceUrl = "";
            md5 = "";
            version = "";
            id = "";
            cachedSize = -1;
            return this;
        }

        public String name;

        public String icon;

        public String resourceUrl;

        public String md5;

        public String version;

        public String id;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Writes in field-number order and skips empty strings. computeSerializedSize repeats
            // the same six checks, so the size it caches matches these bytes.
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.icon.equals("")) {
                output.writeString(2, this.icon);
            }
            if (!this.resourceUrl.equals("")) {
                output.writeString(3, this.resourceUrl);
            }
            if (!this.md5.equals("")) {
                output.writeString(4, this.md5);
            }
            if (!this.version.equals("")) {
                output.writeString(5, this.version);
            }
            if (!this.id.equals("")) {
                output.writeString(6, this.id);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
            }
            if (!this.resourceUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.resourceUrl);
            }
            if (!this.md5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.md5);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.version);
            }
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.id);
            }
            return size;
        }

        @Override
        public ImGameFeedResource.MagicIcon mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // The tags step by 8 from 10 to 50 because each is field number times 8 plus
                    // wire type 2; field 6 gives 50.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.icon = input.readString();
                        break;
                    }
                    case 26: {
                        this.resourceUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.md5 = input.readString();
                        break;
                    }
                    case 42: {
                        this.version = input.readString();
                        break;
                    }
                    case 50: {
                        this.id = input.readString();
                        break;
                    }
                }
            }
        }

        public static ImGameFeedResource.MagicIcon parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameFeedResource.MagicIcon(), data);
        }

        public static ImGameFeedResource.MagicIcon parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImGameFeedResource.MagicIcon().mergeFrom(input);
        }
    }

    /**
     * Has no fields. writeTo and computeSerializedSize are inherited from MessageNano, so this
     * request encodes to zero bytes.
     */
    public static final class MagicIconGetRequest
            extends MessageNano {
        private static volatile ImGameFeedResource.MagicIconGetRequest[] _emptyArray;

        public static ImGameFeedResource.MagicIconGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameFeedResource.MagicIconGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MagicIconGetRequest() {
            clear();
        }

        public ImGameFeedResource.MagicIconGetRequest clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ImGameFeedResource.MagicIconGetRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Every tag is unknown here, so the loop only skips fields until tag 0 or an end-group
            // tag.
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

        public static ImGameFeedResource.MagicIconGetRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameFeedResource.MagicIconGetRequest(), data);
        }

        public static ImGameFeedResource.MagicIconGetRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImGameFeedResource.MagicIconGetRequest().mergeFrom(input);
        }
    }

    public static final class MagicIconGetResponse
            extends MessageNano {
        private static volatile ImGameFeedResource.MagicIconGetResponse[] _emptyArray;

        public static ImGameFeedResource.MagicIconGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGameFeedResource.MagicIconGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MagicIconGetResponse() {
            clear();
        }

        /**
         * magicIcon starts as the shared empty array. writeTo's length check then sees 0 and
         * writes nothing, and mergeFrom skips its copy step.
         */
        public ImGameFeedResource.MagicIconGetResponse clear() {
            magicIcon = ImGameFeedResource.MagicIcon.emptyArray();
            cachedSize = -1;
            return this;
        }

        public ImGameFeedResource.MagicIcon[] magicIcon;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each non-null entry is written as a separate field-1 length-delimited message, in
            // array order. Null slots are skipped here and in computeSerializedSize, so the count
            // on the wire can be smaller than the array length.
            if (this.magicIcon != null && this.magicIcon.length > 0) {
                for (int i = 0; i < this.magicIcon.length; i++) {
                    ImGameFeedResource.MagicIcon element = this.magicIcon[i];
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
            if (this.magicIcon != null && this.magicIcon.length > 0) {
                for (int i = 0; i < this.magicIcon.length; i++) {
                    ImGameFeedResource.MagicIcon element = this.magicIcon[i];
                    if (element != null) {
                        // Each entry costs a tag byte, a length varint and the nested size.
                        // Example: an icon with only name "ab" set has a nested size of 4, so its
                        // entry costs 1 + 1 + 4 = 6 bytes.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ImGameFeedResource.MagicIconGetResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // getRepeatedFieldArrayLength counts the consecutive tag-10 fields
                        // starting at the current one, then restores the input position, so the
                        // array is sized once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries go after any already present. Merging into a filled
                        // response, or meeting a second run of tag 10 later in the input, grows
                        // the array instead of replacing it.
                        int i = this.magicIcon == null ? 0 : this.magicIcon.length;
                        ImGameFeedResource.MagicIcon[] newArray = new ImGameFeedResource.MagicIcon[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.magicIcon, 0, newArray, 0, i);
                        }
                        // Each pass reads one message and then the next tag, which the count
                        // guarantees is another 10. The last entry is read outside the loop, so
                        // the tag after the run is left for the outer readTag. Example: 2 existing
                        // icons and a run of 3 give an array of length 5; the loop fills slots 2
                        // and 3, and the final read fills slot 4.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new ImGameFeedResource.MagicIcon();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImGameFeedResource.MagicIcon();
                        input.readMessage(newArray[i]);
                        // The field is reassigned only after every entry in the run has parsed. If
                        // readMessage throws partway, magicIcon still holds the old array.
                        this.magicIcon = newArray;
                        break;
                    }
                }
            }
        }

        public static ImGameFeedResource.MagicIconGetResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses into a new response, so the result holds only the icons found in data, or the
            // shared empty array if there are none.
            return MessageNano.mergeFrom(new ImGameFeedResource.MagicIconGetResponse(), data);
        }

        public static ImGameFeedResource.MagicIconGetResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImGameFeedResource.MagicIconGetResponse().mergeFrom(input);
        }
    }
}
