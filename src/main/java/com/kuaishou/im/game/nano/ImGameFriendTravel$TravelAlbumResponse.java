package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field numbers are photos 1 (repeated message), offset 2 and total 3. clear() leaves photos as
 * the shared empty array, never null, though writeTo also accepts null.
 */
public final class ImGameFriendTravel$TravelAlbumResponse extends MessageNano {
    private static volatile ImGameFriendTravel$TravelAlbumResponse[] _emptyArray;
    public long offset;
    public ImGameFriendTravel$TravelPhoto[] photos;
    public int total;

    public static ImGameFriendTravel$TravelAlbumResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelAlbumResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelAlbumResponse() {
        clear();
    }

    public ImGameFriendTravel$TravelAlbumResponse clear() {
        this.photos = ImGameFriendTravel$TravelPhoto.emptyArray();
        this.offset = 0;
        this.total = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped, so fewer photos than photos.length can reach the wire.
        if (this.photos != null && this.photos.length > 0) {
            for (int i = 0; i < this.photos.length; i++) {
                ImGameFriendTravel$TravelPhoto element = this.photos[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.offset != 0) {
            output.writeInt64(2, this.offset);
        }
        if (this.total != 0) {
            output.writeInt32(3, this.total);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.photos != null && this.photos.length > 0) {
            for (int i = 0; i < this.photos.length; i++) {
                ImGameFriendTravel$TravelPhoto element = this.photos[i];
                // Skips null entries exactly as writeTo does, so the size stays consistent.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.offset);
        }
        if (this.total != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.total);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$TravelAlbumResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    case 10:
                        // Counts the run of consecutive tag-10 entries without consuming them. The
                        // new photos are appended after any already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.photos == null ? 0 : this.photos.length;
                        ImGameFriendTravel$TravelPhoto[] newPhotos = new ImGameFriendTravel$TravelPhoto[(arrayLength + i)];
                        if (i != 0) {
                            // Keeps photos parsed from earlier runs of field 1.
                            System.arraycopy(this.photos, 0, newPhotos, 0, i);
                        }
                        // A tag is read between elements but not after the last one, so the outer
                        // loop reads the next field's tag. With 2 photos held and 3 incoming, the
                        // array has 5 slots: indices 2 and 3 are each followed by a tag read,
                        // index 4 is not.
                        while (i < newPhotos.length - 1) {
                            newPhotos[i] = new ImGameFriendTravel$TravelPhoto();
                            input.readMessage(newPhotos[i]);
                            input.readTag();
                            i++;
                        }
                        newPhotos[i] = new ImGameFriendTravel$TravelPhoto();
                        input.readMessage(newPhotos[i]);
                        // Assigned only after every element has been read, so a failure partway
                        // leaves the old array in place.
                        this.photos = newPhotos;
                        break;
                    case 16:
                        this.offset = input.readInt64();
                        break;
                    case 24:
                        this.total = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelAlbumResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelAlbumResponse(), data);
    }

    public static ImGameFriendTravel$TravelAlbumResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelAlbumResponse().mergeFrom(input);
    }
}
