package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Game list reply: games, engines, a timestamp and promotions. The timestamp, field 3, is written
 * between engines and promotions to keep field-number order.
 */
public final class ImGameHall$GameListResponse extends MessageNano {
  private static volatile ImGameHall$GameListResponse[] _emptyArray;
  public ImGameHall$GameEngineInfo[] engine;
  public ImGameHall$GameInfo[] game;
  public ImGamePromotion$Promotion[] promotion;
  public long timestamp;

  public static ImGameHall$GameListResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameListResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameListResponse() {
    clear();
  }

  public ImGameHall$GameListResponse clear() {
    game = ImGameHall$GameInfo.emptyArray();
    engine = ImGameHall$GameEngineInfo.emptyArray();
    timestamp = 0L;
    // Empty arrays rather than null, so callers can iterate right after clear() without a null
    // check.
    promotion = ImGamePromotion$Promotion.emptyArray();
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
    if (this.timestamp != 0L) {
      output.writeInt64(3, this.timestamp);
    }
    // Null promotion entries are skipped on write.
    if (this.promotion != null && this.promotion.length > 0) {
      for (int i = 0; i < this.promotion.length; i++) {
        ImGamePromotion$Promotion element = this.promotion[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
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
          // Each message element counts its tag, its length prefix and its body.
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
    if (this.timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
    }
    if (this.promotion != null && this.promotion.length > 0) {
      for (int i = 0; i < this.promotion.length; i++) {
        ImGamePromotion$Promotion element = this.promotion[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGameHall$GameListResponse mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        // The braces give each case its own arrayLength, i and newArray.
        case 10: {
        // Counts how many tag 10 elements come in a row and rewinds. The array grows by that many
        // and keeps earlier entries.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i = this.game == null ? 0 : this.game.length;
        ImGameHall$GameInfo[] newArray = new ImGameHall$GameInfo[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.game, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new ImGameHall$GameInfo();
          input.readMessage(newArray[i]);
          // Consumes the tag of the next element in the run.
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
        // Tag 24 is field 3 varint.
        case 24:
        this.timestamp = input.readInt64();
        break;
        // Promotions arrive as field 4, length-delimited (4 << 3 | 2 = 34).
        case 34: {
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
        int i = this.promotion == null ? 0 : this.promotion.length;
        ImGamePromotion$Promotion[] newArray = new ImGamePromotion$Promotion[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.promotion, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new ImGamePromotion$Promotion();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = new ImGamePromotion$Promotion();
        input.readMessage(newArray[i]);
        this.promotion = newArray;
        break;
        }
        default:
        // Skips unknown tags and stops on an end-group tag.
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameListResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameListResponse(), data);
  }

  public static ImGameHall$GameListResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameListResponse().mergeFrom(input);
  }
}
