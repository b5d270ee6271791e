/*
 * Looks up GIF emojis through WeShineApi and passes results to a weakly held GifEmojiCallback.
 * search checks the keyword, picks a tab and starts searchEmojis, while loadEmojiDetail turns a
 * text into one image. Each request runs on the computation scheduler and reports on the main
 * scheduler. The two disposables hold the latest request of each kind; a new request, or
 * cancelAll, disposes the older ones so a stale result does not reach the view.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.weshine.WeShineApi;
import com.kwai.sogame.combus.config.client.GifEmojiConfig;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GifSearchPresenter {
    /**
     * Latest text-to-image request; replaced on each loadEmojiDetail and disposed by search and
     * cancelAll.
     */
    protected Disposable emojiDisposable = null;
    /**
     * Latest keyword search; disposed before a new search starts and by cancelAll.
     */
    protected Disposable keywordDisposable = null;
    public WeakReference<GifEmojiCallback> viewRef = null;

    public GifSearchPresenter(GifEmojiCallback view) {
        viewRef = new WeakReference<GifEmojiCallback>(view);
    }

    /**
     * On success the view gets onGifClicked with the text and the image url and size; on a null or
     * failed response it gets onStart.
     */
    public void loadEmojiDetail(final String text) {
        if (emojiDisposable != null) {
            emojiDisposable.dispose();
        }
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        emojiDisposable = Observable.create(new ObservableOnSubscribe<ImageResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ImageResponse> emitter) throws Exception {
                ImageResponse response = WeShineApi.convertTextToImage(text);
                // The disposed check stops a cancelled request from emitting.
                if (response != null && response.isSuccess() && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                    Logger.log(response.toString());
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("onFail"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<ImageResponse>() {
                        @Override
                        public void accept(@NonNull ImageResponse imageResponse) throws Exception {
                            if (viewRef == null || viewRef.get() == null) {
                                return;
                            }
                            viewRef.get().onGifClicked(text, imageResponse.getImageUrl(), imageResponse.getWidth(), imageResponse.getHeight());
                        }
                }, new ResultConsumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (viewRef == null || viewRef.get() == null) {
                                return;
                            }
                            viewRef.get().onStart();
                        }
                });
    }

    public void search(String keyword) {
        if (keywordDisposable != null) {
            keywordDisposable.dispose();
        }
        if (emojiDisposable != null) {
            emojiDisposable.dispose();
        }
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // An empty keyword calls onLoadComplete and onRetry and starts no request.
        if (TextUtils.isEmpty(keyword)) {
            viewRef.get().onLoadComplete();
            viewRef.get().onRetry();
            return;
        }
        // Tab 1 is used for a configured keyword and tab 2 for a bracketed tag; any other keyword
        // calls onRetry and onDismiss without searching.
        if (GifEmojiConfig.containsKeyword(keyword) || isEmojiTag(keyword)) {
            int tabId = 1;
            if (isEmojiTag(keyword)) {
                // The character class strips every '[', ']' and '|', so "[smile]" becomes "smile".
                keyword = keyword.replaceAll("[\\[|\\]]", "");
                tabId = 2;
            }
            viewRef.get().onTabSelected(tabId);
            viewRef.get().onLoadComplete();
            searchEmojis(keyword);
            // Tracked once for each search that is started, tag searches included.
            Statistics.trackEventDefault("SHANMENG_SEARCH_REQUEST");
        } else {
            viewRef.get().onRetry();
            viewRef.get().onDismiss();
        }
    }

    protected void searchEmojis(final String keyword) {
        Logger.log("shine start search keweord=" + keyword);
        keywordDisposable = Observable.create(new ObservableOnSubscribe<SearchResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SearchResponse> emitter) throws Exception {
                SearchResponse response = WeShineApi.searchKeyword(keyword, 0, 100);
                if (response != null && response.isSuccess() && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("onFail"));
                    }
                }
            }
        }).map(new Function<SearchResponse, List<GifEmojiInfo>>() {
            @Override
            public List<GifEmojiInfo> apply(@NonNull SearchResponse searchResponse) throws Exception {
                // A null or empty item list maps to null, which RxJava 2 rejects from map as an
                // error, so the error consumer calls onRetry.
                return toGifEmojiInfos(searchResponse.getItems());
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<List<GifEmojiInfo>>() {
                    @Override
                    public void accept(@NonNull List<GifEmojiInfo> gifEmojiInfos) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        if (gifEmojiInfos != null) {
                            viewRef.get().showGifList(gifEmojiInfos);
                            viewRef.get().onLoadFailed();
                        } else {
                            viewRef.get().onRetry();
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().onRetry();
                    }
                });
    }

    /**
     * True only when the text starts with '[' and its first ']' is the last character. "[smile]"
     * has ']' at index 6, equal to length minus one, so it passes; "[a]b]" finds ']' at 2 against
     * 4 and fails; "[]" passes.
     */
    private boolean isEmojiTag(String text) {
        if (!TextUtils.isEmpty(text)) {
            int firstIndex = text.indexOf(']');
            int lastIndex = text.length() - 1;
            boolean matchFirsLastIndex = (lastIndex == firstIndex);
            boolean startsWithPrefix = text.startsWith("[");
            boolean endWithSuffix = text.endsWith("]");
            return (matchFirsLastIndex && startsWithPrefix && endWithSuffix);
        }
        return false;
    }

    /**
     * Null or empty input gives null; otherwise one GifEmojiInfo per item is filled from it and
     * kept in item order.
     */
    private List<GifEmojiInfo> toGifEmojiInfos(List<SearchResponse.SearchItem> items) {
        if (items != null && !items.isEmpty()) {
            List<GifEmojiInfo> infos = new ArrayList<>();
            for (SearchResponse.SearchItem item : items) {
                GifEmojiInfo info = new GifEmojiInfo();
                info.fillFromShine(item);
                infos.add(info);
            }
            return infos;
        }
        return null;
    }

    /**
     * Disposes both pending requests, so neither result reaches the view afterwards.
     */
    public void cancelAll() {
        if (keywordDisposable != null) {
            keywordDisposable.dispose();
        }
        if (emojiDisposable != null) {
            emojiDisposable.dispose();
        }
    }
}
