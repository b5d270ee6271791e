/*
 * Data-access object for friend_request rows held as FriendRequest2. It is a lazily created,
 * process-wide singleton over the FriendRequestDatabase schema. It tells the base DAO that userId
 * is the key column, supplies the cursor and ContentValues record factories, and adds save and
 * delete-by-userId helpers.
 */
package com.kwai.sogame.combus.relation.friendrquest.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.MyRecord;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestDao extends BaseDao<FriendRequest2>  {

    @Override
    protected List<String> getKeyColumns() {
        List<String> ret = new ArrayList<>();
        ret.add("userId");
        return ret;
    }

    /**
     * volatile makes double-checked locking work, so another thread never sees a half-built
     * instance.
     */
    private static volatile FriendRequestDao instance;

    public static FriendRequestDao getInstance() {
        if (instance == null) {
            synchronized (FriendRequestDao.class) {
                if (instance == null) {
                    instance = new FriendRequestDao();
                }
            }
        }
        return instance;
    }

    private FriendRequestDao() {
        // AppContext.getContext() must already be available when getInstance is first called.
        super(new FriendRequestDatabase(), AppContext.getContext());
    }

    protected FriendRequest2 fromCursor(Cursor cursor) {
        return new FriendRequest2(cursor);
    }

    protected FriendRequest2 fromValues(ContentValues cv) {
        return new FriendRequest2(cv);
    }

    public boolean save(FriendRequest2 friendRequest) {
        return super.insert(friendRequest, false);
    }

    public int delete(FriendRequest2 friendRequest) {
        // A null request deletes nothing and returns 0. Otherwise every row with that userId is
        // removed, whatever its other fields hold.
        if (friendRequest != null) {
            return delete("userId =? ",
                    new String[]{String.valueOf(friendRequest.getUserId())});
        }
        return 0;
    }

    @Override
    public boolean saveRecord(MyRecord emptyMyRecord) {
        // Any MyRecord that is not a FriendRequest2 makes this cast throw ClassCastException.
        return save((FriendRequest2)emptyMyRecord);
    }

    @Override
    protected FriendRequest2 createRecord(Cursor cursor) {
        return fromCursor(cursor);
    }

    @Override
    protected FriendRequest2 createRecord(ContentValues cv) {
        return fromValues(cv);
    }
}
