package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply holding one GameInfoDynamic per game in repeated field 1.
 */
public final class ImGameHall$GameListDynamicResponse extends MessageNano {
  private static volatile ImGameHall$GameListDynamicResponse[] _emptyArray;
  public ImGameHall$GameInfoDynamic[] game;

  public static ImGameHall$GameListDynamicResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameListDynamicResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameListDynamicResponse() {
    clear();
  }

  public ImGameHall$GameListDynamicResponse clear() {
    game = ImGameHall$GameInfoDynamic.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.game != null && this.game.length > 0) {
      for (int i = 0; i < this.game.length; i++) {
        ImGameHall$GameInfoDynamic element = this.game[i];
        // Null slots are skipped, so the receiver may get fewer entries than the array holds.
        if (element != null) {
          output.writeMessage(1, element);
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
        ImGameHall$GameInfoDynamic element = this.game[i];
        if (element != null) {
          // computeMessageSize counts the tag, the length prefix and the body of each entry.
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGameHall$GameListDynamicResponse mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        // Merging appends: a second run of tag 10 extends the existing array instead of replacing
        // it.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i = this.game == null ? 0 : this.game.length;
        ImGameHall$GameInfoDynamic[] newArray = new ImGameHall$GameInfoDynamic[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.game, 0, newArray, 0, i);
        }
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new ImGameHall$GameInfoDynamic();
          input.readMessage(newArray[i]);
          // Reads the tag of the next element that getRepeatedFieldArrayLength counted.
          input.readTag();
        }
        // The last element is read without a following readTag.
        newArray[i] = new ImGameHall$GameInfoDynamic();
        input.readMessage(newArray[i]);
        this.game = newArray;
        break;
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameListDynamicResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameListDynamicResponse(), data);
  }

  public static ImGameHall$GameListDynamicResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameListDynamicResponse().mergeFrom(input);
  }
}
