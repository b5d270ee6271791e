package com.kuaishou.im.game.room.manage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MapFactories$MapFactory;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Push of room state. Strings equal to "", zero numbers and a null userStatus are all left off the
 * wire.
 */
public final class ImGameRoomManage$MultiPlayerGameRoomPush extends MessageNano
{
  private static volatile ImGameRoomManage$MultiPlayerGameRoomPush[] _emptyArray;
  public String clientSeq;
  public String gameId;
  public int gameRoomStatus;
  public String inviteId;
  public int leftSeconds;
  public String linkMicId;
  public int mediaEngineType;
  public String roomId;
  public long serverTimeNow;
  /**
   * Keyed by an int32. Each value is a UserStatus message.
   */
  public Map<Integer, ImGameRoomManage$UserStatus> userStatus;

  public ImGameRoomManage$MultiPlayerGameRoomPush()
  {
    clear();
  }

  public static ImGameRoomManage$MultiPlayerGameRoomPush[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new ImGameRoomManage$MultiPlayerGameRoomPush[0];
      }
    return _emptyArray;
  }

  public static ImGameRoomManage$MultiPlayerGameRoomPush parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ImGameRoomManage$MultiPlayerGameRoomPush().mergeFrom(input);
  }

  public static ImGameRoomManage$MultiPlayerGameRoomPush parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new ImGameRoomManage$MultiPlayerGameRoomPush(), data);
  }

  public ImGameRoomManage$MultiPlayerGameRoomPush clear()
  {
    // Strings reset to "" rather than null, because size and write call equals on them.
    this.gameId = "";
    this.roomId = "";
    this.linkMicId = "";
    this.userStatus = null;
    this.serverTimeNow = 0L;
    this.gameRoomStatus = 0;
    this.leftSeconds = 0;
    this.inviteId = "";
    this.clientSeq = "";
    this.mediaEngineType = 0;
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
    if (!this.linkMicId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.linkMicId);
    // Map arguments are field 4, key type 5 (int32) and value type 11 (message), in protobuf's
    // descriptor type numbering.
    if (this.userStatus != null)
      size += InternalNano.computeMapFieldSize(this.userStatus, 4, 5, 11);
    if (this.serverTimeNow != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.serverTimeNow);
    if (this.gameRoomStatus != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.gameRoomStatus);
    if (this.leftSeconds != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.leftSeconds);
    if (!this.inviteId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(8, this.inviteId);
    if (!this.clientSeq.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(9, this.clientSeq);
    if (this.mediaEngineType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.mediaEngineType);
    return size;
  }

  @Override
  public ImGameRoomManage$MultiPlayerGameRoomPush mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    // Fetched once per parse and reused for every map entry.
    MapFactories$MapFactory mapFactory = MapFactories.getMapFactory();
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
      case 10:
        this.gameId = input.readString();
        break;
      case 18:
        this.roomId = input.readString();
        break;
      case 26:
        this.linkMicId = input.readString();
        break;
      case 34:
        // Each field-4 record holds one entry: the key under tag 8 (field 1 varint) and the value
        // under tag 18 (field 2 length-delimited). Entries from successive records accumulate into
        // the same map.
        this.userStatus = InternalNano.mergeMapEntry(input, this.userStatus, mapFactory, 5, 11, new ImGameRoomManage$UserStatus(), 8, 18);
        break;
      case 40:
        this.serverTimeNow = input.readInt64();
        break;
      case 48:
        this.gameRoomStatus = input.readInt32();
        break;
      case 56:
        this.leftSeconds = input.readInt32();
        break;
      case 66:
        this.inviteId = input.readString();
        break;
      case 74:
        this.clientSeq = input.readString();
        break;
      // 80 is field 10 as a varint (10<<3|0).
      case 80:
        this.mediaEngineType = input.readInt32();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Order and skip conditions must match computeSerializedSize so the written length agrees with
    // the precomputed size.
    if (!this.gameId.equals(""))
      output.writeString(1, this.gameId);
    if (!this.roomId.equals(""))
      output.writeString(2, this.roomId);
    if (!this.linkMicId.equals(""))
      output.writeString(3, this.linkMicId);
    // The key and value types here must match those passed to computeMapFieldSize and
    // mergeMapEntry.
    if (this.userStatus != null)
      InternalNano.serializeMapField(output, this.userStatus, 4, 5, 11);
    if (this.serverTimeNow != 0L)
      output.writeInt64(5, this.serverTimeNow);
    if (this.gameRoomStatus != 0)
      output.writeInt32(6, this.gameRoomStatus);
    if (this.leftSeconds != 0)
      output.writeInt32(7, this.leftSeconds);
    if (!this.inviteId.equals(""))
      output.writeString(8, this.inviteId);
    if (!this.clientSeq.equals(""))
      output.writeString(9, this.clientSeq);
    if (this.mediaEngineType != 0)
      output.writeInt32(10, this.mediaEngineType);
    super.writeTo(output);
  }
}
