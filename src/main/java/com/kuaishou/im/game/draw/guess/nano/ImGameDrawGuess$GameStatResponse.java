package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields: 1 roomInfo, 2 userInfo, 3 scoreRecord and 4 pictureRecord (repeated messages), 5
 * serverTimeNow.
 */
public final class ImGameDrawGuess$GameStatResponse extends MessageNano {
    private static volatile ImGameDrawGuess$GameStatResponse[] _emptyArray;
    public ImGameDrawGuess$PictureRecord[] pictureRecord;
    public ImGameDrawGuess$RoomInfo roomInfo;
    public ImGameDrawGuess$ScoreRecord[] scoreRecord;
    public long serverTimeNow;
    public ImGameDrawGuess$UserInfo[] userInfo;

    public static ImGameDrawGuess$GameStatResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$GameStatResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$GameStatResponse() {
        clear();
    }

    /**
     * Repeated fields reset to each element type's shared empty array; roomInfo resets to null,
     * meaning absent.
     */
    public ImGameDrawGuess$GameStatResponse clear() {
        this.roomInfo = null;
        this.userInfo = ImGameDrawGuess$UserInfo.emptyArray();
        this.scoreRecord = ImGameDrawGuess$ScoreRecord.emptyArray();
        this.pictureRecord = ImGameDrawGuess$PictureRecord.emptyArray();
        this.serverTimeNow = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // i is used only by the pictureRecord loop below.
        int i = 0;
        if (this.roomInfo != null) {
            output.writeMessage(1, this.roomInfo);
        }
        // Null entries are skipped, so an array holding nulls writes fewer elements than its
        // length.
        if (this.userInfo != null && this.userInfo.length > 0) {
            for (int userIndex = 0; userIndex < this.userInfo.length; userIndex++) {
                ImGameDrawGuess$UserInfo element = this.userInfo[userIndex];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.scoreRecord != null && this.scoreRecord.length > 0) {
            for (int scoreIndex = 0; scoreIndex < this.scoreRecord.length; scoreIndex++) {
                ImGameDrawGuess$ScoreRecord scoreElement = this.scoreRecord[scoreIndex];
                if (scoreElement != null) {
                    output.writeMessage(3, scoreElement);
                }
            }
        }
        if (this.pictureRecord != null && this.pictureRecord.length > 0) {
            while (i < this.pictureRecord.length) {
                ImGameDrawGuess$PictureRecord pictureElement = this.pictureRecord[i];
                if (pictureElement != null) {
                    output.writeMessage(4, pictureElement);
                }
                i++;
            }
        }
        if (this.serverTimeNow != 0) {
            output.writeInt64(5, this.serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int i = 0;
        // Must count exactly what writeTo emits, null array entries skipped included.
        int size = super.computeSerializedSize();
        if (this.roomInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.roomInfo);
        }
        if (this.userInfo != null && this.userInfo.length > 0) {
            for (int userIndex = 0; userIndex < this.userInfo.length; userIndex++) {
                ImGameDrawGuess$UserInfo element = this.userInfo[userIndex];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.scoreRecord != null && this.scoreRecord.length > 0) {
            for (int scoreIndex = 0; scoreIndex < this.scoreRecord.length; scoreIndex++) {
                ImGameDrawGuess$ScoreRecord scoreElement = this.scoreRecord[scoreIndex];
                if (scoreElement != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, scoreElement);
                }
            }
        }
        if (this.pictureRecord != null && this.pictureRecord.length > 0) {
            while (i < this.pictureRecord.length) {
                ImGameDrawGuess$PictureRecord pictureElement = this.pictureRecord[i];
                if (pictureElement != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, pictureElement);
                }
                i++;
            }
        }
        if (this.serverTimeNow != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(5, this.serverTimeNow);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$GameStatResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // A repeated field 1 is merged into the roomInfo already held rather than
                // replacing it.
                if (this.roomInfo == null) {
                    this.roomInfo = new ImGameDrawGuess$RoomInfo();
                }
                input.readMessage(this.roomInfo);
            } else if (tag == 18) {
                // Counts the run of consecutive tag-18 entries, this one included, and rewinds to
                // this entry. The new entries are appended after any elements already held.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.userInfo == null ? 0 : this.userInfo.length;
                ImGameDrawGuess$UserInfo[] newArray = new ImGameDrawGuess$UserInfo[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.userInfo, 0, newArray, 0, i);
                }
                // Every element but the last is followed by readTag, which consumes the next tag
                // of the run. The last is read without it so the outer loop reads whatever tag
                // follows. Example: 2 held and 3 on the wire give a 5-long array; slots 2 and 3
                // each consume a tag, slot 4 does not.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameDrawGuess$UserInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameDrawGuess$UserInfo();
                input.readMessage(newArray[i]);
                this.userInfo = newArray;
            } else if (tag == 26) {
                // Same append pattern for field 3 (tag 26).
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int i = this.scoreRecord == null ? 0 : this.scoreRecord.length;
                ImGameDrawGuess$ScoreRecord[] newArray = new ImGameDrawGuess$ScoreRecord[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.scoreRecord, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameDrawGuess$ScoreRecord();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameDrawGuess$ScoreRecord();
                input.readMessage(newArray[i]);
                this.scoreRecord = newArray;
            } else if (tag == 34) {
                // Same append pattern for field 4 (tag 34).
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                int i = this.pictureRecord == null ? 0 : this.pictureRecord.length;
                ImGameDrawGuess$PictureRecord[] newArray = new ImGameDrawGuess$PictureRecord[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.pictureRecord, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameDrawGuess$PictureRecord();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameDrawGuess$PictureRecord();
                input.readMessage(newArray[i]);
                this.pictureRecord = newArray;
            } else if (tag != 40) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.serverTimeNow = input.readInt64();
            }
        }
    }

    public static ImGameDrawGuess$GameStatResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$GameStatResponse(), data);
    }

    public static ImGameDrawGuess$GameStatResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$GameStatResponse().mergeFrom(input);
    }
}
