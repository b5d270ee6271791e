/*
 * Builds and parses the binary frames exchanged with the server. Each frame is a 2-byte magic, a
 * 2-byte version and two 4-byte big-endian lengths, followed by a protobuf header and a payload.
 * toBytes wraps a PacketData in an upstream protobuf payload, may compress it through
 * PayloadCodecFactory, and encrypts it with a key chosen by encryption mode. fromBytes reverses
 * these steps for downstream frames. The two directions share pendingSessionKeys: a service-token
 * request records its key under its sequence id, and the reply with the same sequence id takes
 * that key back out to decrypt.
 */
package app.core;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImBasic.DownstreamPayload;
import com.kuaishou.im.nano.ImBasic.PacketHeader;
import com.kuaishou.im.nano.ImBasic.SettingInfo;
import com.kuaishou.im.nano.ImBasic.TokenInfo;
import com.kuaishou.im.nano.ImBasic.UpstreamPayload;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigStore;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Utilities to decode and encode packet datas
 *
 */
public class PacketCodec {
    /**
     * fromBytes rejects any frame not starting with these two bytes and returns null.
     */
    public static final byte[] MAGIC = new byte[]{(byte) 0xab, (byte) 0xcd};
    public static final short PROTOCOL_VERSION = 0x0001;

    public static final byte ENCRYPT_NONE = 0;
    public static final byte ENCRYPT_SERVICE_TOKEN = 1;
    public static final byte ENCRYPT_SESSION_KEY = 2;

    private final static String TAG = "SmUtls";

    /**
     * Keyed by the packet timestamp used as seqId. toBytes adds an entry only in service-token
     * mode, while fromBytes removes the entry for every reply it decodes, whatever its mode. A
     * second request with the same timestamp overwrites the first one's key.
     */
    private static final ConcurrentMap<Long, byte[]> pendingSessionKeys = new ConcurrentHashMap<Long, byte[]>();


    /**
     * Convert the packet data to byte array that can be sent to network.
     *
     * @param data           the packet data
     * @param encryptionMode specifies how packet should be encrypted
     * @return the byte array
     */
    public static byte[] toBytes(PacketData data, byte encryptionMode) {
        if (data == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // 2(magic)+2(version)+4(header-length)+4(payload-length)+header[]+payload[]
            baos.write(MAGIC); // 2 bytes
            baos.write(ByteUtils.shortToBytes(PROTOCOL_VERSION)); // 2 bytes

            // build payload
            UpstreamPayload upPayload = new UpstreamPayload();
            upPayload.command = StringUtils.nullToEmpty(data.getTopic());
            upPayload.seqId = data.getTimestamp();
            upPayload.retryCount = 1;
            if (data.getPayload() != null) {
                upPayload.payloadData = data.getPayload();
            }
            //终端设置信息，包括app的locale和timezone
            SettingInfo settingInfo = new SettingInfo();
            settingInfo.locale = CommonUtils.getLocale();
            // This is the offset in milliseconds at the current instant, so daylight saving is
            // included, divided into whole hours and truncated toward zero. A +5:30 zone gives
            // 19800000 / 3600000 = 5, and a -3:30 zone gives -3.
            settingInfo.timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
            upPayload.settingInfo = settingInfo;

            byte[] upPayLoadByteArray = UpstreamPayload.toByteArray(upPayload);
            // The payload length
            int payLoadLength = (upPayLoadByteArray == null ? 0 : upPayLoadByteArray.length);

            // build header
            PacketHeader header = new PacketHeader();
            header.appId = KwaiLinkGlobal.getClientAppInfo().getAppId();
            header.uid = AccountManager.getInstance().getUserId();
            header.instanceId = ConfigStore.getInstanceId();
            header.flags = 0;
            header.encodingType = PayloadCodecFactory.ENCODING_PLAIN;
            // Length before compression, carried so the receiving codec can size its output.
            header.decodedPayloadLen = payLoadLength;
            header.encryptionMode = encryptionMode;

            if (header.encryptionMode == ENCRYPT_SERVICE_TOKEN) {
                byte[] serviceTokenByteArray = AccountManager.getInstance().getServiceTokenBytes();
                byte[] sessionKey = AccountManager.getInstance().getSSecurityBytes();

                // A missing token or key aborts the whole packet before anything is put in
                // pendingSessionKeys.
                if (serviceTokenByteArray == null || sessionKey == null) {
                    KwaiLinkLogger.logError(TAG, "need servicetoken but is null, return null");
                    return null;
                }
                //将servicetoken设置到头部区
                TokenInfo tokenInfo = new TokenInfo();
                tokenInfo.tokenType = 1;
                tokenInfo.token = serviceTokenByteArray;
                header.tokenInfo = tokenInfo;
                // Kept so the reply is decrypted with this same key, even if the account's key
                // changes in between.
                pendingSessionKeys.put(data.getTimestamp(), sessionKey);
            }

            // The same timestamp is the seqId in both payload and header. fromBytes reads the
            // header's seqId to find the stored key.
            header.seqId = data.getTimestamp();

            // decide whether to use compress
            if (!PacketCommands2.isPing(data.getTopic())
                    && !"Basic.Register".equalsIgnoreCase(data.getTopic())
                    && payLoadLength > ConfigStore.getCompressThreshold()) {
                header.encodingType = PayloadCodecFactory.ENCODING_COMPRESSED;
            } else { //心跳包和注册包不压缩
                header.encodingType = PayloadCodecFactory.ENCODING_PLAIN;
            }

            // use the payload codec to encode byte array.
            PayloadCodec payloadCodec = PayloadCodecFactory.getCodec(header.encodingType);
            // Compression happens before encryption, and fromBytes undoes the two in the opposite
            // order.
            byte[] encodeUpPayLoadByteArray = payloadCodec.encode(upPayLoadByteArray);

            header.features = new int[]{1};

            byte[] headerByteArray = PacketHeader.toByteArray(header); // header 格式

            // In service-token mode this finds the key just stored. The other modes ignore the
            // looked-up key.
            byte[] encryptedPayLoadByteArray = encrypt(encodeUpPayLoadByteArray, encryptionMode, pendingSessionKeys.get(data.getTimestamp()));

            // 2(magic)+2(version)+4(header-length)+4(payload-length)+header[]+payload[]
            baos.write(ByteUtils.intToBytes(headerByteArray == null ? 0 : headerByteArray.length));
            // A null encrypted payload is written as length 0, so the frame is still returned,
            // carrying only its header.
            baos.write(ByteUtils.intToBytes(encryptedPayLoadByteArray == null ? 0 : encryptedPayLoadByteArray.length));
            if (headerByteArray != null) {
                baos.write(headerByteArray);
            }
            if (encryptedPayLoadByteArray != null) {
                baos.write(encryptedPayLoadByteArray);
            } else {
                KwaiLinkLogger.logError(TAG, "encryptedPayLoadByteArray is null, hasSessionKey=" + AccountManager.getInstance().hasSessionKey());
            }


        } catch (IOException ioe) {
            KwaiLinkLogger.logError(TAG, "toUpBytes byte error " + ioe);
            return null;
        }
        return baos.toByteArray();
    }


