package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Users to delete from recent matches, as repeated message field 1.
 */
public final class ImGameMatch$GameRecentMatchDeleteRequest extends
        MessageNano {
    private static volatile ImGameMatch$GameRecentMatchDeleteRequest[] _emptyArray;

    public ImBasic$User[] targetPlayers;

    public static ImGameMatch$GameRecentMatchDeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameRecentMatchDeleteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameRecentMatchDeleteRequest() {
        clear();
    }

    public ImGameMatch$GameRecentMatchDeleteRequest clear() {
        // Shared empty array, so writeTo sees no entries instead of null.
        targetPlayers = ImBasic$User.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each non-null user is written as its own length-delimited entry, and nulls are dropped.
        if (this.targetPlayers != null && this.targetPlayers.length > 0) {
            for (int i = 0; i < this.targetPlayers.length; i++) {
                ImBasic$User element = this.targetPlayers[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.targetPlayers != null && this.targetPlayers.length > 0) {
            for (int i = 0; i < this.targetPlayers.length; i++) {
                ImBasic$User element = this.targetPlayers[i];
                if (element != null) {
                    // Each entry counts its tag, its length prefix and the user's own size.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameMatch$GameRecentMatchDeleteRequest mergeFrom(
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
                    // Run length of consecutive tag-10 entries. The array is resized once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Parsed users are appended to any already held. Merging inputs of 1 and then
                    // 2 users gives an array of 3.
                    int i = this.targetPlayers == null ? 0 : this.targetPlayers.length;
                    ImBasic$User[] newArray = new ImBasic$User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.targetPlayers, 0, newArray, 0, i);
                    }
                    // Non-final entries consume the following tag. The final one leaves it for the
                    // loop's readTag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    this.targetPlayers = newArray;
                    break;
                }
            }
        }
    }

    public static ImGameMatch$GameRecentMatchDeleteRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameRecentMatchDeleteRequest(), data);
    }

    public static ImGameMatch$GameRecentMatchDeleteRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameRecentMatchDeleteRequest().mergeFrom(input);
    }
}
