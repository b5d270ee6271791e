package com.kwai.chat.kwailink.session;

import android.os.SystemClock;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.codec.PacketCodec;

/**
 * One request on its way to the server: the packet, its callback, the encryption mode its frame
 * is written with, and the clocks that decide when it has waited too long (in the send cache, and
 * for the answer once sent).
 */
public class PendingRequest {
    /** Default wait for an answer once the request is on the wire, in ms. */
    private static final int DEFAULT_TIMEOUT = 15000;
    /** Default time a request may wait in the send cache for a session, in ms. */
    private static final int DEFAULT_CACHE_TTL = 4000;

    private final PacketData packet;
    private final RequestCallback callback;
    /** True for the session's own requests (ping, handshake, register, keep-alive, ack). */
    private final boolean internal;
    /** 0 plain, 1 signed with the service token, 2 encrypted with the session key. */
    private final byte encryptionMode;
    private final boolean cacheable;

    private final long createTime = SystemClock.elapsedRealtime();
    private long sendStartTime;
    private long sendEndTime;
    private int timeout = DEFAULT_TIMEOUT;
    private int cacheTtl = DEFAULT_CACHE_TTL;
    /** Why the session sent it (a keep-alive's trigger: "heartbeat", "network_changed", ...). */
    private String reason;
    private byte[] sendData;

    public PendingRequest(PacketData packet, RequestCallback callback, boolean internal, byte encryptionMode,
            boolean cacheable) {
        this(packet, callback, internal, encryptionMode, cacheable, false);
    }

    /**
     * pushAck marks the acknowledgement of a server push; the session keeps those apart (it waits
     * for no answer to them), so the request itself needs nothing more for it.
     */
    public PendingRequest(PacketData packet, RequestCallback callback, boolean internal, byte encryptionMode,
            boolean cacheable, boolean pushAck) {
        this.packet = packet;
        this.callback = callback;
        this.internal = internal;
        this.encryptionMode = encryptionMode;
        this.cacheable = cacheable;
    }

    public PacketData getPacket() {
        return packet;
    }

    public PacketData getPacketData() {
        return packet;
    }

    public int getPacketId() {
        return packet.getPacketId();
    }

    public long getSeqNo() {
        return packet.getSeqNo();
    }

    public String getCommand() {
        return packet.getCommand();
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    /** Only the session's own requests are watched by the fast-ping timeout check. */
    public boolean isTimeoutCheckEnabled() {
        return internal;
    }

    public int getTimeout() {
        return timeout;
    }

    /** A value of 0 or less keeps the default. */
    public void setTimeout(int timeout) {
        if (timeout > 0) {
            this.timeout = timeout;
        }
    }

    public void addTimeout(int extra) {
        this.timeout += extra;
    }

    /** How long the request may wait in the send cache; 0 or less keeps the default. */
    public void setCacheTtl(int cacheTtl) {
        if (cacheTtl > 0) {
            this.cacheTtl = cacheTtl;
        }
    }

    public void setStrSeq(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    /** True when the request has waited in the send cache longer than its cache time. */
    public boolean isTimeout() {
        return SystemClock.elapsedRealtime() - createTime > cacheTtl;
    }

    /** True when the request was sent and its answer is overdue. */
    public boolean isExpired() {
        return sendStartTime > 0 && SystemClock.elapsedRealtime() - sendStartTime > timeout;
    }

    public void markSendStart() {
        sendStartTime = SystemClock.elapsedRealtime();
    }

    public void markSendEnd() {
        sendEndTime = SystemClock.elapsedRealtime();
    }

    public long getStartTime() {
        return sendStartTime;
    }

    /** ms from the send start to now (or to the end of the write for an ack). */
    public int getCostTime() {
        if (sendStartTime <= 0) {
            return 0;
        }
        long end = sendEndTime > 0 ? sendEndTime : SystemClock.elapsedRealtime();
        return (int) (end - sendStartTime);
    }

    /** Gives the packet an empty body when it has none, so that its size can be measured. */
    public void prepare() {
        if (packet.getData() == null) {
            packet.setData(new byte[0]);
        }
    }

    /**
     * The wire frame, built on the first call (at send time, so that it is encrypted with the keys
     * of the session it goes out on); null when it can't be built (e.g. no service token for a
     * signed packet).
     */
    public synchronized byte[] getSendData() {
        if (sendData == null) {
            sendData = PacketCodec.encodePacket(packet, encryptionMode);
        }
        return sendData;
    }

    /** The packet's body as the business layer gave it. */
    public byte[] getPayload() {
        byte[] data = packet.getData();
        return data != null ? data : new byte[0];
    }
}
