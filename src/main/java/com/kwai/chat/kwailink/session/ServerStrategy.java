/*
 * Declares the contract for choosing, advancing through and recording connection servers,
 * implemented by LinkServerManager.
 */
package com.kwai.chat.kwailink.session;

/**
 * 服务器管理
 */
public interface ServerStrategy {
    boolean isEnabled();

    public boolean recordServerResult(ServerAddress address);

    public ServerAddress[] getNextServers(ServerAddress cur, int failureReason);

    public ServerAddress[] refreshServers(boolean isFromReliable);
}
