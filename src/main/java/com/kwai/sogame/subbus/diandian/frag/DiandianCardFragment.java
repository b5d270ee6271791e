/*
 * Shows the swipeable card stack for the Diandian home screen and runs the first-use intro around
 * it. initViews wires the like/unlike button area, the RecyclerView adapter and a presenter. It
 * then fills the adapter from DiandianManager's card list and starts loading intro state on an I/O
 * thread, with the result handled on the main thread. handleSwipe, called with the swipe
 * direction, asks the presenter for more cards when ten or fewer remain and lets the inner
 * CardIntroController show a one-time dialog for that direction. The controller's flags record
 * which dialogs, bubbles and photo hint are done, and each first change queues a short background
 * task.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.swipecardlayout.SwipeCardListener;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.card.DiandianCardAdapter;
import com.kwai.sogame.subbus.diandian.card.DiandianCardViewHolder;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.data.DianDianPromptData;
import com.kwai.sogame.subbus.diandian.data.MatchSuccessData;
import com.kwai.sogame.subbus.diandian.presenter.DiandianPresenter;
import com.kwai.sogame.subbus.diandian.lifecycle.DianDianView;
import com.kwai.sogame.subbus.diandian.ui.DiandianCardBtnArea;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

/**
 * 主页卡片切换ui
 *
 */
public class DiandianCardFragment extends BaseFragment implements View.OnClickListener, DianDianView {

    RecyclerView recyclerView;

    DiandianCardBtnArea likeUnlikeArea;

    /**
     * Holds the card data and views; created in initViews and used for button-driven swipes and
     * for finding the top card's view holder.
     */
    DiandianCardAdapter cardAdapter;

    /**
     * Assigned only in initViews, so handleSwipe depends on initViews having run first.
     */
    private DiandianPresenter cardPresenter;

    CardIntroController introController = new CardIntroController();

