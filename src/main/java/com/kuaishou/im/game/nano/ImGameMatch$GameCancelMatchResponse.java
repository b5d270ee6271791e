package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields. Writing and sizing fall to the base class, and parsing only skips what
 * it reads.
 */
public final class ImGameMatch$GameCancelMatchResponse extends
        MessageNano
{

    private static volatile ImGameMatch$GameCancelMatchResponse[] _emptyArray;

    /**
     * Shared zero-length array, built once with double-checked locking on the library lock.
     */
    public static ImGameMatch$GameCancelMatchResponse[] emptyArray() {
        if (_emptyArray == null)
        {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new ImGameMatch$GameCancelMatchResponse[0];
                }

            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameCancelMatchResponse() {
        clear();
    }

    public ImGameMatch$GameCancelMatchResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameMatch$GameCancelMatchResponse mergeFrom(
            CodedInputByteBufferNano input)
    {
        while (true)
        {
            // Zero marks end of input. Any other tag goes to parseUnknownField, and a false result
            // ends this message.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ImGameMatch$GameCancelMatchResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameCancelMatchResponse(), data);
    }

    public static ImGameMatch$GameCancelMatchResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameCancelMatchResponse().mergeFrom(input);
    }

}
