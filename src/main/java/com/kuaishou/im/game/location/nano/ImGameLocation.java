/*
 * Defines five protocol buffer nano message types for location exchanges: a request carrying a geo
 * location with an empty response, and a nearby query with location, distance and limit that is
 * answered by a list of users, each paired with a distance. Every class follows one cycle: clear
 * resets fields to defaults and cachedSize to -1, and mergeFrom reads tags until the end of input.
 * Where writeTo is overridden, it emits only non-default fields in field-number order, and
 * computeSerializedSize applies the same tests so its count matches the bytes written. The nearby
 * response nests UserWithDistance, and both requests nest ImGameBasic.GeoLocation, so parsing and
 * writing recurse through readMessage and writeMessage.
 */
package com.kuaishou.im.game.location.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic;
import java.io.IOException;
import com.kuaishou.im.nano.ImBasic;

/**
 * Holds the location messages as nested classes.
 */
public interface ImGameLocation {

    /**
     * Carries one optional nested location as field 1; a null location means the field is absent
     * both when writing and after parsing input that lacks it.
     */
    public static final class ProfileLocationRequest extends
    		MessageNano {
    	/**
    	 * Declared volatile so that the double-checked lock in emptyArray publishes the fully
    	 * built array to other threads.
    	 */
    	private static volatile ImGameLocation.ProfileLocationRequest[] _emptyArray;
    	public ImGameBasic.GeoLocation location;

    	/**
    	 * Returns one shared zero-length array, created lazily on the first call; the null check
    	 * is repeated inside the lock so two racing threads cannot each create and publish a
    	 * different instance.
    	 */
    	public static ImGameLocation.ProfileLocationRequest[] emptyArray() {
    								if (_emptyArray == null) {
    										synchronized (InternalNano.LAZY_INIT_LOCK) {
    												if (_emptyArray == null) {
    														_emptyArray = new ImGameLocation.ProfileLocationRequest[0];
    												}
    										}
    								}
    								return _emptyArray;
    }
    	/**
    	 * Calling clear here keeps the defaults in one place, shared by construction and reuse.
    	 */
    	public ProfileLocationRequest() {
    			clear();
    	}

    	/**
    	 * Resets to the defaults. A cachedSize of -1 marks the serialized size as not yet
    	 * computed, so the next size query recomputes it. Returns this for chaining.
    	 */
    	public ImGameLocation.ProfileLocationRequest clear() {
    			location = null;
    			cachedSize = -1;
    			return this;
    	}

    	@Override
    	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    			// Skipping a null location keeps the field off the wire; computeSerializedSize
    			// applies the same test, so the two agree on length.
    			if (location != null) {
    					output.writeMessage(1, location);
    			}
    			super.writeTo(output);
    	}

    	@Override
    	protected int computeSerializedSize() {
    			int size = super.computeSerializedSize();
    			if (location != null) {
    					size += CodedOutputByteBufferNano.computeMessageSize(1, location);
    			}
    			return size;
    	}

    	/**
    	 * Tag values combine field number and wire type as (field << 3) | type, so 10 is field 1
    	 * length-delimited. A tag of 0 means the end of input.
    	 */
    	@Override
    	public ImGameLocation.ProfileLocationRequest mergeFrom(
    					CodedInputByteBufferNano input) throws IOException {
    			while (true) {
    					int tag = input.readTag();
    					switch (tag) {
    							case 0:
    									return this;
    							default: {
    									// Unrecognized fields are skipped; parseUnknownField
    									// returns false on an end-group tag, which ends this
    									// message.
    									if (!WireFormatNano.parseUnknownField(input, tag)) {
    											return this;
    									}
    									break;
    							}
    							case 10: {
    									// An existing location is merged into rather than
    									// replaced, so parsing twice into one object combines both
    									// inputs.
    									if (location == null) {
    											location = new ImGameBasic.GeoLocation();
    									}
    									input.readMessage(location);
    									break;
    							}
    					}
    			}
    	}

