package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 授权的结果
 */
public final class ImGameFriend$KuaishouAuthorizeResponse extends MessageNano {
    /**
     * Shared zero-length array, created lazily under the double-checked lock.
     */
    private static volatile ImGameFriend$KuaishouAuthorizeResponse[] _emptyArray;

    public static ImGameFriend$KuaishouAuthorizeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$KuaishouAuthorizeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$KuaishouAuthorizeResponse() {
        clear();
    }

    /**
     * There are no fields, so only the cached size is reset.
     */
    public ImGameFriend$KuaishouAuthorizeResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriend$KuaishouAuthorizeResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the end of input.
            if (tag == 0) {
                return this;
            }
            // Every field is treated as unknown and skipped. Parsing stops at the end of input or
            // at an end-group tag.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$KuaishouAuthorizeResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$KuaishouAuthorizeResponse(), data);
    }

    public static ImGameFriend$KuaishouAuthorizeResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriend$KuaishouAuthorizeResponse().mergeFrom(input);
    }
}
