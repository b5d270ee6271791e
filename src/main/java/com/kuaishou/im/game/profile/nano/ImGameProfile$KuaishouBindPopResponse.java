package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with a single flag in field 1, sent as a varint.
 */
public final class ImGameProfile$KuaishouBindPopResponse extends MessageNano {
    private static volatile ImGameProfile$KuaishouBindPopResponse[] _emptyArray;
    public boolean popBind;

    public static ImGameProfile$KuaishouBindPopResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$KuaishouBindPopResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$KuaishouBindPopResponse() {
        clear();
    }

    public ImGameProfile$KuaishouBindPopResponse clear() {
        popBind = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // False is the default and is never written, so a false flag and an absent field parse
        // back the same.
        if (popBind) {
            output.writeBool(1, popBind);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must count exactly the bytes writeTo writes, so it skips a false flag the same way.
        if (popBind) {
            return size + CodedOutputByteBufferNano.computeBoolSize(1, popBind);
        }
        return size;
    }

    @Override
    public ImGameProfile$KuaishouBindPopResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 once the input is exhausted.
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                popBind = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    public static ImGameProfile$KuaishouBindPopResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameProfile$KuaishouBindPopResponse(), data);
    }

    public static ImGameProfile$KuaishouBindPopResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameProfile$KuaishouBindPopResponse().mergeFrom(input);
    }
}
