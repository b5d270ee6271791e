/*
 * Holds one game quick-greeting rule: tip type, both genders, game result and match type, plus the
 * greeting text. It moves the rule between a Cursor, ContentValues or a ResultGreetingRecord
 * protobuf and its fields. Integer fields start at -2147389650 and greeting at NULL_TEXT, and
 * toContentValues writes only fields that have left those markers. An object built from a greeting
 * record therefore keeps rowId unset and produces values without _id.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.kuaishou.im.game.nano.ImGameResult;
import com.kwai.chat.components.mydao.DbRecord;

/**
 * 游戏的快捷问候语
 */
public class ShortcutTips implements DbRecord {
    /**
     * Read from the _id column, which ShortcutTipsDb does not declare among its own columns.
     */
    private int rowId = -2147389650;

    private int tipsType = -2147389650;
    private int myGender = -2147389650;
    private int peerGender = -2147389650;
    private int gameResult = -2147389650;
    private int gameMatchType = -2147389650;
    /**
     * Starts at NULL_TEXT, the marker toContentValues compares the greeting against.
     */
    private String greeting = NULL_TEXT;

    public ShortcutTips() {
    }

    public ShortcutTips(ContentValues values) {
        if (values != null) {
            applyValues(values);
        }
    }

    /**
     * Column positions come from getColumnIndex by name, and a null cursor leaves every field at
     * its marker. A NULL greeting in the row reads back as null, which toContentValues also leaves
     * out.
     */
    public ShortcutTips(Cursor cursor) {
        if (cursor != null) {
            rowId = cursor.getInt(cursor.getColumnIndex("_id"));

            tipsType = cursor.getInt(cursor.getColumnIndex(ShortcutTipsDb.TIPS_TYPE_COLUMN));
            myGender = cursor.getInt(cursor.getColumnIndex(ShortcutTipsDb.MY_GENDER_COLUMN));
            peerGender = cursor.getInt(cursor.getColumnIndex(ShortcutTipsDb.PEER_GENDER_COLUMN));
            gameResult = cursor.getInt(cursor.getColumnIndex(ShortcutTipsDb.GAME_RESULT_COLUMN));
            gameMatchType = cursor.getInt(cursor.getColumnIndex(ShortcutTipsDb.GAME_MATCH_TYPE_COLUMN));
            greeting = cursor.getString(cursor.getColumnIndex(ShortcutTipsDb.GREETING_COLUMN));

        }
    }

    /**
     * The record's names differ from these fields: groupType goes to tipsType, genderMe to
     * myGender, genderPeer to peerGender and matchType to gameMatchType. A null record leaves
     * everything unset.
     */
    public ShortcutTips(ImGameResult.ResultGreetingRecord greetingRecord) {
        if (greetingRecord != null) {
            tipsType = greetingRecord.groupType;

            myGender = greetingRecord.genderMe;
            peerGender = greetingRecord.genderPeer;
            gameResult = greetingRecord.gameResult;
            gameMatchType = greetingRecord.matchType;
            greeting = greetingRecord.greeting;

        }
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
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

    /**
     * A tip built from a record with all five numbers and a greeting yields six entries and no
     * _id; after setRowId(7) it yields seven.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (rowId != -2147389650) {
            values.put("_id", rowId);
        }
        if (tipsType != -2147389650) {
            values.put(ShortcutTipsDb.TIPS_TYPE_COLUMN, tipsType);
        }
        if (myGender != -2147389650) {
            values.put(ShortcutTipsDb.MY_GENDER_COLUMN, myGender);
        }
        if (peerGender != -2147389650) {
            values.put(ShortcutTipsDb.PEER_GENDER_COLUMN, peerGender);
        }
        if (gameResult != -2147389650) {
            values.put(ShortcutTipsDb.GAME_RESULT_COLUMN, gameResult);
        }
        if (gameMatchType != -2147389650) {
            values.put(ShortcutTipsDb.GAME_MATCH_TYPE_COLUMN, gameMatchType);
        }
        // A null greeting is left out, like one still at NULL_TEXT.
        if (greeting != null && !greeting.equals(NULL_TEXT)) {
            values.put(ShortcutTipsDb.GREETING_COLUMN, greeting);
        }
        return values;
    }

    /**
     * Copies only keys present in values. Unlike the ContentValues constructor, this has no null
     * check, so a direct call needs a non-null map.
     */
    @Override
    public void applyValues(ContentValues values) {
        if (values.containsKey("_id")) {
            rowId = values.getAsInteger("_id");
        }
        if (values.containsKey(ShortcutTipsDb.TIPS_TYPE_COLUMN)) {
            tipsType = values.getAsInteger(ShortcutTipsDb.TIPS_TYPE_COLUMN);
        }
        if (values.containsKey(ShortcutTipsDb.MY_GENDER_COLUMN)) {
            myGender = values.getAsInteger(ShortcutTipsDb.MY_GENDER_COLUMN);
        }
        if (values.containsKey(ShortcutTipsDb.PEER_GENDER_COLUMN)) {
            peerGender = values.getAsInteger(ShortcutTipsDb.PEER_GENDER_COLUMN);
        }
        if (values.containsKey(ShortcutTipsDb.GAME_RESULT_COLUMN)) {
            gameResult = values.getAsInteger(ShortcutTipsDb.GAME_RESULT_COLUMN);
        }
        if (values.containsKey(ShortcutTipsDb.GAME_MATCH_TYPE_COLUMN)) {
            gameMatchType = values.getAsInteger(ShortcutTipsDb.GAME_MATCH_TYPE_COLUMN);
        }
        if (values.containsKey(ShortcutTipsDb.GREETING_COLUMN)) {
            greeting = values.getAsString(ShortcutTipsDb.GREETING_COLUMN);
        }
    }
}
