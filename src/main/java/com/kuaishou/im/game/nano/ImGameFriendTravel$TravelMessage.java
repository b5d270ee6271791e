package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Four fields, each omitted when zero or empty. When content is absent on the wire, it stays the
 * shared empty array set by clear.
 */
public final class ImGameFriendTravel$TravelMessage
  extends MessageNano
{
  private static volatile ImGameFriendTravel$TravelMessage[] _emptyArray;
  public byte[] content;
  public int messageType;
  public int msgId;
  public long scenarioId;
  
  public ImGameFriendTravel$TravelMessage()
  {
    clear();
  }
  
  public static ImGameFriendTravel$TravelMessage[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFriendTravel$TravelMessage[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public static ImGameFriendTravel$TravelMessage parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameFriendTravel$TravelMessage().mergeFrom(input);
  }
  
  public static ImGameFriendTravel$TravelMessage parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return (ImGameFriendTravel$TravelMessage)MessageNano.mergeFrom(new ImGameFriendTravel$TravelMessage(), data);
  }
  
  public ImGameFriendTravel$TravelMessage clear()
  {
    this.msgId = 0;
    this.content = WireFormatNano.EMPTY_BYTES;
    this.messageType = 0;
    this.scenarioId = 0L;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  protected int computeSerializedSize()
  {
    int j = super.computeSerializedSize();
    int i = j;
    if (this.msgId != 0) {
      i = j + CodedOutputByteBufferNano.computeInt32Size(1, this.msgId);
    }
    j = i;
    // Compares by contents, so any zero-length content is treated as absent and skipped, not just
    // the shared constant. writeTo applies the same test.
    if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
      j = i + CodedOutputByteBufferNano.computeBytesSize(2, this.content);
    }
    i = j;
    if (this.messageType != 0) {
      i = j + CodedOutputByteBufferNano.computeInt32Size(3, this.messageType);
    }
    j = i;
    if (this.scenarioId != 0L) {
      j = i + CodedOutputByteBufferNano.computeInt64Size(4, this.scenarioId);
    }
    return j;
  }
  
  @Override
  public ImGameFriendTravel$TravelMessage mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int i = input.readTag();
      // A tag is the field number shifted left three bits plus the wire type. 8 is field 1 varint,
      // 18 is field 2 length-delimited, 24 is field 3 and 32 is field 4.
      switch (i)
      {
      default: 
        if (!WireFormatNano.parseUnknownField(input, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // A field seen more than once keeps the last value read.
      case 8: 
        this.msgId = input.readInt32();
        break;
      case 18: 
        this.content = input.readBytes();
        break;
      case 24: 
        this.messageType = input.readInt32();
        break;
      case 32: 
        this.scenarioId = input.readInt64();
      }
    }
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.msgId != 0) {
      output.writeInt32(1, this.msgId);
    }
    if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.content);
    }
    if (this.messageType != 0) {
      output.writeInt32(3, this.messageType);
    }
    if (this.scenarioId != 0L) {
      output.writeInt64(4, this.scenarioId);
    }
    super.writeTo(output);
  }
}
