package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelInviteBubbleChildView;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelTextQABubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.travel.ui.TravelTextInputActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static server.TravelUsers.*;

/**
 * The travel in the chat, two users: a friend invites the signed-in user, who sees the invite in the
 * chat, opens it and accepts; the steps come; an option is picked and a question answered by text on
 * TravelTextInputActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelChatTest {
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void anAcceptedInviteStartsTheTravelAndATypedAnswerIsKept() throws Exception {
        Link.Conn friendConn = signIn("13900000092", "13900000091");
        long me = AccountManager.getInstance().getUserId();

        // the friend invites me to Harbour Town (city 101 of stubs/server/data/travel.json); I open it, accept
        ComposeMessageActivity chat = acceptInChat(friendConn, me, 101, "Harbour Town");
        ViewGroup list = chat.findViewById(R.id.list_content).findViewById(R.id.recycler_view);
        long travel = travelOf(friendConn);

        // the option step: I pick the lighthouse; the friend picks too; the text step comes
        waitFor(() -> findText(list, "The lighthouse") != null);
        findText(list, "The lighthouse").performClick();
        answer(friendConn, travel, 2, 1, "");
        waitFor(() -> newest(list, TravelTextQABubbleChildView.class) != null);

        // the question by text: its button opens TravelTextInputActivity, whose send answers it
        newest(list, TravelTextQABubbleChildView.class).findViewById(R.id.tv_click_answer).performClick();
        Intent input = shadowOf(chat).getNextStartedActivity();
        assertEquals(TravelTextInputActivity.class.getName(), input.getComponent().getClassName());
        TravelTextInputActivity screen = Robolectric.buildActivity(TravelTextInputActivity.class, input).setup().get();
        screen.<TextView>findViewById(R.id.input_edit).setText("Wish you were here");
        screen.findViewById(R.id.send_btn).performClick();
        // the server marks my answer in the step's message, sent again: its button takes no more taps
        waitFor(() -> {
            TravelTextQABubbleChildView question = newest(list, TravelTextQABubbleChildView.class);
            return question != null && !question.findViewById(R.id.tv_click_answer).hasOnClickListeners();
        });
    }
}
