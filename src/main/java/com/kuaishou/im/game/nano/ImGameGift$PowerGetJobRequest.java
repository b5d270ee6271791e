package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries one string field, jobId, as field 1.
 */
public final class ImGameGift$PowerGetJobRequest extends MessageNano {

    private static volatile ImGameGift$PowerGetJobRequest[] _emptyArray;
    public String jobId;

    public static ImGameGift$PowerGetJobRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameGift$PowerGetJobRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameGift$PowerGetJobRequest() {
        clear();
    }

    /**
     * jobId must stay non-null, because writeTo and computeSerializedSize call equals on it.
     */
    public ImGameGift$PowerGetJobRequest clear() {
        jobId = "";
        cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        // An empty jobId is not written, so an empty id and an absent one cannot be told apart
        // after parsing.
        if (!jobId.equals("")) {
            output.writeString(1, jobId);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {

        int size = super.computeSerializedSize();
        if (!jobId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, jobId);
        }
        return size;
    }

    public ImGameGift$PowerGetJobRequest mergeFrom(CodedInputByteBufferNano input) {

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
                // Tag 10 is field 1, length-delimited. If it appears twice, the later string wins.
                case 10: {

                    jobId = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameGift$PowerGetJobRequest parseFrom(byte[] data) {

        return com.google.protobuf.nano.MessageNano.mergeFrom(new ImGameGift$PowerGetJobRequest(), data);
    }

    public static ImGameGift$PowerGetJobRequest parseFrom(CodedInputByteBufferNano input) {

        return new ImGameGift$PowerGetJobRequest().mergeFrom(input);
    }

}
