/*
 * Acts as the presenter's ChatRoomThemeListener and is passed to both the theme select and seat
 * fragments. Choosing or cancelling a theme records statistics, updates presenter.selectedTheme,
 * and asks the theme service to change or restore the room. Seat taps open a name dialog whose
 * result goes through SeatNameInputCallback, and closing requests the mic through the room action
 * listener.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.presenter;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.InputDialog;
import com.kwai.sogame.subbus.chatroom.statistics.ChatRoomStatisticsHelper;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;
import com.kwai.sogame.subbus.chatroom.themeroom.listener.ChatRoomThemeListener;

class ThemeActionHandler implements ChatRoomThemeListener {

    final ChatRoomThemePresenter presenter;

    ThemeActionHandler(ChatRoomThemePresenter p) {
        this.presenter = p;
    }

    /**
     * 主题选择回调
     *
     * @param theme 选中的主题
     */
    @Override
    public void onThemeSelected(ChatRoomThemeItem theme) {
        // Kept so initSeatFragment can fall back to this theme's seat names when the room info has
        // none.
        presenter.selectedTheme = theme;
        // The theme must not be null, since its id is read here without a check.
        ChatRoomStatisticsHelper.recordSingleThemeClick(presenter.selectedTheme.getThemeId());

        // Without room info or a service nothing is sent, but the selection is still stored.
        if (presenter.detailInfo != null && presenter.themeService != null) {
            presenter.themeService.updateTheme(presenter.detailInfo.roomId, presenter.selectedTheme.getThemeId());
        }
    }

    /**
     * 主题选择界取消回调
     */
    @Override
    public void onCancel() {
        presenter.selectedTheme = null;
        // A cancel is recorded with theme id 0.
        ChatRoomStatisticsHelper.recordSingleThemeClick(0);
        if (presenter.detailInfo != null && presenter.themeService != null) {
            presenter.themeService.recoverChatRoom(presenter.detailInfo.roomId);
        }
    }

    /**
     * 主题界面座位点击回调
     *
     * @param index 座位下标
     */
    @Override
    public void onSeatClick(final int index) {
        ChatRoomStatisticsHelper.recordSeatNameEditClick();

        // Each tap creates its own callback holding the tapped index, so the confirmed name goes
        // to that seat.
        new InputDialog(presenter.activity)
                .setDialogTitle(presenter.activity.getString(R.string.chatroom_theme_seat_name_edit))
                .setCancelableFlag(true)
                .setBoldText()
                .setListener(new SeatNameInputCallback(this, index))
                .show();
    }

    /**
     * 主题view关闭回调
     */
    @Override
    public void onDismiss() {
        if (presenter.chatRoomViewListener != null) {
            // Does nothing when bindView supplied no action listener.
            presenter.chatRoomViewListener.requestMic();
        }
    }
}
