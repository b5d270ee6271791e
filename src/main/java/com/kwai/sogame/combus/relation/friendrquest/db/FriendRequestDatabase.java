/*
 * Schema of FriendRequest.db at version 3: a single friend_request table whose column names match
 * the keys FriendRequest2 and the DAO use, with userId kept unique. A fresh install gets every
 * column from the constructor. An older database is brought up to date by onUpgrade adding the
 * columns introduced later.
 */
package com.kwai.sogame.combus.relation.friendrquest.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.UniqueTableConstraint;
import com.kwai.chat.components.mydao.Table;
import com.kwai.chat.components.mydao.util.SqlUtils;

public class FriendRequestDatabase extends DbSchema {
    /**
     * 构造数据库
     */
    public FriendRequestDatabase() {
        // Column names here must match the string keys used in FriendRequest2 and in the DAO's
        // delete clause.
        Table table = new Table("friend_request");
        table.addColumn("userId", " INTEGER DEFAULT 0 ");
        table.addColumn("message", " TEXT ");
        table.addColumn("phone", " TEXT ");
        table.addColumn("channel", " INTEGER DEFAULT 0 ");
        table.addColumn("status", " INTEGER DEFAULT 0 ");
        table.addColumn("seqId", " INTEGER DEFAULT 0 ");
        table.addColumn("discussionId", " INTEGER DEFAULT 0 ");
        table.addColumn("phoneMd5", " TEXT ");
        table.addColumn("contactName", " TEXT ");
        // 后续新增性别字段
        table.addColumn("gender", " INTEGER DEFAULT 0 ");
        // 后续新增昵称字段
        table.addColumn("thirdPartyName", " TEXT ");
        // The table also has the _id row key that the queries select on, so userId is kept
        // unique rather than a second primary key.
        UniqueTableConstraint primaryKey = new UniqueTableConstraint();
        primaryKey.addColumn("userId");
        table.addConstraint(primaryKey);

        addTable(table);
    }

    @Override
    public String getName() {
        return "FriendRequest.db";
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The steps are separate ifs, not else-if, so they add up. A version-1 database gets
        // gender and then thirdPartyName, while a version-2 one gets only thirdPartyName. Upgraded
        // gender is a plain INTEGER without DEFAULT 0, so its old rows hold NULL where a fresh
        // install would hold 0.
        if (oldVersion < 2) {
            SqlUtils.addColumn(database, "friend_request", "gender", " INTEGER ");
        }
        if (oldVersion < 3) {
            SqlUtils.addColumn(database, "friend_request", "thirdPartyName", " TEXT ");
        }
    }
}
