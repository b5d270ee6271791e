/*
 * Keeps a list of up to 100 user ids that are persisted to shared preferences. Callers use it to
 * drop albums whose user was already shown. All changes to the lists run on a private
 * HandlerThread through messages: loadCache reads the stored string, and addPendingId buffers ids
 * until five are waiting or 3000 ms have passed. saveIds then merges them into the stored list,
 * dropping the oldest ids first. filterDuplicates checks albums against the current list, and
 * release writes any buffered ids and stops the thread.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.mylogger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CardDuplicateCache {
    private static final String TAG = "CardDuplicateCache";

    /**
     * Started in the constructor; every message below is handled on this thread's looper, one at a
     * time, in the order it was sent.
     */
    HandlerThread thread = new HandlerThread(TAG);
    private Handler handler;
    /**
     * Stored ids from oldest to newest; the merge in MSG_UPDATE_CACHE drops ids from the front.
     */
    private List<Long> duplicateIds = new ArrayList<>();
    /**
     * Ids added by addPendingId that have not yet been passed to saveIds.
     */
    private List<Long> pendingIds = new ArrayList<>();

    private static final String SP_KEY_DUPLICATE_IDS = "sp_key_diandian_duplicate_100_id";

    private static final int MAX_CACHE_SIZE = 100;
    private static final int BATCH_SIZE = 5;
    private static final int FLUSH_DELAY_MS = 3000;

    private static final int MSG_INIT_CACHE = 1001;
    private static final int MSG_UPDATE_CACHE = 1002;
    private static final int MSG_ADD_PENDING = 1003;
    private static final int MSG_FLUSH_PENDING = 1004;
    private static final int MSG_QUIT = 1005;

    public CardDuplicateCache() {
        thread.start();

		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
                    case MSG_ADD_PENDING: {
                        Long userId = (Long) msg.obj;
                        pendingIds.add(userId);
                        // The fifth pending id cancels the timer and sends a copy of all five to
                        // saveIds, which queues MSG_UPDATE_CACHE on this same thread.
                        if (pendingIds.size() >= BATCH_SIZE) {
                            if (handler.hasMessages(MSG_FLUSH_PENDING)) {
                                handler.removeMessages(MSG_FLUSH_PENDING);
                            }
                            List<Long> toFlush = new ArrayList<>(pendingIds);
                            saveIds(toFlush);
                            pendingIds.clear();
                        } else {
                            // Only one timer runs at a time, so pending ids wait at most
                            // FLUSH_DELAY_MS after the first of them.
                            if (!handler.hasMessages(MSG_FLUSH_PENDING)) {
                                handler.sendEmptyMessageDelayed(MSG_FLUSH_PENDING, FLUSH_DELAY_MS);
                            }
                        }
                        break;
                    }
                    case MSG_FLUSH_PENDING: {
                        // When the five-id path has already cleared the list, this copy is empty
                        // and saveIds ignores it.
                        List<Long> toFlush = new ArrayList<>(pendingIds);
                        saveIds(toFlush);
                        pendingIds.clear();
                        break;
                    }
					case MSG_UPDATE_CACHE: {
                        final String SEPARATOR = ";";
						List<Long> userIds = (List<Long>) msg.obj;
						// The number of old ids to drop so that old plus new ids fit in 100. For
						// example, 98 stored ids and 5 new ones give startIndex 3, which keeps old
						// ids 3 to 97 (95 ids) and adds the 5 new ones, 100 in all.
						int startIndex = duplicateIds.size() + userIds.size() > MAX_CACHE_SIZE
                                ? duplicateIds.size() + userIds.size() - MAX_CACHE_SIZE : 0;
                        StringBuilder sb = new StringBuilder();
                        List<Long> idToSave = new ArrayList<>();
						for (int i = startIndex; i < duplicateIds.size(); i++) {
						    long id = duplicateIds.get(i);
						    idToSave.add(id);
                            if (sb.length() > 0) sb.append(SEPARATOR);
                            sb.append(id);
                        }
						// If more than 100 new ids arrive, startIndex is at least the old size, so
						// the first loop adds nothing and only the first 100 new ids are kept.
						for (int i = 0; i < Math.min(userIds.size(), MAX_CACHE_SIZE); i++) {
						    long id = userIds.get(i);
						    idToSave.add(id);
                            if (sb.length() > 0) sb.append(SEPARATOR);
                            sb.append(id);
                        }
						duplicateIds = idToSave;
                        // do the file io
                        AppSharedPrefs.putString2(SP_KEY_DUPLICATE_IDS, sb.toString());
                        if (Logger.isDebug()) {
                            Logger.d(TAG, "updateCache:" + sb.toString());
                        }
                        break;
					}
                    // Anything still queued is discarded, and any pending ids are written,
                    // before the looper quits.
                    case MSG_QUIT: {
                        handler.removeCallbacksAndMessages(null);
                        if (!pendingIds.isEmpty()) {
                            // handleMessage is called directly instead of queued, because the
                            // queue was just emptied and the looper quits next, so a queued update
                            // would never run.
                            handleMessage(obtainMessage(MSG_UPDATE_CACHE, new ArrayList<>(pendingIds)));
                            pendingIds.clear();
                        }
						thread.quit();
						break;
					}
                    case MSG_INIT_CACHE: {
                        // A missing value or an empty string leaves the current list as it is.
                        String cacheString = AppSharedPrefs.getString2(SP_KEY_DUPLICATE_IDS, null);
                        if (Logger.isDebug()) {
                            Logger.d(TAG, "initCache:" + cacheString);
                        }
                        // parse from string to list with ";"
                        if (!TextUtils.isEmpty(cacheString)) {
                            String[] split = cacheString.split(";");
                            List<Long> ids = new ArrayList<>();
                            // At most 100 entries are read; an entry that does not parse is logged
                            // and skipped, and the rest are still loaded.
                            for (int i = 0; i < Math.min(split.length, MAX_CACHE_SIZE); i++) {
                                try {
                                    ids.add(Long.valueOf(split[i]));
                                } catch (Exception e) {
                                    Logger.e(e.getMessage());
                                }
                            }
                            // This replaces the in-memory list, so an update handled before this
                            // message is lost. loadCache needs to be called before any ids are
                            // saved.
                            duplicateIds = ids;
                        }
                        break;
                    }
                    default:
                        break;
				}
			}
		};
	}

	/**
	 * Messages already queued, including adds and updates, run first. MSG_QUIT then drops the
	 * scheduled flush and writes the pending ids on the handler thread before the thread stops.
	 */
	public void release() {
		handler.sendEmptyMessage(MSG_QUIT);
	}

    /**
     * load the cache from disk
     */
	@AnyThread
    public void loadCache() {
        // Posts the read to the handler thread; callers that run before it finishes see the list
        // as it was.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_INIT_CACHE);
        }
    }

    private boolean isDuplicated(long userId) {
        for (Long id : duplicateIds) {
            // Both values are unboxed and compared as long values, not as object references.
            if (id == userId) {
                if (Logger.isDebug()) {
                    Logger.d(TAG, "isDuplicated:" + userId);
                }
                return true;
            }
        }
        return false;
    }

    @NonNull
    public List<DiandianAlbum> filterDuplicates(List<DiandianAlbum> list) {
        List<DiandianAlbum> filtered = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return filtered;
        }
        for (DiandianAlbum album: list) {
            if (!isDuplicated(album.getUserId())) {
                filtered.add(album);
            }
        }
        return filtered;
    }

	@AnyThread
	public void saveIds(List<Long> ids) {
        // Null or empty lists are dropped here, so MSG_UPDATE_CACHE never rewrites the stored
        // string without new ids.
        if (ids == null || ids.isEmpty()) return;
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_UPDATE_CACHE);
            msg.obj = ids;
            handler.sendMessage(msg);
        }
    }

	@AnyThread
    public void addPendingId(long id) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_ADD_PENDING);
            // The long is boxed into a Long, which MSG_ADD_PENDING casts back.
            msg.obj = id;
            handler.sendMessage(msg);
        }
    }
}
