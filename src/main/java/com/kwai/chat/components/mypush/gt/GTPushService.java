package com.kwai.chat.components.mypush.gt;

import com.igexin.sdk.PushService;

/**
 * The app's push service of the GeTui SDK, which GeTuiChannel hands to the SDK: the SDK runs its
 * connection in it.
 */
public class GTPushService extends PushService {
}
