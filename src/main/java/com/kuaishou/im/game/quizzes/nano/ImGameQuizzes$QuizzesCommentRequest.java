package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Posts one comment: the text in field 1, the quiz id in field 2, the name in field 3. Empty
 * strings are not written.
 */
public final class ImGameQuizzes$QuizzesCommentRequest
    extends MessageNano {
  private static volatile ImGameQuizzes$QuizzesCommentRequest[] _emptyArray;
  
  public static ImGameQuizzes$QuizzesCommentRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameQuizzes$QuizzesCommentRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  
  
  /**
   * <code>optional string comment = 1;</code>
   */
  public String comment;
  /**
   * <code>optional string quizzesId = 2;</code>
   */
  public String quizzesId;
  /**
   * <code>optional string name = 3;</code>
   */
  public String name;
  
  public ImGameQuizzes$QuizzesCommentRequest() {
    clear();
  }
  
  public ImGameQuizzes$QuizzesCommentRequest clear() {
    comment = "";
    quizzesId = "";
    name = "";
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Fields are written in field-number order. writeTo and computeSerializedSize must test the
    // same conditions, or the cached size will not match the bytes written.
    if (!this.comment.equals("")) {
      output.writeString(1, this.comment);
    }
    if (!this.quizzesId.equals("")) {
      output.writeString(2, this.quizzesId);
    }
    if (!this.name.equals("")) {
      output.writeString(3, this.name);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.comment.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.comment);
    }
    if (!this.quizzesId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.quizzesId);
    }
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
    }
    return size;
  }
  
  @Override
  public ImGameQuizzes$QuizzesCommentRequest mergeFrom(
          CodedInputByteBufferNano input) {
    // A repeated tag overwrites the earlier string, so the last occurrence wins. Tags are field <<
    // 3 | 2, giving 10, 18 and 26.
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
          this.comment = input.readString();
          break;
        }
        case 18: {
          this.quizzesId = input.readString();
          break;
        }
        case 26: {
          this.name = input.readString();
          break;
        }
      }
    }
  }
  
  public static ImGameQuizzes$QuizzesCommentRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesCommentRequest(), data);
  }
  
  public static ImGameQuizzes$QuizzesCommentRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImGameQuizzes$QuizzesCommentRequest().mergeFrom(input);
  }
}
