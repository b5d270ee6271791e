package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Core user fields: name, gender, avatar, birthday and account type.
 */
public final class ImGameProfile$CoreProfile extends MessageNano {
  private static volatile ImGameProfile$CoreProfile[] _emptyArray;
  
  public static ImGameProfile$CoreProfile[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameProfile$CoreProfile[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public String avatar;
  
  public int birthday;
  
  public int gender;
  
  public String name;
  
  public int userAccountType;
  
  public ImGameProfile$CoreProfile() {
    clear();
  }
  
  /**
   * Each int field resets to 0, the value that is left unwritten. A stored 0 and a missing field
   * therefore cannot be told apart after parsing.
   */
  public ImGameProfile$CoreProfile clear() {
    this.name = "";
    this.gender = 0;
    this.avatar = "";
    this.birthday = 0;
    this.userAccountType = 0;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.name.equals(""))
      output.writeString(1, this.name); 
    // int32 is encoded as a plain varint. A negative gender, birthday or account type takes 10
    // bytes, while small positive values take 1.
    if (this.gender != 0)
      output.writeInt32(2, this.gender); 
    if (!this.avatar.equals(""))
      output.writeString(3, this.avatar); 
    if (this.birthday != 0)
      output.writeInt32(4, this.birthday); 
    if (this.userAccountType != 0)
      output.writeInt32(5, this.userAccountType); 
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.name.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name); 
    if (this.gender != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.gender); 
    if (!this.avatar.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar); 
    if (this.birthday != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.birthday); 
    if (this.userAccountType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.userAccountType); 
    return size;
  }
  
  @Override
  public ImGameProfile$CoreProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0)
        return this; 
      // 10, 26: string fields 1 and 3. 16, 32, 40: varint fields 2, 4 and 5.
      if (tag != 10) {
        if (tag != 16) {
          if (tag != 26) {
            if (tag != 32) {
              if (tag != 40) {
                // An unknown field is skipped and parsing goes on, unless the skip returns false,
                // which ends the parse.
                if (!WireFormatNano.parseUnknownField(input, tag))
                  return this; 
                continue;
              } 
              this.userAccountType = input.readInt32();
              continue;
            } 
            this.birthday = input.readInt32();
            continue;
          } 
          this.avatar = input.readString();
          continue;
        } 
        this.gender = input.readInt32();
        continue;
      } 
      this.name = input.readString();
    } 
  }
  
  public static ImGameProfile$CoreProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameProfile$CoreProfile(), data);
  }
  
  public static ImGameProfile$CoreProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
    return (new ImGameProfile$CoreProfile()).mergeFrom(input);
  }
}
