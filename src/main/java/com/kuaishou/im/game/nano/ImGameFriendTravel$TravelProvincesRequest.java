package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields, so its own encoded form is empty.
 */
public final class ImGameFriendTravel$TravelProvincesRequest
  extends MessageNano
{
  private static volatile ImGameFriendTravel$TravelProvincesRequest[] _emptyArray;
  
  public ImGameFriendTravel$TravelProvincesRequest()
  {
    clear();
  }
  
  public static ImGameFriendTravel$TravelProvincesRequest[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFriendTravel$TravelProvincesRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public static ImGameFriendTravel$TravelProvincesRequest parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameFriendTravel$TravelProvincesRequest().mergeFrom(input);
  }
  
  public static ImGameFriendTravel$TravelProvincesRequest parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return (ImGameFriendTravel$TravelProvincesRequest)MessageNano.mergeFrom(new ImGameFriendTravel$TravelProvincesRequest(), data);
  }
  
  public ImGameFriendTravel$TravelProvincesRequest clear()
  {
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public ImGameFriendTravel$TravelProvincesRequest mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    // Every tag is skipped as unknown. A zero tag at end of input or an end-group tag ends
    // parsing.
    for (;;)
    {
      int i = input.readTag();
      if (i == 0) {
        break;
      }
      if (!WireFormatNano.parseUnknownField(input, i)) {
        return this;
      }
    }
    return this;
  }
}
