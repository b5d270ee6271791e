/*
 * Encodes and decodes a family of Protocol Buffers nano messages and keeps a set of int constants
 * beside them. Each nested message class exposes public fields, resets them in clear(), writes
 * only fields that differ from their defaults in writeTo(), counts exactly those bytes in
 * computeSerializedSize(), and rebuilds itself field by field in mergeFrom() by switching on the
 * wire tag. Several classes nest others: GameInfo carries GameInfoDynamic, JointOperation and
 * DynamicCover, and the list responses carry arrays of GameInfo, GameEngineInfo, GameGroup, Colors
 * or RandomAvatar, so encoding and decoding recurse through them. The only shared state is each
 * class's lazily created empty array and the cached size that clear() invalidates.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * The constants share one namespace, but their values repeat. DEFAULT, INVALID, GameServer,
 * InvalidEngine, InvalidMatchType, InvalidResultMode and INVALID_GAME_GROUP_SHOW_TYPE are all 0.
 * AppServer, Cocos2D, GAME, GAME_GROUP_SINGLE_TAB, OneVsOne, START_COCOS and ShortTimeBasedMode
 * are all 1. A bare int therefore cannot say which constant produced it. Every int field below
 * defaults to 0 and skips 0 when writing, so any constant equal to 0 cannot be told apart on the
 * wire from an unset field.
 */
public interface ImGameHall {
    public static final int Apk = 4;
    /**
     * ApkInstall and ApkVa keep the low eight bits of Apk: 516 is 2 * 256 + 4 and 260 is 1 * 256 +
     * 4, so masking either with 0xFF gives 4. Both exceed 127, so as an int32 varint each takes
     * two value bytes where Apk takes one.
     */
    public static final int ApkInstall = 516;
    public static final int ApkVa = 260;
    public static final int AppServer = 1;
    public static final int CHICKEN_DINNER = 9;
    public static final int Cocos2D = 1;
    public static final int Creator = 6;
    public static final int DEFAULT = 0;
    public static final int ENGINE = 2;
    public static final int GAME = 1;
    public static final int GAME_GROUP_MULTI_TAB = 2;
    public static final int GAME_GROUP_SINGLE_TAB = 1;
    public static final int GAME_GROUP_SLIDE_TAB = 3;
    public static final int GameServer = 0;
    public static final int HighScoreBasedMode = 4;
    public static final int INVALID = 0;
    public static final int INVALID_GAME_GROUP_SHOW_TYPE = 0;
    public static final int InvalidEngine = 0;
    public static final int InvalidMatchType = 0;
    public static final int InvalidResultMode = 0;
    public static final int JointOperationGame = 6;
    public static final int JointOperationWebView = 5;
    /**
     * JointOperationWebViewOs (261 = 256 + 5) and JointOperationWebViewX5 (517 = 512 + 5) follow
     * the same arithmetic against JointOperationWebView (5). Each costs two varint bytes when
     * written.
     */
    public static final int JointOperationWebViewOs = 261;
    public static final int JointOperationWebViewX5 = 517;
    public static final int LongTimeBasedMode = 2;
    public static final int LowScoreBasedMode = 3;
    public static final int MultiPlayerChatRoomGame = 4;
    public static final int MultiPlayerGame = 3;
    public static final int NoneMatch = 8;
    public static final int OneVsOne = 1;
    public static final int OpenGL = 2;
    /**
     * OpenGLV1, OpenGLV2 and OpenGLV3 are OpenGL (2) plus 1, 2 and 3 times 256: 258, 514 and 770.
     * Each needs two varint value bytes, against one for OpenGL itself.
     */
    public static final int OpenGLV1 = 258;
    public static final int OpenGLV2 = 514;
    public static final int OpenGLV3 = 770;
    public static final int START_COCOS = 1;
    public static final int ShortTimeBasedMode = 1;
    public static final int Singleton = 5;
    public static final int SpecialEntrance = 7;
    public static final int TwoVsTwo = 2;
    public static final int WebView = 3;

    /**
     * Request message with five fields: osVersion (field 1, string), model (2, string),
     * geoLocation (3, nested ImGameBasic.GeoLocation), isWifi (4, bool) and displayType (5,
     * int32). Each wire tag is the field number times 8 plus the wire type (2 for
     * length-delimited, 0 for varint), which gives the tags 10, 18, 26, 32 and 40 that mergeFrom
     * tests. Every field is optional on the wire, so a fresh instance encodes to zero bytes.
     */
    public static final class GameAdjustableListRequest extends MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread
         * that reads it as non-null also sees the fully built array.
         */
        private static volatile GameAdjustableListRequest[] _emptyArray;
        public int displayType;
        public ImGameBasic.GeoLocation geoLocation;
        public boolean isWifi;
        public String model;
        public String osVersion;

