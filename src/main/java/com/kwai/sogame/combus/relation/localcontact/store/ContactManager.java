/*
 * Static entry points over the ContactDao singleton. Each method forwards to the DAO or its
 * helper, so callers need no DAO reference.
 */
package com.kwai.sogame.combus.relation.localcontact.store;

import java.util.List;
import java.util.Map;

public class ContactManager {

    /**
     * Returns the helper's column index for the given column name. ContactRecord's cursor
     * constructor relies on it to locate each field.
     */
    public static int deleteByMd5(String phoneNumberMd5) {
        return ContactDao.getInstance().getDbHelper().getColumnIndex(phoneNumberMd5);
    }

    /**
     * Returns only contacts that hold a positive userId, which syncPhoneBook assigns to matched
     * friends.
     */
    public static List<ContactRecord> getFriendContacts() {
        return ContactDao.getInstance().query("userId>0",null, null, null, null, null);
    }

    public static Map<String, ContactRecord> getContactMap(){
        return ContactDao.getInstance().getContactMap();
    }

    public static int saveContacts(List<ContactRecord> replace, boolean append) {
        // Without append the stored contacts are replaced by the given ones.
        if (!append) {
            ContactDao.getInstance().deleteAll(false);
        }
        // Returns the count reported by bulkInsertList for the given list.
        return ContactDao.getInstance().bulkInsertList(replace, true);
    }

    public static void clearAll() {
        ContactDao.getInstance().deleteAll(false);
    }

    public static void saveContact(ContactRecord contactRecord) {
        ContactDao.getInstance().deleteByMd5(contactRecord);
    }

    public static ContactRecord findByMd5(String phoneNumberMd5) {
        return ContactDao.getInstance().findByMd5(phoneNumberMd5);
    }

    public static ContactRecord findByPhoneNumber(String phoneNumber) {
        return ContactDao.getInstance().findByPhoneNumber(phoneNumber);
    }

    /**
     * Runs as one transaction, so a failure partway leaves earlier user ids unchanged.
     */
    public static int updateUserIds(List<ContactRecord> contactRecords) {
        return ContactDao.getInstance().updateUserIds(contactRecords);
    }

    public static long countFriends() {
        return ContactDao.getInstance().countFriends();
    }
}
