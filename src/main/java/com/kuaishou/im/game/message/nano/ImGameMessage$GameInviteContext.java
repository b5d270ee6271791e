package com.kuaishou.im.game.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire layout: string 1, int32 2 and 3, strings 4 and 5. Zero and empty values are omitted when
 * writing, so they read back as defaults.
 */
public final class ImGameMessage$GameInviteContext extends MessageNano {
   private static volatile ImGameMessage$GameInviteContext[] _emptyArray;
   public String inviteSeq;
   public int callType;
   public int medieEngineType;
   public String payload;
   public String linkMicId;

   public static ImGameMessage$GameInviteContext[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new ImGameMessage$GameInviteContext[0];
            }
         }
      }

      return _emptyArray;
   }

   public ImGameMessage$GameInviteContext() {
      this.clear();
   }

   public ImGameMessage$GameInviteContext clear() {
      this.inviteSeq = "";
      this.callType = 0;
      this.medieEngineType = 0;
      this.payload = "";
      this.linkMicId = "";
      // -1 marks the cached size stale so it is recomputed.
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(!this.inviteSeq.equals("")) {
         output.writeString(1, this.inviteSeq);
      }

      // A negative int32 is sign-extended and written as a ten-byte varint.
      if(this.callType != 0) {
         output.writeInt32(2, this.callType);
      }

      if(this.medieEngineType != 0) {
         output.writeInt32(3, this.medieEngineType);
      }

      if(!this.payload.equals("")) {
         output.writeString(4, this.payload);
      }

      if(!this.linkMicId.equals("")) {
         output.writeString(5, this.linkMicId);
      }

      super.writeTo(output);
   }

   /**
    * Must count exactly the bytes writeTo emits, with the same skip conditions.
    */
   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      int fieldSize;
      if(!this.inviteSeq.equals("")) {
         fieldSize = CodedOutputByteBufferNano.computeStringSize(1, this.inviteSeq);
         size += fieldSize;
      }

      if(this.callType != 0) {
         fieldSize = CodedOutputByteBufferNano.computeInt32Size(2, this.callType);
         size += fieldSize;
      }

      if(this.medieEngineType != 0) {
         fieldSize = CodedOutputByteBufferNano.computeInt32Size(3, this.medieEngineType);
         size += fieldSize;
      }

      if(!this.payload.equals("")) {
         fieldSize = CodedOutputByteBufferNano.computeStringSize(4, this.payload);
         size += fieldSize;
      }

      if(!this.linkMicId.equals("")) {
         fieldSize = CodedOutputByteBufferNano.computeStringSize(5, this.linkMicId);
         size += fieldSize;
      }

      return size;
   }

   @Override
   public ImGameMessage$GameInviteContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         // Tag 0 means end of input.
         case 0:
            return this;
         // A scalar field seen twice keeps the last value read.
         case 10:
            this.inviteSeq = input.readString();
            break;
         // Tag 16 is (2 << 3) | 0: field 2, varint. Tag 24 is field 3, varint; tag 42 is field 5,
         // length-delimited.
         case 16:
            this.callType = input.readInt32();
            break;
         case 24:
            this.medieEngineType = input.readInt32();
            break;
         case 34:
            this.payload = input.readString();
            break;
         case 42:
            this.linkMicId = input.readString();
            break;
         default:
            // Unknown tags are skipped. A false return (end-group tag) stops parsing.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   /**
    * Throws if the bytes are not a well-formed message.
    */
   public static ImGameMessage$GameInviteContext parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameMessage$GameInviteContext(), data);
   }

   public static ImGameMessage$GameInviteContext parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new ImGameMessage$GameInviteContext()).mergeFrom(input);
   }
}
