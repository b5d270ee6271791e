/*
 * Fans link events arriving through the Binder callback interface out to every registered
 * LinkEventListener. Listeners sit in a set, so a null listener is skipped and one added twice
 * still gets each event once. Each event method holds the set's lock while it calls the listeners
 * one by one, so addListener waits for a dispatch in progress, and listeners are called in the
 * HashSet's iteration order rather than the order they were added.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.client.LinkEventListener;

import java.util.HashSet;

public class ClientLinkEventCallback extends ILinkEventCallback.Stub {

    private final HashSet<LinkEventListener> mSet = new HashSet<>();

    public ClientLinkEventCallback(LinkEventListener listener) {
        addListener(listener);
    }

    public void addListener(LinkEventListener listener) {
        if (listener != null) {
            synchronized (mSet) {
                mSet.add(listener);
            }
        }
    }

    @Override
    public void onLinkEventGetServiceToken() throws RemoteException {
        synchronized (mSet) {
            // A listener that throws ends the loop, so listeners later in iteration order miss
            // this event; the same holds for every dispatch method below.
            for (LinkEventListener daggerHandler : mSet) {
                daggerHandler.onLinkEventGetServiceToken();
            }
        }
    }

    @Override
    public void onLinkEventInvalidPacket() throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener daggerHandler : mSet) {
                daggerHandler.onLinkEventInvalidPacket();
            }
        }
    }

    @Override
    public void onLinkEventConnectStateChanged(int oldState, int newState) throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener daggerHandler : mSet) {
                daggerHandler.onLinkEventConnectStateChanged(oldState, newState);
            }
        }
    }

    @Override
    public void onLinkEventInvalidServiceToken() throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener daggerHandler : mSet) {
                daggerHandler.onLinkEventInvalidServiceToken();
            }
        }
    }

    @Override
    public void onLinkEventRelogin(int reloginType, String logoffInformation) throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener daggerHandler : mSet) {
                daggerHandler.onLinkEventRelogin(reloginType, logoffInformation);
            }
        }
    }

    @Override
    public void onLinkEventIgnoreActionDueToLogoff() throws RemoteException {
        synchronized (mSet) {
            for (LinkEventListener daggerHandler : mSet) {
                daggerHandler.onLinkEventIgnoreActionDueToLogoff();
            }
        }
    }
}
