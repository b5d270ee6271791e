package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Scalars are written only when they differ from their defaults. A zero age or distance, or a
 * false flag, therefore reads back the same as an absent field.
 */
public final class ImGameDianDian$FilterSettingGetResponse extends MessageNano {
    private static volatile ImGameDianDian$FilterSettingGetResponse[] _emptyArray;
    public int allowDistance;
    public int allowMaxAge;
    public int allowMinAge;
    public boolean displayDistanceSetting;
    public ImGameDianDian$FilterSettings filterSetting;
    public boolean hasUpperLimit;
    public boolean isPhotoCoverReal;

    public static ImGameDianDian$FilterSettingGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$FilterSettingGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$FilterSettingGetResponse() {
        clear();
    }

    /**
     * Resets every field to its wire default. A cachedSize of -1 marks the serialized size as not
     * yet computed.
     */
    public ImGameDianDian$FilterSettingGetResponse clear() {
        this.filterSetting = null;
        this.displayDistanceSetting = false;
        this.allowDistance = 0;
        this.allowMaxAge = 0;
        this.allowMinAge = 0;
        this.hasUpperLimit = false;
        this.isPhotoCoverReal = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field numbers and order here must match computeSerializedSize and the tags in mergeFrom.
        // A mismatch corrupts the length prefix when this message is nested.
        if (this.filterSetting != null) {
            output.writeMessage(1, this.filterSetting);
        }
        if (this.displayDistanceSetting) {
            output.writeBool(2, this.displayDistanceSetting);
        }
        if (this.allowDistance != 0) {
            output.writeInt32(3, this.allowDistance);
        }
        if (this.allowMaxAge != 0) {
            output.writeInt32(4, this.allowMaxAge);
        }
        if (this.allowMinAge != 0) {
            output.writeInt32(5, this.allowMinAge);
        }
        if (this.hasUpperLimit) {
            output.writeBool(6, this.hasUpperLimit);
        }
        if (this.isPhotoCoverReal) {
            output.writeBool(7, this.isPhotoCoverReal);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly the bytes writeTo emits, using the same non-default conditions.
        int size = super.computeSerializedSize();
        if (this.filterSetting != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.filterSetting);
        }
        if (this.displayDistanceSetting) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.displayDistanceSetting);
        }
        if (this.allowDistance != 0) {
            // A negative int32 is encoded as a ten-byte varint. A positive distance of 300, by
            // contrast, takes one tag byte plus two value bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.allowDistance);
        }
        if (this.allowMaxAge != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.allowMaxAge);
        }
        if (this.allowMinAge != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.allowMinAge);
        }
        if (this.hasUpperLimit) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.hasUpperLimit);
        }
        if (this.isPhotoCoverReal) {
            return size + CodedOutputByteBufferNano.computeBoolSize(7, this.isPhotoCoverReal);
        }
        return size;
    }

    @Override
    public ImGameDianDian$FilterSettingGetResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits, ORed with the wire type. For
            // example, 10 = 1<<3|2 (length-delimited message) and 24 = 3<<3|0 (varint).
            switch (tag) {
                case 10:
                    // A repeated field 1 merges into the existing object rather than replacing it,
                    // following protobuf merge rules.
                    if (this.filterSetting == null) {
                        this.filterSetting = new ImGameDianDian$FilterSettings();
                    }
                    input.readMessage(this.filterSetting);
                    break;
                case 16:
                    this.displayDistanceSetting = input.readBool();
                    break;
                case 24:
                    this.allowDistance = input.readInt32();
                    break;
                case 32:
                    this.allowMaxAge = input.readInt32();
                    break;
                case 40:
                    this.allowMinAge = input.readInt32();
                    break;
                case 48:
                    this.hasUpperLimit = input.readBool();
                    break;
                case 56:
                    this.isPhotoCoverReal = input.readBool();
                    break;
                default:
                    // Unknown fields are skipped so senders with newer fields stay readable. False
                    // signals an end-group tag, which ends this message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static ImGameDianDian$FilterSettingGetResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$FilterSettingGetResponse(), data);
    }

    public static ImGameDianDian$FilterSettingGetResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$FilterSettingGetResponse().mergeFrom(input);
    }
}
