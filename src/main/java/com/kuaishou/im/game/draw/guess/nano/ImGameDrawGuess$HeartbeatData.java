package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Eight fields, numbered 1 to 8 in the order clear resets them, not in declaration order. Strings
 * must be non-null. Each default (0, false, "", null) is left off the wire.
 */
public final class ImGameDrawGuess$HeartbeatData extends MessageNano
{
    private static volatile ImGameDrawGuess$HeartbeatData[] _emptyArray;
    public boolean chatForbidden;
    public ImBasic$User drawUser;
    public String guessWord;
    public String guessWordHint;
    public int leftSeconds;
    public String picUrl;
    public int roomStatus;
    public boolean voiceForbidden;
    
    public ImGameDrawGuess$HeartbeatData() {
        this.clear();
    }
    
    public static ImGameDrawGuess$HeartbeatData[] emptyArray() {
        if (ImGameDrawGuess$HeartbeatData._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameDrawGuess$HeartbeatData._emptyArray == null) {
                    ImGameDrawGuess$HeartbeatData._emptyArray = new ImGameDrawGuess$HeartbeatData[0];
                }
            }
        }
        return ImGameDrawGuess$HeartbeatData._emptyArray;
    }
    
    /**
     * Adding a field means updating clear, computeSerializedSize, mergeFrom and writeTo together.
     */
    public ImGameDrawGuess$HeartbeatData clear() {
        this.roomStatus = 0;
        this.leftSeconds = 0;
        this.drawUser = null;
        this.guessWordHint = "";
        this.guessWord = "";
        this.chatForbidden = false;
        this.picUrl = "";
        this.voiceForbidden = false;
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    protected int computeSerializedSize() {
        // The two locals take turns holding the running total. Each step adds a field's size only
        // when writeTo would write that field.
        int n = super.computeSerializedSize();
        if (this.roomStatus != 0) {
            // A leftSeconds of 30 costs 1 tag byte plus 1 value byte. A negative int32 is
            // sign-extended to 10 value bytes.
            n += CodedOutputByteBufferNano.computeInt32Size(1, this.roomStatus);
        }
        int computeInt32Size = n;
        if (this.leftSeconds != 0) {
            computeInt32Size = n + CodedOutputByteBufferNano.computeInt32Size(2, this.leftSeconds);
        }
        n = computeInt32Size;
        if (this.drawUser != null) {
            n = computeInt32Size + CodedOutputByteBufferNano.computeMessageSize(3, this.drawUser);
        }
        computeInt32Size = n;
        if (!this.guessWordHint.equals("")) {
            computeInt32Size = n + CodedOutputByteBufferNano.computeStringSize(4, this.guessWordHint);
        }
        n = computeInt32Size;
        if (!this.guessWord.equals("")) {
            n = computeInt32Size + CodedOutputByteBufferNano.computeStringSize(5, this.guessWord);
        }
        computeInt32Size = n;
        if (this.chatForbidden) {
            computeInt32Size = n + CodedOutputByteBufferNano.computeBoolSize(6, this.chatForbidden);
        }
        n = computeInt32Size;
        if (!this.picUrl.equals("")) {
            n = computeInt32Size + CodedOutputByteBufferNano.computeStringSize(7, this.picUrl);
        }
        // Example: roomStatus 1, leftSeconds 30, guessWordHint "ab", all else default, gives 2 + 2
        // + (1 + 1 + 2) = 8 bytes.
        int computeBoolSize = n;
        if (this.voiceForbidden) {
            computeBoolSize = n + CodedOutputByteBufferNano.computeBoolSize(8, this.voiceForbidden);
        }
        return computeBoolSize;
    }
    
    @Override
    public ImGameDrawGuess$HeartbeatData mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            // Each tag is the field number times 8 plus the wire type. Varints use 8, 16, 48 and
            // 64; length-delimited fields use 26, 34, 42 and 58.
            switch (tag) {
                default: {
                    // Returns false only on an end-group tag; other unknown fields are skipped,
                    // not stored.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                case 8: {
                    this.roomStatus = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 16: {
                    this.leftSeconds = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 26: {
                    // Reuses an existing drawUser, so a repeated field 3 merges into it.
                    if (this.drawUser == null) {
                        this.drawUser = new ImBasic$User();
                    }
                    codedInputByteBufferNano.readMessage(this.drawUser);
                    continue;
                }
                case 34: {
                    this.guessWordHint = codedInputByteBufferNano.readString();
                    continue;
                }
                case 42: {
                    this.guessWord = codedInputByteBufferNano.readString();
                    continue;
                }
                case 48: {
                    this.chatForbidden = codedInputByteBufferNano.readBool();
                    continue;
                }
                case 58: {
                    this.picUrl = codedInputByteBufferNano.readString();
                    continue;
                }
                case 64: {
                    this.voiceForbidden = codedInputByteBufferNano.readBool();
                    continue;
                }
            }
        }
    }
    
    public static ImGameDrawGuess$HeartbeatData parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameDrawGuess$HeartbeatData().mergeFrom(codedInputByteBufferNano);
    }
    
    public static ImGameDrawGuess$HeartbeatData parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$HeartbeatData(), array);
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Must write exactly the fields and conditions counted in computeSerializedSize, or the
        // bytes will not match the buffer size.
        if (this.roomStatus != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.roomStatus);
        }
        if (this.leftSeconds != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.leftSeconds);
        }
        if (this.drawUser != null) {
            codedOutputByteBufferNano.writeMessage(3, this.drawUser);
        }
        if (!this.guessWordHint.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.guessWordHint);
        }
        if (!this.guessWord.equals("")) {
            codedOutputByteBufferNano.writeString(5, this.guessWord);
        }
        if (this.chatForbidden) {
            codedOutputByteBufferNano.writeBool(6, this.chatForbidden);
        }
        if (!this.picUrl.equals("")) {
            codedOutputByteBufferNano.writeString(7, this.picUrl);
        }
        if (this.voiceForbidden) {
            codedOutputByteBufferNano.writeBool(8, this.voiceForbidden);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
