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
 * Wire message with five fields. A field holding zero, an empty string, an empty array or null is
 * left off the wire, so a parsed copy cannot tell it apart from an unset one.
 */
public final class ImGameFriendTravel$TravelMapResponse
  extends MessageNano
{
  private static volatile ImGameFriendTravel$TravelMapResponse[] _emptyArray;
  public int[] provinceIds;
  public ImBasic$User target;
  public String travelCity;
  public int travelCount;
  public long travelId;
  
  public ImGameFriendTravel$TravelMapResponse()
  {
    clear();
  }
  
  /**
   * Builds one shared zero-length array lazily under the library lock. The volatile field lets the
   * second check see a fully built array.
   */
  public static ImGameFriendTravel$TravelMapResponse[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new ImGameFriendTravel$TravelMapResponse[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public static ImGameFriendTravel$TravelMapResponse parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameFriendTravel$TravelMapResponse().mergeFrom(input);
  }
  
  public static ImGameFriendTravel$TravelMapResponse parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return (ImGameFriendTravel$TravelMapResponse)MessageNano.mergeFrom(new ImGameFriendTravel$TravelMapResponse(), data);
  }
  
  public ImGameFriendTravel$TravelMapResponse clear()
  {
    this.travelCount = 0;
    this.provinceIds = WireFormatNano.EMPTY_INT_ARRAY;
    this.target = null;
    this.travelCity = "";
    this.travelId = 0L;
    // -1 marks the cached size as not yet computed, so the next size query recomputes it.
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  protected int computeSerializedSize()
  {
    int j = super.computeSerializedSize();
    int i = j;
    if (this.travelCount != 0) {
      i = j + CodedOutputByteBufferNano.computeInt32Size(1, this.travelCount);
    }
    j = i;
    if (this.provinceIds != null)
    {
      j = i;
      if (this.provinceIds.length > 0)
      {
        int k = 0;
        j = 0;
        while (j < this.provinceIds.length)
        {
          k += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.provinceIds[j]);
          j += 1;
        }
        // Each id is written unpacked with its own tag, and tag 16 (field 2, varint) fits in one
        // byte. So ids {1, 300} cost 1+1 + 2+1 = 5 bytes. This must match what writeTo emits.
        j = i + k + this.provinceIds.length * 1;
      }
    }
    i = j;
    if (this.target != null) {
      i = j + CodedOutputByteBufferNano.computeMessageSize(3, this.target);
    }
    j = i;
    if (!this.travelCity.equals("")) {
      j = i + CodedOutputByteBufferNano.computeStringSize(4, this.travelCity);
    }
    i = j;
    if (this.travelId != 0L) {
      i = j + CodedOutputByteBufferNano.computeInt64Size(5, this.travelId);
    }
    return i;
  }
  
  /**
   * Merges into this object: ids are appended to existing ones, and an existing target is merged
   * into rather than replaced.
   */
  @Override
  public ImGameFriendTravel$TravelMapResponse mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    int i = 0;
    for (;;)
    {
      int tag = input.readTag();
      int j;
      int k;
      int m;
      int[] ids;
      switch (tag)
      {
      // parseUnknownField returns false on an end-group tag, which ends this message.
      default: 
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 8: 
        this.travelCount = input.readInt32();
        break;
      case 16: 
        // Counts the run of consecutive tag-16 entries ahead. The loop reads the tag after every
        // value but the last, so the main loop reads the following tag itself.
        j = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
        if (this.provinceIds == null) {
          i = 0;
        } else {
          i = this.provinceIds.length;
        }
        ids = new int[j + i];
        if (i != 0) {
          System.arraycopy(this.provinceIds, 0, ids, 0, i);
        }
        while (i < ids.length - 1)
        {
          ids[i] = input.readInt32();
          input.readTag();
          i += 1;
        }
        ids[i] = input.readInt32();
        this.provinceIds = ids;
        break;
      // Tag 18 is field 2 with length-delimited wire type. Ids are accepted both packed and
      // unpacked, and both forms append.
      case 18: 
        // packed encoding: count the values first, then read them into the grown array
        k = input.pushLimit(input.readRawVarint32());
        m = input.getPosition();
        j = 0;
        while (input.getBytesUntilLimit() > 0)
        {
          input.readInt32();
          j += 1;
        }
        // The counting pass consumed the bytes, so the position must be restored before the second
        // read. The limit is popped only after that read.
        input.rewindToPosition(m);
        if (this.provinceIds == null) {
          i = 0;
        } else {
          i = this.provinceIds.length;
        }
        ids = new int[j + i];
        if (i != 0) {
          System.arraycopy(this.provinceIds, 0, ids, 0, i);
        }
        while (i < ids.length)
        {
          ids[i] = input.readInt32();
          i += 1;
        }
        this.provinceIds = ids;
        input.popLimit(k);
        break;
      case 26: 
        if (this.target == null) {
          this.target = new ImBasic$User();
        }
        input.readMessage(this.target);
        break;
      case 34: 
        this.travelCity = input.readString();
        break;
      case 40: 
        this.travelId = input.readInt64();
      }
    }
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.travelCount != 0) {
      output.writeInt32(1, this.travelCount);
    }
    if ((this.provinceIds != null) && (this.provinceIds.length > 0))
    {
      int i = 0;
      while (i < this.provinceIds.length)
      {
        output.writeInt32(2, this.provinceIds[i]);
        i += 1;
      }
    }
    if (this.target != null) {
      output.writeMessage(3, this.target);
    }
    if (!this.travelCity.equals("")) {
      output.writeString(4, this.travelCity);
    }
    if (this.travelId != 0L) {
      output.writeInt64(5, this.travelId);
    }
    super.writeTo(output);
  }
}
