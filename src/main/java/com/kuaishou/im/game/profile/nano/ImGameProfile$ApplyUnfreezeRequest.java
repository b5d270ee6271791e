package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request message with two string fields: comment (field 1) and token (field 2).
 */
public final class ImGameProfile$ApplyUnfreezeRequest extends MessageNano {
  private static volatile ImGameProfile$ApplyUnfreezeRequest[] _emptyArray;
  
  /**
   * Shared zero-length array, created lazily under the library lock. The volatile field and the
   * second null check make sure only one instance is ever published.
   */
  public static ImGameProfile$ApplyUnfreezeRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameProfile$ApplyUnfreezeRequest[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public String comment;
  
  public String token;
  
  public ImGameProfile$ApplyUnfreezeRequest() {
    clear();
  }
  
  public ImGameProfile$ApplyUnfreezeRequest clear() {
    this.comment = "";
    this.token = "";
    // -1 marks the cached size as stale, so the next size query recomputes it.
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Empty strings are the default and are never written, so an empty field and an absent field
    // read back the same.
    if (!this.comment.equals("")) {
      output.writeString(1, this.comment);
    }
    if (!this.token.equals("")) {
      output.writeString(2, this.token);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.comment.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.comment);
    }
    if (!this.token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
    }
    return size;
  }
  
  @Override
  public ImGameProfile$ApplyUnfreezeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 0 means the input has ended.
      int tag = input.readTag();
      if (tag == 0)
        return this; 
      // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field << 3 | 2).
      if (tag != 10) {
        if (tag != 18) {
          // A false result from skipping an unknown field ends the parse, and the message is
          // returned as read so far.
          if (!WireFormatNano.parseUnknownField(input, tag))
            return this; 
          continue;
        } 
        this.token = input.readString();
        continue;
      } 
      this.comment = input.readString();
    } 
  }
  
  public static ImGameProfile$ApplyUnfreezeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameProfile$ApplyUnfreezeRequest(), data);
  }
  
  public static ImGameProfile$ApplyUnfreezeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
    return (new ImGameProfile$ApplyUnfreezeRequest()).mergeFrom(input);
  }
}
