/*
 * Declares nano protobuf messages for three exchanges: fetching app configuration, looking up fps
 * and resolution codes for a device model, and querying a time value, along with two groups of int
 * constants. GameAppConfigGetRequest and GameAppConfigGetResponse each carry a repeated list of
 * AppConfigItem. Each element is written as its own nested length-delimited record, so the item
 * class's size and write logic run inside theirs. Every message follows the same cycle: clear sets
 * defaults and invalidates cachedSize, computeSerializedSize and writeTo skip the same
 * default-valued fields, and mergeFrom reads tags until the end of input. Because parsing merges
 * into the existing object, repeated items accumulate while scalar fields are overwritten.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImGameAppConfig {


    /**
     * Request message with a key string as field 1, a version string as field 2 and any number of
     * AppConfigItem entries as field 3.
     */
    public static final class GameAppConfigGetRequest extends MessageNano {
        private static volatile GameAppConfigGetRequest[] _emptyArray;

        /**
         * Double-checked locking on a volatile field: the outer check avoids taking the shared
         * library lock once the array exists, and the inner check stops two racing threads from
         * each creating one.
         */
        public static GameAppConfigGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAppConfigGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String key;

        /** 配置项的版本 */
        public String version;

        public AppConfigItem[] appConfigItem;

        public GameAppConfigGetRequest() {
            clear();
        }

        public GameAppConfigGetRequest clear() {
            key = "";
            version = "";
            // Starting from the shared zero-length array rather than null lets writeTo and
            // computeSerializedSize see length 0 and emit nothing. Their null checks still cover a
            // caller who assigns null directly.
            appConfigItem = AppConfigItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (!version.equals("")) {
                output.writeString(2, version);
            }
            // Each non-null element becomes its own field-3 record made of a tag, a length and the
            // nested bytes. Null slots are skipped silently, so an array of 3 holding one null
            // serializes as 2 items and parses back as an array of length 2.
            if (appConfigItem != null && appConfigItem.length > 0) {
                for (int i = 0; i < appConfigItem.length; i++) {
                    AppConfigItem element = appConfigItem[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, version);
            }
            // Mirrors writeTo exactly, including the skipped null elements; computeMessageSize
            // adds the tag, the length prefix and the nested message's own size.
            if (appConfigItem != null && appConfigItem.length > 0) {
                for (int i = 0; i < appConfigItem.length; i++) {
                    AppConfigItem element = appConfigItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GameAppConfigGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        key = input.readString();
                        break;
                    }
                    case 18: {
                        version = input.readString();
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3 with wire type 2. getRepeatedFieldArrayLength counts
                        // how many field-3 records follow back to back without consuming them, so
                        // the array grows only once. New items go after any already present: with
                        // 2 existing items and 3 consecutive records, newArray has length 5, slots
                        // 0 and 1 are copied, and slots 2 and 3 are each read and followed by
                        // readTag to consume the next field-3 tag.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = appConfigItem == null ? 0 : appConfigItem.length;
                        AppConfigItem[] newArray = new AppConfigItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(appConfigItem, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppConfigItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AppConfigItem();
                        // The tag after the final item belongs to whatever field comes next, so it
                        // is left for the outer loop's readTag to dispatch.
                        input.readMessage(newArray[i]);
                        appConfigItem = newArray;
                        break;
                    }
                    default: {
                        // Unknown fields are skipped by parseUnknownField; a false result ends the
                        // merge early and keeps the fields read up to that point.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance; the stream overload instead merges
         * from the stream's current position until the end of input.
         */
        public static GameAppConfigGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAppConfigGetRequest(), data);
        }

        public static GameAppConfigGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAppConfigGetRequest().mergeFrom(input);
        }
    }


    /**
     * Response carrying content as field 1, version as field 2, a hasUpdate flag as field 3 and
     * repeated AppConfigItem entries as field 4.
     */
    public static final class GameAppConfigGetResponse extends MessageNano {
        private static volatile GameAppConfigGetResponse[] _emptyArray;

        public static GameAppConfigGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameAppConfigGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String content;

        public String version;

        public boolean hasUpdate;

        public AppConfigItem[] appConfigItem;

        public GameAppConfigGetResponse() {
            clear();
        }

        public GameAppConfigGetResponse clear() {
            content = "";
            version = "";
            hasUpdate = false;
            appConfigItem = AppConfigItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!content.equals("")) {
                output.writeString(1, content);
            }
            if (!version.equals("")) {
                output.writeString(2, version);
            }
            // The flag is written only when true, so false and absent read back the same.
            if (hasUpdate != false) {
                output.writeBool(3, hasUpdate);
            }
            // Same per-element rule as the request, under field number 4: null slots are dropped
            // and every other item becomes one nested record.
            if (appConfigItem != null && appConfigItem.length > 0) {
                for (int i = 0; i < appConfigItem.length; i++) {
                    AppConfigItem element = appConfigItem[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, content);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, version);
            }
            if (hasUpdate != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, hasUpdate);
            }
            // Must count the same elements writeTo writes, skipping nulls, or the cached size will
            // disagree with the output.
            if (appConfigItem != null && appConfigItem.length > 0) {
                for (int i = 0; i < appConfigItem.length; i++) {
                    AppConfigItem element = appConfigItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GameAppConfigGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readString();
                        break;
                    }
                    case 18: {
                        version = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 as a varint (3*8+0), which carries the boolean.
                    case 24: {
                        hasUpdate = input.readBool();
                        break;
                    }
                    case 34: {
                        // Tag 34 is field 4, length-delimited (4*8+2). The look-ahead count has to
                        // use this same tag, or it would count records of another field. Items are
                        // appended after existing ones exactly as in the request's field-3 case.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = appConfigItem == null ? 0 : appConfigItem.length;
                        AppConfigItem[] newArray = new AppConfigItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(appConfigItem, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppConfigItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AppConfigItem();
                        input.readMessage(newArray[i]);
                        appConfigItem = newArray;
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

        public static GameAppConfigGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameAppConfigGetResponse(), data);
        }

        public static GameAppConfigGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameAppConfigGetResponse().mergeFrom(input);
        }
    }


    /**
     * A single configuration entry made of key, version and content strings plus a hasUpdate flag,
     * numbered 1 to 4, and used as the nested element of both messages above.
     */
    public static final class AppConfigItem extends MessageNano {
        private static volatile AppConfigItem[] _emptyArray;

        /**
         * Both list-holding messages start from this instance in clear, so they share one
         * zero-length array; nothing can be stored in an array of length zero.
         */
        public static AppConfigItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppConfigItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String key;

        public String version;

        public String content;

        public boolean hasUpdate;

        public AppConfigItem() {
            clear();
        }

        /**
         * Every field returns to its default, so an item cleared and then written serializes to
         * zero bytes.
         */
        public AppConfigItem clear() {
            key = "";
            version = "";
            content = "";
            hasUpdate = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (!version.equals("")) {
                output.writeString(2, version);
            }
            // content is field 3 here but field 1 in GameAppConfigGetResponse; each message
            // numbers its own fields, so the two layouts are not interchangeable on the wire.
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            if (hasUpdate != false) {
                output.writeBool(4, hasUpdate);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, version);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, content);
            }
            if (hasUpdate != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, hasUpdate);
            }
            return size;
        }

        @Override
        public AppConfigItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings; 32 is field 4
                // as a varint holding the boolean.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        key = input.readString();
                        break;
                    }
                    case 18: {
                        version = input.readString();
                        break;
                    }
                    case 26: {
                        content = input.readString();
                        break;
                    }
                    case 32: {
                        hasUpdate = input.readBool();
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

        public static AppConfigItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppConfigItem(), data);
        }

        public static AppConfigItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppConfigItem().mergeFrom(input);
        }
    }

    /**
     * Both constant groups start at 0, and 0 is also the default that the int32 fields below leave
     * out when writing.
     */
    int FPS_UNKNOWN = 0;

    int HIT_FPS_NOTHING = 1;

    int HIT_30FPS = 2;

    int RESOLUTION_UNKNOWN = 0;

    int HIT_540P = 1;

    int HIT_480P = 2;

    int HIT_RESOLUTION_NOTHING = 3;

    /**
     * Request carrying one model string as field 1; an empty model serializes to zero bytes.
     */
    final class AndroidResolutionFpsGetRequest extends MessageNano {
        private static volatile AndroidResolutionFpsGetRequest[] _emptyArray;

        public static AndroidResolutionFpsGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AndroidResolutionFpsGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String model;

        public AndroidResolutionFpsGetRequest() {
            clear();
        }

        public AndroidResolutionFpsGetRequest clear() {
            model = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!model.equals("")) {
                output.writeString(1, model);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, model);
            }
            return size;
        }

        @Override
        public AndroidResolutionFpsGetRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        model = input.readString();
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

        public static AndroidResolutionFpsGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AndroidResolutionFpsGetRequest(), data);
        }

        public static AndroidResolutionFpsGetRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new AndroidResolutionFpsGetRequest().mergeFrom(input);
        }
    }

    final class AndroidResolutionFpsGetResponse extends MessageNano {
        private static volatile AndroidResolutionFpsGetResponse[] _emptyArray;

        public static AndroidResolutionFpsGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AndroidResolutionFpsGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * hitFps and hitResolution are plain int32 fields, and mergeFrom stores whatever number
         * arrives, including values outside the constants declared above.
         */
        public int hitFps;

        public int hitResolution;

        public AndroidResolutionFpsGetResponse() {
            clear();
        }

        public AndroidResolutionFpsGetResponse clear() {
            hitFps = 0;
            hitResolution = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A zero value is left out, so a response whose fields both hold 0 has an empty body.
            if (hitFps != 0) {
                output.writeInt32(1, hitFps);
            }
            if (hitResolution != 0) {
                output.writeInt32(2, hitResolution);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (hitFps != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, hitFps);
            }
            if (hitResolution != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, hitResolution);
            }
            return size;
        }

        @Override
        public AndroidResolutionFpsGetResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 8 and 16 are fields 1 and 2 as varints, read into hitFps and hitResolution.
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        hitFps = input.readInt32();
                        break;
                    }
                    case 16: {
                        hitResolution = input.readInt32();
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

        public static AndroidResolutionFpsGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AndroidResolutionFpsGetResponse(), data);
        }

        public static AndroidResolutionFpsGetResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new AndroidResolutionFpsGetResponse().mergeFrom(input);
        }
    }

    /**
     * Message with no fields. It keeps MessageNano's default writeTo and size, so it serializes to
     * zero bytes, and mergeFrom skips every tag it meets until the end of input.
     */
    final class GetTimeRequest extends MessageNano {
        private static volatile GetTimeRequest[] _emptyArray;

        public static GetTimeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTimeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetTimeRequest() {
            clear();
        }

        public GetTimeRequest clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public GetTimeRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // With no known fields, every non-zero tag falls through to the default branch and
                // is skipped.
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

        public static GetTimeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTimeRequest(), data);
        }

        public static GetTimeRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new GetTimeRequest().mergeFrom(input);
        }
    }

    final class GetTimeResponse extends MessageNano {
        private static volatile GetTimeResponse[] _emptyArray;

        public static GetTimeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTimeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A 64-bit value sent as int64 field 1 only when non-zero, so a response with ts 0 is
         * empty on the wire.
         */
        public long ts;

        public GetTimeResponse() {
            clear();
        }

        public GetTimeResponse clear() {
            ts = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (ts != 0L) {
                output.writeInt64(1, ts);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (ts != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, ts);
            }
            return size;
        }

        @Override
        public GetTimeResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; readInt64 reads the full 64-bit value.
                    case 8: {
                        ts = input.readInt64();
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

        /**
         * Runs mergeFrom over a fresh instance, so ts stays 0 when the bytes contain no field 1.
         */
        public static GetTimeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTimeResponse(), data);
        }

        public static GetTimeResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new GetTimeResponse().mergeFrom(input);
        }
    }
}
