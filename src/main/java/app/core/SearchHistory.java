/*
 * Keeps search keywords in the key-value store under type 33. Each keyword is stored as the key
 * and a timestamp string as the value. Reading fetches all items of that type, orders them by the
 * parsed timestamp and returns only the keywords. Both save paths write with the same type and
 * then post an event, so the reader and the writers must keep using that same type number.
 */
package app.core;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchHistory {
    public static List<String> getSearchHistory() {
        List<KvtItem> searchHistoryItems = KeyValueQueries.queryByType(33);
        // Returns null rather than an empty list when no history exists, so callers must check for
        // null.
        if(searchHistoryItems == null || searchHistoryItems.size() <= 0)
            return null;

        // newest first: the stored value is the save time
        Collections.sort(searchHistoryItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                KvtItem item1 = (KvtItem)o1;
                KvtItem item2 = (KvtItem)o2;
                return compareByTime(item1, item2);
            }

            public int compareByTime(KvtItem item1, KvtItem item2)
            {
                // parseLong throws NumberFormatException on a non-numeric value, which aborts the
                // sort. Both save methods write numeric strings.
                long time1 = Long.parseLong(item1.getValue());
                long time2 = Long.parseLong(item2.getValue());

                // Descending order: an item saved at 200 comes before one saved at 100.
                if (time1 > time2)
                {
                    return -1;
                }
                else if (time1 < time2)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }
        });

        List<String> result = new ArrayList<>(searchHistoryItems.size());
        for(KvtItem item : searchHistoryItems)
            result.add(item.getKey());

        return result;
    }

    public static void saveSearchKeyword(String keyword) {
        KvtItem searchHistoryItem = new KvtItem();
        searchHistoryItem.setType(33);
        searchHistoryItem.setKey(keyword);
        // The timestamp comes from server time, not the device clock.
        searchHistoryItem.setValue(String.valueOf(ServerTimeSync.getInstance().getCurrentServerTime(false)));
        KeyValueQueries.save(searchHistoryItem);
        EventBusHelper.post3(new KtvReservedStubB());
    }

    public static void saveSearchHistoryList(List<Pair<String, Long>> entries) {
        if(entries == null || entries.size() < 0)
            return;

        List<KvtItem> searchHistoryItems = new ArrayList<>(entries.size());
        for(int i=0; i<entries.size(); ++i) {
            KvtItem searchHistoryItem = new KvtItem();
            searchHistoryItem.setType(33);
            searchHistoryItem.setKey(entries.get(i).first);
            // String.valueOf turns a null Long into "null", which parseLong later rejects when
            // reading, so each pair's second value must be non-null.
            searchHistoryItem.setValue(String.valueOf(entries.get(i).second));
            searchHistoryItems.add(searchHistoryItem);
        }

        // Saves the whole batch in one call, then posts a single event after it.
        KeyValueQueries.saveAll(searchHistoryItems, false);
        EventBusHelper.post3(new KtvReservedStubB());
    }
}
