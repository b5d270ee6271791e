package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * strTargetId must not be null, because writeTo and computeSerializedSize call equals on it and
 * would throw NullPointerException.
 */
public final class ImMessage$MessageReadRequest extends MessageNano {
  private static volatile ImMessage$MessageReadRequest[] _emptyArray;
  public int chatTargetType;
  public long readSeq;
  public String strTargetId;
  public ImBasic$User target;
  public long targetId;

  public static ImMessage$MessageReadRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImMessage$MessageReadRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImMessage$MessageReadRequest() {
    clear();
  }

  public ImMessage$MessageReadRequest clear() {
    // A null target leaves the nested message out entirely. A non-null but empty User is still
    // written, with a zero length.
    this.target = null;
    this.readSeq = 0;
    this.targetId = 0;
    this.strTargetId = "";
    this.chatTargetType = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.target != null) {
      output.writeMessage(1, this.target);
    }
    if (this.readSeq != 0) {
      output.writeInt64(2, this.readSeq);
    }
    if (this.targetId != 0) {
      output.writeInt64(3, this.targetId);
    }
    // The empty string counts as unset and is not written.
    if (!this.strTargetId.equals("")) {
      output.writeString(4, this.strTargetId);
    }
    // A negative chatTargetType costs ten bytes, since int32 varints are sign-extended to 64 bits.
    if (this.chatTargetType != 0) {
      output.writeInt32(5, this.chatTargetType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.target != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
    }
    if (this.readSeq != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.readSeq);
    }
    if (this.targetId != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.targetId);
    }
    if (!this.strTargetId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.strTargetId);
    }
    if (this.chatTargetType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.chatTargetType);
    }
    return size;
  }

  @Override
  public ImMessage$MessageReadRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // 10 and 34 are length-delimited fields 1 and 4 (field*8+2); 16, 24 and 40 are varint fields
      // 2, 3 and 5.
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
          // A repeated target field merges into the existing User instead of replacing it.
          if (this.target == null) {
            this.target = new ImBasic$User();
          }
          input.readMessage(this.target);
          break;
        }
        case 16: {
          this.readSeq = input.readInt64();
          break;
        }
        case 24: {
          this.targetId = input.readInt64();
          break;
        }
        case 34: {
          this.strTargetId = input.readString();
          break;
        }
        case 40: {
          this.chatTargetType = input.readInt32();
          break;
        }
      }
    }
  }

  public static ImMessage$MessageReadRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImMessage$MessageReadRequest(), data);
  }

  public static ImMessage$MessageReadRequest parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ImMessage$MessageReadRequest().mergeFrom(input);
  }
}
