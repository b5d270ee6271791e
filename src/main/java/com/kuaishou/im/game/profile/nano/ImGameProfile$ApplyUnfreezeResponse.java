package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with no fields of its own.
 */
public final class ImGameProfile$ApplyUnfreezeResponse extends MessageNano {
  private static volatile ImGameProfile$ApplyUnfreezeResponse[] _emptyArray;
  
  public static ImGameProfile$ApplyUnfreezeResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameProfile$ApplyUnfreezeResponse[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public ImGameProfile$ApplyUnfreezeResponse() {
    clear();
  }
  
  /**
   * There are no fields to reset, only the cached size.
   */
  public ImGameProfile$ApplyUnfreezeResponse clear() {
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public ImGameProfile$ApplyUnfreezeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Every tag is skipped as unknown. The loop stops at the end of input or when a skip reports
    // it cannot go on.
    int tag;
    do {
      tag = input.readTag();
      if (tag == 0)
        return this; 
    } while (WireFormatNano.parseUnknownField(input, tag));
    return this;
  }
  
  public static ImGameProfile$ApplyUnfreezeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameProfile$ApplyUnfreezeResponse(), data);
  }
  
  public static ImGameProfile$ApplyUnfreezeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
    return (new ImGameProfile$ApplyUnfreezeResponse()).mergeFrom(input);
  }
}
