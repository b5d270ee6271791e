package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The only field is title, and it uses field number 2 (string, tag 18). Field number 1 is not
 * used.
 */
public final class ImGameKsFeedSync$KsFeedSysPopPush extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedSysPopPush[] _emptyArray;
    public String title;

    public ImGameKsFeedSync$KsFeedSysPopPush() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedSysPopPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedSysPopPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedSysPopPush clear() {
        this.title = "";
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.title.equals("")) {
            // Field 2 here must match the tag 18 read in mergeFrom, or the title would not survive
            // a round trip.
            output.writeString(2, this.title);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        return size;
    }

    @Override
    public ImGameKsFeedSync$KsFeedSysPopPush mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 18 is field 2 length-delimited. A title sent as field 1 would be skipped as unknown.
            if (tag == 18) {
                this.title = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedSysPopPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedSysPopPush(), data);
    }

    public static ImGameKsFeedSync$KsFeedSysPopPush parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedSysPopPush().mergeFrom(input);
    }
}
