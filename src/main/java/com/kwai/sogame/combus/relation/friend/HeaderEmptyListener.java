/*
 * Empty callback for the online-friends adapter: it hides the header's online list once removals
 * or status updates empty it.
 */
package com.kwai.sogame.combus.relation.friend;

class HeaderEmptyListener implements FriendsHeaderView.OnlineFriendsAdapter.EmptyListener {

    final FriendsHeaderView header;

    HeaderEmptyListener(FriendsHeaderView header) {
        this.header = header;
    }

    @Override
    public void onEmpty() {
        header.setOnlineListVisible(false);
    }
}
