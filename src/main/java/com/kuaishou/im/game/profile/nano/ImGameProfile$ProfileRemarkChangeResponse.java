package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A message with no fields. It adds no bytes of its own, and parsing skips every field until the
 * end of input.
 */
public final class ImGameProfile$ProfileRemarkChangeResponse
        extends MessageNano {
    private static volatile ImGameProfile$ProfileRemarkChangeResponse[] _emptyArray;

    public static ImGameProfile$ProfileRemarkChangeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileRemarkChangeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileRemarkChangeResponse() {
        clear();
    }

    /**
     * Only the cached size needs resetting, since there is no field state.
     */
    public ImGameProfile$ProfileRemarkChangeResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameProfile$ProfileRemarkChangeResponse mergeFrom(CodedInputByteBufferNano
            input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Every non-zero tag lands here. A false return ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ImGameProfile$ProfileRemarkChangeResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileRemarkChangeResponse(), data);
    }

    public static ImGameProfile$ProfileRemarkChangeResponse parseFrom(CodedInputByteBufferNano
            input) throws IOException {
        return new ImGameProfile$ProfileRemarkChangeResponse().mergeFrom(input);
    }
}
