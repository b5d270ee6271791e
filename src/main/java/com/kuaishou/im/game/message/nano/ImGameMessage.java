/*
 * Defines integer code constants and eight nested message classes that convert between Java
 * objects and the protocol buffer wire format through the nano runtime. Each class follows the
 * same cycle: the constructor calls clear() to set defaults, writeTo emits only fields that differ
 * from their default, in rising field-number order, computeSerializedSize adds up the same fields,
 * and mergeFrom reads tags until input ends or an end-group tag stops it. GameInviteMessage nests
 * a GameInviteContext and an array of ImBasic.User, and three other classes hold one ImBasic.User.
 * The only state shared across instances is each class's lazily built empty array, created under
 * InternalNano.LAZY_INIT_LOCK.
 */
package com.kuaishou.im.game.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Interface fields are implicitly public static final, and nested classes are implicitly static,
 * so callers use names such as ImGameMessage.Gift or new ImGameMessage.LinkMicMessage() without
 * any instance.
 */
public interface ImGameMessage {
    /**
     * Constants from several code sets share one alphabetical list, and their values overlap, so a
     * bare int does not tell which set it came from.
     */
    int CHOOSING_GAME = 3;
    int DianDianMatchSuccess = 600;
    int DianDianNotification = 601;
    int FavouriteGame = 201;
    int FeedShare = 500;
    int GameFriendTravel = 300;
    int GameInvite = 200;
    int GameTravelInvite = 301;
    int Gift = 700;
    int LINK_MIC = 710;
    int MessageCancel = 104;
    int MessageCancelOrigin = 105;
    int MultiFormNotice = 103;
    int MultiPlayerChatRoom = 400;
    int MultiPlayerChatRoomGameInvite = 402;
    int MultiPlayerChatRoomInvite = 401;
    int MultiPlayerGame = 210;
    int MultiPlayerGameInvite = 211;
    int Notice = 101;
    int PEER_INPUT_STATUS_INVALID = 0;
    int PlaceHolder = 100;
    int RECORDING = 4;
    /**
     * At 999 this is above every other constant in the list, the next highest being LINK_MIC at
     * 710.
     */
    int SOGAME_MESSAGE_TYPE_MAX = 999;
    int TeamInvite = 202;
    /**
     * Text and PEER_INPUT_STATUS_INVALID are both 0, and Audio and CHOOSING_GAME are both 3, so
     * comparisons must be made against the set the field actually uses.
     */
    int Text = 0;
    int WRITING = 2;
    int Audio = 3;
    int Image = 2;
    int NOT_INPUT = 1;
    int Gif = 7;
    int File = 5;
    int Movie = 4;
    int ImageText = 8;

    
    /**
     * Message with an int64 at field 1, an int64 at field 2 and an embedded ImBasic.User at field
     * 3.
     */
    final class MessageCancelMessage extends MessageNano {
        /**
         * Shared by all callers of emptyArray(). volatile lets the unlocked null check see an
         * array that another thread has fully published.
         */
        private static volatile MessageCancelMessage[] _emptyArray;
        public long clientSeqId;
        public ImBasic.User fromUser;
        public long seqId;

        /**
         * Uses double-checked locking: the lock is taken only while the array is still null, and
         * the second check stops two threads from each creating one. Callers get the same
         * zero-length instance every time.
         */
        public static MessageCancelMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageCancelMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear() so that a new instance already holds the defaults that writeTo treats as
         * absent.
         */
        public MessageCancelMessage() {
            clear();
        }

        /**
         * Returns this so calls can be chained. Setting cachedSize to -1 marks the size as not yet
         * computed, so the next getSerializedSize() calls computeSerializedSize again instead of
         * reusing a stale count.
         */
        public MessageCancelMessage clear() {
            this.seqId = 0;
            this.clientSeqId = 0;
            this.fromUser = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A field equal to 0 or null is not written at all, so after a round trip a zero seqId
         * cannot be told apart from one that was never set.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.seqId != 0) {
                output.writeInt64(1, this.seqId);
            }
            if (this.clientSeqId != 0) {
                output.writeInt64(2, this.clientSeqId);
            }
            if (this.fromUser != null) {
                output.writeMessage(3, this.fromUser);
            }
            // The base method writes nothing of its own, but calling it keeps this class in line
            // with the MessageNano contract.
            super.writeTo(output);
        }

