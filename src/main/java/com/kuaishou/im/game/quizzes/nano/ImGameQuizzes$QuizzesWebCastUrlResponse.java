package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 获取web直播页url
 */
public final class ImGameQuizzes$QuizzesWebCastUrlResponse extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesWebCastUrlResponse[] _emptyArray;
    public String webCastUrl;

    public static ImGameQuizzes$QuizzesWebCastUrlResponse[] emptyArray() {
        // The volatile field plus the second null check under the lock create the single shared
        // zero-length array only once.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesWebCastUrlResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesWebCastUrlResponse() {
        clear();
    }

    public ImGameQuizzes$QuizzesWebCastUrlResponse clear() {
        this.webCastUrl = "";
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is never written, so after a round trip an empty URL and an absent one
        // read back the same.
        if (!this.webCastUrl.equals("")) {
            output.writeString(1, this.webCastUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        return !this.webCastUrl.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.webCastUrl) : computeSerializedSize;
    }

    @Override
    public ImGameQuizzes$QuizzesWebCastUrlResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. Any other
            // tag is skipped as unknown.
            if (readTag != 10) {
                if (!WireFormatNano.parseUnknownField(input, readTag)) {
                    return this;
                }
            } else {
                // A repeated field 1 overwrites the earlier value, so the last occurrence wins.
                this.webCastUrl = input.readString();
            }
        }
    }

    public static ImGameQuizzes$QuizzesWebCastUrlResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesWebCastUrlResponse(), bArr);
    }

    public static ImGameQuizzes$QuizzesWebCastUrlResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameQuizzes$QuizzesWebCastUrlResponse().mergeFrom(input);
    }
}
