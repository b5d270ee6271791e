/*
 * Defines the protobuf nano message classes for skin requests and replies, plus the int codes
 * grouped on the outer interface. Each class keeps its data in public fields and resets them in
 * clear(). writeTo emits the fields that differ from their defaults, computeSerializedSize counts
 * exactly those bytes, and mergeFrom reads them back by matching wire tags. GameSkinListResponse
 * and GameSkinGetResponse carry GameSkin, which holds GameSkinInfo lists that in turn hold
 * SkinAttribute lists and a ProductBoughtAttach message. Callers fill a request, serialize it
 * through MessageNano, and decode replies with the static parseFrom methods. The only shared state
 * is one lazily created empty array per class.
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
 * Several names share a value: BUY, GENERAL and UNUSE are 1, SHARE, USING and WE_CHAT are 2,
 * LOCKED, PLAY_GAME and SO_GAME are 3, and the three INVALID_ names are 0. So these form separate
 * code sets, and a bare int cannot be traced back to one name. As interface fields they are
 * implicitly public static final compile-time constants, inlined into the code that uses them, so
 * changing a value means recompiling every user.
 */
public interface ImGameSkin {
    int BUY = 1;
    int GAME_ACCUMULATE_LOGIN_DAYS = 5;
    int GAME_ACCUMULATE_WIN = 7;
    int GAME_HIGH_SCORE = 4;
    int GAME_STREAK_WIN = 8;
    int GAME_SUCCESSIVE_LOGIN_DAYS = 6;
    int GENERAL = 1;
    /**
     * Every int field below treats 0 as unset: writeTo skips it and a parsed message reads back 0.
     * So a zero-valued code is indistinguishable on the wire from a field that was never set.
     */
    int INVALID_GET_WAY = 0;
    int INVALID_PLATFORM = 0;
    int INVALID_ST = 0;
    int LOCKED = 3;
    int PLAY_GAME = 3;
    int SHARE = 2;
    int SO_GAME = 3;
    int UNUSE = 1;
    int USING = 2;
    int VIP_EXCLUSION = 9;
    int WATCH_VEDIO = 10;
    int WE_CHAT = 2;

    /**
     * Request with three fields: gameId as field 1 (string), skinId as field 2 (int32) and
     * clientSeqId as field 3 (string). The field numbers in writeTo, computeSerializedSize and
     * mergeFrom must agree.
     */
    public static final class GameSkinBuyRequest extends MessageNano {
        /**
         * Volatile so the double-checked locking in emptyArray publishes the fully built array to
         * other threads.
         */
        private static volatile GameSkinBuyRequest[] _emptyArray;
        public String clientSeqId;
        public String gameId;
        public int skinId;

        /**
         * Returns one shared zero-length array, created on first use and reused afterwards.
         * Because a zero-length array has no slots, sharing it lets no caller's writes reach
         * another caller.
         */
        public static GameSkinBuyRequest[] emptyArray() {
            if (_emptyArray == null) {
                // The lock is the library-wide InternalNano.LAZY_INIT_LOCK, and the second null
                // check inside it stops two racing threads from each installing their own array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinBuyRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Running clear() here is what makes the string fields non-null. writeTo and
         * computeSerializedSize call equals on them, so they must never be set to null later.
         */
        public GameSkinBuyRequest() {
            clear();
        }

        /**
         * Restores every field to its wire default and returns this so calls can be chained. After
         * clear() nothing in the message is written by writeTo.
         */
        public GameSkinBuyRequest clear() {
            this.gameId = "";
            this.skinId = 0;
            this.clientSeqId = "";
            // Minus one marks the cached size as unknown, so the next getSerializedSize call in
            // MessageNano recomputes it instead of reusing a figure from before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            // Negative ids are still written, and an int32 below zero takes ten varint bytes plus
            // the tag, so skinId -1 costs eleven bytes.
            if (this.skinId != 0) {
                output.writeInt32(2, this.skinId);
            }
            if (!this.clientSeqId.equals("")) {
                output.writeString(3, this.clientSeqId);
            }
            // MessageNano's own writeTo writes nothing, so this call adds no bytes.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.skinId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.skinId);
            }
            // Returning early here is the same as adding zero for an empty clientSeqId.
            if (this.clientSeqId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.clientSeqId);
        }

        @Override
        public GameSkinBuyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.skinId = input.readInt32();
                } else if (tag == 26) {
                    this.clientSeqId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses into a fresh instance, so the defaults from clear() remain for absent fields.
         * Truncated or malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static GameSkinBuyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinBuyRequest(), data);
        }

