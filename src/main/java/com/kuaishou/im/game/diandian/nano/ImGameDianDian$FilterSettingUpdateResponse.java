package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Empty response message. Decoding consumes and drops every field, and encoding writes only what
 * the base class holds.
 */
public final class ImGameDianDian$FilterSettingUpdateResponse extends MessageNano {
    private static volatile ImGameDianDian$FilterSettingUpdateResponse[] _emptyArray;

    /**
     * One shared zero-length array, created on first use. The volatile field and the recheck under
     * the lock prevent duplicate creation.
     */
    public static ImGameDianDian$FilterSettingUpdateResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$FilterSettingUpdateResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$FilterSettingUpdateResponse() {
        clear();
    }

    public ImGameDianDian$FilterSettingUpdateResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameDianDian$FilterSettingUpdateResponse mergeFrom(CodedInputByteBufferNano input) {
        int tag;
        do {
            tag = input.readTag();
            // Tag 0 means input is exhausted. An empty payload yields a message with nothing set.
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameDianDian$FilterSettingUpdateResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$FilterSettingUpdateResponse(), data);
    }

    public static ImGameDianDian$FilterSettingUpdateResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$FilterSettingUpdateResponse().mergeFrom(input);
    }
}
