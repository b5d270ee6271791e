package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 弹奏返回
 */
public final class ImGameInteraction$PlayMusicNoteResponse extends
        MessageNano {
    private static volatile ImGameInteraction$PlayMusicNoteResponse[] _emptyArray;

    public static ImGameInteraction$PlayMusicNoteResponse[] emptyArray() {
        if (_emptyArray
                == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray
                        == null) {
                    _emptyArray
                            = new ImGameInteraction$PlayMusicNoteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameInteraction$PlayMusicNoteResponse() {
        clear();
    }

    /**
     * Nothing to reset but the cached size; minus one forces the next size query to recompute.
     */
    public ImGameInteraction$PlayMusicNoteResponse clear() {
        cachedSize
                = -1;
        return this;
    }

    /**
     * The message declares no fields, so every tag is skipped as unknown and parsing only walks
     * over the bytes.
     */
    @Override
    public ImGameInteraction$PlayMusicNoteResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * With no writeTo or computeSerializedSize override, this message serializes only what the
     * base class writes.
     */
    public static ImGameInteraction$PlayMusicNoteResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ImGameInteraction$PlayMusicNoteResponse(), data);
    }

    public static ImGameInteraction$PlayMusicNoteResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameInteraction$PlayMusicNoteResponse().mergeFrom(input);
    }
}
