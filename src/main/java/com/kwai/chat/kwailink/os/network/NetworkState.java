package com.kwai.chat.kwailink.os.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A simple wrapper on {@link NetworkInfo}. Changes are reported to {@link NetworkChangeListener}.
 */
public class NetworkState {

	/**
	 * One above the highest subtype code, CODE_15, that is3GSubtype maps explicitly.
	 */
	public static final int MAX_VALUE = 16;
	
	/**
	 * These hold the TelephonyManager network type values named beside each case in is3GSubtype.
	 */
	private static final int CODE_0 = 0;
	private static final int CODE_1 = 1;
	private static final int CODE_2 = 2;
	private static final int CODE_3 = 3;
	private static final int CODE_4 = 4;
	private static final int CODE_5 = 5;
	private static final int CODE_6 = 6;
	private static final int CODE_7 = 7;
	private static final int CODE_8 = 8;
	private static final int CODE_9 = 9;
	private static final int CODE_10 = 10;
	private static final int CODE_11 = 11;
	private static final int CODE_12 = 12;
	private static final int CODE_13 = 13;
	private static final int CODE_14 = 14;
	private static final int CODE_15 = 15;
	
	/**
	 * Marks non-mobile states. It is kept apart from CODE_0, which is an unknown mobile subtype.
	 */
	private static final int NO_SUBTYPE = -1;

	/**
	 * Returned as-is for every null NetworkInfo, so it is shared and must not be changed through
	 * its setters.
	 */
	private static final NetworkState EMPTY = new NetworkState(false, null, AccessPoint.NONE, NetworkType.NONE);

	private boolean connected = false;
	private String apnName = null;
	private int subtype = NO_SUBTYPE;
	private NetworkType type = NetworkType.NONE;
	private AccessPoint accessPoint = AccessPoint.NONE;
	private NetworkInfo networkInfo;

	private NetworkState() {
	}

	private NetworkState(boolean connected, String apnName, AccessPoint ap, NetworkType type) {
		setConnected(connected);
		setApnName(apnName);
		setAccessPoint(ap);
		setType(type);
	}

	/**
	 * Only connected, type and APN name are compared. Two states that differ only in subtype,
	 * access point or NetworkInfo are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (o instanceof NetworkState) {
			NetworkState n2 = (NetworkState) o;

			// getApnName maps null to an empty string, so a null APN name equals an empty one and
			// never throws here.
			return !(n2.isConnected() != isConnected() || !n2.getType().equals(getType()) || !n2.getApnName().equals(getApnName()));
		} else {
			return false;
		}
	}

	/**
	 * @return connected status
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * @return whether network connected.
	 */
	public boolean hasConnection() {
		return connected;
	}

	/**
	 * set connected status
	 *
	 * @param connected
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * @return APN name
	 */
	public String getApnName() {
		// Callers, including equals and AccessPoint.forName, never see null.
		if (apnName == null) {
			return "";
		} else {
			return apnName;
		}
	}

	/**
	 * set APN name
	 *
	 * @param apnName
	 */
	public void setApnName(String apnName) {
		this.apnName = apnName;
	}

	/**
	 * @return network subtype, valid only for mobile network types.
	 */
	public int getSubtype() {
		return subtype;
	}

	/**
	 * set network subtype
	 *
	 * @param subtype
	 */
	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	/**
	 * @return network type defined by {@link NetworkType}
	 */
	public NetworkType getType() {
		return type;
	}

	/**
	 * set {@link NetworkType}
	 *
	 * @param type
	 */
	public void setType(NetworkType type) {
		this.type = type;
	}

	/**
	 * @return access point
	 */
	public AccessPoint getAccessPoint() {
		return accessPoint;
	}

	/**
	 * set access point
	 *
	 * @param accessPoint
	 */
	public void setAccessPoint(AccessPoint accessPoint) {
		this.accessPoint = accessPoint;
	}

	/**
	 * @return original {@link NetworkInfo} from android system
	 */
	public NetworkInfo getNetworkInfo() {
		return networkInfo;
	}

	/**
	 * set original {@link NetworkInfo}
	 *
	 * @param networkInfo
	 */
	public void setNetworkInfo(NetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}

