/*
 * Drives gif and emoji search for a chat list view. Typed text decides whether a suggestion
 * request runs, and search fetches a single image for a keyword. Requests run on the io scheduler
 * and deliver results on the main thread through the consumer classes, which read viewRef. Each
 * new request or text change first disposes the earlier ones held in searchDisposable and
 * suggestDisposable, so a late response for an old keyword is dropped.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.response.SearchResponse;
import com.kwai.sogame.combus.config.client.GifEmojiConfig;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.subbus.chat.contract.ChatListView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatSearchPresenter {

    protected io.reactivex.disposables.Disposable searchDisposable = null;
    protected io.reactivex.disposables.Disposable suggestDisposable = null;

    public WeakReference<ChatListView> viewRef = null;


    public ChatSearchPresenter(ChatListView view){
        viewRef = new WeakReference<>(view);
    }

    /**
     * Disposes any running search first; a result goes to SearchResultConsumer and a failure to
     * SearchErrorConsumer.
     */
    public void search(String keyword){
        if(searchDisposable != null){
            searchDisposable.dispose();
        }
        if(viewRef == null || viewRef.get() == null){
            return;
        }
        searchDisposable = Observable.create(new SearchRequestTask(this, keyword)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(new SearchResultConsumer(this, keyword), new SearchErrorConsumer(this));
    }

    /**
     * Both requests are disposed before anything else, so even empty or ignored text cancels
     * pending results.
     */
    public void onSearchTextChanged(String text) {
        if (this.suggestDisposable != null) {
            this.suggestDisposable.dispose();
        }

        if (this.searchDisposable != null) {
            this.searchDisposable.dispose();
        }
        if(viewRef == null || viewRef.get() == null){
            return;
        }
        if (TextUtils.isEmpty(text)) {
            viewRef.get().hideLoading();
            viewRef.get().refreshList();
        } else {
            boolean shouldSearch = false;
            boolean bracketed = false;
            if (this.isBracketedKeyword(text)) {
                shouldSearch = true;
                bracketed = true;
                // The character class removes every '[', ']' and '|', so "[smile]" becomes "smile"
                // and "[a|b]" becomes "ab".
                text = text.replaceAll("[\\[|\\]]", "");
            } else if (GifEmojiConfig.isGifKeyword(text)) {
                shouldSearch = true;
            }

            if (!shouldSearch) {
                viewRef.get().refreshList();
                viewRef.get().scrollToBottom();
            } else {
                // Status 2 marks a bracketed keyword and 1 a gif keyword.
                viewRef.get().showStatus(bracketed ? 2 : 1);
                viewRef.get().hideLoading();
                this.searchGifs(text);
                StatisticsReporter.report("SHANMENG_SEARCH_REQUEST");
            }
        }

    }

    protected void searchGifs(String keyword) {
        Logger.log("shine start search keweord=" + keyword);

        suggestDisposable = Observable.create(new SuggestionFetchTask(this, keyword)).map(new SuggestionMapper(this)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(new SuggestionResultConsumer(this), new SuggestionErrorConsumer( this));
    }

    /**
     * True only when the text starts with '[' and its first ']' is the last character. "[smile]"
     * passes, while "[a]b]" fails because indexOf(']') is 2 and length - 1 is 4.
     */
    private boolean isBracketedKeyword(String text) {
        return TextUtils.isEmpty(text) ? false : text.startsWith("[") && text.endsWith("]") && text.length() - 1 == text.indexOf(']');
    }

    /**
     * Wraps each search item in a GifEmojiInfo, keeping their order; returns null for a null or
     * empty list.
     */
    List<GifEmojiInfo> toGifEmojiInfos(List<SearchResponse.SearchItem> items) {
        if (items != null && !items.isEmpty()) {
            ArrayList result = new ArrayList();
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                SearchResponse.SearchItem item = (SearchResponse.SearchItem) iterator.next();
                GifEmojiInfo info = new GifEmojiInfo();
                info.applySearchGifInfo(item);
                result.add(info);
            }

            return result;
        } else {
            return null;
        }
    }

    public void cancelSearch(){
        if (this.suggestDisposable != null) {
            this.suggestDisposable.dispose();
        }

        if (this.searchDisposable != null) {
            this.searchDisposable.dispose();
        }
    }
}
