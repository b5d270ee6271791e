/*
 * Static shortcuts that forward each call to the ContactDao singleton, so callers never hold the
 * DAO themselves. Every call goes through getInstance, which creates the DAO on first use.
 */
package app.core;

import android.provider.BaseColumns;

import java.util.List;
import java.util.Map;

public class ContactDbUtils {

    /**
     * Column positions come from the DAO schema; ContactEntity's cursor constructor reads each
     * field at these positions.
     */
    public static int getColumnIndex(String columeName) {
        return ContactDao.getInstance().getSchema().getColumnIndex(columeName);
    }

    public static boolean saveRecord(DbOperation record) {
        return ContactDao.getInstance().saveRecord(record);
    }

    public static List<ContactEntity> queryAll() {
        // _ID != 0 returns every row with a non-zero id; queryUsers keeps only rows whose userId
        // is positive.
        return ContactDao.getInstance().queryList(BaseColumns._ID + "!=0", null, null, null, null, null);
    }

    public static List<ContactEntity> queryUsers() {
        return ContactDao.getInstance().queryList(ContactEntity.USER_ID_NAME + ">0", null, null, null, null, null);
    }

    public static Map<String, ContactEntity> queryAllMapped() {
        return ContactDao.getInstance().queryAllMapped();
    }

    public static int saveAll(List<ContactEntity> contacts, boolean updateUserId) {
        return ContactDao.getInstance().saveAll(contacts, updateUserId);
    }

    public static void clearAll() {
        ContactDao.getInstance().clearAll(false);
    }

    public static void deleteContact(ContactEntity contact) {
        // Deletes the rows matching the contact's phone MD5 and drops the deleted count.
        ContactDao.getInstance().countByPhone(contact);
    }

    public static ContactEntity findByPhoneMd5(String md5) {
        return ContactDao.getInstance().findByPhoneMd5(md5);
    }

    public static ContactEntity findByPhoneNumber(String phone) {
        return ContactDao.getInstance().findByPhoneNumber(phone);
    }

    public static int deleteContacts(List<ContactEntity> deleteContacts) {
        // Writes each contact's userId onto rows with the same phone MD5 instead of removing any
        // rows, and returns the number of rows updated.
        return ContactDao.getInstance().updateUserIds(deleteContacts);
    }

    public static long countUsers() {
        return ContactDao.getInstance().countUsers();
    }

}
