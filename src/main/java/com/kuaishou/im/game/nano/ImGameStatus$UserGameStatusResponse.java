package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply holding one UserGameStatus per field-1 entry, kept in wire order.
 */
public final class ImGameStatus$UserGameStatusResponse extends MessageNano {
    private static volatile ImGameStatus$UserGameStatusResponse[] _emptyArray;
    public ImGameStatus$UserGameStatus[] userGameStatus;

    public static ImGameStatus$UserGameStatusResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStatus$UserGameStatusResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStatus$UserGameStatusResponse() {
        clear();
    }

    public ImGameStatus$UserGameStatusResponse clear() {
        // Starts as the shared empty array, so a reply with no entries yields length 0, not null.
        userGameStatus = ImGameStatus$UserGameStatus.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.userGameStatus != null && this.userGameStatus.length > 0) {
            for (int i = 0; i < this.userGameStatus.length; i++) {
                ImGameStatus$UserGameStatus element = this.userGameStatus[i];
                if (element != null) {
                    // writeMessage relies on each element's cached size. Serializing through the
                    // MessageNano helpers computes sizes first, and that pass fills those caches.
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.userGameStatus != null && this.userGameStatus.length > 0) {
            for (int i = 0; i < this.userGameStatus.length; i++) {
                ImGameStatus$UserGameStatus element = this.userGameStatus[i];
                // Null slots are skipped here exactly as in writeTo, keeping the computed size
                // equal to the bytes written.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameStatus$UserGameStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the consecutive tag-10 entries, at least one, so the array is resized
                    // once per run. Later runs append after the statuses already held.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.userGameStatus == null ? 0 : this.userGameStatus.length;
                    ImGameStatus$UserGameStatus[] newArray = new ImGameStatus$UserGameStatus[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.userGameStatus, 0, newArray, 0, i);
                    }
                    // Each status is read into a fresh object, so separate entries never merge
                    // into one another. The loop also consumes the tag of the next entry in the
                    // run.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new ImGameStatus$UserGameStatus();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a tag, leaving the next one for
                    // readTag at the top of the loop.
                    newArray[i] = new ImGameStatus$UserGameStatus();
                    input.readMessage(newArray[i]);
                    this.userGameStatus = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameStatus$UserGameStatusResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameStatus$UserGameStatusResponse(), data);
    }

    public static ImGameStatus$UserGameStatusResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameStatus$UserGameStatusResponse().mergeFrom(input);
    }
}
