/*
 * A Runnable that, when run, builds a new WhoSpyDescribeToastView for the activity, shows on it
 * the index fixed at construction, and displays it as a centred toast.
 */
package com.kwai.sogame.subbus.multigame.whospy;

import com.kwai.sogame.subbus.multigame.base.CenteredToast;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyDescribeToastView;

class WhoSpyDescribeToastTask implements Runnable  {

    final WhoSpyActivity activity;
    final int index;
    WhoSpyDescribeToastTask(WhoSpyActivity activity, int index){
        this.activity = activity ;
        this.index = index;
    }


    @Override
    public void run() {
        WhoSpyDescribeToastView view = new WhoSpyDescribeToastView(activity);
        view.showNumber(index);

        CenteredToast.makeView(activity,view).show();

    }
}
