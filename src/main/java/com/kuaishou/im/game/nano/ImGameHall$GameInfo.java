package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One game's catalogue entry, fields 1 to 31, written in field-number order. Any field holding 0,
 * false or "" is skipped on write, so a reader cannot tell it from an absent one.
 */
public final class ImGameHall$GameInfo extends MessageNano {
  private static volatile ImGameHall$GameInfo[] _emptyArray;
  public boolean autoDownload;
  public boolean autoLinkMicDisabled;
  public String backgroundImage;
  public String bigIcon;
  public boolean crossScreen;
  public boolean disabled;
  public ImGameHall$GameInfoDynamic dynamic;
  public int engineType;
  public int femaleRank;
  public int gameBgColor;
  public String gameCoverImage;
  public String gameIcon;
  public String gameId;
  public String gameMd5;
  public String gameName;
  public String gameUpgradeUrl;
  public String gameVersion;
  public boolean hot;
  public boolean inviteHide;
  public boolean isHotGame;
  public boolean isNewGame;
  public int launchType;
  public int maleRank;
  public int matchType;
  public int maxPlayerCount;
  public int minPlayerCount;
  public String needGameEngineVersion;
  public int rank;
  public int resultMode;
  public int serverFrom;
  public String tagImage;

  public static ImGameHall$GameInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameHall$GameInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameHall$GameInfo() {
    clear();
  }

