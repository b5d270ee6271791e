package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Push carrying a single medal update; a null medal leaves field 1 out entirely.
 */
public final class ImGameInteraction$UserMedalUpdatePush extends
        MessageNano {
    private static volatile ImGameInteraction$UserMedalUpdatePush[] _emptyArray;

    public static ImGameInteraction$UserMedalUpdatePush[] emptyArray() {
        if (_emptyArray
                == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray
                        == null) {
                    _emptyArray
                            = new ImGameInteraction$UserMedalUpdatePush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInteraction$UserMedal
            medal;

    public ImGameInteraction$UserMedalUpdatePush() {
        clear();
    }

    /**
     * Null is the unset state; minus one marks the cached size stale.
     */
    public ImGameInteraction$UserMedalUpdatePush clear() {
        medal = null;
        cachedSize
                = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The medal is written as a length-delimited field, so its size must be known first; the
        // matching check in computeSerializedSize keeps that count right.
        if (medal
                != null) {
            output.writeMessage(
                    1, medal);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (medal
                != null) {
            size
                    += CodedOutputByteBufferNano
                    .computeMessageSize(
                            1, medal);
        }
        return size;
    }

    @Override
    public ImGameInteraction$UserMedalUpdatePush mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1 length-delimited. A second occurrence merges into the same
                    // medal rather than replacing it.
                    if (medal == null) {
                        medal = new ImGameInteraction$UserMedal();
                    }
                    input.readMessage(medal);
                    break;
                }
                default: {
                    // Unknown fields are skipped; false means an end-group tag, which ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static ImGameInteraction$UserMedalUpdatePush parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ImGameInteraction$UserMedalUpdatePush(), data);
    }

    public static ImGameInteraction$UserMedalUpdatePush parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameInteraction$UserMedalUpdatePush().mergeFrom(input);
    }
}
