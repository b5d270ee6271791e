package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Eight fields, each omitted when zero, empty or null. The strings are compared with equals(""),
 * so they must not be null when sized or written; clear sets them to "".
 */
public final class ImGameFriendTravel$TravelPhoto
  extends MessageNano
{
  private static volatile ImGameFriendTravel$TravelPhoto[] _emptyArray;
  public String address;
  public String city;
  public ImBasic$User friend;
  public String photoDesc;
  public long photoId;
  public long photoTime;
  public String photoUrl;
  public String province;
  
  public ImGameFriendTravel$TravelPhoto()
  {
    clear();
  }
  
  public static ImGameFriendTravel$TravelPhoto[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFriendTravel$TravelPhoto[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public static ImGameFriendTravel$TravelPhoto parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameFriendTravel$TravelPhoto().mergeFrom(input);
  }
  
  public static ImGameFriendTravel$TravelPhoto parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return (ImGameFriendTravel$TravelPhoto)MessageNano.mergeFrom(new ImGameFriendTravel$TravelPhoto(), data);
  }
  
  public ImGameFriendTravel$TravelPhoto clear()
  {
    this.photoTime = 0L;
    this.province = "";
    this.photoDesc = "";
    this.city = "";
    this.address = "";
    this.photoId = 0L;
    this.photoUrl = "";
    this.friend = null;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  protected int computeSerializedSize()
  {
    int j = super.computeSerializedSize();
    int i = j;
    if (this.photoTime != 0L) {
      i = j + CodedOutputByteBufferNano.computeInt64Size(1, this.photoTime);
    }
    j = i;
    if (!this.province.equals("")) {
      j = i + CodedOutputByteBufferNano.computeStringSize(2, this.province);
    }
    i = j;
    if (!this.photoDesc.equals("")) {
      i = j + CodedOutputByteBufferNano.computeStringSize(3, this.photoDesc);
    }
    j = i;
    if (!this.city.equals("")) {
      j = i + CodedOutputByteBufferNano.computeStringSize(4, this.city);
    }
    i = j;
    if (!this.address.equals("")) {
      i = j + CodedOutputByteBufferNano.computeStringSize(5, this.address);
    }
    j = i;
    if (this.photoId != 0L) {
      j = i + CodedOutputByteBufferNano.computeInt64Size(6, this.photoId);
    }
    i = j;
    if (!this.photoUrl.equals("")) {
      i = j + CodedOutputByteBufferNano.computeStringSize(7, this.photoUrl);
    }
    j = i;
    // friend is sized as a nested message: its tag, a length prefix, then its own serialized size.
    if (this.friend != null) {
      j = i + CodedOutputByteBufferNano.computeMessageSize(8, this.friend);
    }
    return j;
  }
  
  @Override
  public ImGameFriendTravel$TravelPhoto mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int i = input.readTag();
      // 48 is field 6 varint, 58 is field 7 length-delimited and 66 is field 8 nested message. Any
      // other tag is skipped as unknown.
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
        this.photoTime = input.readInt64();
        break;
      case 18: 
        this.province = input.readString();
        break;
      case 26: 
        this.photoDesc = input.readString();
        break;
      case 34: 
        this.city = input.readString();
        break;
      case 42: 
        this.address = input.readString();
        break;
      case 48: 
        this.photoId = input.readInt64();
        break;
      case 58: 
        this.photoUrl = input.readString();
        break;
      // A second friend entry merges into the existing object instead of replacing it. Fields set
      // earlier survive unless overwritten.
      case 66: 
        if (this.friend == null) {
          this.friend = new ImBasic$User();
        }
        input.readMessage(this.friend);
      }
    }
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.photoTime != 0L) {
      output.writeInt64(1, this.photoTime);
    }
    if (!this.province.equals("")) {
      output.writeString(2, this.province);
    }
    if (!this.photoDesc.equals("")) {
      output.writeString(3, this.photoDesc);
    }
    if (!this.city.equals("")) {
      output.writeString(4, this.city);
    }
    if (!this.address.equals("")) {
      output.writeString(5, this.address);
    }
    if (this.photoId != 0L) {
      output.writeInt64(6, this.photoId);
    }
    if (!this.photoUrl.equals("")) {
      output.writeString(7, this.photoUrl);
    }
    if (this.friend != null) {
      output.writeMessage(8, this.friend);
    }
    super.writeTo(output);
  }
}
