/*
 * Starts the who-is-the-spy game requests for a view: rules, game status, describing, guessing and
 * voting. Each public method checks the weakly held view and its inputs, then builds an Observable
 * from a matching source class. That source runs the blocking API call on the io scheduler, and
 * results are delivered on the main thread. The stream is bound to the view's lifecycle provider,
 * and results and errors go to matching consumer classes. Those consumers read the package-private
 * view field back to update the screen.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.multigame.base.MultiGamePresenter;
import com.kwai.sogame.subbus.multigame.whospy.view.WhoSpyGameView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class WhoSpyPresenter extends MultiGamePresenter {
    /**
     * Held weakly so a pending request does not keep the view alive. The sources and consumers
     * reach the view through this field.
     */
    WeakReference<WhoSpyGameView> view;

    public WhoSpyPresenter(WhoSpyGameView view) {
        super(view);
        this.view = new WeakReference<>(view);
    }

    public void getRule() {
        if (view == null || view.get() == null) {
            return;
        }

        // Composing with the view's lifecycle provider lets the stream be disposed when the view's
        // lifecycle ends. The sources check for that disposal before they emit.
        Observable.create(new RuleSource(this))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new RuleConsumer(this), new RuleErrorConsumer(this));
    }

    public void syncGameStatus(String roomId) {
        if (view == null || view.get() == null) {
            return;
        }

        Observable.create(new SyncStatusSource(this, roomId))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new SyncStatusConsumer(this), new SyncStatusErrorConsumer(this));
    }

    public void describe(String roomId, String text) {
        if (view == null || view.get() == null) {
            return;
        }

        // An empty room id or empty text sends nothing, and the caller gets no feedback.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(text)) {
            return;
        }

        Observable.create(new DescribeSource(this, roomId, text))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new DescribeConsumer(this), new DescribeErrorConsumer(this));
    }

    public void guess(String roomId, String word) {
        if (view == null || view.get() == null) {
            return;
        }

        // A guess needs both a room id and a non-empty word. Otherwise the method returns without
        // a request.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(word)) {
            return;
        }
        Observable.create(new GuessSource(this, roomId, word))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new GuessConsumer(this, word), new GuessErrorConsumer(this));
    }

    public void vote(String roomId, long uid) {
        if (view == null || view.get() == null) {
            return;
        }

        // Only positive uids are voted for. For example, a uid of 0 or -1 returns without a
        // request.
        if (TextUtils.isEmpty(roomId) || uid <= 0) {
            return;
        }

        Observable.create(new VoteSource(this, roomId, uid))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new VoteConsumer(this), new VoteErrorConsumer(this));
    }
}
