/*
 * Pull-to-refresh callback that asks the compose view's loader to reload.
 */
package com.kwai.sogame.subbus.chat.view;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class ComposeMessageRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {
    final ComposeMessageView composeMessageView;

    ComposeMessageRefreshListener(ComposeMessageView composeMessageView) {
        this.composeMessageView = composeMessageView;
    }

    @Override
    public void onRefresh() {
        // With no loader set, the refresh gesture triggers nothing here.
        if (this.composeMessageView.loader != null) {
            this.composeMessageView.loader.reload();
        }
    }
}
