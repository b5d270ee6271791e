/*
 * Defines Contact.db at version 1: a single contact_data table with five columns and two
 * single-column indexes, registered in the constructor. onUpgrade does nothing.
 */
package com.kwai.sogame.combus.relation.localcontact.store;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.Index;
import com.kwai.chat.components.mydao.Table;

public class ContactDbHelper extends DbSchema {


    public ContactDbHelper() {
        super();
        Table table = new Table("contact_data");
        // The default of 0 keeps rows that never received a userId out of the userId>0 queries.
        table.addColumn("userId", " INTEGER DEFAULT 0 ");
        table.addColumn("contactVersion", " TEXT ");

        table.addColumn("phoneNumber", " TEXT ");
        table.addColumn("phoneNumberMd5", " TEXT ");
        table.addColumn("contactId", " TEXT ");

        Index index;

        // These indexes back ContactDao's lookups and deletes by phoneNumberMd5 and by
        // phoneNumber.
        index = new Index();
        index.addColumn("phoneNumberMd5");
        table.addIndex(index);
        index = new Index();
        index.addColumn("phoneNumber");
        table.addIndex(index);


        addTable(table);
    }

    @Override
    public String getName() {
        return "Contact.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int currentVersion) {

    }
}
