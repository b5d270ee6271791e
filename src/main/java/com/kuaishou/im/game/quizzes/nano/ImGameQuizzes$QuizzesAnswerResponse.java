package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Has no fields, and writeTo is inherited. A fresh instance writes nothing of its own, and every
 * field read is skipped.
 */
public final class ImGameQuizzes$QuizzesAnswerResponse
    extends MessageNano {
  private static volatile ImGameQuizzes$QuizzesAnswerResponse[] _emptyArray;
  
  public static ImGameQuizzes$QuizzesAnswerResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameQuizzes$QuizzesAnswerResponse[0];
        }
      }
    }
    return _emptyArray;
  }
  
  
  public ImGameQuizzes$QuizzesAnswerResponse() {
    clear();
  }
  
  public ImGameQuizzes$QuizzesAnswerResponse clear() {
    cachedSize = -1;
    return this;
  }
  
  @Override
  public ImGameQuizzes$QuizzesAnswerResponse mergeFrom(
          CodedInputByteBufferNano input) {
    // Every non-zero tag goes to parseUnknownField, which skips it. The loop only ends at tag 0 or
    // an end-group tag.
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
      }
    }
  }
  
  public static ImGameQuizzes$QuizzesAnswerResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesAnswerResponse(), data);
  }
  
  public static ImGameQuizzes$QuizzesAnswerResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImGameQuizzes$QuizzesAnswerResponse().mergeFrom(input);
  }
}
