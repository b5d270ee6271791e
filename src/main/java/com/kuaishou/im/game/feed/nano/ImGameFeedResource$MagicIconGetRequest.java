package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Carries no fields. An empty byte array parses to it, and it serializes to zero bytes.
 */
public final class ImGameFeedResource$MagicIconGetRequest
        extends MessageNano {
    private static volatile ImGameFeedResource$MagicIconGetRequest[] _emptyArray;

    public static ImGameFeedResource$MagicIconGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeedResource$MagicIconGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeedResource$MagicIconGetRequest() {
        clear();
    }

    /**
     * Only the cached size needs resetting because there are no fields.
     */
    public ImGameFeedResource$MagicIconGetRequest clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFeedResource$MagicIconGetRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Every tag is unknown here and is skipped. Input ends at tag 0 or at an
                    // end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameFeedResource$MagicIconGetRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeedResource$MagicIconGetRequest(), data);
    }

    public static ImGameFeedResource$MagicIconGetRequest parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameFeedResource$MagicIconGetRequest().mergeFrom(input);
    }
}
