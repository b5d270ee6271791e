/*
 * Keeps a daily impression count for each ad block as a JSON record in SharedPrefs, keyed by the
 * block id. getShowLimit reads and parses that record. When the record is missing or fails to
 * parse, it stores a fresh record with a count of zero, stamped with today's local midnight.
 * refreshShowLimit returns a record whose count is reset when a newer day has begun.
 * updateShowLimit adds one impression, or restarts the count at one on a different day.
 * todayZeroPoint is the only source of day boundaries.
 */
package com.valretix.core.helper;

import android.text.TextUtils;

import com.valretix.adutil.parser.ShowLimit;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.SharedPrefs;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowLimitHelper {

    private static final String TAG = "ValretixAds_ShowLimitHelper";

    /**
     * 获取显示限制
     * @param blockId 广告位Id
     */
    public static ShowLimit getShowLimit(String blockId) {
        // The block id is the preference key itself, so each block's record is a separate entry.
        String showLimitJson = SharedPrefs.getString(blockId, null);
        if(!TextUtils.isEmpty(showLimitJson)){
            try {
                JSONObject jsonObject = new JSONObject(showLimitJson);
                ShowLimit showLimit = new ShowLimit(jsonObject);
                return showLimit;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return insertShowLimit(blockId);
    }

    /**
     * 添加显示限制
     * @param ourBlockId 广告位Id
     */
    private static ShowLimit insertShowLimit(String ourBlockId){
        // An empty id stores nothing and returns null, so getShowLimit also returns null for it
        // and callers must check.
        if(TextUtils.isEmpty(ourBlockId)){
            Logger.warn(TAG,"insertShowLimit ourBlockId not be null");
            return null;
        }
        ShowLimit showLimit = new ShowLimit();
        showLimit.setBlockId(ourBlockId);
        showLimit.setImpression(0);
        showLimit.setZeroPoint(todayZeroPoint());
        SharedPrefs.putString(ourBlockId,showLimit.encode(null).toString());
        return showLimit;
    }

    /**
     * 获取最新的广告位显示限制数据
     */
    public static ShowLimit refreshShowLimit(String blockId) {
        ShowLimit showLimit = getShowLimit(blockId);
        if(showLimit == null) {
            return null;
        }
        long oldedZeroPoint = showLimit.getZeroPoint();
        long todayZeroPoint = todayZeroPoint();
        // Only a strictly later midnight resets the count. For example, a record stamped yesterday
        // gets a count of 0 and today's stamp, and is saved. A record stamped later than today
        // (clock moved back) is left unchanged.
        if(todayZeroPoint > oldedZeroPoint) {
            showLimit.setImpression(0);
            showLimit.setZeroPoint(todayZeroPoint);
            SharedPrefs.putString(blockId,showLimit.encode(null).toString());
        }
        return showLimit;
    }

    /**
     * 更新本地的显示限制
     */
    public static void updateShowLimit(String ourBlockId){
        if(TextUtils.isEmpty(ourBlockId)){
            Logger.warn(TAG,"updateShowLimit ourBlockId not be null");
            return;
        }
        ShowLimit showLimit = getShowLimit(ourBlockId);
        if(showLimit==null){
            insertShowLimit(ourBlockId);
        }else {

            long todayZeroPoint = todayZeroPoint();
            // This is an exact match. Any other stamp, earlier or later, restarts the count at 1,
            // because this call itself records one impression.
            if(todayZeroPoint == showLimit.getZeroPoint()){
                showLimit.setImpression(showLimit.getImpression() + 1);
            }else {
                showLimit.setZeroPoint(todayZeroPoint);
                showLimit.setImpression(1);
            }
            SharedPrefs.putString(ourBlockId,showLimit.encode(null).toString());
        }
    }

    /**
     * 获得当前0点
     */
    private static long todayZeroPoint(){
        // The result is midnight in the device's default time zone, so a change of zone can shift
        // the day boundary.
        Calendar calendar= Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        long todayZeroPoint=calendar.getTimeInMillis();
        return todayZeroPoint;
    }

}
