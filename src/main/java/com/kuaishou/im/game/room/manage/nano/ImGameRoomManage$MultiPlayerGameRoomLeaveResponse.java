package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Leave reply with no fields of its own. Size and serialization come from MessageNano alone.
 */
public final class ImGameRoomManage$MultiPlayerGameRoomLeaveResponse extends MessageNano
{
  private static volatile ImGameRoomManage$MultiPlayerGameRoomLeaveResponse[] _emptyArray;

  public ImGameRoomManage$MultiPlayerGameRoomLeaveResponse()
  {
    clear();
  }

  public static ImGameRoomManage$MultiPlayerGameRoomLeaveResponse[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new ImGameRoomManage$MultiPlayerGameRoomLeaveResponse[0];
      }
    return _emptyArray;
  }

  public static ImGameRoomManage$MultiPlayerGameRoomLeaveResponse parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameRoomManage$MultiPlayerGameRoomLeaveResponse().mergeFrom(input);
  }

  public static ImGameRoomManage$MultiPlayerGameRoomLeaveResponse parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameRoomLeaveResponse(), data);
  }

  public ImGameRoomManage$MultiPlayerGameRoomLeaveResponse clear()
  {
    // With no fields there is nothing to reset except the cached size.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public ImGameRoomManage$MultiPlayerGameRoomLeaveResponse mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    // the message has no fields; skip everything until the end or an unskippable field
    while (true)
    {
      // Unknown fields are skipped and discarded, not kept for re-serialization.
      int tag = input.readTag();
      if ((tag == 0) || (!WireFormatNano.parseUnknownField(input, tag)))
        return this;
    }
  }
}
