package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Recently matched users, as repeated message field 1.
 */
public final class ImGameMatch$GameRecentMatchListResponse extends
        MessageNano {
    private static volatile ImGameMatch$GameRecentMatchListResponse[] _emptyArray;

    public ImBasic$User[] recentMatchedPlayers;

    public static ImGameMatch$GameRecentMatchListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameRecentMatchListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameRecentMatchListResponse() {
        clear();
    }

    public ImGameMatch$GameRecentMatchListResponse clear() {
        // Starts as a shared empty array. Parsing builds a new array and never writes into the
        // shared one.
        recentMatchedPlayers = ImBasic$User.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Null entries are skipped, so the count read back can be below the array length.
        if (this.recentMatchedPlayers != null && this.recentMatchedPlayers.length > 0) {
            for (int i = 0; i < this.recentMatchedPlayers.length; i++) {
                ImBasic$User element = this.recentMatchedPlayers[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must skip the same null entries as writeTo.
        int size = super.computeSerializedSize();
        if (this.recentMatchedPlayers != null && this.recentMatchedPlayers.length > 0) {
            for (int i = 0; i < this.recentMatchedPlayers.length; i++) {
                ImBasic$User element = this.recentMatchedPlayers[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameMatch$GameRecentMatchListResponse mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Counts the run of consecutive tag-10 entries ahead, so the array is
                    // allocated once for the run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing users stay first and parsed ones follow. 4 held plus a run of 2
                    // gives 6.
                    int i = this.recentMatchedPlayers == null ? 0 : this.recentMatchedPlayers.length;
                    ImBasic$User[] newArray = new ImBasic$User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.recentMatchedPlayers, 0, newArray, 0, i);
                    }
                    // Each entry but the last also reads the next tag, which is 10 again within
                    // the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    this.recentMatchedPlayers = newArray;
                    break;
                }
            }
        }
    }

    public static ImGameMatch$GameRecentMatchListResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameRecentMatchListResponse(), data);
    }

    public static ImGameMatch$GameRecentMatchListResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameRecentMatchListResponse().mergeFrom(input);
    }
}
