package com.kwai.chat.components.appbiz.kvt;

import static org.junit.Assert.*;

import android.app.Application;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;

import org.greenrobot.eventbus.Subscribe;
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

/**
 * The key-value store as the app uses it (KvtBiz, PreferenceKvtBiz) over the mydao base DAO
 * (CommonDaoImpl) and its helper, on a real SQLite file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KvtBizTest {

    private static final int PREF_TYPE = 9;

    public static class Changes {
        final List<DatabaseChangedEvent> events = new ArrayList<DatabaseChangedEvent>();

        @Subscribe
        public void onEvent(DatabaseChangedEvent event) {
            events.add(event);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        KvtManager.releaseClose();
        KvtManager.init(false, null, PREF_TYPE);
    }

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void aRowIsKeyedByItsTypeAndKey() {
        assertEquals(1, KvtBiz.insertKvt(new KvtDataObj("k", "v1", 1)));
        // the same type and key updates the row instead of adding one
        assertEquals(1, KvtBiz.insertKvt(new KvtDataObj("k", "v2", 1)));
        assertEquals("v2", KvtBiz.getValue(1, "k"));
        assertEquals(1, KvtBiz.getKvtByType(1).size());
        // the same key under another type is a row of its own
        KvtBiz.insertKvt(new KvtDataObj("k", "w", 2));
        assertEquals("w", KvtBiz.getValue(2, "k"));
        assertEquals("v2", KvtBiz.getValue(1, "k"));
        assertTrue(KvtBiz.isKeyExist(2, "k"));
        assertFalse(KvtBiz.isKeyExist(3, "k"));
        assertNull(KvtBiz.getKvt(3, "k"));
    }

    @Test
    public void deletesOnlyTheNamedKeysOfTheType() {
        KvtBiz.bulkInsertKvt(Arrays.asList(new KvtDataObj("a", "1", 1), new KvtDataObj("b", "2", 1),
                new KvtDataObj("c", "3", 1), new KvtDataObj("a", "4", 2)));

        assertTrue(KvtBiz.deleteKvt(1, Arrays.asList("a", "b"), false));
        List<KvtDataObj> left = KvtBiz.getKvtByType(1);
        assertEquals(1, left.size());
        assertEquals("c", left.get(0).getKey());
        assertEquals("4", KvtBiz.getValue(2, "a"));
        assertFalse(KvtBiz.deleteKvt(1, "zz"));

        assertTrue(KvtBiz.deleteKvtByType(2, false));
        assertTrue(KvtBiz.getKvtByType(2).isEmpty());
        assertEquals("3", KvtBiz.getValue(1, "c"));
    }

    @Test
    public void aNotifiedWritePostsTheChangedRows() {
        Changes changes = new Changes();
        EventBusUtils.register(changes);
        try {
            KvtBiz.insertKvt(new KvtDataObj("quiet", "x", 1), false);
            assertTrue(changes.events.isEmpty());

            assertTrue(KvtBiz.updateValue(1, "k", "v1"));
            assertTrue(KvtBiz.updateValue(1, "k", "v2"));
            assertTrue(KvtBiz.deleteKvt(1, "k", true));

            assertEquals(3, changes.events.size());
            DatabaseChangedEvent inserted = changes.events.get(0);
            assertTrue(KvtBiz.isRelatedDatabaseChangedEvent(inserted));
            assertEquals(Arrays.asList(new KvtDataObj("k", "v1", 1)), inserted.getInsertChangedDataList());
            assertNull(inserted.getUpdateChangedDataList());

            DatabaseChangedEvent updated = changes.events.get(1);
            assertNull(updated.getInsertChangedDataList());
            assertEquals(Arrays.asList(new KvtDataObj("k", "v2", 1)), updated.getUpdateChangedDataList());

            // the deleted rows are read before they go
            assertEquals(Arrays.asList(new KvtDataObj("k", "v2", 1)),
                    changes.events.get(2).getDeleteChangedDataList());
            assertFalse(KvtBiz.isRelatedDatabaseChangedEvent(new DatabaseChangedEvent("Other.db", "kvt_data")));
        } finally {
            EventBusUtils.unregister(changes);
        }
    }

    @Test
    public void anUpdateThatMovesRowsOutOfItsSelectionPostsTheMovedRows() {
        KvtBiz.bulkInsertKvt(Arrays.asList(new KvtDataObj("a", "1", 1), new KvtDataObj("b", "2", 1)));
        Changes changes = new Changes();
        EventBusUtils.register(changes);
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(KvtDatabaseHelper.COLUMN_TYPE, 2);
            assertEquals(2, KvtManager.getKvtDaoInstance().update(values, KvtDao.TYPE_WHERE, new String[]{"1"}, true));

            assertEquals(1, changes.events.size());
            List<?> updated = changes.events.get(0).getUpdateChangedDataList();
            assertNotNull(updated);
            assertEquals(2, updated.size());
            assertTrue(updated.contains(new KvtDataObj("a", "1", 2)));
            assertTrue(updated.contains(new KvtDataObj("b", "2", 2)));
        } finally {
            EventBusUtils.unregister(changes);
        }
    }

    @Test
    public void settingsAreTypedStringsUnderThePreferenceType() {
        assertEquals(7, PreferenceKvtBiz.getSettingInt("n", 7));
        PreferenceKvtBiz.setSettingInt("n", 42);
        assertEquals(42, PreferenceKvtBiz.getSettingInt("n", 7));
        // one key space for every type, stored as text under the preference type
        assertEquals("42", PreferenceKvtBiz.getSettingString("n", null));
        assertEquals("42", KvtBiz.getValue(PREF_TYPE, "n"));
        assertNull(KvtBiz.getValue(1, "n"));
        // a value that does not parse gives the default
        PreferenceKvtBiz.setSettingString("n", "abc");
        assertEquals(7, PreferenceKvtBiz.getSettingInt("n", 7));
        assertEquals(5L, PreferenceKvtBiz.getSettingLong("n", 5L));

        PreferenceKvtBiz.setSettingLong("l", 1L << 40);
        assertEquals(1L << 40, PreferenceKvtBiz.getSettingLong("l", 0L));
        PreferenceKvtBiz.setSettingFloat("f", 2.5f);
        assertEquals(2.5f, PreferenceKvtBiz.getSettingFloat("f", 0f), 0f);
        assertFalse(PreferenceKvtBiz.getSettingBoolean("b", false));
        PreferenceKvtBiz.setSettingBoolean("b", true);
        assertTrue(PreferenceKvtBiz.getSettingBoolean("b", false));

        // removed, the default comes back
        assertTrue(KvtBiz.deleteKvt(PREF_TYPE, "b"));
        assertFalse(PreferenceKvtBiz.getSettingBoolean("b", false));
    }

    @Test
    public void eachPrefixHasItsOwnDatabase() {
        KvtManager.releaseClose();
        KvtManager.init(true, "u1_", PREF_TYPE);
        // a second init before close is ignored
        KvtManager.init(true, "u2_", PREF_TYPE);
        PreferenceKvtBiz.setSettingString("s", "one");
        assertTrue(app.getDatabasePath("u1_Kvt.db").exists());
        assertFalse(app.getDatabasePath("u2_Kvt.db").exists());

        KvtManager.releaseClose();
        KvtManager.init(true, "u2_", PREF_TYPE);
        assertEquals("none", PreferenceKvtBiz.getSettingString("s", "none"));

        KvtManager.releaseClose();
        KvtManager.init(true, "u1_", PREF_TYPE);
        assertEquals("one", PreferenceKvtBiz.getSettingString("s", "none"));
    }
}
