package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wraps one TravelStat in field 1. A null stat writes nothing, so on the wire an empty response
 * and one without a stat look the same.
 */
public final class ImGameFriendTravel$TravelStatResponse extends MessageNano {
    private static volatile ImGameFriendTravel$TravelStatResponse[] _emptyArray;
    public ImGameFriendTravel$TravelStat stat;

    public static ImGameFriendTravel$TravelStatResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelStatResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelStatResponse() {
        clear();
    }

    public ImGameFriendTravel$TravelStatResponse clear() {
        this.stat = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.stat != null) {
            output.writeMessage(1, this.stat);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.stat != null) {
            // A message field costs a tag byte, a length varint and the nested size: a 4-byte stat
            // adds 6.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.stat);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$TravelStatResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1, wire type 2 (length-delimited).
                if (tag == 10) {
                    // When field 1 occurs again, it merges into the same stat rather than
                    // replacing it.
                    if (this.stat == null) {
                        this.stat = new ImGameFriendTravel$TravelStat();
                    }
                    input.readMessage(this.stat);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelStatResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelStatResponse(), data);
    }

    public static ImGameFriendTravel$TravelStatResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelStatResponse().mergeFrom(input);
    }
}
