/*
 * Steps the user through one-time intro prompts for the card screen: a like dialog, an unlike
 * dialog, two arrow bubbles on an overlay, and an avatar swipe hint on the top card. Each step has
 * a flag, and a show method runs only while its flag is false. It then sets the flag to true and
 * saves that on a background thread through a Save runnable. Each dialog chains into its bubble,
 * and the avatar hint waits until both bubbles are done.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.card.DiandianCardViewHolder;

import io.reactivex.Observable;

class IntroGuide {

    final DiandianCardFragment fragment;
    ConstraintLayout overlayView;
    boolean likeShown;
    boolean unlikeShown;
    boolean likeBubbleShown;
    boolean unlikeBubbleShown;
    boolean avatarIntroShown;

    /**
     * All flags start true, so every step stays silent until something sets its flag false.
     */
    IntroGuide(DiandianCardFragment frag) {
        fragment = frag;
        likeShown = true;
        unlikeShown = true;
        likeBubbleShown = true;
        unlikeBubbleShown = true;
        avatarIntroShown = true;
    }

    /**
     * The source runs on the io scheduler and the result arrives on the main thread, bound to the
     * fragment lifecycle; success goes to IntroInflateConsumer and errors to IntroErrorConsumer.
     */
    public void loadIntroState() {
        Observable.create(new IntroPrefsSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(fragment.lifecycleTransformer())
                .subscribe(new IntroInflateConsumer(this), new IntroErrorConsumer(this));
    }

    /**
     * Each label and its arrow change together, and INVISIBLE keeps their layout space. Once both
     * arguments are false the overlay is hidden with GONE and the reference dropped, so later
     * calls touch no views.
     */
    final void updateArrows(boolean likeArrow, boolean unlikeArrow) {
        if (overlayView != null) {
            if (likeArrow) {
                overlayView.findViewById(R.id.diandian_intro_like).setVisibility(View.VISIBLE);
                overlayView.findViewById(R.id.like_arrow).setVisibility(View.VISIBLE);
            } else {
                overlayView.findViewById(R.id.diandian_intro_like).setVisibility(View.INVISIBLE);
                overlayView.findViewById(R.id.like_arrow).setVisibility(View.INVISIBLE);
            }
            if (unlikeArrow) {
                overlayView.findViewById(R.id.diandian_intro_unlike).setVisibility(View.VISIBLE);
                overlayView.findViewById(R.id.unlike_arrow).setVisibility(View.VISIBLE);
            } else {
                overlayView.findViewById(R.id.diandian_intro_unlike).setVisibility(View.INVISIBLE);
                overlayView.findViewById(R.id.unlike_arrow).setVisibility(View.INVISIBLE);
            }
        }
        if (!likeArrow && !unlikeArrow) {
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
                overlayView = null;
            }
        }
    }

    public boolean showLikeIntro() {
        if (likeShown) {
            return false;
        }
        // The flag is set before the dialog so that a second call returns false at once; the save
        // runs off the main thread.
        likeShown = true;
        BackgroundExecutor.execute(new SaveLikeRunnable(this));

        ((DiandianActivity) fragment.getActivity()).getIntroDialogManager()
                .show(new DialogData(R.string.diandian_intro_like_title,
                        R.drawable.electric_pop_illustrations_right_like,
                        R.string.diandian_intro_like_ok,
                        R.string.diandian_intro_cancel,
                        new IntroLikeCallback(this)));
        // Showing the dialog also retires the like bubble and hides its arrow.
        showLikeBubble();
        return true;
    }

    public boolean showUnlikeIntro() {
        if (unlikeShown) {
            return false;
        }
        unlikeShown = true;
        BackgroundExecutor.execute(new SaveUnlikeRunnable(this));

        ((DiandianActivity) fragment.getActivity()).getIntroDialogManager()
                .show(new DialogData(R.string.diandian_intro_unlike_title,
                        R.drawable.electric_pop_illustrations_left_unlike,
                        R.string.diandian_intro_unlike_ok,
                        R.string.diandian_intro_cancel,
                        new IntroUnlikeCallback(this)));
        showUnlikeBubble();
        return true;
    }

    public boolean showLikeBubble() {
        if (likeBubbleShown) {
            return false;
        }
        likeBubbleShown = true;
        BackgroundExecutor.execute(new SaveLikeBubbleRunnable(this));
        // The arguments are the bubbles still pending. Example: with both pending, showLikeBubble
        // calls updateArrows(false, true) and only the unlike arrow stays; a later
        // showUnlikeBubble calls (false, false) and removes the overlay.
        updateArrows(!likeBubbleShown, !unlikeBubbleShown);
        return true;
    }

    public boolean showUnlikeBubble() {
        if (unlikeBubbleShown) {
            return false;
        }
        unlikeBubbleShown = true;
        BackgroundExecutor.execute(new SaveUnlikeBubbleRunnable(this));
        updateArrows(!likeBubbleShown, !unlikeBubbleShown);
        return true;
    }

    public void showAvatarIntro() {
        if (avatarIntroShown) {
            return;
        }
        // The flag is set only when a top holder exists with more than one card, so a call that
        // finds fewer cards lets a later call retry.
        DiandianCardViewHolder holder = (DiandianCardViewHolder) fragment.swipeCardLayout.getTopViewHolder();
        if (holder != null && holder.getCardCount() > 1) {
            avatarIntroShown = true;
            holder.applySwipeAction(1);
        }
    }

    public void showBubbleIfReady() {
        // The avatar hint waits until both bubble steps are recorded.
        if (likeBubbleShown && unlikeBubbleShown) {
            showAvatarIntro();
        }
    }
}
