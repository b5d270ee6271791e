package com.kuaishou.im.game.location.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic$GeoLocation;

import java.io.IOException;

public final class ImGameLocation$ProfileNearbyRequest extends
		MessageNano {
	private static volatile ImGameLocation$ProfileNearbyRequest[] _emptyArray;
	public ImGameBasic$GeoLocation location;
	/**
	 * Written as int64. Zero counts as unset and is omitted, so an explicit 0 cannot be told apart
	 * from absent.
	 */
	public long distance;
	public int limit;

	public static ImGameLocation$ProfileNearbyRequest[] emptyArray() {
								if (_emptyArray == null) {
										synchronized (InternalNano.LAZY_INIT_LOCK) {
												if (_emptyArray == null) {
														_emptyArray = new ImGameLocation$ProfileNearbyRequest[0];
												}
										}
								}
								return _emptyArray;
}
	public ImGameLocation$ProfileNearbyRequest() {
			clear();
	}

	public ImGameLocation$ProfileNearbyRequest clear() {
			location = null;
			distance = 0L;
			limit = 0;
			cachedSize = -1;
			return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (location != null) {
					output.writeMessage(1, location);
			}
			// Default values are skipped. A reader gets 0 for distance and limit either way.
			if (distance != 0L) {
					output.writeInt64(2, distance);
			}
			if (limit != 0) {
					output.writeInt32(3, limit);
			}
			super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
			// Each condition here must match writeTo exactly, because the size is cached and used
			// to frame this message inside a parent.
			int size = super.computeSerializedSize();
			if (location != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(1, location);
			}
			if (distance != 0L) {
					size += CodedOutputByteBufferNano.computeInt64Size(2, distance);
			}
			if (limit != 0) {
					size += CodedOutputByteBufferNano.computeInt32Size(3, limit);
			}
			return size;
	}

	@Override
	public ImGameLocation$ProfileNearbyRequest mergeFrom(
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
							// Merges into an existing location, so two field-1 entries combine
							// instead of the last one winning.
							case 10: {
									if (location == null) {
											location = new ImGameBasic$GeoLocation();
									}
									input.readMessage(location);
									break;
							}
							// Tag 16 is field 2 as a varint ((2 << 3) | 0). Tag 24 below is field
							// 3 the same way.
							case 16: {
									distance = input.readInt64();
									break;
							}
							case 24: {
									limit = input.readInt32();
									break;
							}
					}
			}
	}

	public static ImGameLocation$ProfileNearbyRequest parseFrom(byte[] data) {
			return MessageNano.mergeFrom(new ImGameLocation$ProfileNearbyRequest(), data);
	}

	public static ImGameLocation$ProfileNearbyRequest parseFrom(
					CodedInputByteBufferNano input) {
			return new ImGameLocation$ProfileNearbyRequest().mergeFrom(input);
	}
}
