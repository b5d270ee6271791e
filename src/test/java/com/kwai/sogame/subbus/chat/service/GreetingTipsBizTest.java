package com.kwai.sogame.subbus.chat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;

import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.subbus.chat.cache.GreetingRecord;
import com.kwai.sogame.subbus.chat.dao.ChatExtraDao;
import com.kwai.sogame.subbus.chat.data.MessagePageQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * The quick-reply greetings of a chat opened after a game: the synced tips (ChatExtraDao) and page
 * settings (the app's key-value settings), picked by the two players' genders and the game result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreetingTipsBizTest {

    private static final int MY_GENDER = 1;
    private static final int PEER_GENDER = 2;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        KvtManager.releaseClose();
        KvtManager.init(false, null, 9);
        RelationProfile me = new RelationProfile();
        me.setUid(1001L);
        me.setGender(MY_GENDER);
        AccountManager.getInstance().setProfile(me);
        ChatExtraDao.getInstance().deleteAll(false);
    }

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    private static GreetingRecord tip(int type, int myGender, int peerGender, int result, int matchType, String text) {
        ContentValues values = new ContentValues();
        values.put("tipsType", type);
        values.put("myGender", myGender);
        values.put("peerGender", peerGender);
        values.put("gameResult", result);
        values.put("gameMatchType", matchType);
        values.put("greeting", text);
        return new GreetingRecord(values);
    }

    private static TreeSet<String> texts(List<GreetingRecord> tips) {
        TreeSet<String> out = new TreeSet<>();
        for (GreetingRecord tip : tips) {
            out.add(tip.getGreeting());
        }
        return out;
    }

    @Test
    public void tipsShowOnlyOnceSettingsAreSyncedAndMatchBothGendersAndTheResult() {
        ChatExtraDao.getInstance().bulkInsertList(new ArrayList<>(Arrays.asList(
                tip(1, 0, 0, 0, 0, "hello"),
                tip(2, 0, 0, 0, 0, "good game"),
                // stored results are the IM values: 1 is a win
                tip(3, MY_GENDER, PEER_GENDER, 1, 1, "you won, well played"),
                tip(3, PEER_GENDER, PEER_GENDER, 1, 1, "for another sender"),
                tip(3, MY_GENDER, PEER_GENDER, 2, 1, "for a loss"))), false);
        assertNull(GreetingTipsBiz.loadSimpleTips(1));
        assertNull(GreetingTipsBiz.loadMatchTips(PEER_GENDER, 1, 1));

        MessagePageQuery page = new MessagePageQuery();
        page.setCountForCommon(1);
        page.setCountForSpecific(1);
        GreetingTipsBiz.saveTipsInfo(page);

        assertEquals(new TreeSet<>(Arrays.asList("hello")), texts(GreetingTipsBiz.loadSimpleTips(1)));
        // a win (1 in the game's terms) in a one-to-one match (type 1)
        assertEquals(new TreeSet<>(Arrays.asList("good game", "you won, well played")),
                texts(GreetingTipsBiz.loadMatchTips(PEER_GENDER, 1, 1)));
    }
}
