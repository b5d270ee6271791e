package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with no fields of its own. Writing it emits only what the base class writes.
 */
public final class ImGameGift$MyGiftRequest extends MessageNano {

    private static volatile ImGameGift$MyGiftRequest[] _emptyArray;

    public static ImGameGift$MyGiftRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$MyGiftRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$MyGiftRequest() {
        clear();
    }

    public ImGameGift$MyGiftRequest clear() {
        cachedSize = -1;
        return this;
    }

    /**
     * Every tag is skipped as unknown. Parsing stops at end of input (tag 0) or at an end-group
     * tag.
     */
    public ImGameGift$MyGiftRequest mergeFrom(CodedInputByteBufferNano input) {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {

                    if (!WireFormatNano.parseUnknownField(input, tag )) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameGift$MyGiftRequest parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$MyGiftRequest(), data);
    }

    public static ImGameGift$MyGiftRequest parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$MyGiftRequest().mergeFrom(input);
    }

}