    /**
     * Returns null input unchanged and leaves any unknown mode unencrypted. Service-token mode
     * uses the given key, or the account's current SSecurity bytes when that key is null.
     * Session-key mode always uses the account's session key.
     */
    private static byte[] encrypt(byte[] encodeUpPayLoadByteArray, byte encryptionMode, byte[] sessionKey) {
        if (encodeUpPayLoadByteArray == null) {
            return encodeUpPayLoadByteArray;
        }
        switch (encryptionMode) {
            case ENCRYPT_NONE:
                return encodeUpPayLoadByteArray;
            case ENCRYPT_SERVICE_TOKEN:
                return Cryptor.encrypt(encodeUpPayLoadByteArray, sessionKey == null ? AccountManager.getInstance().getSSecurityBytes() : sessionKey);
            case ENCRYPT_SESSION_KEY:
                return Cryptor.encrypt(encodeUpPayLoadByteArray, AccountManager.getInstance().getSessionKeyBytes());
        }
        return encodeUpPayLoadByteArray;
    }


    /**
     * Mirror of encrypt, taking the mode from the received header. A service-token reply with no
     * stored key is decrypted with the current SSecurity bytes.
     */
    private static byte[] decrypt(byte[] payLoadByteArray, int encryptionMode, byte[] sessionKey) {
        if (payLoadByteArray == null) {
            return payLoadByteArray;
        }
        switch (encryptionMode) {
            case ENCRYPT_NONE:
                return payLoadByteArray;
            case ENCRYPT_SERVICE_TOKEN:
                return Cryptor.decrypt(payLoadByteArray, sessionKey == null ? AccountManager.getInstance().getSSecurityBytes() : sessionKey);
            case ENCRYPT_SESSION_KEY:
                return Cryptor.decrypt(payLoadByteArray, AccountManager.getInstance().getSessionKeyBytes());
        }
        return payLoadByteArray;
    }

