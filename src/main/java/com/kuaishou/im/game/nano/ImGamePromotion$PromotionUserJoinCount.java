package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Pairs an id (field 1, string) with a join count (field 2, int32).
 */
public final class ImGamePromotion$PromotionUserJoinCount extends MessageNano
{

    private static volatile ImGamePromotion$PromotionUserJoinCount _emptyArray[];
    public String id;
    public int joinCount;

    public static ImGamePromotion$PromotionUserJoinCount[] emptyArray()
    {
        if(_emptyArray == null)
            synchronized(InternalNano.LAZY_INIT_LOCK)
            {
                if(_emptyArray == null)
                    _emptyArray = new ImGamePromotion$PromotionUserJoinCount[0];
            }
        return _emptyArray;
    }

    public ImGamePromotion$PromotionUserJoinCount clear()
    {
        id = "";
        joinCount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if(!id.equals(""))
            output.writeString(1, id);
        // A count of 0 is not written; the receiver sees 0 either way.
        if(joinCount != 0)
            output.writeInt32(2, joinCount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if(!id.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        if(joinCount != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(2, joinCount);
        return size;
    }

    @Override
    public ImGamePromotion$PromotionUserJoinCount mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        do
        {
            // 10 = field 1, length-delimited; 16 = field 2, varint. Any other tag is skipped.
            int tag = input.readTag();
            switch(tag)
            {
            case 0: // '\0'
                return this;

            default:
                // A false return stops parsing and keeps the fields read so far.
                if(!WireFormatNano.parseUnknownField(input, tag))
                    return this;
                break;

            case 10: // '\n'
                id = input.readString();
                break;

            case 16: // '\020'
                joinCount = input.readInt32();
                break;
            }
        } while(true);
    }

    public static ImGamePromotion$PromotionUserJoinCount parseFrom(byte data[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new ImGamePromotion$PromotionUserJoinCount(), data);
    }

    public static ImGamePromotion$PromotionUserJoinCount parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return (new ImGamePromotion$PromotionUserJoinCount()).mergeFrom(input);
    }

    public ImGamePromotion$PromotionUserJoinCount()
    {
        clear();
    }
}
