package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.fragment.ChatRoomAnnouncementFragment;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;

import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomLinkMicStatusEnum;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomQuitPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat room's messages: a room message is a row of the barrage under the law tip, and stays in
 * sight while the user types. Its seats and waiting members follow the room's state as the server
 * sends it, its quit menu leaves the room, and its announcement page posts what the owner typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomViewTest {

    @Test
    public void aRoomMessageShowsInTheBarrage() {
        SoLoader.setInTestMode();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ChatRoomView view = new ChatRoomView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        ChatRoomMessage message = new ChatRoomMessage(1L);
        message.setMsgType(1);
        message.setText(Base64Utils.encode("hi_room")); // as the room's messages hold it
        message.setSender(10002L);
        message.setRoomId("room1");
        message.setSeq(2);
        view.addBarrage(message);
        shadowOf(Looper.getMainLooper()).idle();
        view.openTextInput();
        shadowOf(Looper.getMainLooper()).idle();

        // with the input bar open, the list stands above it and its last row is the message
        RecyclerView rows = view.findViewById(R.id.barrage_recycler_view).findViewById(R.id.recycler_view);
        TextView last = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_content);
        assertEquals("hi_room", last.getText().toString());
    }

    @Test
    public void theSeatsAndTheWaitingMembersFollowTheRoom() {
        ChatRoomView view = openRoomView();
        TextView waiting = view.findViewById(R.id.tv_wait_num);
        RecyclerView seats = view.findViewById(R.id.on_mic_recycler_view).findViewById(R.id.recycler_view);

        show(view, seat(10001L, ChatRoomLinkMicStatusEnum.ONLINE, true), seat(10002L, ChatRoomLinkMicStatusEnum.OFFLINE, false));
        assertEquals("1 waiting", waiting.getText().toString());
        assertEquals(1, seats.getChildCount());

        // the member takes a seat with the mic closed: two seats, and the second shows its mic off
        show(view, seat(10001L, ChatRoomLinkMicStatusEnum.ONLINE, true), seat(10002L, ChatRoomLinkMicStatusEnum.ONLINE, false));
        assertEquals("0 waiting", waiting.getText().toString());
        assertEquals(2, seats.getChildCount());
        android.widget.ImageView mic = seats.getChildAt(1).findViewById(R.id.iv_mic_gender);
        assertEquals(R.drawable.chatroom_micoff_female, shadowOf(mic.getDrawable()).getCreatedFromResId());

        // and opens it
        show(view, seat(10001L, ChatRoomLinkMicStatusEnum.ONLINE, true), seat(10002L, ChatRoomLinkMicStatusEnum.ONLINE, true));
        mic = seats.getChildAt(1).findViewById(R.id.iv_mic_gender);
        assertEquals(R.drawable.chatroom_mic_female, shadowOf(mic.getDrawable()).getCreatedFromResId());

        // and leaves the room
        show(view, seat(10001L, ChatRoomLinkMicStatusEnum.ONLINE, true));
        assertEquals("0 waiting", waiting.getText().toString());
        assertEquals(1, seats.getChildCount());
    }

    /** the room as a user sees it: its cover behind all, a seat over the waiting row, the messages between that row and the bottom bar */
    @Test
    public void theCoverStaysBehindTheSeatsMessagesAndBottomBar() {
        ChatRoomView view = openRoomView();
        show(view, seat(10001L, ChatRoomLinkMicStatusEnum.ONLINE, true));
        assertEquals(R.id.chat_room_bg, view.getChildAt(0).getId());

        RecyclerView seats = view.findViewById(R.id.on_mic_recycler_view).findViewById(R.id.recycler_view);
        android.view.View avatar = seats.getChildAt(0).findViewById(R.id.sdv_avatar);
        android.view.View waiting = view.findViewById(R.id.v_wait_gray_bg);
        int[] at = new int[2];
        int[] row = new int[2];
        avatar.getLocationInWindow(at);
        waiting.getLocationInWindow(row);
        android.view.View messages = view.findViewById(R.id.barrage_recycler_view);
        android.view.View bar = view.findViewById(R.id.v_bottom_gray_bg);
        assertTrue(avatar.getWidth() > 0 && at[1] + avatar.getHeight() <= row[1]);
        assertTrue(messages.getTop() >= waiting.getBottom() && messages.getHeight() > 0);
        assertEquals(bar.getTop(), messages.getBottom());
        assertEquals(view.getHeight(), bar.getBottom());
    }

    /** while the room plays its game (status 1) the game page in fl_content holds the seats: the on-mic list goes, lying over none of them */
    @Test
    public void theOnMicListGoesWhileTheRoomPlaysItsGame() {
        ChatRoomView view = openRoomView();
        show(view, seat(10001L, ChatRoomLinkMicStatusEnum.ONLINE, true));
        android.view.View onMic = view.findViewById(R.id.on_mic_recycler_view);
        assertTrue(onMic.isShown());

        ChatRoomDetailInfo detail = new ChatRoomDetailInfo();
        detail.roomId = "room1";
        detail.ownerUid = 10001L;
        detail.chatRoomStatus = 1;
        detail.users = new ArrayList<>(Arrays.asList(seat(10001L, ChatRoomLinkMicStatusEnum.ONLINE, true)));
        view.setRoomDetail(new ChatRoomMessageData2(detail));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!onMic.isShown());
    }

    @Test
    public void exitInTheQuitMenuLeavesTheRoom() {
        ChatRoomView view = openRoomView();
        boolean[] left = {false};
        ChatRoomQuitPopup popup = new ChatRoomQuitPopup(view.getContext());
        popup.setListener(new ChatRoomQuitPopup.ChatRoomQuitPopupListener() {
            @Override
            public void cancelAnimation() {
            }

            @Override
            public void onCloseMic() {
            }

            @Override
            public void onReport() {
            }

            @Override
            public void onExit() {
                left[0] = true;
            }
        });
        popup.showAtView(view.findViewById(R.id.iv_close));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shown.getContentView().findViewById(R.id.tv_exit).performClick();
        assertTrue(left[0]);
        assertTrue(!shown.isShowing());
    }

    @Test
    public void theAnnouncementPostsWhatTheOwnerTyped() {
        SoLoader.setInTestMode();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        List<String> posted = new ArrayList<>();
        ChatRoomAnnouncementFragment.showFragment(activity, android.R.id.content, posted::add);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.announcement_et)).setText("Welcome");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the clicks' 500 ms throttle
        activity.findViewById(R.id.post_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Welcome"), posted);
    }

    private static ChatRoomView openRoomView() {
        SoLoader.setInTestMode();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ChatRoomView view = new ChatRoomView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static ChatRoomUserStatus seat(long uid, int linkMicStatus, boolean micOpen) {
        ChatRoomUserStatus status = new ChatRoomUserStatus();
        status.uid = uid;
        status.linkMicStatus = linkMicStatus;
        status.openLinkMic = micOpen;
        return status;
    }

    /** The room's new state (as a push brings it) and then its members' profiles, as the room screen hands them on. */
    private static void show(ChatRoomView view, ChatRoomUserStatus... users) {
        ChatRoomDetailInfo detail = new ChatRoomDetailInfo();
        detail.roomId = "room1";
        detail.ownerUid = 10001L;
        detail.users = new ArrayList<>(Arrays.asList(users));
        view.setRoomDetail(new ChatRoomMessageData2(detail));
        List<UserProfile> profiles = new ArrayList<>();
        for (ChatRoomUserStatus user : users) {
            UserProfile profile = new UserProfile(new RelationProfile());
            profile.setUid(user.uid);
            profiles.add(profile);
        }
        view.updateLinkMicProfiles(profiles);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
