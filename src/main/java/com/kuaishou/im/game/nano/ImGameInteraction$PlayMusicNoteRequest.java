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
 * 发起弹奏
 */
public final class ImGameInteraction$PlayMusicNoteRequest extends
        MessageNano {
    private static volatile ImGameInteraction$PlayMusicNoteRequest[] _emptyArray;

    /**
     * Shared zero-length array built once under the library lock; the second null check stops two
     * threads both creating it.
     */
    public static ImGameInteraction$PlayMusicNoteRequest[] emptyArray() {
        if (_emptyArray
                == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray
                        == null) {
                    _emptyArray
                            = new ImGameInteraction$PlayMusicNoteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    // 弹琴对象
    public ImBasic$User
            target;
    public int musicType;

    public ImGameInteraction$PlayMusicNoteRequest() {
        clear();
    }

    public ImGameInteraction$PlayMusicNoteRequest clear() {
        target = null;
        musicType = 0;
        cachedSize
                = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Null target and zero music type are skipped, so the written bytes match
        // computeSerializedSize, which applies the same checks.
        if (target
                != null) {
            output.writeMessage(
                    1, target);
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
        if (target
                != null) {
            size
                    += CodedOutputByteBufferNano
                    .computeMessageSize(
                            1, target);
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
    public ImGameInteraction$PlayMusicNoteRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Reads until tag 0 at end of input. Tag 10 is field 1 length-delimited (1 << 3 | 2), tag
        // 16 is field 2 varint (2 << 3 | 0).
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Merging reuses an existing target, so fields set earlier survive unless the
                    // new bytes overwrite them.
                    if (target == null) {
                        target = new ImBasic$User();
                    }
                    input.readMessage(target);
                    break;
                }
                case 16: {
                    musicType = input.readInt32();
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result means an end-group tag was read,
                    // which stops parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static ImGameInteraction$PlayMusicNoteRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ImGameInteraction$PlayMusicNoteRequest(), data);
    }

    public static ImGameInteraction$PlayMusicNoteRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameInteraction$PlayMusicNoteRequest().mergeFrom(input);
    }
}
