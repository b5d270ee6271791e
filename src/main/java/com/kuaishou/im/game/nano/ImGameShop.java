/*
 * Encodes and decodes six protobuf-nano messages that share one nested namespace: a shop item
 * record (GameShopProps), and request and response pairs named for listing, buying and using
 * items. Callers fill the public fields and call writeTo, which emits only the fields that differ
 * from their defaults, while computeSerializedSize must predict those exact bytes. Reading goes
 * through parseFrom, which builds a fresh instance (whose constructor calls clear) and runs
 * mergeFrom until it reads tag 0. GameShopListResponse nests GameShopProps as a repeated field,
 * and GameShopUseRequest nests ImGameOp.UserProps the same way. The only state shared between
 * instances is the lazily created zero-length array per class, which is guarded by
 * InternalNano.LAZY_INIT_LOCK.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Acts only as a container: the message classes are static nested classes, and the int constants
 * at the end are implicitly public static final because they are declared in an interface.
 */
public interface ImGameShop {
    /**
     * Describes one shop item with numeric fields, a name, two flags, a 64-bit expiry and raw
     * extra bytes; it is encoded on its own or as each element of GameShopListResponse field 1.
     */
    public final static class GameShopProps extends MessageNano {
        /**
         * The field must be volatile for the double-checked locking in emptyArray, so that a
         * thread seeing a non-null reference also sees a fully constructed array.
         */
        private static volatile GameShopProps[] _emptyArray;
        public int propsId;
        public String name;
        public int coin;
        public int charm;
        public int index;
        public int count;
        public int propsType;
        public boolean isBought;
        public boolean isInUsed;
        public long expireTime;
        public int typeId;
        /**
         * Defaults to the shared WireFormatNano.EMPTY_BYTES; mergeFrom replaces the reference with
         * a newly read array instead of writing into the shared one.
         */
        public byte[] extra;

        /**
         * Returns one zero-length array per class, created on first use and then reused, so
         * clear() in GameShopListResponse can reset its repeated field without allocating; an
         * empty array holds no elements that messages could share.
         */
        public static GameShopProps[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The null check is repeated inside the lock because another thread may have
                // created the array between the first check and taking the lock; skipping it would
                // let a second instance be stored.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameShopProps[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear here matters because writeTo calls equals on name, and the decoder expects
         * non-null defaults before mergeFrom overwrites individual fields.
         */
        public GameShopProps() {
            clear();
        }

        /**
         * Restores every field to its protobuf default and returns this for chaining, so one
         * instance can be reused for a new parse; without it, mergeFrom would keep any field the
         * new input does not mention.
         */
        public GameShopProps clear() {
            propsId = 0;
            name = "";
            coin = 0;
            charm = 0;
            index = 0;
            count = 0;
            propsType = 0;
            isBought = false;
            isInUsed = false;
            expireTime = 0L;
            typeId = 0;
            extra = WireFormatNano.EMPTY_BYTES;
            // -1 marks the cached size as stale, so the next getSerializedSize call runs
            // computeSerializedSize again instead of returning a size computed for the old field
            // values.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order, each only when it differs from the value
         * clear() sets, so a reader that starts from clear() recovers the same values. For
         * example, with propsId 5, isBought true and every other field at its default, the output
         * is tag 8, value 5, tag 64, value 1, which is four bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // int32 values are varints, and a negative value such as coin = -1 is sign-extended to
            // ten bytes, so it costs eleven bytes including the tag.
            if (this.propsId != 0) {
                output.writeInt32(1, this.propsId);
            }
            // name must not be null, because equals is called on it here and in
            // computeSerializedSize; an empty string is treated as absent and is not written.
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (this.coin != 0) {
                output.writeInt32(3, this.coin);
            }
            if (this.charm != 0) {
                output.writeInt32(4, this.charm);
            }
            if (this.index != 0) {
                output.writeInt32(5, this.index);
            }
            if (this.count != 0) {
                output.writeInt32(6, this.count);
            }
            if (this.propsType != 0) {
                output.writeInt32(7, this.propsType);
            }
            // A bool is written only when true, as one tag byte (64 = 8<<3) and one value byte;
            // false is never on the wire.
            if (this.isBought != false) {
                output.writeBool(8, this.isBought);
            }
            if (this.isInUsed != false) {
                output.writeBool(9, this.isInUsed);
            }
            // expireTime is a 64-bit varint under field 10, and the zero check uses 0L to match
            // the long type.
            if (this.expireTime != 0L) {
                output.writeInt64(10, this.expireTime);
            }
            if (this.typeId != 0) {
                output.writeInt32(11, this.typeId);
            }
            // Any zero-length array compares equal to EMPTY_BYTES and is skipped, not only the
            // shared instance; field 15 still fits in a one-byte tag (122 = 15<<3 | 2).
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(15, this.extra);
            }
            // The base class part is written last, after all of this message's own fields.
            super.writeTo(output);
        }

