package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Result of binding third-party profiles: a success flag, the bound profiles and a phone number.
 */
public final class ImGameProfile$BindThirdPartyProfiles extends MessageNano {
  private static volatile ImGameProfile$BindThirdPartyProfiles[] _emptyArray;
  
  public static ImGameProfile$BindThirdPartyProfiles[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameProfile$BindThirdPartyProfiles[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public String phoneNo;
  
  public ImGameProfile$ThirdPartyProfile[] profile;
  
  public boolean succ;
  
  public ImGameProfile$BindThirdPartyProfiles() {
    clear();
  }
  
  public ImGameProfile$BindThirdPartyProfiles clear() {
    this.succ = false;
    // This starts as the shared empty array, which is never written to. Parsing always replaces it
    // with a new array.
    this.profile = ImGameProfile$ThirdPartyProfile.emptyArray();
    this.phoneNo = "";
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // false is the default and is not written. true costs 1 tag byte plus 1 value byte.
    if (this.succ)
      output.writeBool(1, this.succ); 
    if (this.profile != null && this.profile.length > 0)
      for (int i = 0; i < this.profile.length; i++) {
        ImGameProfile$ThirdPartyProfile element = this.profile[i];
        // Null entries are left out of both the output and the size, so the two stay consistent.
        if (element != null)
          output.writeMessage(2, element); 
      }  
    if (!this.phoneNo.equals(""))
      output.writeString(3, this.phoneNo); 
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.succ)
      size += CodedOutputByteBufferNano.computeBoolSize(1, this.succ); 
    if (this.profile != null && this.profile.length > 0)
      for (int i = 0; i < this.profile.length; i++) {
        ImGameProfile$ThirdPartyProfile element = this.profile[i];
        if (element != null)
          size += CodedOutputByteBufferNano.computeMessageSize(2, element); 
      }  
    if (!this.phoneNo.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.phoneNo); 
    return size;
  }
  
  @Override
  public ImGameProfile$BindThirdPartyProfiles mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0)
        return this; 
      // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited and 26 is field 3.
      if (tag != 8) {
        if (tag != 18) {
          if (tag != 26) {
            if (!WireFormatNano.parseUnknownField(input, tag))
              return this; 
            continue;
          } 
          this.phoneNo = input.readString();
          continue;
        } 
        // The run of consecutive tag-18 entries is appended after any profiles already held. Each
        // gets a fresh instance, so entries never merge with each other.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int i = (this.profile == null) ? 0 : this.profile.length;
        ImGameProfile$ThirdPartyProfile[] newArray = new ImGameProfile$ThirdPartyProfile[i + arrayLength];
        if (i != 0)
          System.arraycopy(this.profile, 0, newArray, 0, i); 
        for (; i < newArray.length - 1; i++) {
          newArray[i] = new ImGameProfile$ThirdPartyProfile();
          input.readMessage(newArray[i]);
          // This consumes the next repeated tag. The last element skips it so the outer loop sees
          // the following tag.
          input.readTag();
        } 
        newArray[i] = new ImGameProfile$ThirdPartyProfile();
        input.readMessage(newArray[i]);
        this.profile = newArray;
        continue;
      } 
      this.succ = input.readBool();
    } 
  }
  
  public static ImGameProfile$BindThirdPartyProfiles parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameProfile$BindThirdPartyProfiles(), data);
  }
  
  public static ImGameProfile$BindThirdPartyProfiles parseFrom(CodedInputByteBufferNano input) throws IOException {
    return (new ImGameProfile$BindThirdPartyProfiles()).mergeFrom(input);
  }
}
