package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameDianDian$DianDianActionFeedBackRequest extends MessageNano {
  private static volatile ImGameDianDian$DianDianActionFeedBackRequest[] _emptyArray;
  public static ImGameDianDian$DianDianActionFeedBackRequest[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianActionFeedBackRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  // repeated DianDianActionFeedBack feedbacks = 1;
  public ImGameDianDian$DianDianActionFeedBack[] feedbacks;

  public ImGameDianDian$DianDianActionFeedBackRequest() {
    clear();
  }

  public ImGameDianDian$DianDianActionFeedBackRequest clear() {
    // The field defaults to the shared empty array rather than null. Both writeTo and
    // computeSerializedSize still tolerate null.
    feedbacks = ImGameDianDian$DianDianActionFeedBack.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Null elements are skipped here and in computeSerializedSize alike, keeping the written bytes
    // equal to the cached size.
    if (this.feedbacks != null && this.feedbacks.length > 0) {
      for (int i = 0; i < this.feedbacks.length; i++) {
        ImGameDianDian$DianDianActionFeedBack element = this.feedbacks[i];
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
    if (this.feedbacks != null && this.feedbacks.length > 0) {
      for (int i = 0; i < this.feedbacks.length; i++) {
        ImGameDianDian$DianDianActionFeedBack element = this.feedbacks[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGameDianDian$DianDianActionFeedBackRequest mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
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
          // This counts the run of consecutive tag-10 entries starting here, so the array is grown
          // once per run. For example, 2 existing feedbacks plus a run of 3 gives an array of 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // New elements are appended after any already present, so merging twice concatenates the
          // lists.
          int i = this.feedbacks == null ? 0 : this.feedbacks.length;
          ImGameDianDian$DianDianActionFeedBack[] newArray =
              new ImGameDianDian$DianDianActionFeedBack[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(this.feedbacks, 0, newArray, 0, i);
          }
          // Every element but the last is followed by readTag, which consumes the next tag 10
          // already counted. The last is not, so the outer loop reads whatever tag follows the
          // run.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGameDianDian$DianDianActionFeedBack();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ImGameDianDian$DianDianActionFeedBack();
          input.readMessage(newArray[i]);
          this.feedbacks = newArray;
          break;
        }
      }
    }
  }

  public static ImGameDianDian$DianDianActionFeedBackRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianActionFeedBackRequest(), data);
  }

  public static ImGameDianDian$DianDianActionFeedBackRequest parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ImGameDianDian$DianDianActionFeedBackRequest().mergeFrom(input);
  }
}
