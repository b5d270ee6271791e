package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Three fields, each omitted when zero or empty. description must not be null when sized or
 * written, since it is compared with equals("").
 */
public final class ImGameFriendTravel$TravelScenario
  extends MessageNano
{
  private static volatile ImGameFriendTravel$TravelScenario[] _emptyArray;
  public String description;
  public long startTime;
  public int status;
  
  public ImGameFriendTravel$TravelScenario()
  {
    clear();
  }
  
  public static ImGameFriendTravel$TravelScenario[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFriendTravel$TravelScenario[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public static ImGameFriendTravel$TravelScenario parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameFriendTravel$TravelScenario().mergeFrom(input);
  }
  
  public static ImGameFriendTravel$TravelScenario parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return (ImGameFriendTravel$TravelScenario)MessageNano.mergeFrom(new ImGameFriendTravel$TravelScenario(), data);
  }
  
  public ImGameFriendTravel$TravelScenario clear()
  {
    this.startTime = 0L;
    this.description = "";
    this.status = 0;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  protected int computeSerializedSize()
  {
    int j = super.computeSerializedSize();
    int i = j;
    if (this.startTime != 0L) {
      i = j + CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
    }
    j = i;
    if (!this.description.equals("")) {
      j = i + CodedOutputByteBufferNano.computeStringSize(2, this.description);
    }
    i = j;
    // status is sized as int32, so a negative value is sign-extended and takes ten bytes.
    if (this.status != 0) {
      i = j + CodedOutputByteBufferNano.computeInt32Size(3, this.status);
    }
    return i;
  }
  
  @Override
  public ImGameFriendTravel$TravelScenario mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int i = input.readTag();
      // 8 is field 1 varint, 18 is field 2 length-delimited and 24 is field 3 varint. Any other
      // tag is skipped as unknown.
      switch (i)
      {
      default: 
        if (!WireFormatNano.parseUnknownField(input, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 8: 
        this.startTime = input.readInt64();
        break;
      case 18: 
        this.description = input.readString();
        break;
      case 24: 
        this.status = input.readInt32();
      }
    }
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.startTime != 0L) {
      output.writeInt64(1, this.startTime);
    }
    if (!this.description.equals("")) {
      output.writeString(2, this.description);
    }
    if (this.status != 0) {
      output.writeInt32(3, this.status);
    }
    super.writeTo(output);
  }
}
