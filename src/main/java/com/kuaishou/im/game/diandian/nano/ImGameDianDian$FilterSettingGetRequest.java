package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with no fields. An encoded instance is empty, and parsing skips whatever tags arrive.
 */
public final class ImGameDianDian$FilterSettingGetRequest extends MessageNano {
    private static volatile ImGameDianDian$FilterSettingGetRequest[] _emptyArray;

    /**
     * Zero-length array built once under the shared nano lock. The volatile read outside the lock
     * avoids locking after the first call.
     */
    public static ImGameDianDian$FilterSettingGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$FilterSettingGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$FilterSettingGetRequest() {
        clear();
    }

    public ImGameDianDian$FilterSettingGetRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameDianDian$FilterSettingGetRequest mergeFrom(CodedInputByteBufferNano input) {
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameDianDian$FilterSettingGetRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$FilterSettingGetRequest(), data);
    }

    public static ImGameDianDian$FilterSettingGetRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$FilterSettingGetRequest().mergeFrom(input);
    }
}
