package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Preview of one game before it starts: the user's level in it, the skin, the background and an achievement.
 */
public interface ImGamePriview {

    public static final class GameLevelPreview extends MessageNano {
        private static volatile GameLevelPreview[] _emptyArray;
        public int level;
        public int exp;
        public int maxExp;

        public static GameLevelPreview[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameLevelPreview[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GameLevelPreview() {
            clear();
        }

        public GameLevelPreview clear() {
            this.level = 0;
            this.exp = 0;
            this.maxExp = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.level != 0) {
                output.writeInt32(1, this.level);
            }
            if (this.exp != 0) {
                output.writeInt32(2, this.exp);
            }
            if (this.maxExp != 0) {
                output.writeInt32(3, this.maxExp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
            }
            if (this.exp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.exp);
            }
            if (this.maxExp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.maxExp);
            }
            return size;
        }

        @Override
        public GameLevelPreview mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.level = input.readInt32();
                        break;
                    case 16:
                        this.exp = input.readInt32();
                        break;
                    case 24:
                        this.maxExp = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GameLevelPreview parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameLevelPreview(), data);
        }

        public static GameLevelPreview parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameLevelPreview().mergeFrom(input);
        }
    }

    public static final class GamePreviewRequest extends MessageNano {
        private static volatile GamePreviewRequest[] _emptyArray;
        public String gameId;

        public static GamePreviewRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GamePreviewRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GamePreviewRequest() {
            clear();
        }

        public GamePreviewRequest clear() {
            this.gameId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.gameId.equals("")) {
                output.writeString(1, this.gameId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.gameId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
            }
            return size;
        }

        @Override
        public GamePreviewRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.gameId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GamePreviewRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GamePreviewRequest(), data);
        }

        public static GamePreviewRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GamePreviewRequest().mergeFrom(input);
        }
    }

    public static final class GamePreviewResponse extends MessageNano {
        private static volatile GamePreviewResponse[] _emptyArray;
        public GameLevelPreview gameLevelPreview;
        public ImGameSkin.GameSkin gameSkin;
        public String backgroundImg;
        public String webpBackgroundImg;
        public ImGameAchievement.GameAchievementItem gameAchievementItem;

        public static GamePreviewResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GamePreviewResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GamePreviewResponse() {
            clear();
        }

        public GamePreviewResponse clear() {
            this.gameLevelPreview = null;
            this.gameSkin = null;
            this.backgroundImg = "";
            this.webpBackgroundImg = "";
            this.gameAchievementItem = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gameLevelPreview != null) {
                output.writeMessage(1, this.gameLevelPreview);
            }
            if (this.gameSkin != null) {
                output.writeMessage(2, this.gameSkin);
            }
            if (!this.backgroundImg.equals("")) {
                output.writeString(3, this.backgroundImg);
            }
            if (!this.webpBackgroundImg.equals("")) {
                output.writeString(4, this.webpBackgroundImg);
            }
            if (this.gameAchievementItem != null) {
                output.writeMessage(5, this.gameAchievementItem);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gameLevelPreview != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.gameLevelPreview);
            }
            if (this.gameSkin != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.gameSkin);
            }
            if (!this.backgroundImg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.backgroundImg);
            }
            if (!this.webpBackgroundImg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.webpBackgroundImg);
            }
            if (this.gameAchievementItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.gameAchievementItem);
            }
            return size;
        }

        @Override
        public GamePreviewResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.gameLevelPreview == null) {
                            this.gameLevelPreview = new GameLevelPreview();
                        }
                        input.readMessage(this.gameLevelPreview);
                        break;
                    case 18:
                        if (this.gameSkin == null) {
                            this.gameSkin = new ImGameSkin.GameSkin();
                        }
                        input.readMessage(this.gameSkin);
                        break;
                    case 26:
                        this.backgroundImg = input.readString();
                        break;
                    case 34:
                        this.webpBackgroundImg = input.readString();
                        break;
                    case 42:
                        if (this.gameAchievementItem == null) {
                            this.gameAchievementItem = new ImGameAchievement.GameAchievementItem();
                        }
                        input.readMessage(this.gameAchievementItem);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GamePreviewResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GamePreviewResponse(), data);
        }

        public static GamePreviewResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GamePreviewResponse().mergeFrom(input);
        }
    }
}
