/*
 * Serialises and parses, in the protobuf nano wire format, the messages for listing, choosing and
 * fetching game loading images. LoadingImageResource is the shared nested type, found in
 * LoadingImageInfo, the use response, the batch map values and the resource list; LoadingImageInfo
 * fills the list response and nests a coin-mall purchase message. In each class the constructor
 * calls clear() for defaults, writeTo and computeSerializedSize visit the same fields in the same
 * order and skip defaults, and mergeFrom reads tags until input ends. Static parseFrom wraps
 * mergeFrom on a new instance, and each class lazily shares one zero-length array.
 */
package com.kuaishou.im.game.loading.image.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;

import java.io.IOException;
import java.util.Map;

public interface ImGameLoadingImage {

    // Loading Image Status
    static final public int INVALID_LOADING_IMAGE_STATUS    = 0;
    static final public int LOADING_IMAGE_NOT_OBTAINED      = 1;
    static final public int LOADING_IMAGE_OBTAINED          = 2;
    static final public int LOADING_IMAGE_USING             = 3;

    // Loading Image Get Way
    static final public int INVALID_LOADING_IMAGE_GET_WAY   = 0;
    static final public int LOADING_IMAGE_PLATFORM_COIN_BUY = 1;

    /**
     * Four string fields numbered 1 to 4, all length-delimited; an empty string is both the
     * default and the value that is not written, so "" and an absent field cannot be told apart
     * after a round trip.
     */
    final public class LoadingImageResource extends MessageNano {

