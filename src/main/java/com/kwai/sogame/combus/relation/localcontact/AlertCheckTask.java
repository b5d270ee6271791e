/*
 * Decides, on the manager's background queue, which contact-related prompt to show for the page
 * the user is on. The task reads the stored settings and may show the bind alert, the upload alert
 * or a permission request, or start a contact load. Each run increments the shared alertCount
 * first.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.content.Context;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.sogame.subbus.kssync.KsSyncManager;

class AlertCheckTask implements Runnable {
    final Context context;
    final ContactManager manager;
    AlertCheckTask(ContactManager manager, Context topActivity) {
        this.manager = manager;
        this.context = topActivity;
    }

    @Override
    public void run() {
        // alertCount is incremented on every run, including runs that return early, so the second
        // check is the first one that can reach the upload logic.
        manager.alertCount++;

        int kwaiSelected = manager.getIntSetting("kwai_selected_item", 0);
        final KwaiLoginHelper helper = KwaiLoginHelper.create();
        // The bind check comes before the alertCount gate, so the bind alert can appear on the
        // very first check. The allowed flag is true only when no bind choice has been stored yet.
        if(KsSyncManager.getInstance().shouldShowBindPop()){
            manager.showKwaiBindAlert(context, helper,kwaiSelected == 0);
            return;
        }

        // On the first check alertCount is 1, so the task returns here. On the second check it is
        // 2, and the task goes on.
        if(manager.alertCount < 2) {
            return;
        }
        long lastTime = manager.getLongSetting("last_alert_time", 0);
        long now = System.currentTimeMillis();

        int selectedItem = manager.getIntSetting("selected_item", 0);

        // The stored choice selects the branch. 0 shows the first upload prompt. 1 reminds only
        // after 604,800,000 ms (7 days) since last_alert_time; a missing time defaults to 0 and so
        // always passes. 3 does nothing. Any other value, such as 2, goes to the last branch.
        if(selectedItem == 0 && manager.alertCount >= 2)
        {
            //first time showing
            manager.showUploadAlert(context, selectedItem);
        }
        else if(selectedItem == 1)
        {
            //in case user un-authorized, remind every week
            if(now - lastTime > 7 * 24 * 3600 * 1000 && manager.alertCount >= 2)
            {
                manager.showUploadAlert(context, selectedItem);
            }
        }
        else if(selectedItem == 3)
        {
            //canceled by user, skip
        }
        else if(manager.alertCount >= 2)
        {
            //already allowed
            if(!PermissionChecker.hasContactsPermission(AppContext.getContext())) {
                //sent permission request every 7 days
                if(now - lastTime > 7 * 24 * 3600 * 1000) {
                    // This branch is reached only when permission is missing. The same 7-day
                    // throttle applies, and requestContactPermission restamps last_alert_time.
                    manager.requestContactPermission(context);
                }
            }
            else
            {
                // With the choice made and permission granted, the check turns into a full
                // load-and-sync, which runs here on the queue.
                manager.loadContacts();
            }

        }
    }
}