        /**
         * Consumes the stream from its current position until tag 0, so the caller must bound the
         * input if more data follows this message.
         */
        public static GameSkinBuyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinBuyRequest().mergeFrom(input);
        }
    }

    /**
     * Carries no fields. writeTo and computeSerializedSize are inherited from MessageNano, which
     * write nothing and report zero bytes, so the serialized form is always empty.
     */
    public static final class GameSkinBuyResponse extends MessageNano {
        private static volatile GameSkinBuyResponse[] _emptyArray;

        public static GameSkinBuyResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinBuyResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinBuyResponse() {
            clear();
        }

        public GameSkinBuyResponse clear() {
            // Only the cached size needs resetting, since there are no fields.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GameSkinBuyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        /**
         * Any well-formed byte array decodes into an empty response, because whatever fields it
         * contains are skipped.
         */
        public static GameSkinBuyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinBuyResponse(), data);
        }

        public static GameSkinBuyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinBuyResponse().mergeFrom(input);
        }
    }

    /**
     * Same wire layout as GameSkinShowRequest, GameSkinUseRequest, UnlockNewSkinRequest and
     * NewestUnlockGameSkin: gameId as field 1 and skinId as field 2. Bytes written by any of these
     * parse into any other without error.
     */
    public static final class GameSkinShareRequest extends MessageNano {
        private static volatile GameSkinShareRequest[] _emptyArray;
        public String gameId;
        public int skinId;

        public static GameSkinShareRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinShareRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinShareRequest() {
            clear();
        }

        public GameSkinShareRequest clear() {
            // clear() leaves gameId as "" rather than null because writeTo calls equals on it.
            this.gameId = "";
            this.skinId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.skinId != 0) {
                output.writeInt32(2, this.skinId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base size of zero and adds each non-default field; this must stay in
            // step with writeTo above.
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            // A zero skinId contributes nothing, matching writeTo, which skips it.
            if (this.skinId == 0) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.skinId);
        }

        @Override
        public GameSkinShareRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.skinId = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameSkinShareRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinShareRequest(), data);
        }

        public static GameSkinShareRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinShareRequest().mergeFrom(input);
        }
    }

    /**
     * Empty response: nothing is written and every incoming field is skipped, so only a failed
     * parse can tell the caller anything.
     */
    public static final class GameSkinShareResponse extends MessageNano {
        private static volatile GameSkinShareResponse[] _emptyArray;

        public static GameSkinShareResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinShareResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinShareResponse() {
            clear();
        }

        public GameSkinShareResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Same skip-only loop as the other field-less replies; it returns on tag 0 or on an
         * end-group tag.
         */
        @Override
        public GameSkinShareResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        /**
         * Parses into a new, field-less instance; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static GameSkinShareResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinShareResponse(), data);
        }

        public static GameSkinShareResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinShareResponse().mergeFrom(input);
        }
    }

    /**
     * Two-field request: gameId (field 1, string) and skinId (field 2, int32), each left out of
     * the output when at its default.
     */
    public static final class GameSkinShowRequest extends MessageNano {
        private static volatile GameSkinShowRequest[] _emptyArray;
        public String gameId;
        public int skinId;

        public static GameSkinShowRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinShowRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinShowRequest() {
            clear();
        }

        /**
         * Both fields go back to their defaults and the cached size is invalidated, so a reused
         * instance serializes from scratch.
         */
        public GameSkinShowRequest clear() {
            this.gameId = "";
            this.skinId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.skinId != 0) {
                output.writeInt32(2, this.skinId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.skinId == 0) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.skinId);
        }

        @Override
        public GameSkinShowRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.skinId = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameSkinShowRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinShowRequest(), data);
        }

        public static GameSkinShowRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinShowRequest().mergeFrom(input);
        }
    }

    /**
     * No fields of its own; the inherited writeTo and computeSerializedSize yield an empty
     * encoding.
     */
    public static final class GameSkinShowResponse extends MessageNano {
        private static volatile GameSkinShowResponse[] _emptyArray;

        public static GameSkinShowResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinShowResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinShowResponse() {
            clear();
        }

        public GameSkinShowResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GameSkinShowResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static GameSkinShowResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinShowResponse(), data);
        }

        /**
         * Reads to the end of the stream or the current limit; extra trailing fields are consumed
         * and thrown away.
         */
        public static GameSkinShowResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinShowResponse().mergeFrom(input);
        }
    }

    /**
     * Carries gameId and skinId with the same numbering as the other two-field requests in this
     * file.
     */
    public static final class GameSkinUseRequest extends MessageNano {
        private static volatile GameSkinUseRequest[] _emptyArray;
        public String gameId;
        public int skinId;

        public static GameSkinUseRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinUseRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinUseRequest() {
            clear();
        }

        /**
         * Resetting cachedSize matters because MessageNano reuses the cached figure when writing
         * nested messages.
         */
        public GameSkinUseRequest clear() {
            this.gameId = "";
            this.skinId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.skinId != 0) {
                output.writeInt32(2, this.skinId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            // Exits early when skinId is zero, since writeTo emits nothing for it.
            if (this.skinId == 0) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.skinId);
        }

        @Override
        public GameSkinUseRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.skinId = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameSkinUseRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinUseRequest(), data);
        }

        public static GameSkinUseRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinUseRequest().mergeFrom(input);
        }
    }

    /**
     * Reply with no fields, so a received message conveys nothing beyond having parsed.
     */
    public static final class GameSkinUseResponse extends MessageNano {
        private static volatile GameSkinUseResponse[] _emptyArray;

        public static GameSkinUseResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinUseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinUseResponse() {
            clear();
        }

        public GameSkinUseResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GameSkinUseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static GameSkinUseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinUseResponse(), data);
        }

        /**
         * Reads from the stream's current position without resetting it first.
         */
        public static GameSkinUseResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinUseResponse().mergeFrom(input);
        }
    }

    /**
     * Holds one boolean, hasNewSkin, as field 1, with tag 8 (field 1, varint).
     */
    public static final class GameSkinListRequest extends MessageNano {
        private static volatile GameSkinListRequest[] _emptyArray;
        public boolean hasNewSkin;

        public static GameSkinListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinListRequest() {
            clear();
        }

        public GameSkinListRequest clear() {
            // false is the default, so a cleared request serializes to zero bytes.
            this.hasNewSkin = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only true is written. With hasNewSkin true the output is tag 8 followed by 1: two
            // bytes.
            if (this.hasNewSkin) {
                output.writeBool(1, this.hasNewSkin);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeBoolSize for field 1 is 2, one tag byte and one value byte, and it is added
            // only when writeTo would write the flag.
            if (this.hasNewSkin) {
                return size + CodedOutputByteBufferNano.computeBoolSize(1, this.hasNewSkin);
            }
            return size;
        }

        @Override
        public GameSkinListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.hasNewSkin = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameSkinListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinListRequest(), data);
        }

        public static GameSkinListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinListRequest().mergeFrom(input);
        }
    }

    /**
     * Reply holding a repeated list of GameSkin entries as field 1 and an optional
     * NewestUnlockGameSkin as field 2.
     */
    public static final class GameSkinListResponse extends MessageNano {
        private static volatile GameSkinListResponse[] _emptyArray;
        public GameSkin[] gameSkins;
        public NewestUnlockGameSkin newSkin;

        public static GameSkinListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinListResponse() {
            clear();
        }

        public GameSkinListResponse clear() {
            // The repeated field starts as the shared empty array rather than null, but writeTo
            // still checks for null, so assigning null is tolerated.
            this.gameSkins = GameSkin.emptyArray();
            this.newSkin = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each element is written as its own field-1 record. Null entries are skipped, so a
            // list with gaps comes back shorter after a round trip.
            if (this.gameSkins != null && this.gameSkins.length > 0) {
                for (int i = 0; i < this.gameSkins.length; i++) {
                    GameSkin element = this.gameSkins[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // newSkin is written only when present; null means absent and is what a parse leaves
            // when field 2 is missing.
            if (this.newSkin != null) {
                output.writeMessage(2, this.newSkin);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds a field-1 message size for each non-null element, so the null entries skipped
            // in writeTo are not counted here either.
            if (this.gameSkins != null && this.gameSkins.length > 0) {
                for (int i = 0; i < this.gameSkins.length; i++) {
                    GameSkin element = this.gameSkins[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.newSkin != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.newSkin);
            }
            return size;
        }

        @Override
        public GameSkinListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Counts how many field-1 records follow in a row, this one included,
                        // without consuming them, so arrayLength is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Repeated records append to whatever the array already holds. With 2
                        // existing skins and 3 consecutive records, the new array has 5 slots and
                        // the first 2 are copied over.
                        int i = this.gameSkins == null ? 0 : this.gameSkins.length;
                        GameSkin[] newArray = new GameSkin[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.gameSkins, 0, newArray, 0, i);
                        }
                        // Reads every record but the last. The readTag after each one consumes the
                        // next field-1 tag, which the count above guarantees is the same tag.
                        while (i < newArray.length - 1) {
                            newArray[i] = new GameSkin();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last record is read without consuming a tag, so the outer loop's
                        // readTag sees whatever follows the run.
                        newArray[i] = new GameSkin();
                        input.readMessage(newArray[i]);
                        this.gameSkins = newArray;
                    } else if (tag == 18) {
                        // A second field-2 record merges into the existing NewestUnlockGameSkin
                        // instead of replacing it, so fields it omits keep their earlier values.
                        if (this.newSkin == null) {
                            this.newSkin = new NewestUnlockGameSkin();
                        }
                        input.readMessage(this.newSkin);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameSkinListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinListResponse(), data);
        }

        public static GameSkinListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinListResponse().mergeFrom(input);
        }
    }

    /**
     * Holds gameId (field 1), a repeated list of GameSkinInfo (field 2), obtainedSkinCount (field
     * 3, int32) and isCoverNewSkin (field 4, bool).
     */
    public static final class GameSkin extends MessageNano {
        private static volatile GameSkin[] _emptyArray;
        public String gameId;
        public GameSkinInfo[] gameSkinInfo;
        public boolean isCoverNewSkin;
        public int obtainedSkinCount;

        public static GameSkin[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkin[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkin() {
            clear();
        }

        public GameSkin clear() {
            this.gameId = "";
            // Starts the list as the shared empty GameSkinInfo array, which writeTo and
            // computeSerializedSize treat as "write nothing".
            this.gameSkinInfo = GameSkinInfo.emptyArray();
            this.obtainedSkinCount = 0;
            this.isCoverNewSkin = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes in field order 1 to 4; repeated entries all go out together between gameId
            // and the count.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.gameSkinInfo != null && this.gameSkinInfo.length > 0) {
                for (int i = 0; i < this.gameSkinInfo.length; i++) {
                    GameSkinInfo element = this.gameSkinInfo[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.obtainedSkinCount != 0) {
                output.writeInt32(3, this.obtainedSkinCount);
            }
            if (this.isCoverNewSkin) {
                output.writeBool(4, this.isCoverNewSkin);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            // Null elements are left out of the size, mirroring writeTo, so the two methods stay
            // in agreement.
            if (this.gameSkinInfo != null && this.gameSkinInfo.length > 0) {
                for (int i = 0; i < this.gameSkinInfo.length; i++) {
                    GameSkinInfo element = this.gameSkinInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.obtainedSkinCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.obtainedSkinCount);
            }
            // Adds 2 bytes for field 4 only when the flag is true, since false is never written.
            if (this.isCoverNewSkin) {
                return size + CodedOutputByteBufferNano.computeBoolSize(4, this.isCoverNewSkin);
            }
            return size;
        }

        @Override
        public GameSkin mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.gameId = input.readString();
                    } else if (tag == 18) {
                        // 18 is field 2 as a length-delimited record. The counter looks ahead for
                        // consecutive field-2 tags, and this run is appended to the existing list.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.gameSkinInfo == null ? 0 : this.gameSkinInfo.length;
                        GameSkinInfo[] newArray = new GameSkinInfo[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.gameSkinInfo, 0, newArray, 0, i);
                        }
                        // Between records the readTag call consumes a tag already known to be 18.
                        // Dropping it would make the next readMessage read the tag byte as a
                        // length.
                        while (i < newArray.length - 1) {
                            newArray[i] = new GameSkinInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The final record is read without taking the tag after it, leaving that
                        // tag for the outer readTag.
                        newArray[i] = new GameSkinInfo();
                        input.readMessage(newArray[i]);
                        this.gameSkinInfo = newArray;
                    } else if (tag == 24) {
                        this.obtainedSkinCount = input.readInt32();
                    } else if (tag == 32) {
                        this.isCoverNewSkin = input.readBool();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameSkin parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkin(), data);
        }

        public static GameSkin parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkin().mergeFrom(input);
        }
    }

    /**
     * Largest message here, with twenty fields numbered 1 to 20: ints, strings, two booleans, a
     * repeated SkinAttribute list (16) and an embedded ProductBoughtAttach (19). Fields 16 and up
     * need two-byte tags.
     */
    public static final class GameSkinInfo extends MessageNano {
        private static volatile GameSkinInfo[] _emptyArray;
        /**
         * Embedded message from the coin mall package, written as field 19. null means absent.
         */
        public com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall.ProductBoughtAttach productAttach;
        public boolean noNeedRedirect;
        public int coinAmount;
        public int coinAward;
        public int currentValue;
        public String lockSkinImage;
        public String name;
        public int platform;
        public int priority;
        public String shareSkinImage;
        public boolean showed;
        public String skinApplicationType;
        public SkinAttribute[] skinAttribute;
        public int skinId;
        public String skinImage;
        public int status;
        public int targetValue;
        public String tipText;
        public int typeId;
        public int way;

        public static GameSkinInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinInfo() {
            clear();
        }

        /**
         * Sets every field to its default: zero for ints, "" for strings, false for booleans, the
         * shared empty array for the list and null for the embedded message.
         */
        public GameSkinInfo clear() {
            this.skinId = 0;
            this.name = "";
            this.priority = 0;
            this.tipText = "";
            this.status = 0;
            this.skinImage = "";
            this.lockSkinImage = "";
            this.typeId = 0;
            this.platform = 0;
            this.way = 0;
            this.coinAmount = 0;
            this.showed = false;
            this.coinAward = 0;
            this.currentValue = 0;
            this.targetValue = 0;
            this.skinAttribute = SkinAttribute.emptyArray();
            this.skinApplicationType = "";
            this.shareSkinImage = "";
            this.productAttach = null;
            this.noNeedRedirect = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in numeric order 1 through 20, each only when it differs from its
            // default.
            if (this.skinId != 0) {
                output.writeInt32(1, this.skinId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (this.priority != 0) {
                output.writeInt32(3, this.priority);
            }
            if (!this.tipText.equals("")) {
                output.writeString(4, this.tipText);
            }
            if (this.status != 0) {
                output.writeInt32(5, this.status);
            }
            if (!this.skinImage.equals("")) {
                output.writeString(6, this.skinImage);
            }
            if (!this.lockSkinImage.equals("")) {
                output.writeString(7, this.lockSkinImage);
            }
            if (this.typeId != 0) {
                output.writeInt32(8, this.typeId);
            }
            if (this.platform != 0) {
                output.writeInt32(9, this.platform);
            }
            if (this.way != 0) {
                output.writeInt32(10, this.way);
            }
            if (this.coinAmount != 0) {
                output.writeInt32(11, this.coinAmount);
            }
            // showed is written only when true, as tag 96 (field 12 varint) plus one byte.
            if (this.showed) {
                output.writeBool(12, this.showed);
            }
            if (this.coinAward != 0) {
                output.writeInt32(13, this.coinAward);
            }
            if (this.currentValue != 0) {
                output.writeInt32(14, this.currentValue);
            }
            if (this.targetValue != 0) {
                output.writeInt32(15, this.targetValue);
            }
            // Each non-null attribute becomes its own field-16 record with the two-byte tag 130,
            // 1.
            if (this.skinAttribute != null && this.skinAttribute.length > 0) {
                for (int i = 0; i < this.skinAttribute.length; i++) {
                    SkinAttribute element = this.skinAttribute[i];
                    if (element != null) {
                        output.writeMessage(16, element);
                    }
                }
            }
            if (!this.skinApplicationType.equals("")) {
                output.writeString(17, this.skinApplicationType);
            }
            if (!this.shareSkinImage.equals("")) {
                output.writeString(18, this.shareSkinImage);
            }
            // productAttach is written only when non-null, and its own size is computed and cached
            // when it is nested.
            if (this.productAttach != null) {
                output.writeMessage(19, this.productAttach);
            }
            if (this.noNeedRedirect) {
                output.writeBool(20, this.noNeedRedirect);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the sizes in a different order from writeTo, starting with fields 19 and 20;
            // the order does not matter because only the total is returned, but every condition
            // must match writeTo.
            int size = super.computeSerializedSize();
            if (this.productAttach != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, this.productAttach);
            }
            if (this.noNeedRedirect) {
                size += CodedOutputByteBufferNano.computeBoolSize(20, this.noNeedRedirect);
            }
            // An int32 of 1 to 127 costs two bytes with field 1's tag. Field 15's tag still fits
            // one byte, since 15 shifted left by 3 is 120.
            if (this.skinId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.skinId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.priority);
            }
            if (!this.tipText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.tipText);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            }
            if (!this.skinImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.skinImage);
            }
            if (!this.lockSkinImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.lockSkinImage);
            }
            if (this.typeId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.typeId);
            }
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.platform);
            }
            if (this.way != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.way);
            }
            if (this.coinAmount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.coinAmount);
            }
            if (this.showed) {
                size += CodedOutputByteBufferNano.computeBoolSize(12, this.showed);
            }
            if (this.coinAward != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.coinAward);
            }
            if (this.currentValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.currentValue);
            }
            if (this.targetValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, this.targetValue);
            }
            if (this.skinAttribute != null && this.skinAttribute.length > 0) {
                for (int i = 0; i < this.skinAttribute.length; i++) {
                    SkinAttribute element = this.skinAttribute[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                    }
                }
            }
            if (!this.skinApplicationType.equals("")) {
                // Field 17's tag needs two bytes, so a name "x" here counts 2 + 1 + 1 = 4 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(17, this.skinApplicationType);
            }
            // An empty shareSkinImage adds nothing and the running total is returned as is.
            if (this.shareSkinImage.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(18, this.shareSkinImage);
        }

        @Override
        public GameSkinInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 154) {
                    // A repeated field-19 record merges into the existing attachment rather than
                    // replacing it.
                    if (this.productAttach == null) {
                        this.productAttach = new com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall.ProductBoughtAttach();
                    }
                    input.readMessage(this.productAttach);
                    // continue skips the switch, so the two special tags never reach its default
                    // branch.
                    continue;
                }
                if (tag == 160) {
                    this.noNeedRedirect = input.readBool();
                    continue;
                }
                switch (tag) {
                    // Tag 0 means the input or the current limit is exhausted, and the parsed
                    // message is returned.
                    case 0:
                        return this;
                    case 8:
                        this.skinId = input.readInt32();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 24:
                        this.priority = input.readInt32();
                        break;
                    case 34:
                        this.tipText = input.readString();
                        break;
                    case 40:
                        this.status = input.readInt32();
                        break;
                    case 50:
                        this.skinImage = input.readString();
                        break;
                    case 58:
                        this.lockSkinImage = input.readString();
                        break;
                    case 64:
                        this.typeId = input.readInt32();
                        break;
                    case 72:
                        this.platform = input.readInt32();
                        break;
                    case 80:
                        this.way = input.readInt32();
                        break;
                    case 88:
                        this.coinAmount = input.readInt32();
                        break;
                    case 96:
                        this.showed = input.readBool();
                        break;
                    case 104:
                        this.coinAward = input.readInt32();
                        break;
                    case 112:
                        this.currentValue = input.readInt32();
                        break;
                    case 120:
                        this.targetValue = input.readInt32();
                        break;
                    // 130 is field 16 length-delimited. The look-ahead counts the consecutive
                    // attribute records, and the new ones are appended to any already present.
                    case 130:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        int i = this.skinAttribute == null ? 0 : this.skinAttribute.length;
                        SkinAttribute[] newArray = new SkinAttribute[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.skinAttribute, 0, newArray, 0, i);
                        }
                        // Reads all but the last attribute, consuming the repeated tag 130 after
                        // each one.
                        while (i < newArray.length - 1) {
                            newArray[i] = new SkinAttribute();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last attribute is read without consuming a tag, so the next readTag
                        // at the top of the loop sees the tag that follows.
                        newArray[i] = new SkinAttribute();
                        input.readMessage(newArray[i]);
                        this.skinAttribute = newArray;
                        break;
                    case 138:
                        this.skinApplicationType = input.readString();
                        break;
                    case 146:
                        this.shareSkinImage = input.readString();
                        break;
                    default:
                        // Unknown tags are skipped and lost; a false result means an end-group tag
                        // and stops parsing.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        public static GameSkinInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinInfo(), data);
        }

        public static GameSkinInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinInfo().mergeFrom(input);
        }
    }

    /**
     * Field 1 is gameId and field 2 is skinId. It appears as the optional field 2 inside
     * GameSkinListResponse.
     */
    public static final class NewestUnlockGameSkin extends MessageNano {
        private static volatile NewestUnlockGameSkin[] _emptyArray;
        public String gameId;
        public int skinId;

        public static NewestUnlockGameSkin[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewestUnlockGameSkin[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NewestUnlockGameSkin() {
            clear();
        }

        public NewestUnlockGameSkin clear() {
            this.gameId = "";
            this.skinId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.skinId != 0) {
                output.writeInt32(2, this.skinId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // With gameId "g" and skinId 7 the size is 3 + 2 = 5: tag, length and one char, then
            // tag and value.
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.skinId == 0) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.skinId);
        }

        @Override
        public NewestUnlockGameSkin mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.skinId = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static NewestUnlockGameSkin parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewestUnlockGameSkin(), data);
        }

        public static NewestUnlockGameSkin parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewestUnlockGameSkin().mergeFrom(input);
        }
    }

    /**
     * Single-field request carrying gameId as field 1.
     */
    public static final class GameSkinGetRequest extends MessageNano {
        private static volatile GameSkinGetRequest[] _emptyArray;
        public String gameId;

        public static GameSkinGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinGetRequest() {
            clear();
        }

        public GameSkinGetRequest clear() {
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty gameId makes the whole request zero bytes, the same as a request never
            // filled in.
            if (this.gameId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }

        @Override
        public GameSkinGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameSkinGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinGetRequest(), data);
        }

        public static GameSkinGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinGetRequest().mergeFrom(input);
        }
    }

    /**
     * Wraps one GameSkin as field 1. null means the reply carried none.
     */
    public static final class GameSkinGetResponse extends MessageNano {
        private static volatile GameSkinGetResponse[] _emptyArray;
        public GameSkin gameSkin;

        public static GameSkinGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameSkinGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameSkinGetResponse() {
            clear();
        }

        public GameSkinGetResponse clear() {
            this.gameSkin = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the nested GameSkin with a length prefix. Its size comes from the nested
            // message's own computeSerializedSize.
            if (this.gameSkin != null) {
                output.writeMessage(1, this.gameSkin);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize counts the tag, the length varint and the nested body. An empty
            // GameSkin still counts 2 bytes.
            if (this.gameSkin != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.gameSkin);
            }
            return size;
        }

        @Override
        public GameSkinGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 here is an embedded message, not a string. Repeated records merge into a
                // single GameSkin, appending its lists and overwriting its scalars.
                if (tag == 10) {
                    if (this.gameSkin == null) {
                        this.gameSkin = new GameSkin();
                    }
                    input.readMessage(this.gameSkin);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameSkinGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameSkinGetResponse(), data);
        }

        public static GameSkinGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameSkinGetResponse().mergeFrom(input);
        }
    }

    /**
     * Pairs a text value, skinAttribute (field 1), with an int32 skinAttributeColor (field 2).
     */
    public static final class SkinAttribute extends MessageNano {
        private static volatile SkinAttribute[] _emptyArray;
        public String skinAttribute;
        public int skinAttributeColor;

        public static SkinAttribute[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinAttribute[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SkinAttribute() {
            clear();
        }

        public SkinAttribute clear() {
            this.skinAttribute = "";
            this.skinAttributeColor = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.skinAttribute.equals("")) {
                output.writeString(1, this.skinAttribute);
            }
            // A color of 0 is not written, so a reader cannot tell 0 from absent.
            if (this.skinAttributeColor != 0) {
                output.writeInt32(2, this.skinAttributeColor);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.skinAttribute.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.skinAttribute);
            }
            // Stops early when the color is 0, matching writeTo, which skips it.
            if (this.skinAttributeColor == 0) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.skinAttributeColor);
        }

        @Override
        public SkinAttribute mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.skinAttribute = input.readString();
                } else if (tag == 16) {
                    this.skinAttributeColor = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static SkinAttribute parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinAttribute(), data);
        }

        public static SkinAttribute parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SkinAttribute().mergeFrom(input);
        }
    }

    /**
     * Groups a tabName (field 1) with a repeated list of GameSkinInfo entries (field 2).
     */
    public static final class SkinTabInfo extends MessageNano {
        private static volatile SkinTabInfo[] _emptyArray;
        public GameSkinInfo[] gameSkinInfo;
        public String tabName;

        public static SkinTabInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinTabInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SkinTabInfo() {
            clear();
        }

        public SkinTabInfo clear() {
            this.tabName = "";
            this.gameSkinInfo = GameSkinInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.tabName.equals("")) {
                output.writeString(1, this.tabName);
            }
            // Every non-null entry becomes one field-2 record, and null slots are dropped from the
            // output.
            if (this.gameSkinInfo != null && this.gameSkinInfo.length > 0) {
                for (int i = 0; i < this.gameSkinInfo.length; i++) {
                    GameSkinInfo element = this.gameSkinInfo[i];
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
            if (!this.tabName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.tabName);
            }
            // A null or empty list adds nothing, so the method returns the tab name size alone.
            if (this.gameSkinInfo == null || this.gameSkinInfo.length <= 0) {
                return size;
            }
            // Sums each non-null entry's tagged, length-prefixed size the same way writeTo emits
            // them.
            for (int i = 0; i < this.gameSkinInfo.length; i++) {
                GameSkinInfo element = this.gameSkinInfo[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
            return size;
        }

        @Override
        public SkinTabInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.tabName = input.readString();
                } else if (tag == 18) {
                    // Counts the consecutive field-2 records, at least this one, and grows the
                    // array by that amount, keeping earlier entries.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.gameSkinInfo == null ? 0 : this.gameSkinInfo.length;
                    GameSkinInfo[] newArray = new GameSkinInfo[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.gameSkinInfo, 0, newArray, 0, i);
                    }
                    // The readTag between records consumes the known repeated tag 18; leaving it
                    // out would misread the stream.
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameSkinInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last record is read without touching the next tag, leaving the following
                    // tag for the outer loop.
                    newArray[i] = new GameSkinInfo();
                    input.readMessage(newArray[i]);
                    this.gameSkinInfo = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static SkinTabInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinTabInfo(), data);
        }

        public static SkinTabInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SkinTabInfo().mergeFrom(input);
        }
    }

    /**
     * Holds gameId and skinId as fields 1 and 2, the same layout as the other two-field requests.
     */
    public static final class UnlockNewSkinRequest extends MessageNano {
        private static volatile UnlockNewSkinRequest[] _emptyArray;
        public String gameId;
        public int skinId;

        public static UnlockNewSkinRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UnlockNewSkinRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UnlockNewSkinRequest() {
            clear();
        }

        public UnlockNewSkinRequest clear() {
            this.gameId = "";
            this.skinId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.skinId != 0) {
                output.writeInt32(2, this.skinId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            // A zero skinId adds no bytes, consistent with writeTo.
            if (this.skinId == 0) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.skinId);
        }

        @Override
        public UnlockNewSkinRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 16) {
                    this.skinId = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static UnlockNewSkinRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UnlockNewSkinRequest(), data);
        }

        public static UnlockNewSkinRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UnlockNewSkinRequest().mergeFrom(input);
        }
    }

    /**
     * Reply with one boolean, unlockResult, as field 1.
     */
    public static final class UnlockNewSkinResponse extends MessageNano {
        private static volatile UnlockNewSkinResponse[] _emptyArray;
        public boolean unlockResult;

        public static UnlockNewSkinResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UnlockNewSkinResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UnlockNewSkinResponse() {
            clear();
        }

        public UnlockNewSkinResponse clear() {
            this.unlockResult = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // false is never written, so a false reply and an empty byte array decode identically.
            if (this.unlockResult) {
                output.writeBool(1, this.unlockResult);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // True adds 2 bytes: tag 8 and the value 1.
            if (this.unlockResult) {
                return size + CodedOutputByteBufferNano.computeBoolSize(1, this.unlockResult);
            }
            return size;
        }

        @Override
        public UnlockNewSkinResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.unlockResult = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Decodes into a fresh instance, so unlockResult is false unless the bytes set it.
         */
        public static UnlockNewSkinResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UnlockNewSkinResponse(), data);
        }

        public static UnlockNewSkinResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UnlockNewSkinResponse().mergeFrom(input);
        }
    }
}
