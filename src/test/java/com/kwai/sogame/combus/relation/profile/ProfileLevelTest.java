package com.kwai.sogame.combus.relation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameLevel;
import com.kwai.sogame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile's level block (User.Level.Get): an answer that holds no level leaves it hidden; a level
 * that the answer gives shows with its progress towards the next one, in its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileLevelTest {

    @Test
    public void theLevelBlockShowsOnlyALevelThatTheAnswerGives() {
        SoLoader.setInTestMode();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileView profile = new ProfileView(activity);
        View block = profile.findViewById(R.id.rl_level_container);

        profile.setLevel(new UserLevel().parseUserLevel(new ImGameLevel.UserLevelGetResponse()));
        assertEquals(View.GONE, block.getVisibility());

        ImGameLevel.UserLevelGetResponse answer = new ImGameLevel.UserLevelGetResponse();
        answer.userLevel = new ImGameLevel.UserLevel();
        answer.userLevel.level = 3;
        answer.userLevel.exp = 20;
        answer.userLevel.upgradeExp = 100;
        profile.setLevel(new UserLevel().parseUserLevel(answer));
        assertEquals(View.VISIBLE, block.getVisibility());
        ProgressBar progress = profile.findViewById(R.id.level_collect_pb);
        assertEquals(100, progress.getMax());
        assertEquals(20, progress.getProgress());
        // the level and the way to the next one, in the texts' slots
        assertEquals("Lv.3", text(profile, R.id.tv_level));
        assertEquals("20/100", text(profile, R.id.tv_level_collect));
        assertTrue(text(profile, R.id.tv_level_represent).contains("80"));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
