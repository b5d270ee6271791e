/*
 * Handles the bind alert's skip button. It reports KWAI_BIND type 3 and hands the write to
 * SelectedItemTask on the queue, which stores 1 or 3 depending on allowed.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.content.DialogInterface;

import com.kwai.chat.components.statistics.StatisticsReporter;

import java.util.HashMap;

class KwaiBindSkipListener implements DialogInterface.OnClickListener {
    final ContactManager manager;
    final boolean allowed;

    KwaiBindSkipListener(ContactManager manager, boolean allowed) {
        this.manager = manager;
        this.allowed = allowed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "3");
        StatisticsReporter.report("KWAI_BIND", params);
        manager.taskQueue.post(new SelectedItemTask(this));
    }
}
