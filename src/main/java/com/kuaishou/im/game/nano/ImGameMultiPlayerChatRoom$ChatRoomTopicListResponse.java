package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Three repeated string fields, numbered 1 to 3. clear() sets them to the shared empty array
 * rather than null, though writeTo and mergeFrom also accept null.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse[] _emptyArray;
  public String[] operationTopicList;

  public String[] playerMarqueeList;

  public String[] backgroundImgList;

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse clear() {
    operationTopicList = WireFormatNano.EMPTY_STRING_ARRAY;
    playerMarqueeList = WireFormatNano.EMPTY_STRING_ARRAY;
    backgroundImgList = WireFormatNano.EMPTY_STRING_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Null elements are skipped, so an array of length 3 holding one null writes two entries.
    if (operationTopicList != null && operationTopicList.length > 0) {
      for (int i = 0; i < operationTopicList.length; i++) {
        String element = operationTopicList[i];
        if (element != null) {
          output.writeString(1, element);
        }
      }
    }
    if (playerMarqueeList != null && playerMarqueeList.length > 0) {
      for (int i = 0; i < playerMarqueeList.length; i++) {
        String element = playerMarqueeList[i];
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    if (backgroundImgList != null && backgroundImgList.length > 0) {
      for (int i = 0; i < backgroundImgList.length; i++) {
        String element = backgroundImgList[i];
        if (element != null) {
          output.writeString(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int totalSize = super.computeSerializedSize();
    if (operationTopicList != null && operationTopicList.length > 0) {
      int dataCount = 0;
      int size = 0;
      for (int i = 0; i < operationTopicList.length; i++) {
        String element = operationTopicList[i];
        if (element != null) {
          dataCount++;
          size += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      totalSize += size;
      // Fields 1 to 3 each have a one-byte tag, hence one byte per written element. For example,
      // {"ab", "c"} gives (1+2) + (1+1) = 5 data bytes plus 2 tag bytes, 7 in all.
      totalSize += 1 * dataCount;
    }
    if (playerMarqueeList != null && playerMarqueeList.length > 0) {
      int dataCount = 0;
      int size = 0;
      for (int i = 0; i < playerMarqueeList.length; i++) {
        String element = playerMarqueeList[i];
        if (element != null) {
          dataCount++;
          size += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      totalSize += size;
      totalSize += 1 * dataCount;
    }
    if (backgroundImgList != null && backgroundImgList.length > 0) {
      int dataCount = 0;
      int size = 0;
      for (int i = 0; i < backgroundImgList.length; i++) {
        String element = backgroundImgList[i];
        if (element != null) {
          dataCount++;
          size += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      totalSize += size;
      totalSize += 1 * dataCount;
    }
    return totalSize;
  }

  @Override
  public ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2.
        case 10: {
          // arrayLength counts this element and every directly following element with the same
          // tag, without consuming them. New elements are appended after any already held, so
          // merging twice concatenates the lists.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = operationTopicList == null ? 0 : operationTopicList.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(operationTopicList, 0, newArray, 0, i);
          }
          // Each element but the last is followed by a readTag that consumes the next identical
          // tag. The last is read alone, so the outer loop sees the following different tag. With
          // 2 existing elements and arrayLength 3, indexes 2 and 3 are read here and index 4 after
          // the loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          operationTopicList = newArray;
          break;
        }
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = playerMarqueeList == null ? 0 : playerMarqueeList.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(playerMarqueeList, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          playerMarqueeList = newArray;
          break;
        }
        case 26: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = backgroundImgList == null ? 0 : backgroundImgList.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(backgroundImgList, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            input.readTag();
          }
          newArray[i] = input.readString();
          backgroundImgList = newArray;
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse(), data);
  }

  public static ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse parseFrom(
          CodedInputByteBufferNano input) {
    return new ImGameMultiPlayerChatRoom$ChatRoomTopicListResponse().mergeFrom(input);
  }
}
