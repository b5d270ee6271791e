/*
 * Binder interface for callbacks into the client, with three message methods that differ only in
 * whether an extra string and a byte payload come with the type and params.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PlayStationClientCallback extends IInterface {

    void onMessageWithExtra(String type, String params, String extra, byte[] data) throws RemoteException;

    void onMessage(String type, String params) throws RemoteException;

    void onMessageWithData(String type, String params, byte[] data) throws RemoteException;
}
