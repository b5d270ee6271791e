package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameRoomManage$UserStatus extends MessageNano
{
  /**
   * Values for status. The parser keeps whatever int it reads, so values outside 0–5 pass through
   * unchanged.
   */
  public static final int IN_MATCHING = 1;
  public static final int INVALID = 0;
  public static final int LEAVE = 5;
  public static final int OFFLINE = 4;
  public static final int READY = 3;
  public static final int UNREADY = 2;
  private static volatile ImGameRoomManage$UserStatus[] _emptyArray;
  public int gender;
  public long joinRoomTs;
  public int status;
  public ImBasic$User user;

  public ImGameRoomManage$UserStatus()
  {
    clear();
  }

  public static ImGameRoomManage$UserStatus[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new ImGameRoomManage$UserStatus[0];
      }
    return _emptyArray;
  }

  public static ImGameRoomManage$UserStatus parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameRoomManage$UserStatus().mergeFrom(input);
  }

  public static ImGameRoomManage$UserStatus parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new ImGameRoomManage$UserStatus(), data);
  }

  public ImGameRoomManage$UserStatus clear()
  {
    // 0 is both INVALID and the default, so an INVALID status is never written.
    this.status = 0;
    this.user = null;
    this.gender = 0;
    this.joinRoomTs = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.status != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
    if (this.user != null)
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
    // A negative int32 is sign-extended to a 10-byte varint; computeInt32Size accounts for that.
    if (this.gender != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.gender);
    if (this.joinRoomTs != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.joinRoomTs);
    return size;
  }

  @Override
  public ImGameRoomManage$UserStatus mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // an unknown field that cannot be skipped ends parsing
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 8:
        this.status = input.readInt32();
        break;
      case 18:
        // A second field 2 merges into the existing user instead of replacing it.
        if (this.user == null)
          this.user = new ImBasic$User();
        input.readMessage(this.user);
        break;
      case 24:
        this.gender = input.readInt32();
        break;
      // 24 is field 3 and 32 is field 4, both varints; joinRoomTs reads as int64.
      case 32:
        this.joinRoomTs = input.readInt64();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Must match computeSerializedSize in both field order and skip conditions.
    if (this.status != 0)
      output.writeInt32(1, this.status);
    if (this.user != null)
      output.writeMessage(2, this.user);
    if (this.gender != 0)
      output.writeInt32(3, this.gender);
    if (this.joinRoomTs != 0L)
      output.writeInt64(4, this.joinRoomTs);
    super.writeTo(output);
  }
}
