package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds repeated field 1, each element a nested PromotionUserJoinCount.
 */
public final class ImGamePromotion$PromotionUserJoinCountResponse extends MessageNano
{

    private static volatile ImGamePromotion$PromotionUserJoinCountResponse _emptyArray[];
    public ImGamePromotion$PromotionUserJoinCount userJoinCount[];

    public static ImGamePromotion$PromotionUserJoinCountResponse[] emptyArray()
    {
        if(_emptyArray == null)
            synchronized(InternalNano.LAZY_INIT_LOCK)
            {
                if(_emptyArray == null)
                    _emptyArray = new ImGamePromotion$PromotionUserJoinCountResponse[0];
            }
        return _emptyArray;
    }

    public ImGamePromotion$PromotionUserJoinCountResponse clear()
    {
        // Shared empty array instead of null, so writeTo and computeSerializedSize see zero
        // elements.
        userJoinCount = ImGamePromotion$PromotionUserJoinCount.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Null entries are skipped, so fewer messages may be written than the array holds.
        if(userJoinCount != null && userJoinCount.length > 0)
        {
            for(int i = 0; i < userJoinCount.length; i++)
            {
                ImGamePromotion$PromotionUserJoinCount element = userJoinCount[i];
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
        if(userJoinCount != null && userJoinCount.length > 0)
        {
            for(int i = 0; i < userJoinCount.length; i++)
            {
                ImGamePromotion$PromotionUserJoinCount element = userJoinCount[i];
                if(element != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }

        }
        return size;
    }

    @Override
    public ImGamePromotion$PromotionUserJoinCountResponse mergeFrom(CodedInputByteBufferNano input)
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
            // Counts consecutive tag-10 entries ahead, so the array is resized once per run. For
            // example, 1 existing entry plus 4 in a row gives length 5.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = userJoinCount != null ? userJoinCount.length : 0;
            ImGamePromotion$PromotionUserJoinCount newArray[] = new ImGamePromotion$PromotionUserJoinCount[i + arrayLength];
            // Existing entries are kept in front, so repeated merges append rather than replace.
            if(i != 0)
                System.arraycopy(userJoinCount, 0, newArray, 0, i);
            // Each nested message is read into a fresh instance. readTag consumes the next counted
            // tag; the last element is read after the loop so the outer readTag sees the following
            // field.
            for(; i < newArray.length - 1; i++)
            {
                newArray[i] = new ImGamePromotion$PromotionUserJoinCount();
                input.readMessage(newArray[i]);
                input.readTag();
            }

            newArray[i] = new ImGamePromotion$PromotionUserJoinCount();
            input.readMessage(newArray[i]);
            userJoinCount = newArray;
        } while(true);
    }

    public static ImGamePromotion$PromotionUserJoinCountResponse parseFrom(byte data[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new ImGamePromotion$PromotionUserJoinCountResponse(), data);
    }

    public static ImGamePromotion$PromotionUserJoinCountResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return (new ImGamePromotion$PromotionUserJoinCountResponse()).mergeFrom(input);
    }

    public ImGamePromotion$PromotionUserJoinCountResponse()
    {
        clear();
    }
}
