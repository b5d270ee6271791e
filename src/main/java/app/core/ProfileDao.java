/*
 * Singleton data access for profile rows in ProfileDatabase, built on BulkDao and keyed by userId.
 * The generic DbRecord overrides cast to ProfileRecord and route to save, updateRecord and
 * deleteByUserId, which match on userId, while cursors and ContentValues become ProfileRecords
 * through that class's constructors. queryExpiredUserIds holds the database lock while it checks
 * ids in batches against updateTime.
 */
package app.core;

import com.kwai.chat.components.mydao.SqlHelper;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileDao extends BulkDao {

	/**
	 * Built eagerly when the class loads, so AppContext.getContext() is read at that moment.
	 */
	private static ProfileDao INSTANCE = new ProfileDao();

	public static ProfileDao getInstance() {
		return INSTANCE;
	}

	public static final String WHERE_USER_ID = "userId =? ";

	private ProfileDao() {
		super(new ProfileDatabase(), AppContext.getContext());
	}

	@Override
	protected List<String> getKeyColumns() {
		List<String> keyCols = new ArrayList<>();
		keyCols.add("userId");
		return keyCols;
	}

	protected ProfileRecord fromCursor(Cursor cursor) {
		return new ProfileRecord(cursor);
	}

	protected ProfileRecord fromValues(ContentValues values) {
		return new ProfileRecord(values);
	}

	public boolean save(ProfileRecord profileRecord) {
		return super.insert(profileRecord, true);
	}

	/**
	 * A null record deletes nothing and returns 0; otherwise rows matching its userId are deleted.
	 */
	public int deleteByUserId(ProfileRecord profileRecord) {
		return profileRecord != null ? delete(WHERE_USER_ID,
				new String[]{String.valueOf(profileRecord.getUserId())}, true) : 0;
	}

	public int updateRecord(ProfileRecord record) {
		return record != null ? updateRecords(record.toContentValues(), WHERE_USER_ID,
				new String[]{String.valueOf(record.getUserId())}) : 0;
	}

	/**
	 * Each DbRecord override here casts to ProfileRecord, so any other DbRecord type throws
	 * ClassCastException.
	 */
	@Override
	public int update(DbRecord record) {
		return updateRecord((ProfileRecord) record);
	}

	@Override
	public int delete(DbRecord record) {
		return deleteByUserId((ProfileRecord) record);
	}

	@Override
	protected DbRecord newRecord(Cursor cursor) {
		return fromCursor(cursor);
	}

	@Override
	protected DbRecord newRecord(ContentValues values) {
		return fromValues(values);
	}

	@Override
	public boolean insert(DbRecord record) {
		return save((ProfileRecord) record);
	}

	/**
	 * Returns null for a null or empty list, otherwise those given ids whose row has updateTime
	 * below the argument; ids with no row are not returned.
	 */
	public List<Long> queryExpiredUserIds(long updateTime, List<Long> userIds) {
		if (userIds == null || userIds.isEmpty()) {
			return null;
		}
		int startTime = Logger.startTrace("ProfileDao queryExpireUser");
		List<Long> uids = new ArrayList<>();
		Cursor cursor = null;
		try {
			getDatabase().lock();
			String where = "updateTime<" + updateTime;
			String condition = null;
			int size = userIds.size();
			List<String> selectionArgList = new ArrayList<>(100);
			// query the ids in batches of 200
			for (int i = 0; i < size; i++) {
				selectionArgList.add(String.valueOf(userIds.get(i)));
				// A batch is sent on reaching 200 ids or at the last id: 450 ids run as queries of
				// 200, 200 and 50.
				if (selectionArgList.size() == 200 || i == size - 1) {
					condition = SqlHelper.inClause("userId", selectionArgList.size());
					String[] selections = selectionArgList.toArray(new String[selectionArgList.size()]);
					// The arguments are copied out before clearing, so the list can refill for the
					// next batch.
					selectionArgList.clear();
					StringBuilder builder = new StringBuilder(256);
					builder.append(where).append(" AND ").append(condition);
					cursor = query(new String[]{"userId"},
							builder.toString(), selections, null, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							do {
								uids.add(cursor.getLong(0));
							} while (cursor.moveToNext());
						}
						IoUtils.closeQuietly(cursor);
					}
				}
			}

		} finally {
			// Runs even if a query throws, so a failure does not leave the lock held or the last
			// cursor open.
			getDatabase().unlock();
			IoUtils.closeQuietly(cursor);
		}
		Logger.endTrace(startTime);
		return uids;
	}

	public void clearTable() {
		deleteAll();
	}
}
