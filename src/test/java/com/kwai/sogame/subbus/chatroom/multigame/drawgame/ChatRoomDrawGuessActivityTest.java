package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSettingData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomDrawGameEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomSettingEvent;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The room's draw-and-guess game follows the phases that the room's game status pushes carry: while
 * another player draws, a guesser sees the word's hint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomDrawGuessActivityTest {

    @Test
    public void aGuesserSeesTheHintOfTheWordBeingDrawn() {
        SoLoader.setInTestMode();
        EventBusUtils.postSticky(new ChatRoomDrawGameEvent(new DrawGuessManager()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomDrawGuessActivity.class)
                .putExtra("bundle_key_roomid", "room1").putExtra("bundle_key_linkmicid", "room1");
        ChatRoomDrawGuessActivity activity = Robolectric.buildActivity(ChatRoomDrawGuessActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ImGameDrawGuess.HeartbeatData phase = new ImGameDrawGuess.HeartbeatData();
        phase.roomStatus = ImGameDrawGuess.DRAW;
        phase.drawUser = new ImBasic.User();
        phase.drawUser.uid = 10001L;
        phase.guessWordHint = "a fruit";
        phase.leftSeconds = 60;
        ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate update = new ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate();
        update.gameRoomId = "room1";
        update.serverTimeNow = 1L;
        update.gameInfo = new ImGameMultiPlayerChatRoom.ChatRoomGameInfo();
        update.gameInfo.gameId = "88";
        update.gameInfo.gameStatus = 2;
        update.extra = MessageNano.toByteArray(phase);
        EventBusUtils.post(new ChatRoomSettingEvent(new ChatRoomSettingData(update)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("a fruit", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
    }
}
