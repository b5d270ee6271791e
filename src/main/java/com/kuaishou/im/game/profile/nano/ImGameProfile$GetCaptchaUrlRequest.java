package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameProfile$GetCaptchaUrlRequest extends MessageNano {
    /**
     * Values for protectedResource. Nothing here checks them: readInt32 stores any int, and
     * writeTo sends whatever is set.
     */
    public static final int UNKNOWN = 0;
    public static final int REGISTER = 1;
    public static final int UNFREEZE = 2;
    private static volatile ImGameProfile$GetCaptchaUrlRequest[] _emptyArray;
    public int protectedResource;

    public static ImGameProfile$GetCaptchaUrlRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$GetCaptchaUrlRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$GetCaptchaUrlRequest() {
        clear();
    }

    /**
     * The default of 0 equals UNKNOWN and is never written, so an explicit UNKNOWN and an unset
     * field look the same.
     */
    public ImGameProfile$GetCaptchaUrlRequest clear() {
        protectedResource = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (protectedResource != 0) {
            output.writeInt32(1, protectedResource);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo. REGISTER costs 2 bytes, the tag 8 plus a one-byte varint; a negative
        // value would cost 11.
        if (protectedResource != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, protectedResource);
        }
        return size;
    }

    @Override
    public ImGameProfile$GetCaptchaUrlRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 8 is field 1 as a varint ((1 << 3) | 0). If the field repeats, the last
                // value wins.
                case 8: {
                    this.protectedResource = input.readInt32();
                    break;
                }
                // Unknown fields are skipped and not kept; a false result ends parsing.
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
            }
        }
    }

    public static ImGameProfile$GetCaptchaUrlRequest parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$GetCaptchaUrlRequest(), input);
    }

    public static ImGameProfile$GetCaptchaUrlRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$GetCaptchaUrlRequest().mergeFrom(input);
    }
}
