package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request carrying one int64 photoId as field 1. A photoId of 0 is not written, so it cannot be
 * told apart from an unset one.
 */
public final class ImGameFriendTravel$PhotoDeleteRequest extends MessageNano {
    private static volatile ImGameFriendTravel$PhotoDeleteRequest[] _emptyArray;
    public long photoId;

    public static ImGameFriendTravel$PhotoDeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$PhotoDeleteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$PhotoDeleteRequest() {
        clear();
    }

    public ImGameFriendTravel$PhotoDeleteRequest clear() {
        this.photoId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is left out. Negative ids take ten bytes as varints.
        if (this.photoId != 0) {
            output.writeInt64(1, this.photoId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use the same zero check as writeTo so the size matches the output.
        if (this.photoId != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(1, this.photoId);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$PhotoDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type. Other tags are skipped, and a false return
            // from the skip helper ends parsing.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.photoId = input.readInt64();
            }
        }
    }

    public static ImGameFriendTravel$PhotoDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$PhotoDeleteRequest(), data);
    }

    public static ImGameFriendTravel$PhotoDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$PhotoDeleteRequest().mergeFrom(input);
    }
}
