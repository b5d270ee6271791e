/*
 * Lets BaseDao turn Cursor rows and ContentValues into Gift objects through Gift's matching
 * constructors, adding nothing beyond those two factories.
 */
package com.kwai.sogame.subbus.gift.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.kwai.chat.components.mydao.BaseDao;

public class GiftDao extends BaseDao<Gift>{

	public GiftDao(GiftDbHelper dbHelper, Context context) {
		super(dbHelper, context);
	}

	@Override
	public Gift createFromValues(ContentValues values) {
        Gift ret = new Gift(values);
		return ret;
	}

	@Override
	public Gift createFromCursor(Cursor cursor) {
		Gift ret = new Gift(cursor);
		return ret;
	}

}
