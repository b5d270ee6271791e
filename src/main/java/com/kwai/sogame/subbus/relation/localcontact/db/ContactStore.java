/*
 * Static entry points to the ContactDao singleton from SingletonManager. Each method forwards a
 * single call, so callers never hold the DAO themselves.
 */
package com.kwai.sogame.subbus.relation.localcontact.db;

import com.kwai.chat.components.mysingleton.SingletonManager;

import java.util.List;
import java.util.Map;

public class ContactStore {

    /**
     * ContactRecord's Cursor constructor uses this to find column positions.
     */
    public static int getColumnIndex(String columnName) {
        return SingletonManager.getInstance(ContactDao.class).getDbHelper().getColumnIndex(columnName);
    }

    /**
     * Returns only rows with a userId above 0, not every row; a row still at the column default of
     * 0 is left out.
     */
    public static List<ContactRecord> getAll() {
        return SingletonManager.getInstance(ContactDao.class).query(ContactDao.ContactTable.COLUMN_USERID + ">0", null, null, null, null, null);
    }

    /**
     * May return null when no row matches, because ContactDao builds the map only once it reads a
     * first row.
     */
    public static Map<String, ContactRecord> getAllByPhoneMd5() {
        return SingletonManager.getInstance(ContactDao.class).getAllByPhoneMd5();
    }

    /**
     * 批量更新
     */
    public static int saveAll(List<ContactRecord> contacts, boolean replace) {
        return SingletonManager.getInstance(ContactDao.class).saveAll(contacts, replace);
    }


    public static void clearAll() {
        SingletonManager.getInstance(ContactDao.class).deleteAll(false);
    }

    /**
     * Deletes by the record's phoneNumberMd5; for a null record the DAO deletes nothing.
     */
    public static void remove(ContactRecord vo) {
        SingletonManager.getInstance(ContactDao.class).deleteContact(vo);
    }

    public static ContactRecord findByPhoneMd5(String phoneNumberMd5) {
        return SingletonManager.getInstance(ContactDao.class).findByPhoneMd5(phoneNumberMd5);
    }

    public static ContactRecord findByPhone(String phoneNumber) {
        return SingletonManager.getInstance(ContactDao.class).findByPhone(phoneNumber);
    }

    public static int updateUserIds(List<ContactRecord> list) {
        return SingletonManager.getInstance(ContactDao.class).updateUserIds(list);
    }

    public static long countWithUserId() {
        return SingletonManager.getInstance(ContactDao.class).countWithUserId();
    }
}
