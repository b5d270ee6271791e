/*
 * Declares the contact_data table with five columns and separate indexes on phoneNumberMd5 and
 * phoneNumber, and passes it to useUserDb. The schema is at version 1 and onUpgrade does nothing.
 */
package com.kwai.sogame.subbus.relation.localcontact.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.property.IndexProperty;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.UserScopedDbHelper;

public class ContactDbHelper extends UserScopedDbHelper {

    public ContactDbHelper() {
        super();
        TableProperty table = new TableProperty("contact_data");
        // Rows inserted without a userId get 0, which the userId>0 filters in
        // ContactDao.countWithUserId and ContactStore.getAll leave out.
        table.addColumnProperty(ContactDao.ContactTable.COLUMN_USERID, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(ContactDao.ContactTable.COLUMN_CONTACTVERSION, " TEXT ");
        table.addColumnProperty(ContactDao.ContactTable.COLUMN_PHONENUMBER, " TEXT ");
        table.addColumnProperty(ContactDao.ContactTable.COLUMN_PHONENUMBERMD5, " TEXT ");
        table.addColumnProperty(ContactDao.ContactTable.COLUMN_CONTACTID, " TEXT ");

        IndexProperty g1 = new IndexProperty();
        g1.addIndexColumnName(ContactDao.ContactTable.COLUMN_PHONENUMBERMD5);
        table.addIndexProperty(g1);

        IndexProperty g2 = new IndexProperty();
        g2.addIndexColumnName(ContactDao.ContactTable.COLUMN_PHONENUMBER);
        table.addIndexProperty(g2);

        useUserDb(table);
    }

    /**
     * With the version still at 1, there are no migrations to run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //DO NOTHING;
    }

    @Override
    public String getDbNameSuffix() {
        return "Contact" + ".db";
    }

    @Override
    public int getDbVersion() {
        return 1;
    }

}
