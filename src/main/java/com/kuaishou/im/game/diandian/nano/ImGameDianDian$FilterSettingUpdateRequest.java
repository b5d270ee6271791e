package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries one optional FilterSettings. When it is null, field 1 is left out of the encoding
 * entirely.
 */
public final class ImGameDianDian$FilterSettingUpdateRequest extends MessageNano {
    private static volatile ImGameDianDian$FilterSettingUpdateRequest[] _emptyArray;
    public ImGameDianDian$FilterSettings settings;

    public static ImGameDianDian$FilterSettingUpdateRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$FilterSettingUpdateRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$FilterSettingUpdateRequest() {
        clear();
    }

    public ImGameDianDian$FilterSettingUpdateRequest clear() {
        this.settings = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty but non-null settings object is still written, as a two-byte field: tag 10 plus
        // a zero length.
        if (this.settings != null) {
            output.writeMessage(1, this.settings);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.settings != null) {
            // Includes the tag, the length varint and the nested message's own serialized size.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
        }
        return size;
    }

    @Override
    public ImGameDianDian$FilterSettingUpdateRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2, a length-prefixed nested message.
            if (tag == 10) {
                // An existing object is reused, so several field-1 occurrences merge their values
                // instead of the last one winning outright.
                if (this.settings == null) {
                    this.settings = new ImGameDianDian$FilterSettings();
                }
                input.readMessage(this.settings);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDianDian$FilterSettingUpdateRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$FilterSettingUpdateRequest(), data);
    }

    public static ImGameDianDian$FilterSettingUpdateRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$FilterSettingUpdateRequest().mergeFrom(input);
    }
}
