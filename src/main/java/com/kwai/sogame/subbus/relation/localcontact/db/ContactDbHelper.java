package com.kwai.sogame.subbus.relation.localcontact.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.table.TableIndex;
import com.kwai.chat.components.mydao.table.TableProperty;
import com.kwai.sogame.combus.UserScopedDbHelper;

/**
 * Defines the contact_data table and its database file.
 */
public class ContactDbHelper extends UserScopedDbHelper {

    public ContactDbHelper() {
        super();
        TableProperty table = new TableProperty("contact_data");
        // The default of 0 keeps rows saved without a userId out of the userId>0 queries.
        table.addColumn(ContactDao.ContactTable.COLUMN_USERID, " INTEGER DEFAULT 0 ");
        table.addColumn(ContactDao.ContactTable.COLUMN_CONTACTVERSION, " TEXT ");
        table.addColumn(ContactDao.ContactTable.COLUMN_PHONENUMBER, " TEXT ");
        table.addColumn(ContactDao.ContactTable.COLUMN_PHONENUMBERMD5, " TEXT ");
        table.addColumn(ContactDao.ContactTable.COLUMN_CONTACTID, " TEXT ");

        // These two indexes back findByPhoneMd5 and findByPhone.
        TableIndex g1 = new TableIndex();
        g1.addColumn(ContactDao.ContactTable.COLUMN_PHONENUMBERMD5);
        table.addIndex(g1);

        TableIndex g2 = new TableIndex();
        g2.addColumn(ContactDao.ContactTable.COLUMN_PHONENUMBER);
        table.addIndex(g2);

        useUserDb(table);
    }

    /**
     * With version 1 and no upgrade steps, column changes above are not applied to databases that
     * already exist.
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
