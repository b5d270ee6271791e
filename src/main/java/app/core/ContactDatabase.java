/*
 * Defines the schema of a user-scoped SQLite database: a contact_data table of user id, contact
 * version, phone number, its MD5 and contact id, registered with the base class in the
 * constructor.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.Index;

import com.kwai.chat.components.mydao.Table;

import android.database.sqlite.SQLiteDatabase;

//联系人模块
public class ContactDatabase extends UserScopedDbName {
	public static final String COLUMN_USER_ID="userId";
	public static final String COLUMN_CONTACT_VERSION="contactVersion";
	public static final String COLUMN_PHONE_NUMBER="phoneNumber";
	public static final String COLUMN_PHONE_NUMBER_MD5="phoneNumberMd5";
	public static final String COLUMN_CONTACT_ID="contactId";
	private static final String DB_NAME="Contact.db";
	private static final int DB_VERSION=1;
	private static final String TABLE_NAME="contact_data";
	public ContactDatabase(){
		super();
		Table table=new Table(TABLE_NAME);
		// userId gets 0 when an insert omits it.
		table.addColumn(COLUMN_USER_ID,
				" INTEGER "+
				"DEFAULT 0 ");
		table.addColumn(COLUMN_CONTACT_VERSION," TEXT ");
		table.addColumn(COLUMN_PHONE_NUMBER," TEXT ");
		table.addColumn(COLUMN_PHONE_NUMBER_MD5," TEXT ");
		table.addColumn(COLUMN_CONTACT_ID," TEXT ");
		// Two separate single-column indexes, so a lookup by either the MD5 or the plain number
		// can use one.
		Index index1 = new Index();
		index1.addColumn(COLUMN_PHONE_NUMBER_MD5);
		table.addIndex(index1);
		Index index=new Index();
		index.addColumn(COLUMN_PHONE_NUMBER);
		table.addIndex(index);
		addTable(table);
	}
	@Override
	public int getVersion(){
		return DB_VERSION;
	}
	/**
	 * Version stays 1 and this method is empty, so raising DB_VERSION alone leaves existing tables
	 * as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

	}
	@Override
	public String getKeySuffix(){
		return DB_NAME;
	}
}
