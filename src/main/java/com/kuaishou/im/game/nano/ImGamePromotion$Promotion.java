package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with twelve fields. A field equal to its default is never written, so on the receiving
 * side zero or "" looks the same as absent.
 */
public final class ImGamePromotion$Promotion extends MessageNano
{

    private static volatile ImGamePromotion$Promotion _emptyArray[];
    public String id;
    public int rank;
    public String title;
    public String h5Url;
    public int joinCount;
    public long startTime;
    public long endTime;
    public long timestamp;
    public String iosWebpUrl;
    public int bgColor;
    public String androidWebpUrl;
    public String iosBigWebpUrl;

    public static ImGamePromotion$Promotion[] emptyArray()
    {
        // Double-checked lazy init. The volatile field makes the finished array visible to other
        // threads, and every caller gets one shared zero-length array.
        if(_emptyArray == null)
            synchronized(InternalNano.LAZY_INIT_LOCK)
            {
                if(_emptyArray == null)
                    _emptyArray = new ImGamePromotion$Promotion[0];
            }
        return _emptyArray;
    }

    public ImGamePromotion$Promotion clear()
    {
        id = "";
        rank = 0;
        title = "";
        h5Url = "";
        joinCount = 0;
        startTime = 0L;
        endTime = 0L;
        timestamp = 0L;
        iosWebpUrl = "";
        bgColor = 0;
        androidWebpUrl = "";
        iosBigWebpUrl = "";
        // -1 marks the cached serialized size as stale, so it is recomputed before the next use.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Each field is written only when it differs from its default. computeSerializedSize must
        // test the same conditions, or the declared length won't match the written bytes.
        if(!id.equals(""))
            output.writeString(1, id);
        if(rank != 0)
            output.writeInt32(2, rank);
        if(!title.equals(""))
            output.writeString(3, title);
        if(!h5Url.equals(""))
            output.writeString(4, h5Url);
        if(joinCount != 0)
            output.writeInt32(5, joinCount);
        if(startTime != 0L)
            output.writeInt64(6, startTime);
        if(endTime != 0L)
            output.writeInt64(7, endTime);
        if(timestamp != 0L)
            output.writeInt64(8, timestamp);
        if(!iosWebpUrl.equals(""))
            output.writeString(9, iosWebpUrl);
        if(bgColor != 0)
            output.writeInt32(10, bgColor);
        if(!androidWebpUrl.equals(""))
            output.writeString(11, androidWebpUrl);
        if(!iosBigWebpUrl.equals(""))
            output.writeString(12, iosBigWebpUrl);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if(!id.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        if(rank != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(2, rank);
        if(!title.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(3, title);
        if(!h5Url.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(4, h5Url);
        if(joinCount != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(5, joinCount);
        if(startTime != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(6, startTime);
        if(endTime != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(7, endTime);
        if(timestamp != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(8, timestamp);
        if(!iosWebpUrl.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(9, iosWebpUrl);
        if(bgColor != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(10, bgColor);
        if(!androidWebpUrl.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(11, androidWebpUrl);
        if(!iosBigWebpUrl.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(12, iosBigWebpUrl);
        return size;
    }

    @Override
    public ImGamePromotion$Promotion mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        // Tag is (field number << 3) | wire type. For example, 10 = field 1, length-delimited, and
        // 16 = field 2, varint. Tag 0 means input is exhausted.
        do
        {
            int tag = input.readTag();
            switch(tag)
            {
            case 0: // '\0'
                return this;

            default:
                // Unrecognised fields are skipped. A false return ends parsing of this message.
                if(!WireFormatNano.parseUnknownField(input, tag))
                    return this;
                break;

            case 10: // '\n'
                // If a field appears more than once, the last occurrence overwrites the earlier
                // ones.
                id = input.readString();
                break;

            case 16: // '\020'
                rank = input.readInt32();
                break;

            case 26: // '\032'
                title = input.readString();
                break;

            case 34: // '"'
                h5Url = input.readString();
                break;

            case 40: // '('
                joinCount = input.readInt32();
                break;

            case 48: // '0'
                startTime = input.readInt64();
                break;

            case 56: // '8'
                endTime = input.readInt64();
                break;

            case 64: // '@'
                timestamp = input.readInt64();
                break;

            case 74: // 'J'
                iosWebpUrl = input.readString();
                break;

            case 80: // 'P'
                bgColor = input.readInt32();
                break;

            case 90: // 'Z'
                androidWebpUrl = input.readString();
                break;

            case 98: // 'b'
                iosBigWebpUrl = input.readString();
                break;
            }
        } while(true);
    }

    public static ImGamePromotion$Promotion parseFrom(byte data[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new ImGamePromotion$Promotion(), data);
    }

    public static ImGamePromotion$Promotion parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return (new ImGamePromotion$Promotion()).mergeFrom(input);
    }

    public ImGamePromotion$Promotion()
    {
        // clear() makes strings start as "" rather than null. writeTo calls equals on them, so a
        // string field set to null throws NullPointerException.
        clear();
    }
}