        /**
         * Must count exactly the fields writeTo writes, under the same conditions. When this
         * message is nested, writeMessage prefixes it with this size, so any mismatch corrupts the
         * length prefix and everything after it.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class size, matching the super.writeTo call at the end of
            // writeTo.
            int size = super.computeSerializedSize();
            if (this.propsId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.propsId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.coin != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.coin);
            }
            if (this.charm != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.charm);
            }
            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.index);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.count);
            }
            if (this.propsType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.propsType);
            }
            if (this.isBought != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.isBought);
            }
            if (this.isInUsed != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.isInUsed);
            }
            if (this.expireTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.expireTime);
            }
            if (this.typeId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.typeId);
            }
            // Mirrors the byte-array check in writeTo, so an empty extra adds nothing here either.
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(15, this.extra);
            }
            return size;
        }

        /**
         * Reads tags until tag 0 or an end-group tag. Each case value is (field number << 3) |
         * wire type: for example, 18 is 2<<3|2 (length-delimited name) and 80 is 10<<3|0 (varint
         * expireTime). Scalar fields are overwritten, so if a field appears twice, the last value
         * wins.
         */
        @Override
        public GameShopProps mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, or at the end of the current
                    // length-limited nested message, which ends the merge normally.
                    case 0:
                        return this;
                    // Unknown tags are skipped and not stored, so re-encoding a parsed message
                    // drops them. parseUnknownField returns false on an end-group tag, which ends
                    // this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Java switch matching ignores case order, so placing default before these
                    // cases does not change which branch runs.
                    case 8: {
                        this.propsId = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 24: {
                        this.coin = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.charm = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.index = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.count = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.propsType = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.isBought = input.readBool();
                        break;
                    }
                    case 72: {
                        this.isInUsed = input.readBool();
                        break;
                    }
                    case 80: {
                        this.expireTime = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.typeId = input.readInt32();
                        break;
                    }
                    // 122 is field 15 with the length-delimited wire type; the bytes read replace
                    // extra as a whole.
                    case 122: {
                        this.extra = input.readBytes();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and merges the whole array into it; MessageNano.mergeFrom
         * reports bad input as InvalidProtocolBufferNanoException.
         */
        public static GameShopProps parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameShopProps(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag, and leaves the
         * stream positioned just after that point.
         */
        public static GameShopProps parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GameShopProps().mergeFrom(input);
        }
    }


    /**
     * Has no fields of its own. mergeFrom skips every field it meets, and writeTo and
     * computeSerializedSize are not overridden, so an instance encodes nothing of its own.
     */
    public final static class GameShopUseResponse extends MessageNano {
        private static volatile GameShopUseResponse[] _emptyArray;

        public static GameShopUseResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameShopUseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameShopUseResponse() {
            clear();
        }

        /**
         * Only the cached size needs resetting, because there are no fields.
         */
        public GameShopUseResponse clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Every nonzero tag goes to the default branch and is skipped, so any content in the input
         * is read past and discarded.
         */
        @Override
        public GameShopUseResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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

        public static GameShopUseResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameShopUseResponse(), data);
        }

