package com.kuaishou.im.game.location.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

public final class ImGameLocation$UserWithDistance extends
		MessageNano {
	private static volatile ImGameLocation$UserWithDistance[] _emptyArray;
	/**
	 * Optional; null leaves field 1 out of the output.
	 */
	public ImBasic$User user;
	public long distance;

	public static ImGameLocation$UserWithDistance[] emptyArray() {
								if (_emptyArray == null) {
										synchronized (InternalNano.LAZY_INIT_LOCK) {
												if (_emptyArray == null) {
														_emptyArray = new ImGameLocation$UserWithDistance[0];
												}
										}
								}
								return _emptyArray;
}
	public ImGameLocation$UserWithDistance() {
			clear();
	}

	public ImGameLocation$UserWithDistance clear() {
			user = null;
			distance = 0L;
			cachedSize = -1;
			return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (user != null) {
					output.writeMessage(1, user);
			}
			// A distance of 0 is not written, so it reads back the same as an absent distance.
			if (distance != 0L) {
					output.writeInt64(2, distance);
			}
			super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Must match the conditions in writeTo, because the cached size frames this message
			// when it is nested in ProfileNearbyResponse.
			if (user != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(1, user);
			}
			if (distance != 0L) {
					size += CodedOutputByteBufferNano.computeInt64Size(2, distance);
			}
			return size;
	}

	@Override
	public ImGameLocation$UserWithDistance mergeFrom(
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
							// Tag 10 is field 1, length-delimited. A repeated field 1 merges into
							// the existing user.
							case 10: {
									if (user == null) {
											user = new ImBasic$User();
									}
									input.readMessage(user);
									break;
							}
							// Tag 16 is field 2 as a varint. A later occurrence overwrites an
							// earlier one.
							case 16: {
									distance = input.readInt64();
									break;
							}
					}
			}
	}

	public static ImGameLocation$UserWithDistance parseFrom(byte[] data) {
			return MessageNano.mergeFrom(new ImGameLocation$UserWithDistance(), data);
	}

	public static ImGameLocation$UserWithDistance parseFrom(
					CodedInputByteBufferNano input) {
			return new ImGameLocation$UserWithDistance().mergeFrom(input);
	}
}
