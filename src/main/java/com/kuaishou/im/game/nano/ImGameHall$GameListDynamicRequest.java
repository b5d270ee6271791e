package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for live data of the listed game ids, carried as repeated string field 1.
 */
public final class ImGameHall$GameListDynamicRequest extends MessageNano {
  private static volatile ImGameHall$GameListDynamicRequest[] _emptyArray;
  public String[] gameId;

  public static ImGameHall$GameListDynamicRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameListDynamicRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameListDynamicRequest() {
    clear();
  }

  public ImGameHall$GameListDynamicRequest clear() {
    // Shared empty string array. Empty and null both mean field 1 is not written.
    gameId = WireFormatNano.EMPTY_STRING_ARRAY;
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
      // Tag 10 (field 1, length-delimited) fits in one varint byte, hence one extra byte per
      // string. Ids "a" and "bc" give (1+1)+(1+2) plus 2 tag bytes, 7 in all. This holds only
      // while the field number stays at 15 or below.
      size += 1 * dataCount;
    }
    return size;
  }

  @Override
  public ImGameHall$GameListDynamicRequest mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        // Counts consecutive tag 10 entries and rewinds; the new ids are appended after any
        // already present.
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
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameListDynamicRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameListDynamicRequest(), data);
  }

  public static ImGameHall$GameListDynamicRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameListDynamicRequest().mergeFrom(input);
  }
}