    /**
     * Built during field initialization with this fragment and handed to the adapter in initViews.
     */
    private SwipeCardListener swipeListener = new CardSwipeListener(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diandian_card, container, false);
    }

    @Override
    public void initViews() {
        likeUnlikeArea = (DiandianCardBtnArea) findRootView(R.id.like_unlike_area);
        // Routes the like/unlike button clicks to onClick below.
        likeUnlikeArea.setClickListener(this);

        // The button area also serves as the touch listener, so touches on the proxy view are
        // handled by that area.
        findRootView(R.id.like_unlike_area_proxy).setOnTouchListener(likeUnlikeArea);

        recyclerView = (RecyclerView) findRootView(R.id.recycler_view);
        cardAdapter = new DiandianCardAdapter(recyclerView);
        recyclerView.setAdapter(cardAdapter);
        // The adapter already holds the RecyclerView here, so the listener is attached once the
        // adapter is in use.
        cardAdapter.setListener(swipeListener);

        cardPresenter = new DiandianPresenter(this);

        // Cards are filled synchronously from the manager's cache; intro state arrives later on
        // the main thread through the Rx chain.
        loadCards();
        introController.loadIntroState();
    }

    final void loadCards() {
        // A null list leaves the adapter as it is and only logs; a non-null list, even an empty
        // one, replaces the adapter data.
        List<DianDianAlbumData> list = DiandianManager.getInstance().getCardList();
        if (list != null) {
            cardAdapter.setData(list);
            // A full data-set change makes every visible card rebind.
            cardAdapter.notifyDataSetChanged();
        } else {
            Logger.e("DiandianCardFragment", "initData list null");
        }
    }

    /**
     * Returns true only when this swipe showed the first-time dialog for its direction. With 10
     * cards left the presenter is asked to load, with 11 it is not; -1 is passed on unchanged.
     */
    boolean handleSwipe(boolean like) {
        if (DiandianManager.getInstance().getCardCount() <= 10) {
            cardPresenter.checkAndLoad(-1);
        }

        //第一次滑动弹窗
        if (like) {
            return introController.showLikeDialog();
        } else {
            return introController.showUnlikeDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The intro bubbles close on tap, and the like/unlike buttons ask the adapter to swipe the
        // top card right or left, passing 300.
        switch (id) {
            case R.id.diandian_intro_like:
                introController.hideLikeIntro();
                break;
            case R.id.diandian_intro_unlike:
                introController.hideUnlikeIntro();
                break;
            case R.id.like_btn:
                cardAdapter.swipeRight(300);
                break;
            case R.id.unlike_btn:
                cardAdapter.swipeLeft(300);
                break;
            default:
                break;
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams composed with this transformer end when the fragment is destroyed, so
        // loadIntroState results never reach a destroyed fragment.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        // Only a true value reloads from the manager; false leaves the cards as they are.
        if (refresh) {
            loadCards();
        }
    }

    public void saveMatch(MatchSuccessData match) {
        // Passes the matched profile's uid, nickname and avatar to the manager's invite push.
        DiandianManager.getInstance().sendInvitePush(match.getProfile().getUid(), match.getProfile().getNickname(), match.getProfile().getAvatar());
    }

    public void showPopups(List<DianDianPromptData> popups) {
        // An empty list, or a fragment no longer attached to its activity, shows nothing;
        // otherwise the host is cast to DiandianActivity and its fragment stack shows the popups.
        if (popups.isEmpty()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        ((DiandianActivity) getActivity()).getFragmentStack().showPopups(popups);
    }

    /**
     * Inner class with access to the fragment's adapter and activity. Its flags start as true, so
     * until something clears them every show, hide and hint method below returns false or does
     * nothing.
     */
    class CardIntroController {
        final DiandianCardFragment fragment = DiandianCardFragment.this;
        // For the swipe intro, really we just track if the initial swipe dialog and animation have been shown yet.
        boolean likeShown = true;
        boolean unlikeShown = true;
        boolean likeHidden = true;
        boolean unlikeHidden = true;
        boolean swipeHinted = true;

        /**
         * Container of the two intro bubbles. It is checked for null on each use and is cleared
         * once both bubbles are hidden.
         */
        ConstraintLayout introLayout;

        private CardIntroController() {
        }

        public void loadIntroState() {
            // IntroPrefsSource runs on the I/O scheduler, and its result or error goes to the
            // consumers on the main thread, ending at fragment destroy.
            io.reactivex.Observable.create(new IntroPrefsSource(this))
                    .subscribeOn(RxSchedulers.io()) //  线程调度
                    .observeOn(RxSchedulers.mainThread()) // main
                    .compose(bindLifecycle()) // 和界面生命周期对应上
                    .subscribe(new IntroResultConsumer(this),
                            new IntroErrorConsumer(this));
        }

        /**
         * Shows or hides each bubble together with its arrow. INVISIBLE keeps the layout space
         * while only one bubble is gone.
         */
        final void updateIntroVisibility(boolean likeVisible, boolean unlikeVisible) {
            if (introLayout != null) {
                if (likeVisible) {
                    introLayout.findViewById(R.id.diandian_intro_like).setVisibility(View.VISIBLE);
                    introLayout.findViewById(R.id.like_arrow).setVisibility(View.VISIBLE);
                } else {
                    introLayout.findViewById(R.id.diandian_intro_like).setVisibility(View.INVISIBLE);
                    introLayout.findViewById(R.id.like_arrow).setVisibility(View.INVISIBLE);
                }
                if (unlikeVisible) {
                    introLayout.findViewById(R.id.diandian_intro_unlike).setVisibility(View.VISIBLE);
                    introLayout.findViewById(R.id.unlike_arrow).setVisibility(View.VISIBLE);
                } else {
                    introLayout.findViewById(R.id.diandian_intro_unlike).setVisibility(View.INVISIBLE);
                    introLayout.findViewById(R.id.unlike_arrow).setVisibility(View.INVISIBLE);
                }
            }

            // With both bubbles hidden the whole container is removed and the reference dropped,
            // so later calls change no views.
            if (!likeVisible && !unlikeVisible && introLayout != null) {
                introLayout.setVisibility(View.GONE);
                introLayout = null;
            }
        }

        /**
         * @return true if the dialog had not been shown before.
         */
        public boolean showLikeDialog() {
            // The flag is set first, so a second swipe returns false and never stacks a second
            // dialog.
            if (!likeShown) {
                likeShown = true;
                ThreadPools.executeShort(new SaveLikeIntroTask(this));

                // Without an attached activity no dialog appears, but the flag, the saved state
                // and the hidden bubble still change.
                if (getActivity() != null) {
                    ((DiandianActivity) getActivity()).getFragmentStack().showDialog(new DiandianDialogFragment.DialogParams(
                        R.string.diandian_intro_like_title,
                        R.drawable.electric_pop_illustrations_right_like,
                        R.string.diandian_intro_like_ok,
                        R.string.diandian_intro_cancel,
                        new LikeDialogListener(this))
                    );
                }
                // Showing the dialog also retires the like bubble, since both explain the same
                // gesture.
                this.hideLikeIntro();
                return true;
            }
            return false;
        }

        /**
         * @return true if the dialog had not been shown before.
         */
        public boolean showUnlikeDialog() {
            // Mirrors showLikeDialog for the left swipe, using the unlike strings, artwork and
            // listener.
            if (!unlikeShown) {
                unlikeShown = true;
                ThreadPools.executeShort(new SaveUnlikeIntroTask(this));

                if (getActivity() != null) {
                    ((DiandianActivity) getActivity()).getFragmentStack().showDialog(new DiandianDialogFragment.DialogParams(
                        R.string.diandian_intro_unlike_title,
                        R.drawable.electric_pop_illustrations_left_unlike,
                        R.string.diandian_intro_unlike_ok,
                        R.string.diandian_intro_cancel,
                        new UnlikeDialogListener(this)));
                }

                hideUnlikeIntro();
                return true;
            }
            return false;
        }

        /**
         * @return true if the intro had not been hidden before.
         */
        public boolean hideLikeIntro() {
            if (!likeHidden) {
                likeHidden = true;
                ThreadPools.executeShort(new SaveLikeBubbleTask(this));
                // Passes the current flags, so only the bubble still pending stays visible; with
                // the like bubble just hidden and the unlike bubble not, this is
                // updateIntroVisibility(false, true).
                updateIntroVisibility(!likeHidden, !unlikeHidden);
                return true;
            }
            return false;
        }

        /**
         * @return true if the intro had not been hidden before.
         */
        public boolean hideUnlikeIntro() {
            if (!unlikeHidden) {
                unlikeHidden = true;
                ThreadPools.executeShort(new SaveUnlikeBubbleTask(this));
                // Same flag-driven update; if the like bubble was already hidden, both arguments
                // are false and the container is removed.
                updateIntroVisibility(!likeHidden, !unlikeHidden);
                return true;
            }
            return false;
        }

        // Runs once, for a top card with more than one page.
        public void playSwipeHint() {
            if (!swipeHinted) {
                // The top card comes from the adapter and may be null when the stack is empty.
                DiandianCardViewHolder head = (DiandianCardViewHolder) cardAdapter.getTopViewHolder();
                if (head != null && head.getPhotoCount() > 1) {
                    // The flag is set only when a multi-photo card is on top, so a single-photo
                    // card leaves the hint pending for a later call.
                    swipeHinted = true;
                    head.scrollToPhoto(1);
                }
            }
        }

        public void maybePlaySwipeHint() {
            // Only show the hint once both intro bubbles have been hidden.
            if (likeHidden && unlikeHidden) {
                playSwipeHint();
            }
        }
    }
}
