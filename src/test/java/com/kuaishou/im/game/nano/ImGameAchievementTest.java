package com.kuaishou.im.game.nano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;

import org.junit.Test;

/**
 * A game message (the achievement push that the glory handler parses from a packet's payload) and an im
 * message (the user that addresses a packet): what is written comes back field for field, nested
 * messages included, and fields left at their defaults stay off the wire.
 */
public class ImGameAchievementTest {

    @Test
    public void pushWithItsAwardsSurvivesTheWire() throws Exception {
        ImGameAchievement.GameAchievementPush push = new ImGameAchievement.GameAchievementPush();
        push.achievementId = "a1";
        push.achievementName = "First win";
        push.medalName = "Gold";
        push.showType = ImGameAchievement.SHOW_OUT_GAME;
        ImGameAchievement.AchievementAward award = new ImGameAchievement.AchievementAward();
        award.id = "coin";
        award.type = ImGameAchievement.PLATFORM_COIN;
        award.bonus = 20;
        award.hasPicked = true;
        push.award = new ImGameAchievement.AchievementAward[]{award, new ImGameAchievement.AchievementAward()};

        ImGameAchievement.GameAchievementPush back =
                ImGameAchievement.GameAchievementPush.parseFrom(MessageNano.toByteArray(push));

        assertEquals("a1", back.achievementId);
        assertEquals("First win", back.achievementName);
        assertEquals("Gold", back.medalName);
        assertEquals("", back.gameId);
        assertEquals(ImGameAchievement.SHOW_OUT_GAME, back.showType);
        assertEquals(2, back.award.length);
        assertEquals("coin", back.award[0].id);
        assertEquals(20, back.award[0].bonus);
        assertTrue(back.award[0].hasPicked);
        assertFalse(back.award[1].hasPicked);
        assertEquals(0, MessageNano.toByteArray(new ImGameAchievement.AchievementAward()).length);
    }

    @Test
    public void imUserSurvivesTheWire() throws Exception {
        ImBasic.User user = new ImBasic.User();
        user.appId = 7;
        user.uid = 1L << 40;
        ImBasic.User back = ImBasic.User.parseFrom(MessageNano.toByteArray(user));
        assertEquals(7, back.appId);
        assertEquals(1L << 40, back.uid);
    }
}
