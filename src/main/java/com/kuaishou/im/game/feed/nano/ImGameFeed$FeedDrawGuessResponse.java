package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * right is field 1 (bool) and rightCount is field 2 (int32). false and 0 are not written, so a
 * reader cannot tell them from absent.
 */
public final class ImGameFeed$FeedDrawGuessResponse extends MessageNano {
    private static volatile ImGameFeed$FeedDrawGuessResponse[] _emptyArray;
    public boolean right;
    public int rightCount;

    public static ImGameFeed$FeedDrawGuessResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedDrawGuessResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedDrawGuessResponse() {
        clear();
    }

    public ImGameFeed$FeedDrawGuessResponse clear() {
        this.right = false;
        this.rightCount = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.right) {
            output.writeBool(1, this.right);
        }
        // A negative rightCount is sign-extended and takes 10 bytes plus the tag.
        if (this.rightCount != 0) {
            output.writeInt32(2, this.rightCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.right) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.right);
        }
        if (this.rightCount != 0) {
            // Example: right true and rightCount 3 give 2 + 2 = 4 bytes.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.rightCount);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedDrawGuessResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8 and 16 are fields 1 and 2 with varint wire type. mergeFrom does not clear
            // first, so fields missing from the input keep their current values.
            if (tag != 8) {
                if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.rightCount = input.readInt32();
                }
            } else {
                this.right = input.readBool();
            }
        }
    }

    public static ImGameFeed$FeedDrawGuessResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedDrawGuessResponse(), data);
    }

    public static ImGameFeed$FeedDrawGuessResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedDrawGuessResponse().mergeFrom(input);
    }
}
