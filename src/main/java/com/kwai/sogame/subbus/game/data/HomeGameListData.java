/*
 * Pairs a home game list type with its own copy of the game ids.
 */
package com.kwai.sogame.subbus.game.data;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class HomeGameListData {

    /**
     * Source-retained marker whose range limits list type values to 1 through 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 1, to = 2)
    public @interface HGLT {
    }

    public int listType;
    public List<String> gameIds;

    public HomeGameListData(int listType, List<String> gameIds) {
        this.listType = listType;
        // Copying keeps later changes to the caller's list from showing here; a null list throws.
        this.gameIds = new ArrayList<>(gameIds);
    }

}
