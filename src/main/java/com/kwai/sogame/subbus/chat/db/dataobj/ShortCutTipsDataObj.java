/*
 * Holds one shortcut tips record (tip type, both genders, game result, match type and greeting)
 * and moves it between a database Cursor, ContentValues and a ResultGreetingRecord protobuf. The
 * int fields start at the sentinel -2147389650 and greeting starts at INVALID_STRING.
 * toContentValues writes only the fields that differ from these, so the ContentValues and protobuf
 * constructors can yield partial rows.
 */
package com.kwai.sogame.subbus.chat.db.dataobj;

import android.content.ContentValues;
import android.database.Cursor;

import com.kuaishou.im.game.nano.ImGameResult;
import com.kwai.chat.components.mydao.ContentValuesable;

public class ShortCutTipsDataObj implements ContentValuesable {

    /** 代表库里面唯一的一条记录 */
    private int id = -2147389650;
    /**
     * The remaining int fields share id's unset sentinel and are omitted by toContentValues while
     * they hold it.
     */
    private int tipsType = -2147389650;
    private int myGender = -2147389650;
    private int peerGender = -2147389650;
    private int gameResult = -2147389650;
    private int gameMatchType = -2147389650;
    private String greeting = INVALID_STRING;

    public ShortCutTipsDataObj() {

    }

    /**
     * A null argument leaves every field unset. The check is needed because updateByContentValues
     * calls containsKey without guarding against null.
     */
    public ShortCutTipsDataObj(ContentValues contentValues) {
        if (contentValues != null) {
            updateByContentValues(contentValues);
        }
    }

    /**
     * Indexes are looked up by column name on the cursor itself. A null cursor leaves all fields
     * unset.
     */
    public ShortCutTipsDataObj(Cursor cursor) {
        if (cursor != null) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
            tipsType = cursor.getInt(cursor.getColumnIndex("tipsType"));
            myGender = cursor.getInt(cursor.getColumnIndex("myGender"));
            peerGender = cursor.getInt(cursor.getColumnIndex("peerGender"));
            gameResult = cursor.getInt(cursor.getColumnIndex("gameResult"));
            gameMatchType = cursor.getInt(cursor.getColumnIndex("gameMatchType"));
            greeting = cursor.getString(cursor.getColumnIndex("greeting"));
        }
    }

    /**
     * id is not taken from the protobuf, so it stays at the sentinel and toContentValues omits _id
     * for records built here. A null record leaves all fields unset.
     */
    public ShortCutTipsDataObj(ImGameResult.ResultGreetingRecord groupResult) {
        if (groupResult != null) {
            tipsType = groupResult.groupType;
            myGender = groupResult.genderMe;
            peerGender = groupResult.genderPeer;
            gameResult = groupResult.gameResult;
            gameMatchType = groupResult.matchType;
            greeting = groupResult.greeting;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public int getMyGender() {
        return myGender;
    }

    public void setMyGender(int myGender) {
        this.myGender = myGender;
    }

    public int getPeerGender() {
        return peerGender;
    }

    public void setPeerGender(int peerGender) {
        this.peerGender = peerGender;
    }

    public int getGameResult() {
        return gameResult;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    public int getGameMatchType() {
        return gameMatchType;
    }

    public void setGameMatchType(int gameMatchType) {
        this.gameMatchType = gameMatchType;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        if (id != -2147389650) {
            contentValues.put("_id", id);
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
        // greeting is skipped when it is null as well as when it equals INVALID_STRING, so a null
        // greeting read from the cursor is not written back.
        if (greeting != null && !greeting.equals(INVALID_STRING)) {
            contentValues.put("greeting", greeting);
        }
        return contentValues;
    }

    @Override
    public void updateByContentValues(ContentValues contentValues) {
        if (contentValues.containsKey("_id")) {
            id = contentValues.getAsInteger("_id");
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
        if (contentValues.containsKey("greeting")) {
            greeting = contentValues.getAsString("greeting");
        }
    }

}
