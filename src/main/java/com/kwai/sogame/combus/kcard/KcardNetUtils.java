package com.kwai.sogame.combus.kcard;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network facts the free-data card (Kcard) activation sends to the carrier.
 */
final class KcardNetUtils {

    private KcardNetUtils() {
    }

    /**
     * The phone's own IPv4 address on its mobile network (the first non-loopback IPv4 address of
     * an interface that is up), or "" when there is none.
     */
    static String getPrivateIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }

    /**
     * How many SIM cards are in use: the active subscriptions, or 1 / 0 by the SIM state when they
     * cannot be read (no permission).
     */
    static int getSimNum(Context context) {
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (sm != null) {
                return sm.getActiveSubscriptionInfoCount();
            }
        } catch (SecurityException e) {
            // falls back to the SIM state below
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
    }
}
