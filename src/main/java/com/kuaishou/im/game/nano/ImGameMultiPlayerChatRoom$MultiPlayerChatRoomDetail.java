package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Full room description with fields numbered 1 to 15, written in field-number order. Scalars equal
 * to 0 or "" and null messages are omitted, so they read back as the values set in clear().
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail extends MessageNano
{
    /**
     * Lazily created shared empty array. The double-checked locking relies on the volatile field.
     */
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail[] _emptyArray;
    public long seqId;
    public String roomId;
    public ImBasic$User owner;
    public String topic;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus[] users;
    public int power;
    public String backgroundImg;
    public int privacyType;
    public String linkMicId;
    public int mediaEngineType;
    public ImGameMultiPlayerChatRoom$MultiPlayerGameItem[] gameList;
    public int chatRoomStatus;
    public ImGameMultiPlayerChatRoom$ChatRoomGameInfo gameInfo;
    public String gameRoomId;
    public String systemNotice;
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail._emptyArray;
    }
    
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail() {
        this.clear();
    }
    
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail clear() {
        this.seqId = 0L;
        this.roomId = "";
        this.owner = null;
        this.topic = "";
        // Repeated fields start as the shared empty arrays, not null, so callers can read length
        // without a null check.
        this.users = ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus.emptyArray();
        this.power = 0;
        this.backgroundImg = "";
        this.privacyType = 0;
        this.linkMicId = "";
        this.mediaEngineType = 0;
        this.gameList = ImGameMultiPlayerChatRoom$MultiPlayerGameItem.emptyArray();
        this.chatRoomStatus = 0;
        this.gameInfo = null;
        this.gameRoomId = "";
        this.systemNotice = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.seqId != 0L) {
            codedOutputByteBufferNano.writeInt64(1, this.seqId);
        }
        if (!this.roomId.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.roomId);
        }
        if (this.owner != null) {
            codedOutputByteBufferNano.writeMessage(3, this.owner);
        }
        if (!this.topic.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.topic);
        }
        // A null array and any null elements are skipped, so the number of entries written can be
        // smaller than users.length.
        if (this.users != null && this.users.length > 0) {
            for (int i = 0; i < this.users.length; ++i) {
                final ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus userStatus = this.users[i];
                if (userStatus != null) {
                    codedOutputByteBufferNano.writeMessage(5, userStatus);
                }
            }
        }
        // Protobuf sign-extends negative int32 values to 64 bits. A negative power, privacyType,
        // mediaEngineType or chatRoomStatus therefore takes 10 bytes plus the tag.
        if (this.power != 0) {
            codedOutputByteBufferNano.writeInt32(6, this.power);
        }
        if (!this.backgroundImg.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.backgroundImg);
        }
        if (this.privacyType != 0) {
            codedOutputByteBufferNano.writeInt32(8, this.privacyType);
        }
        if (!this.linkMicId.equals("")) {
            codedOutputByteBufferNano.writeString(9, this.linkMicId);
        }
        if (this.mediaEngineType != 0) {
            codedOutputByteBufferNano.writeInt32(10, this.mediaEngineType);
        }
        if (this.gameList != null && this.gameList.length > 0) {
            for (int j = 0; j < this.gameList.length; ++j) {
                final ImGameMultiPlayerChatRoom$MultiPlayerGameItem gameItem = this.gameList[j];
                if (gameItem != null) {
                    codedOutputByteBufferNano.writeMessage(11, gameItem);
                }
            }
        }
        if (this.chatRoomStatus != 0) {
            codedOutputByteBufferNano.writeInt32(12, this.chatRoomStatus);
        }
        if (this.gameInfo != null) {
            codedOutputByteBufferNano.writeMessage(13, this.gameInfo);
        }
        if (!this.gameRoomId.equals("")) {
            codedOutputByteBufferNano.writeString(14, this.gameRoomId);
        }
        if (!this.systemNotice.equals("")) {
            codedOutputByteBufferNano.writeString(15, this.systemNotice);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Must test the same conditions as writeTo, field for field. The result sets the length
        // prefix whenever this message is embedded in another.
        int n = super.computeSerializedSize();
        if (this.seqId != 0L) {
            n += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
        }
        if (!this.roomId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }
        if (this.owner != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(3, this.owner);
        }
        if (!this.topic.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(4, this.topic);
        }
        if (this.users != null && this.users.length > 0) {
            for (int i = 0; i < this.users.length; ++i) {
                final ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus userStatus = this.users[i];
                if (userStatus != null) {
                    n += CodedOutputByteBufferNano.computeMessageSize(5, userStatus);
                }
            }
        }
        if (this.power != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(6, this.power);
        }
        if (!this.backgroundImg.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(7, this.backgroundImg);
        }
        if (this.privacyType != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(8, this.privacyType);
        }
        if (!this.linkMicId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(9, this.linkMicId);
        }
        if (this.mediaEngineType != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(10, this.mediaEngineType);
        }
        if (this.gameList != null && this.gameList.length > 0) {
            for (int j = 0; j < this.gameList.length; ++j) {
                final ImGameMultiPlayerChatRoom$MultiPlayerGameItem gameItem = this.gameList[j];
                if (gameItem != null) {
                    n += CodedOutputByteBufferNano.computeMessageSize(11, gameItem);
                }
            }
        }
        if (this.chatRoomStatus != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(12, this.chatRoomStatus);
        }
        if (this.gameInfo != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(13, this.gameInfo);
        }
        if (!this.gameRoomId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(14, this.gameRoomId);
        }
        if (!this.systemNotice.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(15, this.systemNotice);
        }
        return n;
    }
    
    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            // Each label is (field << 3) | wire type. For example, 8 is field 1 (varint), 42 is
            // field 5 (length-delimited) and 122 is field 15 (length-delimited).
            switch (tag) {
                // If parseUnknownField returns false (an end-group tag), control falls through to
                // case 0 and parsing stops.
                default: {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                }
                case 0: {
                    return this;
                }
                case 8: {
                    this.seqId = codedInputByteBufferNano.readInt64();
                    continue;
                }
                case 18: {
                    this.roomId = codedInputByteBufferNano.readString();
                    continue;
                }
                case 26: {
                    if (this.owner == null) {
                        this.owner = new ImBasic$User();
                    }
                    codedInputByteBufferNano.readMessage(this.owner);
                    continue;
                }
                case 34: {
                    this.topic = codedInputByteBufferNano.readString();
                    continue;
                }
                case 42: {
                    // Counts the run of consecutive field-5 entries without consuming them, so the
                    // array is grown once per run instead of once per element.
                    final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 42);
                    int length;
                    if (this.users == null) {
                        length = 0;
                    }
                    else {
                        length = this.users.length;
                    }
                    // New users are appended after existing ones. With 2 already present and a run
                    // of 3, the array has 5 slots and slots 2 to 4 are filled.
                    final ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus[] users = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus[repeatedFieldArrayLength + length];
                    if (length != 0) {
                        System.arraycopy(this.users, 0, users, 0, length);
                    }
                    // After each element except the last, readTag consumes the next entry's tag,
                    // which is known to be 42. The last one leaves the following tag for the outer
                    // loop.
                    while (length < users.length - 1) {
                        users[length] = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus();
                        codedInputByteBufferNano.readMessage(users[length]);
                        codedInputByteBufferNano.readTag();
                        ++length;
                    }
                    users[length] = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomUserStatus();
                    codedInputByteBufferNano.readMessage(users[length]);
                    this.users = users;
                    continue;
                }
                case 48: {
                    this.power = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 58: {
                    this.backgroundImg = codedInputByteBufferNano.readString();
                    continue;
                }
                case 64: {
                    this.privacyType = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 74: {
                    this.linkMicId = codedInputByteBufferNano.readString();
                    continue;
                }
                case 80: {
                    this.mediaEngineType = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 90: {
                    // Same run-and-append scheme as users, for field 11 (tag 90). Existing game
                    // items are kept and new ones follow them.
                    final int gameListArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 90);
                    int gameListLength;
                    if (this.gameList == null) {
                        gameListLength = 0;
                    }
                    else {
                        gameListLength = this.gameList.length;
                    }
                    final ImGameMultiPlayerChatRoom$MultiPlayerGameItem[] gameList = new ImGameMultiPlayerChatRoom$MultiPlayerGameItem[gameListArrayLength + gameListLength];
                    if (gameListLength != 0) {
                        System.arraycopy(this.gameList, 0, gameList, 0, gameListLength);
                    }
                    while (gameListLength < gameList.length - 1) {
                        gameList[gameListLength] = new ImGameMultiPlayerChatRoom$MultiPlayerGameItem();
                        codedInputByteBufferNano.readMessage(gameList[gameListLength]);
                        codedInputByteBufferNano.readTag();
                        ++gameListLength;
                    }
                    gameList[gameListLength] = new ImGameMultiPlayerChatRoom$MultiPlayerGameItem();
                    codedInputByteBufferNano.readMessage(gameList[gameListLength]);
                    this.gameList = gameList;
                    continue;
                }
                case 96: {
                    this.chatRoomStatus = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 106: {
                    // A repeated field 13 merges into the existing gameInfo.
                    if (this.gameInfo == null) {
                        this.gameInfo = new ImGameMultiPlayerChatRoom$ChatRoomGameInfo();
                    }
                    codedInputByteBufferNano.readMessage(this.gameInfo);
                    continue;
                }
                case 114: {
                    this.gameRoomId = codedInputByteBufferNano.readString();
                    continue;
                }
                case 122: {
                    this.systemNotice = codedInputByteBufferNano.readString();
                    continue;
                }
            }
        }
    }
    
    /**
     * Malformed or truncated input is reported as InvalidProtocolBufferNanoException.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail(), array);
    }
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail().mergeFrom(codedInputByteBufferNano);
    }
}