	@Override
	public String toString() {
		return "NetworkState [connected=" + connected + ", apnName=" + apnName + ", type=" + type + ", accessPoint=" + accessPoint + "]";
	}

	/**
	 * Construct a {@link NetworkState} from {@link NetworkInfo}
	 *
	 * @param networkInfo:in,null if no connection
	 * @return {@link NetworkState}
	 */
	public static NetworkState fromNetworkInfo(NetworkInfo networkInfo) {
		// Null means there is no active network, and all such calls get the same EMPTY instance.
		if (networkInfo == null) {
			return NetworkState.EMPTY;
		}
		NetworkState state = new NetworkState();
		state.setConnected(networkInfo.isConnected());
		state.setApnName(networkInfo.getExtraInfo());
		// Must follow setApnName. The access point is derived from the normalised name, so null
		// extra info arrives as an empty string.
		state.setAccessPoint(AccessPoint.forName(state.getApnName()));

		// All mobile variants collapse to MOBILE_2G or MOBILE_3G by subtype. Only mobile states
		// keep a real subtype.
		switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
			case ConnectivityManager.TYPE_MOBILE_DUN:
			case ConnectivityManager.TYPE_MOBILE_HIPRI:
			case ConnectivityManager.TYPE_MOBILE_MMS:
			case ConnectivityManager.TYPE_MOBILE_SUPL:
				// For example, subtype 13 (LTE) gives MOBILE_3G and subtype 2 (EDGE) gives
				// MOBILE_2G.
				state.setType(is3GSubtype(networkInfo.getSubtype()) ? NetworkType.MOBILE_3G : NetworkType.MOBILE_2G);
				state.setSubtype(networkInfo.getSubtype());
				break;
			case ConnectivityManager.TYPE_WIFI:
				state.setType(NetworkType.WIFI);
				state.setSubtype(NO_SUBTYPE);
				break;
			case ConnectivityManager.TYPE_ETHERNET:
				state.setType(NetworkType.ETHERNET);
				state.setSubtype(NO_SUBTYPE);
				break;
			// Any other connectivity type is reported as OTHERS.
			default:
				state.setType(NetworkType.OTHERS);
				state.setSubtype(NO_SUBTYPE);
				break;
		}

		state.setNetworkInfo(networkInfo);

		return state;
	}

	/**
	 * True for UMTS and every later listed technology, LTE included. UNKNOWN, the listed 2G codes
	 * and any code outside 0..15 return false.
	 */
	private static boolean is3GSubtype(int subtype) {
		switch (subtype) {
			case CODE_1: // TelephonyManager.NETWORK_TYPE_GPRS
			case CODE_2: // TelephonyManager.NETWORK_TYPE_EDGE
			case CODE_4: // TelephonyManager.NETWORK_TYPE_CDMA
			case CODE_7: // TelephonyManager.NETWORK_TYPE_1xRTT
			case CODE_11: // TelephonyManager.NETWORK_TYPE_IDEN
			case CODE_0: // TelephonyManager.NETWORK_TYPE_UNKNOWN
				return false;
			case CODE_3: // TelephonyManager.NETWORK_TYPE_UMTS
			case CODE_5: // TelephonyManager.NETWORK_TYPE_EVDO_0
			case CODE_6: // TelephonyManager.NETWORK_TYPE_EVDO_A
			case CODE_8: // TelephonyManager.NETWORK_TYPE_HSDPA
			case CODE_9: // TelephonyManager.NETWORK_TYPE_HSUPA
			case CODE_10: // TelephonyManager.NETWORK_TYPE_HSPA
			case CODE_12: // TelephonyManager.NETWORK_TYPE_EVDO_B
			case CODE_13: // TelephonyManager.NETWORK_TYPE_LTE
			case CODE_14: // TelephonyManager.NETWORK_TYPE_EHRPD
			case CODE_15: // TelephonyManager.NETWORK_TYPE_HSPAP
				return true;
			// Codes 16 and above fall here and are reported as MOBILE_2G.
			default:
				return false;
		}
	}
}