        /**
         * Returns the same zero-length array on every call and creates it on first use with
         * double-checked locking. The lock is InternalNano.LAZY_INIT_LOCK, which every class here
         * shares, so only the first call per class can block; later calls read the volatile field
         * without locking. Sharing one instance works because a zero-length array has no slots
         * that could change.
         */
        public static GameAdjustableListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        // The second null test inside the lock stops two threads that both passed
                        // the outer test from creating separate arrays.
                        _emptyArray = new GameAdjustableListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from the defaults set by clear(), so every String field begins as "" and never as
         * null, which writeTo() depends on.
         */
        public GameAdjustableListRequest() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can be chained. Strings
         * become "", the nested message null, the boolean false and the int 0, which are exactly
         * the values writeTo() skips, so a cleared instance serializes to zero bytes. Call it
         * before reusing an instance with mergeFrom(), because merging leaves alone any field the
         * new input omits.
         */
        public GameAdjustableListRequest clear() {
            this.osVersion = "";
            this.model = "";
            this.geoLocation = null;
            this.isWifi = false;
            this.displayType = 0;
            // -1 marks the size cached by MessageNano as unknown, so the next size request
            // recomputes it instead of returning a length measured before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in field-number order and skips any that hold the default. String
         * fields are dereferenced with equals, so setting osVersion or model to null makes this
         * throw NullPointerException; use "" for an absent value. Example: osVersion "12" with
         * everything else at default writes tag 10, length 2 and the two characters, four bytes in
         * all.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.osVersion.equals("")) {
                output.writeString(1, this.osVersion);
            }
            if (!this.model.equals("")) {
                output.writeString(2, this.model);
            }
            // A non-null but empty geoLocation is still written, as tag 26 followed by length 0,
            // and the receiver then holds a non-null empty object. Only null leaves field 3 off
            // the wire.
            if (this.geoLocation != null) {
                output.writeMessage(3, this.geoLocation);
            }
            if (this.isWifi) {
                // Only true is written, as tag 32 and value 1, two bytes; false and absent decode
                // the same.
                output.writeBool(4, this.isWifi);
            }
            // displayType is written as int32, so a negative value is sign-extended and takes ten
            // value bytes, while 5 takes one: tag 40 followed by 0x05.
            if (this.displayType != 0) {
                output.writeInt32(5, this.displayType);
            }
            // For a plain MessageNano the base writeTo adds no bytes, so the output is exactly the
            // fields above.
            super.writeTo(output);
        }

        /**
         * Counts exactly the bytes writeTo() emits, with the same default test on each field. If a
         * field is added to or dropped from one method, the other must change too, or the length
         * prefix an enclosing message writes will disagree with the body. Example: model "ab" and
         * isWifi true give (1 + 1 + 2) + (1 + 1) = 6.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.osVersion);
            }
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
            }
            if (this.geoLocation != null) {
                // computeMessageSize asks geoLocation for its serialized size and caches it in
                // that object. writeTo() later reuses the cached value as the length prefix, so
                // the nested object must not change between sizing and writing.
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.geoLocation);
            }
            if (this.isWifi) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.isWifi);
            }
            if (this.displayType != 0) {
                // The last field returns the sum directly instead of adding to size first; the
                // total is the same.
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.displayType);
            }
            return size;
        }

        /**
         * Reads tags until the input ends or an end-group tag appears, and assigns each known
         * field. Strings, the boolean and the int overwrite, so if a field repeats the last value
         * wins. geoLocation is merged into any object already present rather than replaced. Fields
         * absent from the input keep whatever this instance already held.
         */
        public GameAdjustableListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 only at the end of the input, or at the end of the length
                // limit when this message is nested, which ends the loop normally.
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.osVersion = input.readString();
                } else if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 32) {
                            if (tag != 40) {
                                // Any other tag is skipped by WireFormatNano. That includes a
                                // known field number sent with an unexpected wire type, such as
                                // field 5 as tag 42. A false return means an end-group tag was
                                // reached, which ends this message.
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.displayType = input.readInt32();
                            }
                        } else {
                            this.isWifi = input.readBool();
                        }
                    } else {
                        // The nested object is created only when first needed, so several field-3
                        // records merge into one GeoLocation. readMessage confines reading to the
                        // declared length before calling that object's mergeFrom.
                        if (this.geoLocation == null) {
                            this.geoLocation = new ImGameBasic.GeoLocation();
                        }
                        input.readMessage(this.geoLocation);
                    }
                } else {
                    this.model = input.readString();
                }
            }
        }

        /**
         * Decodes a whole byte array into a fresh instance. Malformed input surfaces as
         * InvalidProtocolBufferNanoException rather than a plain IOException.
         */
        public static GameAdjustableListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAdjustableListRequest(), data);
        }

        /**
         * Reads from an existing stream up to its end or its current limit. The caller owns the
         * stream's position and limits, and the result starts from cleared defaults.
         */
        public static GameAdjustableListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAdjustableListRequest().mergeFrom(input);
        }
    }

    /**
     * Single-field message: gameId as field 1, tag 10. An empty gameId encodes to zero bytes, the
     * same as a cleared instance, so the receiver cannot tell "" from unset.
     */
    public static final class GameJointOprationInfoRequest extends MessageNano {
        private static volatile GameJointOprationInfoRequest[] _emptyArray;
        public String gameId;

        public static GameJointOprationInfoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameJointOprationInfoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameJointOprationInfoRequest() {
            clear();
        }

        public GameJointOprationInfoRequest clear() {
            // gameId must stay non-null, because both writeTo() and computeSerializedSize() call
            // equals on it.
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The test is inverted compared with writeTo(): the empty case returns the base size
            // early, otherwise the tagged string size is added. Example: gameId "g1" gives 1 + 1 +
            // 2 = 4.
            if (this.gameId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }

        public GameJointOprationInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Repeated tag-10 records overwrite one another, so only the last gameId
                    // survives.
                    this.gameId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameJointOprationInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameJointOprationInfoRequest(), data);
        }

        public static GameJointOprationInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameJointOprationInfoRequest().mergeFrom(input);
        }
    }

    /**
     * Carries a repeated string gameId on field 1 (tag 10). Each element is written as its own
     * tagged record rather than a packed block, and element order survives an encode and decode.
     */
    public static final class GameListDynamicRequest extends MessageNano {
        private static volatile GameListDynamicRequest[] _emptyArray;
        /**
         * The array may hold nulls; they are dropped on write, so the receiver's array can be
         * shorter than the sender's.
         */
        public String[] gameId;

        public static GameListDynamicRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameListDynamicRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameListDynamicRequest() {
            clear();
        }

        public GameListDynamicRequest clear() {
            // Defaults to WireFormatNano's shared empty String array rather than null, so callers
            // can read length without a null check. To add ids, assign a new array.
            this.gameId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null elements are skipped, so fewer ids can be written than the array holds; a null
            // array is treated like an empty one. The remaining ids keep their original order.
            if (this.gameId != null && this.gameId.length > 0) {
                for (String element : this.gameId) {
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Sizes the repeated strings as one tag byte per non-null element plus each element's
         * length-prefixed UTF-8 body. One tag byte per element holds because tag 10 is below 128.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameId == null || this.gameId.length <= 0) {
                return size;
            }
            int dataCount = 0;
            int dataSize = 0;
            for (String element : this.gameId) {
                if (element != null) {
                    dataCount++;
                    // computeStringSizeNoTag counts the varint length prefix plus the UTF-8 byte
                    // count, not the char count. A non-ASCII id can therefore cost more bytes than
                    // it has characters.
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Example: {"ab", null, "xyz"} counts two elements with bodies (1 + 2) + (1 + 3) = 7,
            // so the total is 7 + 2 = 9 bytes, matching the two tag-10 records writeTo() emits.
            return (size + dataSize) + (dataCount * 1);
        }

        /**
         * Appends rather than replaces: each run of consecutive tag-10 records is added after the
         * ids already present, so decoding into an instance that was not cleared grows the array.
         */
        public GameListDynamicRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Counts how many consecutive records carry tag 10, starting with the one
                        // whose tag was just read. It then rewinds the input to just after that
                        // first tag, so the whole run can be read in one pass into an array of the
                        // right size.
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.gameId == null ? 0 : this.gameId.length;
                        // The new array holds the old and new elements. Example: 2 existing ids
                        // and a run of 3 give length 5, with indexes 0 and 1 copied over.
                        String[] newArray = new String[(length + i)];
                        if (i != 0) {
                            System.arraycopy(this.gameId, 0, newArray, 0, i);
                        }
                        // Reads every element but the last and consumes the tag that follows each
                        // one, which is already known to be 10. In the example above this loop
                        // fills indexes 2 and 3.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        // The last element is read without consuming the following tag, which
                        // leaves that tag for the outer loop's readTag. This is why the inner loop
                        // stops one slot short.
                        newArray[i] = input.readString();
                        this.gameId = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameListDynamicRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameListDynamicRequest(), data);
        }

        public static GameListDynamicRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameListDynamicRequest().mergeFrom(input);
        }
    }

    /**
     * Response holding one string, gameId, on field 1 (tag 10). Its encoding matches
     * GameJointOprationInfoRequest byte for byte, so either class can decode the other's bytes.
     */
    public static final class GameRandomResponse extends MessageNano {
        private static volatile GameRandomResponse[] _emptyArray;
        public String gameId;

        public static GameRandomResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameRandomResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameRandomResponse() {
            clear();
        }

        public GameRandomResponse clear() {
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty gameId writes nothing; a one-character id writes three bytes: tag, length 1
            // and the character.
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }

        public GameRandomResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // With two gameId records in the input, the second overwrites the first.
                    this.gameId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameRandomResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameRandomResponse(), data);
        }

        public static GameRandomResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameRandomResponse().mergeFrom(input);
        }
    }

    /**
     * Ten-field message: nine strings on fields 1 to 5 and 7 to 10, and one int64, size, on field
     * 6 (tag 48). Every tag fits in one byte because the highest, 82, is below 128.
     */
    public static final class GameJointOprationInfoResponse extends MessageNano {
        private static volatile GameJointOprationInfoResponse[] _emptyArray;
        public String description;
        public String downloadDescription;
        public String downloadImg;
        public String downloadTitle;
        public String icon;
        public String name;
        /**
         * Declared as an int64 field; a negative value always takes ten varint bytes when written.
         */
        public long size;
        public String title;
        public String video;
        public String videoCover;

        public static GameJointOprationInfoResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameJointOprationInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameJointOprationInfoResponse() {
            clear();
        }

        /**
         * Resets all ten fields so that none would be written; string fields must remain non-null
         * afterwards for the same equals-based tests.
         */
        public GameJointOprationInfoResponse clear() {
            this.videoCover = "";
            this.video = "";
            this.icon = "";
            this.name = "";
            this.title = "";
            this.size = 0;
            this.description = "";
            this.downloadTitle = "";
            this.downloadImg = "";
            this.downloadDescription = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.videoCover.equals("")) {
                output.writeString(1, this.videoCover);
            }
            if (!this.video.equals("")) {
                output.writeString(2, this.video);
            }
            if (!this.icon.equals("")) {
                output.writeString(3, this.icon);
            }
            if (!this.name.equals("")) {
                output.writeString(4, this.name);
            }
            if (!this.title.equals("")) {
                output.writeString(5, this.title);
            }
            // size is encoded as an int64 varint. Example: 1048576 needs 21 bits, which is three
            // seven-bit groups, so with tag 48 the record takes four bytes.
            if (this.size != 0) {
                output.writeInt64(6, this.size);
            }
            if (!this.description.equals("")) {
                output.writeString(7, this.description);
            }
            if (!this.downloadTitle.equals("")) {
                output.writeString(8, this.downloadTitle);
            }
            if (!this.downloadImg.equals("")) {
                output.writeString(9, this.downloadImg);
            }
            if (!this.downloadDescription.equals("")) {
                output.writeString(10, this.downloadDescription);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.videoCover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.videoCover);
            }
            if (!this.video.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.video);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
            }
            // Here this.size is the field being measured and size is the running byte total; a
            // change to this line must keep the two apart.
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.size);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.description);
            }
            if (!this.downloadTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.downloadTitle);
            }
            if (!this.downloadImg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.downloadImg);
            }
            // The inverted test on the last string returns early when it is empty; otherwise its
            // tagged size is added.
            if (this.downloadDescription.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(10, this.downloadDescription);
        }

        /**
         * An if-else chain over ten tags. Each string tag is the field number times 8 plus 2, such
         * as 58 for description (7) and 82 for downloadDescription (10), while size uses 48 (field
         * 6, varint type 0).
         */
        public GameJointOprationInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.videoCover = input.readString();
                } else if (tag == 18) {
                    this.video = input.readString();
                } else if (tag == 26) {
                    this.icon = input.readString();
                } else if (tag == 34) {
                    this.name = input.readString();
                } else if (tag == 42) {
                    this.title = input.readString();
                } else if (tag == 48) {
                    // readInt64 accepts the full 64-bit varint, so any value written by writeInt64
                    // above round-trips unchanged, negatives included.
                    this.size = input.readInt64();
                } else if (tag == 58) {
                    this.description = input.readString();
                } else if (tag == 66) {
                    this.downloadTitle = input.readString();
                } else if (tag == 74) {
                    this.downloadImg = input.readString();
                } else if (tag == 82) {
                    this.downloadDescription = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static GameJointOprationInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameJointOprationInfoResponse(), data);
        }

        public static GameJointOprationInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameJointOprationInfoResponse().mergeFrom(input);
        }
    }

    /**
     * Two-field request: model (field 1, tag 10) and a nested ImGameBasic.GeoLocation (field 2,
     * tag 18). GameAdjustableListRequest puts model on 2 and geoLocation on 3, so the two classes
     * cannot decode each other's bytes.
     */
    public static final class GameRandomRequest extends MessageNano {
        private static volatile GameRandomRequest[] _emptyArray;
        public ImGameBasic.GeoLocation geoLocation;
        public String model;

        public static GameRandomRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameRandomRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameRandomRequest() {
            clear();
        }

        public GameRandomRequest clear() {
            this.model = "";
            this.geoLocation = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.model.equals("")) {
                output.writeString(1, this.model);
            }
            // As elsewhere, a non-null empty geoLocation still writes tag 18 and a zero length.
            if (this.geoLocation != null) {
                output.writeMessage(2, this.geoLocation);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.model);
            }
            if (this.geoLocation != null) {
                // computeMessageSize adds the tag byte, the varint length and the nested body.
                // Example: a GeoLocation body of 9 bytes gives 1 + 1 + 9 = 11.
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.geoLocation);
            }
            return size;
        }

        public GameRandomRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.model = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Created lazily so that several field-2 records merge into one GeoLocation
                    // instead of the last one replacing the others.
                    if (this.geoLocation == null) {
                        this.geoLocation = new ImGameBasic.GeoLocation();
                    }
                    input.readMessage(this.geoLocation);
                }
            }
        }

        public static GameRandomRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameRandomRequest(), data);
        }

        public static GameRandomRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameRandomRequest().mergeFrom(input);
        }
    }

    /**
     * Pairs a gameId (field 1) with a tip string (field 2). Both use length-delimited tags, 10 and
     * 18, and both default to "".
     */
    public static final class GameDynamicTip extends MessageNano {
        private static volatile GameDynamicTip[] _emptyArray;
        public String gameId;
        public String tip;

        public static GameDynamicTip[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameDynamicTip[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameDynamicTip() {
            clear();
        }

        public GameDynamicTip clear() {
            this.gameId = "";
            this.tip = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.tip.equals("")) {
                output.writeString(2, this.tip);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            // Example: gameId "7" and tip "hi" give (1 + 1 + 1) + (1 + 1 + 2) = 7 bytes.
            if (this.tip.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.tip);
        }

        public GameDynamicTip mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.tip = input.readString();
                }
            }
        }

        public static GameDynamicTip parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameDynamicTip(), data);
        }

        public static GameDynamicTip parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameDynamicTip().mergeFrom(input);
        }
    }

    /**
     * Response with three repeated nested lists, game (GameInfo, field 1), engine (GameEngineInfo,
     * field 2) and group (GameGroup, field 4), plus timestamp (int64, field 3), code (string,
     * field 5) and displayType (int32, field 6). Each list element is a separate length-delimited
     * record with its own tag, so the lists can interleave on the wire and still decode.
     */
    public static final class GameAdjustableListResponse extends MessageNano {
        private static volatile GameAdjustableListResponse[] _emptyArray;
        public String code;
        public int displayType;
        public GameEngineInfo[] engine;
        public GameInfo[] game;
        public GameGroup[] group;
        public long timestamp;

        public static GameAdjustableListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAdjustableListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameAdjustableListResponse() {
            clear();
        }

        public GameAdjustableListResponse clear() {
            // Repeated message fields start as each element class's shared empty array, so nothing
            // is allocated per instance until data is decoded or assigned.
            this.game = GameInfo.emptyArray();
            this.engine = GameEngineInfo.emptyArray();
            this.timestamp = 0;
            this.group = GameGroup.emptyArray();
            this.code = "";
            this.displayType = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The lists are written element by element in array order. Null entries are dropped,
            // and a null or empty array writes nothing.
            GameInfo[] gameInfoArr = this.game;
            if (gameInfoArr != null && this.game.length > 0) {
                for (GameInfo element : this.game) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            GameEngineInfo[] gameEngineInfoArr = this.engine;
            if (gameEngineInfoArr != null && this.engine.length > 0) {
                for (GameEngineInfo element2 : this.engine) {
                    if (element2 != null) {
                        output.writeMessage(2, element2);
                    }
                }
            }
            // timestamp 0 is not written; for example, 1 writes tag 24 and one value byte, two
            // bytes in all.
            if (this.timestamp != 0) {
                output.writeInt64(3, this.timestamp);
            }
            GameGroup[] gameGroupArr = this.group;
            if (gameGroupArr != null && this.group.length > 0) {
                for (GameGroup element3 : this.group) {
                    if (element3 != null) {
                        output.writeMessage(4, element3);
                    }
                }
            }
            // code is written only when non-empty, and it must be non-null for the equals test.
            if (!this.code.equals("")) {
                output.writeString(5, this.code);
            }
            if (this.displayType != 0) {
                output.writeInt32(6, this.displayType);
            }
            super.writeTo(output);
        }

        /**
         * Each nested element is sized through computeMessageSize, which asks the element for its
         * serialized size and caches it there. writeTo() later uses those cached sizes as length
         * prefixes, so list elements must not change between sizing and writing.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            GameInfo[] gameInfoArr = this.game;
            if (gameInfoArr != null && this.game.length > 0) {
                for (GameInfo element : this.game) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            GameEngineInfo[] gameEngineInfoArr = this.engine;
            if (gameEngineInfoArr != null && this.engine.length > 0) {
                for (GameEngineInfo element2 : this.engine) {
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                    }
                }
            }
            if (this.timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
            }
            GameGroup[] gameGroupArr = this.group;
            if (gameGroupArr != null && this.group.length > 0) {
                for (GameGroup element3 : this.group) {
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element3);
                    }
                }
            }
            if (!this.code.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.code);
            }
            if (this.displayType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.displayType);
            }
            return size;
        }

        public GameAdjustableListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Same append-by-run pattern as the repeated string fields, but each slot gets
                    // a fresh GameInfo filled by readMessage, which confines reading to that
                    // element's declared length.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.game == null ? 0 : this.game.length;
                    GameInfo[] newArray = new GameInfo[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.game, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameInfo();
                    input.readMessage(newArray[i]);
                    this.game = newArray;
                } else if (tag == 18) {
                    // The engine list (tag 18) is decoded the same way into fresh GameEngineInfo
                    // objects appended after the existing ones.
                    int length2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i2 = this.engine == null ? 0 : this.engine.length;
                    GameEngineInfo[] newArray2 = new GameEngineInfo[(length2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.engine, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new GameEngineInfo();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new GameEngineInfo();
                    input.readMessage(newArray2[i2]);
                    this.engine = newArray2;
                } else if (tag == 24) {
                    // timestamp is overwritten. The reader assigns whatever value arrives,
                    // including 0, even though the writer never emits 0.
                    this.timestamp = input.readInt64();
                } else if (tag == 34) {
                    // GameGroup records (tag 34) append to group; since a GameGroup holds its own
                    // repeated gameId list, decoding recurses one level further.
                    int length3 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i3 = this.group == null ? 0 : this.group.length;
                    GameGroup[] newArray3 = new GameGroup[(length3 + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.group, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new GameGroup();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new GameGroup();
                    input.readMessage(newArray3[i3]);
                    this.group = newArray3;
                } else if (tag == 42) {
                    this.code = input.readString();
                } else if (tag != 48) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // displayType, tag 48, reaches this else branch through the negated test after
                    // 10, 18, 24, 34 and 42 have been ruled out.
                    this.displayType = input.readInt32();
                }
            }
        }

        public static GameAdjustableListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAdjustableListResponse(), data);
        }

        public static GameAdjustableListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAdjustableListResponse().mergeFrom(input);
        }
    }

    /**
     * Holds gameId (string, field 1), onlineCount (int32, field 2), onlineUsers (repeated
     * ImBasic.User, field 3) and onlineFriendsCount (int64, field 4). GameInfo embeds one as its
     * dynamic field, and GameListDynamicResponse carries an array of them.
     */
    public static final class GameInfoDynamic extends MessageNano {
        private static volatile GameInfoDynamic[] _emptyArray;
        public String gameId;
        /**
         * onlineCount is int32 and onlineFriendsCount int64. Both encode as varints, so equal
         * non-negative values cost equal bytes; only the Java range differs.
         */
        public int onlineCount;
        public long onlineFriendsCount;
        public ImBasic.User[] onlineUsers;

        public static GameInfoDynamic[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameInfoDynamic[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameInfoDynamic() {
            clear();
        }

        public GameInfoDynamic clear() {
            this.gameId = "";
            this.onlineCount = 0;
            // The user list starts as ImBasic.User's shared empty array rather than null.
            this.onlineUsers = ImBasic.User.emptyArray();
            this.onlineFriendsCount = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (this.onlineCount != 0) {
                output.writeInt32(2, this.onlineCount);
            }
            if (this.onlineUsers != null && this.onlineUsers.length > 0) {
                // An index loop instead of for-each, with the same effect: null entries are
                // skipped and order is kept.
                for (int i = 0; i < this.onlineUsers.length; i++) {
                    ImBasic.User element = this.onlineUsers[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.onlineFriendsCount != 0) {
                output.writeInt64(4, this.onlineFriendsCount);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (this.onlineCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.onlineCount);
            }
            if (this.onlineUsers != null && this.onlineUsers.length > 0) {
                for (int i = 0; i < this.onlineUsers.length; i++) {
                    ImBasic.User element = this.onlineUsers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.onlineFriendsCount != 0) {
                // Example: onlineFriendsCount 300 needs nine bits, so two varint bytes plus tag 32
                // make three bytes.
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.onlineFriendsCount);
            }
            return size;
        }

        public GameInfoDynamic mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag != 16) {
                    if (tag == 26) {
                        // Each decoded User is a new instance appended after any users already
                        // present, so merging the same bytes twice without clear() doubles the
                        // list.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.onlineUsers == null ? 0 : this.onlineUsers.length;
                        ImBasic.User[] newArray = new ImBasic.User[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.onlineUsers, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.onlineUsers = newArray;
                    } else if (tag != 32) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.onlineFriendsCount = input.readInt64();
                    }
                } else {
                    this.onlineCount = input.readInt32();
                }
            }
        }

        public static GameInfoDynamic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameInfoDynamic(), data);
        }

        public static GameInfoDynamic parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameInfoDynamic().mergeFrom(input);
        }
    }

    /**
     * The largest message here, with 42 fields numbered 1 to 42: strings, int32 and int64 numbers,
     * booleans and three nested messages (dynamic on 8, jointOperation on 32, dynamicCover on 37).
     * Fields 1 to 15 use one-byte tags and fields 16 to 42 use two-byte tags, which matters when
     * sizes are worked out by hand.
     */
    public static final class GameInfo extends MessageNano {
        private static volatile GameInfo[] _emptyArray;
        public boolean autoDownload;
        public boolean autoLinkMicDisabled;
        public String backgroundImage;
        public String bigIcon;
        public boolean crossScreen;
        public String description;
        public boolean disabled;
        public GameInfoDynamic dynamic;
        public DynamicCover dynamicCover;
        public int engineType;
        public int extraMatchType;
        public int femaleRank;
        /**
         * gameBgColor is stored and sent as int32. Any value with the top bit set is negative in
         * Java and costs ten value bytes on the wire, where a positive value costs at most five.
         */
        public int gameBgColor;
        public int gameButtonColor;
        public String gameCoverImage;
        public String gameIcon;
        public String gameId;
        public String gameMd5;
        public String gameName;
        public int gamePreview;
        public String gameUpgradeUrl;
        public String gameVersion;
        public boolean hot;
        public String introductionUrl;
        public boolean inviteHide;
        public boolean isHotGame;
        public boolean isNewGame;
        public JointOperation jointOperation;
        public int launchType;
        public boolean linkLoudspeaker;
        public String linkUrl;
        public int maleRank;
        public int matchType;
        public int maxPlayerCount;
        public int minPlayerCount;
        public String needGameEngineVersion;
        /**
         * onlineTime is the only int64 field in GameInfo (field 34, tag 272); a negative value
         * costs ten value bytes.
         */
        public long onlineTime;
        public boolean playback;
        public int rank;
        public int resultMode;
        public int serverFrom;
        public String tagImage;

        public static GameInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameInfo() {
            clear();
        }

        /**
         * Restores all 42 fields to defaults. The nested messages become null rather than empty
         * objects, so a cleared GameInfo writes none of fields 8, 32 or 37.
         */
        public GameInfo clear() {
            this.gameId = "";
            this.gameName = "";
            this.gameIcon = "";
            this.gameCoverImage = "";
            this.gameBgColor = 0;
            this.gameVersion = "";
            this.needGameEngineVersion = "";
            this.dynamic = null;
            this.gameUpgradeUrl = "";
            this.gameMd5 = "";
            this.rank = 0;
            this.engineType = 0;
            this.minPlayerCount = 0;
            this.maxPlayerCount = 0;
            this.autoDownload = false;
            this.disabled = false;
            this.autoLinkMicDisabled = false;
            this.resultMode = 0;
            this.crossScreen = false;
            this.hot = false;
            this.backgroundImage = "";
            this.matchType = 0;
            this.tagImage = "";
            this.bigIcon = "";
            this.maleRank = 0;
            this.femaleRank = 0;
            this.isHotGame = false;
            this.isNewGame = false;
            this.launchType = 0;
            this.inviteHide = false;
            this.serverFrom = 0;
            this.jointOperation = null;
            this.description = "";
            this.onlineTime = 0;
            this.linkUrl = "";
            this.introductionUrl = "";
            this.dynamicCover = null;
            this.gamePreview = 0;
            this.gameButtonColor = 0;
            this.extraMatchType = 0;
            this.playback = false;
            this.linkLoudspeaker = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields strictly in number order from 1 to 42, each behind its default test.
         * The nested messages on 8, 32 and 37 are written whenever they are non-null, even if
         * their own content is empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.gameName.equals("")) {
                output.writeString(2, this.gameName);
            }
            if (!this.gameIcon.equals("")) {
                output.writeString(3, this.gameIcon);
            }
            if (!this.gameCoverImage.equals("")) {
                output.writeString(4, this.gameCoverImage);
            }
            if (this.gameBgColor != 0) {
                output.writeInt32(5, this.gameBgColor);
            }
            if (!this.gameVersion.equals("")) {
                output.writeString(6, this.gameVersion);
            }
            if (!this.needGameEngineVersion.equals("")) {
                output.writeString(7, this.needGameEngineVersion);
            }
            // Copied to a local before the null test; the object written is the same one tested.
            GameInfoDynamic gameInfoDynamic = this.dynamic;
            if (gameInfoDynamic != null) {
                output.writeMessage(8, gameInfoDynamic);
            }
            if (!this.gameUpgradeUrl.equals("")) {
                output.writeString(9, this.gameUpgradeUrl);
            }
            if (!this.gameMd5.equals("")) {
                output.writeString(10, this.gameMd5);
            }
            if (this.rank != 0) {
                output.writeInt32(11, this.rank);
            }
            if (this.engineType != 0) {
                output.writeInt32(12, this.engineType);
            }
            if (this.minPlayerCount != 0) {
                output.writeInt32(13, this.minPlayerCount);
            }
            if (this.maxPlayerCount != 0) {
                output.writeInt32(14, this.maxPlayerCount);
            }
            // Field 15 is the last with a one-byte tag, since 15 * 8 = 120 fits in seven bits, so
            // this record is two bytes.
            if (this.autoDownload) {
                output.writeBool(15, this.autoDownload);
            }
            // From field 16 on, tags exceed 127 and need two varint bytes: 16 * 8 = 128 encodes as
            // 0x80 0x01, so disabled = true costs three bytes.
            if (this.disabled) {
                output.writeBool(16, this.disabled);
            }
            if (this.autoLinkMicDisabled) {
                output.writeBool(17, this.autoLinkMicDisabled);
            }
            if (this.resultMode != 0) {
                output.writeInt32(18, this.resultMode);
            }
            if (this.crossScreen) {
                output.writeBool(19, this.crossScreen);
            }
            if (this.hot) {
                output.writeBool(20, this.hot);
            }
            if (!this.backgroundImage.equals("")) {
                output.writeString(21, this.backgroundImage);
            }
            if (this.matchType != 0) {
                output.writeInt32(22, this.matchType);
            }
            if (!this.tagImage.equals("")) {
                output.writeString(23, this.tagImage);
            }
            if (!this.bigIcon.equals("")) {
                output.writeString(24, this.bigIcon);
            }
            if (this.maleRank != 0) {
                output.writeInt32(25, this.maleRank);
            }
            if (this.femaleRank != 0) {
                output.writeInt32(26, this.femaleRank);
            }
            if (this.isHotGame) {
                output.writeBool(27, this.isHotGame);
            }
            if (this.isNewGame) {
                output.writeBool(28, this.isNewGame);
            }
            if (this.launchType != 0) {
                output.writeInt32(29, this.launchType);
            }
            if (this.inviteHide) {
                output.writeBool(30, this.inviteHide);
            }
            if (this.serverFrom != 0) {
                output.writeInt32(31, this.serverFrom);
            }
            // jointOperation is field 32 with wire type 2, tag 258, which also takes two bytes. A
            // non-null JointOperation with default contents still writes those two bytes and a
            // zero length.
            JointOperation jointOperation2 = this.jointOperation;
            if (jointOperation2 != null) {
                output.writeMessage(32, jointOperation2);
            }
            if (!this.description.equals("")) {
                output.writeString(33, this.description);
            }
            if (this.onlineTime != 0) {
                output.writeInt64(34, this.onlineTime);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(35, this.linkUrl);
            }
            if (!this.introductionUrl.equals("")) {
                output.writeString(36, this.introductionUrl);
            }
            DynamicCover dynamicCover2 = this.dynamicCover;
            if (dynamicCover2 != null) {
                output.writeMessage(37, dynamicCover2);
            }
            if (this.gamePreview != 0) {
                output.writeInt32(38, this.gamePreview);
            }
            if (this.gameButtonColor != 0) {
                output.writeInt32(39, this.gameButtonColor);
            }
            if (this.extraMatchType != 0) {
                output.writeInt32(40, this.extraMatchType);
            }
            if (this.playback) {
                output.writeBool(41, this.playback);
            }
            if (this.linkLoudspeaker) {
                output.writeBool(42, this.linkLoudspeaker);
            }
            super.writeTo(output);
        }

        /**
         * Must stay in step with writeTo(): each of the 42 tests and field numbers is repeated
         * here. Example: gameId "abc", minPlayerCount 2 and disabled true total (1 + 1 + 3) + (1 +
         * 1) + (2 + 1) = 10 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.gameName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameName);
            }
            if (!this.gameIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.gameIcon);
            }
            if (!this.gameCoverImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.gameCoverImage);
            }
            if (this.gameBgColor != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.gameBgColor);
            }
            if (!this.gameVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.gameVersion);
            }
            if (!this.needGameEngineVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.needGameEngineVersion);
            }
            GameInfoDynamic gameInfoDynamic = this.dynamic;
            if (gameInfoDynamic != null) {
                // The nested dynamic message is sized recursively, including its own user list,
                // and the result is cached in that object for the later write.
                size += CodedOutputByteBufferNano.computeMessageSize(8, gameInfoDynamic);
            }
            if (!this.gameUpgradeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.gameUpgradeUrl);
            }
            if (!this.gameMd5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.gameMd5);
            }
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.rank);
            }
            if (this.engineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.engineType);
            }
            if (this.minPlayerCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.minPlayerCount);
            }
            if (this.maxPlayerCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.maxPlayerCount);
            }
            if (this.autoDownload) {
                size += CodedOutputByteBufferNano.computeBoolSize(15, this.autoDownload);
            }
            if (this.disabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(16, this.disabled);
            }
            if (this.autoLinkMicDisabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(17, this.autoLinkMicDisabled);
            }
            if (this.resultMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, this.resultMode);
            }
            if (this.crossScreen) {
                size += CodedOutputByteBufferNano.computeBoolSize(19, this.crossScreen);
            }
            if (this.hot) {
                size += CodedOutputByteBufferNano.computeBoolSize(20, this.hot);
            }
            if (!this.backgroundImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, this.backgroundImage);
            }
            if (this.matchType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(22, this.matchType);
            }
            if (!this.tagImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, this.tagImage);
            }
            if (!this.bigIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24, this.bigIcon);
            }
            if (this.maleRank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(25, this.maleRank);
            }
            if (this.femaleRank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(26, this.femaleRank);
            }
            if (this.isHotGame) {
                size += CodedOutputByteBufferNano.computeBoolSize(27, this.isHotGame);
            }
            if (this.isNewGame) {
                size += CodedOutputByteBufferNano.computeBoolSize(28, this.isNewGame);
            }
            if (this.launchType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(29, this.launchType);
            }
            if (this.inviteHide) {
                size += CodedOutputByteBufferNano.computeBoolSize(30, this.inviteHide);
            }
            if (this.serverFrom != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(31, this.serverFrom);
            }
            JointOperation jointOperation2 = this.jointOperation;
            if (jointOperation2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(32, jointOperation2);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(33, this.description);
            }
            if (this.onlineTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(34, this.onlineTime);
            }
            if (!this.linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(35, this.linkUrl);
            }
            if (!this.introductionUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(36, this.introductionUrl);
            }
            DynamicCover dynamicCover2 = this.dynamicCover;
            if (dynamicCover2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(37, dynamicCover2);
            }
            if (this.gamePreview != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(38, this.gamePreview);
            }
            if (this.gameButtonColor != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(39, this.gameButtonColor);
            }
            if (this.extraMatchType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(40, this.extraMatchType);
            }
            if (this.playback) {
                size += CodedOutputByteBufferNano.computeBoolSize(41, this.playback);
            }
            if (this.linkLoudspeaker) {
                // linkLoudspeaker, field 42 with tag 336, adds 2 + 1 = 3 bytes when true.
                return size + CodedOutputByteBufferNano.computeBoolSize(42, this.linkLoudspeaker);
            }
            return size;
        }

        /**
         * A switch on the raw tag picks the field. Case labels are the field number times 8 plus
         * the wire type; for example, 40 is field 5 as a varint and 170 is field 21
         * length-delimited. Unlisted tags, including a known field sent with another wire type, go
         * to default.
         */
        public GameInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        break;
                    case 18:
                        this.gameName = input.readString();
                        break;
                    case 26:
                        this.gameIcon = input.readString();
                        break;
                    case 34:
                        this.gameCoverImage = input.readString();
                        break;
                    case 40:
                        this.gameBgColor = input.readInt32();
                        break;
                    case 50:
                        this.gameVersion = input.readString();
                        break;
                    case 58:
                        this.needGameEngineVersion = input.readString();
                        break;
                    case 66:
                        // dynamic is created only if absent, so several field-8 records, or a
                        // merge into a GameInfo that is already filled, combine into one
                        // GameInfoDynamic whose onlineUsers list grows by appending.
                        if (this.dynamic == null) {
                            this.dynamic = new GameInfoDynamic();
                        }
                        input.readMessage(this.dynamic);
                        break;
                    case 74:
                        this.gameUpgradeUrl = input.readString();
                        break;
                    case 82:
                        this.gameMd5 = input.readString();
                        break;
                    case 88:
                        this.rank = input.readInt32();
                        break;
                    case 96:
                        this.engineType = input.readInt32();
                        break;
                    case 104:
                        this.minPlayerCount = input.readInt32();
                        break;
                    case 112:
                        this.maxPlayerCount = input.readInt32();
                        break;
                    case 120:
                        this.autoDownload = input.readBool();
                        break;
                    // Tag 128 is the first two-byte tag; readTag has already decoded both bytes
                    // into this int before the switch.
                    case 128:
                        this.disabled = input.readBool();
                        break;
                    case 136:
                        this.autoLinkMicDisabled = input.readBool();
                        break;
                    case 144:
                        this.resultMode = input.readInt32();
                        break;
                    case 152:
                        this.crossScreen = input.readBool();
                        break;
                    case 160:
                        this.hot = input.readBool();
                        break;
                    case 170:
                        this.backgroundImage = input.readString();
                        break;
                    case 176:
                        this.matchType = input.readInt32();
                        break;
                    case 186:
                        this.tagImage = input.readString();
                        break;
                    case 194:
                        this.bigIcon = input.readString();
                        break;
                    case 200:
                        this.maleRank = input.readInt32();
                        break;
                    case 208:
                        this.femaleRank = input.readInt32();
                        break;
                    case 216:
                        this.isHotGame = input.readBool();
                        break;
                    case 224:
                        this.isNewGame = input.readBool();
                        break;
                    case 232:
                        this.launchType = input.readInt32();
                        break;
                    case 240:
                        this.inviteHide = input.readBool();
                        break;
                    case 248:
                        this.serverFrom = input.readInt32();
                        break;
                    // Tag 258 is field 32, wire type 2; the JointOperation instance is reused
                    // across records in the same way as dynamic.
                    case 258:
                        if (this.jointOperation == null) {
                            this.jointOperation = new JointOperation();
                        }
                        input.readMessage(this.jointOperation);
                        break;
                    case 266:
                        this.description = input.readString();
                        break;
                    case 272:
                        this.onlineTime = input.readInt64();
                        break;
                    case 282:
                        this.linkUrl = input.readString();
                        break;
                    case 290:
                        this.introductionUrl = input.readString();
                        break;
                    case 298:
                        // dynamicCover (field 37, tag 298) merges the same way as dynamic and
                        // jointOperation.
                        if (this.dynamicCover == null) {
                            this.dynamicCover = new DynamicCover();
                        }
                        input.readMessage(this.dynamicCover);
                        break;
                    case 304:
                        this.gamePreview = input.readInt32();
                        break;
                    case 312:
                        this.gameButtonColor = input.readInt32();
                        break;
                    case 320:
                        this.extraMatchType = input.readInt32();
                        break;
                    case 328:
                        this.playback = input.readBool();
                        break;
                    case 336:
                        this.linkLoudspeaker = input.readBool();
                        break;
                    // Skipped fields are not kept anywhere, so decoding a GameInfo and encoding it
                    // again drops any field not listed above.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Decodes a standalone GameInfo; inside list responses the elements are instead built by
         * the parent's mergeFrom through readMessage.
         */
        public static GameInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameInfo(), data);
        }

        public static GameInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameInfo().mergeFrom(input);
        }
    }

    /**
     * Four fields: engineType (int32, field 1, tag 8), and version, upgradeUrl and md5 (strings,
     * fields 2 to 4). It appears as repeated elements in the engine lists of three response
     * classes.
     */
    public static final class GameEngineInfo extends MessageNano {
        private static volatile GameEngineInfo[] _emptyArray;
        public int engineType;
        public String md5;
        public String upgradeUrl;
        public String version;

        public static GameEngineInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameEngineInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameEngineInfo() {
            clear();
        }

        public GameEngineInfo clear() {
            this.engineType = 0;
            this.version = "";
            this.upgradeUrl = "";
            this.md5 = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An element with engineType 0 and empty strings writes no bytes of its own, but its
            // parent still writes it as a tag followed by length 0.
            if (this.engineType != 0) {
                output.writeInt32(1, this.engineType);
            }
            if (!this.version.equals("")) {
                output.writeString(2, this.version);
            }
            if (!this.upgradeUrl.equals("")) {
                output.writeString(3, this.upgradeUrl);
            }
            if (!this.md5.equals("")) {
                output.writeString(4, this.md5);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.engineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.engineType);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
            }
            if (!this.upgradeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.upgradeUrl);
            }
            // Example: engineType 1 and md5 of 32 ASCII characters give 2 + (1 + 1 + 32) = 36
            // bytes.
            if (this.md5.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.md5);
        }

        public GameEngineInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 with varint wire type 0.
                if (tag == 8) {
                    this.engineType = input.readInt32();
                } else if (tag == 18) {
                    this.version = input.readString();
                } else if (tag == 26) {
                    this.upgradeUrl = input.readString();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.md5 = input.readString();
                }
            }
        }

        public static GameEngineInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameEngineInfo(), data);
        }

        public static GameEngineInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameEngineInfo().mergeFrom(input);
        }
    }

    /**
     * Two strings: resourceUrl (field 1, tag 10) and md5 (field 2, tag 18). A resourceUrl of 200
     * ASCII characters needs a two-byte length prefix, since 200 exceeds 127, so its record is 1 +
     * 2 + 200 = 203 bytes.
     */
    public static final class GameResourceResponse extends MessageNano {
        private static volatile GameResourceResponse[] _emptyArray;
        public String md5;
        public String resourceUrl;

        public static GameResourceResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameResourceResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameResourceResponse() {
            clear();
        }

        public GameResourceResponse clear() {
            this.resourceUrl = "";
            this.md5 = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.resourceUrl.equals("")) {
                output.writeString(1, this.resourceUrl);
            }
            if (!this.md5.equals("")) {
                output.writeString(2, this.md5);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.resourceUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.resourceUrl);
            }
            if (this.md5.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.md5);
        }

        public GameResourceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Repeated field-1 records overwrite, so the last resourceUrl in the input is
                    // kept.
                    this.resourceUrl = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.md5 = input.readString();
                }
            }
        }

        public static GameResourceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameResourceResponse(), data);
        }

        public static GameResourceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameResourceResponse().mergeFrom(input);
        }
    }

    /**
     * Only a repeated string gameId on field 1. The wire format matches GameListDynamicRequest, so
     * the same bytes decode into either class.
     */
    public static final class PlayGameListResponse extends MessageNano {
        private static volatile PlayGameListResponse[] _emptyArray;
        public String[] gameId;

        public static PlayGameListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayGameListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PlayGameListResponse() {
            clear();
        }

        public PlayGameListResponse clear() {
            this.gameId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameId != null && this.gameId.length > 0) {
                for (String element : this.gameId) {
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameId == null || this.gameId.length <= 0) {
                return size;
            }
            int dataCount = 0;
            int dataSize = 0;
            for (String element : this.gameId) {
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Example: three non-null ids of 10 ASCII characters each give 3 * (1 + 10) + 3 = 36
            // bytes.
            return (size + dataSize) + (dataCount * 1);
        }

        public PlayGameListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts the run of tag-10 records and rewinds, as in GameListDynamicRequest,
                    // then fills the new tail of the array.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.gameId == null ? 0 : this.gameId.length;
                    String[] newArray = new String[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.gameId, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.gameId = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PlayGameListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayGameListResponse(), data);
        }

        public static PlayGameListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlayGameListResponse().mergeFrom(input);
        }
    }

    /**
     * Declares no fields, so it keeps the base writeTo and size and encodes to zero bytes;
     * mergeFrom only skips whatever arrives.
     */
    public static final class PlayGameListRequest extends MessageNano {
        private static volatile PlayGameListRequest[] _emptyArray;

        public static PlayGameListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayGameListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PlayGameListRequest() {
            clear();
        }

        public PlayGameListRequest clear() {
            // Only the cached size needs resetting, because there are no fields.
            this.cachedSize = -1;
            return this;
        }

        public PlayGameListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Stops at the first tag 0 or end-group tag; every other field is skipped and
                // discarded.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PlayGameListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayGameListRequest(), data);
        }

        public static PlayGameListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlayGameListRequest().mergeFrom(input);
        }
    }

    /**
     * Holds repeated game (GameInfo, field 1) and engine (GameEngineInfo, field 2) lists, a
     * timestamp (int64, field 3) and repeated ImGamePromotion.Promotion entries on field 4. Fields
     * 1 to 3 match GameAdjustableListResponse in number and type, but that class puts GameGroup
     * rather than Promotion on field 4.
     */
    public static final class GameListResponse extends MessageNano {
        private static volatile GameListResponse[] _emptyArray;
        public GameEngineInfo[] engine;
        public GameInfo[] game;
        public ImGamePromotion.Promotion[] promotion;
        public long timestamp;

        public static GameListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameListResponse() {
            clear();
        }

        public GameListResponse clear() {
            this.game = GameInfo.emptyArray();
            this.engine = GameEngineInfo.emptyArray();
            this.timestamp = 0;
            this.promotion = ImGamePromotion.Promotion.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            GameInfo[] gameInfoArr = this.game;
            if (gameInfoArr != null && this.game.length > 0) {
                for (GameInfo element : this.game) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            GameEngineInfo[] gameEngineInfoArr = this.engine;
            if (gameEngineInfoArr != null && this.engine.length > 0) {
                for (GameEngineInfo element2 : this.engine) {
                    if (element2 != null) {
                        output.writeMessage(2, element2);
                    }
                }
            }
            if (this.timestamp != 0) {
                output.writeInt64(3, this.timestamp);
            }
            // Promotions are written after the timestamp with tag 34, one length-delimited record
            // per non-null entry.
            ImGamePromotion.Promotion[] promotionArr = this.promotion;
            if (promotionArr != null && this.promotion.length > 0) {
                for (ImGamePromotion.Promotion element3 : this.promotion) {
                    if (element3 != null) {
                        output.writeMessage(4, element3);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            GameInfo[] gameInfoArr = this.game;
            if (gameInfoArr != null && this.game.length > 0) {
                for (GameInfo element : this.game) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            GameEngineInfo[] gameEngineInfoArr = this.engine;
            if (gameEngineInfoArr != null && this.engine.length > 0) {
                for (GameEngineInfo element2 : this.engine) {
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                    }
                }
            }
            if (this.timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
            }
            ImGamePromotion.Promotion[] promotionArr = this.promotion;
            // Inverted guard: with no promotions the running total is returned; otherwise each
            // non-null Promotion adds its tagged, length-prefixed size.
            if (promotionArr == null || this.promotion.length <= 0) {
                return size;
            }
            for (ImGamePromotion.Promotion element3 : this.promotion) {
                if (element3 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element3);
                }
            }
            return size;
        }

        public GameListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.game == null ? 0 : this.game.length;
                    GameInfo[] newArray = new GameInfo[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.game, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameInfo();
                    input.readMessage(newArray[i]);
                    this.game = newArray;
                } else if (tag == 18) {
                    int length2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i2 = this.engine == null ? 0 : this.engine.length;
                    GameEngineInfo[] newArray2 = new GameEngineInfo[(length2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.engine, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new GameEngineInfo();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new GameEngineInfo();
                    input.readMessage(newArray2[i2]);
                    this.engine = newArray2;
                } else if (tag == 24) {
                    this.timestamp = input.readInt64();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Promotion records (tag 34) are decoded into fresh ImGamePromotion.Promotion
                    // objects and appended after the existing ones, like the other lists.
                    int length3 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i3 = this.promotion == null ? 0 : this.promotion.length;
                    ImGamePromotion.Promotion[] newArray3 = new ImGamePromotion.Promotion[(length3 + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.promotion, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new ImGamePromotion.Promotion();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new ImGamePromotion.Promotion();
                    input.readMessage(newArray3[i3]);
                    this.promotion = newArray3;
                }
            }
        }

        public static GameListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameListResponse(), data);
        }

        public static GameListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameListResponse().mergeFrom(input);
        }
    }

    /**
     * Holds groupName and groupId strings (fields 1 and 9), a scheme string (field 10), five
     * booleans (fields 2, 3, 4, 6, 8), showType as int32 (field 7) and a repeated gameId string
     * list on field 5. The repeated field sits between scalar fields, but every element carries
     * its own tag, so the order of fields on the wire does not limit decoding.
     */
    public static final class GameGroup extends MessageNano {
        private static volatile GameGroup[] _emptyArray;
        public boolean defaultSelected;
        public boolean fillRandomGame;
        public String[] gameId;
        public String groupId;
        public String groupName;
        public String scheme;
        public boolean showAll;
        public boolean showImageTag;
        public boolean showOnlineTime;
        /**
         * showType is a plain int; nothing here checks it against the GAME_GROUP_* constants, and
         * 0 is not written.
         */
        public int showType;

        public static GameGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameGroup() {
            clear();
        }

        public GameGroup clear() {
            this.groupName = "";
            this.showAll = false;
            this.showOnlineTime = false;
            this.showImageTag = false;
            // gameId starts as the shared empty String array, so an unfilled group writes no ids.
            this.gameId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.fillRandomGame = false;
            this.showType = 0;
            this.defaultSelected = false;
            this.groupId = "";
            this.scheme = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.groupName.equals("")) {
                output.writeString(1, this.groupName);
            }
            if (this.showAll) {
                output.writeBool(2, this.showAll);
            }
            if (this.showOnlineTime) {
                output.writeBool(3, this.showOnlineTime);
            }
            if (this.showImageTag) {
                output.writeBool(4, this.showImageTag);
            }
            // Each non-null id becomes its own tag-42 record (field 5, wire type 2), written
            // between showImageTag and fillRandomGame.
            if (this.gameId != null && this.gameId.length > 0) {
                for (String element : this.gameId) {
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            if (this.fillRandomGame) {
                output.writeBool(6, this.fillRandomGame);
            }
            if (this.showType != 0) {
                output.writeInt32(7, this.showType);
            }
            if (this.defaultSelected) {
                output.writeBool(8, this.defaultSelected);
            }
            if (!this.groupId.equals("")) {
                output.writeString(9, this.groupId);
            }
            if (!this.scheme.equals("")) {
                output.writeString(10, this.scheme);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.groupName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.groupName);
            }
            if (this.showAll) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.showAll);
            }
            if (this.showOnlineTime) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.showOnlineTime);
            }
            if (this.showImageTag) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.showImageTag);
            }
            if (this.gameId != null && this.gameId.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : this.gameId) {
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Field 5's tag, 42, fits in one byte, which is why each non-null element adds
                // exactly one tag byte here.
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.fillRandomGame) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.fillRandomGame);
            }
            if (this.showType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.showType);
            }
            if (this.defaultSelected) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.defaultSelected);
            }
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.groupId);
            }
            // Example: groupName "Hot" and showAll true with the rest at default give (1 + 1 + 3)
            // + 2 = 7 bytes.
            if (this.scheme.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(10, this.scheme);
        }

        public GameGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.groupName = input.readString();
                        break;
                    case 16:
                        this.showAll = input.readBool();
                        break;
                    case 24:
                        this.showOnlineTime = input.readBool();
                        break;
                    case 32:
                        this.showImageTag = input.readBool();
                        break;
                    // Decodes a run of tag-42 records by appending them to the existing list, as
                    // in the other repeated string fields.
                    case 42:
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.gameId == null ? 0 : this.gameId.length;
                        String[] newArray = new String[(length + i)];
                        if (i != 0) {
                            System.arraycopy(this.gameId, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        this.gameId = newArray;
                        break;
                    case 48:
                        this.fillRandomGame = input.readBool();
                        break;
                    case 56:
                        this.showType = input.readInt32();
                        break;
                    case 64:
                        this.defaultSelected = input.readBool();
                        break;
                    case 74:
                        this.groupId = input.readString();
                        break;
                    case 82:
                        this.scheme = input.readString();
                        break;
                    default:
                        // Unlisted tags are skipped; a false return means an end-group tag and
                        // ends this group.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        public static GameGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameGroup(), data);
        }

        public static GameGroup parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameGroup().mergeFrom(input);
        }
    }

    /**
     * Five fields: gameId and gameVersion (strings, fields 1 and 2), engineType (int32, field 3),
     * engineVersion (string, field 4) and type (int32, field 5).
     */
    public static final class GameResourceRequest extends MessageNano {
        private static volatile GameResourceRequest[] _emptyArray;
        public int engineType;
        public String engineVersion;
        public String gameId;
        public String gameVersion;
        public int type;

        public static GameResourceRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameResourceRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameResourceRequest() {
            clear();
        }

        public GameResourceRequest clear() {
            this.gameId = "";
            this.gameVersion = "";
            this.engineType = 0;
            this.engineVersion = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.gameVersion.equals("")) {
                output.writeString(2, this.gameVersion);
            }
            if (this.engineType != 0) {
                output.writeInt32(3, this.engineType);
            }
            if (!this.engineVersion.equals("")) {
                output.writeString(4, this.engineVersion);
            }
            if (this.type != 0) {
                output.writeInt32(5, this.type);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.gameVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gameVersion);
            }
            if (this.engineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.engineType);
            }
            if (!this.engineVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.engineVersion);
            }
            // Example: gameId "g", engineType 1 and type 2 give (1 + 1 + 1) + 2 + 2 = 7 bytes.
            if (this.type != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.type);
            }
            return size;
        }

        public GameResourceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.gameVersion = input.readString();
                } else if (tag == 24) {
                    // engineType arrives as tag 24, field 3 with varint wire type 0.
                    this.engineType = input.readInt32();
                } else if (tag == 34) {
                    this.engineVersion = input.readString();
                } else if (tag != 40) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.type = input.readInt32();
                }
            }
        }

        public static GameResourceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameResourceRequest(), data);
        }

        public static GameResourceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameResourceRequest().mergeFrom(input);
        }
    }

    /**
     * osVersion (field 1) and model (field 2) strings. These match the first two fields of
     * GameAdjustableListRequest in number and type, so bytes from this class decode into that one
     * with its other fields left at defaults.
     */
    public static final class GameListIOSRequest extends MessageNano {
        private static volatile GameListIOSRequest[] _emptyArray;
        public String model;
        public String osVersion;

        public static GameListIOSRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameListIOSRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameListIOSRequest() {
            clear();
        }

        public GameListIOSRequest clear() {
            this.osVersion = "";
            this.model = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.osVersion.equals("")) {
                output.writeString(1, this.osVersion);
            }
            if (!this.model.equals("")) {
                output.writeString(2, this.model);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.osVersion);
            }
            // Example: osVersion "17" and model "x" give (1 + 1 + 2) + (1 + 1 + 1) = 7 bytes.
            if (this.model.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.model);
        }

        public GameListIOSRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.osVersion = input.readString();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.model = input.readString();
                }
            }
        }

        public static GameListIOSRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameListIOSRequest(), data);
        }

        public static GameListIOSRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameListIOSRequest().mergeFrom(input);
        }
    }

    /**
     * isForceUpdate (bool, field 1, tag 8) and pkgName (string, field 2, tag 18); GameInfo embeds
     * one as field 32.
     */
    public static final class JointOperation extends MessageNano {
        private static volatile JointOperation[] _emptyArray;
        public boolean isForceUpdate;
        public String pkgName;

        public static JointOperation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JointOperation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public JointOperation() {
            clear();
        }

        public JointOperation clear() {
            this.isForceUpdate = false;
            this.pkgName = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A false isForceUpdate is not written, so the receiver reads false either way.
            if (this.isForceUpdate) {
                output.writeBool(1, this.isForceUpdate);
            }
            if (!this.pkgName.equals("")) {
                output.writeString(2, this.pkgName);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isForceUpdate) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isForceUpdate);
            }
            if (this.pkgName.equals("")) {
                return size;
            }
            // Example: isForceUpdate true and pkgName of 20 ASCII characters give 2 + (1 + 1 + 20)
            // = 24 bytes.
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.pkgName);
        }

        public JointOperation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.isForceUpdate = input.readBool();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.pkgName = input.readString();
                }
            }
        }

        public static JointOperation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JointOperation(), data);
        }

        public static JointOperation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JointOperation().mergeFrom(input);
        }
    }

    /**
     * Repeated gameId strings (field 1) plus two booleans, notFetchEngineList (field 2) and
     * includeDisabledGame (field 3). An empty id list writes nothing, so after decoding into a
     * fresh instance the receiver sees an empty array, not null.
     */
    public static final class GameListRequest extends MessageNano {
        private static volatile GameListRequest[] _emptyArray;
        public String[] gameId;
        public boolean includeDisabledGame;
        public boolean notFetchEngineList;

        public static GameListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameListRequest() {
            clear();
        }

        public GameListRequest clear() {
            this.gameId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.notFetchEngineList = false;
            this.includeDisabledGame = false;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameId != null && this.gameId.length > 0) {
                for (String element : this.gameId) {
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (this.notFetchEngineList) {
                output.writeBool(2, this.notFetchEngineList);
            }
            if (this.includeDisabledGame) {
                output.writeBool(3, this.includeDisabledGame);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameId != null && this.gameId.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element : this.gameId) {
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Example: ids {"a", "b"} and notFetchEngineList true give bodies 2 + 2 plus two
                // tag bytes, then a two-byte boolean record: 8 bytes.
                size = (size + dataSize) + (dataCount * 1);
            }
            if (this.notFetchEngineList) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.notFetchEngineList);
            }
            if (this.includeDisabledGame) {
                return size + CodedOutputByteBufferNano.computeBoolSize(3, this.includeDisabledGame);
            }
            return size;
        }

        public GameListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.gameId == null ? 0 : this.gameId.length;
                    String[] newArray = new String[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.gameId, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.gameId = newArray;
                } else if (tag == 16) {
                    // Tag 16 sets notFetchEngineList; tag 24 reaches the else branch for
                    // includeDisabledGame.
                    this.notFetchEngineList = input.readBool();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.includeDisabledGame = input.readBool();
                }
            }
        }

        public static GameListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameListRequest(), data);
        }

        public static GameListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameListRequest().mergeFrom(input);
        }
    }

    /**
     * One string, dynamicCoverImage, on field 1. GameInfo embeds it as field 37, and a non-null
     * DynamicCover with an empty string still makes GameInfo write a tag and a zero length.
     */
    public static final class DynamicCover extends MessageNano {
        private static volatile DynamicCover[] _emptyArray;
        public String dynamicCoverImage;

        public static DynamicCover[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicCover[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DynamicCover() {
            clear();
        }

        public DynamicCover clear() {
            this.dynamicCoverImage = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.dynamicCoverImage.equals("")) {
                output.writeString(1, this.dynamicCoverImage);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty image string contributes nothing, so the object's own size is 0 in that
            // case.
            if (this.dynamicCoverImage.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.dynamicCoverImage);
        }

        public DynamicCover mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.dynamicCoverImage = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static DynamicCover parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicCover(), data);
        }

        public static DynamicCover parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicCover().mergeFrom(input);
        }
    }

    /**
     * Repeated RandomAvatar elements on field 1 (tag 10), written in array order with nulls
     * dropped.
     */
    public static final class GameRandomAvatarResponse extends MessageNano {
        private static volatile GameRandomAvatarResponse[] _emptyArray;
        public RandomAvatar[] avatar;

        public static GameRandomAvatarResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameRandomAvatarResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameRandomAvatarResponse() {
            clear();
        }

        public GameRandomAvatarResponse clear() {
            this.avatar = RandomAvatar.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.avatar != null && this.avatar.length > 0) {
                for (RandomAvatar element : this.avatar) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each avatar adds its tag byte, varint length and body. Example: an element of 12
            // bytes adds 1 + 1 + 12 = 14.
            if (this.avatar != null && this.avatar.length > 0) {
                for (RandomAvatar element : this.avatar) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public GameRandomAvatarResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 reaches the else branch of this negated test; any other tag is skipped.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.avatar == null ? 0 : this.avatar.length;
                    RandomAvatar[] newArray = new RandomAvatar[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.avatar, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new RandomAvatar();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last element of the run is read without consuming the next tag, which
                    // the outer readTag picks up.
                    newArray[i] = new RandomAvatar();
                    input.readMessage(newArray[i]);
                    this.avatar = newArray;
                }
            }
        }

        public static GameRandomAvatarResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameRandomAvatarResponse(), data);
        }

        public static GameRandomAvatarResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameRandomAvatarResponse().mergeFrom(input);
        }
    }

    /**
     * name (string, field 1), avatar (string, field 2) and gender (int32, field 3, tag 24).
     */
    public static final class RandomAvatar extends MessageNano {
        private static volatile RandomAvatar[] _emptyArray;
        public String avatar;
        public int gender;
        public String name;

        public static RandomAvatar[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RandomAvatar[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RandomAvatar() {
            clear();
        }

        public RandomAvatar clear() {
            this.name = "";
            this.avatar = "";
            this.gender = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.avatar.equals("")) {
                output.writeString(2, this.avatar);
            }
            if (this.gender != 0) {
                output.writeInt32(3, this.gender);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
            }
            // Example: name "Li", avatar "" and gender 1 give (1 + 1 + 2) + 2 = 6 bytes, since the
            // empty avatar is skipped.
            if (this.gender != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.gender);
            }
            return size;
        }

        public RandomAvatar mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.name = input.readString();
                } else if (tag == 18) {
                    this.avatar = input.readString();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.gender = input.readInt32();
                }
            }
        }

        public static RandomAvatar parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RandomAvatar(), data);
        }

        public static RandomAvatar parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RandomAvatar().mergeFrom(input);
        }
    }

    /**
     * Seven fields: game and engine lists (1, 2), three repeated string id lists linkMicGameIds,
     * multiPlayerGameIds and moreLinkMicGameIds (3 to 5), repeated Colors (6) and a timestamp
     * (int64, 7). The three id lists are independent arrays; nothing here requires their ids to
     * appear in game.
     */
    public static final class GameListIOSResponse extends MessageNano {
        private static volatile GameListIOSResponse[] _emptyArray;
        public Colors[] colors;
        public GameEngineInfo[] engine;
        public GameInfo[] game;
        public String[] linkMicGameIds;
        public String[] moreLinkMicGameIds;
        public String[] multiPlayerGameIds;
        public long timestamp;

        public static GameListIOSResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameListIOSResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameListIOSResponse() {
            clear();
        }

        public GameListIOSResponse clear() {
            this.game = GameInfo.emptyArray();
            this.engine = GameEngineInfo.emptyArray();
            this.linkMicGameIds = WireFormatNano.EMPTY_STRING_ARRAY;
            this.multiPlayerGameIds = WireFormatNano.EMPTY_STRING_ARRAY;
            this.moreLinkMicGameIds = WireFormatNano.EMPTY_STRING_ARRAY;
            this.colors = Colors.emptyArray();
            this.timestamp = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            GameInfo[] gameInfoArr = this.game;
            if (gameInfoArr != null && this.game.length > 0) {
                for (GameInfo element : this.game) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            GameEngineInfo[] gameEngineInfoArr = this.engine;
            if (gameEngineInfoArr != null && this.engine.length > 0) {
                for (GameEngineInfo element2 : this.engine) {
                    if (element2 != null) {
                        output.writeMessage(2, element2);
                    }
                }
            }
            // The three string lists are written one after another, each with only its non-null
            // entries, so the output never interleaves ids from different lists.
            String[] strArr = this.linkMicGameIds;
            if (strArr != null && this.linkMicGameIds.length > 0) {
                for (String element3 : this.linkMicGameIds) {
                    if (element3 != null) {
                        output.writeString(3, element3);
                    }
                }
            }
            String[] strArr2 = this.multiPlayerGameIds;
            if (strArr2 != null && this.multiPlayerGameIds.length > 0) {
                for (String element4 : this.multiPlayerGameIds) {
                    if (element4 != null) {
                        output.writeString(4, element4);
                    }
                }
            }
            String[] strArr3 = this.moreLinkMicGameIds;
            if (strArr3 != null && this.moreLinkMicGameIds.length > 0) {
                for (String element5 : this.moreLinkMicGameIds) {
                    if (element5 != null) {
                        output.writeString(5, element5);
                    }
                }
            }
            Colors[] colorsArr = this.colors;
            if (colorsArr != null && this.colors.length > 0) {
                for (Colors element6 : this.colors) {
                    if (element6 != null) {
                        output.writeMessage(6, element6);
                    }
                }
            }
            if (this.timestamp != 0) {
                output.writeInt64(7, this.timestamp);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            GameInfo[] gameInfoArr = this.game;
            if (gameInfoArr != null && this.game.length > 0) {
                for (GameInfo element : this.game) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            GameEngineInfo[] gameEngineInfoArr = this.engine;
            if (gameEngineInfoArr != null && this.engine.length > 0) {
                for (GameEngineInfo element2 : this.engine) {
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                    }
                }
            }
            String[] strArr = this.linkMicGameIds;
            if (strArr != null && this.linkMicGameIds.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (String element3 : this.linkMicGameIds) {
                    if (element3 != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element3);
                    }
                }
                // Tags 26, 34 and 42 each fit in one byte, so each of the three lists adds one tag
                // byte per non-null id on top of the bodies.
                size = (size + dataSize) + (dataCount * 1);
            }
            String[] strArr2 = this.multiPlayerGameIds;
            if (strArr2 != null && this.multiPlayerGameIds.length > 0) {
                int dataCount2 = 0;
                int dataSize2 = 0;
                for (String element4 : this.multiPlayerGameIds) {
                    if (element4 != null) {
                        dataCount2++;
                        dataSize2 += CodedOutputByteBufferNano.computeStringSizeNoTag(element4);
                    }
                }
                size = (size + dataSize2) + (dataCount2 * 1);
            }
            String[] strArr3 = this.moreLinkMicGameIds;
            if (strArr3 != null && this.moreLinkMicGameIds.length > 0) {
                int dataCount3 = 0;
                int dataSize3 = 0;
                for (String element5 : this.moreLinkMicGameIds) {
                    if (element5 != null) {
                        dataCount3++;
                        dataSize3 += CodedOutputByteBufferNano.computeStringSizeNoTag(element5);
                    }
                }
                size = (size + dataSize3) + (dataCount3 * 1);
            }
            Colors[] colorsArr = this.colors;
            if (colorsArr != null && this.colors.length > 0) {
                for (Colors element6 : this.colors) {
                    if (element6 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element6);
                    }
                }
            }
            if (this.timestamp != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
            }
            return size;
        }

        public GameListIOSResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.game == null ? 0 : this.game.length;
                    GameInfo[] newArray = new GameInfo[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.game, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameInfo();
                    input.readMessage(newArray[i]);
                    this.game = newArray;
                } else if (tag == 18) {
                    int length2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i2 = this.engine == null ? 0 : this.engine.length;
                    GameEngineInfo[] newArray2 = new GameEngineInfo[(length2 + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.engine, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new GameEngineInfo();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = new GameEngineInfo();
                    input.readMessage(newArray2[i2]);
                    this.engine = newArray2;
                } else if (tag == 26) {
                    // Each id list appends on its own. A run of tag-26 records never spills into
                    // multiPlayerGameIds, because getRepeatedFieldArrayLength counts only records
                    // with the same tag.
                    int length3 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i3 = this.linkMicGameIds == null ? 0 : this.linkMicGameIds.length;
                    String[] newArray3 = new String[(length3 + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.linkMicGameIds, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = input.readString();
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = input.readString();
                    this.linkMicGameIds = newArray3;
                } else if (tag == 34) {
                    int length4 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i4 = this.multiPlayerGameIds == null ? 0 : this.multiPlayerGameIds.length;
                    String[] newArray4 = new String[(length4 + i4)];
                    if (i4 != 0) {
                        System.arraycopy(this.multiPlayerGameIds, 0, newArray4, 0, i4);
                    }
                    while (i4 < newArray4.length - 1) {
                        newArray4[i4] = input.readString();
                        input.readTag();
                        i4++;
                    }
                    newArray4[i4] = input.readString();
                    this.multiPlayerGameIds = newArray4;
                } else if (tag == 42) {
                    int length5 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i5 = this.moreLinkMicGameIds == null ? 0 : this.moreLinkMicGameIds.length;
                    String[] newArray5 = new String[(length5 + i5)];
                    if (i5 != 0) {
                        System.arraycopy(this.moreLinkMicGameIds, 0, newArray5, 0, i5);
                    }
                    while (i5 < newArray5.length - 1) {
                        newArray5[i5] = input.readString();
                        input.readTag();
                        i5++;
                    }
                    newArray5[i5] = input.readString();
                    this.moreLinkMicGameIds = newArray5;
                } else if (tag == 50) {
                    // Colors records (tag 50, field 6) decode into new Colors objects appended to
                    // the array.
                    int length6 = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i6 = this.colors == null ? 0 : this.colors.length;
                    Colors[] newArray6 = new Colors[(length6 + i6)];
                    if (i6 != 0) {
                        System.arraycopy(this.colors, 0, newArray6, 0, i6);
                    }
                    while (i6 < newArray6.length - 1) {
                        newArray6[i6] = new Colors();
                        input.readMessage(newArray6[i6]);
                        input.readTag();
                        i6++;
                    }
                    newArray6[i6] = new Colors();
                    input.readMessage(newArray6[i6]);
                    this.colors = newArray6;
                } else if (tag != 56) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // timestamp is set in the else branch of the negated tag-56 test.
                    this.timestamp = input.readInt64();
                }
            }
        }

        public static GameListIOSResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameListIOSResponse(), data);
        }

        public static GameListIOSResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameListIOSResponse().mergeFrom(input);
        }
    }

    /**
     * A single int32 count on field 1 (tag 8). A count of 0 writes nothing, and a negative count
     * costs eleven bytes: one tag byte and ten value bytes.
     */
    public static final class GameRandomAvatarRequest extends MessageNano {
        private static volatile GameRandomAvatarRequest[] _emptyArray;
        public int count;

        public static GameRandomAvatarRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameRandomAvatarRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameRandomAvatarRequest() {
            clear();
        }

        public GameRandomAvatarRequest clear() {
            this.count = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.count != 0) {
                output.writeInt32(1, this.count);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.count != 0) {
                // Example: count 5 gives tag 8 plus one value byte, 2 bytes in all.
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.count);
            }
            return size;
        }

        public GameRandomAvatarRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.count = input.readInt32();
                }
            }
        }

        public static GameRandomAvatarRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameRandomAvatarRequest(), data);
        }

        public static GameRandomAvatarRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameRandomAvatarRequest().mergeFrom(input);
        }
    }

    /**
     * Two int32 values, colors1 (field 1, tag 8) and colors2 (field 2, tag 16). Each is written
     * only when non-zero, and a value with the top bit set costs ten value bytes.
     */
    public static final class Colors extends MessageNano {
        private static volatile Colors[] _emptyArray;
        public int colors1;
        public int colors2;

        public static Colors[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Colors[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Colors() {
            clear();
        }

        public Colors clear() {
            this.colors1 = 0;
            this.colors2 = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.colors1 != 0) {
                output.writeInt32(1, this.colors1);
            }
            if (this.colors2 != 0) {
                output.writeInt32(2, this.colors2);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.colors1 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.colors1);
            }
            if (this.colors2 != 0) {
                // Example: colors1 1 and colors2 200 give 2 + (1 + 2) = 5 bytes, because 200 needs
                // two varint bytes.
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.colors2);
            }
            return size;
        }

        public Colors mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.colors1 = input.readInt32();
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.colors2 = input.readInt32();
                }
            }
        }

        public static Colors parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Colors(), data);
        }

        public static Colors parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Colors().mergeFrom(input);
        }
    }

    /**
     * Repeated GameInfoDynamic elements on field 1. Each element carries its own repeated
     * ImBasic.User list, so decoding recurses two levels below this message.
     */
    public static final class GameListDynamicResponse extends MessageNano {
        private static volatile GameListDynamicResponse[] _emptyArray;
        public GameInfoDynamic[] game;

        public static GameListDynamicResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameListDynamicResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameListDynamicResponse() {
            clear();
        }

        public GameListDynamicResponse clear() {
            this.game = GameInfoDynamic.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            GameInfoDynamic[] gameInfoDynamicArr = this.game;
            if (gameInfoDynamicArr != null && this.game.length > 0) {
                for (GameInfoDynamic element : this.game) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            GameInfoDynamic[] gameInfoDynamicArr = this.game;
            if (gameInfoDynamicArr != null && this.game.length > 0) {
                for (GameInfoDynamic element : this.game) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public GameListDynamicResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Counts the run of tag-10 records and appends a fresh GameInfoDynamic for
                    // each, so merging into an instance that was not cleared keeps the earlier
                    // entries in front.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.game == null ? 0 : this.game.length;
                    GameInfoDynamic[] newArray = new GameInfoDynamic[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.game, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new GameInfoDynamic();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new GameInfoDynamic();
                    input.readMessage(newArray[i]);
                    this.game = newArray;
                }
            }
        }

        public static GameListDynamicResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameListDynamicResponse(), data);
        }

        public static GameListDynamicResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameListDynamicResponse().mergeFrom(input);
        }
    }
}
