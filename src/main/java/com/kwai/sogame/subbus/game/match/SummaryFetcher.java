/*
 * Maps each incoming value, which it ignores, to the summary text object on the home presenter. At
 * most once per cool-down it fetches a JSON summary through a module action and caches the title,
 * subtitle and url list on the presenter. Every call then rotates the third text through the
 * cached urls and returns the shared object.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.subbus.game.data.GameTextInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

class SummaryFetcher implements Function<Long, GameTextInfo> {

    final GameHomePresenter loader;

    SummaryFetcher(GameHomePresenter loader) {
        this.loader = loader;
    }

    @Override
    public GameTextInfo apply(Long aLong) throws Exception {
        // The summary is reloaded at most once every five minutes
        long cdMillis = Math.abs(System.currentTimeMillis() - loader.lastRefreshTime);
        if (cdMillis > 300000L) {
            // The time is stamped before the fetch, so a fetch that throws also waits out the full
            // cool-down.
            loader.lastRefreshTime = System.currentTimeMillis();
            ModActionResult result = ModActions
                    .execute(ModActionRequest.obtain()
                            .setActionName("DiandianActionProvider")
                            .setTarget("SyncGetDiandianSumaryAction"));
            JSONObject obj = new JSONObject(result.getMessage());
            // The existing object is reused, so anyone holding it sees the new text.
            if (loader.textInfo == null) {
                loader.textInfo = new GameTextInfo();
            }
            loader.textInfo.firstText = obj.optString("title");
            loader.textInfo.secondText = obj.optString("subtitle");
            List<String> urls = new ArrayList<>();
            JSONArray array = obj.optJSONArray("urls");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    urls.add(array.getString(i));
                }
            }
            loader.prefetchedGameIds = urls;
        }
        if (loader.textInfo != null) {
            if (!loader.prefetchedGameIds.isEmpty()) {
                // Each tick shows the next url in turn
                if (loader.prefetchedGameIds.size() > 1) {
                    // Example with three urls and refreshCount 0: successive calls show index 1,
                    // then 2, then 0, and then repeat.
                    loader.refreshCount = (Math.abs(loader.refreshCount) + 1) % loader.prefetchedGameIds.size();
                    loader.textInfo.thirdText = loader.prefetchedGameIds.get(loader.refreshCount);
                } else {
                    loader.textInfo.thirdText = loader.prefetchedGameIds.get(0);
                }
            } else {
                loader.textInfo.thirdText = "";
            }
        }
        return loader.textInfo;
    }
}
