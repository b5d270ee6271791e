/*
 * Handles the bind alert's confirm button. It dismisses the dialog and starts the bind with a
 * KwaiBindCallback that records the outcome, then reports KWAI_BIND type 2. The cast to
 * BaseFragmentActivity relies on showKwaiBindAlert accepting only such contexts.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.content.Context;
import android.content.DialogInterface;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.HashMap;

class KwaiBindConfirmListener implements DialogInterface.OnClickListener {
    final KwaiLoginHelper friendHelper;
    final ContactManager manager;
    final  Context context;
    /**
     * Whether the alert was shown with no stored bind choice. The callback uses it to pick 1 or 3.
     */
    final  boolean allowed;

    KwaiBindConfirmListener(ContactManager manager, KwaiLoginHelper friendHelper, Context ctx, boolean allowed) {

        this.manager = manager;
        this.friendHelper = friendHelper;
        context = ctx;
        this.allowed = allowed;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        friendHelper.bindKwai((BaseFragmentActivity) context, new KwaiBindCallback(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        StatisticsReporter.report("KWAI_BIND", params);
    }
}