    	/**
    	 * Builds a fresh instance and fills it from the whole array; malformed bytes raise
    	 * InvalidProtocolBufferNanoException.
    	 */
    	public static ImGameLocation.ProfileLocationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    			return MessageNano.mergeFrom(new ImGameLocation.ProfileLocationRequest(), data);
    	}

    	public static ImGameLocation.ProfileLocationRequest parseFrom(
    					CodedInputByteBufferNano input) throws IOException {
    			return new ImGameLocation.ProfileLocationRequest().mergeFrom(input);
    	}
    }

    /**
     * Has no fields: writeTo is not overridden, and mergeFrom skips every tag until the end of
     * input, so any payload parses to an empty object.
     */
    public static final class ProfileLocationResponse extends
    		MessageNano {
    	private static volatile ImGameLocation.ProfileLocationResponse[] _emptyArray;

    	/**
    	 * The same lazy, shared empty-array pattern as in the request class, with its own cached
    	 * instance.
    	 */
    	public static ImGameLocation.ProfileLocationResponse[] emptyArray() {
    								if (_emptyArray == null) {
    										synchronized (InternalNano.LAZY_INIT_LOCK) {
    												if (_emptyArray == null) {
    														_emptyArray = new ImGameLocation.ProfileLocationResponse[0];
    												}
    										}
    								}
    								return _emptyArray;
    }
    	public ProfileLocationResponse() {
    			clear();
    	}

    	public ImGameLocation.ProfileLocationResponse clear() {
    			cachedSize = -1;
    			return this;
    	}

    	@Override
    	public ImGameLocation.ProfileLocationResponse mergeFrom(
    					CodedInputByteBufferNano input) throws IOException {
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
    					}
    			}
    	}

    	public static ImGameLocation.ProfileLocationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    			return MessageNano.mergeFrom(new ImGameLocation.ProfileLocationResponse(), data);
    	}

    	public static ImGameLocation.ProfileLocationResponse parseFrom(
    					CodedInputByteBufferNano input) throws IOException {
    			return new ImGameLocation.ProfileLocationResponse().mergeFrom(input);
    	}
    }

    /**
     * Nearby query with location as field 1, distance as a 64-bit field 2 and limit as a 32-bit
     * field 3.
     */
    public static final class ProfileNearbyRequest extends
    		MessageNano {
    	private static volatile ImGameLocation.ProfileNearbyRequest[] _emptyArray;
    	public ImGameBasic.GeoLocation location;
    	public long distance;
    	public int limit;

    	public static ImGameLocation.ProfileNearbyRequest[] emptyArray() {
    								if (_emptyArray == null) {
    										synchronized (InternalNano.LAZY_INIT_LOCK) {
    												if (_emptyArray == null) {
    														_emptyArray = new ImGameLocation.ProfileNearbyRequest[0];
    												}
    										}
    								}
    								return _emptyArray;
    }
    	public ProfileNearbyRequest() {
    			clear();
    	}

    	public ImGameLocation.ProfileNearbyRequest clear() {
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
    			// Zero is the default and is not written, so a request with distance 0 decodes as
    			// 0 through clear rather than from the wire.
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
    			int size = super.computeSerializedSize();
    			if (location != null) {
    					size += CodedOutputByteBufferNano.computeMessageSize(1, location);
    			}
    			// Mirrors writeTo. For example, limit 5 alone adds one tag byte and one varint
    			// byte, 2 bytes in all.
    			if (distance != 0L) {
    					size += CodedOutputByteBufferNano.computeInt64Size(2, distance);
    			}
    			if (limit != 0) {
    					size += CodedOutputByteBufferNano.computeInt32Size(3, limit);
    			}
    			return size;
    	}

    	@Override
    	public ImGameLocation.ProfileNearbyRequest mergeFrom(
    					CodedInputByteBufferNano input) throws IOException {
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
    									if (location == null) {
    											location = new ImGameBasic.GeoLocation();
    									}
    									input.readMessage(location);
    									break;
    							}
    							// 16 is field 2 as a varint (2 << 3 | 0), and 24 below is field 3.
    							// If a scalar field appears twice, only the last value read is
    							// kept.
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

    	public static ImGameLocation.ProfileNearbyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    			return MessageNano.mergeFrom(new ImGameLocation.ProfileNearbyRequest(), data);
    	}

    	public static ImGameLocation.ProfileNearbyRequest parseFrom(
    					CodedInputByteBufferNano input) throws IOException {
    			return new ImGameLocation.ProfileNearbyRequest().mergeFrom(input);
    	}
    }

    /**
     * Response listing users as repeated field 1, each one a UserWithDistance message.
     */
    public static final class ProfileNearbyResponse extends
    		MessageNano {
    	private static volatile ImGameLocation.ProfileNearbyResponse[] _emptyArray;
    	/**
    	 * Never null right after clear. Parsed elements are appended, so merging two inputs keeps
    	 * the users from both.
    	 */
    	public ImGameLocation.UserWithDistance[] user;

    	public static ImGameLocation.ProfileNearbyResponse[] emptyArray() {
    								if (_emptyArray == null) {
    										synchronized (InternalNano.LAZY_INIT_LOCK) {
    												if (_emptyArray == null) {
    														_emptyArray = new ImGameLocation.ProfileNearbyResponse[0];
    												}
    										}
    								}
    								return _emptyArray;
    }
    	public ProfileNearbyResponse() {
    			clear();
    	}

    	/**
    	 * Sets user to the shared empty array rather than null, so callers can read user.length
    	 * right after construction.
    	 */
    	public ImGameLocation.ProfileNearbyResponse clear() {
    			user = ImGameLocation.UserWithDistance.emptyArray();
    			cachedSize = -1;
    			return this;
    	}

    	@Override
    	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    			// The null check still matters because user is public and may be set to null. Null
    			// elements are skipped rather than written as empty messages.
    			if (user != null && user.length > 0) {
    					for (int i = 0; i < user.length; i++) {
    							ImGameLocation.UserWithDistance element = user[i];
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
    							ImGameLocation.UserWithDistance element = user[i];
    							if (element != null) {
    									size += CodedOutputByteBufferNano.computeMessageSize(1, element);
    							}
    					}
    			}
    			return size;
    	}

    	@Override
    	public ImGameLocation.ProfileNearbyResponse mergeFrom(
    					CodedInputByteBufferNano input) throws IOException {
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
    									// Counts how many field-1 tags follow back to back from
    									// here without consuming input, so the array grows once
    									// per run instead of once per element.
    									int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
    									int i = user == null ? 0 : user.length;
    									// New elements go after existing ones. With 2 users
    									// already held and a run of 3, the array has 5 slots, and
    									// slots 2 to 4 are read.
    									ImGameLocation.UserWithDistance[] newArray = new ImGameLocation.UserWithDistance[i + arrayLength];
    									if (i != 0) {
    											System.arraycopy(user, 0, newArray, 0, i);
    									}
    									// Each element but the last is followed by readTag, which
    									// consumes the next field-1 tag that
    									// getRepeatedFieldArrayLength already counted.
    									for (; i < newArray.length - 1; i++) {
    											newArray[i] = new ImGameLocation.UserWithDistance();
    											input.readMessage(newArray[i]);
    											input.readTag();
    									}
    									// The last element is read without a following readTag, so
    									// the outer loop's readTag sees whatever tag comes after
    									// the run.
    									newArray[i] = new ImGameLocation.UserWithDistance();
    									input.readMessage(newArray[i]);
    									user = newArray;
    									break;
    							}
    					}
    			}
    	}

    	public static ImGameLocation.ProfileNearbyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    			return MessageNano.mergeFrom(new ImGameLocation.ProfileNearbyResponse(), data);
    	}

    	public static ImGameLocation.ProfileNearbyResponse parseFrom(
    					CodedInputByteBufferNano input) throws IOException {
    			return new ImGameLocation.ProfileNearbyResponse().mergeFrom(input);
    	}
    }

    /**
     * Pairs an ImBasic.User (field 1) with a 64-bit distance (field 2). It is the element type of
     * the nearby response list.
     */
    public static final class UserWithDistance extends
    		MessageNano {
    	private static volatile ImGameLocation.UserWithDistance[] _emptyArray;
    	public ImBasic.User user;
    	public long distance;

    	public static ImGameLocation.UserWithDistance[] emptyArray() {
    								if (_emptyArray == null) {
    										synchronized (InternalNano.LAZY_INIT_LOCK) {
    												if (_emptyArray == null) {
    														_emptyArray = new ImGameLocation.UserWithDistance[0];
    												}
    										}
    								}
    								return _emptyArray;
    }
    	public UserWithDistance() {
    			clear();
    	}

    	/**
    	 * Resets both fields. A distance of 0 is also what a message without field 2 decodes to.
    	 */
    	public ImGameLocation.UserWithDistance clear() {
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
    			if (distance != 0L) {
    					output.writeInt64(2, distance);
    			}
    			super.writeTo(output);
    	}

    	@Override
    	protected int computeSerializedSize() {
    			int size = super.computeSerializedSize();
    			if (user != null) {
    					size += CodedOutputByteBufferNano.computeMessageSize(1, user);
    			}
    			if (distance != 0L) {
    					size += CodedOutputByteBufferNano.computeInt64Size(2, distance);
    			}
    			return size;
    	}

    	@Override
    	public ImGameLocation.UserWithDistance mergeFrom(
    					CodedInputByteBufferNano input) throws IOException {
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
    							// As with the location fields above, an existing user object is
    							// merged into rather than replaced.
    							case 10: {
    									if (user == null) {
    											user = new ImBasic.User();
    									}
    									input.readMessage(user);
    									break;
    							}
    							case 16: {
    									distance = input.readInt64();
    									break;
    							}
    					}
    			}
    	}

    	public static ImGameLocation.UserWithDistance parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    			return MessageNano.mergeFrom(new ImGameLocation.UserWithDistance(), data);
    	}

    	/**
    	 * Reads from the stream's current position until the end of input or an end-group tag,
    	 * since mergeFrom returns on either.
    	 */
    	public static ImGameLocation.UserWithDistance parseFrom(
    					CodedInputByteBufferNano input) throws IOException {
    			return new ImGameLocation.UserWithDistance().mergeFrom(input);
    	}
    }
}
