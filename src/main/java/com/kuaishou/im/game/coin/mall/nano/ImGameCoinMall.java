/*
 * Defines protobuf-nano message classes for a coin mall: a balance query, a paged product list
 * split into tabs, a single-product lookup, a purchase and a lucky-box opening, plus records for
 * tabs, products, box rewards and small single-purpose detail messages. Every nested class keeps
 * public fields. clear(), called by the constructor, resets them; writeTo() emits non-default
 * fields in field-number order; computeSerializedSize() sizes them under the same skip rules;
 * mergeFrom() reads them back by dispatching on wire tags. Parent messages embed child messages,
 * so writing or parsing a parent recurses into its children.
 */
package com.kuaishou.im.game.coin.mall.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public interface ImGameCoinMall {
    /**
     * Two groups of codes share one number space. The type codes run 1 to 6 and the product status
     * codes run 1 to 3, so 2 is GAME_MALL_FREE_VIP in one group and GAME_MALL_PRODUCT_BOUGHT in
     * the other. No message class checks which group an int field holds, so callers must choose
     * the constant by context.
     */
    public static final int GAME_MALL_AVATAR_FRAME = 4;
    public static final int GAME_MALL_FREE_GIFT = 1;
    public static final int GAME_MALL_FREE_VIP = 2;
    public static final int GAME_MALL_LOADING_IMAGE = 5;
    public static final int GAME_MALL_LUCKY_BOX = 6;
    public static final int GAME_MALL_PRODUCT_BOUGHT = 2;
    public static final int GAME_MALL_PRODUCT_NOT_BOUGHT = 1;
    public static final int GAME_MALL_PRODUCT_USING = 3;
    public static final int GAME_MALL_SKIN = 3;
    /**
     * Both INVALID_ codes are 0, which is also the value every writeTo treats as unset. A field
     * holding an invalid type or status is therefore left off the wire, and after parsing it reads
     * back as 0 because clear() set it there.
     */
    public static final int INVALID_GAME_MALL_PRODUCT_STATUS = 0;
    public static final int INVALID_GAME_MALL_PRODUCT_TYPE = 0;

    /**
     * A message with no fields. It serialises to zero bytes, and parsing it only skips whatever
     * fields the input holds.
     */
    public static final class GameMallCoinGetRequest extends MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread
         * testing it outside the lock sees a fully built array once another thread has published
         * it.
         */
        private static volatile GameMallCoinGetRequest[] _emptyArray;

        /**
         * Double-checked lazy initialisation. The first null test avoids taking the lock on the
         * common path. The second test, made while holding the library-wide
         * InternalNano.LAZY_INIT_LOCK, stops two racing threads from each publishing a different
         * array. A zero-length array has no elements to change, so one instance can stand for any
         * empty array of this type.
         */
        public static GameMallCoinGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallCoinGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallCoinGetRequest() {
            clear();
        }

        /**
         * Only resets cachedSize to -1. That marks the serialised size as not yet computed, so
         * MessageNano recomputes it the next time a size is needed.
         */
        public GameMallCoinGetRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every tag is unknown to this class. parseUnknownField skips the field's payload and
         * returns true to continue; it returns false on an end-group tag, which ends the loop. A
         * tag of 0 means the input is exhausted, and the message is returned unchanged either way.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public GameMallCoinGetRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            int readTag;
            do {
                readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag));
            return this;
        }

        /**
         * Wraps the whole array as input and delegates to MessageNano.mergeFrom, which reports
         * malformed or truncated bytes as InvalidProtocolBufferNanoException. An empty array
         * yields a message with all defaults.
         */
        public static GameMallCoinGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallCoinGetRequest(), data);
        }

        /**
         * Reads from the stream's current position until a 0 tag or an end-group tag. Unlike the
         * byte[] form, it reports failures as plain IOException.
         */
        public static GameMallCoinGetRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallCoinGetRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Carries two int64 values: platformCoin as field 1 and version as field 2. Both default to 0,
     * and neither is encoded while it is 0.
     */
    public static final class GameMallCoinGetResponse extends MessageNano {
        private static volatile GameMallCoinGetResponse[] _emptyArray;
        public long platformCoin;
        public long version;

        public static GameMallCoinGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallCoinGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallCoinGetResponse() {
            clear();
        }

        /**
         * Resets both longs to 0, so a reused instance serialises to nothing. The constructor
         * relies on this call to set its defaults.
         */
        public GameMallCoinGetResponse clear() {
            this.platformCoin = 0;
            this.version = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field number, each only when non-zero, then calls the base
         * writeTo. The skip test must match computeSerializedSize exactly. Otherwise, when this
         * message is embedded, the length prefix computed for it would disagree with the bytes
         * actually written.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long platformCoin = this.platformCoin;
            if (platformCoin != 0) {
                // writeInt64 encodes the value as a plain varint, so a negative value costs 10
                // bytes. For example, -1 at field 1 becomes 1 tag byte plus 10 value bytes, 11 in
                // all.
                codedOutputByteBufferNano.writeInt64(1, platformCoin);
            }
            long version = this.version;
            if (version != 0) {
                codedOutputByteBufferNano.writeInt64(2, version);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long platformCoin = this.platformCoin;
            if (platformCoin != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, platformCoin);
            }
            long version = this.version;
            return version != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(2, version) : computeSerializedSize;
        }

        /**
         * Tag 8 is field 1 with varint wire type (1 << 3 | 0), and tag 16 is field 2 as a varint
         * (2 << 3 | 0). A repeated tag overwrites the earlier value, so the last occurrence in the
         * input wins.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public GameMallCoinGetResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 8) {
                    if (readTag != 16) {
                        // A known field number sent with a different wire type arrives under
                        // another tag, for example 10 for field 1 length-delimited. Such a field
                        // is skipped here like any unknown field rather than read into
                        // platformCoin.
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.version = codedInputByteBufferNano.readInt64();
                    }
                } else {
                    this.platformCoin = codedInputByteBufferNano.readInt64();
                }
            }
        }

        public static GameMallCoinGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallCoinGetResponse(), data);
        }

        public static GameMallCoinGetResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallCoinGetResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Request with an int32 productType as field 1 and a String offset as field 2. The empty
     * offset is the default and is not written.
     */
    public static final class GameMallProductListRequest extends MessageNano {
        private static volatile GameMallProductListRequest[] _emptyArray;
        public String offset;
        public int productType;

        public static GameMallProductListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallProductListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallProductListRequest() {
            clear();
        }

        /**
         * Sets offset to the empty string rather than null. writeTo and computeSerializedSize both
         * call offset.equals(""), so this string field must be non-null before either one runs.
         */
        public GameMallProductListRequest clear() {
            this.productType = 0;
            this.offset = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int productType = this.productType;
            if (productType != 0) {
                // writeInt32 sign-extends negative values to 64 bits, so a negative productType
                // takes 10 varint bytes. The type constants 1 to 6 each fit in one byte.
                codedOutputByteBufferNano.writeInt32(1, productType);
            }
            // An empty offset cannot be told apart on the wire from one that was never set. After
            // parsing, both read back as the empty string.
            if (!this.offset.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.offset);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int productType = this.productType;
            if (productType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, productType);
            }
            // A string field's size is the tag, then a varint of the UTF-8 byte length, then the
            // bytes themselves. An offset of "abc" at field 2 adds 1 + 1 + 3 = 5 bytes.
            return !this.offset.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.offset) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GameMallProductListRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // 8 is field 1 as a varint. 18 is field 2 length-delimited (2 << 3 | 2), the wire
                // type readString expects.
                if (readTag != 8) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.offset = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.productType = codedInputByteBufferNano.readInt32();
                }
            }
        }

        /**
         * Parses a standalone encoded request. The empty array gives productType 0 and an empty
         * offset.
         */
        public static GameMallProductListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallProductListRequest(), data);
        }

        public static GameMallProductListRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallProductListRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Holds one optional GameMallTabInfo as field 1 and a repeated GameMallTabSummary list as
     * field 2. Each summary is written as its own length-delimited entry under tag 18, not as one
     * packed block.
     */
    public static final class GameMallProductListResponse extends MessageNano {
        private static volatile GameMallProductListResponse[] _emptyArray;
        public GameMallTabInfo tabInfo;
        public GameMallTabSummary[] tabSummary;

        public static GameMallProductListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallProductListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallProductListResponse() {
            clear();
        }

        /**
         * tabInfo becomes null, which means absent. tabSummary gets the shared empty array, so
         * code can read its length without hitting null on the usual path.
         */
        public GameMallProductListResponse clear() {
            this.tabInfo = null;
            this.tabSummary = GameMallTabSummary.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // An embedded message is written as tag, length, body. writeMessage frames the child
            // with its cached size, which is computed on demand when still -1. A child changed
            // after its size was cached keeps the old figure until it is re-sized, and the
            // parent's computeSerializedSize does that re-sizing before writeTo.
            GameMallTabInfo gameMallTabInfo = this.tabInfo;
            if (gameMallTabInfo != null) {
                codedOutputByteBufferNano.writeMessage(1, gameMallTabInfo);
            }
            GameMallTabSummary[] summaries = this.tabSummary;
            // The array may be null or empty, and null entries inside it are skipped. So the
            // number of entries written can be lower than the array length: {a, null, b} writes
            // two entries.
            if (summaries != null && summaries.length > 0) {
                int i = 0;
                while (true) {
                    // The field is read again on each pass instead of using the local copy. Both
                    // name the same array unless the field is replaced while the loop runs.
                    GameMallTabSummary[] currentSummaries = this.tabSummary;
                    if (i >= currentSummaries.length) {
                        break;
                    }
                    GameMallTabSummary gameMallTabSummary = currentSummaries[i];
                    if (gameMallTabSummary != null) {
                        codedOutputByteBufferNano.writeMessage(2, gameMallTabSummary);
                    }
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            GameMallTabInfo gameMallTabInfo = this.tabInfo;
            if (gameMallTabInfo != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, gameMallTabInfo);
            }
            GameMallTabSummary[] summaries = this.tabSummary;
            if (summaries != null && summaries.length > 0) {
                int i = 0;
                while (true) {
                    GameMallTabSummary[] currentSummaries = this.tabSummary;
                    if (i >= currentSummaries.length) {
                        break;
                    }
                    GameMallTabSummary gameMallTabSummary = currentSummaries[i];
                    if (gameMallTabSummary != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, gameMallTabSummary);
                    }
                    i++;
                }
            }
            return computeSerializedSize;
        }

        /**
         * 10 is field 1 length-delimited and 18 is field 2 length-delimited. Any other tag is
         * skipped, and an end-group tag stops parsing.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public GameMallProductListResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // getRepeatedFieldArrayLength looks ahead and counts the consecutive
                        // tag-18 entries starting here, including the one whose tag was just read.
                        // It then returns the input to where it was, so the array grows once per
                        // run instead of once per entry.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                        GameMallTabSummary[] oldSummaries = this.tabSummary;
                        int length = oldSummaries == null ? 0 : oldSummaries.length;
                        // New entries are appended after any already held. Summaries that arrive
                        // in separate runs, split by another field, therefore accumulate rather
                        // than replace: runs of 2 and 3 leave five summaries.
                        GameMallTabSummary[] newSummaries = new GameMallTabSummary[(length + repeatedFieldArrayLength)];
                        if (length != 0) {
                            System.arraycopy(oldSummaries, 0, newSummaries, 0, length);
                        }
                        // every element but the last is followed by the next tag
                        while (true) {
                            // The variable length serves as both the next index and the loop
                            // bound. Tracing 2 old entries and a run of 3: the array has 5 slots.
                            // Indices 2 and 3 are each read and followed by readTag, and at index
                            // 4 the loop stops, leaving the last entry for the read below.
                            int i = length;
                            length = newSummaries.length - 1;
                            if (i >= length) {
                                break;
                            }
                            newSummaries[i] = new GameMallTabSummary();
                            codedInputByteBufferNano.readMessage(newSummaries[i]);
                            codedInputByteBufferNano.readTag();
                            length = i + 1;
                        }
                        // The final entry of the run is read without a following readTag. This
                        // leaves the next tag in the input for the outer loop to handle.
                        newSummaries[length] = new GameMallTabSummary();
                        codedInputByteBufferNano.readMessage(newSummaries[length]);
                        // The field is replaced only after the whole run has been read. If
                        // readMessage throws partway through, this.tabSummary still holds the old
                        // array.
                        this.tabSummary = newSummaries;
                    }
                } else {
                    // A second field-1 entry merges into the existing tab info instead of
                    // replacing it, following protobuf's rule for singular embedded messages.
                    // Scalar fields in the later entry overwrite, and its repeated fields append.
                    if (this.tabInfo == null) {
                        this.tabInfo = new GameMallTabInfo();
                    }
                    codedInputByteBufferNano.readMessage(this.tabInfo);
                }
            }
        }

        public static GameMallProductListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallProductListResponse(), data);
        }

        public static GameMallProductListResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallProductListResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Request naming a product by int32 productType (field 1) and String productId (field 2). It
     * uses the same numbers and wire types as the list request's two fields.
     */
    public static final class GameMallProductGetRequest extends MessageNano {
        private static volatile GameMallProductGetRequest[] _emptyArray;
        public String productId;
        public int productType;

        public static GameMallProductGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallProductGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallProductGetRequest() {
            clear();
        }

        /**
         * productId starts as the empty string, which writeTo omits. A request built without
         * setting it therefore carries only the type.
         */
        public GameMallProductGetRequest clear() {
            this.productType = 0;
            this.productId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int productType = this.productType;
            if (productType != 0) {
                codedOutputByteBufferNano.writeInt32(1, productType);
            }
            // equals is called on productId directly, so the field must not be null when the
            // message is written.
            if (!this.productId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.productId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int productType = this.productType;
            if (productType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, productType);
            }
            // A request with productType 3 and productId "p1" takes 2 bytes for field 1 (tag 8,
            // value 3). Field 2 takes 4 bytes (tag 18, length 2, two bytes), for 6 bytes in total.
            return !this.productId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.productId) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GameMallProductGetRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // 8 selects field 1 as a varint and 18 selects field 2 length-delimited. Other
                // fields, including later additions to the schema, are skipped.
                if (readTag != 8) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.productId = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.productType = codedInputByteBufferNano.readInt32();
                }
            }
        }

        public static GameMallProductGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallProductGetRequest(), data);
        }

        public static GameMallProductGetRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallProductGetRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Wraps one optional GameMallProductInfo as field 1. A null value means absent and yields an
     * empty encoding.
     */
    public static final class GameMallProductGetResponse extends MessageNano {
        private static volatile GameMallProductGetResponse[] _emptyArray;
        public GameMallProductInfo productInfo;

        public static GameMallProductGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallProductGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallProductGetResponse() {
            clear();
        }

        public GameMallProductGetResponse clear() {
            this.productInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            GameMallProductInfo gameMallProductInfo = this.productInfo;
            if (gameMallProductInfo != null) {
                codedOutputByteBufferNano.writeMessage(1, gameMallProductInfo);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            GameMallProductInfo gameMallProductInfo = this.productInfo;
            // The nested size includes the child's tag and length prefix. For example, a product
            // whose own size is 20 adds 1 + 1 + 20 = 22 bytes.
            return gameMallProductInfo != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, gameMallProductInfo) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GameMallProductGetResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    // The product is allocated lazily, so a response without field 1 keeps
                    // productInfo null. A second field-1 entry merges its set fields over the
                    // first.
                    if (this.productInfo == null) {
                        this.productInfo = new GameMallProductInfo();
                    }
                    codedInputByteBufferNano.readMessage(this.productInfo);
                }
            }
        }

        /**
         * Callers should test productInfo for null after parsing, since bytes without field 1
         * leave it unset.
         */
        public static GameMallProductGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallProductGetResponse(), data);
        }

        public static GameMallProductGetResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallProductGetResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Request with productType (field 1), productId (field 2) and clientSeqId (field 3).
     * clientSeqId is field 3 here but field 1 in GameMallProductBuyResponse, so the two classes do
     * not read each other's bytes into the matching fields.
     */
    public static final class GameMallProductBuyRequest extends MessageNano {
        private static volatile GameMallProductBuyRequest[] _emptyArray;
        public String clientSeqId;
        public String productId;
        public int productType;

        public static GameMallProductBuyRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallProductBuyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallProductBuyRequest() {
            clear();
        }

        /**
         * All three fields return to defaults. The two strings become empty, not null, so the
         * equals checks in writeTo stay valid.
         */
        public GameMallProductBuyRequest clear() {
            this.productType = 0;
            this.productId = "";
            this.clientSeqId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int productType = this.productType;
            if (productType != 0) {
                codedOutputByteBufferNano.writeInt32(1, productType);
            }
            if (!this.productId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.productId);
            }
            // Fields go out in ascending number. Parsing does not depend on that order, since
            // mergeFrom dispatches on tags, but writeTo and computeSerializedSize must keep the
            // same three conditions.
            if (!this.clientSeqId.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.clientSeqId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int productType = this.productType;
            if (productType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, productType);
            }
            if (!this.productId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.productId);
            }
            // Example: productType 1, productId "x" and clientSeqId "ab" size to 2 + 3 + 4 = 9
            // bytes. That is tag and value for field 1, then tag, length and bytes for each
            // string.
            return !this.clientSeqId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.clientSeqId) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GameMallProductBuyRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tags 8, 18 and 26 are fields 1, 2 and 3. 26 is 3 << 3 | 2, a length-delimited
                // string.
                if (readTag != 8) {
                    if (readTag != 18) {
                        if (readTag != 26) {
                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                return this;
                            }
                        } else {
                            this.clientSeqId = codedInputByteBufferNano.readString();
                        }
                    } else {
                        this.productId = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.productType = codedInputByteBufferNano.readInt32();
                }
            }
        }

        public static GameMallProductBuyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallProductBuyRequest(), data);
        }

        public static GameMallProductBuyRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallProductBuyRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Two strings: clientSeqId as field 1 and itemId as field 2. Each is omitted when empty.
     */
    public static final class GameMallProductBuyResponse extends MessageNano {
        private static volatile GameMallProductBuyResponse[] _emptyArray;
        public String clientSeqId;
        public String itemId;

        public static GameMallProductBuyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallProductBuyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallProductBuyResponse() {
            clear();
        }

        public GameMallProductBuyResponse clear() {
            this.clientSeqId = "";
            this.itemId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.clientSeqId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.clientSeqId);
            }
            if (!this.itemId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.itemId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.clientSeqId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.clientSeqId);
            }
            // A response with an empty clientSeqId and itemId "id7" sizes to 1 + 1 + 3 = 5 bytes.
            // Only field 2 counts.
            return !this.itemId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.itemId) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GameMallProductBuyResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // 10 and 18 are fields 1 and 2 as length-delimited values. readString decodes
                // their bytes as UTF-8.
                if (readTag != 10) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.itemId = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.clientSeqId = codedInputByteBufferNano.readString();
                }
            }
        }

        public static GameMallProductBuyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallProductBuyResponse(), data);
        }

        public static GameMallProductBuyResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallProductBuyResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * A single string, itemId, as field 1. An empty itemId yields a zero-byte message.
     */
    public static final class GameMallLuckyBoxOpenRequest extends MessageNano {
        private static volatile GameMallLuckyBoxOpenRequest[] _emptyArray;
        public String itemId;

        public static GameMallLuckyBoxOpenRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallLuckyBoxOpenRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallLuckyBoxOpenRequest() {
            clear();
        }

        public GameMallLuckyBoxOpenRequest clear() {
            this.itemId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.itemId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.itemId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // For a one-field message, the size is either 0 or the full string-field cost. With
            // itemId "abcd" that cost is 1 + 1 + 4 = 6.
            return !this.itemId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.itemId) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GameMallLuckyBoxOpenRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Only tag 10, field 1 length-delimited, is read. Everything else is skipped until
                // a 0 or end-group tag.
                if (readTag != 10) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.itemId = codedInputByteBufferNano.readString();
                }
            }
        }

        public static GameMallLuckyBoxOpenRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallLuckyBoxOpenRequest(), data);
        }

        public static GameMallLuckyBoxOpenRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallLuckyBoxOpenRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * An int64 rewardCoin (field 1) and a repeated GameMallLuckyBoxRewardItem list (field 2). The
     * list is serialised entry by entry under tag 18.
     */
    public static final class GameMallLuckyBoxOpenResponse extends MessageNano {
        private static volatile GameMallLuckyBoxOpenResponse[] _emptyArray;
        public long rewardCoin;
        public GameMallLuckyBoxRewardItem[] rewardItem;

        public static GameMallLuckyBoxOpenResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallLuckyBoxOpenResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallLuckyBoxOpenResponse() {
            clear();
        }

        public GameMallLuckyBoxOpenResponse clear() {
            this.rewardCoin = 0;
            // rewardItem gets the shared empty array from GameMallLuckyBoxRewardItem, so a freshly
            // built or cleared response has zero items rather than a null list.
            this.rewardItem = GameMallLuckyBoxRewardItem.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long rewardCoin = this.rewardCoin;
            if (rewardCoin != 0) {
                codedOutputByteBufferNano.writeInt64(1, rewardCoin);
            }
            GameMallLuckyBoxRewardItem[] items = this.rewardItem;
            // A null array or null entries are skipped, matching the size loop in
            // computeSerializedSize.
            if (items != null && items.length > 0) {
                int i = 0;
                while (true) {
                    GameMallLuckyBoxRewardItem[] currentItems = this.rewardItem;
                    if (i >= currentItems.length) {
                        break;
                    }
                    GameMallLuckyBoxRewardItem gameMallLuckyBoxRewardItem = currentItems[i];
                    if (gameMallLuckyBoxRewardItem != null) {
                        codedOutputByteBufferNano.writeMessage(2, gameMallLuckyBoxRewardItem);
                    }
                    i++;
                }
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // A rewardCoin of 0 adds nothing. Each reward item adds 1 tag byte, its length varint
            // and its own size, so two items of size 10 add 24 bytes.
            int computeSerializedSize = super.computeSerializedSize();
            long rewardCoin = this.rewardCoin;
            if (rewardCoin != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, rewardCoin);
            }
            GameMallLuckyBoxRewardItem[] items = this.rewardItem;
            if (items != null && items.length > 0) {
                int i = 0;
                while (true) {
                    GameMallLuckyBoxRewardItem[] currentItems = this.rewardItem;
                    if (i >= currentItems.length) {
                        break;
                    }
                    GameMallLuckyBoxRewardItem gameMallLuckyBoxRewardItem = currentItems[i];
                    if (gameMallLuckyBoxRewardItem != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, gameMallLuckyBoxRewardItem);
                    }
                    i++;
                }
            }
            return computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GameMallLuckyBoxOpenResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 8) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // Tracing a single item with no earlier items: the count is 1, so the
                        // array has one slot. In the loop, i is 0 and the bound is 0, so it breaks
                        // at once, and the only item is read into index 0 below.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                        GameMallLuckyBoxRewardItem[] oldItems = this.rewardItem;
                        int length = oldItems == null ? 0 : oldItems.length;
                        GameMallLuckyBoxRewardItem[] newItems = new GameMallLuckyBoxRewardItem[(length + repeatedFieldArrayLength)];
                        if (length != 0) {
                            System.arraycopy(oldItems, 0, newItems, 0, length);
                        }
                        // every element but the last is followed by the next tag
                        while (true) {
                            int i = length;
                            length = newItems.length - 1;
                            if (i >= length) {
                                break;
                            }
                            newItems[i] = new GameMallLuckyBoxRewardItem();
                            codedInputByteBufferNano.readMessage(newItems[i]);
                            codedInputByteBufferNano.readTag();
                            length = i + 1;
                        }
                        newItems[length] = new GameMallLuckyBoxRewardItem();
                        codedInputByteBufferNano.readMessage(newItems[length]);
                        // Assigned only after every item in the run has parsed. A failure leaves
                        // the previous item list in place.
                        this.rewardItem = newItems;
                    }
                } else {
                    // Tag 8 carries rewardCoin as an int64 varint. A later tag 8 overwrites the
                    // earlier value.
                    this.rewardCoin = codedInputByteBufferNano.readInt64();
                }
            }
        }

        public static GameMallLuckyBoxOpenResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallLuckyBoxOpenResponse(), data);
        }

        public static GameMallLuckyBoxOpenResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallLuckyBoxOpenResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Pairs productType (field 1) with productId (field 2). Its layout matches
     * GameMallProductGetRequest, so bytes of one parse into the other with the same values.
     */
    public static final class ProductBoughtAttach extends MessageNano {
        private static volatile ProductBoughtAttach[] _emptyArray;
        public String productId;
        public int productType;

        public static ProductBoughtAttach[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProductBoughtAttach[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ProductBoughtAttach() {
            clear();
        }

        /**
         * Resets to type 0, which is also the INVALID_ code, and an empty id. Together these
         * encode as zero bytes.
         */
        public ProductBoughtAttach clear() {
            this.productType = 0;
            this.productId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int productType = this.productType;
            if (productType != 0) {
                codedOutputByteBufferNano.writeInt32(1, productType);
            }
            if (!this.productId.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.productId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int productType = this.productType;
            if (productType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, productType);
            }
            // The two fields size independently. With only productId set to "q" the total is 3
            // bytes.
            return !this.productId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.productId) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ProductBoughtAttach mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 8) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.productId = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.productType = codedInputByteBufferNano.readInt32();
                }
            }
        }

        public static ProductBoughtAttach parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductBoughtAttach(), data);
        }

        public static ProductBoughtAttach parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProductBoughtAttach().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * One tab's page: productType (field 1), tabName (field 2), a repeated GameMallProductInfo
     * list (field 3) and a nextOffset string (field 4).
     */
    public static final class GameMallTabInfo extends MessageNano {
        private static volatile GameMallTabInfo[] _emptyArray;
        public String nextOffset;
        public GameMallProductInfo[] productInfo;
        public int productType;
        public String tabName;

        public static GameMallTabInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallTabInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallTabInfo() {
            clear();
        }

        /**
         * productInfo gets the shared empty product array, and both strings become empty. A
         * cleared tab therefore writes nothing at all.
         */
        public GameMallTabInfo clear() {
            this.productType = 0;
            this.tabName = "";
            this.productInfo = GameMallProductInfo.emptyArray();
            this.nextOffset = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int productType = this.productType;
            if (productType != 0) {
                codedOutputByteBufferNano.writeInt32(1, productType);
            }
            if (!this.tabName.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.tabName);
            }
            // Products are written between fields 2 and 4 to keep field numbers ascending. Null
            // entries are skipped, so the count written can be smaller than the array length.
            GameMallProductInfo[] infos = this.productInfo;
            if (infos != null && infos.length > 0) {
                int index = 0;
                while (true) {
                    GameMallProductInfo[] currentInfos = this.productInfo;
                    if (index >= currentInfos.length) {
                        break;
                    }
                    GameMallProductInfo gameMallProductInfo = currentInfos[index];
                    if (gameMallProductInfo != null) {
                        codedOutputByteBufferNano.writeMessage(3, gameMallProductInfo);
                    }
                    index++;
                }
            }
            // Empty nextOffset is omitted. A reader cannot tell it apart from a tab where no
            // offset was set.
            if (!this.nextOffset.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.nextOffset);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Must follow the same four skip rules as writeTo. Each product adds tag, length
            // varint and its own size, and the strings add tag, length and UTF-8 bytes.
            int computeSerializedSize = super.computeSerializedSize();
            int productType = this.productType;
            if (productType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, productType);
            }
            if (!this.tabName.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.tabName);
            }
            GameMallProductInfo[] infos = this.productInfo;
            if (infos != null && infos.length > 0) {
                int index = 0;
                while (true) {
                    GameMallProductInfo[] currentInfos = this.productInfo;
                    if (index >= currentInfos.length) {
                        break;
                    }
                    GameMallProductInfo gameMallProductInfo = currentInfos[index];
                    if (gameMallProductInfo != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, gameMallProductInfo);
                    }
                    index++;
                }
            }
            return !this.nextOffset.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, this.nextOffset) : computeSerializedSize;
        }

        /**
         * Tag tests mix equality and inequality. 8 is field 1 as a varint, 18 is field 2 as a
         * string, 26 starts a run of product entries, and 34 is field 4 as a string (4 << 3 | 2).
         * Anything else is skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public GameMallTabInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 8) {
                    if (readTag == 18) {
                        this.tabName = codedInputByteBufferNano.readString();
                    } else if (readTag == 26) {
                        // Counts the run of consecutive tag-26 products starting here, so the
                        // product array is resized once for the run and new products land after
                        // any already held.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                        GameMallProductInfo[] oldInfos = this.productInfo;
                        int length = oldInfos == null ? 0 : oldInfos.length;
                        GameMallProductInfo[] newInfos = new GameMallProductInfo[(length + repeatedFieldArrayLength)];
                        if (length != 0) {
                            System.arraycopy(oldInfos, 0, newInfos, 0, length);
                        }
                        // every element but the last is followed by the next tag
                        while (true) {
                            int i = length;
                            length = newInfos.length - 1;
                            if (i >= length) {
                                break;
                            }
                            newInfos[i] = new GameMallProductInfo();
                            codedInputByteBufferNano.readMessage(newInfos[i]);
                            codedInputByteBufferNano.readTag();
                            length = i + 1;
                        }
                        newInfos[length] = new GameMallProductInfo();
                        codedInputByteBufferNano.readMessage(newInfos[length]);
                        // The array is swapped in only once the run has been read completely, so a
                        // parse failure keeps the earlier product list.
                        this.productInfo = newInfos;
                    } else if (readTag != 34) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.nextOffset = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.productType = codedInputByteBufferNano.readInt32();
                }
            }
        }

        public static GameMallTabInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallTabInfo(), data);
        }

        public static GameMallTabInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallTabInfo().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * The tab header without products: productType (field 1) and tabName (field 2). These use the
     * same numbers and wire types as GameMallTabInfo's first two fields, so tab info bytes parse
     * into a summary, with products and nextOffset skipped as unknown fields.
     */
    public static final class GameMallTabSummary extends MessageNano {
        private static volatile GameMallTabSummary[] _emptyArray;
        public int productType;
        public String tabName;

        public static GameMallTabSummary[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallTabSummary[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallTabSummary() {
            clear();
        }

        /**
         * Both fields return to defaults that writeTo omits, so a cleared summary embedded in a
         * list response still costs 2 bytes: its tag and a zero length.
         */
        public GameMallTabSummary clear() {
            this.productType = 0;
            this.tabName = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int productType = this.productType;
            if (productType != 0) {
                codedOutputByteBufferNano.writeInt32(1, productType);
            }
            if (!this.tabName.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.tabName);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int productType = this.productType;
            if (productType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, productType);
            }
            // A summary with productType 6 and tabName "box" sizes to 2 + 5 = 7 bytes.
            return !this.tabName.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.tabName) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GameMallTabSummary mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 8) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.tabName = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.productType = codedInputByteBufferNano.readInt32();
                }
            }
        }

        public static GameMallTabSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallTabSummary(), data);
        }

        public static GameMallTabSummary parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallTabSummary().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Nine fields numbered 1 to 9. The strings are productId, productName, productImage and
     * productDescription. The int32 values are productType, productStatus and remainBoughtTimes,
     * coinPrice is int64, and extension is raw bytes. Each field is skipped on write while it
     * holds its default.
     */
    public static final class GameMallProductInfo extends MessageNano {
        private static volatile GameMallProductInfo[] _emptyArray;
        public long coinPrice;
        /**
         * Raw bytes carried as field 8 without interpretation. writeTo and computeSerializedSize
         * expect it non-null, which clear() ensures.
         */
        public byte[] extension;
        public String productDescription;
        public String productId;
        public String productImage;
        public String productName;
        public int productStatus;
        public int productType;
        public int remainBoughtTimes;

        public static GameMallProductInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallProductInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallProductInfo() {
            clear();
        }

        public GameMallProductInfo clear() {
            this.productId = "";
            this.productType = 0;
            this.productName = "";
            this.coinPrice = 0;
            this.productImage = "";
            this.productDescription = "";
            this.productStatus = 0;
            // EMPTY_BYTES is the library's shared zero-length array, so clearing the extension
            // allocates nothing.
            this.extension = WireFormatNano.EMPTY_BYTES;
            this.remainBoughtTimes = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.productId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.productId);
            }
            int productType = this.productType;
            if (productType != 0) {
                codedOutputByteBufferNano.writeInt32(2, productType);
            }
            if (!this.productName.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.productName);
            }
            long coinPrice = this.coinPrice;
            if (coinPrice != 0) {
                // coinPrice is int64, so prices beyond the int32 range fit. A price of 150 encodes
                // as tag 32 plus two varint bytes, because 150 exceeds 127.
                codedOutputByteBufferNano.writeInt64(4, coinPrice);
            }
            if (!this.productImage.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.productImage);
            }
            if (!this.productDescription.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.productDescription);
            }
            int productStatus = this.productStatus;
            if (productStatus != 0) {
                // productStatus 0 (INVALID_GAME_MALL_PRODUCT_STATUS) is never written. So a
                // product whose status was never set and one explicitly set invalid look the same
                // on the wire.
                codedOutputByteBufferNano.writeInt32(7, productStatus);
            }
            // Arrays.equals compares contents, so any zero-length array counts as empty and is
            // omitted, not only the shared EMPTY_BYTES instance.
            if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
                codedOutputByteBufferNano.writeBytes(8, this.extension);
            }
            int remainBoughtTimes = this.remainBoughtTimes;
            if (remainBoughtTimes != 0) {
                codedOutputByteBufferNano.writeInt32(9, remainBoughtTimes);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.productId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.productId);
            }
            int productType = this.productType;
            if (productType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, productType);
            }
            if (!this.productName.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.productName);
            }
            long coinPrice = this.coinPrice;
            if (coinPrice != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, coinPrice);
            }
            if (!this.productImage.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.productImage);
            }
            if (!this.productDescription.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.productDescription);
            }
            int productStatus = this.productStatus;
            if (productStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, productStatus);
            }
            if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
                // computeBytesSize counts the tag, a length varint and the raw bytes. A 200-byte
                // extension at field 8 costs 1 + 2 + 200 = 203 bytes, because 200 needs two varint
                // bytes.
                computeSerializedSize += CodedOutputByteBufferNano.computeBytesSize(8, this.extension);
            }
            int remainBoughtTimes = this.remainBoughtTimes;
            // remainBoughtTimes is the last field. A value of 0 is left out, and after parsing it
            // cannot be told apart from an absent field.
            return remainBoughtTimes != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(9, remainBoughtTimes) : computeSerializedSize;
        }

        /**
         * Tags decode as field number times 8 plus wire type. 10, 26, 42, 50 and 66 are fields 1,
         * 3, 5, 6 and 8 length-delimited. 16, 32, 56 and 72 are fields 2, 4, 7 and 9 as varints.
         * The nested tests check them in ascending order.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public GameMallProductInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (readTag != 16) {
                        if (readTag != 26) {
                            if (readTag != 32) {
                                if (readTag != 42) {
                                    if (readTag != 50) {
                                        if (readTag != 56) {
                                            if (readTag != 66) {
                                                if (readTag != 72) {
                                                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                                        return this;
                                                    }
                                                } else {
                                                    this.remainBoughtTimes = codedInputByteBufferNano.readInt32();
                                                }
                                            } else {
                                                // A later tag 66 replaces the whole extension rather
                                                // than appending to it, as with the string fields.
                                                this.extension = codedInputByteBufferNano.readBytes();
                                            }
                                        } else {
                                            this.productStatus = codedInputByteBufferNano.readInt32();
                                        }
                                    } else {
                                        this.productDescription = codedInputByteBufferNano.readString();
                                    }
                                } else {
                                    this.productImage = codedInputByteBufferNano.readString();
                                }
                            } else {
                                this.coinPrice = codedInputByteBufferNano.readInt64();
                            }
                        } else {
                            this.productName = codedInputByteBufferNano.readString();
                        }
                    } else {
                        this.productType = codedInputByteBufferNano.readInt32();
                    }
                } else {
                    this.productId = codedInputByteBufferNano.readString();
                }
            }
        }

        public static GameMallProductInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallProductInfo(), data);
        }

        public static GameMallProductInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallProductInfo().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Six fields: productDescription (1), productImge (2), obtained (3), covertTips (4),
     * productType (5) and productId (6). The declaration order differs from the field numbers, but
     * the wire order follows the numbers.
     */
    public static final class GameMallLuckyBoxRewardItem extends MessageNano {
        private static volatile GameMallLuckyBoxRewardItem[] _emptyArray;
        public String covertTips;
        /**
         * Bool field 3, written only when true. false and absent read back the same.
         */
        public boolean obtained;
        public String productDescription;
        public String productId;
        public String productImge;
        public int productType;

        public static GameMallLuckyBoxRewardItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameMallLuckyBoxRewardItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameMallLuckyBoxRewardItem() {
            clear();
        }

        public GameMallLuckyBoxRewardItem clear() {
            this.productDescription = "";
            this.productImge = "";
            // Every string becomes empty and obtained becomes false, so a cleared reward item
            // encodes to zero bytes.
            this.obtained = false;
            this.covertTips = "";
            this.productType = 0;
            this.productId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.productDescription.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.productDescription);
            }
            if (!this.productImge.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.productImge);
            }
            boolean obtained = this.obtained;
            if (obtained) {
                // A true obtained costs 2 bytes: tag 24 and the one-byte varint 1.
                codedOutputByteBufferNano.writeBool(3, obtained);
            }
            if (!this.covertTips.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.covertTips);
            }
            int productType = this.productType;
            if (productType != 0) {
                codedOutputByteBufferNano.writeInt32(5, productType);
            }
            if (!this.productId.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.productId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Sizing runs over the fields in the same order and with the same tests as writeTo. A
            // change to one method must be made in the other.
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.productDescription.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.productDescription);
            }
            if (!this.productImge.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.productImge);
            }
            boolean obtained = this.obtained;
            if (obtained) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(3, obtained);
            }
            if (!this.covertTips.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.covertTips);
            }
            int productType = this.productType;
            if (productType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, productType);
            }
            return !this.productId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.productId) : computeSerializedSize;
        }

        /**
         * 10, 18, 34 and 50 are the strings at fields 1, 2, 4 and 6. 24 is the bool at field 3 and
         * 40 is the int32 at field 5. Unmatched tags are skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public GameMallLuckyBoxRewardItem mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (readTag != 18) {
                        if (readTag != 24) {
                            if (readTag != 34) {
                                if (readTag != 40) {
                                    if (readTag != 50) {
                                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                            return this;
                                        }
                                    } else {
                                        this.productId = codedInputByteBufferNano.readString();
                                    }
                                } else {
                                    this.productType = codedInputByteBufferNano.readInt32();
                                }
                            } else {
                                this.covertTips = codedInputByteBufferNano.readString();
                            }
                        } else {
                            // readBool treats any nonzero varint as true, so an encoded 2 also
                            // reads as obtained.
                            this.obtained = codedInputByteBufferNano.readBool();
                        }
                    } else {
                        this.productImge = codedInputByteBufferNano.readString();
                    }
                } else {
                    this.productDescription = codedInputByteBufferNano.readString();
                }
            }
        }

        public static GameMallLuckyBoxRewardItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameMallLuckyBoxRewardItem(), data);
        }

        public static GameMallLuckyBoxRewardItem parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new GameMallLuckyBoxRewardItem().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * A single string, openBoxAnimation, as field 1. This is the same layout as
     * AvatarFrameProductExt and LoadingImageProductExt, so bytes of any of the three parse into
     * another's one field.
     */
    public static final class LuckyBoxProductExt extends MessageNano {
        private static volatile LuckyBoxProductExt[] _emptyArray;
        public String openBoxAnimation;

        public static LuckyBoxProductExt[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LuckyBoxProductExt[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LuckyBoxProductExt() {
            clear();
        }

        public LuckyBoxProductExt clear() {
            this.openBoxAnimation = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.openBoxAnimation.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.openBoxAnimation);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // An openBoxAnimation of 120 UTF-8 bytes costs 1 + 1 + 120 = 122, since a length below
            // 128 takes one varint byte.
            return !this.openBoxAnimation.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.openBoxAnimation) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LuckyBoxProductExt mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.openBoxAnimation = codedInputByteBufferNano.readString();
                }
            }
        }

        public static LuckyBoxProductExt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LuckyBoxProductExt(), data);
        }

        public static LuckyBoxProductExt parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new LuckyBoxProductExt().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * gameId string as field 1 and skinId int32 as field 2. Here the string comes first, unlike
     * the request classes that put an int32 type at field 1.
     */
    public static final class SkinProductExt extends MessageNano {
        private static volatile SkinProductExt[] _emptyArray;
        public String gameId;
        public int skinId;

        public static SkinProductExt[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinProductExt[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SkinProductExt() {
            clear();
        }

        public SkinProductExt clear() {
            this.gameId = "";
            this.skinId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.gameId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.gameId);
            }
            int skinId = this.skinId;
            if (skinId != 0) {
                codedOutputByteBufferNano.writeInt32(2, skinId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            int skinId = this.skinId;
            // With gameId "g" and skinId 300 the size is 3 + 3 = 6 bytes. Each field has one tag
            // byte, and 300 needs two varint bytes.
            return skinId != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, skinId) : computeSerializedSize;
        }

        /**
         * 10 reads gameId as a length-delimited string and 16 reads skinId as a varint. Other tags
         * are skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public SkinProductExt mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (readTag != 16) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.skinId = codedInputByteBufferNano.readInt32();
                    }
                } else {
                    this.gameId = codedInputByteBufferNano.readString();
                }
            }
        }

        public static SkinProductExt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinProductExt(), data);
        }

        public static SkinProductExt parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new SkinProductExt().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * A single string, avatarFrameId, as field 1. It is omitted when empty, so a default instance
     * encodes to zero bytes.
     */
    public static final class AvatarFrameProductExt extends MessageNano {
        private static volatile AvatarFrameProductExt[] _emptyArray;
        public String avatarFrameId;

        public static AvatarFrameProductExt[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvatarFrameProductExt[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvatarFrameProductExt() {
            clear();
        }

        public AvatarFrameProductExt clear() {
            this.avatarFrameId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.avatarFrameId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.avatarFrameId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            return !this.avatarFrameId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.avatarFrameId) : computeSerializedSize;
        }

        /**
         * Only tag 10 is read. A repeated tag 10 overwrites avatarFrameId, so the last one in the
         * input wins.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public AvatarFrameProductExt mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.avatarFrameId = codedInputByteBufferNano.readString();
                }
            }
        }

        public static AvatarFrameProductExt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AvatarFrameProductExt(), data);
        }

        public static AvatarFrameProductExt parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AvatarFrameProductExt().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * A single string, loadingImageId, as field 1, handled exactly like the other one-string
     * detail messages.
     */
    public static final class LoadingImageProductExt extends MessageNano {
        private static volatile LoadingImageProductExt[] _emptyArray;
        public String loadingImageId;

        public static LoadingImageProductExt[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoadingImageProductExt[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LoadingImageProductExt() {
            clear();
        }

        /**
         * Resets loadingImageId to the empty string so writeTo's equals check never runs on null.
         */
        public LoadingImageProductExt clear() {
            this.loadingImageId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.loadingImageId.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.loadingImageId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            return !this.loadingImageId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.loadingImageId) : computeSerializedSize;
        }

        /**
         * Reads tag 10 into loadingImageId and skips everything else until a 0 tag or an end-group
         * tag ends the input.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public LoadingImageProductExt mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag != 10) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.loadingImageId = codedInputByteBufferNano.readString();
                }
            }
        }

        public static LoadingImageProductExt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoadingImageProductExt(), data);
        }

        public static LoadingImageProductExt parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new LoadingImageProductExt().mergeFrom(codedInputByteBufferNano);
        }
    }
}
