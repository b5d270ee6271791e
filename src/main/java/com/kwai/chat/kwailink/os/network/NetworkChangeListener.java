package com.kwai.chat.kwailink.os.network;

/**
 * Listen {@link NetworkState} changing.
 */
public interface NetworkChangeListener {

	/**
	 * Raise every network info.
	 *
	 * @param oldState old network state
	 * @param newState new network state
	 */
	void onNetworkChanged(NetworkState oldState, NetworkState newState);
}
