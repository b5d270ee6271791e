package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds a repeated nested message in field 1. Null entries in the array are skipped both when
 * sizing and when writing, so the two stay in step.
 */
public final class ImGameFriendTravel$TravelProvincesResponse
  extends MessageNano
{
  private static volatile ImGameFriendTravel$TravelProvincesResponse[] _emptyArray;
  public ImGameFriendTravel$Province[] provinces;
  
  public ImGameFriendTravel$TravelProvincesResponse()
  {
    clear();
  }
  
  public static ImGameFriendTravel$TravelProvincesResponse[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFriendTravel$TravelProvincesResponse[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public static ImGameFriendTravel$TravelProvincesResponse parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameFriendTravel$TravelProvincesResponse().mergeFrom(input);
  }
  
  public static ImGameFriendTravel$TravelProvincesResponse parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return (ImGameFriendTravel$TravelProvincesResponse)MessageNano.mergeFrom(new ImGameFriendTravel$TravelProvincesResponse(), data);
  }
  
  public ImGameFriendTravel$TravelProvincesResponse clear()
  {
    // Starts from the shared empty array, so the field is not null after clear. Appending always
    // copies into a new array, so the shared one is never written into.
    this.provinces = ImGameFriendTravel$Province.emptyArray();
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if ((this.provinces != null) && (this.provinces.length > 0))
    {
      int j = 0;
      while (j < this.provinces.length)
      {
        ImGameFriendTravel$Province province = this.provinces[j];
        if (province != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(1, province);
        }
        j += 1;
      }
    }
    return i;
  }
  
  @Override
  public ImGameFriendTravel$TravelProvincesResponse mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int i = input.readTag();
      int j;
      ImGameFriendTravel$Province[] provinceArray;
      switch (i)
      {
      default: 
        if (!WireFormatNano.parseUnknownField(input, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 10: 
        // Counts the run of consecutive tag-10 entries. Every element but the last is followed by
        // reading the next tag, which the count guarantees repeats field 1.
        j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        if (this.provinces == null) {
          i = 0;
        } else {
          i = this.provinces.length;
        }
        // Existing entries are kept first, so a merge appends: 2 held plus 3 read gives 5.
        provinceArray = new ImGameFriendTravel$Province[j + i];
        if (i != 0) {
          System.arraycopy(this.provinces, 0, provinceArray, 0, i);
        }
        j = i;
        while (j < provinceArray.length - 1)
        {
          // Each element gets a fresh object, so parsed entries never share instances.
          provinceArray[j] = new ImGameFriendTravel$Province();
          input.readMessage(provinceArray[j]);
          input.readTag();
          j += 1;
        }
        provinceArray[j] = new ImGameFriendTravel$Province();
        input.readMessage(provinceArray[j]);
        this.provinces = provinceArray;
      }
    }
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.provinces != null) && (this.provinces.length > 0))
    {
      for (int i = 0; i < this.provinces.length; i += 1)
      {
        ImGameFriendTravel$Province province = this.provinces[i];
        if (province != null) {
          output.writeMessage(1, province);
        }
      }
    }
    super.writeTo(output);
  }
}
