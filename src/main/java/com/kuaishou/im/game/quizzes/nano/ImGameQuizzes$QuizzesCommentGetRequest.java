package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for the comments of one quiz. Its only field is numbered 2, not 1, so its tag is 18.
 */
public final class ImGameQuizzes$QuizzesCommentGetRequest
    extends MessageNano {
  private static volatile ImGameQuizzes$QuizzesCommentGetRequest[] _emptyArray;
  
  public static ImGameQuizzes$QuizzesCommentGetRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameQuizzes$QuizzesCommentGetRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  
  
  /**
   * <code>optional string quizzesId = 2;</code>
   */
  public String quizzesId;
  
  public ImGameQuizzes$QuizzesCommentGetRequest() {
    clear();
  }
  
  public ImGameQuizzes$QuizzesCommentGetRequest clear() {
    quizzesId = "";
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // An empty id is omitted entirely, so this message then writes zero bytes of its own fields.
    if (!this.quizzesId.equals("")) {
      output.writeString(2, this.quizzesId);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.quizzesId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.quizzesId);
    }
    return size;
  }
  
  @Override
  public ImGameQuizzes$QuizzesCommentGetRequest mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Putting default before the cases does not change matching. Java picks the label equal to
        // the tag, so 18 still reaches its case.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 18: {
          this.quizzesId = input.readString();
          break;
        }
      }
    }
  }
  
  public static ImGameQuizzes$QuizzesCommentGetRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesCommentGetRequest(), data);
  }
  
  public static ImGameQuizzes$QuizzesCommentGetRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImGameQuizzes$QuizzesCommentGetRequest().mergeFrom(input);
  }
}
