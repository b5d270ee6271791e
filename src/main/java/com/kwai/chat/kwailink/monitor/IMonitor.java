/*
 * Contract for a monitoring sink: init binds app and user identity, logoff clears the user, and
 * the other methods take per-request results (server address, command, return code, cost, network
 * type), packet sizes and session-open timings.
 */
package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.kwailink.data.PacketData;

public interface IMonitor {
    void init(int appId,
              String deviceId,
              String devicePlatform,
              long userId,
              String language,
              String sdkVersion);

    void logoff();

    void onMonitor(String clientIp, String serverIp, int serverPort, String command, int retCode, int cost, long timeStamp, int apnType, String apnName);

    void onMonitorImmediately(String clientIp, String serverIp, int serverPort, String command, int retCode, int cost, long timeStamp, int apnType, String apnName);

    void onPacketData(PacketData p, int bytes, boolean send);

    void deleteAllData();

    void reportSessionOpen(int linkRatio);
}