  public ImGameHall$GameInfo clear() {
    gameId = "";
    gameName = "";
    gameIcon = "";
    gameCoverImage = "";
    gameBgColor = 0;
    gameVersion = "";
    needGameEngineVersion = "";
    // dynamic is the only field that may be null. Null means field 8 is not written at all.
    dynamic = null;
    gameUpgradeUrl = "";
    gameMd5 = "";
    rank = 0;
    engineType = 0;
    minPlayerCount = 0;
    maxPlayerCount = 0;
    autoDownload = false;
    disabled = false;
    autoLinkMicDisabled = false;
    resultMode = 0;
    crossScreen = false;
    hot = false;
    backgroundImage = "";
    matchType = 0;
    tagImage = "";
    bigIcon = "";
    maleRank = 0;
    femaleRank = 0;
    isHotGame = false;
    isNewGame = false;
    launchType = 0;
    inviteHide = false;
    serverFrom = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.gameId.equals("")) {
      output.writeString(1, this.gameId);
    }
    if (!this.gameName.equals("")) {
      output.writeString(2, this.gameName);
    }
    if (!this.gameIcon.equals("")) {
      output.writeString(3, this.gameIcon);
    }
    if (!this.gameCoverImage.equals("")) {
      output.writeString(4, this.gameCoverImage);
    }
    // int32 goes out as a varint. A negative value is sign-extended and takes ten bytes, against
    // at most five for a positive one.
    if (this.gameBgColor != 0) {
      output.writeInt32(5, this.gameBgColor);
    }
    if (!this.gameVersion.equals("")) {
      output.writeString(6, this.gameVersion);
    }
    if (!this.needGameEngineVersion.equals("")) {
      output.writeString(7, this.needGameEngineVersion);
    }
    // Written with its own length prefix, which comes from dynamic's serialized size.
    if (this.dynamic != null) {
      output.writeMessage(8, this.dynamic);
    }
    if (!this.gameUpgradeUrl.equals("")) {
      output.writeString(9, this.gameUpgradeUrl);
    }
    if (!this.gameMd5.equals("")) {
      output.writeString(10, this.gameMd5);
    }
    if (this.rank != 0) {
      output.writeInt32(11, this.rank);
    }
    if (this.engineType != 0) {
      output.writeInt32(12, this.engineType);
    }
    if (this.minPlayerCount != 0) {
      output.writeInt32(13, this.minPlayerCount);
    }
    if (this.maxPlayerCount != 0) {
      output.writeInt32(14, this.maxPlayerCount);
    }
    // Booleans are written only when true; a false flag costs no bytes.
    if (this.autoDownload) {
      output.writeBool(15, this.autoDownload);
    }
    // From field 16 on, each tag needs two varint bytes, because field << 3 exceeds 127.
    if (this.disabled) {
      output.writeBool(16, this.disabled);
    }
    if (this.autoLinkMicDisabled) {
      output.writeBool(17, this.autoLinkMicDisabled);
    }
    if (this.resultMode != 0) {
      output.writeInt32(18, this.resultMode);
    }
    if (this.crossScreen) {
      output.writeBool(19, this.crossScreen);
    }
    if (this.hot) {
      output.writeBool(20, this.hot);
    }
    if (!this.backgroundImage.equals("")) {
      output.writeString(21, this.backgroundImage);
    }
    if (this.matchType != 0) {
      output.writeInt32(22, this.matchType);
    }
    if (!this.tagImage.equals("")) {
      output.writeString(23, this.tagImage);
    }
    if (!this.bigIcon.equals("")) {
      output.writeString(24, this.bigIcon);
    }
    if (this.maleRank != 0) {
      output.writeInt32(25, this.maleRank);
    }
    if (this.femaleRank != 0) {
      output.writeInt32(26, this.femaleRank);
    }
    if (this.isHotGame) {
      output.writeBool(27, this.isHotGame);
    }
    if (this.isNewGame) {
      output.writeBool(28, this.isNewGame);
    }
    if (this.launchType != 0) {
      output.writeInt32(29, this.launchType);
    }
    if (this.inviteHide) {
      output.writeBool(30, this.inviteHide);
    }
    if (this.serverFrom != 0) {
      output.writeInt32(31, this.serverFrom);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must mirror writeTo field for field. The result is cached in cachedSize and used as the
    // length prefix when this message is nested.
    int size = super.computeSerializedSize();
    if (!this.gameId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
    }
    if (!this.gameName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.gameName);
    }
    if (!this.gameIcon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.gameIcon);
    }
    if (!this.gameCoverImage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.gameCoverImage);
    }
    if (this.gameBgColor != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.gameBgColor);
    }
    if (!this.gameVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.gameVersion);
    }
    if (!this.needGameEngineVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.needGameEngineVersion);
    }
    if (this.dynamic != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, this.dynamic);
    }
    if (!this.gameUpgradeUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.gameUpgradeUrl);
    }
    if (!this.gameMd5.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.gameMd5);
    }
    if (this.rank != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(11, this.rank);
    }
    if (this.engineType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(12, this.engineType);
    }
    if (this.minPlayerCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(13, this.minPlayerCount);
    }
    if (this.maxPlayerCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(14, this.maxPlayerCount);
    }
    if (this.autoDownload) {
      size += CodedOutputByteBufferNano.computeBoolSize(15, this.autoDownload);
    }
    if (this.disabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(16, this.disabled);
    }
    if (this.autoLinkMicDisabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(17, this.autoLinkMicDisabled);
    }
    if (this.resultMode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(18, this.resultMode);
    }
    if (this.crossScreen) {
      size += CodedOutputByteBufferNano.computeBoolSize(19, this.crossScreen);
    }
    if (this.hot) {
      size += CodedOutputByteBufferNano.computeBoolSize(20, this.hot);
    }
    if (!this.backgroundImage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(21, this.backgroundImage);
    }
    if (this.matchType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(22, this.matchType);
    }
    if (!this.tagImage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(23, this.tagImage);
    }
    if (!this.bigIcon.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(24, this.bigIcon);
    }
    if (this.maleRank != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(25, this.maleRank);
    }
    if (this.femaleRank != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(26, this.femaleRank);
    }
    if (this.isHotGame) {
      size += CodedOutputByteBufferNano.computeBoolSize(27, this.isHotGame);
    }
    if (this.isNewGame) {
      size += CodedOutputByteBufferNano.computeBoolSize(28, this.isNewGame);
    }
    if (this.launchType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(29, this.launchType);
    }
    if (this.inviteHide) {
      size += CodedOutputByteBufferNano.computeBoolSize(30, this.inviteHide);
    }
    if (this.serverFrom != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(31, this.serverFrom);
    }
    return size;
  }

  @Override
  public ImGameHall$GameInfo mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
        return this;
        case 10:
        this.gameId = input.readString();
        break;
        case 18:
        this.gameName = input.readString();
        break;
        case 26:
        this.gameIcon = input.readString();
        break;
        case 34:
        this.gameCoverImage = input.readString();
        break;
        case 40:
        this.gameBgColor = input.readInt32();
        break;
        case 50:
        this.gameVersion = input.readString();
        break;
        case 58:
        this.needGameEngineVersion = input.readString();
        break;
        // If dynamic already exists, a second field 8 merges into it rather than replacing it.
        case 66:
        if (this.dynamic == null) {
          this.dynamic = new ImGameHall$GameInfoDynamic();
        }
        input.readMessage(this.dynamic);
        break;
        case 74:
        this.gameUpgradeUrl = input.readString();
        break;
        case 82:
        this.gameMd5 = input.readString();
        break;
        case 88:
        this.rank = input.readInt32();
        break;
        case 96:
        this.engineType = input.readInt32();
        break;
        case 104:
        this.minPlayerCount = input.readInt32();
        break;
        case 112:
        this.maxPlayerCount = input.readInt32();
        break;
        case 120:
        this.autoDownload = input.readBool();
        break;
        // Tag 128 is field 16 varint (16 << 3), the first tag that is two bytes on the wire.
        case 128:
        this.disabled = input.readBool();
        break;
        case 136:
        this.autoLinkMicDisabled = input.readBool();
        break;
        case 144:
        this.resultMode = input.readInt32();
        break;
        case 152:
        this.crossScreen = input.readBool();
        break;
        case 160:
        this.hot = input.readBool();
        break;
        case 170:
        this.backgroundImage = input.readString();
        break;
        case 176:
        this.matchType = input.readInt32();
        break;
        case 186:
        this.tagImage = input.readString();
        break;
        case 194:
        this.bigIcon = input.readString();
        break;
        case 200:
        this.maleRank = input.readInt32();
        break;
        case 208:
        this.femaleRank = input.readInt32();
        break;
        case 216:
        this.isHotGame = input.readBool();
        break;
        case 224:
        this.isNewGame = input.readBool();
        break;
        case 232:
        this.launchType = input.readInt32();
        break;
        case 240:
        this.inviteHide = input.readBool();
        break;
        // 248 is field 31 varint (31 << 3 | 0), the highest field here.
        case 248:
        this.serverFrom = input.readInt32();
        break;
        default:
        // Skips tags it does not know, so extra fields from a sender are ignored. Returns on an
        // end-group tag.
        if (!WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
        break;
      }
    }
  }

  public static ImGameHall$GameInfo parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameHall$GameInfo(), data);
  }

  public static ImGameHall$GameInfo parseFrom(CodedInputByteBufferNano input) {
    return new ImGameHall$GameInfo().mergeFrom(input);
  }
}
