package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with text content and a 64-bit updateTime. Empty content and a zero time are omitted.
 */
public final class ImGameDrawGuess$RuleGetResponse extends MessageNano {
    private static volatile ImGameDrawGuess$RuleGetResponse[] _emptyArray;
    public String content;
    public long updateTime;

    public static ImGameDrawGuess$RuleGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$RuleGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$RuleGetResponse() {
        clear();
    }

    public ImGameDrawGuess$RuleGetResponse clear() {
        this.content = "";
        this.updateTime = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.content.equals("")) {
            output.writeString(1, this.content);
        }
        // Zero is the default and is not written, so a reader cannot tell 0 from an absent value.
        if (this.updateTime != 0) {
            output.writeInt64(2, this.updateTime);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
        }
        if (this.updateTime != 0) {
            // updateTime is an int64 varint: 1 tag byte plus 1 to 10 value bytes. For example,
            // 1000 takes 2 value bytes, and a negative value always takes 10.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.updateTime);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$RuleGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.content = input.readString();
            } else if (tag != 16) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.updateTime = input.readInt64();
            }
        }
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static ImGameDrawGuess$RuleGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$RuleGetResponse(), data);
    }

    public static ImGameDrawGuess$RuleGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$RuleGetResponse().mergeFrom(input);
    }
}
