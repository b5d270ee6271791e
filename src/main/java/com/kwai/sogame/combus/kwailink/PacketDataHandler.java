package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * Both methods run on the dispatcher's looper thread. onPacket is called only right after accepts
 * returns true for the same packet.
 */
public interface PacketDataHandler {

    /**
     * Determines whether the handler will handle the given packet.
     *
     * @param data The packet in question.
     * @return true if the handler wants to handle the packet, false otherwise.
     */
    public abstract boolean accepts(PacketData data);

    /**
     * Callback dispatched by the {@link PacketDataDispatcher} for every packet
     * that the handler has registered itself for (via {@link #accepts(PacketData)}).
     *
     * @param data The packet to handle.
     */
    public abstract void onPacket(PacketData data);
}
