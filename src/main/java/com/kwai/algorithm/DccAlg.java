/*
 * Integer network-type codes, with -1 reserved for a type that cannot be determined.
 */
package com.kwai.algorithm;

public class DccAlg {
    public static final int DCC_ALG_NET_TYPE_WIFI = 0; // WiFi
    public static final int DCC_ALG_NET_TYPE_4G = 1; // 4G
    public static final int DCC_ALG_NET_TYPE_OTHERS = 2; // Cellular & Others
    public static final int DCC_ALG_NET_TYPE_UNKNOWN = -1;
}
