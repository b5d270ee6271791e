package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Request with game id, client sequence and opaque extension bytes as proto fields 1, 2 and 3.
 */
public final class ImGameMatch$GameCancelMatchRequest extends
        MessageNano
{

    private static volatile ImGameMatch$GameCancelMatchRequest[] _emptyArray;
    public String gameId;

    public String clientSeq;

    public byte[] extension;

    /**
     * Returns one shared zero-length array. It is built once under the library lock, and the
     * second null check keeps two threads from each building one.
     */
    public static ImGameMatch$GameCancelMatchRequest[] emptyArray() {
        if (_emptyArray == null)
        {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new ImGameMatch$GameCancelMatchRequest[0];
                }

            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameCancelMatchRequest() {
        clear();
    }

    /**
     * Resets fields to proto defaults and drops the cached size. No field is null afterwards,
     * which writeTo relies on when it calls equals.
     */
    public ImGameMatch$GameCancelMatchRequest clear() {
        gameId = "";
        clientSeq = "";
        extension = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Default values are not written, so an empty string or empty array reads back the same as
        // an unset field.
        if (!this.gameId.equals(""))
        {
            output.writeString(1, this.gameId);
        }
        if (!this.clientSeq.equals(""))
        {
            output.writeString(2, this.clientSeq);
        }
        if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES))
        {
            output.writeBytes(3, this.extension);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must use the same skip rules as writeTo, or the reported size will not match the bytes
        // written.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.clientSeq.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
        }
        if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES))
        {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.extension);
        }
        return size;
    }

    @Override
    public ImGameMatch$GameCancelMatchRequest mergeFrom(
            CodedInputByteBufferNano input)
    {
        while (true)
        {
            // A tag is the field number shifted left 3 plus the wire type, so 10, 18 and 26 are
            // fields 1, 2 and 3, length-delimited. Zero means end of input.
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
                case 10: this.gameId = input.readString();
                    break;
                case 18: this.clientSeq = input.readString();
                    break;
                case 26: this.extension = input.readBytes();
                    break;
            }
        }
    }

    public static ImGameMatch$GameCancelMatchRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameCancelMatchRequest(), data);
    }

    public static ImGameMatch$GameCancelMatchRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameCancelMatchRequest().mergeFrom(input);
    }

}
