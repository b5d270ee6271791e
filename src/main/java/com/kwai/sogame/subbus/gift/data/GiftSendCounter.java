/*
 * Counts gifts sent under one key, starting at one, with a timestamp the caller can update and an
 * id taken from the creation time in milliseconds.
 */
package com.kwai.sogame.subbus.gift.data;

import android.text.TextUtils;

/**
 * 送礼物计数
 */
public class GiftSendCounter {

    private String key;
    //本次计数的时间戳
    private long timestamp;
    private String id = String.valueOf(System.currentTimeMillis());//用创建时间作为 id
    private int count;

    public GiftSendCounter(String key){
        this.key = key;
        this.timestamp = System.currentTimeMillis();
        this.count = 1;
    }




    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void increment(){
        this.count++;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o.getClass() != GiftSendCounter.class) {
            return false;
        }

        GiftSendCounter another = (GiftSendCounter) o;
        // Two counters are equal only when both key and id match, so counters for the same key
        // created in different milliseconds differ; TextUtils.equals also treats two null keys as
        // equal.
        return TextUtils.equals(key, another.key) && TextUtils.equals(id, another.id);
    }
}
