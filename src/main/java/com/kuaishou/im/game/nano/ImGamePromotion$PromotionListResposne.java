package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds repeated field 1, each element a nested Promotion message.
 */
public final class ImGamePromotion$PromotionListResposne extends MessageNano
{

    private static volatile ImGamePromotion$PromotionListResposne _emptyArray[];
    public ImGamePromotion$Promotion promotion[];

    public static ImGamePromotion$PromotionListResposne[] emptyArray()
    {
        if(_emptyArray == null)
            synchronized(InternalNano.LAZY_INIT_LOCK)
            {
                if(_emptyArray == null)
                    _emptyArray = new ImGamePromotion$PromotionListResposne[0];
            }
        return _emptyArray;
    }

    public ImGamePromotion$PromotionListResposne clear()
    {
        // Starts as a shared empty array rather than null, so callers can read length without a
        // null check.
        promotion = ImGamePromotion$Promotion.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Null entries are skipped, so the count written can be smaller than the array length.
        if(promotion != null && promotion.length > 0)
        {
            for(int i = 0; i < promotion.length; i++)
            {
                ImGamePromotion$Promotion element = promotion[i];
                if(element != null)
                    output.writeMessage(1, element);
            }

        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if(promotion != null && promotion.length > 0)
        {
            for(int i = 0; i < promotion.length; i++)
            {
                ImGamePromotion$Promotion element = promotion[i];
                if(element != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }

        }
        return size;
    }

    @Override
    public ImGamePromotion$PromotionListResposne mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        do
        {
            int tag = input.readTag();
            if(tag == 0)
                return this;
            if(tag != 10)
            {
                if(!WireFormatNano.parseUnknownField(input, tag))
                    return this;
                continue;
            }
            // Counts how many tag-10 entries follow in a row, so the array is resized once per
            // run. For example, 2 existing elements and 3 consecutive entries give a new length of
            // 5.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = promotion != null ? promotion.length : 0;
            ImGamePromotion$Promotion newArray[] = new ImGamePromotion$Promotion[i + arrayLength];
            // New elements are appended after existing ones, so merging twice concatenates the
            // lists.
            if(i != 0)
                System.arraycopy(promotion, 0, newArray, 0, i);
            // readTag here consumes the next element's tag, which was already counted. The last
            // element is read outside the loop, so the tag after the run is left for the outer
            // loop.
            for(; i < newArray.length - 1; i++)
            {
                newArray[i] = new ImGamePromotion$Promotion();
                input.readMessage(newArray[i]);
                input.readTag();
            }

            newArray[i] = new ImGamePromotion$Promotion();
            input.readMessage(newArray[i]);
            promotion = newArray;
        } while(true);
    }

    public static ImGamePromotion$PromotionListResposne parseFrom(byte data[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new ImGamePromotion$PromotionListResposne(), data);
    }

    public static ImGamePromotion$PromotionListResposne parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return (new ImGamePromotion$PromotionListResposne()).mergeFrom(input);
    }

    public ImGamePromotion$PromotionListResposne()
    {
        clear();
    }
}
