package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Game list request: an optional id filter in field 1 and two flags. An empty id array sends
 * nothing for field 1.
 */
public final class ImGameHall$GameListRequest extends MessageNano {
  private static volatile ImGameHall$GameListRequest[] _emptyArray;
  public String[] gameId;
  public boolean includeDisabledGame;
  public boolean notFetchEngineList;

  public static ImGameHall$GameListRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameListRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameListRequest() {
    clear();
  }

  public ImGameHall$GameListRequest clear() {
    gameId = WireFormatNano.EMPTY_STRING_ARRAY;
    notFetchEngineList = false;
    includeDisabledGame = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.gameId != null && this.gameId.length > 0) {
      for (int i = 0; i < this.gameId.length; i++) {
        String element = this.gameId[i];
        if (element != null) {
          output.writeString(1, element);
        }
      }
    }
    // Flags go out only when true, so false and absent read back the same.
    if (this.notFetchEngineList) {
      output.writeBool(2, this.notFetchEngineList);
    }
    if (this.includeDisabledGame) {
      output.writeBool(3, this.includeDisabledGame);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.gameId != null && this.gameId.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.gameId.length; i++) {
        String element = this.gameId[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Tag 10 fits in one byte, so each non-null id adds one tag byte on top of its
      // length-prefixed body.
      size += 1 * dataCount;
    }
    if (this.notFetchEngineList) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, this.notFetchEngineList);
    }
    if (this.includeDisabledGame) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, this.includeDisabledGame);
    }
    return size;
  }

  @Override
  public ImGameHall$GameListRequest mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        // Counts the repeated tag 10 entries ahead and rewinds; the ids are appended to any
        // already held.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i = this.gameId == null ? 0 : this.gameId.length;
        String[] newArray = new String[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.gameId, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = input.readString();
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = input.readString();
        this.gameId = newArray;
        break;
        // 16 and 24 are fields 2 and 3 with varint wire type.
        case 16:
        this.notFetchEngineList = input.readBool();
        break;
        case 24:
        this.includeDisabledGame = input.readBool();
        break;
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameListRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameListRequest(), data);
  }

  public static ImGameHall$GameListRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameListRequest().mergeFrom(input);
  }
}
