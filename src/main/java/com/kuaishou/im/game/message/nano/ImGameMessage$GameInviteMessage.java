package com.kuaishou.im.game.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameMessage$GameInviteMessage extends MessageNano {
   /**
    * Values for status. CANCELED and CANCEL are both 4, so the wire cannot tell them apart.
    */
   public static final int ESCAPE = 9;
   public static final int INVALID = 0;
   public static final int INVITE = 1;
   public static final int ACCEPT = 2;
   public static final int FINISH = 3;
   public static final int CANCELED = 4;
   public static final int CANCEL = 4;
   public static final int REFUSE = 5;
   public static final int TIMEOUT = 6;
   public static final int TEAM_CANCEL = 7;
   public static final int TEAM_REFUSE = 8;
   /**
    * Values for result. R_INVALID and INVALID are both 0, the default, which is never written.
    */
   public static final int R_INVALID = 0;
   public static final int WIN = 1;
   public static final int LOSE = 2;
   public static final int DRAW = 3;
   private static volatile ImGameMessage$GameInviteMessage[] _emptyArray;
   /**
    * Uses field numbers 1-4 and 6-10. A field 5 on the wire is skipped as unknown.
    */
   public String gameId;
   public String roomId;
   public int status;
   public long createTime;
   public int result;
   public ImGameMessage$GameInviteContext inviteContext;
   public String teamId;
   public ImBasic$User[] peers;
   public String inviteId;

   public static ImGameMessage$GameInviteMessage[] emptyArray() {
      if(_emptyArray == null) {
         synchronized(InternalNano.LAZY_INIT_LOCK) {
            if(_emptyArray == null) {
               _emptyArray = new ImGameMessage$GameInviteMessage[0];
            }
         }
      }

      return _emptyArray;
   }

   public ImGameMessage$GameInviteMessage() {
      this.clear();
   }

   public ImGameMessage$GameInviteMessage clear() {
      this.gameId = "";
      this.roomId = "";
      this.status = 0;
      this.createTime = 0L;
      this.result = 0;
      this.inviteContext = null;
      this.teamId = "";
      // A shared empty array. mergeFrom builds a new array rather than writing into this one.
      this.peers = ImBasic$User.emptyArray();
      this.inviteId = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if(!this.gameId.equals("")) {
         output.writeString(1, this.gameId);
      }

      if(!this.roomId.equals("")) {
         output.writeString(2, this.roomId);
      }

      if(this.status != 0) {
         output.writeInt32(3, this.status);
      }

      // A createTime of 0 is not written, so it cannot be told apart from unset.
      if(this.createTime != 0L) {
         output.writeInt64(4, this.createTime);
      }

      if(this.result != 0) {
         output.writeInt32(6, this.result);
      }

      if(this.inviteContext != null) {
         output.writeMessage(7, this.inviteContext);
      }

      if(!this.teamId.equals("")) {
         output.writeString(8, this.teamId);
      }

      int i;
      // Each non-null user is written as its own field-9 entry. Nulls are dropped here and in
      // computeSerializedSize alike.
      if(this.peers != null && this.peers.length > 0) {
         for(i = 0; i < this.peers.length; ++i) {
            ImBasic$User user = this.peers[i];
            if(user != null) {
               output.writeMessage(9, user);
            }
         }
      }

      if(!this.inviteId.equals("")) {
         output.writeString(10, this.inviteId);
      }

      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      // Must mirror writeTo field for field, or enclosing length prefixes come out wrong.
      int size = super.computeSerializedSize();
      if(!this.gameId.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
      }

      if(!this.roomId.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
      }

      if(this.status != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
      }

      if(this.createTime != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(4, this.createTime);
      }

      if(this.result != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(6, this.result);
      }

      if(this.inviteContext != null) {
         int contextSize = CodedOutputByteBufferNano.computeMessageSize(7, this.inviteContext);
         size += contextSize;
      }

      if(!this.teamId.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(8, this.teamId);
      }

      if(this.peers != null && this.peers.length > 0) {
         for(int i = 0; i < this.peers.length; ++i) {
            ImBasic$User user = this.peers[i];
            if(user != null) {
               int userSize = CodedOutputByteBufferNano.computeMessageSize(9, user);
               size += userSize;
            }
         }
      }

      if(!this.inviteId.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(10, this.inviteId);
      }

      return size;
   }

   @Override
   public ImGameMessage$GameInviteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while((tag = input.readTag()) != 0) {
         ImBasic$User[] users;
         int arrayLength;
         switch(tag) {
         case 10:
            this.gameId = input.readString();
            break;
         case 18:
            this.roomId = input.readString();
            break;
         case 24:
            this.status = input.readInt32();
            break;
         // Tag 32 is field 4 varint, and 48 is (6 << 3) | 0, field 6 varint. Tag 58 is field 7,
         // length-delimited.
         case 32:
            this.createTime = input.readInt64();
            break;
         case 48:
            this.result = input.readInt32();
            break;
         case 58:
            // A repeated field-7 entry merges into the existing context instead of replacing it.
            if(this.inviteContext == null) {
               this.inviteContext = new ImGameMessage$GameInviteContext();
            }

            input.readMessage(this.inviteContext);
            break;
         case 66:
            this.teamId = input.readString();
            break;
         case 74:
            // Tag 74 is (9 << 3) | 2. This counts consecutive field-9 entries, then rewinds. The
            // new array holds old peers plus these; for example, 2 existing and 3 read give 5.
            arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            int i = this.peers == null?0:this.peers.length;
            users = new ImBasic$User[arrayLength + i];
            if(i != 0) {
               System.arraycopy(this.peers, 0, users, 0, i);
            }

            // Reads every element but the last, each time consuming the next field-9 tag. The tag
            // following the last element is read by the outer loop.
            while(i < users.length - 1) {
               users[i] = new ImBasic$User();
               input.readMessage(users[i]);
               input.readTag();
               ++i;
            }

            users[i] = new ImBasic$User();
            input.readMessage(users[i]);
            this.peers = users;
            break;
         case 82:
            this.inviteId = input.readString();
            break;
         default:
            // Skips unrecognised fields. A false return (end-group tag) ends parsing early.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }

      return this;
   }

   /**
    * Throws InvalidProtocolBufferNanoException on malformed bytes.
    */
   public static ImGameMessage$GameInviteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImGameMessage$GameInviteMessage(), data);
   }

   public static ImGameMessage$GameInviteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new ImGameMessage$GameInviteMessage()).mergeFrom(input);
   }
}
