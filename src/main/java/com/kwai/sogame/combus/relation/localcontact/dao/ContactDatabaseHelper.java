/*
 * Describes the schema of the contact database: a single table with five columns and two
 * single-column indexes, version 1. ContactDao builds one of these and uses its table property for
 * projections, table names and column indexes. The columns are declared in a fixed order, which
 * defines the full projection that cursor reads depend on.
 */
package com.kwai.sogame.combus.relation.localcontact.dao;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.property.IndexProperty;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

/**
 * 通讯录sqlite helper类
 *
 */
public class ContactDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {
    private static final String DATABASE_NAME = "Contact.db";
    private static final String TABLE_NAME = "contact_data";
    private static final int DATABASE_VERSION = 1;

    public static final String COLUMN_USER_ID = "userId";
    /**
     * The contact name is stored in a column named contactVersion, and every reader and writer
     * uses this constant, so changing the string changes the stored column.
     */
    public static final String COLUMN_CONTACT_NAME = "contactVersion";
    public static final String COLUMN_PHONE_NUMBER = "phoneNumber";
    public static final String COLUMN_PHONE_NUMBER_MD5 = "phoneNumberMd5";
    public static final String COLUMN_CONTACT_ID = "contactId";


    public ContactDatabaseHelper() {
        super();

        TableProperty tableProperty = new TableProperty(TABLE_NAME);
        // The default of 0 is what gives unmatched contacts a user id that the userId>0 filters
        // exclude.
        tableProperty.addColumnProperty(COLUMN_USER_ID, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_CONTACT_NAME, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_PHONE_NUMBER, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_PHONE_NUMBER_MD5, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_CONTACT_ID, " TEXT ");

        // Indexes phoneNumberMd5 to back the md5 lookups, updates and deletes in ContactDao.
        IndexProperty idx = new IndexProperty();
        idx.addIndexColumnName(COLUMN_PHONE_NUMBER_MD5);
        tableProperty.addIndexProperty(idx);

        // Indexes phoneNumber to back getContactByPhone.
        IndexProperty idx1 = new IndexProperty();
        idx1.addIndexColumnName(COLUMN_PHONE_NUMBER);
        tableProperty.addIndexProperty(idx1);

        addTableProperty(tableProperty);
    }

    @Override
    public String getPartDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    /**
     * Nothing is migrated here, so raising DATABASE_VERSION without adding code leaves the
     * existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
