/*
 * Manages one row of four user seats in the game prepare area, where visibleCount decides which
 * seats most calls reach. The row starts with three seats, and enableCompactMode reveals the
 * fourth. setCapacity can lower visibleCount and show the seats past it as blocked. setUsers binds
 * profiles to seats in list order and clears the seats left over. Listeners, the join lock and the
 * gift target are pushed only to the seats visible at call time, so a caller that changes
 * visibleCount must push them again to reach the changed seats.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameActionListener;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomVoiceTextureView;

import java.util.List;
import java.util.Map;

import com.kwai.chat.components.clogic.base.AppContext;

/**
 * 游戏准备区的一排用户位
 */

public class GamePrepareLineView extends LinearLayout {

    /**
     * Static, so setLineTag changes it for every instance, and each call appends the text again.
     */
    public static String TAG = "GamePrepareLineView";

    public static final int MAX_ROW_USERS = 6;
    public static final int MAX_SEAT_COUNT = 8;

    private static final int INITIAL_VISIBLE = 3;
    private static final int SEAT_COUNT = 4;

    /**
     * The same 110dp base as the background row, so both rows reach the same height for the same
     * diff.
     */
    public static final int FULL_HEIGHT = DisplayUtils.dip2px(AppContext.getContext(), 110.0F);

    private GamePrepareUserView[] userViews;
    private int userCount;
    private int visibleCount;   // 当前可见的用户数量。初始值为3，显示第四个用户位后为4

    public GamePrepareLineView(Context context) {
        super(context);
        initViews();
    }

    public GamePrepareLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GamePrepareLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * There are four seats, and the fourth stays GONE until enableCompactMode. visibleCount, not the
     * array length, bounds every per-seat loop below.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_chatroom_game_prepare_line, this);
        userViews = new GamePrepareUserView[SEAT_COUNT];
        userViews[0] = (GamePrepareUserView) findViewById(R.id.prepare_user_1);
        userViews[1] = (GamePrepareUserView) findViewById(R.id.prepare_user_2);
        userViews[2] = (GamePrepareUserView) findViewById(R.id.prepare_user_3);
        userViews[3] = (GamePrepareUserView) findViewById(R.id.prepare_user_4);
        userViews[3].setVisibility(GONE);
        userCount = 0;
        visibleCount = INITIAL_VISIBLE;
    }

    public void setLineTag(String text) {
        TAG += text;
    }

    /**
     * 调整控件大小
     */
    public void setTopOffset(int diff) {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();

        // 当前行数高度
        lp.height = FULL_HEIGHT - diff;
        setLayoutParams(lp);

        // 同步调整每个用户位
        for (GamePrepareUserView userView : userViews) {
            userView.setVerticalOffset(diff);
        }
    }

    /**
     * 显示第四个用户位
     */
    public void enableCompactMode() {
        // visibleCount becomes 4 even if setCapacity had lowered it earlier.
        userViews[3].setVisibility(VISIBLE);
        visibleCount = SEAT_COUNT;
    }

    /**
     * 根据用户数量更新界面，多余的位置显示为锁住
     */
    public void setCapacity(int count) {
        userCount = count;
        // Capacity only shrinks here: a count at or above visibleCount returns with nothing
        // changed.
        if (userCount >= visibleCount) {
            return;
        }
        // For count 2 with visibleCount 3, seats 0 and 1 are cleared and seats 2 and 3 are shown
        // blocked. A count of 0 leaves every seat blocked.
        visibleCount = Math.min(userViews.length, userCount);
        for (int i = 0; i < visibleCount; i++) {
            userViews[i].clearUser();
        }

        for (int i = visibleCount; i < userViews.length; i++) {
            userViews[i].showBlocked();
        }
    }

    public int getCapacity() {
        return visibleCount;
    }

    private void updateUser(int viewIndex, UserProfile user, ChatRoomUserStatus userStatus, UserAchievementInfo userAchInfo) {
        // Indices at or past visibleCount are logged and dropped, so users beyond the visible
        // seats are not shown.
        if (viewIndex < 0 || viewIndex >= visibleCount) {
            Logger.e(TAG, "updateUser index error=" + viewIndex);
            return;
        }
        userViews[viewIndex].bindUser(user, userStatus, userAchInfo);
    }

    /**
     * 收到用户列表后更新各个用户位
     */
    public void setUsers(List<UserProfile> users, Map<Long, ChatRoomUserStatus> userStatus, Map<Long, UserAchievementInfo> userAchInfo) {
        int i = 0;
        for (; i < users.size(); i++) {
            UserProfile user = users.get(i);
            // Status and achievement are looked up by uid and are passed as null when a map has no
            // entry.
            updateUser(i, user, userStatus.get(user.getUid()), userAchInfo.get(user.getUid()));
        }

        // 用户退出, 重置UI
        for (; i < visibleCount; i++) {
            resetUser(i);
        }
    }

    private void resetUser(int viewIndex) {
        if (viewIndex < 0 || viewIndex >= visibleCount) {
            Logger.e(TAG, "resetUser index error=" + viewIndex);
            return;
        }

        userViews[viewIndex].clearUser();
    }

    public void clearUsers() {
        for (int i = 0; i < visibleCount; i++) {
            resetUser(i);
        }
    }

    /**
     * 设置所有用户位的加入按钮是否锁定
     */
    public void setSelfJoined(boolean locked) {
        // Passing true disables the join button on every visible seat.
        for (int i = 0; i < visibleCount; i++) {
            userViews[i].setJoinDisabled(locked);
        }
    }

    /**
     * 设置当前用户 id
     */
    public void setGiftTargetUserId(long userId) {
        for (int i = 0; i < visibleCount; i++) {
            userViews[i].setTargetUserId(userId);
        }
    }

    /**
     * 清除当前激活的用户
     */
    public void clearGiftTarget() {
        for (int i = 0; i < visibleCount; i++) {
            userViews[i].resetGift();
        }
    }

    /**
     * 返回当前选中用户位置信息
     */
    public int[] getTargetPosition() {
        // Returns the avatar location of the first selected seat, or null if no seat is selected.
        for (int i = 0; i < visibleCount; i++) {
            if (userViews[i].isTargetSelected()) {
                return userViews[i].getAvatarLocationInWindow();
            }
        }
        return null;
    }

    public void collectVoiceCircles(Map<String, ChatRoomVoiceTextureView.VoiceCircle> views, float yOffset) {
        for (int i = 0; i < visibleCount; i++) {
            // Passes this row's position within its parent, plus the caller's yOffset, so each
            // seat can work out its own voice circle.
            userViews[i].collectVoiceInfo(views, getX(), getY(), yOffset);
        }
    }

    public void setActionListener(OnGameActionListener listener) {
        // Only visible seats receive the listener. A seat revealed later by enableCompactMode gets
        // none until this is called again.
        for (int i = 0; i < visibleCount; i++) {
            userViews[i].setGameActionListener(listener);
        }
    }

    public void setAvatarClickListener(AvatarClickListener listener) {
        // Bounded by visibleCount at call time, like setActionListener.
        for (int i = 0; i < visibleCount; i++) {
            userViews[i].setProfileClickListener(listener);
        }
    }
}
