/*
 * Connects GiftBalance to BaseDao by building entities from ContentValues or Cursor rows, and adds
 * an update keyed on giftId.
 */
package com.kwai.sogame.subbus.gift.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mydao.BaseDao;

public class GiftBalanceDao extends BaseDao<GiftBalance>{

	public GiftBalanceDao(GiftBalanceDbHelper dbHelper, Context context) {
		super(dbHelper, context);
	}

	@Override
	public GiftBalance createFromValues(ContentValues values) {
        GiftBalance ret = new GiftBalance(values);
		return ret;
	}

	@Override
	public GiftBalance createFromCursor(Cursor cursor) {
		GiftBalance ret = new GiftBalance(cursor);
		return ret;
	}

	public Pair<String, String[]> buildKeyCondition(GiftBalance obj) {
		// Builds the selection "giftId = ?" with the object's id as its single argument.
		Pair<String, String[]> ret = new Pair<>("giftId = ?", new String[]{obj.getGiftId()});
		return ret;
	}
	
	/**
	 * Returns 0 without reaching the database for a null object. Otherwise it passes the set
	 * columns and the giftId selection to the inherited update. Example: a balance built with
	 * setGiftId("g1") and setGiftNum(3) writes giftId and giftNum on the row whose giftId is g1
	 * and leaves version alone.
	 */
	public int update(GiftBalance obj) {
		Pair<String, String[]> keyCondition = obj == null ? null : buildKeyCondition(obj);
		if (obj == null || keyCondition == null) {
			return 0;
		}
		
		return update(obj.toContentValues(), keyCondition.first, keyCondition.second);
	}
	
}