    /**
     * Call this method to parse data packet
     *
     * @param packetBytes the packet bytes
     * @return the packet data
     * @throws java.io.IOException if error occurs
     */
    public static PacketData fromBytes(byte[] packetBytes) throws IOException {
        // Returns null for null input, a wrong magic or inconsistent lengths. A frame too short
        // for its 12-byte prefix makes readBytes throw EOFException instead.
        if (packetBytes == null) {
            return null;
        }


        KwaiLinkLogger.logVerbose(TAG, "recv data: len=" + packetBytes.length);
        ByteArrayInputStream bais = new ByteArrayInputStream(packetBytes);

        // 2-bytes magic, 2-bytes version
        byte[] magic = CommonUtils.readBytes(bais, 2);
        if (!CommonUtils.equalBytes(magic, MAGIC)) {
            return null;
        }
        // version
        ByteUtils.bytesToShort(CommonUtils.readBytes(bais, 2)); // version is read but not checked

        int headerByteArrayLen = ByteUtils.bytesToInt(CommonUtils.readBytes(bais, 4));
        int payLoadByteArrayLen = ByteUtils.bytesToInt(CommonUtils.readBytes(bais, 4));
        // These are the bytes left after the 12-byte prefix, and both lengths must fit in them.
        // The check subtracts rather than adds, so no sum can overflow. For example, a 100-byte
        // frame gives 88, so a 30-byte header allows a payload of at most 58. Trailing bytes
        // beyond both are ignored.
        int bodyLen = packetBytes.length - (4 + 4 + 4);
        if (headerByteArrayLen < 0 || payLoadByteArrayLen < 0
                || headerByteArrayLen > bodyLen
                || payLoadByteArrayLen > bodyLen - headerByteArrayLen) {
            KwaiLinkLogger.logError(TAG, "invalid packet lengths: header=" + headerByteArrayLen
                    + ", payload=" + payLoadByteArrayLen + ", total=" + packetBytes.length);
            return null;
        }
        byte[] headByteArray = new byte[headerByteArrayLen];
        System.arraycopy(packetBytes, 4 + 4 + 4, headByteArray, 0, headerByteArrayLen);

        PacketHeader header = null;

        try {
            // A header that fails to parse leaves header null, so the method returns null.
            header = PacketHeader.parseFrom(headByteArray);
        } catch (InvalidProtocolBufferNanoException e) {
            KwaiLinkLogger.logError(TAG, "parser downstream packet header error " + e);
        }

        PacketData data = null;
        if (header != null) {
            int decodedPayloadLen = header.decodedPayloadLen;
            int encodingType = header.encodingType;

            data = new PacketData();
            // From here on a PacketData is returned even if the payload decodes to null or fails
            // to parse. In that case it carries only this timestamp.
            data.setTimestamp(header.seqId);

            byte[] rawPayLoadByteArray = new byte[payLoadByteArrayLen];
            System.arraycopy(packetBytes, 4 + 4 + 4 + headerByteArrayLen, rawPayLoadByteArray, 0, payLoadByteArrayLen);

            try {
                // Removed before decrypting, so each stored key serves at most one reply.
                byte[] sessionKey = pendingSessionKeys.remove(data.getTimestamp());
                byte[] payLoadByteArray = decrypt(rawPayLoadByteArray, header.encryptionMode, sessionKey);

                // use the payload codec to decode byte array.
                PayloadCodec payloadCodec = PayloadCodecFactory.getCodec(encodingType);
                // decodedPayloadLen from the header tells the codec how long the decoded bytes
                // should be.
                byte[] decodedPayLoadByteArray = payloadCodec.decode(payLoadByteArray, decodedPayloadLen);
                if (decodedPayLoadByteArray != null) {
                    DownstreamPayload payload = DownstreamPayload.parseFrom(decodedPayLoadByteArray);
                    if (payload != null) {
                        data.setTopic(payload.command);
                        data.setCmd(payload.errorCode);
                        data.setPacketId(payload.errorMsg);
                        data.setExtra(payload.errorData);
                        data.setPayload(payload.payloadData); // set payload

                        // Only payloads whose command is a push command are flagged for
                        // acknowledgement.
                        if (PacketCommands2.isPushCommand(payload.command)) {
                            data.setNeedAck(true);
                        } else {
                            data.setNeedAck(false);
                        }
                    }
                } else {
                    KwaiLinkLogger.logWarn(TAG, "parser downstream downpaylodarray  == null !!!");
                }

            } catch (InvalidProtocolBufferNanoException e) {
                KwaiLinkLogger.logError(TAG, "parser downstream down payload error " + e);
            }
        }

        return data;
    }

}
