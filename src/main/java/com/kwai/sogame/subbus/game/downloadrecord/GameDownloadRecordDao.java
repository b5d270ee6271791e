/*
 * Gives GameDownloadRecordDataObj rows a single shared DAO over the download record table, created
 * lazily with double-checked locking. It defines the placeholder criteria that
 * GameDownloadRecordBiz and its own delete and update reuse. Records are keyed either by version,
 * download type and game id, or by version, download type and engine type, and
 * GameDownloadRecordTypeEnum decides which key applies. Row objects are built from a Cursor or
 * ContentValues by the data object's constructors.
 */
package com.kwai.sogame.subbus.game.downloadrecord;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.CommonDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @description game download record dao
 */
public class GameDownloadRecordDao extends CommonDaoImpl<GameDownloadRecordDataObj> {

    /**
     * The criteria strings are shared with GameDownloadRecordBiz; any argument array must follow
     * the column order written in each string.
     */
    public final static String CRITERIA_DOWNLOAD_ID = GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_ID
            + " =? ";
    public final static String CRITERIA_VERSION_AND_DOWNLOAD_TYPE_GAME_ID = GameDownloadRecordDatabaseHelper
            .COLUMN_VERSION + " =? AND " + GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_TYPE + " =? AND " +
            GameDownloadRecordDatabaseHelper.COLUMN_GAME_ID + " = ?";
    public final static String CRITERIA_VERSION_AND_DOWNLOAD_TYPE_AND_ENGINE_TYPE =
            GameDownloadRecordDatabaseHelper.COLUMN_VERSION + " =? AND "
                    + GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_TYPE + " =? AND "
                    + GameDownloadRecordDatabaseHelper.COLUMN_ENGINE_TYPE + " = ?";

    private GameDownloadRecordDao() {
        super(new GameDownloadRecordDatabaseHelper(), GlobalData.app());
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        // Returns version, download type, engine type and game id to the base class as the
        // record's logical key. These are the same columns that delete and update match on,
        // choosing game id or engine type by download type.
        List<String> columns = new ArrayList<>();
        columns.add(GameDownloadRecordDatabaseHelper.COLUMN_VERSION);
        columns.add(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_TYPE);
        columns.add(GameDownloadRecordDatabaseHelper.COLUMN_ENGINE_TYPE);
        columns.add(GameDownloadRecordDatabaseHelper.COLUMN_GAME_ID);
        return columns;
    }

    @Override
    protected GameDownloadRecordDataObj getDataObject(Cursor data) {
        return new GameDownloadRecordDataObj(data);
    }

    @Override
    protected GameDownloadRecordDataObj getDataObject(ContentValues data) {
        return new GameDownloadRecordDataObj(data);
    }

    /**
     * insert new client game download record
     *
     * @param obj
     * @return
     *          insert successfully or not
     */
    @Override
    public boolean insert(GameDownloadRecordDataObj obj) {
        // Always passes true as the second argument of the base class's insert.
        return insert(obj, true);
    }

    @Override
    public int delete(GameDownloadRecordDataObj obj) {
        // Engine records match on version, type and engine type; game records match on version,
        // type and game id. A null object, or a type that is neither, returns 0 without running a
        // delete. The delete passes true as its notify flag.
        int result = 0;
        if (obj != null) {
            if (GameDownloadRecordTypeEnum.isEngine(obj.getDownloadType())) {
                result = delete(CRITERIA_VERSION_AND_DOWNLOAD_TYPE_AND_ENGINE_TYPE,
                        new String[]{obj.getVersion(), String.valueOf(obj.getDownloadType()),
                                String.valueOf(obj.getEngineType())}, true);
            } else if (GameDownloadRecordTypeEnum.isGame(obj.getDownloadType())) {
                result = delete(CRITERIA_VERSION_AND_DOWNLOAD_TYPE_GAME_ID,
                        new String[]{obj.getVersion(), String.valueOf(obj.getDownloadType()),
                                obj.getGameId()}, true);
            }
        }
        return result;
    }

    @Override
    public int update(GameDownloadRecordDataObj obj) {
        // Uses the same type dispatch as delete and writes the object's full toContentValues over
        // every matching row. Returns 0 when nothing matched or the type is not recognised.
        int result = 0;
        if (obj != null) {
            if (GameDownloadRecordTypeEnum.isEngine(obj.getDownloadType())) {
                result = update(obj.toContentValues(), CRITERIA_VERSION_AND_DOWNLOAD_TYPE_AND_ENGINE_TYPE,
                        new String[]{obj.getVersion(), String.valueOf(obj.getDownloadType()),
                                String.valueOf(obj.getEngineType())});

            } else if (GameDownloadRecordTypeEnum.isGame(obj.getDownloadType())) {
                result = update(obj.toContentValues(),
                        CRITERIA_VERSION_AND_DOWNLOAD_TYPE_GAME_ID,
                        new String[]{obj.getVersion(), String.valueOf(obj.getDownloadType()),
                                obj.getGameId()});
            }
        }
        return result;
    }

    /**
     * volatile lets the double-checked read outside the lock see a fully constructed DAO once the
     * reference is non-null.
     */
    private volatile static GameDownloadRecordDao sInstance;

    public static GameDownloadRecordDao getInstance() {
        if (sInstance == null) {
            synchronized (GameDownloadRecordDao.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new GameDownloadRecordDao();
                }
            }
        }
        return sInstance;
    }

    public void cleanup() {
        // Closes the database, but the cached instance stays in place, so later getInstance calls
        // return this same object.
        closeDB();
    }
}
