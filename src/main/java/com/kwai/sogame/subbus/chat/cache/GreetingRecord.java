/*
 * Holds one greeting row with six int fields and a greeting string. It can be filled from
 * ContentValues, a database Cursor or a server ImGameResult greeting record, and written back as
 * ContentValues. Every int field starts at one shared marker value and the greeting starts at
 * DEFAULT_GREETING. toContentValues leaves out any field still at its start value, so a record
 * built from partial input writes only the columns it actually received.
 */
package com.kwai.sogame.subbus.chat.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.kuaishou.im.game.nano.ImGameResult;
import com.kwai.chat.components.mydao.MyRecord;

/**
 * 打招呼
 */
public class GreetingRecord implements MyRecord {

    /**
     * Serves both as the starting greeting and as the value that keeps the greeting column out of
     * toContentValues.
     */
    public static final String DEFAULT_GREETING = "Example@drawRect";
    /**
     * _id
     */
    private int recordId = -2147389650;

    /**
     * Tips的类型
     */
    private int tipsType = -2147389650;

    /**
     * 自己的性别
     */
    private int myGender = -2147389650;

    /**
     * 对方性别
     */
    private int peerGender = -2147389650;

    /**
     * 游戏结果
     */
    private int gameResult = -2147389650;

    /**
     * 游戏匹配类型
     */
    private int gameMatchType = -2147389650;

    /***
     * 打招呼语
     */
    private String greeting = DEFAULT_GREETING;


    public GreetingRecord() {
    }

    /**
     * A null argument leaves every field at its start value.
     */
    public GreetingRecord(ContentValues contentValues) {
        if (contentValues != null) {
            readContentValues(contentValues);
        }
    }

    /**
     * Reads the cursor's current row, so the caller must position it first; every named column
     * must exist, since getColumnIndex returns -1 for a missing one.
     */
    public GreetingRecord(Cursor cursor) {
        if (cursor != null) {
            recordId = cursor.getInt(cursor.getColumnIndex("_id"));
            tipsType = cursor.getInt(cursor.getColumnIndex("tipsType"));
            myGender = cursor.getInt(cursor.getColumnIndex("myGender"));
            peerGender = cursor.getInt(cursor.getColumnIndex("peerGender"));
            gameResult = cursor.getInt(cursor.getColumnIndex("gameResult"));
            gameMatchType = cursor.getInt(cursor.getColumnIndex("gameMatchType"));
            greeting = cursor.getString(cursor.getColumnIndex("greeting"));
        }
    }

    /**
     * recordId is not set here, so it keeps its start value and toContentValues omits _id; a null
     * greeting is kept as null.
     */
    public GreetingRecord(ImGameResult.ResultGreetingRecord resultGreetingRecord) {
        if (resultGreetingRecord != null) {
            tipsType = resultGreetingRecord.groupType;
            myGender = resultGreetingRecord.genderMe;
            peerGender = resultGreetingRecord.genderPeer;
            gameResult = resultGreetingRecord.gameResult;
            gameMatchType = resultGreetingRecord.matchType;
            greeting = resultGreetingRecord.greeting;
        }
    }

    public String getGreeting() {
        return greeting;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // For a record built from a server greeting, _id is skipped and at most six columns are
        // written.
        if (recordId != -2147389650) {
            contentValues.put("_id", recordId);
        }
        if (tipsType != -2147389650) {
            contentValues.put("tipsType", tipsType);
        }
        if (myGender != -2147389650) {
            contentValues.put("myGender", myGender);
        }
        if (peerGender != -2147389650) {
            contentValues.put("peerGender", peerGender);
        }
        if (gameResult != -2147389650) {
            contentValues.put("gameResult", gameResult);
        }
        if (gameMatchType != -2147389650) {
            contentValues.put("gameMatchType", gameMatchType);
        }
        // A null greeting, or one equal to DEFAULT_GREETING, is not written.
        if (greeting != null && !greeting.equals(DEFAULT_GREETING)) {
            contentValues.put("greeting", greeting);
        }
        return contentValues;
    }

    @Override
    public void readContentValues(ContentValues contentValues) {
        // Only keys that are present overwrite fields, and each such key must hold a value
        // convertible to an integer, because the Integer from getAsInteger is unboxed into an int
        // field.
        if (contentValues.containsKey("_id")) {
            recordId = contentValues.getAsInteger("_id");
        }
        if (contentValues.containsKey("tipsType")) {
            tipsType = contentValues.getAsInteger("tipsType");
        }
        if (contentValues.containsKey("myGender")) {
            myGender = contentValues.getAsInteger("myGender");
        }
        if (contentValues.containsKey("peerGender")) {
            peerGender = contentValues.getAsInteger("peerGender");
        }
        if (contentValues.containsKey("gameResult")) {
            gameResult = contentValues.getAsInteger("gameResult");
        }
        if (contentValues.containsKey("gameMatchType")) {
            gameMatchType = contentValues.getAsInteger("gameMatchType");
        }
        // The greeting may become null here, and toContentValues will then omit it.
        if (contentValues.containsKey("greeting")) {
            greeting = contentValues.getAsString("greeting");
        }
    }
}
