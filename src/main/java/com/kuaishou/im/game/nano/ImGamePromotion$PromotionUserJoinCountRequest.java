package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries a list of ids as repeated string field 1.
 */
public final class ImGamePromotion$PromotionUserJoinCountRequest extends MessageNano
{

    private static volatile ImGamePromotion$PromotionUserJoinCountRequest _emptyArray[];
    public String id[];

    public static ImGamePromotion$PromotionUserJoinCountRequest[] emptyArray()
    {
        if(_emptyArray == null)
            synchronized(InternalNano.LAZY_INIT_LOCK)
            {
                if(_emptyArray == null)
                    _emptyArray = new ImGamePromotion$PromotionUserJoinCountRequest[0];
            }
        return _emptyArray;
    }

    public ImGamePromotion$PromotionUserJoinCountRequest clear()
    {
        // Shared empty array instead of null, so the length checks below see zero elements.
        id = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if(id != null && id.length > 0)
        {
            for(int i = 0; i < id.length; i++)
            {
                String element = id[i];
                // Null entries are skipped, but empty strings are still written, unlike single
                // string fields.
                if(element != null)
                    output.writeString(1, element);
            }

        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if(id != null && id.length > 0)
        {
            int dataCount = 0;
            int dataSize = 0;
            for(int i = 0; i < id.length; i++)
            {
                String element = id[i];
                if(element != null)
                {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }

            size += dataSize;
            // Each element adds one tag byte, since tag 10 fits in one varint byte. For ids "ab"
            // and "c": dataSize = (1+2)+(1+1) = 5, plus 2 tags = 7.
            size += 1 * dataCount;
        }
        return size;
    }

    @Override
    public ImGamePromotion$PromotionUserJoinCountRequest mergeFrom(CodedInputByteBufferNano input)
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
            // Counts consecutive tag-10 strings ahead, so the array grows once per run. Existing
            // ids are kept in front.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = id != null ? id.length : 0;
            String newArray[] = new String[i + arrayLength];
            if(i != 0)
                System.arraycopy(id, 0, newArray, 0, i);
            // readTag between strings consumes the already-counted tag of the next one. The final
            // string is read below, so the following tag is left for the outer loop.
            for(; i < newArray.length - 1; i++)
            {
                newArray[i] = input.readString();
                input.readTag();
            }

            newArray[i] = input.readString();
            id = newArray;
        } while(true);
    }

    public static ImGamePromotion$PromotionUserJoinCountRequest parseFrom(byte data[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new ImGamePromotion$PromotionUserJoinCountRequest(), data);
    }

    public static ImGamePromotion$PromotionUserJoinCountRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return (new ImGamePromotion$PromotionUserJoinCountRequest()).mergeFrom(input);
    }

    public ImGamePromotion$PromotionUserJoinCountRequest()
    {
        clear();
    }
}
