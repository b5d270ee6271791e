// Link events the service reports to the client (ClientLinkEventCallback).
package com.kwai.chat.kwailink;

interface ILinkEventCallback {
    void onLinkEventGetServiceToken();
    void onLinkEventInvalidPacket();
    void onLinkEventConnectStateChanged(int oldState, int newState);
    void onLinkEventInvalidServiceToken();
    void onLinkEventRelogin(int reloginType, String logoffInformation);
    void onLinkEventIgnoreActionDueToLogoff();
}
