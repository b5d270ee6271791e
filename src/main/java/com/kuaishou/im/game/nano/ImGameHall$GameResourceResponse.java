package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Resource reply: the download address in field 1 and md5 text in field 2, both strings.
 */
public final class ImGameHall$GameResourceResponse extends MessageNano {
  private static volatile ImGameHall$GameResourceResponse[] _emptyArray;
  public String md5;
  public String resourceUrl;

  public static ImGameHall$GameResourceResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameResourceResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameResourceResponse() {
    clear();
  }

  public ImGameHall$GameResourceResponse clear() {
    resourceUrl = "";
    md5 = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // An empty address is not written and reads back as "", the same as a missing one.
    if (!this.resourceUrl.equals("")) {
      output.writeString(1, this.resourceUrl);
    }
    if (!this.md5.equals("")) {
      output.writeString(2, this.md5);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.resourceUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.resourceUrl);
    }
    if (!this.md5.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.md5);
    }
    return size;
  }

  @Override
  public ImGameHall$GameResourceResponse mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        // 10 and 18 are fields 1 and 2, length-delimited.
        case 10:
        this.resourceUrl = input.readString();
        break;
        case 18:
        this.md5 = input.readString();
        break;
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameResourceResponse parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameResourceResponse(), data);
  }

  public static ImGameHall$GameResourceResponse parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameResourceResponse().mergeFrom(input);
  }
}
