/*
 * Gives the app one shared BaseDao for download records, backed by DownloadRecordDatabase and the
 * application context. Records cross the BaseDao boundary through the two toRecord methods, which
 * call DownloadRecord's Cursor and ContentValues constructors. Saving goes to BaseDao.insert with
 * its flag set to true.
 */
package com.kwai.sogame.subbus.game.downloadrecord;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.MyRecord;

import java.util.ArrayList;
import java.util.List;

public class DownloadRecordDao extends BaseDao {
    /**
     * volatile together with the double check in getInstance lets later calls skip the lock, and
     * no other thread sees a half-built instance.
     */
    private static volatile DownloadRecordDao instance = null;

    @Override
    public boolean save(MyRecord record) {
        // The cast throws ClassCastException for any MyRecord that is not a DownloadRecord.
        return save((DownloadRecord) record);
    }

    private DownloadRecordDao() {
        super(new DownloadRecordDatabase(), AppContext.getContext());
    }

    /**
     * 获取单例
     */
    public static DownloadRecordDao getInstance() {
        if (instance == null) {
            synchronized (DownloadRecordDao.class) {
                if (instance == null) {
                    instance = new DownloadRecordDao();
                }
            }
        }

        return instance;
    }

    @Override
    protected List<String> getUniqueColumns() {
        // These four columns match the fields that DownloadRecord.equals and hashCode compare.
        List<String> list = new ArrayList<>();
        list.add("version");
        list.add("downloadType");
        list.add("engineType");
        list.add("gameId");
        return list;
    }

    @Override
    protected DownloadRecord toRecord(Cursor cursor) {
        return new DownloadRecord(cursor);
    }

    @Override
    protected DownloadRecord toRecord(ContentValues values) {
        return new DownloadRecord(values);
    }

    public boolean save(DownloadRecord record) {
        return insert(record, true);
    }


}
