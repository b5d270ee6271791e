package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries a string id in field 1 and an int32 index in field 2. 0 and the empty string count as
 * absent.
 */
public final class ImGameQuizzes$QuizzesBeatRequest
    extends MessageNano {
  private static volatile ImGameQuizzes$QuizzesBeatRequest[] _emptyArray;
  
  public static ImGameQuizzes$QuizzesBeatRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameQuizzes$QuizzesBeatRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  
  
  /**
   * <code>optional string quizzesId = 1;</code>
   */
  public String quizzesId;
  /**
   * <code>optional int32 questionIdx = 2;</code>
   */
  public int questionIdx;
  
  public ImGameQuizzes$QuizzesBeatRequest() {
    clear();
  }
  
  public ImGameQuizzes$QuizzesBeatRequest clear() {
    quizzesId = "";
    questionIdx = 0;
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.quizzesId.equals("")) {
      output.writeString(1, this.quizzesId);
    }
    // A zero index is never written, so it cannot be told apart from an unset one. A negative
    // value costs ten varint bytes plus the tag byte: 5 takes 2 bytes, -1 takes 11.
    if (this.questionIdx != 0) {
      output.writeInt32(2, this.questionIdx);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.quizzesId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.quizzesId);
    }
    if (this.questionIdx != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.questionIdx);
    }
    return size;
  }
  
  @Override
  public ImGameQuizzes$QuizzesBeatRequest mergeFrom(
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
          this.quizzesId = input.readString();
          break;
        }
        // Field 2 with varint wire type 0 gives 2<<3 = 16.
        case 16: {
          this.questionIdx = input.readInt32();
          break;
        }
      }
    }
  }
  
  public static ImGameQuizzes$QuizzesBeatRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesBeatRequest(), data);
  }
  
  public static ImGameQuizzes$QuizzesBeatRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImGameQuizzes$QuizzesBeatRequest().mergeFrom(input);
  }
}
