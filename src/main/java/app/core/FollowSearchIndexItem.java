/*
 * Holds one row of the follow search table and converts it to ContentValues for
 * FollowSearchIndexDao. uuid and sourceType start at one shared sentinel value that marks them as
 * unset. getLogicKey returns an empty string while either is unset. toContentValues omits every
 * unset or null field so that column defaults apply, and always writes logicKey, the column the
 * table's unique constraint is set on.
 */
package app.core;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.DbRecord;

public class FollowSearchIndexItem implements DbRecord{

    /**
     * The constructor overwrites both sentinels with its arguments, so a field stays unset only
     * when a caller passes the sentinel itself.
     */
    protected long uuid = -2147389650L;
    protected int sourceType = -2147389650;
    protected String searchKey = null;
    protected String pinyinName = null;
    protected String polyphone = null;

    public FollowSearchIndexItem(long uuid, int sourceType){
        super();
        this.uuid = uuid;
        this.sourceType = sourceType;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getPolyphone() {
        return polyphone;
    }

    public void setPolyphone(String polyphone) {
        this.polyphone = polyphone;
    }

    public String getLogicKey(){
        if(uuid == -2147389650L || sourceType == -2147389650){
            return "";
        }
        // Concatenates the decimal uuid and the source type; for example, uuid 123 with source
        // type 4 gives "1234".
        return String.valueOf(uuid)+sourceType;
    }

    @Override
    public void applyValues(ContentValues values) {

    }

    @Override
    public ContentValues toContentValues() {
        // Capacity 6 matches the six table columns.
        ContentValues values = new ContentValues(6);
        if(uuid != -2147389650L){
            values.put(FollowSearchIndexDatabase.COLUMN_UUID, uuid);
        }
        if(sourceType != -2147389650){
            values.put(FollowSearchIndexDatabase.COLUMN_SOURCE_TYPE, sourceType);
        }

        // Written even when empty, so every row inserted through this item carries a value for the
        // unique logicKey column.
        values.put(FollowSearchIndexDatabase.COLUMN_LOGIC_KEY, getLogicKey());

        if(searchKey != null){
            values.put(FollowSearchIndexDatabase.COLUMN_SEARCH_KEY, searchKey);
        }

        if(pinyinName != null){
            values.put(FollowSearchIndexDatabase.COLUMN_PINYIN_NAME, pinyinName);
        }

        if(polyphone != null){
            values.put(FollowSearchIndexDatabase.COLUMN_POLYPHONE, polyphone);
        }
        return values;
    }
}
