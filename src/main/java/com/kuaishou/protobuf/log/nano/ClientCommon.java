/*
 * Defines protobuf nano message classes for client log data. ClientPackage and CommonPackage
 * bundle sub-messages with strings and flags. AppPackage holds app identity fields and int enum
 * codes. AdditionalSeqIdPackage holds a channel code, a sequence id, a label and a timestamp. Each
 * class follows one cycle: clear() resets to defaults, computeSerializedSize() sums the bytes of
 * non-default fields, writeTo() emits those same fields by field number, and mergeFrom/readFrom
 * loops over tags until tag 0 or an end-group, merging into existing state.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Members of an interface are implicitly public and static, so each nested message can be created
 * without an outer instance, as in new ClientCommon.AppPackage().
 */
public interface ClientCommon {

    /**
     * Holds five optional sub-messages (fields 1 to 5), repeated extra items (field 6), five
     * strings (fields 7 to 11), an extra sequence-id sub-message (field 12) and a trace flag
     * (field 13). A null sub-message or an empty string counts as absent and is never written.
     */
    final class ClientPackage extends MessageNano {
        public ClientBase.ClientInfo clientInfo;
        public AppPackage appPackage;
        public ClientBase.DeviceInfo deviceInfo;
        public ClientBase.NetworkPackage networkPackage;
        public ClientBase.EventInfo eventInfo;
        /**
         * clear() sets this to a shared empty array rather than null. writeTo and
         * computeSerializedSize skip null elements, so a null slot is dropped rather than encoded.
         */
        public ClientBase.ExtraItem[] extraItems;
        /**
         * The string fields must stay non-null because the write and size paths call equals("") on
         * them. An empty string is the default and is not encoded, so "" and an absent field read
         * back the same.
         */
        public String sessionId;
        public String requestId;
        public String clientVersion;
        public String channelName;
        public String userAgent;
        /**
         * When set, this is written as field 12 and carries the extra channel, sequence id, label
         * and timestamp.
         */
        public AdditionalSeqIdPackage additionalSeqIdPackage;
        public boolean enableTrace;

        public ClientPackage() {
            super();

            // Calling clear() gives every field its default, so a new instance is ready to write
            // or to merge into.
            clear();
        }

