package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Heartbeat reply. Every field left at its default (0, null or empty bytes) is left off the wire,
 * so a reader cannot tell a zero from a missing field.
 */
public final class ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse extends MessageNano
{
  private static volatile ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse[] _emptyArray;
  public byte[] extra;
  public ImGameRoomManage$GameRoomInfo gameRoomInfo;
  public int heartbeatIntervalMs;
  public long serverTimeNow;

  public ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse()
  {
    clear();
  }

  public static ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse[] emptyArray()
  {
    // Double-checked lazy init. The field is volatile so other threads see the shared array fully
    // built.
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse[0];
      }
    return _emptyArray;
  }

  public static ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse().mergeFrom(input);
  }

  public static ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse(), data);
  }

  public ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse clear()
  {
    this.serverTimeNow = 0L;
    this.heartbeatIntervalMs = 0;
    this.gameRoomInfo = null;
    this.extra = WireFormatNano.EMPTY_BYTES;
    // -1 marks the cached serialized size as stale, so the next size query recomputes it.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.serverTimeNow != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTimeNow);
    if (this.heartbeatIntervalMs != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.heartbeatIntervalMs);
    if (this.gameRoomInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.gameRoomInfo);
    // This compares contents, so any zero-length array counts as empty and is skipped, not only
    // the shared constant.
    if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.extra);
    return size;
  }

  @Override
  public ImGameRoomManage$MultiPlayerGameRoomHeartbeatResponse mergeFrom(CodedInputByteBufferNano input)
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
      // A tag is the field number shifted left 3 plus the wire type. 8 is field 1 as a varint; 26
      // (3<<3|2) is field 3, length-delimited.
      case 8:
        this.serverTimeNow = input.readInt64();
        break;
      case 16:
        this.heartbeatIntervalMs = input.readInt32();
        break;
      case 26:
        // A second field 3 on the wire merges into the existing room info instead of replacing it.
        if (this.gameRoomInfo == null)
          this.gameRoomInfo = new ImGameRoomManage$GameRoomInfo();
        input.readMessage(this.gameRoomInfo);
        break;
      case 34:
        this.extra = input.readBytes();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Field order and skip conditions must match computeSerializedSize, or the precomputed size
    // will disagree with the bytes written.
    if (this.serverTimeNow != 0L)
      output.writeInt64(1, this.serverTimeNow);
    if (this.heartbeatIntervalMs != 0)
      output.writeInt32(2, this.heartbeatIntervalMs);
    if (this.gameRoomInfo != null)
      output.writeMessage(3, this.gameRoomInfo);
    if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(4, this.extra);
    super.writeTo(output);
  }
}
