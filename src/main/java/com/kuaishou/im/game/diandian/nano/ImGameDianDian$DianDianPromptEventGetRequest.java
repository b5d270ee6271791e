package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with no fields of its own. Any content on the wire is unknown to this type and is
 * skipped.
 */
public final class ImGameDianDian$DianDianPromptEventGetRequest extends MessageNano {
    private static volatile ImGameDianDian$DianDianPromptEventGetRequest[] _emptyArray;

    public static ImGameDianDian$DianDianPromptEventGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$DianDianPromptEventGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$DianDianPromptEventGetRequest() {
        clear();
    }

    public ImGameDianDian$DianDianPromptEventGetRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGameDianDian$DianDianPromptEventGetRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Parsing ends at the end of input (tag 0) or when the skip reports it cannot
            // continue. Everything else is discarded.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Since no field is kept, every well-formed input yields an equivalent empty instance.
     */
    public static ImGameDianDian$DianDianPromptEventGetRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$DianDianPromptEventGetRequest(), data);
    }

    public static ImGameDianDian$DianDianPromptEventGetRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$DianDianPromptEventGetRequest().mergeFrom(input);
    }
}
