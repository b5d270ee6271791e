package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Face$ScoreReq extends MessageNano {
    private static volatile Face$ScoreReq[] _emptyArray;
    public int score;

    public static Face$ScoreReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Face$ScoreReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public Face$ScoreReq() {
        super();
        this.clear();
    }

    public Face$ScoreReq clear() {
        this.score = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.score != 0) {
            output.writeInt32(1, this.score);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.score != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.score);
        }

        return size;
    }

    public Face$ScoreReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.score = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static Face$ScoreReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Face$ScoreReq(), data);
    }

    public static Face$ScoreReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new Face$ScoreReq()).mergeFrom(input);
    }
}
