/*
 * Builds network snapshots and per-network keys from the static queries inherited from
 * NetworkInfoBase and WifiUtils.
 */
package com.kwai.chat.kwailink.os;

import com.kwai.chat.kwailink.debug.LogRouter;
import com.kwai.chat.kwailink.os.network.NetworkInfo2;
import com.kwai.chat.kwailink.os.network.NetworkInfoBase;
import com.kwai.chat.kwailink.os.network.WifiUtils;

public class NetworkInfos {

    public static class NetworkInfoProvider extends NetworkInfoBase {

        /**
         * Fills type, provider, Wi-Fi summary and subtype from the current network state on each
         * call.
         */
        public static NetworkInfo2 buildNetworkInfo() {
            NetworkInfo2 info = new NetworkInfo2();
            info.type = getType();
            info.provider = getProvider();
            info.wifiSummary = WifiUtils.getConnectionSummary();
            info.subType = getSubType();
            return info;
        }

        /**
         * Checks mobile before Wi-Fi before Ethernet. It returns the APN name, the Wi-Fi BSSID, or
         * the literal "ethernet". Any other type logs a warning and returns null, and an all-zero
         * address is also returned as null.
         */
        public static String getMacAddress() {
            String macAddr = null;
            if (isMobile()) {
                macAddr = getApnName();
            } else if (isWifi()) {
                macAddr = WifiKeyProvider.getBssid();
            } else if (isEthernet()) {
                macAddr = "ethernet";
            } else {
                LogRouter.logWarn("Network", "getKey Network(" + getTypeName() + ") is unkown");
            }

            if ("00:00:00:00:00:00".equals(macAddr)) {
                macAddr = null;
            }

            return macAddr;
        }

        /**
         * WiFi 设备信息提供者
         */
        public static class WifiKeyProvider extends WifiUtils {
        }
    }
}
