package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * One page of greeting records plus an offset and two counts; zero values are not written, so a
 * missing value reads back as 0.
 */
public final class ImGameResult$GreetingListResponse extends MessageNano {
  private static volatile ImGameResult$GreetingListResponse[] _emptyArray;
  public ImGameResult$ResultGreetingRecord[] greetings;
  public long offset;
  public int countForCommon;
  public int countForSpecific;

  public static ImGameResult$GreetingListResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameResult$GreetingListResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameResult$GreetingListResponse() {
    clear();
  }

  public ImGameResult$GreetingListResponse clear() {
    greetings = ImGameResult$ResultGreetingRecord.emptyArray();
    offset = 0L;
    countForCommon = 0;
    countForSpecific = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // greetings
    if (greetings != null && greetings.length > 0) {
      for (int i = 0; i < greetings.length; i++) {
        ImGameResult$ResultGreetingRecord element = greetings[i];
        if (element != null) {
          // Each non-null record is its own field-1 entry; null slots are dropped, so a reader may
          // get fewer records than greetings.length.
          output.writeMessage(1, element);
        }
      }
    }
    // offset
    if (offset != 0L) {
      output.writeInt64(2, offset);
    }
    // countForCommon
    if (countForCommon != 0) {
      output.writeInt32(3, countForCommon);
    }
    // countForSpecific
    if (countForSpecific != 0) {
      output.writeInt32(4, countForSpecific);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (greetings != null && greetings.length > 0) {
      for (int i = 0; i < greetings.length; i++) {
        ImGameResult$ResultGreetingRecord element = greetings[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (offset != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, offset);
    }
    if (countForCommon != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, countForCommon);
    }
    if (countForSpecific != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, countForSpecific);
    }
    return size;
  }

  @Override
  public ImGameResult$GreetingListResponse mergeFrom(CodedInputByteBufferNano input) {
    for (;;) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Counts the run of consecutive tag-10 entries and rewinds, so one array covers the
          // whole run, appended after records already held.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = greetings == null ? 0 : greetings.length;
          ImGameResult$ResultGreetingRecord[] newArray = new ImGameResult$ResultGreetingRecord[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(greetings, 0, newArray, 0, i);
          }
          // Each element but the last consumes the following tag, known to be 10; the last leaves
          // the next tag for the loop top.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameResult$ResultGreetingRecord();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGameResult$ResultGreetingRecord();
          input.readMessage(newArray[i]);
          greetings = newArray;
          break;
        }
        // Tag 16 is field 2 as a varint: (2 << 3) | 0.
        case 16: {
          offset = input.readInt64();
          break;
        }
        case 24: {
          countForCommon = input.readInt32();
          break;
        }
        case 32: {
          countForSpecific = input.readInt32();
          break;
        }
      }
    }
  }

  public static ImGameResult$GreetingListResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameResult$GreetingListResponse(), data);
  }

  public static ImGameResult$GreetingListResponse parseFrom(
      CodedInputByteBufferNano input) {
    return new ImGameResult$GreetingListResponse().mergeFrom(input);
  }
}
