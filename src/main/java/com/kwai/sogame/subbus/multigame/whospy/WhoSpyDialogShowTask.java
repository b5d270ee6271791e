/*
 * Shows the activity's describe dialog when run, and does nothing if that dialog has not been
 * created yet.
 */
package com.kwai.sogame.subbus.multigame.whospy;

class WhoSpyDialogShowTask implements Runnable{

    final WhoSpyActivity activity;
    WhoSpyDialogShowTask(WhoSpyActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        if (activity.describeDialog != null) {
            activity.describeDialog.show();
        }
    }
}
