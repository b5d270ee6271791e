package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries one int32, power, as field 1.
 */
public final class ImGameGift$PowerResponse extends MessageNano {

    private static volatile ImGameGift$PowerResponse[] _emptyArray;
    public int power;

    public static ImGameGift$PowerResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$PowerResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$PowerResponse() {
        clear();
    }

    public ImGameGift$PowerResponse clear() {
        power = 0;
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        // Zero is not written, so zero power and an absent field read back the same.
        if (power != 0) {
            output.writeInt32(1, power);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {

        int size = super.computeSerializedSize();
        // Must match the check in writeTo. A negative power is sign-extended and counts as ten
        // bytes.
        if (power != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, power);
        }
        return size;
    }

    public ImGameGift$PowerResponse mergeFrom(CodedInputByteBufferNano input) {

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
                // Tag 8 is field 1 as a varint. If it appears twice, the later value wins.
                case 8: {

                    power = input.readInt32();
                    break;
                }
            }
        }
    }

    public static ImGameGift$PowerResponse parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$PowerResponse(), data);
    }

    public static ImGameGift$PowerResponse parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$PowerResponse().mergeFrom(input);
    }

}
