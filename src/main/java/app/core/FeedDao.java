/*
 * Stores feed item records in a local SQLite table through the BulkDao base and hands out one
 * lazily created instance per process. A row is identified by three values together: publisher,
 * clientSeq and scene. getKeyColumns lists these three, and every delete method here matches all
 * three through WHERE_CLAUSE_FULL. The base class turns cursors and ContentValues into
 * FeedItemRecord objects through the two toRecord overrides. The generic DbRecord overloads cast
 * their argument and forward to the FeedItemRecord overloads.
 */
package app.core;

import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BulkDao
 */
public class FeedDao extends BulkDao
{
    /**
     * Matches publisher and clientSeq but not scene, so the same pair stored under two scenes
     * matches both rows.
     */
    public static final String WHERE_CLAUSE_KEY = FeedDbHelper.PUBLISH_USER + "=? AND " + FeedDbHelper.CLIENT_SEQ + "=?";

    /**
     * Placeholder order is publisher, clientSeq, scene, and every selection-args array below is
     * built in that same order.
     */
    public static final String WHERE_CLAUSE_FULL = FeedDbHelper.PUBLISH_USER + "=? AND " + FeedDbHelper.CLIENT_SEQ + "=? AND " + FeedDbHelper.SCENE + "=? ";


    /**
     * Volatile, so that the double-checked lock in getInstance shows other threads a fully
     * constructed instance.
     */
    private static volatile FeedDao sInstance = null;

    public static FeedDao getInstance(){
        if(sInstance == null)
        {
            synchronized (FeedDao.class)
            {
                // Checked again inside the lock so that two threads which both saw null do not
                // each build an instance.
                if(sInstance == null)
                {
                    sInstance = new FeedDao();
                }
            }
        }

        return sInstance;
    }

    private FeedDao()
    {
        // The helper passed here defines the database schema that this DAO reads and writes.
        super(new FeedDbHelper(), AppContext.getContext());
    }

    @Override
    protected DbRecord toRecord(Cursor cursor)
    {
        return fromCursor(cursor);
    }

    @Override
    protected DbRecord toRecord(ContentValues values) {
        return fromValues(values);
    }

    @Override
    protected List<String> getKeyColumns() {
        // Builds a new list on each call, naming the same three columns that WHERE_CLAUSE_FULL
        // matches.
        ArrayList<String> keys = new ArrayList<>();
        keys.add(FeedDbHelper.PUBLISH_USER);
        keys.add(FeedDbHelper.CLIENT_SEQ);
        keys.add(FeedDbHelper.SCENE);
        return keys;
    }

    protected FeedItemRecord fromCursor(Cursor cursor) {
        return new FeedItemRecord(cursor);
    }

    protected FeedItemRecord fromValues(ContentValues values)
    {
        return new FeedItemRecord(values);
    }

    @Override
    public int deleteByRecord(DbRecord record)
    {
        // Throws ClassCastException for any DbRecord that is not a FeedItemRecord.
        return deleteByRecord((FeedItemRecord) record);
    }

    public int deleteByRecord(FeedItemRecord info)
    {
        // A null record deletes nothing and returns 0 instead of throwing.
        return info != null ? deleteByKeys(info.getPublishUser(), info.getClientSeq(), info.getScene()) : 0;
    }


    public int deleteByKeys(long publishUser, String clientSeq, int scene)
    {
        // SQLite selection args are strings, so numbers are converted; publishUser 42, clientSeq
        // "a1" and scene 3 bind as {"42", "a1", "3"}.
        return delete(WHERE_CLAUSE_FULL, new String[]{String.valueOf(publishUser), clientSeq, String.valueOf(scene)});
    }

    @Override
    public int deleteRecord(DbRecord record)
    {
        return deleteRecord((FeedItemRecord) record);
    }

    public int deleteRecord(FeedItemRecord info)
    {
        // Always passes notify as true, while deleteByRecord goes through delete without a notify
        // argument.
        return deleteFeed(info, true);
    }

    /**
     * Returns 0 for null. Otherwise it deletes the row with the same publisher, clientSeq and
     * scene, and passes notify through.
     */
    public int deleteFeed(FeedItemRecord info, boolean notify)
    {
        return info != null ? delete(WHERE_CLAUSE_FULL, new String[]{String.valueOf(info.getPublishUser()), info.getClientSeq(), String.valueOf(info.getScene())}, notify) : 0;
    }

    public void clearAll()
    {
        // Removes every row, across all publishers and scenes.
        deleteAll();
    }
}
