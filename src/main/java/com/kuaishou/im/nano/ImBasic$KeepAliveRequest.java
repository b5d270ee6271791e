package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field 3 holds one token and field 4 a list of tokens of the same type, each under its own key.
 */
public final class ImBasic$KeepAliveRequest extends MessageNano {
  private static volatile ImBasic$KeepAliveRequest[] _emptyArray;
  public int presenceStatus;
  public int appActiveStatus;
  public ImBasic$PushServiceToken pushServiceToken;
  public ImBasic$PushServiceToken[] pushServiceTokenList;

  public static ImBasic$KeepAliveRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImBasic$KeepAliveRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$KeepAliveRequest() {
    clear();
  }

  public ImBasic$KeepAliveRequest clear() {
    presenceStatus = 0;
    appActiveStatus = 0;
    // Unlike the list, the single token defaults to null, and null means field 3 is not written.
    pushServiceToken = null;
    pushServiceTokenList = ImBasic$PushServiceToken.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.presenceStatus != 0) {
      output.writeInt32(1, this.presenceStatus);
    }
    if (this.appActiveStatus != 0) {
      output.writeInt32(2, this.appActiveStatus);
    }
    if (this.pushServiceToken != null) {
      output.writeMessage(3, this.pushServiceToken);
    }
    // Each list entry is written as a separate field 4 message. Null entries are dropped, matching
    // the size count below.
    if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
      for (int i = 0; i < this.pushServiceTokenList.length; i++) {
        ImBasic$PushServiceToken element = this.pushServiceTokenList[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.presenceStatus != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.presenceStatus);
    }
    if (this.appActiveStatus != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.appActiveStatus);
    }
    if (this.pushServiceToken != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.pushServiceToken);
    }
    if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
      for (int i = 0; i < this.pushServiceTokenList.length; i++) {
        ImBasic$PushServiceToken element = this.pushServiceTokenList[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImBasic$KeepAliveRequest mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.presenceStatus = input.readInt32();
          break;
        }
        case 16: {
          this.appActiveStatus = input.readInt32();
          break;
        }
        case 26: {
          // Field 3 seen again merges into the token already held instead of replacing it.
          if (this.pushServiceToken == null) {
            this.pushServiceToken = new ImBasic$PushServiceToken();
          }
          input.readMessage(this.pushServiceToken);
          break;
        }
        case 34: {
          // Tag 34 is field 4 length-delimited. The count covers this tag and any identical ones
          // right after it, and new tokens are appended after existing ones.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = this.pushServiceTokenList == null ? 0 : this.pushServiceTokenList.length;
          ImBasic$PushServiceToken[] newArray = new ImBasic$PushServiceToken[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.pushServiceTokenList, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new ImBasic$PushServiceToken();
            input.readMessage(newArray[i]);
            // Consumes the tag before the next element. The final element leaves its following tag
            // for the outer loop.
            input.readTag();
          }
          newArray[i] = new ImBasic$PushServiceToken();
          input.readMessage(newArray[i]);
          this.pushServiceTokenList = newArray;
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImBasic$KeepAliveRequest parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImBasic$KeepAliveRequest(), data);
  }

  public static ImBasic$KeepAliveRequest parseFrom(CodedInputByteBufferNano input) {
    return new ImBasic$KeepAliveRequest().mergeFrom(input);
  }
}
