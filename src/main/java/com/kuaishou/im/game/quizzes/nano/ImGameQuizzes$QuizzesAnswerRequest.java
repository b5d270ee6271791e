package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire message with three string fields, numbered 1 to 3. An empty string means the field is
 * absent.
 */
public final class ImGameQuizzes$QuizzesAnswerRequest
    extends MessageNano {
  private static volatile ImGameQuizzes$QuizzesAnswerRequest[] _emptyArray;
  
  /**
   * Returns one shared zero-length array, created lazily. The volatile field and the second null
   * check keep threads from seeing a half-built value.
   */
  public static ImGameQuizzes$QuizzesAnswerRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameQuizzes$QuizzesAnswerRequest[0];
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
   * <code>optional string questionId = 2;</code>
   */
  public String questionId;
  /**
   * <code>optional string choiceId = 3;</code>
   */
  public String choiceId;
  
  public ImGameQuizzes$QuizzesAnswerRequest() {
    clear();
  }
  
  public ImGameQuizzes$QuizzesAnswerRequest clear() {
    quizzesId = "";
    questionId = "";
    choiceId = "";
    // -1 marks the cached size as stale, so it is recomputed the next time it is asked for.
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Empty strings are skipped, so a receiver reads them back as the default.
    // computeSerializedSize must use the same conditions, or the size will not match the bytes.
    if (!this.quizzesId.equals("")) {
      output.writeString(1, this.quizzesId);
    }
    if (!this.questionId.equals("")) {
      output.writeString(2, this.questionId);
    }
    if (!this.choiceId.equals("")) {
      output.writeString(3, this.choiceId);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.quizzesId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.quizzesId);
    }
    if (!this.questionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.questionId);
    }
    if (!this.choiceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.choiceId);
    }
    return size;
  }
  
  @Override
  public ImGameQuizzes$QuizzesAnswerRequest mergeFrom(
          CodedInputByteBufferNano input) {
    // Reads tags until 0, the end of input. Unknown fields are skipped, and an end-group tag stops
    // parsing.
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
        // A tag is the field number shifted left by 3, plus wire type 2 for length-delimited data:
        // 1→10, 2→18, 3→26.
        case 10: {
          this.quizzesId = input.readString();
          break;
        }
        case 18: {
          this.questionId = input.readString();
          break;
        }
        case 26: {
          this.choiceId = input.readString();
          break;
        }
      }
    }
  }
  
  public static ImGameQuizzes$QuizzesAnswerRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesAnswerRequest(), data);
  }
  
  public static ImGameQuizzes$QuizzesAnswerRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImGameQuizzes$QuizzesAnswerRequest().mergeFrom(input);
  }
}
