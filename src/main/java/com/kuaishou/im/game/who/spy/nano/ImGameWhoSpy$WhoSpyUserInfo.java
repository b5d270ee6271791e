package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * One player's entry in the spy game. Fields 1 to 8 below must use the same numbers and the same
 * skip rules in writeTo, computeSerializedSize and mergeFrom.
 */
public final class ImGameWhoSpy$WhoSpyUserInfo extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyUserInfo[] _emptyArray;
    /**
     * Values for role. INVALID_USER_ROLE is 0, the default, so it is never written; a reader sees
     * it whenever role is absent.
     */
    public static final int CIVILIAN = 2;
    public static final int INVALID_USER_ROLE = 0;
    public static final int SPY = 1;
    public String description;
    public int onlineStatus;
    public int position;
    public int role;
    public int status;
    public ImBasic$User user;
    public ImBasic$User[] voteUser;
    public String word;

    /**
     * One shared zero-length array, built once under the library's lock. The volatile field lets
     * the unlocked first check see a fully built array.
     */
    public static ImGameWhoSpy$WhoSpyUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyUserInfo() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyUserInfo clear() {
        this.user = null;
        this.role = 0;
        this.status = 0;
        this.word = "";
        this.position = 0;
        this.onlineStatus = 0;
        this.description = "";
        this.voteUser = ImBasic$User.emptyArray();
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ImBasic$User user = this.user;
        if (user != null) {
            output.writeMessage(1, user);
        }
        int role = this.role;
        if (role != 0) {
            output.writeInt32(2, role);
        }
        int status = this.status;
        if (status != 0) {
            output.writeInt32(3, status);
        }
        if (!this.word.equals("")) {
            output.writeString(4, this.word);
        }
        int position = this.position;
        if (position != 0) {
            output.writeInt32(5, position);
        }
        int onlineStatus = this.onlineStatus;
        if (onlineStatus != 0) {
            output.writeInt32(6, onlineStatus);
        }
        if (!this.description.equals("")) {
            output.writeString(7, this.description);
        }
        ImBasic$User[] voteUsers = this.voteUser;
        // Null entries are skipped here and in computeSerializedSize, so a round trip drops them
        // and later entries move to lower indexes.
        if (voteUsers != null && voteUsers.length > 0) {
            int index = 0;
            while (true) {
                ImBasic$User[] currentVoteUsers = this.voteUser;
                if (index >= currentVoteUsers.length) {
                    break;
                }
                ImBasic$User voteUserEntry = currentVoteUsers[index];
                if (voteUserEntry != null) {
                    output.writeMessage(8, voteUserEntry);
                }
                index++;
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each check must match writeTo exactly, or a length prefix computed from this size will
        // not match the bytes written.
        int size = super.computeSerializedSize();
        ImBasic$User user = this.user;
        if (user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, user);
        }
        int role = this.role;
        if (role != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, role);
        }
        int status = this.status;
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, status);
        }
        if (!this.word.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.word);
        }
        int position = this.position;
        if (position != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, position);
        }
        int onlineStatus = this.onlineStatus;
        if (onlineStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, onlineStatus);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.description);
        }
        ImBasic$User[] voteUsers = this.voteUser;
        if (voteUsers == null || voteUsers.length <= 0) {
            return size;
        }
        int index = 0;
        while (true) {
            ImBasic$User[] currentVoteUsers = this.voteUser;
            if (index >= currentVoteUsers.length) {
                return size;
            }
            ImBasic$User voteUserEntry = currentVoteUsers[index];
            if (voteUserEntry != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, voteUserEntry);
            }
            index++;
        }
    }

    @Override
    public ImGameWhoSpy$WhoSpyUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is field number times 8 plus wire type. 10 is field 1 length-delimited, 16 is
            // field 2 varint, and so on up to 66 for field 8. 0 means the input is exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 34) {
                            if (tag != 40) {
                                if (tag != 48) {
                                    if (tag != 58) {
                                        if (tag != 66) {
                                            // Unrecognised fields are skipped. false means an
                                            // end-group tag, which ends this message.
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            // Counts the run of consecutive tag-66 entries,
                                            // starting with the one whose tag was just read. They
                                            // are appended after any users already held, so 2 held
                                            // plus 3 incoming gives an array of 5.
                                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                                            ImBasic$User[] existingVoteUsers = this.voteUser;
                                            int i = existingVoteUsers == null ? 0 : existingVoteUsers.length;
                                            ImBasic$User[] mergedVoteUsers = new ImBasic$User[(i + arrayLength)];
                                            if (i != 0) {
                                                System.arraycopy(this.voteUser, 0, mergedVoteUsers, 0, i);
                                            }
                                            while (true) {
                                                int length = mergedVoteUsers.length;
                                                // Each entry but the last is followed by readTag,
                                                // which consumes the next tag 66 of the run. The
                                                // last entry is not, so the outer loop's readTag
                                                // sees the following field.
                                                if (i >= length - 1) {
                                                    break;
                                                }
                                                mergedVoteUsers[i] = new ImBasic$User();
                                                input.readMessage(mergedVoteUsers[i]);
                                                input.readTag();
                                                i++;
                                            }
                                            mergedVoteUsers[i] = new ImBasic$User();
                                            input.readMessage(mergedVoteUsers[i]);
                                            this.voteUser = mergedVoteUsers;
                                        }
                                    } else {
                                        this.description = input.readString();
                                    }
                                } else {
                                    this.onlineStatus = input.readInt32();
                                }
                            } else {
                                this.position = input.readInt32();
                            }
                        } else {
                            this.word = input.readString();
                        }
                    } else {
                        this.status = input.readInt32();
                    }
                } else {
                    this.role = input.readInt32();
                }
            } else {
                // A repeated field 1 merges into the existing user rather than replacing it. For
                // the scalar and string fields below, the last value read wins.
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            }
        }
    }

    /**
     * Throws if the bytes are not a well-formed message.
     */
    public static ImGameWhoSpy$WhoSpyUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyUserInfo(), data);
    }

    public static ImGameWhoSpy$WhoSpyUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyUserInfo().mergeFrom(input);
    }
}
