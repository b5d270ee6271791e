package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for a game resource by game id, game version, engine type, engine version and a type. Zero
 * and "" values are not sent.
 */
public final class ImGameHall$GameResourceRequest extends MessageNano {
  private static volatile ImGameHall$GameResourceRequest[] _emptyArray;
  public int engineType;
  public String engineVersion;
  public String gameId;
  public String gameVersion;
  public int type;

  public static ImGameHall$GameResourceRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameResourceRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameResourceRequest() {
    clear();
  }

  public ImGameHall$GameResourceRequest clear() {
    // Strings must stay non-null, because writeTo calls equals on each and would throw on null.
    gameId = "";
    gameVersion = "";
    engineType = 0;
    engineVersion = "";
    type = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.gameId.equals("")) {
      output.writeString(1, this.gameId);
    }
    if (!this.gameVersion.equals("")) {
      output.writeString(2, this.gameVersion);
    }
    if (this.engineType != 0) {
      output.writeInt32(3, this.engineType);
    }
    if (!this.engineVersion.equals("")) {
      output.writeString(4, this.engineVersion);
    }
    if (this.type != 0) {
      output.writeInt32(5, this.type);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.gameId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
    }
    if (!this.gameVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.gameVersion);
    }
    if (this.engineType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.engineType);
    }
    if (!this.engineVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.engineVersion);
    }
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
    }
    return size;
  }

  @Override
  public ImGameHall$GameResourceRequest mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        this.gameId = input.readString();
        break;
        case 18:
        this.gameVersion = input.readString();
        break;
        // Field 3 is varint (tag 24), while fields 2 and 4 are strings (18 and 34); wire type
        // follows the field.
        case 24:
        this.engineType = input.readInt32();
        break;
        case 34:
        this.engineVersion = input.readString();
        break;
        // Tag 40 is field 5 varint.
        case 40:
        this.type = input.readInt32();
        break;
        default:
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameResourceRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameResourceRequest(), data);
  }

  public static ImGameHall$GameResourceRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameResourceRequest().mergeFrom(input);
  }
}
