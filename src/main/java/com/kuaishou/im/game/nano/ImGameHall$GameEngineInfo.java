package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Engine entry: type, version, upgrade address and md5 text. A zero type and empty strings are
 * left off the wire, matching what clear() sets.
 */
public final class ImGameHall$GameEngineInfo extends MessageNano {
  private static volatile ImGameHall$GameEngineInfo[] _emptyArray;
  public int engineType;
  public String md5;
  public String upgradeUrl;
  public String version;

  public static ImGameHall$GameEngineInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameEngineInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameEngineInfo() {
    clear();
  }

  public ImGameHall$GameEngineInfo clear() {
    engineType = 0;
    // writeTo calls equals on each string, so setting one to null makes serialization throw
    // NullPointerException.
    version = "";
    upgradeUrl = "";
    md5 = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.engineType != 0) {
      output.writeInt32(1, this.engineType);
    }
    if (!this.version.equals("")) {
      output.writeString(2, this.version);
    }
    if (!this.upgradeUrl.equals("")) {
      output.writeString(3, this.upgradeUrl);
    }
    if (!this.md5.equals("")) {
      output.writeString(4, this.md5);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Must test the same conditions as writeTo, or the reported size disagrees with the bytes
    // written.
    if (this.engineType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.engineType);
    }
    if (!this.version.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
    }
    if (!this.upgradeUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.upgradeUrl);
    }
    if (!this.md5.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.md5);
    }
    return size;
  }

  @Override
  public ImGameHall$GameEngineInfo mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 8:
        this.engineType = input.readInt32();
        break;
        // Tags 18, 26 and 34 are fields 2, 3 and 4, length-delimited (field << 3 | 2).
        case 18:
        this.version = input.readString();
        break;
        case 26:
        this.upgradeUrl = input.readString();
        break;
        case 34:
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

  public static ImGameHall$GameEngineInfo parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameEngineInfo(), data);
  }

  public static ImGameHall$GameEngineInfo parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameEngineInfo().mergeFrom(input);
  }
}
