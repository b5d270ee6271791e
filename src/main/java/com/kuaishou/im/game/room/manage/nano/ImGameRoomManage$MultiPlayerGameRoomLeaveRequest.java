package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request to leave a room. Both ids must stay non-null, because size and write call equals on them
 * directly.
 */
public final class ImGameRoomManage$MultiPlayerGameRoomLeaveRequest extends MessageNano
{
  private static volatile ImGameRoomManage$MultiPlayerGameRoomLeaveRequest[] _emptyArray;
  public String gameId;
  public String roomId;

  public ImGameRoomManage$MultiPlayerGameRoomLeaveRequest()
  {
    clear();
  }

  public static ImGameRoomManage$MultiPlayerGameRoomLeaveRequest[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new ImGameRoomManage$MultiPlayerGameRoomLeaveRequest[0];
      }
    return _emptyArray;
  }

  public static ImGameRoomManage$MultiPlayerGameRoomLeaveRequest parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameRoomManage$MultiPlayerGameRoomLeaveRequest().mergeFrom(input);
  }

  public static ImGameRoomManage$MultiPlayerGameRoomLeaveRequest parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameRoomLeaveRequest(), data);
  }

  public ImGameRoomManage$MultiPlayerGameRoomLeaveRequest clear()
  {
    // The empty string is the unset value, so an empty id is never written and reads back as
    // empty.
    this.gameId = "";
    this.roomId = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (!this.gameId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
    if (!this.roomId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
    return size;
  }

  @Override
  public ImGameRoomManage$MultiPlayerGameRoomLeaveRequest mergeFrom(CodedInputByteBufferNano input)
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
      // 10 is field 1 and 18 is field 2, both wire type 2 (length-delimited string). If a tag
      // repeats, the last value read wins.
      case 10:
        this.gameId = input.readString();
        break;
      case 18:
        this.roomId = input.readString();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Must write the same fields, in the same order, that computeSerializedSize counted.
    if (!this.gameId.equals(""))
      output.writeString(1, this.gameId);
    if (!this.roomId.equals(""))
      output.writeString(2, this.roomId);
    super.writeTo(output);
  }
}
