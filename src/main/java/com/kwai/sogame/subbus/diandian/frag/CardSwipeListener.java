/*
 * Connects the swipe card layout to DiandianCardFragment. While a card is dragged, it fades the
 * card's hint overlays and moves the fragment's like/unlike area. When a swipe finishes, it
 * reports the action, then lets the fragment or a page of prompts from DiandianManager block the
 * swipe, and otherwise posts a CardSwipeTask. Taps and long presses go to the adapter's current
 * top view holder. An empty deck either restarts matching or loads more cards. The listener reads
 * the fragment's likeUnlikeArea, cardAdapter and recyclerView directly, so those must be set
 * before any callback arrives.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.ui.swipecardlayout.SwipeCardListener;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.card.DiandianCardViewHolder;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.data.DianDianPromptData;

import java.util.HashMap;
import java.util.List;

class CardSwipeListener implements SwipeCardListener<DianDianAlbumData, DiandianCardViewHolder> {

    final DiandianCardFragment fragment;
    CardSwipeListener(DiandianCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * first is the swipe progress, 0..1 of the way to a swipe.
     */
    @Override
    public void onCardSwiping(DiandianCardViewHolder viewHolder, float first, int direction) {
        // Direction 1 fades in the second hint and direction 2 the first; with progress 0.4 and
        // direction 2 the card gets setHintAlpha(0.4, 0). Any other direction hides both hints and
        // lowers both buttons.
        if (direction == 1) {
            viewHolder.setHintAlpha(0, first);
            this.fragment.likeUnlikeArea.animateLikeUp(false);
            this.fragment.likeUnlikeArea.animateUnlikeDown(true);
        } else if (direction == 2) {
            viewHolder.setHintAlpha(first, 0);
            this.fragment.likeUnlikeArea.animateUnlikeUp(false);
            this.fragment.likeUnlikeArea.animateLikeDown(true);
        } else {
            viewHolder.setHintAlpha(0, 0);
            this.fragment.likeUnlikeArea.animateUnlikeDown(true);
            this.fragment.likeUnlikeArea.animateLikeDown(true);
        }
    }

    /**
     * The adapter removes the card only when this returns false. The hints and the like/unlike
     * area are reset either way.
     */
    @Override
    public boolean onCardSwiped(DiandianCardViewHolder viewHolder, DianDianAlbumData data, int direction,
                                boolean fromGesture) {
        // fromGesture is inverted into canSwipe's isCancel flag.
        boolean handled = canSwipe(viewHolder, data, direction, !fromGesture);
        resetHints(viewHolder);
        return handled;
    }

    @Override
    public void onTopCardChanged(DiandianCardViewHolder topViewHolder) {
        // Nothing to do: the new top card starts with its hints hidden.
    }

    /**
     * viewHolder may be null; the like/unlike area is lowered regardless.
     */
    private void resetHints(DiandianCardViewHolder viewHolder) {
        if (viewHolder != null) {
            viewHolder.setHintAlpha(0, 0);
        }
        this.fragment.likeUnlikeArea.animateLikeDown(true);
        this.fragment.likeUnlikeArea.animateUnlikeDown(true);
    }

    /**
     * isCancel is true for a swipe made by code (the like/unlike buttons) rather than a gesture.
     */
    private boolean canSwipe(DiandianCardViewHolder viewHolder, DianDianAlbumData data, int direction, boolean isCancel) {
        boolean isLike = direction == 2;
        // Every swipe is reported before it is checked, so a swipe that the fragment or a prompt
        // blocks is still counted; direction 2 is reported as a like.
        reportSwipe(isLike, isCancel);

        // Each direction first asks the fragment (false for 1, true for 2), then a prompt page (2
        // for direction 1, 1 for direction 2); whichever takes the swipe first makes this return
        // true.
        if (direction == 1) {
            if (this.fragment.handleSwipe(false)) {
                return true;
            }
            List<DianDianPromptData> promptDataList = DiandianManager.getInstance()
                    .loadPage(2);
            if (promptDataList != null && !promptDataList.isEmpty()) {
                this.fragment.showPopups(promptDataList);
                return true;
            }
        } else if (direction == 2) {
            if (this.fragment.handleSwipe(true)) {
                return true;
            }
            List<DianDianPromptData> promptDataList = DiandianManager.getInstance()
                    .loadPage(1);
            if (promptDataList != null && !promptDataList.isEmpty()) {
                this.fragment.showPopups(promptDataList);
                return true;
            }
        }
        // Reached when nothing blocked the swipe, including any direction other than 1 or 2; the
        // task runs later on the list's queue, after this returns false.
        this.fragment.recyclerView.post(new CardSwipeTask(this));
        return false;
    }

    private void reportSwipe(boolean isLike, boolean isCancel) {
        // Reads the adapter's top item rather than the swiped data, and sends nothing if there is
        // none. Example: a gesture swipe in direction 2 reports action 1, type 1 and the top
        // user's id.
        DianDianAlbumData albumData = (DianDianAlbumData) this.fragment.cardAdapter.getTopItem();
        if (albumData != null) {
            HashMap<String, String> valuesMap = new HashMap<>();
            valuesMap.put("action", isLike ? "1" : "2");
            valuesMap.put("type", isCancel ? "2" : "1");
            valuesMap.put("target", String.valueOf(albumData.getUserId()));
            StatisticsReporter.report("DIAN_ACTION", valuesMap);
        }
    }

    @Override
    public void onEmpty() {
        // The host is cast to DiandianActivity; the null check skips the dismiss and restart when
        // the fragment has no activity.
        if (DiandianManager.getInstance().hasNoMoreCards()) {
            // 无卡片
            if (this.fragment.getActivity() != null) {
                ((DiandianActivity)this.fragment.getActivity()).dismissLoadingDialog();
                ((DiandianActivity)this.fragment.getActivity()).restartMatching();
            }
        } else {
            this.fragment.loadCards(); // 加载新的卡片
        }
    }

    @Override
    public void onCardClick(float first, float second) {
        // Coordinates go to whichever holder is on top now; with an empty deck the tap is dropped.
        DiandianCardViewHolder viewHolder = (DiandianCardViewHolder) this.fragment.cardAdapter.getTopViewHolder();
        if (viewHolder != null) {
            viewHolder.onTouchRelease(first, second);
        }
    }

    @Override
    public void onCardLongPress(float first, float second) {
        DiandianCardViewHolder viewHolder = (DiandianCardViewHolder) this.fragment.cardAdapter.getTopViewHolder();
        if (viewHolder != null) {
            viewHolder.onLongPress(first, second);
        }
    }
}
