package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds the repeated comment list. clear resets it to the shared empty array, not to null.
 */
public final class ImGameQuizzes$QuizzesCommentGetResponse
    extends MessageNano {
  private static volatile ImGameQuizzes$QuizzesCommentGetResponse[] _emptyArray;
  
  public static ImGameQuizzes$QuizzesCommentGetResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameQuizzes$QuizzesCommentGetResponse[0];
        }
      }
    }
    return _emptyArray;
  }
  
  
  /**
   * <code>repeated QuizzesComment commments = 1;</code>
   */
  public ImGameQuizzes$QuizzesComment[] commments;
  
  public ImGameQuizzes$QuizzesCommentGetResponse() {
    clear();
  }
  
  public ImGameQuizzes$QuizzesCommentGetResponse clear() {
    commments = ImGameQuizzes$QuizzesComment.emptyArray();
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Null elements are skipped, so the written count can be smaller than the array length. The
    // size loop below applies the same rule.
    if (this.commments != null && this.commments.length > 0) {
      for (int i = 0; i < this.commments.length; i++) {
        ImGameQuizzes$QuizzesComment element = this.commments[i];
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
    if (this.commments != null && this.commments.length > 0) {
      for (int i = 0; i < this.commments.length; i++) {
        ImGameQuizzes$QuizzesComment element = this.commments[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }
  
  @Override
  public ImGameQuizzes$QuizzesCommentGetResponse mergeFrom(
          CodedInputByteBufferNano input) {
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
          // Counts the consecutive tag-10 entries ahead, including the current one, so the result
          // is at least 1. Parsing appends: with 2 existing comments and 3 more on the wire, the
          // new array holds 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.commments == null ? 0 : this.commments.length;
          ImGameQuizzes$QuizzesComment[] newArray = new ImGameQuizzes$QuizzesComment[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.commments, 0, newArray, 0, i);
          }
          // Every element but the last consumes the following tag, which is another 10. The last
          // one leaves the next tag to the outer loop.
          while (i < newArray.length - 1) {
            newArray[i] = new ImGameQuizzes$QuizzesComment();
            input.readMessage(newArray[i]);
            input.readTag();
            i++;
          }
          newArray[i] = new ImGameQuizzes$QuizzesComment();
          input.readMessage(newArray[i]);
          this.commments = newArray;
          break;
        }
      }
    }
  }
  
  public static ImGameQuizzes$QuizzesCommentGetResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesCommentGetResponse(), data);
  }
  
  public static ImGameQuizzes$QuizzesCommentGetResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImGameQuizzes$QuizzesCommentGetResponse().mergeFrom(input);
  }
}