        /**
         * Has to count exactly the bytes that writeTo emits, under the same conditions.
         * MessageNano.toByteArray sizes its buffer from this result, so any mismatch makes
         * serialization fail.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.seqId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
            }
            if (this.clientSeqId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.clientSeqId);
            }
            if (this.fromUser != null) {
                // The last optional field returns early rather than adding to size, which gives
                // the same total as the other branches.
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.fromUser);
            }
            return size;
        }

        /**
         * Merges into the current values instead of resetting them. Scalars read later overwrite
         * earlier ones, and an embedded message is merged field by field.
         */
        public MessageCancelMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, which ends the loop through the else
                // branch below.
                int tag = input.readTag();
                if (tag != 0) {
                    // A tag is the field number shifted left by three, ORed with the wire type: 8
                    // is field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3 as a
                    // length-delimited value (3 << 3 | 2).
                    if (tag == 8) {
                        this.seqId = input.readInt64();
                    } else if (tag == 16) {
                        this.clientSeqId = input.readInt64();
                    } else if (tag == 26) {
                        // An existing fromUser is reused, so when field 3 occurs twice the second
                        // copy is merged into the first rather than replacing it.
                        if (this.fromUser == null) {
                            this.fromUser = new ImBasic.User();
                        }
                        input.readMessage(this.fromUser);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        /**
         * Malformed or truncated bytes surface as InvalidProtocolBufferNanoException from
         * MessageNano.mergeFrom.
         */
        public static MessageCancelMessage parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageCancelMessage(), input);
        }

