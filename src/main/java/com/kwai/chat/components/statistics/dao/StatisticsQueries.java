/*
 * Static helpers that read, delete and insert statistics rows through the ContentResolver at
 * StatisticsContentProvider.getContentUri(), plus small builders for selection and sort strings.
 * The read methods turn each cursor row into a StatisticsRecord and close the cursor in all cases.
 * They return null when the context is null or nothing matches. The write methods catch every
 * Throwable and report nothing, so a failure is silent. A null Context makes every method do
 * nothing.
 */
package com.kwai.chat.components.statistics.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.kwai.chat.components.mydao.SqlHelper;

public class StatisticsQueries {
    public static String idSelection(long id) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(id);
        return sb.toString();
    }

    /**
     * The value is written into the clause rather than bound as an argument. For example, type 1
     * gives "statisticsType=1".
     */
    public static String typeSelection(int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("statisticsType");
        sb.append("=");
        sb.append(type);
        return sb.toString();
    }

    public static String idSelectionValue(long id) {
        StringBuilder sb = new StringBuilder();
        sb.append(id);
        return sb.toString();
    }

    /**
     * 默认查询语句排序
     */
    public static String defaultSortOrder() {
        // Produces "statisticsType DESC ,_id DESC ", so higher types come first and, within one
        // type, larger ids come first.
        StringBuilder sb = new StringBuilder();
        sb.append("statisticsType DESC" + " ");
        sb.append(",");
        sb.append("_id" + " ");
        sb.append("DESC ");
        return sb.toString();
    }

    /**
     * Pair this with a one-element selectionArgs holding the type as a string, for example {"1"}.
     */
    public static String typeSelectionClause() {
        StringBuilder sb = new StringBuilder();
        sb.append("statisticsType");
        sb.append("=?");
        return sb.toString();
    }

    public static String createCountSelection() {
        return new StringBuilder().toString();
    }

    public static String emptySelection() {
        return new StringBuilder().toString();
    }

    /**
     * The limit of -1 means no cap, because query2 only stops early when limit is positive.
     */
    public static List<StatisticsRecord> queryAll(Context context) {
        return query2(context, "", null, StatisticsQueries.defaultSortOrder(), -1);
    }


    public static List<StatisticsRecord> queryLimit(Context context, int limit) {
        return query2(context, "", null, StatisticsQueries.defaultSortOrder(), limit);
    }


    /**
     * Reads matching rows through the provider in sortOrder, and limit caps how many are turned
     * into records.
     */
    public static List<StatisticsRecord> query2(Context context,
                                              String selection, String[] selectionArgs, String sortOrder, int limit) {
        List<StatisticsRecord> datas = null;
        Cursor mCursor;
        if (context != null) {
            mCursor = null;
            try {
                mCursor = context.getContentResolver().query(StatisticsContentProvider.getContentUri(), new String[]{
                        "*"
                }, selection, selectionArgs, sortOrder);
                if (mCursor != null && mCursor.moveToFirst()) {
                    datas = new ArrayList<>(mCursor.getCount());
                    do {
                        StatisticsRecord obj = new StatisticsRecord(mCursor);
                        datas.add(obj);
                    } while ((limit > 0  && datas.size() == limit ) ? false : mCursor.moveToNext());
                    return datas;
                }
            } catch (Throwable e) {
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        }
        // This is reached when the context is null, the cursor is null or empty, or something
        // threw. If the exception came after some rows were read, the records built so far are
        // returned; if it came before, null is returned.
        return datas;
    }


    /**
     * Same read pattern as query2, filtered by a bound userId, always in defaultSortOrder and with
     * no limit.
     */
    public static List<StatisticsRecord> queryByUserId(Context context, String userId) {
        List<StatisticsRecord> datas = null;
        Cursor mCursor;
        if (context != null) {
            mCursor = null;
            try {
                mCursor = context.getContentResolver().query(StatisticsContentProvider.getContentUri(), new String[]{
                        "*"
                }, "userId = ? ", new String[]{userId}, StatisticsQueries.defaultSortOrder());
                if (mCursor != null && mCursor.moveToFirst()) {
                    datas = new ArrayList<>(mCursor.getCount());
                    do {
                        StatisticsRecord obj = new StatisticsRecord(mCursor);
                        datas.add(obj);
                    } while (mCursor.moveToNext());
                    return datas;
                }
            } catch (Throwable e) {
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        }
        return datas;
    }

    /**
     * Same as queryByUserId, but matches on versionName.
     */
    public static List<StatisticsRecord> queryByVersionName(Context context, String versionName) {
        List<StatisticsRecord> datas = null;
        Cursor mCursor;
        if (context != null) {
            mCursor = null;
            try {
                mCursor = context.getContentResolver().query(StatisticsContentProvider.getContentUri(), new String[]{
                        "*"
                }, "versionName = ? ", new String[]{versionName}, StatisticsQueries.defaultSortOrder());
                if (mCursor != null && mCursor.moveToFirst()) {
                    datas = new ArrayList<>(mCursor.getCount());
                    do {
                        StatisticsRecord obj = new StatisticsRecord(mCursor);
                        datas.add(obj);
                    } while (mCursor.moveToNext());
                    return datas;
                }
            } catch (Throwable e) {
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        }
        return datas;
    }

    /**
     * Converts each id to its decimal string in iteration order and deletes them all in one call;
     * for example, ids {3, 7} become {"3", "7"}. A null or empty collection is skipped before any
     * array is built.
     */
    public static void deleteByIds(Context context, Collection<Long> ids) {
        if (context != null && ids != null && !ids.isEmpty()) {
            int i = 0;
            String[] selectionArgs = new String[ids.size()];
            Iterator<Long> idsIterator = ids.iterator();
            while (idsIterator.hasNext()) {
                selectionArgs[i] = String.valueOf(idsIterator.next());
                i++;
            }
            deleteByIdArray(context, selectionArgs);
        }
    }

    public static void deleteByIdArray(Context context, String[] ids) {
        if (context != null && ids != null) {
            try {
                // ids.length is passed to SqlHelper.inClause and the same array supplies the
                // arguments, so the two must stay in step. Unlike deleteByIds, this method does
                // not filter out an empty array.
                context.getContentResolver().delete(StatisticsContentProvider.getContentUri(),
                        SqlHelper.inClause("", ids.length), ids);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The selection and arguments are passed through unchanged, so the caller is responsible for
     * their syntax and for matching the placeholder count.
     */
    public static void deleteWhere(Context context, String selection, String[] selectionArgs) {
        if (context != null) {
            try {
                context.getContentResolver().delete(StatisticsContentProvider.getContentUri(), selection, selectionArgs);
            } catch (Throwable e) {
            }
        }
    }


    /**
     * Keeps only rows whose statisticsType is 1 and deletes all others.
     */
    public static void deleteOtherTypes(Context context) {
        if (context != null) {
            try {
                context.getContentResolver().delete(StatisticsContentProvider.getContentUri(), "statisticsType!=1", null);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 删除所有记录
     */
    public static void deleteAll(Context context) {
        if (context != null) {
            try {
                context.getContentResolver().delete(StatisticsContentProvider.getContentUri(), StatisticsQueries.emptySelection(), null);
            } catch (Throwable e) {
            }
        }
    }

    public static void deleteByUserId(Context context, String userId) {
        if (context != null) {
            // A null or empty user id skips the delete entirely instead of widening it.
            if (!TextUtils.isEmpty(userId)) {
                try {
                    context.getContentResolver().delete(StatisticsContentProvider.getContentUri(), "userId=?", new String[]{userId});
                } catch (Throwable e) {
                }
            }
        }
    }

    public static void deleteByVersionName(Context context, String versionName) {
        if (context != null) {
            if (!TextUtils.isEmpty(versionName)) {
                try {
                    context.getContentResolver().delete(
                            StatisticsContentProvider.getContentUri(),
                            "versionName=?",
                            new String[]{versionName}
                    );
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Only the fields that are set on the record are written, because toContentValues leaves out
     * any field still at its unset marker.
     */
    public static void insertRecord(Context context, StatisticsRecord record) {
        if (context != null && record != null) {
            try {
                context.getContentResolver().insert(
                        StatisticsContentProvider.getContentUri(),
                        record.toContentValues()
                );
            } catch (Throwable e) {
            }
        }
    }
}
