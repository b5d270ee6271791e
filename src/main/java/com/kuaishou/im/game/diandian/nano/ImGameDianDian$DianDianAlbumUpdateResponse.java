package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response with no fields of its own. Anything that arrives on the wire is unknown to this type
 * and is skipped.
 */
public final class ImGameDianDian$DianDianAlbumUpdateResponse extends MessageNano {
    private static volatile ImGameDianDian$DianDianAlbumUpdateResponse[] _emptyArray;

    public static ImGameDianDian$DianDianAlbumUpdateResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$DianDianAlbumUpdateResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$DianDianAlbumUpdateResponse() {
        clear();
    }

    public ImGameDianDian$DianDianAlbumUpdateResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGameDianDian$DianDianAlbumUpdateResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // A zero tag ends the input. Any other tag is unknown here and skipped, and a false
            // return from the skip stops parsing.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDianDian$DianDianAlbumUpdateResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$DianDianAlbumUpdateResponse(), data);
    }

    public static ImGameDianDian$DianDianAlbumUpdateResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$DianDianAlbumUpdateResponse().mergeFrom(input);
    }
}