        /**
         * Reads from the stream's current position until a 0 tag or an end-group tag, so the
         * caller decides where this message ends.
         */
        public static MessageCancelMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageCancelMessage().mergeFrom(input);
        }
    }

    
    /**
     * Message with an int32 at field 1 and strings at fields 2 and 3, plus int code constants.
     */
    final class LinkMicMessage extends MessageNano {
        /**
         * The five codes run from 0 to 4. mergeFrom does no range check, so action can hold any
         * int32 that arrives on the wire.
         */
        public static final int CANCEL = 3;
        public static final int FINISH = 2;
        public static final int INVALID = 0;
        public static final int REFUSE = 1;
        public static final int TIMEOUT = 4;
        private static volatile LinkMicMessage[] _emptyArray;
        public int action;
        public String inviteeText;
        public String text;

        public static LinkMicMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkMicMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicMessage() {
            clear();
        }

        public LinkMicMessage clear() {
            this.action = 0;
            // String fields start as "" rather than null. writeTo and computeSerializedSize call
            // equals on them, so assigning null to text or inviteeText makes both methods throw
            // NullPointerException.
            this.text = "";
            this.inviteeText = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != 0) {
                output.writeInt32(1, this.action);
            }
            // A string is written only when it is non-empty, so "" and an absent field both parse
            // back as "".
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            if (!this.inviteeText.equals("")) {
                output.writeString(3, this.inviteeText);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            // The inverted test returns early for an empty inviteeText. Otherwise the field-3 size
            // is added, which matches the condition in writeTo.
            if (this.inviteeText.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.inviteeText);
        }

        public LinkMicMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        // readInt32 decodes a varint. A negative int32 takes ten bytes on the wire
                        // because it is sign-extended to 64 bits.
                        this.action = input.readInt32();
                    } else if (tag == 18) {
                        // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), the length-delimited
                        // type used for strings.
                        this.text = input.readString();
                    } else if (tag == 26) {
                        this.inviteeText = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static LinkMicMessage parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkMicMessage(), input);
        }

        public static LinkMicMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkMicMessage().mergeFrom(input);
        }
    }

    
    /**
     * Message with five fields: int64 at 1, string at 2, int32 at 3 and 4, and int64 at 5.
     */
    final class MessagePeerInputStatusRequest extends MessageNano {
        private static volatile MessagePeerInputStatusRequest[] _emptyArray;
        public int chatTargetType;
        public long clientSeqId;
        public int peerInputStatusType;
        public String targetId;
        public long targetUid;

        public static MessagePeerInputStatusRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessagePeerInputStatusRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessagePeerInputStatusRequest() {
            clear();
        }

        public MessagePeerInputStatusRequest clear() {
            this.targetUid = 0;
            this.targetId = "";
            this.chatTargetType = 0;
            this.peerInputStatusType = 0;
            this.clientSeqId = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each write runs only when the field differs from its default, so a request with
            // every field at 0 or "" serializes to zero bytes.
            if (this.targetUid != 0) {
                output.writeInt64(1, this.targetUid);
            }
            if (!this.targetId.equals("")) {
                output.writeString(2, this.targetId);
            }
            if (this.chatTargetType != 0) {
                output.writeInt32(3, this.chatTargetType);
            }
            if (this.peerInputStatusType != 0) {
                output.writeInt32(4, this.peerInputStatusType);
            }
            if (this.clientSeqId != 0) {
                output.writeInt64(5, this.clientSeqId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.targetId);
            }
            if (this.chatTargetType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.chatTargetType);
            }
            if (this.peerInputStatusType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.peerInputStatusType);
            }
            // clientSeqId, the last field, returns early with its size included, and otherwise the
            // size so far is returned unchanged.
            if (this.clientSeqId != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(5, this.clientSeqId);
            }
            return size;
        }

        /**
         * Tags 8, 18, 24, 32 and 40 map to fields 1 through 5. Any other tag is skipped, so
         * messages carrying additional fields still parse.
         */
        public MessagePeerInputStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.targetUid = input.readInt64();
                    } else if (tag == 18) {
                        this.targetId = input.readString();
                    } else if (tag == 24) {
                        this.chatTargetType = input.readInt32();
                    } else if (tag == 32) {
                        this.peerInputStatusType = input.readInt32();
                    } else if (tag == 40) {
                        this.clientSeqId = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessagePeerInputStatusRequest parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessagePeerInputStatusRequest(), input);
        }

        public static MessagePeerInputStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessagePeerInputStatusRequest().mergeFrom(input);
        }
    }

    
    /**
     * The richest message here: strings at fields 1, 2, 8 and 10, varints at 3, 4 and 6, an
     * embedded GameInviteContext at 7, and repeated ImBasic.User at 9. Field 5 is not handled, so
     * mergeFrom skips it as unknown.
     */
    final class GameInviteMessage extends MessageNano {
        /**
         * Several names share one value: DRAW and FINISH are 3, CANCEL and CANCELED are 4, and WIN
         * and INVITE are 1, so an int read from status or result maps to more than one of these
         * names.
         */
        public static final int ACCEPT = 2;
        public static final int CANCEL = 4;
        public static final int CANCELED = 4;
        public static final int DRAW = 3;
        public static final int ESCAPE = 9;
        public static final int FINISH = 3;
        public static final int INVALID = 0;
        public static final int INVITE = 1;
        public static final int LOSE = 2;
        public static final int REFUSE = 5;
        public static final int R_INVALID = 0;
        public static final int TEAM_CANCEL = 7;
        public static final int TEAM_REFUSE = 8;
        public static final int TIMEOUT = 6;
        public static final int WIN = 1;
        private static volatile GameInviteMessage[] _emptyArray;
        public long createTime;
        public String gameId;
        /**
         * null means absent: writeTo omits field 7, and mergeFrom creates the object the first
         * time field 7 is read.
         */
        public GameInviteContext inviteContext;
        public String inviteId;
        /**
         * Each element is written as its own field-9 entry. null elements are skipped both when
         * writing and when sizing.
         */
        public ImBasic.User[] peers;
        public int result;
        public String roomId;
        public int status;
        public String teamId;

        public static GameInviteMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameInviteMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameInviteMessage() {
            clear();
        }

        public GameInviteMessage clear() {
            this.gameId = "";
            this.roomId = "";
            this.status = 0;
            this.createTime = 0;
            this.result = 0;
            this.inviteContext = null;
            this.teamId = "";
            // Starts as the shared zero-length array from ImBasic.User.emptyArray(), not null.
            // Code should replace this array, never write into it.
            this.peers = ImBasic.User.emptyArray();
            this.inviteId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            if (this.createTime != 0) {
                output.writeInt64(4, this.createTime);
            }
            // Field numbers jump from 4 to 6 here, matching tag 48 in mergeFrom (6 << 3 | 0).
            if (this.result != 0) {
                output.writeInt32(6, this.result);
            }
            if (this.inviteContext != null) {
                output.writeMessage(7, this.inviteContext);
            }
            if (!this.teamId.equals("")) {
                output.writeString(8, this.teamId);
            }
            // Each User is written as a separate length-delimited field 9 (tag 74), one after
            // another, not packed together.
            if (this.peers != null && this.peers.length > 0) {
                for (int i = 0; i < this.peers.length; i++) {
                    ImBasic.User element = this.peers[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (!this.inviteId.equals("")) {
                output.writeString(10, this.inviteId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            if (this.createTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.createTime);
            }
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.result);
            }
            if (this.inviteContext != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.inviteContext);
            }
            if (!this.teamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.teamId);
            }
            // Adds the tag, length prefix and body of each non-null peer, mirroring the write loop
            // so the total matches what writeTo emits.
            if (this.peers != null && this.peers.length > 0) {
                for (int i = 0; i < this.peers.length; i++) {
                    ImBasic.User element = this.peers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (this.inviteId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(10, this.inviteId);
        }

        public GameInviteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.gameId = input.readString();
                    } else if (tag == 18) {
                        this.roomId = input.readString();
                    } else if (tag == 24) {
                        this.status = input.readInt32();
                    } else if (tag == 32) {
                        this.createTime = input.readInt64();
                    } else if (tag == 48) {
                        this.result = input.readInt32();
                    } else if (tag == 58) {
                        // A second field-7 occurrence is merged into the existing context, and
                        // string fields inside it are overwritten by the later value.
                        if (this.inviteContext == null) {
                            this.inviteContext = new GameInviteContext();
                        }
                        input.readMessage(this.inviteContext);
                    } else if (tag == 66) {
                        this.teamId = input.readString();
                    } else if (tag == 74) {
                        // Counts how many field-74 entries follow one after another, starting at
                        // the current one, then rewinds the input, so the array can be sized in
                        // one step. For example, three consecutive peers on the wire give 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        // Starts filling after any peers already present, so a merge appends to
                        // the array instead of replacing it. Existing 2 plus 3 read gives a new
                        // array of length 5 with reading beginning at index 2.
                        int i = this.peers == null ? 0 : this.peers.length;
                        ImBasic.User[] newArray = new ImBasic.User[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.peers, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by readTag, which consumes the
                        // next field-74 tag that getRepeatedFieldArrayLength counted.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last element is read without reading another tag, so the outer
                        // loop's readTag sees whatever field comes next. With 3 counted entries
                        // and 2 existing, indices 2 and 3 go through the loop and index 4 is read
                        // here.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        // The array is swapped in only after every element has been read, so a
                        // read failure above leaves peers unchanged.
                        this.peers = newArray;
                    } else if (tag == 82) {
                        this.inviteId = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameInviteMessage parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameInviteMessage(), input);
        }

        public static GameInviteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameInviteMessage().mergeFrom(input);
        }
    }

    
    /**
     * Message with six fields: int64 at 1, string at 2, int32 at 3 and 4, string at 5 and int64 at
     * 6. Fields 2 to 4 use the same numbers and types as in MessagePeerInputStatusRequest.
     */
    final class MessagePeerInputStatusPush extends MessageNano {
        private static volatile MessagePeerInputStatusPush[] _emptyArray;
        public int chatTargetType;
        public long clientSeqId;
        public long fromUid;
        public int peerInputStatusType;
        public String targetId;
        public String tips;

        public static MessagePeerInputStatusPush[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessagePeerInputStatusPush[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessagePeerInputStatusPush() {
            clear();
        }

        public MessagePeerInputStatusPush clear() {
            this.fromUid = 0;
            this.targetId = "";
            this.chatTargetType = 0;
            this.peerInputStatusType = 0;
            this.tips = "";
            this.clientSeqId = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.fromUid != 0) {
                output.writeInt64(1, this.fromUid);
            }
            if (!this.targetId.equals("")) {
                output.writeString(2, this.targetId);
            }
            if (this.chatTargetType != 0) {
                output.writeInt32(3, this.chatTargetType);
            }
            if (this.peerInputStatusType != 0) {
                output.writeInt32(4, this.peerInputStatusType);
            }
            // tips is written only when non-empty and, like the other string fields, must not be
            // null.
            if (!this.tips.equals("")) {
                output.writeString(5, this.tips);
            }
            if (this.clientSeqId != 0) {
                output.writeInt64(6, this.clientSeqId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.fromUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.fromUid);
            }
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.targetId);
            }
            if (this.chatTargetType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.chatTargetType);
            }
            if (this.peerInputStatusType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.peerInputStatusType);
            }
            if (!this.tips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.tips);
            }
            if (this.clientSeqId != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(6, this.clientSeqId);
            }
            return size;
        }

        /**
         * Tags 8, 18, 24, 32, 42 and 48 map to fields 1 through 6. Tag 42 is field 5 as a string
         * (5 << 3 | 2), and tag 48 is field 6 as a varint.
         */
        public MessagePeerInputStatusPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.fromUid = input.readInt64();
                    } else if (tag == 18) {
                        this.targetId = input.readString();
                    } else if (tag == 24) {
                        this.chatTargetType = input.readInt32();
                    } else if (tag == 32) {
                        this.peerInputStatusType = input.readInt32();
                    } else if (tag == 42) {
                        this.tips = input.readString();
                    } else if (tag == 48) {
                        this.clientSeqId = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static MessagePeerInputStatusPush parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessagePeerInputStatusPush(), input);
        }

        public static MessagePeerInputStatusPush parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessagePeerInputStatusPush().mergeFrom(input);
        }
    }

    
    /**
     * Embedded in GameInviteMessage field 7, with strings at fields 1, 4 and 5 and int32 values at
     * 2 and 3. It can also be parsed on its own through parseFrom.
     */
    final class GameInviteContext extends MessageNano {
        private static volatile GameInviteContext[] _emptyArray;
        public int callType;
        public String inviteSeq;
        public String linkMicId;
        public int medieEngineType;
        public String payload;

        public static GameInviteContext[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameInviteContext[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameInviteContext() {
            clear();
        }

        /**
         * All three strings reset to "" and both ints to 0, so a cleared context serializes to
         * zero bytes and an outer GameInviteMessage writes it as an empty field 7.
         */
        public GameInviteContext clear() {
            this.inviteSeq = "";
            this.callType = 0;
            this.medieEngineType = 0;
            this.payload = "";
            this.linkMicId = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.inviteSeq.equals("")) {
                output.writeString(1, this.inviteSeq);
            }
            if (this.callType != 0) {
                output.writeInt32(2, this.callType);
            }
            if (this.medieEngineType != 0) {
                output.writeInt32(3, this.medieEngineType);
            }
            if (!this.payload.equals("")) {
                output.writeString(4, this.payload);
            }
            if (!this.linkMicId.equals("")) {
                output.writeString(5, this.linkMicId);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.inviteSeq.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.inviteSeq);
            }
            if (this.callType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.callType);
            }
            if (this.medieEngineType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.medieEngineType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.payload);
            }
            // Returns early when linkMicId is empty and otherwise adds its field-5 size, the same
            // condition writeTo uses.
            if (this.linkMicId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.linkMicId);
        }

        /**
         * Tag 10 is field 1 as a string, 16 and 24 are fields 2 and 3 as varints, and 34 and 42
         * are fields 4 and 5 as strings.
         */
        public GameInviteContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.inviteSeq = input.readString();
                    } else if (tag == 16) {
                        this.callType = input.readInt32();
                    } else if (tag == 24) {
                        this.medieEngineType = input.readInt32();
                    } else if (tag == 34) {
                        this.payload = input.readString();
                    } else if (tag == 42) {
                        this.linkMicId = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameInviteContext parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameInviteContext(), input);
        }

        public static GameInviteContext parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameInviteContext().mergeFrom(input);
        }
    }

    
    /**
     * Declares no fields. It inherits the base sizing and writing, so an instance serializes to
     * zero bytes.
     */
    final class MessagePeerInputStatusResponse extends MessageNano {
        private static volatile MessagePeerInputStatusResponse[] _emptyArray;

        public static MessagePeerInputStatusResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessagePeerInputStatusResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessagePeerInputStatusResponse() {
            clear();
        }

        /**
         * Only cachedSize needs resetting, since there are no fields to clear.
         */
        public MessagePeerInputStatusResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every non-zero tag goes to parseUnknownField and is skipped, so any input parses to an
         * empty instance. It uses break instead of return in the loop, but the effect is the same
         * as in the other classes.
         */
        public MessagePeerInputStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        public static MessagePeerInputStatusResponse parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessagePeerInputStatusResponse(), input);
        }

        public static MessagePeerInputStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessagePeerInputStatusResponse().mergeFrom(input);
        }
    }

    
    /**
     * Message with a repeated string at field 1, strings at fields 2 and 4, and an embedded
     * ImBasic.User at field 3.
     */
    final class GameFavouriteMessage extends MessageNano {
        private static volatile GameFavouriteMessage[] _emptyArray;
        public String[] gameId;
        public String greeting;
        public ImBasic.User peer;
        public String title;

        public static GameFavouriteMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameFavouriteMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameFavouriteMessage() {
            clear();
        }

        public GameFavouriteMessage clear() {
            // Starts as the runtime's shared zero-length String array, so writeTo emits nothing
            // for field 1 until a new array is assigned.
            this.gameId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.title = "";
            this.peer = null;
            this.greeting = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null string is written as its own field-1 entry, even when it is "",
            // whereas the single-string fields skip "".
            if (this.gameId != null && this.gameId.length > 0) {
                for (int i = 0; i < this.gameId.length; i++) {
                    String element = this.gameId[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (this.peer != null) {
                output.writeMessage(3, this.peer);
            }
            if (!this.greeting.equals("")) {
                output.writeString(4, this.greeting);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameId != null && this.gameId.length > 0) {
                // Only non-null elements are counted, matching the write loop, which skips null
                // entries.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.gameId.length; i++) {
                    String element = this.gameId[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Each element adds one tag byte: tag 10 (1 << 3 | 2) fits in a single varint
                // byte. dataSize already holds each string's length prefix and bytes. For example,
                // "a" and "bc" give dataSize 2 + 3 = 5 and dataCount 2, adding 7 in total.
                size = (size + dataSize) + (dataCount * 1);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (this.peer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.peer);
            }
            if (this.greeting.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.greeting);
        }

        public GameFavouriteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Tag 10 is field 1 as a string. Consecutive entries are counted ahead of
                        // time so the array can be grown once, and the new strings are appended
                        // after any already present.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.gameId == null ? 0 : this.gameId.length;
                        String[] newArray = new String[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.gameId, 0, newArray, 0, i);
                        }
                        // Every entry but the last consumes the following tag-10 tag, which the
                        // count already covered, before moving to the next index.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        // The last string is read without taking another tag, so the outer loop's
                        // readTag reads the next field normally.
                        newArray[i] = input.readString();
                        this.gameId = newArray;
                    } else if (tag == 18) {
                        this.title = input.readString();
                    } else if (tag == 26) {
                        // A second field-3 occurrence merges into the same User instead of
                        // replacing it, as in MessageCancelMessage.
                        if (this.peer == null) {
                            this.peer = new ImBasic.User();
                        }
                        input.readMessage(this.peer);
                    } else if (tag == 34) {
                        this.greeting = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static GameFavouriteMessage parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameFavouriteMessage(), input);
        }

        public static GameFavouriteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameFavouriteMessage().mergeFrom(input);
        }
    }
}
