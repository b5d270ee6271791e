package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One random avatar: a name, an avatar string and a gender int. Empty and zero values are left off
 * the wire.
 */
public final class ImGameHall$RandomAvatar extends MessageNano {
  private static volatile ImGameHall$RandomAvatar[] _emptyArray;
  public String avatar;
  public int gender;
  public String name;

  public static ImGameHall$RandomAvatar[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$RandomAvatar[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$RandomAvatar() {
    clear();
  }

  public ImGameHall$RandomAvatar clear() {
    name = "";
    avatar = "";
    gender = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (!this.avatar.equals("")) {
      output.writeString(2, this.avatar);
    }
    // A gender of 0 is never sent, so it cannot be told apart from unset.
    if (this.gender != 0) {
      output.writeInt32(3, this.gender);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    if (!this.avatar.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
    }
    if (this.gender != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.gender);
    }
    return size;
  }

  /**
   * Overwrites only the fields present in the input; the others keep their current values, so call
   * clear() first to reuse an instance.
   */
  @Override
  public ImGameHall$RandomAvatar mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        this.name = input.readString();
        break;
        case 18:
        this.avatar = input.readString();
        break;
        // Tag 24 is field 3 with varint wire type.
        case 24:
        this.gender = input.readInt32();
        break;
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$RandomAvatar parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$RandomAvatar(), data);
  }

  public static ImGameHall$RandomAvatar parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$RandomAvatar().mergeFrom(input);
  }
}
