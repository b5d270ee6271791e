/*
 * Binder interface of the play station server: it takes a client callback, stores typed key-value
 * entries, reports connection, volume, status and version, passes on events and payloads, and
 * resets. Each method may throw RemoteException because calls can cross processes through
 * PlayStationServerStub.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PlayStationServer extends IInterface {

    void registerCallback(PlayStationClientCallback callback) throws RemoteException;

    void putString(String key, String value) throws RemoteException;

    void putBytes(String key, byte[] value) throws RemoteException;

    boolean containsKey(String key) throws RemoteException;

    boolean putFloat(String key, float value) throws RemoteException;

    void putInt(String key, int value) throws RemoteException;

    float getVolume() throws RemoteException;

    boolean isConnected() throws RemoteException;

    void reportEvent(long reportMsgId, int type, String eventKey) throws RemoteException;

    void sendPayload(String key, byte[] payload) throws RemoteException;

    void reset() throws RemoteException;

    int getStatus() throws RemoteException;

    int getVersion() throws RemoteException;
}