        /**
         * Zero-length array shared by every caller; volatile so that a thread which sees it
         * non-null also sees the fully built array under double-checked locking.
         */
        private static volatile  LoadingImageResource[] _emptyArray;
        /**
         * Builds the array once and then returns that same instance on every later call; having
         * zero length, it holds no state that messages could share.
         */
        public static LoadingImageResource[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from each assigning a new array.
                    if (_emptyArray == null) {
                        _emptyArray = new LoadingImageResource[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields get their defaults only through clear(), so a new instance starts with empty
         * strings rather than nulls, which writeTo needs because it calls equals on each string.
         */
        public LoadingImageResource() {
            clear();
        }

        public String loadingImageId;
        public String loadingImage;
        public String loadingImage1V1;
        public String loadingImage2V2;

        /**
         * Resets every field to its default and marks the cached size stale; returns this so calls
         * can chain, and lets an instance be reused before another mergeFrom.
         */
        public LoadingImageResource clear() {
            loadingImageId = "";
            loadingImage = "";
            loadingImage1V1 = "";
            loadingImage2V2 = "";
            // -1 tells MessageNano the size is unknown, so the next getSerializedSize recomputes
            // it instead of reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty string with its field number, in ascending order; every string
         * must be non-null, since equals is called on it.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.loadingImageId.equals("")) {
                output.writeString(1, this.loadingImageId);
            }
            if (!this.loadingImage.equals("")) {
                output.writeString(2, this.loadingImage);
            }
            if (!this.loadingImage1V1.equals("")) {
                output.writeString(3, this.loadingImage1V1);
            }
            if (!this.loadingImage2V2.equals("")) {
                output.writeString(4, this.loadingImage2V2);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field; the two must stay in step, because a parent writing this
         * message as a nested field uses this size as the length prefix before the bytes are
         * emitted.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.loadingImageId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.loadingImageId);
            }
            if (!this.loadingImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.loadingImage);
            }
            if (!this.loadingImage1V1.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.loadingImage1V1);
            }
            if (!this.loadingImage2V2.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.loadingImage2V2);
            }
            return size;
        }

        /**
         * Reads tag after tag until input ends; a field seen twice keeps the last string read, and
         * calling mergeFrom on a filled instance overwrites only the fields present in the input.
         */
        @Override
        public LoadingImageResource mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs field number and wire type as (number << 3) | type, so tag 10 is
                // field 1 with type 2 (length-delimited), 18 is field 2, 26 field 3 and 34 field
                // 4.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the buffer or of the pushed limit of an
                    // enclosing message, which ends the parse.
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.loadingImageId = input.readString();
                        break;
                    }
                    case 18: {
                        this.loadingImage = input.readString();
                        break;
                    }
                    case 26: {
                        this.loadingImage1V1 = input.readString();
                        break;
                    }
                    case 34: {
                        this.loadingImage2V2 = input.readString();
                        break;
                    }
                    // Unknown fields are skipped and not kept, so re-serialising drops them;
                    // parseUnknownField returns false on an end-group tag, which also stops the
                    // loop.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static LoadingImageResource parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoadingImageResource(), data);
        }

        /**
         * Reads from a stream already positioned at this message; it stops at tag 0 or at the
         * enclosing limit and does not itself bound the length.
         */
        public static LoadingImageResource parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoadingImageResource().mergeFrom(input);
        }
    }

    /**
     * One image with its nested resource, texts, price, purchase data, status, redirect flag and
     * priority, as ten fields numbered 1 to 10 in declaration order.
     */
    final public class LoadingImageInfo extends MessageNano {

        private static volatile  LoadingImageInfo[] _emptyArray;
        public static LoadingImageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoadingImageInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LoadingImageInfo() {
            clear();
        }

        /**
         * Strings default to "", nested messages to null, numbers to 0 and the flag to false;
         * writeTo leaves out every field still at its default.
         */
        public String                                   imageId;                // 图片ID
        /**
         * Null means absent; mergeFrom creates the instance when field 2 first appears and merges
         * later occurrences into it.
         */
        public LoadingImageResource                     imageResource;          // 图片3个尺寸
        public String                                   imageName;              // 图像名
        public String                                   imageDescription;       // 图片描述
        /**
         * Encoded as an int32 varint in field 5; a negative value takes ten bytes on the wire
         * because int32 is sign-extended to 64 bits.
         */
        public int                                      way;                    // 获取方式
        /**
         * int64 varint in field 6; 0 is not written, so a zero price and a missing price read back
         * the same.
         */
        public long                                     coinPrice;              // 平台币价格
        /**
         * Nested message in field 7, created on demand during mergeFrom in the same way as
         * imageResource.
         */
        public ImGameCoinMall.ProductBoughtAttach productAttach;         // 平台币购买信息
        public int                                      status;                 // 状态
        /**
         * Only true is written, as field 9 with one varint byte; false and absent both read back
         * as false.
         */
        public boolean                                   noNeedRedirect;         // 无需跳转
        /**
         * Field 10, read from tag 80 (10 << 3 | 0).
         */
        public int                                       priority;

        /**
         * Drops nested messages by setting them to null rather than clearing them, so objects a
         * caller still holds are left untouched.
         */
        public LoadingImageInfo clear() {
            imageId = "";
            imageResource = null;
            imageName = "";
            imageDescription = "";
            way = 0;
            coinPrice = 0L;
            productAttach = null;
            status = 0;
            noNeedRedirect = false;
            priority = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 10 in order; nested messages go through writeMessage, which prefixes
         * their bytes with their size, and the four strings must be non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.imageId.equals("")) {
                output.writeString(1, this.imageId);
            }
            // A non-null but empty nested message is still written, as its tag plus a zero length,
            // so it reads back as non-null.
            if (this.imageResource != null) {
                output.writeMessage(2, this.imageResource);
            }
            if (!this.imageName.equals("")) {
                output.writeString(3, this.imageName);
            }
            if (!this.imageDescription.equals("")) {
                output.writeString(4, this.imageDescription);
            }
            if (this.way != 0) {
                output.writeInt32(5, this.way);
            }
            if (this.coinPrice != 0L) {
                output.writeInt64(6, this.coinPrice);
            }
            if (this.productAttach != null) {
                output.writeMessage(7, this.productAttach);
            }
            if (this.status != 0) {
                output.writeInt32(8, this.status);
            }
            if (this.noNeedRedirect) {
                output.writeBool(9, this.noNeedRedirect);
            }
            if(this.priority != 0)
            {
                output.writeInt32(10,this.priority);
            }
            super.writeTo(output);
        }

        /**
         * Must skip exactly the fields writeTo skips; for example a message with only status = 2
         * sizes to 2 bytes, tag 64 plus one varint byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.imageId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.imageId);
            }
            if (this.imageResource != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.imageResource);
            }
            if (!this.imageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.imageName);
            }
            if (!this.imageDescription.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.imageDescription);
            }
            if (this.way != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.way);
            }
            if (this.coinPrice != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.coinPrice);
            }
            if (this.productAttach != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.productAttach);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.status);
            }
            if (this.noNeedRedirect) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.noNeedRedirect);
            }
            if(this.priority != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.priority);
            }
            return size;
        }

        /**
         * Each case maps one tag to its field; scalars are overwritten, while nested messages
         * already present are merged into rather than replaced.
         */
        @Override
        public LoadingImageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.imageId = input.readString();
                        break;
                    }
                    // Reuses the existing imageResource so two field-2 entries combine;
                    // readMessage reads the length prefix and limits parsing to it.
                    case 18: {
                        if (this.imageResource == null) {
                            this.imageResource = new LoadingImageResource();
                        }
                        input.readMessage(this.imageResource);
                        break;
                    }
                    case 26: {
                        this.imageName = input.readString();
                        break;
                    }
                    case 34: {
                        this.imageDescription = input.readString();
                        break;
                    }
                    // Tag 40 is field 5 with wire type 0 (varint); likewise 48 is field 6, 64
                    // field 8, 72 field 9 and 80 field 10.
                    case 40: {
                        this.way = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.coinPrice = input.readInt64();
                        break;
                    }
                    // Tag 58 is field 7 length-delimited; the purchase message is created only
                    // when this tag appears.
                    case 58: {
                        if (this.productAttach == null) {
                            this.productAttach = new ImGameCoinMall.ProductBoughtAttach();
                        }
                        input.readMessage(this.productAttach);
                        break;
                    }
                    case 64: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.noNeedRedirect = input.readBool();
                        break;
                    }
                    case 80:{
                        this.priority = input.readInt32();
                        break;
                    }
                    // Any other tag, including a known field number sent with a different wire
                    // type, lands here and is skipped.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static LoadingImageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoadingImageInfo(), data);
        }

        public static LoadingImageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoadingImageInfo().mergeFrom(input);
        }
    }

    /**
     * Request carrying one flag, numbered field 2; field 1 is neither written nor read, so a
     * field-1 value in the input is skipped as unknown.
     */
    final public class GameLoadingImageListRequest extends MessageNano {

        private static volatile  GameLoadingImageListRequest[] _emptyArray;
        public static GameLoadingImageListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadingImageListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLoadingImageListRequest() {
            clear();
        }

        /**
         * Defaults to false, and false is never written, so an empty request and one with the flag
         * off both encode to zero bytes.
         */
        public boolean hasNewLoadingImage;

        public GameLoadingImageListRequest clear() {
            hasNewLoadingImage = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hasNewLoadingImage) {
                output.writeBool(2, this.hasNewLoadingImage);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.hasNewLoadingImage) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasNewLoadingImage);
            }
            return size;
        }

        @Override
        public GameLoadingImageListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 16 is field 2 as a varint (2 << 3 | 0).
                    case 16: {
                        this.hasNewLoadingImage = input.readBool();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GameLoadingImageListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLoadingImageListRequest(), data);
        }

        public static GameLoadingImageListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadingImageListRequest().mergeFrom(input);
        }
    }

    /**
     * Response with one optional featured image at field 1 and a repeated list of images at field
     * 2.
     */
    final public class GameLoadingImageListResponse extends MessageNano {

        private static volatile  GameLoadingImageListResponse[] _emptyArray;
        public static GameLoadingImageListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadingImageListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLoadingImageListResponse() {
            clear();
        }

        /**
         * The single image is null when absent; the list defaults to the shared empty array and is
         * never null after clear().
         */
        public LoadingImageInfo   newLoadingImage;
        public LoadingImageInfo[] loadingImage;

        public GameLoadingImageListResponse clear() {
            newLoadingImage = null;
            // Reuses the shared zero-length array instead of allocating one per message.
            loadingImage = LoadingImageInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.newLoadingImage != null) {
                output.writeMessage(1, this.newLoadingImage);
            }
            // Each element is written as its own field-2 entry; null slots are skipped, so an
            // array [a, null, b] encodes two entries and reads back with length 2.
            if (this.loadingImage != null && this.loadingImage.length > 0) {
                for (int i = 0; i < this.loadingImage.length; ++i) {
                    LoadingImageInfo imageInfo = this.loadingImage[i];
                    if (imageInfo != null) {
                        output.writeMessage(2, imageInfo);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.newLoadingImage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.newLoadingImage);
            }
            // Counts only non-null elements, matching writeTo, so the size agrees with the bytes
            // written.
            if (this.loadingImage != null && this.loadingImage.length > 0) {
                for (int i = 0; i < this.loadingImage.length; ++i) {
                    LoadingImageInfo imageInfo = this.loadingImage[i];
                    if (imageInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, imageInfo);
                    }
                }
            }
            return size;
        }

        /**
         * Field 1 merges into any existing instance; field 2 appends to the current array, so
         * parsing into a filled message extends the list rather than replacing it.
         */
        @Override
        public GameLoadingImageListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if (this.newLoadingImage == null) {
                            this.newLoadingImage = new LoadingImageInfo();
                        }
                        input.readMessage(this.newLoadingImage);
                        break;
                    }
                    case 18: {
                        // getRepeatedFieldArrayLength counts the run of consecutive tag-18 entries
                        // starting with the one whose tag was just read, then rewinds, so the
                        // result is at least 1.
                        int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i =
                                ((this.loadingImage == null) ? 0
                                        : this.loadingImage.length);
                        // The new array holds the old elements followed by the whole run; for
                        // instance 2 old entries and a run of 3 give a length of 5.
                        LoadingImageInfo[] newArr = new LoadingImageInfo[i + arrLength];
                        if (i != 0) {
                            System.arraycopy(this.loadingImage, 0, newArr, 0, i);
                        }
                        // Every element but the last is followed by another tag 18, which readTag
                        // consumes here; in the example indices 2 and 3 are read in this loop.
                        for (; i < newArr.length - 1; ++i) {
                            newArr[i] = new LoadingImageInfo();
                            input.readMessage(newArr[i]);
                            input.readTag();
                        }
                        // After the loop i equals newArr.length - 1 (4 in the example); the tag
                        // after this element is left for the outer loop, since it may belong to
                        // another field.
                        newArr[i] = new LoadingImageInfo();
                        input.readMessage(newArr[i]);
                        this.loadingImage = newArr;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GameLoadingImageListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLoadingImageListResponse(), data);
        }

        public static GameLoadingImageListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadingImageListResponse().mergeFrom(input);
        }
    }

    /**
     * Request naming one image by id as string field 1; an empty id is not written.
     */
    final public class GameLoadingImageUseRequest extends MessageNano {

        private static volatile  GameLoadingImageUseRequest[] _emptyArray;
        public static GameLoadingImageUseRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadingImageUseRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLoadingImageUseRequest() {
            clear();
        }

        public String loadingImageId;

        public GameLoadingImageUseRequest clear() {
            loadingImageId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The id must be non-null, because equals is called on it.
            if (!this.loadingImageId.equals("")) {
                output.writeString(1, this.loadingImageId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.loadingImageId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.loadingImageId);
            }
            return size;
        }

        @Override
        public GameLoadingImageUseRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        this.loadingImageId = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GameLoadingImageUseRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLoadingImageUseRequest(), data);
        }

        public static GameLoadingImageUseRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadingImageUseRequest().mergeFrom(input);
        }
    }

    /**
     * Response with an optional resource message at field 1; null means absent.
     */
    final public class GameLoadingImageUseResponse extends MessageNano {

        private static volatile  GameLoadingImageUseResponse[] _emptyArray;
        public static GameLoadingImageUseResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadingImageUseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLoadingImageUseResponse() {
            clear();
        }

        public LoadingImageResource loadingImage;

        public GameLoadingImageUseResponse clear() {
            loadingImage = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.loadingImage != null) {
                output.writeMessage(1, this.loadingImage);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.loadingImage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.loadingImage);
            }
            return size;
        }

        @Override
        public GameLoadingImageUseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 10 is field 1 length-delimited; a second occurrence merges into the same
                    // resource.
                    case 10: {
                        if (this.loadingImage == null) {
                            this.loadingImage = new LoadingImageResource();
                        }
                        input.readMessage(this.loadingImage);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GameLoadingImageUseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLoadingImageUseResponse(), data);
        }

        public static GameLoadingImageUseResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadingImageUseResponse().mergeFrom(input);
        }
    }

    // 批量获取图片
    final public class GameLoadingImageBatchGetRequest extends MessageNano {

        private static volatile  GameLoadingImageBatchGetRequest[] _emptyArray;
        public static GameLoadingImageBatchGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadingImageBatchGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLoadingImageBatchGetRequest() {
            clear();
        }

        /**
         * Ids for a batch lookup in field 1, int64 each; the class writes them unpacked but reads
         * both the unpacked and the packed form.
         */
        public long[] userId;

        public GameLoadingImageBatchGetRequest clear() {
            // Uses the library's shared empty long array, so the field is never null after
            // clear().
            userId = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes one tag-8 entry per id, keeping duplicates and order; an empty array writes
            // nothing.
            if (this.userId != null && this.userId.length > 0) {
                for (int i = 0; i < this.userId.length; ++i) {
                    output.writeInt64(1, this.userId[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != null && this.userId.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.userId.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.userId[i]);
                }
                size += dataSize;
                // Adds one tag byte per element, since tag 8 fits in a single varint byte; for ids
                // [1, 300] that is 1 + 2 data bytes plus 2 tag bytes, 5 in total.
                size += 1 * this.userId.length;
            }
            return size;
        }

        /**
         * Ids from either wire form are appended to the existing array, so input can mix both and
         * the order of arrival is kept.
         */
        @Override
        public GameLoadingImageBatchGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 8: {
                        // Counts the run of consecutive tag-8 values, including the one whose tag
                        // was just read, then rewinds.
                        final int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // Sized for old plus new values; with old [5, 6] and a run of 3, the array
                        // has 5 slots.
                        long[] newArr = new long[arrLength
                                + ((this.userId == null) ? 0 : this.userId.length)];
                        final int oldArrLength =
                                ((this.userId == null) ? 0
                                        : this.userId.length);
                        if (oldArrLength != 0) {
                            System.arraycopy(this.userId, 0, newArr, 0, oldArrLength);
                        }
                        // Fills every new slot but the last, consuming the next tag 8 after each
                        // value; the last value's following tag is left to the outer loop.
                        for (int i = oldArrLength; i < newArr.length - 1; ++i) {
                            newArr[i] = input.readInt64();
                            input.readTag();
                        }
                        newArr[newArr.length - 1] = input.readInt64();
                        this.userId = newArr;
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2, the packed form: one length prefix
                    // followed by bare varints.
                    case 10: {
                        // packed encoding
                        final int length = input.readRawVarint32();
                        // The limit confines reads to the packed block, so getBytesUntilLimit
                        // reaches 0 at its end.
                        final int limit = input.pushLimit(length);
                        int arrLength2 = 0;
                        final int startPos = input.getPosition();
                        // The first pass only counts values, since the byte length does not tell
                        // how many varints the block holds; a 3-byte block holding 1, 2 and 3
                        // counts 3.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            ++arrLength2;
                        }
                        // Rewinds to the block start so the second pass reads the same values into
                        // the array.
                        input.rewindToPosition(startPos);
                        long[] newArr2 = new long[arrLength2
                                + ((this.userId == null) ? 0 : this.userId.length)];
                        final int oldArrLength2 =
                                ((this.userId == null) ? 0
                                        : this.userId.length);
                        if (oldArrLength2 != 0) {
                            System.arraycopy(this.userId, 0, newArr2, 0, oldArrLength2);
                        }
                        // Reads exactly the counted values, with no readTag in between, since
                        // packed values carry no tags.
                        for (int i2 = oldArrLength2; i2 < newArr2.length; ++i2) {
                            newArr2[i2] = input.readInt64();
                        }
                        this.userId = newArr2;
                        // Restores the outer limit only after both passes, so the outer loop
                        // resumes just past the packed block.
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GameLoadingImageBatchGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLoadingImageBatchGetRequest(), data);
        }

        public static GameLoadingImageBatchGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadingImageBatchGetRequest().mergeFrom(input);
        }
    }

    /**
     * Response mapping Long keys to resource messages, encoded as repeated field-1 map entries.
     */
    final public class GameLoadingImageBatchGetResponse extends MessageNano {

        private static volatile  GameLoadingImageBatchGetResponse[] _emptyArray;
        public static GameLoadingImageBatchGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadingImageBatchGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLoadingImageBatchGetResponse() {
            clear();
        }

        /**
         * Null when no entries were read; writeTo and computeSerializedSize both skip a null map.
         */
        public Map<Long,LoadingImageResource> loadingImage;

        public GameLoadingImageBatchGetResponse clear() {
            loadingImage = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.loadingImage != null) {
                // The arguments after the field number are the library's type codes for int64 keys
                // and message values; each entry goes out as a field-1 message holding the key and
                // the value.
                InternalNano.serializeMapField(output, this.loadingImage, 1,
                        3, 11);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.loadingImage != null) {
                // Must use the same field number and type codes as writeTo, so the size matches
                // the bytes written.
                size += InternalNano.computeMapFieldSize(this.loadingImage, 1, 3, 11);
            }
            return size;
        }

        @Override
        public GameLoadingImageBatchGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The local map shadows the field; it only carries the result of mergeMapEntry back
            // into this.loadingImage.
            Map<Long,LoadingImageResource>loadingImage = null;
            // The factory supplies the map while this.loadingImage is still null, so the first
            // entry creates the map and later entries add to it.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10 : {
                        // Reads one length-delimited entry: key tag 8 is entry field 1 as a
                        // varint, value tag 18 is entry field 2 as a message; a fresh resource is
                        // passed per entry because it becomes the stored value, and entries are
                        // added with put, so a repeated key keeps the later value.
                        loadingImage = InternalNano.mergeMapEntry(input, this.loadingImage, mapFactory,3,11,new LoadingImageResource(),8,18);
                        this.loadingImage = loadingImage;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GameLoadingImageBatchGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLoadingImageBatchGetResponse(), data);
        }

        public static GameLoadingImageBatchGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadingImageBatchGetResponse().mergeFrom(input);
        }
    }

    /**
     * Message with no fields: it writes nothing and, on reading, skips every tag until the input
     * ends.
     */
    final public class GameLoadingImageResourceGetRequest extends MessageNano {

        private static volatile  GameLoadingImageResourceGetRequest[] _emptyArray;
        public static GameLoadingImageResourceGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadingImageResourceGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLoadingImageResourceGetRequest() {
            clear();
        }

        /**
         * Only the cached size needs resetting, as there are no fields.
         */
        public GameLoadingImageResourceGetRequest clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Every non-zero tag goes to the default branch, so any content is discarded.
         */
        @Override
        public GameLoadingImageResourceGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GameLoadingImageResourceGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLoadingImageResourceGetRequest(), data);
        }

        public static GameLoadingImageResourceGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadingImageResourceGetRequest().mergeFrom(input);
        }
    }

    /**
     * Response carrying a list of resource messages as repeated field 1.
     */
    final public class GameLoadingImageResourceGetResponse extends MessageNano {

        private static volatile  GameLoadingImageResourceGetResponse[] _emptyArray;
        public static GameLoadingImageResourceGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLoadingImageResourceGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLoadingImageResourceGetResponse() {
            clear();
        }

        /**
         * Defaults to the shared empty array of LoadingImageResource.
         */
        public LoadingImageResource[] loadingImage;

        public GameLoadingImageResourceGetResponse clear() {
            loadingImage = LoadingImageResource.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null elements are skipped, so the parsed array can be shorter than the one written.
            if (this.loadingImage != null && this.loadingImage.length > 0) {
                for (int i = 0; i < this.loadingImage.length; ++i) {
                    LoadingImageResource imageInfo = this.loadingImage[i];
                    if (imageInfo != null) {
                        output.writeMessage(1, imageInfo);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.loadingImage != null && this.loadingImage.length > 0) {
                for (int i = 0; i < this.loadingImage.length; ++i) {
                    LoadingImageResource imageInfo = this.loadingImage[i];
                    if (imageInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, imageInfo);
                    }
                }
            }
            return size;
        }

        @Override
        public GameLoadingImageResourceGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        // Same append scheme as the list response: count the run of tag-10
                        // entries, copy the old elements, then read the run; 1 old and 2 new
                        // entries give 3 slots, index 1 read in the loop and index 2 after it.
                        final int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        final int i = (this.loadingImage == null) ? 0 : this.loadingImage.length;
                        LoadingImageResource[] newArr = new LoadingImageResource[arrLength + i];
                        if (i != 0) {
                            System.arraycopy(this.loadingImage, 0, newArr, 0, i);
                        }
                        for (int k = i; k < newArr.length - 1; ++k) {
                            newArr[k] = new LoadingImageResource();
                            input.readMessage(newArr[k]);
                            input.readTag();
                        }
                        // The last element is read without consuming the following tag, which the
                        // outer loop reads next.
                        newArr[newArr.length - 1] = new LoadingImageResource();
                        input.readMessage(newArr[newArr.length - 1]);
                        this.loadingImage = newArr;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GameLoadingImageResourceGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLoadingImageResourceGetResponse(), data);
        }

        public static GameLoadingImageResourceGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLoadingImageResourceGetResponse().mergeFrom(input);
        }
    }
}
