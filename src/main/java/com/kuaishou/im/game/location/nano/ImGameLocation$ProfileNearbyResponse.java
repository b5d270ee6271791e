package com.kuaishou.im.game.location.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameLocation$ProfileNearbyResponse extends
		MessageNano {
	private static volatile ImGameLocation$ProfileNearbyResponse[] _emptyArray;
	public ImGameLocation$UserWithDistance[] user;

	public static ImGameLocation$ProfileNearbyResponse[] emptyArray() {
								if (_emptyArray == null) {
										synchronized (InternalNano.LAZY_INIT_LOCK) {
												if (_emptyArray == null) {
														_emptyArray = new ImGameLocation$ProfileNearbyResponse[0];
												}
										}
								}
								return _emptyArray;
}
	public ImGameLocation$ProfileNearbyResponse() {
			clear();
	}

	public ImGameLocation$ProfileNearbyResponse clear() {
			// Starts as the shared empty array, not null, so callers can read user.length without
			// a null check.
			user = ImGameLocation$UserWithDistance.emptyArray();
			cachedSize = -1;
			return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Null entries in the array are skipped on write. They do not survive a round trip,
			// and later indices shift down.
			if (user != null && user.length > 0) {
					for (int i = 0; i < user.length; i++) {
							ImGameLocation$UserWithDistance element = user[i];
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
			if (user != null && user.length > 0) {
					for (int i = 0; i < user.length; i++) {
							ImGameLocation$UserWithDistance element = user[i];
							if (element != null) {
									size += CodedOutputByteBufferNano.computeMessageSize(1, element);
							}
					}
			}
			return size;
	}

	@Override
	public ImGameLocation$ProfileNearbyResponse mergeFrom(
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
									// Counts this entry plus the consecutive tag-10 entries that
									// follow it, so a run is read into one array allocation.
									int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
									// Appends to users from earlier runs. For example, 2 existing
									// users plus a run of 3 gives a new array of 5, with indices 2
									// to 4 filled here.
									int i = user == null ? 0 : user.length;
									ImGameLocation$UserWithDistance[] newArray = new ImGameLocation$UserWithDistance[i + arrayLength];
									if (i != 0) {
											System.arraycopy(user, 0, newArray, 0, i);
									}
									// Between elements, readTag consumes the next tag, which the
									// count already showed to be 10. The last element skips that
									// call so the outer loop reads the tag that follows the run.
									for (; i < newArray.length - 1; i++) {
											newArray[i] = new ImGameLocation$UserWithDistance();
											input.readMessage(newArray[i]);
											input.readTag();
									}
									newArray[i] = new ImGameLocation$UserWithDistance();
									input.readMessage(newArray[i]);
									user = newArray;
									break;
							}
					}
			}
	}

	public static ImGameLocation$ProfileNearbyResponse parseFrom(byte[] data) {
			return MessageNano.mergeFrom(new ImGameLocation$ProfileNearbyResponse(), data);
	}

	public static ImGameLocation$ProfileNearbyResponse parseFrom(
					CodedInputByteBufferNano input) {
			return new ImGameLocation$ProfileNearbyResponse().mergeFrom(input);
	}
}
