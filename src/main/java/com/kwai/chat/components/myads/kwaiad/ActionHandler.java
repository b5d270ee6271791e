/*
 * Adapter passed to KsAdSDK in KwaiAdImpl.init; its a(Context, String) hands the string and
 * context to ActionUtils.handleAction.
 */
package com.kwai.chat.components.myads.kwaiad;

import android.content.Context;

import com.kwai.chat.components.utils.ActionUtils;

class ActionHandler implements com.kwad.sdk.export.a_2 {
    final KwaiAdImpl owner;

    ActionHandler(KwaiAdImpl adManager) {
        this.owner = adManager;
    }
    @Override
    public void a(Context context, String s) {
        ActionUtils.handleAction(s, context);
    }
}
