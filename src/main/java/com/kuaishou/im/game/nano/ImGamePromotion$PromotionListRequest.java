package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields. Every incoming field is skipped, and it serializes to zero bytes.
 */
public final class ImGamePromotion$PromotionListRequest extends MessageNano
{

    private static volatile ImGamePromotion$PromotionListRequest _emptyArray[];

    public static ImGamePromotion$PromotionListRequest[] emptyArray()
    {
        if(_emptyArray == null)
            synchronized(InternalNano.LAZY_INIT_LOCK)
            {
                if(_emptyArray == null)
                    _emptyArray = new ImGamePromotion$PromotionListRequest[0];
            }
        return _emptyArray;
    }

    public ImGamePromotion$PromotionListRequest clear()
    {
        // No fields to reset, only the stale size marker.
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGamePromotion$PromotionListRequest mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        // Reads until input ends (tag 0) or parseUnknownField returns false. Nothing is kept.
        do
        {
            int tag = input.readTag();
            if(tag == 0)
                return this;
            if(!WireFormatNano.parseUnknownField(input, tag))
                return this;
        } while(true);
    }

    public static ImGamePromotion$PromotionListRequest parseFrom(byte data[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new ImGamePromotion$PromotionListRequest(), data);
    }

    public static ImGamePromotion$PromotionListRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return (new ImGamePromotion$PromotionListRequest()).mergeFrom(input);
    }

    public ImGamePromotion$PromotionListRequest()
    {
        clear();
    }
}
