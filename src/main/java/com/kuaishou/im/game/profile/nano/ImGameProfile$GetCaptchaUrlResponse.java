package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response carrying a single url string. An empty url is not written, so it reads back as absent.
 */
public final class ImGameProfile$GetCaptchaUrlResponse extends MessageNano {
    private static volatile ImGameProfile$GetCaptchaUrlResponse[] _emptyArray;
    public String url;

    public static ImGameProfile$GetCaptchaUrlResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$GetCaptchaUrlResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$GetCaptchaUrlResponse() {
        clear();
    }

    /**
     * url must stay non-null, because writeTo and computeSerializedSize call equals on it.
     */
    public ImGameProfile$GetCaptchaUrlResponse clear() {
        url = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!url.equals("")) {
            output.writeString(1, url);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Size is tag plus length plus UTF-8 bytes. A 20-byte ASCII url costs 22 bytes.
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, url);
        }
        return size;
    }

    @Override
    public ImGameProfile$GetCaptchaUrlResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1, length-delimited; the last url read wins.
                case 10: {
                    this.url = input.readString();
                    break;
                }
                // Skipped fields are dropped, not stored, and a false result ends parsing.
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
            }
        }
    }

    public static ImGameProfile$GetCaptchaUrlResponse parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$GetCaptchaUrlResponse(), input);
    }

    public static ImGameProfile$GetCaptchaUrlResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$GetCaptchaUrlResponse().mergeFrom(input);
    }
}
