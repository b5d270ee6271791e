/*
 * Runs on the queue after a bind skip. It stores "kwai_selected_item" as 1 when allowed, else 3.
 */
package com.kwai.sogame.combus.relation.localcontact;

class SelectedItemTask implements Runnable {
    final KwaiBindSkipListener listener;

    SelectedItemTask(KwaiBindSkipListener kwaiBindSkipListener) {
        listener = kwaiBindSkipListener;
    }

    @Override
    public void run() {
        listener.manager.putIntSetting("kwai_selected_item", listener.allowed ?  1 : 3);
    }
}
