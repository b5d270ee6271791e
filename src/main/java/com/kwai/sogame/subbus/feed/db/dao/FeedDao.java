/*
 * Gives access to the cached feed table through a single lazily created DAO. Deletes and updates
 * match rows on the three-column logical key publishUser, clientSeq and scene. The same key is
 * reported to the base class, which builds FeedDataObj rows from cursors or ContentValues.
 */
package com.kwai.sogame.subbus.feed.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.sogame.subbus.feed.db.dataobj.FeedDataObj;
import com.kwai.sogame.subbus.feed.db.dbhelper.FeedDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedDao extends CommonDaoImpl<FeedDataObj> {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile FeedDao sInstance;

    public static final String PUBLISH_USER_AND_SEQ = FeedDatabaseHelper.COLUMN_PUBLISH_USER + "=? AND "
            + FeedDatabaseHelper.COLUMN_CLIENT_SEQ + "=?";

    /**
     * The three placeholders are bound in the order publishUser, clientSeq, scene. Every argument
     * array below must follow that order.
     */
    public static final String PUBLISH_USER_AND_SEQ_AND_SCENE = FeedDatabaseHelper.COLUMN_PUBLISH_USER + "=? AND "
            + FeedDatabaseHelper.COLUMN_CLIENT_SEQ + "=? AND "
            + FeedDatabaseHelper.COLUMN_SCENE + "=? ";


    /**
     * Only the first call takes the lock; later calls return the cached instance.
     */
    public static FeedDao getInstance(){
        if(sInstance == null){
            synchronized (FeedDao.class){
                if(sInstance == null){
                    sInstance = new FeedDao();
                }
            }
        }
        return sInstance;
    }


    /**
     * Opens the feed database helper with the application context from GlobalData.
     */
    private FeedDao() {
        super(new FeedDatabaseHelper(), GlobalData.app());
    }

    @Override
    public int delete(FeedDataObj clazz) {
        // A null object deletes nothing and reports 0 rows.
        if(clazz != null){
            return delete(clazz.getPublishUser(), clazz.getClientSeq(), clazz.getScene());
        }
        return 0;
    }

    public int delete(long publishUser, String seq, int scene){
        // Numeric key parts are passed as strings because selection arguments are string-only.
        return delete(PUBLISH_USER_AND_SEQ_AND_SCENE, new String[]{String.valueOf(publishUser), seq, String.valueOf(scene)});
    }


    @Override
    public int update(FeedDataObj object) {
        // Delegates with reserveNUll set to true.
        return update(object, true);
    }

    /**
     * A null object updates nothing and returns 0. Otherwise all of its ContentValues are written
     * to the row matching its key.
     */
    public int update(FeedDataObj object,boolean reserveNUll) {
        if(object != null){
            return  update(object.toContentValues(), PUBLISH_USER_AND_SEQ_AND_SCENE, new String[]{String.valueOf(object.getPublishUser()), object.getClientSeq(), String.valueOf(object.getScene())}, reserveNUll);
        }
        return 0;
    }

    /**
     * Lists the same columns as PUBLISH_USER_AND_SEQ_AND_SCENE, so rows are identified
     * consistently across operations.
     */
    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        List<String> keyList = new ArrayList<>();
        keyList.add(FeedDatabaseHelper.COLUMN_PUBLISH_USER);
        keyList.add(FeedDatabaseHelper.COLUMN_CLIENT_SEQ);
        keyList.add(FeedDatabaseHelper.COLUMN_SCENE);
        return keyList;
    }

    @Override
    protected FeedDataObj getDataObject(Cursor cursor) {
        return new FeedDataObj(cursor);
    }

    @Override
    protected FeedDataObj getDataObject(ContentValues values) {
        return new FeedDataObj(values);
    }


    /**
     * Closes the database connection, but the singleton itself stays in place.
     */
    public void cleanup(){
        closeDB();
    }
}
