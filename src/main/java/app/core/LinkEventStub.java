/*
 * Binder callback stub that forwards each link event from the service to a client listener,
 * renaming it on the way. For example, the service-token event becomes onLinkOpened and the
 * invalid-token event becomes onLinkTimeout. With no listener set, events are dropped silently.
 * The field is read afresh on each call, so setListener takes effect from the next event.
 */
package app.core;

import android.os.RemoteException;

import com.kwai.chat.kwailink.LinkEventCallBack;
import com.kwai.chat.kwailink.client.LinkEventListener;

/**
 * 链接状态变化stub，用于转接listener
 */
public class LinkEventStub extends LinkEventCallBack.LinkEventCallBackStub {

    private LinkEventListener listener;

    public LinkEventStub(LinkEventListener listener) {
        this.listener = listener;
    }

    public void setListener(LinkEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLinkEventGetServiceToken() throws RemoteException {
        if (listener != null) {
            listener.onLinkOpened();
        }
    }

    @Override
    public void onLinkEventInvalidPacket() throws RemoteException {
        if (listener != null) {
            listener.onLinkClosed();
        }
    }

    @Override
    public void onLinkEventConnectStateChanged(int status, int arg2) throws RemoteException {
        if (listener != null) {
            listener.onLinkStateChanged(status, arg2);
        }
    }

    @Override
    public void onLinkEventInvalidServiceToken() throws RemoteException {
        if (listener != null) {
            listener.onLinkTimeout();
        }
    }

    @Override
    public void onLinkEventRelogin(int kickReason, String toastMessage) throws RemoteException {
        if (listener != null) {
            listener.onLinkError(kickReason, toastMessage);
        }
    }

    @Override
    public void onLinkEventIgnoreActionDueToLogoff() throws RemoteException {
        if (listener != null) {
            listener.onLinkReset();
        }
    }
}
