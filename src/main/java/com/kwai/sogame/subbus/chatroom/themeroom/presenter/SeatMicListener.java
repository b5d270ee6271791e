/*
 * Serves as the mic callback that bindView installs on the ChatRoomView. It records the current
 * mic user on the presenter, so seat fragments created later start with that user. It also
 * forwards the user to the live fragment as the gift target and supplies that fragment's seat
 * positions.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.presenter;

import com.kwai.sogame.subbus.chatroom.multigame.base.GameCallback;

class SeatMicListener implements GameCallback {

    final ChatRoomThemePresenter presenter;

    SeatMicListener(ChatRoomThemePresenter p) {
        presenter = p;
    }

    @Override
    public void setCurrentUser(long userId) {
        presenter.micUserId = userId;
        if (presenter.seatFragment != null) {
            presenter.seatFragment.setGiftTargetUserId(userId);
        }
    }

    @Override
    public void clearCurrentUser() {
        // 0 stands for no current mic user.
        presenter.micUserId = 0;
        if (presenter.seatFragment != null) {
            presenter.seatFragment.clearGiftTarget();
        }
    }

    @Override
    public int[] getPrepareSeats(long userId) {
        if (presenter.seatFragment != null) {
            return presenter.seatFragment.getSeatPositions();
        }
        // Returns null while no seat fragment exists, so callers must handle null.
        return null;
    }
}
