/*
 * Converts a search response into GifEmojiInfo items through the presenter's toGifEmojiInfos. When
 * that returns null for an empty result, RxJava 2's map signals a NullPointerException instead,
 * and SuggestionErrorConsumer receives it.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.response.SearchResponse;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

class SuggestionMapper implements Function {
   final ChatSearchPresenter presenter;

   SuggestionMapper(ChatSearchPresenter presenter) {
      this.presenter = presenter;
   }

   public List<GifEmojiInfo> mapSuggestions(@NonNull SearchResponse response) throws Exception {
      return this.presenter.toGifEmojiInfos(response.getItems());
   }

   @Override
   public Object apply(@NonNull Object o) throws Exception {
      return this.mapSuggestions((SearchResponse) o);
   }
}
