// Push notices the service hands to the client (ClientPushNotifierCallback).
package com.kwai.chat.kwailink;

interface IPushNotifierCallback {
    void onPushNotifier(String notifierData);
}
