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
 * Starts a game: gameId (1), roomId (2), teams (4, repeated), gameArena (5) and audience (6,
 * repeated). No field 3 exists, so a field-3 record is skipped as unknown.
 */
public final class ImGameOp$StartGameRequest extends MessageNano {
    private static volatile ImGameOp$StartGameRequest[] _emptyArray;
    public String gameId;
    public String roomId;
    public ImGameOp$GameTeam[] team;
    public ImGameArena$GameArena gameArena;
    public ImBasic$User[] audience;

    /**
     * Shared zero-length array created once. volatile plus the common lock keep the lazy creation
     * thread-safe.
     */
    public static ImGameOp$StartGameRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$StartGameRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$StartGameRequest() {
        clear();
    }

    /**
     * Empty ids, the shared empty arrays for team and audience, a null arena, and cachedSize -1.
     */
    public ImGameOp$StartGameRequest clear() {
        this.gameId = "";
        this.roomId = "";
        this.team = ImGameOp$GameTeam.emptyArray();
        this.gameArena = null;
        this.audience = ImBasic$User.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            output.writeString(2, this.roomId);
        }
        // Null arrays and null entries are left out, so the written count can be lower than the
        // array length.
        if (this.team != null && this.team.length > 0) {
            for (ImGameOp$GameTeam element : this.team) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        // The arena is written only when non-null.
        if (this.gameArena != null) {
            output.writeMessage(5, this.gameArena);
        }
        if (this.audience != null && this.audience.length > 0) {
            for (ImBasic$User element2 : this.audience) {
                if (element2 != null) {
                    output.writeMessage(6, element2);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each check mirrors writeTo. Both must stay in step, or the buffer size will be wrong.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.roomId);
        }
        if (this.team != null && this.team.length > 0) {
            for (ImGameOp$GameTeam element : this.team) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (this.gameArena != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.gameArena);
        }
        if (this.audience != null && this.audience.length > 0) {
            for (ImBasic$User element2 : this.audience) {
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element2);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameOp$StartGameRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    this.gameId = input.readString();
                } else if (tag == 18) {
                    this.roomId = input.readString();
                } else if (tag == 34) {
                    // Counts the consecutive tag-34 records and appends that many teams after the
                    // existing ones. For example, 2 teams held plus 2 records gives 4.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.team == null ? 0 : this.team.length;
                    ImGameOp$GameTeam[] newArray = new ImGameOp$GameTeam[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.team, 0, newArray, 0, i);
                    }
                    // Consumes the tag between records. The last record leaves the next tag for
                    // the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameOp$GameTeam();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImGameOp$GameTeam();
                    input.readMessage(newArray[i]);
                    this.team = newArray;
                } else if (tag == 42) {
                    // Later arena records merge into the same object.
                    if (this.gameArena == null) {
                        this.gameArena = new ImGameArena$GameArena();
                    }
                    input.readMessage(this.gameArena);
                } else if (tag == 50) {
                    // Same append scheme for audience on tag 50.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.audience == null ? 0 : this.audience.length;
                    ImBasic$User[] newArray2 = new ImBasic$User[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.audience, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length - 1) {
                        newArray2[i] = new ImBasic$User();
                        input.readMessage(newArray2[i]);
                        input.readTag();
                        i++;
                    }
                    newArray2[i] = new ImBasic$User();
                    input.readMessage(newArray2[i]);
                    this.audience = newArray2;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameOp$StartGameRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$StartGameRequest) MessageNano.mergeFrom(new ImGameOp$StartGameRequest(), data);
    }

    public static ImGameOp$StartGameRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$StartGameRequest().mergeFrom(input);
    }
}
