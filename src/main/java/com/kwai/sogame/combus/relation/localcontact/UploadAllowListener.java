/*
 * Handles the upload alert's allow button. It reports the allow event. Without contacts permission
 * it only requests permission and starts no sync, and the stored choice stays as it was. With
 * permission it queues UploadContactsTask, which marks the choice as 2 and loads contacts.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.content.Context;
import android.content.DialogInterface;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.permission.PermissionChecker;

class UploadAllowListener implements DialogInterface.OnClickListener {
    final ContactManager manager;
    final Context context;

    UploadAllowListener(ContactManager manager, Context ctx) {
        this.manager = manager;
        this.context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatisticsReporter.report("GAME_AUTHORIZATION_PHONE_BOOK_1_ALLOW");
        if (! PermissionChecker.hasContactsPermission(AppContext.getContext()))
        {
            //check permission
            manager.requestContactPermission(context);

        }
        else
        {
            manager.syncContacts();
        }
    }
}
