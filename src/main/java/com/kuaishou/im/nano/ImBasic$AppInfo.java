package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Four optional strings and a string-to-string map. Empty strings and a null map are not written.
 */
public final class ImBasic$AppInfo extends MessageNano {

	public static ImBasic$AppInfo[] emptyArray() {
		if (_emptyArray == null)
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null)
					_emptyArray = new ImBasic$AppInfo[0];
			}
		return _emptyArray;
	}

	public static ImBasic$AppInfo parseFrom(byte data[])
			throws InvalidProtocolBufferNanoException {
		return MessageNano
				.mergeFrom(new ImBasic$AppInfo(), data);
	}

	public static ImBasic$AppInfo parseFrom(
			CodedInputByteBufferNano input)
			throws IOException {
		return (new ImBasic$AppInfo())
				.mergeFrom(input);
	}

	public ImBasic$AppInfo clear() {
		appName = "";
		appVersion = "";
		appChannel = "";
		sdkVersion = "";
		extensionInfo = null;
		cachedSize = -1;
		return this;
	}

	@Override
	protected int computeSerializedSize() {
		int i = super.computeSerializedSize();
		if (!appName.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(1, appName);
		if (!appVersion.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(2, appVersion);
		if (!appChannel.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(3, appChannel);
		if (!sdkVersion.equals(""))
			i += CodedOutputByteBufferNano.computeStringSize(4, sdkVersion);
		// The map sits at field 11, and type code 9, the string type, is used for both key and
		// value.
		if (extensionInfo != null)
			i += InternalNano.computeMapFieldSize(extensionInfo, 11, 9, 9);
		return i;
	}

	@Override
	public ImBasic$AppInfo mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		MapFactories.MapFactory mapfactory = MapFactories
				.getMapFactory();
		do {
			int i = input.readTag();
			if (i == 0)
				break;
			if (i != 10) {
				if (i != 18) {
					if (i != 26) {
						if (i != 34) {
							// An unknown field is skipped. Parsing stops when parseUnknownField
							// returns false.
							if (i != 90) {
								if (WireFormatNano.parseUnknownField(
										input, i))
									continue;
								break;
							}
							// Tag 90 is field 11, length-delimited. Each entry is a nested message
							// with key tag 10 and value tag 18, and the returned map is stored
							// back.
							extensionInfo = InternalNano
									.mergeMapEntry(input,
											extensionInfo, mapfactory, 9, 9,
											null, 10, 18);
							continue;
						}
						sdkVersion = input.readString();
						continue;
					}
					appChannel = input.readString();
					continue;
				}
				appVersion = input.readString();
				continue;
			}
			// No continue is needed here because the always-true loop goes on to read the next
			// tag.
			appName = input.readString();
		} while (true);
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		if (!appName.equals(""))
			output.writeString(1, appName);
		if (!appVersion.equals(""))
			output.writeString(2, appVersion);
		if (!appChannel.equals(""))
			output.writeString(3, appChannel);
		if (!sdkVersion.equals(""))
			output.writeString(4, sdkVersion);
		if (extensionInfo != null)
			InternalNano.serializeMapField(output,
					extensionInfo, 11, 9, 9);
		super.writeTo(output);
	}

	private static volatile ImBasic$AppInfo _emptyArray[];
	public String appName;
	public String appVersion;
	public String appChannel;
	public String sdkVersion;
	public Map<String, String> extensionInfo;

	public ImBasic$AppInfo() {
		clear();
	}
}
