package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Message with user as field 1, deleted as field 3 and findWay as field 4. Field number 2 is not
 * read here, so a field 2 on input is skipped and not kept.
 */
public final class ImGameFriend$Friend extends MessageNano {
    private static volatile ImGameFriend$Friend[] _emptyArray;
    public ImBasic$User user;
    public boolean deleted;
    public ImGameFriend$FriendFindWay findWay;

    /**
     * Shared zero-length array, created once under the library's lock. The volatile field lets the
     * unlocked first check see a fully built array.
     */
    public static ImGameFriend$Friend[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$Friend[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$Friend() {
        clear();
    }

    public ImGameFriend$Friend clear() {
        user = null;
        deleted = false;
        findWay = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }

        // False is the default, so it is not written, and a reader gets false back from its
        // absence.
        if (this.deleted) {
            output.writeBool(3, this.deleted);
        }

        if (this.findWay != null) {
            output.writeMessage(4, this.findWay);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }

        if (this.deleted) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.deleted);
        }

        if (this.findWay != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.findWay);
        }

        return size;
    }

    @Override
    public ImGameFriend$Friend mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tag 10 is field 1 with the length-delimited wire type. An existing user is
                // merged into, so a repeated field 1 combines with the earlier one.
                case 10:
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }

                    input.readMessage(this.user);
                    break;
                case 24:
                    this.deleted = input.readBool();
                    break;
                case 34:
                    if (this.findWay == null) {
                        this.findWay = new ImGameFriend$FriendFindWay();
                    }

                    input.readMessage(this.findWay);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ImGameFriend$Friend parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$Friend(), data);
    }

    public static ImGameFriend$Friend parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriend$Friend()).mergeFrom(input);
    }
}
