/*
 * Fragment showing chat-room seats in two ThemeSeatLineView rows, with voice rings drawn on a
 * texture view and an action button shown only to the owner. Arguments give ownership and the gift
 * target; the host then pushes profiles, statuses, achievement info and seat names through public
 * setters, which cache the data and redraw only if the rows exist. Row one takes as many entries
 * as it has visible seats and row two the rest, for users and names alike. initViews finds the
 * views before onViewCreated applies offsets and reapplies all cached state.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.mylog.MyLog;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.themeroom.listener.ChatRoomThemeListener;
import com.kwai.sogame.subbus.chatroom.themeroom.view.ThemeSeatLineView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomVoiceTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomThemeSeatFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in parseArguments.
     */
    private static final String EXTRA_OWNER = "extra_owner";
    private static final String EXTRA_GIFT_TARGET_USER_ID = "extra_gift_target_user_id";

    private AvatarClickListener avatarClickListener;
    /**
     * Package-private so SeatDialogListener can reach it; may be null, and both rows receive it in
     * initViews.
     */
    ChatRoomThemeListener themeListener;
    private boolean isOwner;
    private long giftTargetUserId;

    private ThemeSeatLineView seatLine1;
    private ThemeSeatLineView seatLine2;
    private TextView actionButton;
    private ChatRoomVoiceTextureView voiceTextureView;

    /**
     * True when the current user's uid is among the seat profiles; passed to both rows as their
     * speaking state.
     */
    private boolean isOnSeat;
    private Map<Long, ChatRoomUserStatus> userStatusMap = new HashMap<>();
    private Map<Long, UserAchievementInfo> userInfoMap = new HashMap<>();
    private List<UserProfile> userProfiles = new ArrayList<>();

    private MyAlertDialog themeDialog;
    /**
     * One listener instance serves the action button; it reacts only to the action_btn id.
     */
    private SafeClickListener clickListener = new SeatActionClickListener(this);

    private String[] seatNames;

    @Override
    public View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_chatroom_theme_seat, viewGroup, false);
    }

    @Override
    public void initViews() {
        // Each touch is handed back to the root view's own onTouchEvent, whose result decides
        // consumption.
        rootView.setOnTouchListener(new SeatTouchListener(this));
        actionButton = (TextView) findRootView(R.id.action_btn);
        actionButton.setOnClickListener(clickListener);

        voiceTextureView = (ChatRoomVoiceTextureView) findRootView(R.id.voice_texture_view);

        seatLine1 = (ThemeSeatLineView) findRootView(R.id.seat_line_1);
        seatLine1.appendTag("#1");
        // The listeners given to newInstance are attached here, so both rows report to the same
        // callbacks.
        seatLine1.setActionListener(themeListener);
        seatLine1.setAvatarListener(avatarClickListener);
        seatLine2 = (ThemeSeatLineView) findRootView(R.id.seat_line_2);
        seatLine2.appendTag("#2");
        seatLine2.setActionListener(themeListener);
        seatLine2.setAvatarListener(avatarClickListener);

        // Must run after both rows are found, because setMaxSeatLimit and refreshGiftTarget use
        // them directly.
        parseArguments();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parent height is only known once laid out; a height of 0 skips the offset.
        if (view.getParent() instanceof View) {
            final int parentHeight = ((View) view.getParent()).getHeight();
            if (parentHeight > 0) {
                final int totalHeight = DisplayUtils.dp2px(getContext(), 272);
                if (totalHeight > parentHeight) {
                    // Subtraction binds tighter than >>, so this is half the overflow: at density
                    // 3, 272dp is 816px, and with a 700px parent dw = 116 >> 1 = 58 for each row.
                    final int dw = totalHeight - parentHeight >> 1;
                    seatLine1.setOffset(dw);
                    seatLine2.setOffset(dw);
                }
            }
        }
        // Setters may have run before the views existed, so the cached speaking, edit, name, seat
        // and owner state is reapplied here.
        seatLine1.setSpeaking(isOnSeat);
        seatLine2.setSpeaking(isOnSeat);
        seatLine1.setEditable(isOwner);
        seatLine2.setEditable(isOwner);
        refreshSeatNames();
        refreshSeats();
        refreshOwnerState();
    }

    private void parseArguments() {
        final Bundle arg = getArguments();
        if (arg != null) {
            isOwner = arg.getBoolean(EXTRA_OWNER);
            giftTargetUserId = arg.getLong(EXTRA_GIFT_TARGET_USER_ID);
            // The limit is fixed at 6, so the fourth-seat branch in setMaxSeatLimit is not reached
            // on this path.
            setMaxSeatLimit(6);
            refreshGiftTarget();
        }
    }

    public void setThemeChangeListener(ChatRoomThemeListener listener) {
        this.themeListener = listener;
    }

    private void setGameCallback(AvatarClickListener listener) {
        this.avatarClickListener = listener;
    }

    public void setRefreshing(boolean owner) {
        // XOR is true only when the flags differ: with isOwner true and owner true it is false, so
        // the method returns without redrawing.
        if (!(isOwner ^ owner)) {
            return;
        }
        isOwner = owner;
        refreshOwnerState();
    }

    private void refreshOwnerState() {
        if (seatLine1 != null && seatLine2 != null) {
            seatLine1.setEditable(isOwner);
            seatLine2.setEditable(isOwner);
        }
        if (actionButton != null) {
            actionButton.setVisibility(isOwner ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setGiftTargetUserId(long targetUserId) {
        // An unchanged id skips redrawing both rows.
        if (giftTargetUserId != targetUserId) {
            giftTargetUserId = targetUserId;
            refreshGiftTarget();
        }
    }

    public void clearGiftTarget() {
        // Stores 0 and clears the highlight on both rows, instead of asking them to highlight uid
        // 0.
        giftTargetUserId = 0;
        resetSeatLines();
    }

    private void refreshGiftTarget() {
        if (seatLine1 != null && seatLine2 != null) {
            seatLine1.setHighlightUserId(giftTargetUserId);
            seatLine2.setHighlightUserId(giftTargetUserId);
        }
    }

    private void resetSeatLines() {
        if (seatLine1 != null && seatLine2 != null) {
            seatLine1.clearHighlight();
            seatLine2.clearHighlight();
        }
    }

    /**
     * Row one's highlight location wins; row two is asked only when row one returns null, and null
     * comes back when neither has one.
     */
    public int[] getSeatPositions() {
        int[] positions = null;
        if (seatLine1 != null) {
            positions = seatLine1.getHighlightLocation();
        }
        if (positions == null && seatLine2 != null) {
            positions = seatLine2.getHighlightLocation();
        }
        return positions;
    }

    private void setMaxSeatLimit(int limit) {
        MyLog.d("ChatRoomThemeSeatFragment", "max limit: " + limit);
        // Above 6 each row shows a fourth seat; above 8 is only logged and the layout continues.
        if (limit > 6) {
            seatLine1.showFourthSeat();
            seatLine2.showFourthSeat();

            if (limit > 8) {
                MyLog.e("ChatRoomThemeSeatFragment", "unsupported max limit: " + limit);
            }
        }
        // If the limit exceeds row one's visible seats, row two gets the remainder and row one
        // keeps its count: limit 6 with 3 visible gives row two 3. Otherwise row one takes the
        // whole limit and row two none.
        final int countLine1 = seatLine1.getVisibleCount();
        if (limit > countLine1) {
            seatLine2.setUserCount(limit - countLine1);
        } else {
            seatLine1.setUserCount(limit);
            seatLine2.setUserCount(0);
        }
        // Base indexes number seats continuously, so row two starts where row one's visible seats
        // end.
        seatLine1.setBaseIndex(0);
        seatLine2.setBaseIndex(seatLine1.getVisibleCount());
    }

    /**
     * Entries are copied into the fragment's own map; no redraw happens, so they show on the next
     * refreshSeats.
     */
    public void setUserInfos(Map<Long, UserAchievementInfo> infoMap) {
        userInfoMap.clear();
        userInfoMap.putAll(infoMap);
    }

    public void setSeatNames(String[] names) {
        // If names arrive before the views exist, refreshSeatNames returns early and onViewCreated
        // applies them later.
        seatNames = names;
        refreshSeatNames();
    }

    private void refreshSeatNames() {
        if (seatNames == null) {
            return;
        }
        if (seatLine1 != null && seatLine2 != null) {
            final int countLine1 = seatLine1.getVisibleCount();
            // Row two gets the whole array with a start offset of row one's count; when all names
            // fit row one, row two is given null.
            if (seatNames.length > countLine1) {
                seatLine1.setNames(seatNames, 0);
                seatLine2.setNames(seatNames, countLine1);
            } else {
                seatLine1.setNames(seatNames, 0);
                seatLine2.setNames(null, 0);
            }
        }
    }

    public void setUserProfiles(List<UserProfile> profiles) {
        // A null or empty list is ignored, so the previous profiles and on-seat state stay in
        // place.
        if (profiles != null && profiles.size() > 0) {
            userProfiles.clear();
            userProfiles.addAll(profiles);
            boolean isSeatUser = false;
            for (UserProfile profile : profiles) {
                // The current user counts as seated when any profile uid matches the logged-in
                // user id.
                if (profile.getUid() == AccountHelper.getUserId()) {
                    isSeatUser = true;
                    break;
                }
            }
            setOnSeat(isSeatUser);
            refreshSeats();
        }
    }

    private void setOnSeat(boolean seat) {
        // Only a real change is applied; if the rows do not exist yet, onViewCreated applies the
        // cached value.
        if (isOnSeat != seat) {
            isOnSeat = seat;
            if (seatLine1 != null && seatLine2 != null) {
                seatLine1.setSpeaking(isOnSeat);
                seatLine2.setSpeaking(isOnSeat);
            }
        }
    }

    public void setUserStatuses(List<ChatRoomUserStatus> statuses) {
        // Keyed by uid, so for a duplicate uid the later status wins; a null or empty list is
        // ignored.
        if (statuses != null && statuses.size() > 0) {
            userStatusMap.clear();
            for (ChatRoomUserStatus status : statuses) {
                userStatusMap.put(status.uid, status);
            }
            refreshSeats();
        }
    }

    private void refreshSeats() {
        if (seatLine1 != null && seatLine2 != null) {
            final int countLine1 = seatLine1.getVisibleCount();
            // With 5 profiles and 4 visible in row one, row one gets indexes 0 to 3 and row two
            // gets index 4; otherwise row two is reset to no users.
            if (userProfiles.size() > countLine1) {
                seatLine1
                        .updateUsers(userProfiles.subList(0, countLine1), userStatusMap,
                                userInfoMap);
                seatLine2.updateUsers(userProfiles.subList(countLine1, userProfiles.size()),
                        userStatusMap, userInfoMap);
            } else {
                seatLine1.updateUsers(userProfiles, userStatusMap, userInfoMap);
                seatLine2.resetAllUsers();
            }
        }
    }

    public void refreshVoiceTextures() {
        if (seatLine1 == null || seatLine2 == null || voiceTextureView == null) {
            return;
        }
        // A new map is filled by both rows each call and handed to the texture view to redraw all
        // rings.
        final HashMap<String, ChatRoomVoiceTextureView.VoiceCircle> voiceCircleMap = new HashMap<>();
        seatLine1.fillVoiceRings(voiceCircleMap);
        seatLine2.fillVoiceRings(voiceCircleMap);
        voiceTextureView.updateCircles(voiceCircleMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawing runs between onResume and onPause; the view is reset on pause and released in
        // onDestroyView.
        if (voiceTextureView != null) {
            voiceTextureView.startDrawing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voiceTextureView != null) {
            voiceTextureView.reset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (voiceTextureView != null) {
            voiceTextureView.release();
        }
    }

    final void showThemeDialog() {
        // The dialog is built once and reused; clicks while it is showing do nothing.
        if (themeDialog != null && themeDialog.isShowing()) {
            return;
        }
        if (themeDialog == null) {
            // The positive button goes to SeatDialogListener; the negative button has no handler
            // of its own.
            themeDialog = new MyAlertDialog.Builder(getContext())
                    .setMessage(R.string.chatroom_theme_title)
                    .setPositiveButton(R.string.ok, new SeatDialogListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        // Avoids showing a dialog window on an activity that is closing.
        if (!getBaseActivity().isFinishing()) {
            themeDialog.show();
        }
    }

    /**
     * Flags go into the argument bundle for parseArguments; the listeners are set straight on the
     * instance.
     */
    public static ChatRoomThemeSeatFragment newInstance(boolean isOwner, long giftTargetUserId,
            ChatRoomThemeListener listener, AvatarClickListener avatarListener) {
        final ChatRoomThemeSeatFragment instance = new ChatRoomThemeSeatFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_OWNER, isOwner);
        bundle.putLong(EXTRA_GIFT_TARGET_USER_ID, giftTargetUserId);
        instance.setArguments(bundle);
        instance.setThemeChangeListener(listener);
        instance.setGameCallback(avatarListener);
        return instance;
    }
}
