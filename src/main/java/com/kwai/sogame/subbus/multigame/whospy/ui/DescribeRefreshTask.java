/*
 * Runnable that, when run, only asks the describe fragment to show its dialog.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

final class DescribeRefreshTask implements Runnable {

    final WhoSpyDescribeFragment fragment;

    DescribeRefreshTask(WhoSpyDescribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showDialog();
    }
}
