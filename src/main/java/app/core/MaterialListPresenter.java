/*
 * Loads the magic emoji list on the io scheduler and shows it in a weakly held list view on the
 * main thread. Before the list is emitted, each item's selected flag is set by whether its
 * resource file still needs a download, and a background refresh of the emoji manager is started.
 * EventBus handlers pass audio resource task and result events, and file paths, to the view on the
 * main thread. Each view call first checks that the view still exists.
 */
package app.core;

import com.kwai.sogame.combus.videoprocess.ResourceTypeEnum;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialListPresenter {

    /**
     * Held weakly so that the presenter does not keep a closed view alive. Each use checks
     * isViewAttached first.
     */
    private WeakReference<TextListView> view;

    public MaterialListPresenter(TextListView view) {
        this.view = new WeakReference<>(view);
    }

    public void loadMaterials() {
        Observable.create(new ObservableOnSubscribe<List<MagicIconItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MagicIconItem>> subscriber) throws Exception {
                List<MagicIconItem> list = MagicEmojiManager.getInstance().getEmojis();
                // Once the subscriber is disposed, no items are marked and nothing is emitted.
                if (subscriber.isDisposed()) {
                    return;
                }
                if (list != null) {
                    for (MagicIconItem magicIconItem : list) {
                        // Here the selected flag means "still needs a download", not a choice made
                        // by the user.
                        if (MagicEmojiManager.getInstance().needsDownload(magicIconItem.getResourceFileName())) {
                            magicIconItem.setSelected(true);
                        } else {
                            magicIconItem.setSelected(false);
                        }
                    }
                    // Starts a separate refresh without waiting for it, so the list emitted below
                    // is the one read before that refresh.
                    resetState();
                    subscriber.onNext(list);
                    subscriber.onComplete();
                } else {
                    // A null list goes to the error consumer, which shows the empty state.
                    subscriber.onError(new NullPointerException(" no value"));
                }
            }
        })
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.get().getLifecycleProvider())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleLoaded((List) o);
                    }

                    public void handleLoaded(List<MagicIconItem> models) throws Exception {
                        if (isViewAttached()) {
                            view.get().showItems(models);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            view.get().showEmpty();
                        }
                    }
                });
    }

    private boolean isViewAttached() {
        return view != null && view.get() != null;
    }

    /**
     * Only task tags whose type is audio reach the view; other resource types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskTag taskTag) {
        if (isViewAttached() && taskTag != null && ResourceTypeEnum.isAudio(taskTag.type)) {
            view.get().showMessage(taskTag.tag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceResultEvent event) {
        if (isViewAttached() && event != null && ResourceTypeEnum.isAudio(event.type)) {
            // On success the path becomes the hint; on failure it becomes the title.
            if (event.success) {
                view.get().setHint(event.path);
            } else {
                view.get().setTitle(event.path);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilePath filePath) {
        if (isViewAttached() && filePath != null) {
            view.get().setTitle(filePath.path);
        }
    }

    /**
     * Runs the refresh on the io scheduler with no observer, so neither its completion nor its
     * failure is reported to anything.
     */
    private void resetState() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                MagicEmojiManager.getInstance().refreshEmojis();
                e.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.ioScheduler())
                .subscribe();
    }
}
