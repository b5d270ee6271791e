package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Game list reply with games, engines, three id lists, colour pairs and a 64-bit timestamp, in
 * fields 1 to 7. writeTo emits them in field-number order.
 */
public final class ImGameHall$GameListIOSResponse extends MessageNano {
  private static volatile ImGameHall$GameListIOSResponse[] _emptyArray;
  public ImGameHall$Colors[] colors;
  public ImGameHall$GameEngineInfo[] engine;
  public ImGameHall$GameInfo[] game;
  public String[] linkMicGameIds;
  public String[] moreLinkMicGameIds;
  public String[] multiPlayerGameIds;
  public long timestamp;

  public static ImGameHall$GameListIOSResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameListIOSResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameListIOSResponse() {
    clear();
  }

  public ImGameHall$GameListIOSResponse clear() {
    game = ImGameHall$GameInfo.emptyArray();
    engine = ImGameHall$GameEngineInfo.emptyArray();
    // The three id lists start as the shared empty array. writeTo and computeSerializedSize also
    // accept null.
    linkMicGameIds = WireFormatNano.EMPTY_STRING_ARRAY;
    multiPlayerGameIds = WireFormatNano.EMPTY_STRING_ARRAY;
    moreLinkMicGameIds = WireFormatNano.EMPTY_STRING_ARRAY;
    colors = ImGameHall$Colors.emptyArray();
    timestamp = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.game != null && this.game.length > 0) {
      for (int i = 0; i < this.game.length; i++) {
        ImGameHall$GameInfo element = this.game[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.engine != null && this.engine.length > 0) {
      for (int i = 0; i < this.engine.length; i++) {
        ImGameHall$GameEngineInfo element = this.engine[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    // Each id is a separate field 3 entry, not packed, and null ids are left out.
    if (this.linkMicGameIds != null && this.linkMicGameIds.length > 0) {
      for (int i = 0; i < this.linkMicGameIds.length; i++) {
        String element = this.linkMicGameIds[i];
        if (element != null) {
          output.writeString(3, element);
        }
      }
    }
    if (this.multiPlayerGameIds != null && this.multiPlayerGameIds.length > 0) {
      for (int i = 0; i < this.multiPlayerGameIds.length; i++) {
        String element = this.multiPlayerGameIds[i];
        if (element != null) {
          output.writeString(4, element);
        }
      }
    }
    if (this.moreLinkMicGameIds != null && this.moreLinkMicGameIds.length > 0) {
      for (int i = 0; i < this.moreLinkMicGameIds.length; i++) {
        String element = this.moreLinkMicGameIds[i];
        if (element != null) {
          output.writeString(5, element);
        }
      }
    }
    if (this.colors != null && this.colors.length > 0) {
      for (int i = 0; i < this.colors.length; i++) {
        ImGameHall$Colors element = this.colors[i];
        if (element != null) {
          output.writeMessage(6, element);
        }
      }
    }
    // A timestamp of 0 is treated as unset and is not written.
    if (this.timestamp != 0L) {
      output.writeInt64(7, this.timestamp);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.game != null && this.game.length > 0) {
      for (int i = 0; i < this.game.length; i++) {
        ImGameHall$GameInfo element = this.game[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.engine != null && this.engine.length > 0) {
      for (int i = 0; i < this.engine.length; i++) {
        ImGameHall$GameEngineInfo element = this.engine[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    // Must count exactly the strings writeTo writes, nulls skipped, or the size disagrees with the
    // output.
    if (this.linkMicGameIds != null && this.linkMicGameIds.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.linkMicGameIds.length; i++) {
        String element = this.linkMicGameIds[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Tag 26 is one byte, hence one per string. Three ids of 4 bytes each give 3 * (1 + 4) + 3 =
      // 18.
      size += 1 * dataCount;
    }
    if (this.multiPlayerGameIds != null && this.multiPlayerGameIds.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.multiPlayerGameIds.length; i++) {
        String element = this.multiPlayerGameIds[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += 1 * dataCount;
    }
    if (this.moreLinkMicGameIds != null && this.moreLinkMicGameIds.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.moreLinkMicGameIds.length; i++) {
        String element = this.moreLinkMicGameIds[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Tag 42 (field 5) is still one byte; a field number above 15 would need two bytes per
      // entry.
      size += 1 * dataCount;
    }
    if (this.colors != null && this.colors.length > 0) {
      for (int i = 0; i < this.colors.length; i++) {
        ImGameHall$Colors element = this.colors[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
    }
    if (this.timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
    }
    return size;
  }

  @Override
  public ImGameHall$GameListIOSResponse mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        // The braces scope each case's locals, so arrayLength, i and newArray can repeat in every
        // case.
        case 10: {
        // Counts the run of tag 10 entries ahead and rewinds, so the array is sized once per run
        // and appended to.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i = this.game == null ? 0 : this.game.length;
        ImGameHall$GameInfo[] newArray = new ImGameHall$GameInfo[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.game, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new ImGameHall$GameInfo();
          input.readMessage(newArray[i]);
          // Consumes the tag 10 in front of the next element of the run.
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = new ImGameHall$GameInfo();
        input.readMessage(newArray[i]);
        this.game = newArray;
        break;
        }
        case 18: {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int i = this.engine == null ? 0 : this.engine.length;
        ImGameHall$GameEngineInfo[] newArray = new ImGameHall$GameEngineInfo[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.engine, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new ImGameHall$GameEngineInfo();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = new ImGameHall$GameEngineInfo();
        input.readMessage(newArray[i]);
        this.engine = newArray;
        break;
        }
        case 26: {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i = this.linkMicGameIds == null ? 0 : this.linkMicGameIds.length;
        String[] newArray = new String[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.linkMicGameIds, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = input.readString();
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = input.readString();
        this.linkMicGameIds = newArray;
        break;
        }
        case 34: {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
        int i = this.multiPlayerGameIds == null ? 0 : this.multiPlayerGameIds.length;
        String[] newArray = new String[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.multiPlayerGameIds, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = input.readString();
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = input.readString();
        this.multiPlayerGameIds = newArray;
        break;
        }
        case 42: {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
        int i = this.moreLinkMicGameIds == null ? 0 : this.moreLinkMicGameIds.length;
        String[] newArray = new String[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.moreLinkMicGameIds, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = input.readString();
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = input.readString();
        this.moreLinkMicGameIds = newArray;
        break;
        }
        // New colour entries go into fresh objects; existing entries are copied over, not merged.
        case 50: {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
        int i = this.colors == null ? 0 : this.colors.length;
        ImGameHall$Colors[] newArray = new ImGameHall$Colors[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.colors, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new ImGameHall$Colors();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = new ImGameHall$Colors();
        input.readMessage(newArray[i]);
        this.colors = newArray;
        break;
        }
        // Tag 56 is field 7 varint (7 << 3).
        case 56:
        this.timestamp = input.readInt64();
        break;
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameListIOSResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameListIOSResponse(), data);
  }

  public static ImGameHall$GameListIOSResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameListIOSResponse().mergeFrom(input);
  }
}
