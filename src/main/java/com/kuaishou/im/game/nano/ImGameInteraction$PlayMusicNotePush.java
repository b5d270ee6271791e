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
 * Push naming the sending user and a music type. Fields left at null or zero are not written, so a
 * receiver cannot tell them apart from absent ones.
 */
public final class ImGameInteraction$PlayMusicNotePush extends
        MessageNano {
    private static volatile ImGameInteraction$PlayMusicNotePush[] _emptyArray;

    /**
     * Every caller gets the same zero-length array. The volatile field plus the recheck inside the
     * lock keep it created only once across threads.
     */
    public static ImGameInteraction$PlayMusicNotePush[] emptyArray() {
        if (_emptyArray
                == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray
                        == null) {
                    _emptyArray
                            = new ImGameInteraction$PlayMusicNotePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImBasic$User
            from;
    public int musicType;

    public ImGameInteraction$PlayMusicNotePush() {
        clear();
    }

    public ImGameInteraction$PlayMusicNotePush clear() {
        from = null;
        musicType = 0;
        // Minus one marks the cached size stale, so the next size query recomputes it after fields
        // change.
        cachedSize
                = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (from
                != null) {
            output.writeMessage(
                    1, from);
        }
        if (musicType
                != 0) {
            output.writeInt32(2, musicType);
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
        if (musicType
                != 0) {
            size
                    += CodedOutputByteBufferNano
                    .computeInt32Size(2, musicType);
        }
        return size;
    }

    @Override
    public ImGameInteraction$PlayMusicNotePush mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint. Tag 0 is end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A repeated field 1 merges into the existing user rather than replacing it.
                    if (from == null) {
                        from = new ImBasic$User();
                    }
                    input.readMessage(from);
                    break;
                }
                case 16: {
                    musicType = input.readInt32();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static ImGameInteraction$PlayMusicNotePush parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ImGameInteraction$PlayMusicNotePush(), data);
    }

    public static ImGameInteraction$PlayMusicNotePush parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameInteraction$PlayMusicNotePush().mergeFrom(input);
    }
}
