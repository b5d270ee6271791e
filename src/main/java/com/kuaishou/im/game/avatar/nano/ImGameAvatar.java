/*
 * Defines protobuf nano messages for an avatar frame list call and an avatar frame use call, plus
 * int constants for frame states and show types. Every message class follows one pattern. clear()
 * resets fields to defaults and marks the cached size stale. writeTo emits only fields that differ
 * from their defaults, and computeSerializedSize mirrors writeTo check for check. mergeFrom reads
 * tags until end of input. AvatarFrame is nested by the list and use responses, and it in turn
 * nests a product attachment message from the coin mall types.
 */
package com.kuaishou.im.game.avatar.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;

import java.io.IOException;

/**
 * Serves only as a container for nested message classes and constants; it declares no methods.
 */
public interface ImGameAvatar {
    /**
     * Carries at most one AvatarFrame, in field 1.
     */
    public static final class AvatarFrameUseResponse extends MessageNano {
        /**
         * Shared zero-length array, created once. It is volatile so that the unlocked null check
         * in emptyArray sees a fully published array.
         */
        private static volatile AvatarFrameUseResponse[] _emptyArray;

        public ImGameAvatar.AvatarFrame avatarFrame;

        public static AvatarFrameUseResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each making an array.
                    if (_emptyArray == null) {
                        _emptyArray = new AvatarFrameUseResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvatarFrameUseResponse() {
            // clear() sets every field to its default, so a new message serializes to zero bytes
            // until a field is set.
            clear();
        }

        public AvatarFrameUseResponse clear() {
            avatarFrame = null;
            // -1 marks the cached size as not computed, so the next size query calls
            // computeSerializedSize again.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null means unset, and an unset message field writes nothing.
            if (avatarFrame != null) {
                output.writeMessage(1, avatarFrame);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base size so the total covers whatever super.writeTo emits.
            int size = super.computeSerializedSize();
            if (avatarFrame != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, avatarFrame);
            }
            return size;
        }

        @Override
        public ImGameAvatar.AvatarFrameUseResponse mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at end of input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped. parseUnknownField returns false for an
                        // end-group tag, which stops parsing here.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form
                    // used for embedded messages.
                    case 10: {
                        // Reusing an existing avatarFrame merges repeated occurrences of field 1
                        // into one object instead of replacing it.
                        if (avatarFrame == null) {
                            avatarFrame = new ImGameAvatar.AvatarFrame();
                        }
                        input.readMessage(avatarFrame);
                        break;
                    }
                }
            }
        }

        public static ImGameAvatar.AvatarFrameUseResponse parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Fills a fresh instance from the whole array. Malformed data raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ImGameAvatar.AvatarFrameUseResponse(), data);
        }

        public static ImGameAvatar.AvatarFrameUseResponse parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Reads from the stream's current position until tag 0 or an end-group tag.
            return new ImGameAvatar.AvatarFrameUseResponse().mergeFrom(input);
        }
    }

    /**
     * Names one frame by its id string in field 1.
     */
    public static final class AvatarFrameUseRequest extends MessageNano {
        private static volatile AvatarFrameUseRequest[] _emptyArray;

        public String avatarFrameId;

        public static AvatarFrameUseRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvatarFrameUseRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvatarFrameUseRequest() {
            clear();
        }

        public AvatarFrameUseRequest clear() {
            // The empty string is the default and is never null after clear. writeTo relies on
            // this when it calls equals.
            avatarFrameId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty id is treated as unset and omitted, so a parsed copy also sees an empty id.
            if (!avatarFrameId.equals("")) {
                output.writeString(1, avatarFrameId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!avatarFrameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, avatarFrameId);
            }
            return size;
        }

        @Override
        public ImGameAvatar.AvatarFrameUseRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        // A later occurrence of field 1 overwrites an earlier one.
                        avatarFrameId = input.readString();
                        break;
                    }
                }
            }
        }

        public static ImGameAvatar.AvatarFrameUseRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameAvatar.AvatarFrameUseRequest(), data);
        }

        public static ImGameAvatar.AvatarFrameUseRequest parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameAvatar.AvatarFrameUseRequest().mergeFrom(input);
        }
    }

    /**
     * Holds a product type in field 1, a repeated frame list in field 2 and a single frame in
     * field 3.
     */
    public static final class AvatarFrameListResponse extends MessageNano {
        private static volatile AvatarFrameListResponse[] _emptyArray;

        public int productType;
        public ImGameAvatar.AvatarFrame[] avatarFrame;
        // 新增头像框
        public ImGameAvatar.AvatarFrame newAvatarFrame;

        public static AvatarFrameListResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvatarFrameListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvatarFrameListResponse() {
            clear();
        }

        public AvatarFrameListResponse clear() {
            productType = 0;
            // Starts as the shared empty array, not null, so mergeFrom appends starting from
            // length 0.
            avatarFrame = ImGameAvatar.AvatarFrame.emptyArray();
            newAvatarFrame = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (productType != 0) {
                output.writeInt32(1, productType);
            }
            // Null elements are skipped, so a sparse array serializes only its non-null frames.
            if (avatarFrame != null && avatarFrame.length > 0) {
                for (int i = 0; i < avatarFrame.length; i++) {
                    ImGameAvatar.AvatarFrame element = avatarFrame[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (newAvatarFrame != null) {
                output.writeMessage(3, newAvatarFrame);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (productType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, productType);
            }
            // Must skip the same null elements as writeTo, or the cached size would disagree with
            // the bytes written.
            if (avatarFrame != null && avatarFrame.length > 0) {
                for (int i = 0; i < avatarFrame.length; i++) {
                    ImGameAvatar.AvatarFrame element = avatarFrame[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (newAvatarFrame != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, newAvatarFrame);
            }
            return size;
        }

        @Override
        public ImGameAvatar.AvatarFrameListResponse mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 8 is field 1 as a varint (1 << 3 | 0).
                    case 8: {
                        productType = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Counts how many consecutive field-2 entries start here, including the
                        // one whose tag was just read, without consuming them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Existing frames are kept, so repeated merges append. For example, 2
                        // frames already present and 3 on the wire give a 5-slot array with the
                        // old frames at slots 0 and 1.
                        int i = avatarFrame == null ? 0 : avatarFrame.length;
                        ImGameAvatar.AvatarFrame[] newArray = new ImGameAvatar.AvatarFrame[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(avatarFrame, 0, newArray, 0, i);
                        }
                        // Reads every new entry but the last, consuming the next field-2 tag after
                        // each one; in the example this fills slots 2 and 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGameAvatar.AvatarFrame();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImGameAvatar.AvatarFrame();
                        // The final entry (slot 4 in the example) is read without consuming a tag,
                        // which leaves the following tag for readTag at the top of the loop.
                        input.readMessage(newArray[i]);
                        avatarFrame = newArray;
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. An existing newAvatarFrame is merged
                    // into rather than replaced.
                    case 26: {
                        if (newAvatarFrame == null) {
                            newAvatarFrame = new ImGameAvatar.AvatarFrame();
                        }
                        input.readMessage(newAvatarFrame);
                        break;
                    }
                }
            }
        }

        public static ImGameAvatar.AvatarFrameListResponse parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameAvatar.AvatarFrameListResponse(), data);
        }

        public static ImGameAvatar.AvatarFrameListResponse parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameAvatar.AvatarFrameListResponse().mergeFrom(input);
        }
    }

    /**
     * Sends one boolean, in field 1.
     */
    public static final class AvatarFrameListRequest extends MessageNano {
        private static volatile AvatarFrameListRequest[] _emptyArray;

        public boolean hasNew;

        public static AvatarFrameListRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvatarFrameListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvatarFrameListRequest() {
            clear();
        }

        public AvatarFrameListRequest clear() {
            hasNew = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // false is the default and is never written, so an unset flag and an explicit false
            // look the same on the wire.
            if (hasNew != false) {
                output.writeBool(1, hasNew);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (hasNew != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, hasNew);
            }
            return size;
        }

        @Override
        public ImGameAvatar.AvatarFrameListRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    case 8: {
                        hasNew = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ImGameAvatar.AvatarFrameListRequest parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameAvatar.AvatarFrameListRequest(), data);
        }

        public static ImGameAvatar.AvatarFrameListRequest parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameAvatar.AvatarFrameListRequest().mergeFrom(input);
        }
    }

    /**
     * Describes one frame with five strings, a flag, two ints and an optional nested attachment,
     * in fields 1 to 9.
     */
    public static final class AvatarFrame extends MessageNano {
        private static volatile AvatarFrame[] _emptyArray;

        /**
         * 0 is also the value clear() gives int fields, and writeTo omits any int field equal to
         * 0, so 0 parses back as 0.
         */
        public static final int INVALID = 0;
        // 已解锁
        public static final int UNLOCK = 1;
        // 购买获得
        public static final int LOCK_BUY = 2;
        // 未购买获得
        public static final int LOCK_NO_BUY = 3;

        public String id;
        public String name;
        public String img;
        public String description;
        public String unlockTip;
        public boolean inUse;
        // 当前状态
        public int avatarFrameStatus;
        // 头像框价值
        public int price;
        // 购买后展示文案
        public ImGameCoinMall.ProductBoughtAttach productAttach;

        public static AvatarFrame[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvatarFrame[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvatarFrame() {
            clear();
        }

        /**
         * Every string is reset to empty rather than null, which the equals checks in writeTo and
         * computeSerializedSize require.
         */
        public AvatarFrame clear() {
            id = "";
            name = "";
            img = "";
            description = "";
            unlockTip = "";
            inUse = false;
            avatarFrameStatus = 0;
            price = 0;
            productAttach = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!id.equals("")) {
                output.writeString(1, id);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!img.equals("")) {
                output.writeString(3, img);
            }
            if (!description.equals("")) {
                output.writeString(4, description);
            }
            if (!unlockTip.equals("")) {
                output.writeString(5, unlockTip);
            }
            // Only true is written; false parses back as the default.
            if (inUse != false) {
                output.writeBool(6, inUse);
            }
            // A status or price of 0 is omitted, as for every int field here. A negative int32
            // takes ten bytes as a varint.
            if (avatarFrameStatus != 0) {
                output.writeInt32(7, avatarFrameStatus);
            }
            if (price != 0) {
                output.writeInt32(8, price);
            }
            if (productAttach != null) {
                output.writeMessage(9, productAttach);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each check mirrors one in writeTo. Adding a field means changing this method,
            // writeTo and mergeFrom together.
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, id);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!img.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, img);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, description);
            }
            if (!unlockTip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, unlockTip);
            }
            if (inUse != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, inUse);
            }
            if (avatarFrameStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, avatarFrameStatus);
            }
            if (price != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, price);
            }
            if (productAttach != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, productAttach);
            }
            return size;
        }

        @Override
        public ImGameAvatar.AvatarFrame mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // String tags step by 8 per field number: 10, 18, 26, 34 and 42 are fields 1
                    // to 5 with wire type 2.
                    case 10: {
                        id = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        img = input.readString();
                        break;
                    }
                    case 34: {
                        description = input.readString();
                        break;
                    }
                    case 42: {
                        unlockTip = input.readString();
                        break;
                    }
                    // 48, 56 and 64 are fields 6 to 8 with wire type 0 (varint); for example, 6 <<
                    // 3 = 48.
                    case 48: {
                        inUse = input.readBool();
                        break;
                    }
                    case 56: {
                        avatarFrameStatus = input.readInt32();
                        break;
                    }
                    case 64: {
                        price = input.readInt32();
                        break;
                    }
                    // 74 is field 9, length-delimited. The attachment is created the first time it
                    // appears and merged into after that.
                    case 74: {
                        if (productAttach == null) {
                            productAttach = new ImGameCoinMall.ProductBoughtAttach();
                        }
                        input.readMessage(productAttach);
                        break;
                    }
                }
            }
        }

        public static ImGameAvatar.AvatarFrame parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGameAvatar.AvatarFrame(), data);
        }

        public static ImGameAvatar.AvatarFrame parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ImGameAvatar.AvatarFrame().mergeFrom(input);
        }
    }

    /**
     * Show-type constants sit on the interface itself. The invalid value is 0, which matches the
     * int default.
     */
    public static final int INVALID_AVATAR_SHOW_TYPE = 0;
    // 游戏内
    public static final int AVATAR_SHOW_IN_GAME = 1;
    // 游戏结束
    public static final int AVATAR_SHOW_IN_GAME_RESULT = 2;
    // 游戏外
    public static final int AVATAR_SHOW_OUT_GAME = 3;
}
