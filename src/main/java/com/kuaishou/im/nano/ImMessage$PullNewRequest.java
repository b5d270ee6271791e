package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Zero count, minSeq and targetId, an empty strTargetId and a null target are all left off the
 * wire and read back as the same defaults.
 */
public final class ImMessage$PullNewRequest extends MessageNano {
  private static volatile ImMessage$PullNewRequest[] _emptyArray;
  public int count;
  public long minSeq;
  public String strTargetId;
  public ImBasic$User target;
  public long targetId;

  public static ImMessage$PullNewRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImMessage$PullNewRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImMessage$PullNewRequest() {
    clear();
  }

  public ImMessage$PullNewRequest clear() {
    this.target = null;
    this.minSeq = 0;
    this.count = 0;
    this.targetId = 0;
    // strTargetId must stay non-null, because writeTo calls equals on it.
    this.strTargetId = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.target != null) {
      output.writeMessage(1, this.target);
    }
    if (this.minSeq != 0) {
      output.writeInt64(2, this.minSeq);
    }
    // count is an int32 varint; a negative value takes ten bytes on the wire.
    if (this.count != 0) {
      output.writeInt32(3, this.count);
    }
    if (this.targetId != 0) {
      output.writeInt64(4, this.targetId);
    }
    if (!this.strTargetId.equals("")) {
      output.writeString(5, this.strTargetId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.target != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
    }
    if (this.minSeq != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.minSeq);
    }
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
    }
    if (this.targetId != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.targetId);
    }
    if (!this.strTargetId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.strTargetId);
    }
    return size;
  }

  @Override
  public ImMessage$PullNewRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // 10 and 42 are length-delimited fields 1 and 5; 16, 24 and 32 are varint fields 2, 3 and 4.
    // Later occurrences of a scalar overwrite earlier ones.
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
          // A second target occurrence merges its fields into the existing User.
          if (this.target == null) {
            this.target = new ImBasic$User();
          }
          input.readMessage(this.target);
          break;
        }
        case 16: {
          this.minSeq = input.readInt64();
          break;
        }
        case 24: {
          this.count = input.readInt32();
          break;
        }
        case 32: {
          this.targetId = input.readInt64();
          break;
        }
        case 42: {
          this.strTargetId = input.readString();
          break;
        }
      }
    }
  }

  public static ImMessage$PullNewRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImMessage$PullNewRequest(), data);
  }

  public static ImMessage$PullNewRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ImMessage$PullNewRequest().mergeFrom(input);
  }
}
