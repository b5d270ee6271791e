/*
 * Carries out every change to CardDuplicateCache on its HandlerThread. Ids are stored in prefs as
 * one semicolon-joined string under a single key. Message 1001 loads the ids and 1002 merges new
 * ids and rewrites the string. Messages 1003 and 1004 group single ids, sending them on at 5 or
 * after 3 seconds. Message 1005 writes whatever is still pending and stops the thread. Each update
 * keeps the newest 100 ids, dropping the oldest from the front.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.log.Logger;

import java.util.ArrayList;
import java.util.List;

class CardDuplicateHandler extends Handler {

    final CardDuplicateCache cache;

    CardDuplicateHandler(CardDuplicateCache cache, Looper looper) {
        super(looper);
        this.cache = cache;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: {// init cache
                String idStr = PrefsHelper.getString2("sp_key_diandian_duplicate_100_id", null);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("CardDuplicateCache", "initCache:" + idStr);
                }
                if (!TextUtils.isEmpty(idStr)) {
                    // Only the first 100 entries are parsed; an entry that fails to parse is
                    // logged and skipped, so the rest still load.
                    String[] idArray = idStr.split(";");
                    List<Long> list = new ArrayList<>();
                    for (int i = 0; i < Math.min(idArray.length, 100); i++) {
                        try {
                            long id;
                            id = Long.valueOf(idArray[i]);
                            list.add(id);
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                        }
                    }
                    // cachedIds is replaced only when prefs held a non-empty string; otherwise the
                    // existing list is kept.
                    cache.cachedIds = list;
                }
            }
            break;
            case 1002: {// update cache
                List<Long> ids = (List<Long>) msg.obj;
                int start;
                // Works out how many old ids to drop. Example: with 98 cached and 5 new, start =
                // 98 + 5 - 100 = 3, so cached[3..97] (95 ids) and the 5 new ids give 100.
                if ((cache.cachedIds.size() + ids.size() > 100)) { // 超过100个
                    start = cache.cachedIds.size() + ids.size() - 100;
                } else {
                    start = 0;
                }
                StringBuilder stringBuilder = new StringBuilder();
                List<Long> temp = new ArrayList<>();
                for (int i = start; i < cache.cachedIds.size(); i++) {// 维持原来有的
                    long id = cache.cachedIds.get(i);
                    temp.add(id);
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(";");
                    }
                    stringBuilder.append(id);
                }
                // When more than 100 ids arrive, start exceeds the cached size, so no old ids are
                // kept and only the first 100 new ids are stored.
                for (int i = 0; i < Math.min(ids.size(), 100); i++) {// 新增的
                    long id = ids.get(i);
                    temp.add(id);
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(";");
                    }
                    stringBuilder.append(id);
                }
                // The list and the persisted string are rebuilt together from the same loop, so
                // the two always match.
                cache.cachedIds = temp;
                PrefsHelper.putString2("sp_key_diandian_duplicate_100_id", stringBuilder.toString());
                if (Logger.isDebugEnabled()) {
                    Logger.debug("CardDuplicateCache", "updateCache:" + stringBuilder.toString());
                }
            }
            break;
            case 1003: {// 记录未提交的记录
                long userId = (long) msg.obj;
                cache.pendingIds.add(userId);
                // At 5 ids the timer is cancelled and a copy is sent; the copy is needed because
                // pendingIds is cleared right after, while message 1002 runs later.
                if (cache.pendingIds.size() >= 5) {
                    if (cache.handler.hasMessages(1004)) {
                        cache.handler.removeMessages(1004);
                    }
                    // TimerCache，5个一提交
                    cache.recordIds(new ArrayList<>(cache.pendingIds));
                    cache.pendingIds.clear();
                } else if (!cache.handler.hasMessages(1004)) {
                    cache.handler.sendEmptyMessageDelayed(1004, 3 * 1000);// 延时3秒提交
                }
            }
            break;
            case 1004: {
                // recordIds drops an empty copy, so a timer that fires with nothing pending writes
                // nothing.
                cache.recordIds(new ArrayList<>(cache.pendingIds));
                cache.pendingIds.clear();
            }
            break;
            case 1005: // Drops the pending timer, writes the pending ids and stops the thread.
                // Removes every message still queued on this handler, including timers, before the
                // final write.
                cache.handler.removeCallbacksAndMessages(null);
                if (!cache.pendingIds.isEmpty()) {
                    // Runs the update case directly rather than posting it, because the looper
                    // stops just below.
                    handleMessage(obtainMessage(1002, new ArrayList<>(cache.pendingIds)));
                    cache.pendingIds.clear();
                }
                cache.thread.quit();
                break;
            default:
                break;
        }
    }
}
