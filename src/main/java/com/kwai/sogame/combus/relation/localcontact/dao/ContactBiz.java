/*
 * Static entry points for the local contact table. Every method gets the shared ContactDao
 * singleton and hands the call to it, so callers never hold a DAO or a database helper themselves.
 * ContactDataObj also comes back here for column indexes while it reads a row from a cursor.
 */
package com.kwai.sogame.combus.relation.localcontact.dao;

import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;

import java.util.List;
import java.util.Map;

public class ContactBiz {

    /**
     * The index comes from the shared helper's table definition, not from any particular cursor.
     */
    public static int getColumnIndex(String columnName) {
        return ContactDao.getInstance().getDatabaseHelper().getColumnIndex(columnName);
    }

    public static boolean isRelatedDatabaseChangedEvent(DatabaseChangedEvent event) {
        return ContactDao.getInstance().isRelatedDatabaseChangedEvent(event);
    }


    /**
     * The selection string becomes "_id!=0", so every row whose _id is not 0 is returned, with no
     * ordering or limit.
     */
    public static List<ContactDataObj> getAllContactData() {
        return ContactDao.getInstance().queryList("_id!=" + 0, null, null, null, null, null);
    }

    /**
     * 获取好友数据
     */
    public static List<ContactDataObj> getContactFriendData() {
        // The userId column defaults to 0, so rows that were saved without a user id are left out
        // by this filter.
        return ContactDao.getInstance().queryList("userId>0", null, null, null, null, null);
    }

    /**
     * 获取通讯录map
     */
    public static Map<String, ContactDataObj> getAllContactDataMap() {
        return ContactDao.getInstance().getAllContactDataMap();
    }

    /**
     * 批量插入
     */
    public static int bulkInsertContactData(List<ContactDataObj> vals, boolean cleanOld) {
        return ContactDao.getInstance().bulkInsert(vals, cleanOld);
    }

    /**
     * 删除所有数据
     */
    public static void deleteAllContactData() {
        ContactDao.getInstance().delete(null, null, false);
    }

    public static void delete(ContactDataObj contactDataObj) {
        ContactDao.getInstance().delete(contactDataObj);
    }

    /**
     * 根据手机号md5获取通讯录数据
     */
    public static ContactDataObj getContactData(String phoneNumberMd5) {
        // The match is exact on the phoneNumberMd5 column, and only the first matching row comes
        // back, or null if none matches.
        return ContactDao.getInstance().getContact(phoneNumberMd5);
    }


    /**
     * 根据手机号获取好友数据
     */
    public static ContactDataObj getContactDataByPhone(String phoneNumber) {
        return ContactDao.getInstance().getContactByPhone(phoneNumber);
    }

    public static int updateUserId(List<ContactDataObj> list) {
        return ContactDao.getInstance().updateUserId(list);
    }


    /**
     * 获取好友数量
     */
    public static long friendCount() {
        // Counts the same rows that getContactFriendData loads, but without reading them into
        // objects.
        return ContactDao.getInstance().friendCount();
    }
}
