package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One team: its users (field 1, repeated GameUser) and teamId (field 2).
 */
public final class ImGameOp$GameTeam extends MessageNano {
    private static volatile ImGameOp$GameTeam[] _emptyArray;
    public ImGameOp$GameUser[] user;
    public String teamId;

    public static ImGameOp$GameTeam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$GameTeam[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$GameTeam() {
        clear();
    }

    /**
     * Starts with the shared zero-length user array and an empty teamId. cachedSize -1 forces the
     * size to be recomputed.
     */
    public ImGameOp$GameTeam clear() {
        this.user = ImGameOp$GameUser.emptyArray();
        this.teamId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null array and null entries are left out, so a reader may see fewer users than the
        // array holds.
        if (this.user != null && this.user.length > 0) {
            for (ImGameOp$GameUser element : this.user) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (!this.teamId.equals("")) {
            output.writeString(2, this.teamId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors the null checks in writeTo. Both loops must agree, or the written size will
        // differ.
        if (this.user != null && this.user.length > 0) {
            for (ImGameOp$GameUser element : this.user) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (!this.teamId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.teamId);
        }
        return size;
    }

    @Override
    public ImGameOp$GameTeam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // Peeks at how many tag-10 records follow in a row and grows the array by that
                    // count, keeping the existing users. For example, no users yet and 4 records
                    // in a row give an array of 4.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.user == null ? 0 : this.user.length;
                    ImGameOp$GameUser[] newArray = new ImGameOp$GameUser[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.user, 0, newArray, 0, i);
                    }
                    // Reads the tag between consecutive records. The last element skips this, so
                    // the outer loop sees the following tag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameOp$GameUser();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImGameOp$GameUser();
                    input.readMessage(newArray[i]);
                    this.user = newArray;
                } else if (tag == 18) {
                    // Tag 18 is field 2. A repeated teamId keeps the last value.
                    this.teamId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameOp$GameTeam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$GameTeam) MessageNano.mergeFrom(new ImGameOp$GameTeam(), data);
    }

    public static ImGameOp$GameTeam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$GameTeam().mergeFrom(input);
    }
}
