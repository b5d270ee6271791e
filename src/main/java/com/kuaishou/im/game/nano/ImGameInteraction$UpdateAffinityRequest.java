package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request to change affinity between two users, with a type and a count. Both users are nested
 * messages and may be null.
 */
public final class ImGameInteraction$UpdateAffinityRequest extends
        MessageNano {
    private static volatile ImGameInteraction$UpdateAffinityRequest[] _emptyArray;

    public static ImGameInteraction$UpdateAffinityRequest[] emptyArray() {
        if (_emptyArray
                == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray
                        == null) {
                    _emptyArray
                            = new ImGameInteraction$UpdateAffinityRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$User
            from;
    public ImBasic$User
            to;
    public int type;
    public int count;

    public ImGameInteraction$UpdateAffinityRequest() {
        clear();
    }

    /**
     * Resets every field to its unset value; minus one marks the cached size stale so it is
     * recomputed before the next write.
     */
    public ImGameInteraction$UpdateAffinityRequest clear() {
        from = null;
        to = null;
        type = 0;
        count = 0;
        cachedSize
                = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields go out in number order 1 to 4. Each skip condition must stay identical to the one
        // in computeSerializedSize, or the length prefix of an enclosing message is wrong.
        if (from
                != null) {
            output.writeMessage(
                    1, from);
        }
        if (to
                != null) {
            output.writeMessage(
                    2, to);
        }
        if (type
                != 0) {
            output.writeInt32(3, type);
        }
        if (count
                != 0) {
            output.writeInt32(4, count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (from
                != null) {
            size
                    += CodedOutputByteBufferNano
                    .computeMessageSize(
                            1, from);
        }
        if (to
                != null) {
            size
                    += CodedOutputByteBufferNano
                    .computeMessageSize(
                            2, to);
        }
        if (type
                != 0) {
            size
                    += CodedOutputByteBufferNano
                    .computeInt32Size(3, type);
        }
        if (count
                != 0) {
            size
                    += CodedOutputByteBufferNano
                    .computeInt32Size(4, count);
        }
        return size;
    }

    @Override
    public ImGameInteraction$UpdateAffinityRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Tags are field number << 3 | wire type: 10 and 18 are fields 1 and 2 length-delimited,
        // 24 and 32 are fields 3 and 4 varint.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A repeated user field merges into the object already present instead of
                    // replacing it.
                    if (from == null) {
                        from = new ImBasic$User();
                    }
                    input.readMessage(from);
                    break;
                }
                case 18: {
                    if (to == null) {
                        to = new ImBasic$User();
                    }
                    input.readMessage(to);
                    break;
                }
                case 24: {
                    type = input.readInt32();
                    break;
                }
                case 32: {
                    count = input.readInt32();
                    break;
                }
                default: {
                    // Unknown tags are skipped; false means an end-group tag, which ends the
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static ImGameInteraction$UpdateAffinityRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ImGameInteraction$UpdateAffinityRequest(), data);
    }

    public static ImGameInteraction$UpdateAffinityRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameInteraction$UpdateAffinityRequest().mergeFrom(input);
    }
}
