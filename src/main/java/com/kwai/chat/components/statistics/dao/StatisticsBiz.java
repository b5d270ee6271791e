/*
 * Static helpers that read and write statistics rows through the content resolver at
 * StatisticsContentProvider.getContentUri(), turning each cursor row into a StatisticsDataObj. The
 * query methods return null rather than an empty list in three cases: the context is null, no row
 * matches, or any Throwable is thrown. The write methods return nothing and swallow every
 * Throwable, so callers cannot learn that a write failed. The default order puts higher
 * statisticsType values first and, within a type, higher _id values first. The selection "_id!=0"
 * serves as a match-all filter.
 */
package com.kwai.chat.components.statistics.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.db.DBUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StatisticsBiz {

	/**获取所有的统计数据*/
	public static List<StatisticsDataObj> getAllStatisticsData(Context context) {
		// A limit of -1 fails the wantGetting > 0 test, so every row is read.
		return getStatisticsData(context, "_id!=0", null, getOrderByStatisticsTypeDescIDDesc(), -1);
	}

	/**
	 * 先取必须发送成功的统计数据,再取不要求一定发送成功的统计数据,
	 * wantGetting大于0时总共最多取wantGetting条*/
	public static List<StatisticsDataObj> getStatisticsData(Context context, int wantGetting) {
		return getStatisticsData(context, "_id!=0", null, getOrderByStatisticsTypeDescIDDesc(),
				wantGetting);
	}

	/**
	 * 按order取符合参数的统计数据,
	 * wantGetting大于0时最多取wantGetting条*/
	public static List<StatisticsDataObj> getStatisticsData(Context context, String selection,
			String[] selectionArgs, String order, int wantGetting) {
		if (context == null) {
			return null;
		}
		List<StatisticsDataObj> statisticsList = null;
		Cursor cursor = null;
		try {
			// The "*" projection matters because StatisticsDataObj looks up column indexes from
			// the table definition, not from this cursor.
			cursor = context.getContentResolver().query(StatisticsContentProvider.getContentUri(), new String[] { "*" },
					selection, selectionArgs, order);
			if (cursor != null && cursor.moveToFirst()) {
				// Capacity is set to the full row count even when wantGetting will stop the loop
				// early.
				statisticsList = new ArrayList<StatisticsDataObj>(cursor.getCount());
				do {
					statisticsList.add(new StatisticsDataObj(cursor));
					// For example, with wantGetting 50 and 120 matching rows, the loop stops once
					// the list holds 50. With wantGetting 0 or a negative value, it runs until
					// moveToNext returns false.
					if (wantGetting > 0 && statisticsList.size() == wantGetting) {
						break;
					}
				} while (cursor.moveToNext());
			}
		} catch (Throwable ignored) {
		} finally {
			// The cursor is closed on every path, including a failure partway through building
			// objects.
			if (cursor != null) {
				cursor.close();
			}
		}
		// The result is null when there are no rows, so callers must check for null, not only for
		// isEmpty.
		return statisticsList;
	}

	/**
	 * 获取此用户的统计数据*/
	public static List<StatisticsDataObj> getStatisticsDataByUserId(Context context, String userId) {
		if (context == null) {
			return null;
		}
		List<StatisticsDataObj> statisticsList = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(StatisticsContentProvider.getContentUri(), new String[] { "*" },
					StatisticsDatabaseHelper.COLUMN_USER_ID + " = ? ", new String[] { userId },
					getOrderByStatisticsTypeDescIDDesc());
			if (cursor != null && cursor.moveToFirst()) {
				statisticsList = new ArrayList<StatisticsDataObj>(cursor.getCount());
				do {
					statisticsList.add(new StatisticsDataObj(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Throwable ignored) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return statisticsList;
	}

	/**
	 * 获取符合版本名的统计数据*/
	public static List<StatisticsDataObj> getStatisticsDataByVersionName(Context context, String versionName) {
		if (context == null) {
			return null;
		}
		List<StatisticsDataObj> statisticsList = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(StatisticsContentProvider.getContentUri(), new String[] { "*" },
					StatisticsDatabaseHelper.COLUMN_APP_VERSION_NAME + " = ? ", new String[] { versionName },
					getOrderByStatisticsTypeDescIDDesc());
			if (cursor != null && cursor.moveToFirst()) {
				statisticsList = new ArrayList<StatisticsDataObj>(cursor.getCount());
				do {
					statisticsList.add(new StatisticsDataObj(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Throwable ignored) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return statisticsList;
	}

	/**删除统计数据*/
	public static void deleteStatisticsData(Context context, Collection<Long> statisticsIds) {
		if (context == null || statisticsIds == null || statisticsIds.isEmpty()) {
			return;
		}
		// Ids are turned into strings because ContentResolver.delete takes only String selection
		// arguments.
		String[] statisticsIdArr = new String[statisticsIds.size()];
		int index = 0;
		for (Long statisticsId : statisticsIds) {
			statisticsIdArr[index++] = String.valueOf(statisticsId);
		}
		deleteStatisticsData(context, statisticsIdArr);
	}

	/**删除统计数据*/
	public static void deleteStatisticsData(Context context, String[] statisticsIds) {
		// An empty array is not filtered out here; only the Collection overload returns early on
		// empty input.
		if (context == null || statisticsIds == null) {
			return;
		}
		try {
			// The selection gets one placeholder per id, so the array length and the placeholder
			// count always agree.
			context.getContentResolver().delete(StatisticsContentProvider.getContentUri(),
					DBUtils.getInClauseWithPlaceholders("_id", statisticsIds.length),
					statisticsIds);
		} catch (Throwable ignored) {
		}
	}

	/**删除统计数据*/
	public static void deleteStatisticsData(Context context, String selection, String[] selectionArgs) {
		if (context == null) {
			return;
		}
		try {
			context.getContentResolver().delete(StatisticsContentProvider.getContentUri(), selection, selectionArgs);
		} catch (Throwable ignored) {
		}
	}

	/**保留必须者保证成功的统计数据,删除非必须成功的数据*/
	public static void deleteAllNonMustBeSuccessStatisticsData(Context context) {
		if (context == null) {
			return;
		}
		try {
			// Only rows with statisticsType exactly 1 survive; rows of type 0 or any other value
			// are deleted.
			context.getContentResolver().delete(StatisticsContentProvider.getContentUri(),
					"statisticsType!=1", null);
		} catch (Throwable ignored) {
		}
	}

	/**删除所有的统计数据*/
	public static void deleteAllStatisticsData(Context context) {
		if (context == null) {
			return;
		}
		try {
			context.getContentResolver().delete(StatisticsContentProvider.getContentUri(), "_id!=0", null);
		} catch (Throwable ignored) {
		}
	}

	/**删除此用户的所有统计数据*/
	public static void deleteStatisticsDataByUserId(Context context, String userId) {
		// An empty or null userId returns without deleting anything, so it cannot match rows whose
		// userId is blank.
		if (context == null || TextUtils.isEmpty(userId)) {
			return;
		}
		try {
			context.getContentResolver().delete(StatisticsContentProvider.getContentUri(),
					StatisticsDatabaseHelper.COLUMN_USER_ID + "=?", new String[] { userId });
		} catch (Throwable ignored) {
		}
	}

	/**删除此版本名的所有统计数据*/
	public static void deleteStatisticsDataByVersionName(Context context, String versionName) {
		if (context == null || TextUtils.isEmpty(versionName)) {
			return;
		}
		try {
			context.getContentResolver().delete(StatisticsContentProvider.getContentUri(),
					StatisticsDatabaseHelper.COLUMN_APP_VERSION_NAME + "=?", new String[] { versionName });
		} catch (Throwable ignored) {
		}
	}

	/**添加单个统计item*/
	public static void insert(Context context, StatisticsDataObj statisticsItem) {
		if (context == null || statisticsItem == null) {
			return;
		}
		try {
			context.getContentResolver().insert(StatisticsContentProvider.getContentUri(),
					statisticsItem.toContentValues());
		} catch (Throwable ignored) {
		}
	}

	/**
	 * The type is concatenated into the SQL, e.g. 1 gives "statisticsType=1", so no selection
	 * arguments are needed.
	 */
	public static String getStatisticsTypeSelection(int statisticsType) {
		return StatisticsDatabaseHelper.COLUMN_STATISTICS_TYPE + "=" + statisticsType;
	}

	/**
	 * For example, id 42 gives "_id>=42". The versions without a parameter below use "?" and need
	 * the id supplied as a selection argument.
	 */
	public static String getGreaterThanOrEqualToIDSelection(long id) {
		return "_id>=" + id;
	}

	public static String getLessThanOrEqualToIDSelection(long id) {
		return "_id<=" + id;
	}

	public static String getGreaterThanOrEqualToIDSelection() {
		return "_id>=?";
	}

	public static String getLessThanOrEqualToIDSelection() {
		return "_id<=?";
	}

	/**
	 * Returns "statisticsType DESC ,_id DESC ". This is the order that lets the limited query
	 * above take type-1 rows before type-0 rows.
	 */
	public static String getOrderByStatisticsTypeDescIDDesc() {
		return StatisticsDatabaseHelper.COLUMN_STATISTICS_TYPE + " DESC ," + "_id DESC ";
	}

	public static String getStatisticsTypeSelection() {
		return StatisticsDatabaseHelper.COLUMN_STATISTICS_TYPE + "=?";
	}
}