        public static GameShopUseResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GameShopUseResponse().mergeFrom(input);
        }
    }


    /**
     * Carries a game id string (field 1), a repeated list of ImGameOp.UserProps messages (field 2)
     * and an equip id string (field 3).
     */
    public final static class GameShopUseRequest extends MessageNano {
        private static volatile GameShopUseRequest[] _emptyArray;
        public String gameId;
        /**
         * Defaults to the shared array from ImGameOp.UserProps.emptyArray(); mergeFrom assigns a
         * new array instead of writing into the old one, so the shared default is never modified.
         */
        public ImGameOp.UserProps[] userProps;
        public String equipId;

        public static GameShopUseRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameShopUseRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameShopUseRequest() {
            clear();
        }

        public GameShopUseRequest clear() {
            gameId = "";
            // Resetting to the shared empty array, not null, lets writeTo and mergeFrom treat an
            // absent list as length 0.
            userProps = ImGameOp.UserProps.emptyArray();
            equipId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            // A null array and null elements are both skipped, so gaps disappear on decode: an
            // array {a, null, b} comes back as two elements.
            if (this.userProps != null && this.userProps.length > 0) {
                for (int i = 0; i < this.userProps.length; i++) {
                    ImGameOp.UserProps element = this.userProps[i];
                    if (element != null) {
                        // Each element becomes its own field-2 entry, prefixed with that element's
                        // serialized size.
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!this.equipId.equals("")) {
                output.writeString(3, this.equipId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            // Uses the same null checks as writeTo so that the size matches the bytes actually
            // written.
            if (this.userProps != null && this.userProps.length > 0) {
                for (int i = 0; i < this.userProps.length; i++) {
                    ImGameOp.UserProps element = this.userProps[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (!this.equipId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.equipId);
            }
            return size;
        }

        @Override
        public GameShopUseRequest mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // 10 is field 1 with the length-delimited wire type, which here is the gameId
                    // string.
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    // getRepeatedFieldArrayLength counts the run of consecutive tag-18 entries
                    // starting at the one just read and rewinds, so the new array can be sized
                    // once. New elements are appended after any existing ones, so merging twice
                    // into one instance accumulates entries.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // i starts at the existing length, so the copy below keeps earlier entries
                        // in front.
                        int i = this.userProps == null ? 0 : this.userProps.length;
                        ImGameOp.UserProps[] newArray =
                                new ImGameOp.UserProps[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userProps, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by readTag, which consumes the
                        // next tag-18 already counted in the run. The last element is read after
                        // the loop without readTag, so the outer loop reads the tag that follows
                        // the run. Example: with 2 existing entries and 3 in the stream, the array
                        // has length 5, the loop fills slots 2 and 3, and slot 4 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGameOp.UserProps();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImGameOp.UserProps();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every element has been read, so if
                        // readMessage throws, userProps keeps its previous array.
                        this.userProps = newArray;
                        break;
                    }
                    // 26 is field 3 with the length-delimited wire type, the equipId string.
                    case 26: {
                        this.equipId = input.readString();
                        break;
                    }
                }
            }
        }

        public static GameShopUseRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameShopUseRequest(), data);
        }

        public static GameShopUseRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GameShopUseRequest().mergeFrom(input);
        }
    }


    /**
     * Has no fields of its own, like GameShopUseResponse: every field in the input is skipped, and
     * an instance encodes nothing of its own.
     */
    public final static class GameShopBuyResponse extends MessageNano {
        private static volatile GameShopBuyResponse[] _emptyArray;

        public static GameShopBuyResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameShopBuyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameShopBuyResponse() {
            clear();
        }

        /**
         * Only the cached size needs resetting.
         */
        public GameShopBuyResponse clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public GameShopBuyResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Any nonzero tag is skipped through the default branch; the loop ends at tag 0 or an
            // end-group tag.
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

        public static GameShopBuyResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameShopBuyResponse(), data);
        }

        public static GameShopBuyResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GameShopBuyResponse().mergeFrom(input);
        }
    }


    /**
     * Carries a game id (field 1), a props id (2), a count num (3), an order id string (4) and an
     * int buyChannel (5). Both strings must be non-null for writeTo to run.
     */
    public final static class GameShopBuyRequest extends MessageNano {
        private static volatile GameShopBuyRequest[] _emptyArray;
        public String gameId;
        public int propsId;
        public int num;
        public String orderId;
        public int buyChannel;

        public static GameShopBuyRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameShopBuyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameShopBuyRequest() {
            clear();
        }

        /**
         * Zero and empty-string defaults match the values writeTo skips, so a freshly cleared
         * instance encodes to no bytes of its own.
         */
        public GameShopBuyRequest clear() {
            gameId = "";
            propsId = 0;
            num = 0;
            orderId = "";
            buyChannel = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields are written in field-number order 1 to 5, and zero or empty values are
            // omitted.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.propsId != 0) {
                output.writeInt32(2, this.propsId);
            }
            if (this.num != 0) {
                output.writeInt32(3, this.num);
            }
            if (!this.orderId.equals("")) {
                output.writeString(4, this.orderId);
            }
            if (this.buyChannel != 0) {
                output.writeInt32(5, this.buyChannel);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field by field; both must be changed together when a field is added.
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.propsId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.propsId);
            }
            if (this.num != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.num);
            }
            if (!this.orderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.orderId);
            }
            if (this.buyChannel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.buyChannel);
            }
            return size;
        }

        @Override
        public GameShopBuyRequest mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag values are per message: 16 = 2<<3|0 (propsId), 24 = num, 34 = 4<<3|2
                    // (orderId), 40 = 5<<3|0 (buyChannel). The same 40 means index in
                    // GameShopProps.
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                    case 16: {
                        this.propsId = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.num = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.orderId = input.readString();
                        break;
                    }
                    case 40: {
                        this.buyChannel = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GameShopBuyRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameShopBuyRequest(), data);
        }

        public static GameShopBuyRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GameShopBuyRequest().mergeFrom(input);
        }
    }


    /**
     * Holds a repeated list of GameShopProps as field 1; each element is a complete nested message
     * with its own length prefix.
     */
    public final static class GameShopListResponse extends MessageNano {
        private static volatile GameShopListResponse[] _emptyArray;
        public GameShopProps[] gameShopProps;

        public static GameShopListResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameShopListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameShopListResponse() {
            clear();
        }

        public GameShopListResponse clear() {
            // Shares GameShopProps' zero-length array as the default, so a cleared response
            // encodes no elements.
            gameShopProps = GameShopProps.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A null array or null elements are skipped, so the decoded list can be shorter than
            // the array that was written.
            if (this.gameShopProps != null && this.gameShopProps.length > 0) {
                for (int i = 0; i < this.gameShopProps.length; i++) {
                    GameShopProps element = this.gameShopProps[i];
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
            if (this.gameShopProps != null && this.gameShopProps.length > 0) {
                for (int i = 0; i < this.gameShopProps.length; i++) {
                    GameShopProps element = this.gameShopProps[i];
                    if (element != null) {
                        // computeMessageSize includes each element's own size plus its tag and
                        // length prefix, which matches writeMessage.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GameShopListResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Here tag 10 (1<<3|2) is a repeated nested message, while in
                    // GameShopListRequest the same tag is a gameId string. The run is sized once
                    // and new elements are appended after existing ones.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.gameShopProps == null ? 0 : this.gameShopProps.length;
                        GameShopProps[] newArray =
                                new GameShopProps[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.gameShopProps, 0, newArray, 0, i);
                        }
                        // The readTag after each element except the last consumes the next tag-10
                        // of the counted run. The final element is read after the loop, so the
                        // outer readTag sees the tag that follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GameShopProps();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GameShopProps();
                        input.readMessage(newArray[i]);
                        // The array is assigned only after all reads succeed, so a failure partway
                        // keeps the previous list.
                        this.gameShopProps = newArray;
                        break;
                    }
                }
            }
        }

        public static GameShopListResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameShopListResponse(), data);
        }

        public static GameShopListResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GameShopListResponse().mergeFrom(input);
        }
    }


    /**
     * Carries a single gameId string as field 1; an empty gameId encodes to no bytes of its own.
     */
    public final static class GameShopListRequest extends MessageNano {
        private static volatile GameShopListRequest[] _emptyArray;
        public String gameId;

        public static GameShopListRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameShopListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameShopListRequest() {
            clear();
        }

        public GameShopListRequest clear() {
            gameId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // gameId must not be null, because equals is called on it; an empty string is omitted.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            return size;
        }

        @Override
        public GameShopListRequest mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // 10 is field 1 with the length-delimited wire type; a later occurrence
                    // overwrites an earlier one.
                    case 10: {
                        this.gameId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance and reports bad input as
         * InvalidProtocolBufferNanoException.
         */
        public static GameShopListRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameShopListRequest(), data);
        }

        public static GameShopListRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GameShopListRequest().mergeFrom(input);
        }
    }


    /**
     * These are implicitly public because they are interface fields. The zero values equal the int
     * default set by clear(), so a field holding one of them is omitted by writeTo. COIN and
     * EQUIPMENT are both 1 and CHARM and CONSUMPTION are both 2, so a bare number does not show
     * which constant it came from.
     */
    static final int INVALID_BUY_C = 0;
    static final int INVALID_TYPE = 0;
    static final int COIN = 1;
    static final int CHARM = 2;
    static final int EQUIPMENT = 1;
    static final int CONSUMPTION = 2;
}
