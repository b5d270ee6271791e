/*
 * Builds and parses the binary frames exchanged with the link server: a 12-byte prefix of magic,
 * version, header length and payload length, then a protobuf PacketHeader and the payload.
 * encodePacket wraps PacketData in an UpstreamEnvelope, serializes it, compresses it when the
 * header's encodingType says so, encrypts it by encryptionMode and writes the frame. decodePacket
 * reverses the steps, decrypting before decompressing and parsing a DownstreamPayload. The two
 * sides share the sessionKeys map: a mode-1 encode records its session key under the packet's
 * seqNo, and decoding a frame with that seqNo takes the key back out. The log builders report
 * sizes, with keys reduced to their lengths by maskKey.
 */
package com.kwai.chat.kwailink.session.codec;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.link.nano.packet.DownstreamPayload;
import com.kuaishou.protobuf.link.nano.packet.LocaleInfo;
import com.kuaishou.protobuf.link.nano.packet.PacketHeader;
import com.kuaishou.protobuf.link.nano.packet.ServiceToken;
import com.kuaishou.protobuf.link.nano.packet.UpstreamEnvelope;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.kwailink.account.ConnectionManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.validation.CommandChecks;
import com.kwai.chat.kwailink.error.ErrorCodes;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.chat.kwailink.utils.Utils;
import com.kwai.chat.kwailink.utils.compress.CompressionFactory;
import com.kwai.chat.kwailink.utils.cryptor.Cryptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class PacketCodec {
  private static final String TAG = "StreamUtils";

  /**
   * Two marker bytes that open every frame encodePacket writes; decodePacket and
   * MagicPrefixChecker require them at offset 0.
   */
  public static final byte[] MAGIC = {(byte) 0xAB, (byte) 0xCD};

  /** key是seqNo, value是session key */
  private static final ConcurrentMap<Long, byte[]> sessionKeys = new ConcurrentHashMap<>();

  /**
   * 将业务层PacketData序列化为二进制流
   *
   * @param packetData 待发送的业务数据
   * @param encryptionMode 加密模式
   * @return 协议中二进制格式如下： | (short)MAGIC | (short)VERSION | (int)headerLength |
   * (int)payloadLength | PacketHeader | Payload |
   */
  public static byte[] encodePacket(PacketData packetData, byte encryptionMode) {
    // Returns null when packetData is null, when mode 1 lacks a service token or session key, or
    // when writing the frame throws, so callers must handle null.
    if (packetData == null) {
      return null;
    }

    UpstreamEnvelope upstreamEnvelope = new UpstreamEnvelope();
    // The command travels Base64-encoded in the envelope, while the compression choice below tests
    // the raw command string.
    upstreamEnvelope.command = Base64Utils.encode(packetData.getCommand());
    upstreamEnvelope.seqNo = packetData.getSeqNo();
    upstreamEnvelope.version = 1;
    if (packetData.getData() != null) {
      upstreamEnvelope.payloadData = packetData.getData();
    }

    LocaleInfo localeInfo = new LocaleInfo();
    localeInfo.locale = Utils.getLinkLocale();
    localeInfo.platform = 8;
    upstreamEnvelope.localeInfo = localeInfo;
    // header设置biz业务标示
    if (packetData.getTopic() != null && packetData.getTopic().length() > 0) {
      upstreamEnvelope.biz = packetData.getTopic();
    }

    // This serialized envelope length goes into the header as originalPayloadLen, and decodePacket
    // passes it to decompress as the expected output size.
    byte[] payloadBytes = MessageNano.toByteArray(upstreamEnvelope);
    int originalPayloadLen = payloadBytes.length;

    PacketHeader packetHeader = new PacketHeader();
    packetHeader.appId = KwaiLinkGlobals.getAppId();
    packetHeader.connectionId = ConnectionManager.getInstance().getConnectionId();
    packetHeader.versionCode = ConfigManager.getVersionCode();
    packetHeader.reserved = 0;
    packetHeader.encodingType = 0;
    packetHeader.originalPayloadLen = originalPayloadLen;
    packetHeader.encryptionMode = encryptionMode;

    // The token and both keys are read once and reused below, so the key recorded in sessionKeys
    // is the same one used to encrypt this packet.
    byte[] serviceToken = ConnectionManager.getInstance().getServiceToken();
    byte[] sessionKey = ConnectionManager.getInstance().getSessionKey();
    byte[] backupKey = ConnectionManager.getInstance().getBackupSessionKey();

    // Only mode 1 attaches a service token and records the key; modes 0 and 2 skip this block.
    if (encryptionMode == 1) {
      if (serviceToken == null || sessionKey == null) {
        KwaiLinkLogger.logError(TAG, "toBytes, need service token but is null, return null");
        return null;
      }

      ServiceToken st = new ServiceToken();
      st.type = 1;
      st.token = serviceToken;
      packetHeader.tokenInfo = st;
      //record sign key
      sessionKeys.put(Long.valueOf(packetData.getSeqNo()), sessionKey);
    }
    packetHeader.seqNo = packetData.getSeqNo();
    // This assignment decides the encoding: 1 (compressed) only when the command is neither a ping
    // nor Basic.Register (case-insensitive) and the envelope exceeds the threshold; with a
    // threshold of 512, a 600-byte envelope gets 1 and a 512-byte one gets 0.
    packetHeader.encodingType =
        (CommandChecks.isPingCommand(packetData.getCommand()) || "Basic.Register".equalsIgnoreCase(packetData.getCommand()))
            || originalPayloadLen <= ConfigManager.getCompressThreshold() ? 0 : 1;
    packetHeader.features = new int[] {1};
    packetHeader.cryptoMode = ConfigManager.getCryptoMode();

    // 序列化header, 压缩并加密payload
    byte[] headerBytes = MessageNano.toByteArray(packetHeader);
    int headerLen = headerBytes.length;

    // Compression runs before encryption, and decodePacket undoes them in the opposite order.
    byte[] compressedPayloadBytes =
        CompressionFactory.createCompression(packetHeader.encodingType).compress(payloadBytes);
    // A null from compress is passed through applyEncryption, so the payload length field becomes
    // 0 and no payload bytes are written.
    int compressedPayloadLen = compressedPayloadBytes == null ? 0 : compressedPayloadBytes.length;
    byte[] encryptedPayloadBytes =
        applyEncryption(compressedPayloadBytes, encryptionMode, sessionKey, backupKey);
    int encryptedPayloadLen = encryptedPayloadBytes == null ? 0 : encryptedPayloadBytes.length;

    try {
      // With a 40-byte header and a 100-byte encrypted payload the frame is 2 + 2 + 4 + 4 + 40 +
      // 100 = 152 bytes, and the two length fields hold 40 and 100.
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // 2byte 魔数
      byteArrayOutputStream.write(MAGIC);
      // 2byte 协议版本号
      byteArrayOutputStream.write(ByteConvertUtils.shortToBytes((short) 1));
      // 4byte header字节数
      byteArrayOutputStream.write(ByteConvertUtils.intToBytes(headerLen));
      // 4byte payload字节数
      byteArrayOutputStream.write(ByteConvertUtils.intToBytes(encryptedPayloadLen));
      // header
      byteArrayOutputStream.write(headerBytes);
      // payload
      if (encryptedPayloadBytes != null) {
        byteArrayOutputStream.write(encryptedPayloadBytes);
      }

      // Only key lengths reach the log.
      String sSecurity = maskKey(sessionKey);
      String sessionKey2 = maskKey(backupKey);
      KwaiLinkLogger.logInfo(TAG, "toBytes, encode and encrypt complete" + buildEncodeLog(packetData.getSeqNo(), headerLen,
          originalPayloadLen, compressedPayloadLen, encryptedPayloadLen, encryptionMode,
          packetHeader.encodingType, sSecurity, sessionKey2));

      return byteArrayOutputStream.toByteArray();
    } catch (IOException e) {
      KwaiLinkLogger.logError(TAG, "toBytes, write byte error: " + e);
    }
    // Reached only after the IOException branch.
    return null;
  }

  /** 日志中只输出key的长度, 不输出key本身 */
  private static String maskKey(byte[] key) {
    // A missing key prints as the word null, so it can be told apart from an empty key, which
    // prints as <0 bytes>.
    return key == null ? "null" : "<" + key.length + " bytes>";
  }

  /**
   * Builds a fragment that starts with ", seqNo: " so it can be appended straight to a log
   * message; the two key arguments arrive already masked.
   */
  private static String buildEncodeLog(long seqNo, int headerLen, int originalPayloadLen,
      int compressedPayloadLen, int encryptedPayloadLen, byte encryptionMode, int encodingType,
      String sSecurity, String sessionKey) {
    StringBuilder logBuilder = new StringBuilder();
    logBuilder.append(", seqNo: ").append(seqNo)
        .append(", headerLen: ").append(headerLen)
        .append(", originalPayloadLen: ").append(originalPayloadLen)
        .append(", compressedPayloadLen: ").append(compressedPayloadLen)
        .append(", encryptedPayloadLen: ").append(encryptedPayloadLen)
        .append(", encryptionMode: ").append(encryptionMode)
        .append(", encodingType: ").append(encodingType)
        .append(", sSecurity: ").append(sSecurity)
        .append(", sessionKey: ").append(sessionKey);
    return logBuilder.toString();
  }

  /**
   * Picks the key by mode: 1 encrypts with sessionKey, 2 with backupKey, and 0 or any other value
   * returns the input unchanged.
   */
  private static byte[] applyEncryption(
      byte[] compressedPayloadBytes, byte encryptionMode, byte[] sessionKey, byte[] backupKey) {
    // Null stays null, which encodePacket turns into a payload length of 0.
    if (compressedPayloadBytes == null) {
      return compressedPayloadBytes;
    }

    switch (encryptionMode) {
      case 0:
        return compressedPayloadBytes;
      case 1:
        return Cryptor.encrypt(compressedPayloadBytes, sessionKey);
      case 2:
        return Cryptor.encrypt(compressedPayloadBytes, backupKey);
      default:
        return compressedPayloadBytes;
    }
  }

  /**
   * Mirrors applyEncryption with the mode taken from the received header; a null result makes
   * decodePacket log a decrypt error and return null.
   */
  private static byte[] applyDecryption(
      byte[] compressedPayloadBytes, int encryptionMode, byte[] sessionKey, byte[] backupKey) {
    if (compressedPayloadBytes == null) {
      return compressedPayloadBytes;
    }

    switch (encryptionMode) {
      case 0:
        return compressedPayloadBytes;
      case 1:
        return Cryptor.decrypt(compressedPayloadBytes, sessionKey);
      case 2:
        return Cryptor.decrypt(compressedPayloadBytes, backupKey);
      default:
        return compressedPayloadBytes;
    }
  }

  /**
   * 将服务器返回的二进制流序列化为PacketData对象
   *
   * @param bytes 服务器返回的二进制数据
   * @return PacketData, 解析失败返回null
   * @throws IOException 读取数据失败
   */
  public static PacketData decodePacket(byte[] bytes)
      throws IOException {
    // Malformed frames found here end in a null return rather than an exception.
    if (bytes == null) {
      return null;
    }

    PacketHeader packetHeader = null;
    DownstreamPayload deserializedDownstreamPayload = null;

    KwaiLinkLogger.logDebug(TAG, "fromBytes, bytes.length=" + bytes.length);
    // Twelve bytes cover magic (2), version (2) and the two 4-byte lengths, so the fixed-size
    // reads below stay inside the array.
    if (bytes.length < 4 + 4 + 4) {
      KwaiLinkLogger.logError(TAG, "fromBytes, bytes too short: " + bytes.length);
      return null;
    }
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
    byte[] magic = Utils.readByte(byteArrayInputStream, 2);
    // A frame without the MAGIC bytes is dropped without a log entry.
    if (!Utils.compareByteArray(magic, MAGIC)) {
      return null;
    }

    // Reading the version moves the stream on to the length fields; nothing below depends on its
    // value.
    byte[] version = Utils.readByte(byteArrayInputStream, 2);
    ByteConvertUtils.bytesToShort(version);

    byte[] headerBytesLen = Utils.readByte(byteArrayInputStream, 4);
    int headerLen = ByteConvertUtils.bytesToInt(headerBytesLen);

    byte[] encryptedPayloadBytesLen = Utils.readByte(byteArrayInputStream, 4);
    int encryptPayloadLen = ByteConvertUtils.bytesToInt(encryptedPayloadBytesLen);

    // The sum is computed as long so two large lengths cannot overflow int and slip past the
    // bound; headerLen 20 and payload 100 need at least 132 bytes, and any trailing bytes beyond
    // that are ignored.
    if (headerLen < 0 || encryptPayloadLen < 0
        || 4L + 4 + 4 + headerLen + encryptPayloadLen > bytes.length) {
      KwaiLinkLogger.logError(TAG, "fromBytes, invalid length, headerLen=" + headerLen
          + ", payloadLen=" + encryptPayloadLen + ", bytes.length=" + bytes.length);
      return null;
    }

    byte[] headerBytes = new byte[headerLen];
    // The header starts at offset 12, right after the fixed prefix; from here on the array is
    // copied by offset instead of read from the stream.
    System.arraycopy(bytes, 4 + 4 + 4, headerBytes, 0, headerLen);
    try {
      packetHeader = PacketHeader.parseFrom(headerBytes);
    } catch (InvalidProtocolBufferNanoException e) {
      KwaiLinkLogger.logError(TAG, "fromBytes, PacketHeader parse error: " + e);
    }

    // Reached with null when the header bytes fail to parse.
    if (packetHeader == null) {
      return null;
    }

    //set appid
    KwaiLinkGlobals.setAppId(packetHeader.appId);
    // The app id from this header has already been stored globally, so it changes even when the
    // payload below fails to decode.
    PacketData packetData = new PacketData();
    packetData.setSeqNo(packetHeader.seqNo);
    packetData.setConnectionId(String.valueOf(packetHeader.connectionId));

    byte[] payloadBytes = new byte[encryptPayloadLen];
    // The payload starts at 12 + headerLen.
    System.arraycopy(bytes, 4 + 4 + 4 + headerLen, payloadBytes, 0, encryptPayloadLen);

    int encryptionMode = packetHeader.encryptionMode;
    // 优先使用发送该seqNo时记录的session key
    byte[] sessionKey = sessionKeys.remove(Long.valueOf(packetData.getSeqNo()));
    // Removing the entry means a second frame with the same seqNo, or a reply to a mode-0 or
    // mode-2 request, falls back to the current session key.
    if (sessionKey == null) {
      sessionKey = ConnectionManager.getInstance().getSessionKey();
    }
    byte[] backupKey = ConnectionManager.getInstance().getBackupSessionKey();
    int encodingType = packetHeader.encodingType;
    // Masked once and shared by all three error logs below.
    String sessionKeyStr = maskKey(sessionKey);
    String backupKeyStr = maskKey(backupKey);
    //1.解密
    byte[] decryptedPayloadBytes =
        applyDecryption(payloadBytes, encryptionMode, sessionKey, backupKey);
    int decryptedPayloadBytesLen =
        decryptedPayloadBytes == null ? 0 : decryptedPayloadBytes.length;
    // The decompressed length is logged as -1 to show that step was never reached.
    if (decryptedPayloadBytes == null) {
      KwaiLinkLogger.logError(TAG, "fromBytes, payloadBytes decrypt error"
          + buildDecodeLog(packetData.getSeqNo(), headerLen, packetHeader.originalPayloadLen, encryptPayloadLen,
          decryptedPayloadBytesLen, -1, encryptionMode, encodingType, backupKeyStr, sessionKeyStr));
      return null;
    }

    //2.解压缩
    byte[] decompressedPayloadBytes = CompressionFactory.createCompression(encodingType)
        .decompress(decryptedPayloadBytes, packetHeader.originalPayloadLen);
    int decompressedPayloadBytesLen =
        decompressedPayloadBytes == null ? 0 : decompressedPayloadBytes.length;
    // Decompression was given the header's originalPayloadLen as the expected size; a null result
    // ends decoding.
    if (decompressedPayloadBytes == null) {
      KwaiLinkLogger.logError(TAG, "fromBytes, payloadBytes decompress error"
          + buildDecodeLog(packetData.getSeqNo(), headerLen, packetHeader.originalPayloadLen, encryptPayloadLen,
          decryptedPayloadBytesLen, decompressedPayloadBytesLen, encryptionMode, encodingType, backupKeyStr, sessionKeyStr));
      return null;
    }

    //3.反序列化
    try {
      deserializedDownstreamPayload = DownstreamPayload.parseFrom(decompressedPayloadBytes);
    } catch (InvalidProtocolBufferNanoException e) {
      KwaiLinkLogger.logError(TAG, "fromBytes, DownstreamPayload parse error: " + e);
    }

    // Null here means the parse threw above.
    if (deserializedDownstreamPayload == null) {
      KwaiLinkLogger.logError(TAG, "fromBytes, DownstreamPayload parse error"
          + buildDecodeLog(packetData.getSeqNo(), headerLen, packetHeader.originalPayloadLen, encryptPayloadLen,
          decryptedPayloadBytesLen, decompressedPayloadBytesLen, encryptionMode, encodingType, backupKeyStr, sessionKeyStr));
      return null;
    } else {
      // A decrypt-failure code reported by the server is only logged; the packet is still returned
      // so the caller receives that error code.
      if (ErrorCodes.isDecryptFail(deserializedDownstreamPayload.errorCode)) {
        KwaiLinkLogger.logError(TAG, "fromBytes, remote decrypt fail(10012)"
            + buildDecodeLog(packetData.getSeqNo(), headerLen, packetHeader.originalPayloadLen, encryptPayloadLen,
            decryptedPayloadBytesLen, decompressedPayloadBytesLen, encryptionMode, encodingType, backupKeyStr, sessionKeyStr));
      }
    }

    packetData.setCommand(deserializedDownstreamPayload.command);
    packetData.setErrorCode(deserializedDownstreamPayload.errorCode);
    packetData.setErrorMsg(deserializedDownstreamPayload.errorMsg);
    packetData.setErrorData(deserializedDownstreamPayload.errorData);
    packetData.setData(deserializedDownstreamPayload.payloadData);
    packetData.setExtraInfo(deserializedDownstreamPayload.extraInfo);

    // The push flag depends only on the command name, not on whether a request with this seqNo was
    // sent.
    if (CommandChecks.isPushCommand(deserializedDownstreamPayload.command)) {
      packetData.setPush(true);
    } else {
      packetData.setPush(false);
    }

    return packetData;
  }

  /**
   * Same fragment style as buildEncodeLog with the decode-side sizes; a decompressed length of -1
   * means decryption failed first.
   */
  private static String buildDecodeLog(long seqNo, int headerLen, int originalPayloadLen,
      int encryptPayloadLen, int decryptedPayloadBytesLen, int decompressedPayloadBytesLen,
      int encryptionMode, int encodingType, String backupKeyStr, String sessionKeyStr) {
    StringBuilder logBuilder = new StringBuilder();
    logBuilder.append(", seqNo: ").append(seqNo)
        .append(", headerLen: ").append(headerLen)
        .append(", originalPayloadLen: ").append(originalPayloadLen)
        .append(", encryptedPayloadLen: ").append(encryptPayloadLen)
        .append(", decryptedPayloadLen: ").append(decryptedPayloadBytesLen)
        .append(", decompressedPayloadLen: ").append(decompressedPayloadBytesLen)
        .append(", encryptionMode: ").append(encryptionMode)
        .append(", encodingType: ").append(encodingType)
        .append(", sSecurity: ").append(sessionKeyStr)
        .append(", sessionKey: ").append(backupKeyStr);
    return logBuilder.toString();
  }

}