        /**
         * Sub-messages become null, extraItems the shared empty array, strings "" and the flag
         * false. Setting cachedSize to -1 marks any cached serialized size as stale. Returning
         * this allows chaining, as in msg.clear().readFrom(input).
         */
        public ClientPackage clear() {
            this.clientInfo = null;
            this.appPackage = null;
            this.deviceInfo = null;
            this.networkPackage = null;
            this.eventInfo = null;
            this.extraItems = ClientBase.ExtraItem.emptyArray();
            this.sessionId = "";
            this.requestId = "";
            this.clientVersion = "";
            this.channelName = "";
            this.userAgent = "";
            this.additionalSeqIdPackage = null;
            this.enableTrace = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.clientInfo != null) {
                output.writeMessage(1, this.clientInfo);
            }
            if (this.appPackage != null) {
                output.writeMessage(2, this.appPackage);
            }
            if (this.deviceInfo != null) {
                output.writeMessage(3, this.deviceInfo);
            }
            if (this.networkPackage != null) {
                output.writeMessage(4, this.networkPackage);
            }
            if (this.eventInfo != null) {
                output.writeMessage(5, this.eventInfo);
            }
            // Each non-null element goes out as its own field-6 entry with the same tag, which is
            // how a repeated message field is encoded; readFrom rebuilds the array from these
            // entries.
            if (this.extraItems != null && this.extraItems.length > 0) {
                for (int i = 0; i < this.extraItems.length; i++) {
                    ClientBase.ExtraItem element = this.extraItems[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (!this.sessionId.equals("")) {
                output.writeString(7, this.sessionId);
            }
            if (!this.requestId.equals("")) {
                output.writeString(8, this.requestId);
            }
            if (!this.clientVersion.equals("")) {
                output.writeString(9, this.clientVersion);
            }
            if (!this.channelName.equals("")) {
                output.writeString(10, this.channelName);
            }
            if (!this.userAgent.equals("")) {
                output.writeString(11, this.userAgent);
            }
            if (this.additionalSeqIdPackage != null) {
                output.writeMessage(12, this.additionalSeqIdPackage);
            }
            // Only true is written: tag 104 (field 13 times 8, plus varint wire type 0) followed
            // by one value byte.
            if (this.enableTrace) {
                output.writeBool(13, this.enableTrace);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.clientInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.clientInfo);
            }
            if (this.appPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.appPackage);
            }
            if (this.deviceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.deviceInfo);
            }
            if (this.networkPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.networkPackage);
            }
            if (this.eventInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.eventInfo);
            }
            if (this.extraItems != null && this.extraItems.length > 0) {
                for (int i = 0; i < this.extraItems.length; i++) {
                    ClientBase.ExtraItem element = this.extraItems[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.sessionId);
            }
            if (!this.requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.requestId);
            }
            if (!this.clientVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.clientVersion);
            }
            if (!this.channelName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.channelName);
            }
            if (!this.userAgent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.userAgent);
            }
            if (this.additionalSeqIdPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.additionalSeqIdPackage);
            }
            if (this.enableTrace) {
                // A true flag adds 2 bytes: one tag byte and one value byte.
                size += CodedOutputByteBufferNano.computeBoolSize(13, this.enableTrace);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Delegates to readFrom so the generic MessageNano API and callers that want the
            // concrete type share one parser.
            return readFrom(input);
        }

        /**
         * Tags are field number times 8 plus wire type, so 10 is field 1 as a length-delimited
         * message and 104 is field 13 as a varint. Existing sub-messages are merged into, strings
         * and the flag take the last value seen, and extra items are appended. Calling this on a
         * message that was not cleared therefore merges rather than replaces.
         */
        public ClientPackage readFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;

            while (true) {
                tag = input.readTag();

                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The sub-message is created only when absent, so a second field-1 entry
                        // merges into the first instead of discarding it.
                        if (this.clientInfo == null) {
                            this.clientInfo = new ClientBase.ClientInfo();
                        }
                        input.readMessage(this.clientInfo);
                        break;
                    }
                    case 18: {
                        if (this.appPackage == null) {
                            this.appPackage = new AppPackage();
                        }
                        input.readMessage(this.appPackage);
                        break;
                    }
                    case 26: {
                        if (this.deviceInfo == null) {
                            this.deviceInfo = new ClientBase.DeviceInfo();
                        }
                        input.readMessage(this.deviceInfo);
                        break;
                    }
                    case 34: {
                        if (this.networkPackage == null) {
                            this.networkPackage = new ClientBase.NetworkPackage();
                        }
                        input.readMessage(this.networkPackage);
                        break;
                    }
                    case 42: {
                        if (this.eventInfo == null) {
                            this.eventInfo = new ClientBase.EventInfo();
                        }
                        input.readMessage(this.eventInfo);
                        break;
                    }
                    case 50: {
                        // Append the repeated entries to any already read
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = extraItems == null ? 0 : this.extraItems.length;
                        ClientBase.ExtraItem[] newArray = new ClientBase.ExtraItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extraItems, 0, newArray, 0, i);
                        }
                        // Each element but the last is followed by consuming the next tag, known
                        // to be 50 from the count; in the example, slots 2 and 3 are read this
                        // way. The last slot (4) is read without consuming a tag, so the outer
                        // readTag sees the following field.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ClientBase.ExtraItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ClientBase.ExtraItem();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every read succeeds; if readMessage
                        // throws, extraItems still holds its previous array.
                        this.extraItems = newArray;
                        break;
                    }
                    case 58: {
                        // A repeated entry for the same string field overwrites the earlier one,
                        // so the last value wins.
                        this.sessionId = input.readString();
                        break;
                    }
                    case 66: {
                        this.requestId = input.readString();
                        break;
                    }
                    case 74: {
                        this.clientVersion = input.readString();
                        break;
                    }
                    case 82: {
                        this.channelName = input.readString();
                        break;
                    }
                    case 90: {
                        this.userAgent = input.readString();
                        break;
                    }
                    case 98: {
                        if (this.additionalSeqIdPackage == null) {
                            this.additionalSeqIdPackage = new AdditionalSeqIdPackage();
                        }
                        input.readMessage(this.additionalSeqIdPackage);
                        break;
                    }
                    case 104: {
                        this.enableTrace = input.readBool();
                        break;
                    }
                    default: {
                        // Unknown tags are skipped, so input with extra fields can still be read.
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds two enum-coded ints (product as field 1, platform as field 2), build and version
     * numbers, and string fields 3 to 14. Zero numbers and empty strings are defaults and are not
     * encoded.
     */
    final class AppPackage extends MessageNano {

        /**
         * These platform codes have source retention, so nothing checks assignments to the int
         * field at runtime. Only readFrom filters incoming values, keeping 0 through 10.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Platform {
            int UNKNOWN_PLATFORM = 0;
            int ANDROID_PHONE = 1;
            int ANDROID_PAD = 2;
            int IPHONE = 3;
            int IPAD = 4;
            int WINDOWS_PC = 5;
            int ANDROID_PHONE_H5 = 6;
            int IPHONE_H5 = 7;
            int OUTSIDE_ANDROID_H5 = 8;
            int OUTSIDE_IOS_H5 = 9;
            int PC_WEB = 10;
        }

        /**
         * These are the product codes for the product field; readFrom keeps values 0 through 17
         * and ignores the rest.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Product {
            int UNKNOWN_PRODUCT = 0;
            int KUAISHOU = 1;
            int KUAISHOU_GAME_EXTENSION = 2;
            int KUAISHOU_LIVE_MATE = 3;
            int KUAISHOU_VIDEO_EDITOR = 4;
            int COSMICVIDEO = 5;
            int GETKWAI = 6;
            int DOUTIAN = 7;
            int WEB_GAME = 8;
            int ACFUN_APP = 9;
            int ACFUN_WEB = 10;
            int GAME_DOUDIZHU = 11;
            int WECHAT_SMALL_APP = 12;
            int NEBULA = 13;
            int KWAI_GAME_LIVE_PLUGIN = 14;
            int ACFUN_GAME_CENTER = 15;
            int GAME_DIANDIANXIAO = 16;
            int THANOS = 17;
        }

        /**
         * Any int can be assigned and writeTo encodes it as given; UNKNOWN_PRODUCT (0) is the
         * default and is omitted.
         */
        public int product;
        public int platform;
        public String appId;
        public String appVersion;
        public String sdkVersion;
        public int buildNumber;
        public String channel;
        public String packageName;
        public String versionName;
        public int versionCode;
        public String language;
        public String productName;
        public String hotfixPatchVersion;
        public String container;

        public AppPackage() {
            super();

            clear();
        }

        /**
         * Resets the enum and number fields to 0 and the strings to "", marks the cached size
         * stale, and returns this.
         */
        public AppPackage clear() {
            this.product = 0;
            this.platform = 0;
            this.appId = "";
            this.appVersion = "";
            this.sdkVersion = "";
            this.buildNumber = 0;
            this.channel = "";
            this.packageName = "";
            this.versionName = "";
            this.versionCode = 0;
            this.language = "";
            this.productName = "";
            this.hotfixPatchVersion = "";
            this.container = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Enum codes are written as int32 varints with tag 8, so product 17 costs 2 bytes. A
            // negative int32 is sign-extended to a 10-byte varint.
            if (this.product != Product.UNKNOWN_PRODUCT) {
                output.writeInt32(1, this.product);
            }
            if (this.platform != Platform.UNKNOWN_PLATFORM) {
                output.writeInt32(2, this.platform);
            }
            if (!this.appId.equals("")) {
                output.writeString(3, this.appId);
            }
            if (!this.appVersion.equals("")) {
                output.writeString(4, this.appVersion);
            }
            if (!this.sdkVersion.equals("")) {
                output.writeString(5, this.sdkVersion);
            }
            if (this.buildNumber != 0) {
                output.writeInt32(6, this.buildNumber);
            }
            if (!this.channel.equals("")) {
                output.writeString(7, this.channel);
            }
            if (!this.packageName.equals("")) {
                output.writeString(8, this.packageName);
            }
            if (!this.versionName.equals("")) {
                output.writeString(9, this.versionName);
            }
            if (this.versionCode != 0) {
                output.writeInt32(10, this.versionCode);
            }
            if (!this.language.equals("")) {
                output.writeString(11, this.language);
            }
            if (!this.productName.equals("")) {
                output.writeString(12, this.productName);
            }
            if (!this.hotfixPatchVersion.equals("")) {
                output.writeString(13, this.hotfixPatchVersion);
            }
            if (!this.container.equals("")) {
                output.writeString(14, this.container);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // This sums the same fields that writeTo emits. packageName (field 8) is added last
            // here, while writeTo writes it between channel and versionName. Because the result is
            // a sum, that order does not change the total.
            int size = super.computeSerializedSize();
            if (this.product != Product.UNKNOWN_PRODUCT) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.product);
            }
            if (this.platform != Platform.UNKNOWN_PLATFORM) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.platform);
            }
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.appId);
            }
            if (!this.appVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.appVersion);
            }
            if (!this.sdkVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.sdkVersion);
            }
            if (this.buildNumber != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.buildNumber);
            }
            if (!this.channel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.channel);
            }
            if (!this.versionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.versionName);
            }
            if (this.versionCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.versionCode);
            }
            if (!this.language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.language);
            }
            if (!this.productName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.productName);
            }
            if (!this.hotfixPatchVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.hotfixPatchVersion);
            }
            if (!this.container.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.container);
            }
            // When packageName is set, its size is added in the return; otherwise the total omits
            // it.
            if (!this.packageName.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(8, this.packageName);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }

        /**
         * This uses the same tag loop as ClientPackage.readFrom, written as an if-chain; tag 0 or
         * an end-group breaks out. The enum branches use continue to move straight to the next
         * tag. Tag 66 (field 8, string) is matched by exclusion: a leftover tag other than 66 goes
         * to parseUnknownField, and 66 itself reads packageName.
         */
        public AppPackage readFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    // Values outside the known range are ignored
                    int readInt32 = input.readInt32();
                    // Product 17 is stored, while 42 is read and dropped, leaving product as it
                    // was. The varint is consumed either way, so parsing stays aligned on the next
                    // tag.
                    switch (readInt32) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                            this.product = readInt32;
                            continue;
                        default:
                            continue;
                    }
                } else if (tag == 16) {
                    // Platform values 0 through 10 are kept; others are consumed and dropped,
                    // leaving the earlier platform.
                    int platformValue = input.readInt32();
                    switch (platformValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            this.platform = platformValue;
                            continue;
                        default:
                            continue;
                    }
                } else if (tag == 26) {
                    this.appId = input.readString();
                } else if (tag == 34) {
                    this.appVersion = input.readString();
                } else if (tag == 42) {
                    this.sdkVersion = input.readString();
                } else if (tag == 48) {
                    // buildNumber and versionCode are plain int32 values with no range check.
                    this.buildNumber = input.readInt32();
                } else if (tag == 58) {
                    this.channel = input.readString();
                } else if (tag == 74) {
                    this.versionName = input.readString();
                } else if (tag == 80) {
                    this.versionCode = input.readInt32();
                } else if (tag == 90) {
                    this.language = input.readString();
                } else if (tag == 98) {
                    this.productName = input.readString();
                } else if (tag == 106) {
                    this.hotfixPatchVersion = input.readString();
                } else if (tag == 114) {
                    this.container = input.readString();
                } else if (tag != 66) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.packageName = input.readString();
                }
            }
            return this;
        }
    }

    /**
     * Holds a channel code (field 1), an unsigned 64-bit sequence id (field 2), a label (field 3)
     * and an unsigned 64-bit timestamp (field 4). ClientPackage embeds it as field 12.
     */
    final class AdditionalSeqIdPackage extends MessageNano {

        /**
         * These are the channel codes; readFrom keeps 0 through 3 only.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Channel {
            int UNKNOWN1 = 0;
            int REALTIME = 1;
            int HIGH_FREQ = 2;
            int NORMAL = 3;
        }

        public int channel;
        /**
         * seqId and timestamp are Java longs encoded as uint64 varints. Values up to 127 take one
         * byte, and a negative long is treated as a large unsigned value taking 10 bytes.
         */
        public long seqId;
        public String label;
        public long timestamp;

        public AdditionalSeqIdPackage() {
            super();

            clear();
        }

        public AdditionalSeqIdPackage clear() {
            this.channel = 0;
            this.seqId = 0;
            this.label = "";
            this.timestamp = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.channel != Channel.UNKNOWN1) {
                output.writeInt32(1, this.channel);
            }
            // Zero means absent, so a seqId of 0 is not written and reads back as 0.
            if (this.seqId != 0L) {
                output.writeUInt64(2, this.seqId);
            }
            if (!this.label.equals("")) {
                output.writeString(3, this.label);
            }
            if (this.timestamp != 0L) {
                output.writeUInt64(4, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // With channel 1, seqId 300, an empty label and timestamp 0, this adds 2 bytes for
            // channel (tag 8 plus value) and 3 for seqId (tag 16 plus two varint bytes for 300), 5
            // in all on top of the base size.
            int size = super.computeSerializedSize();
            if (this.channel != Channel.UNKNOWN1) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.channel);
            }
            if (this.seqId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.seqId);
            }
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
            }
            if (this.timestamp != 0L) {
                return size + CodedOutputByteBufferNano.computeUInt64Size(4, this.timestamp);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return readFrom(input);
        }

        /**
         * Tag 8 is channel, 16 is seqId and 26 is label. Tag 32 (field 4, varint) is matched by
         * exclusion: a leftover tag other than 32 goes to parseUnknownField, and 32 reads the
         * timestamp.
         */
        public AdditionalSeqIdPackage readFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    // Values outside the known range are ignored
                    int readInt32 = input.readInt32();
                    switch (readInt32) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.channel = readInt32;
                            continue;
                        default:
                            continue;
                    }
                } else if (tag == 16) {
                    this.seqId = input.readUInt64();
                } else if (tag == 26) {
                    this.label = input.readString();
                } else if (tag != 32) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.timestamp = input.readUInt64();
                }
            }
            return this;
        }
    }

    /**
     * Holds identity, app, device, network and location sub-messages (fields 1 to 5), repeated
     * experiments (field 6), six strings and an encryption flag (field 12). This class alone
     * offers static parseFrom entry points and a lazily created shared empty array.
     */
    public static final class CommonPackage extends MessageNano {
        /**
         * A lazily created zero-length array is shared by every caller of emptyArray(). It is
         * volatile so that a thread seeing it non-null also sees it fully constructed.
         */
        private static volatile CommonPackage[] _emptyArray;
        public ClientBase.IdentityPackage identityPackage;
        public AppPackage appPackage;
        public ClientBase.DevicePackage devicePackage;
        public ClientBase.NetworkPackage networkPackage;
        public ClientBase.LocationPackage locationPackage;
        public ClientBase.Experiment[] experiment;
        public String sdkVersion;
        public String safetyId;
        public String styleType;
        public String serviceName;
        public String subBiz;
        public boolean needEncrypt;
        public String h5ExtraAttr;

        /**
         * The unlocked check skips the lock once the array exists. The second check, under
         * InternalNano.LAZY_INIT_LOCK, stops two racing threads from each creating an array. A
         * zero-length array has no elements to change, so one instance can be shared.
         */
        public static CommonPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonPackage() {
            // Java calls the MessageNano constructor implicitly here, so construction matches the
            // other classes that call super() explicitly.
            clear();
        }

        public CommonPackage clear() {
            this.identityPackage = null;
            this.appPackage = null;
            this.devicePackage = null;
            this.networkPackage = null;
            this.locationPackage = null;
            // Starts from the shared empty Experiment array, so a fresh message holds a
            // zero-length array rather than null.
            this.experiment = ClientBase.Experiment.emptyArray();
            this.sdkVersion = "";
            this.safetyId = "";
            this.styleType = "";
            this.serviceName = "";
            this.subBiz = "";
            this.needEncrypt = false;
            this.h5ExtraAttr = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.identityPackage != null) {
                output.writeMessage(1, this.identityPackage);
            }
            if (this.appPackage != null) {
                output.writeMessage(2, this.appPackage);
            }
            if (this.devicePackage != null) {
                output.writeMessage(3, this.devicePackage);
            }
            if (this.networkPackage != null) {
                output.writeMessage(4, this.networkPackage);
            }
            if (this.locationPackage != null) {
                output.writeMessage(5, this.locationPackage);
            }
            if (this.experiment != null && this.experiment.length > 0) {
                for (int i = 0; i < this.experiment.length; i++) {
                    ClientBase.Experiment element = this.experiment[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (!this.sdkVersion.equals("")) {
                output.writeString(7, this.sdkVersion);
            }
            if (!this.safetyId.equals("")) {
                output.writeString(8, this.safetyId);
            }
            if (!this.styleType.equals("")) {
                output.writeString(9, this.styleType);
            }
            if (!this.serviceName.equals("")) {
                output.writeString(10, this.serviceName);
            }
            if (!this.subBiz.equals("")) {
                output.writeString(11, this.subBiz);
            }
            if (this.needEncrypt) {
                output.writeBool(12, this.needEncrypt);
            }
            if (!this.h5ExtraAttr.equals("")) {
                output.writeString(13, this.h5ExtraAttr);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.identityPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.identityPackage);
            }
            if (this.appPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.appPackage);
            }
            if (this.devicePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.devicePackage);
            }
            if (this.networkPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.networkPackage);
            }
            if (this.locationPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.locationPackage);
            }
            if (this.experiment != null && this.experiment.length > 0) {
                for (int i = 0; i < this.experiment.length; i++) {
                    ClientBase.Experiment element = this.experiment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (!this.sdkVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.sdkVersion);
            }
            if (!this.safetyId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.safetyId);
            }
            if (!this.styleType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.styleType);
            }
            if (!this.serviceName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.serviceName);
            }
            if (!this.subBiz.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.subBiz);
            }
            if (this.needEncrypt) {
                size += CodedOutputByteBufferNano.computeBoolSize(12, this.needEncrypt);
            }
            if (!this.h5ExtraAttr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.h5ExtraAttr);
            }
            return size;
        }

        @Override
        public CommonPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.identityPackage == null) {
                            this.identityPackage = new ClientBase.IdentityPackage();
                        }
                        input.readMessage(this.identityPackage);
                        break;
                    case 18:
                        if (this.appPackage == null) {
                            this.appPackage = new AppPackage();
                        }
                        input.readMessage(this.appPackage);
                        break;
                    case 26:
                        if (this.devicePackage == null) {
                            this.devicePackage = new ClientBase.DevicePackage();
                        }
                        input.readMessage(this.devicePackage);
                        break;
                    case 34:
                        if (this.networkPackage == null) {
                            this.networkPackage = new ClientBase.NetworkPackage();
                        }
                        input.readMessage(this.networkPackage);
                        break;
                    case 42:
                        if (this.locationPackage == null) {
                            this.locationPackage = new ClientBase.LocationPackage();
                        }
                        input.readMessage(this.locationPackage);
                        break;
                    case 50: {
                        // Experiments are appended the same way as extraItems. For example, an
                        // empty array and a single entry give arrayLength 1: the for loop does
                        // nothing and only the final read runs.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.experiment == null ? 0 : this.experiment.length;
                        ClientBase.Experiment[] newArray = new ClientBase.Experiment[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.experiment, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ClientBase.Experiment();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ClientBase.Experiment();
                        input.readMessage(newArray[i]);
                        this.experiment = newArray;
                        break;
                    }
                    case 58:
                        this.sdkVersion = input.readString();
                        break;
                    case 66:
                        this.safetyId = input.readString();
                        break;
                    case 74:
                        this.styleType = input.readString();
                        break;
                    case 82:
                        this.serviceName = input.readString();
                        break;
                    case 90:
                        this.subBiz = input.readString();
                        break;
                    // Tag 96 is field 12 with varint wire type (12 times 8, plus 0).
                    case 96:
                        this.needEncrypt = input.readBool();
                        break;
                    case 106:
                        this.h5ExtraAttr = input.readString();
                        break;
                    default:
                        // Unknown fields are skipped; an end-group tag makes parseUnknownField
                        // return false and ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new message. The library's static mergeFrom reports
         * malformed or truncated data as InvalidProtocolBufferNanoException.
         */
        public static CommonPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonPackage(), data);
        }

        /**
         * Reads from an already positioned stream into a new message until tag 0 or an end-group;
         * read errors surface as IOException.
         */
        public static CommonPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonPackage().mergeFrom(input);
        }
    }
}
