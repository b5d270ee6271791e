/*
 * Reacts to swipe-card events for the card fragment: it toggles the like and unlike buttons while
 * a card is dragged, reports each dismissal as a statistics event, and refills the stack. On a
 * dismissal it tries the fragment's cache first, then the manager's loadCards. Only if both give
 * nothing does it post a CardRefreshTask to drive the intro guide. When the stack runs empty it
 * either shows the activity's empty view or asks the fragment for more cards.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.combus.ui.swipecardlayout.SwipeListener;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.card.DiandianCardViewHolder;
import com.kwai.sogame.subbus.diandian.data.AlbumData;
import com.kwai.sogame.subbus.diandian.data.PromptData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DiandianCardSwipeListener implements SwipeListener<AlbumData, DiandianCardViewHolder> {

    final DiandianCardFragment fragment;

    DiandianCardSwipeListener(DiandianCardFragment frag) {
        fragment = frag;
    }

    @Override
    public void onSwipeProgress(DiandianCardViewHolder holder, float progress, int direction) {
        // Direction 1 disables like and fades the second hint in with progress. Direction 2 does
        // the reverse. Any other value resets both hints and shows and enables both buttons.
        if (direction == 1) {
            // Example: progress 0.4 in direction 1 sets the hint alphas to (0, 0.4).
            holder.setHintAlpha(0, progress);
            fragment.likeUnlikeArea.setLikeEnabled(false);
            fragment.likeUnlikeArea.setUnlikeVisible(true);
        } else if (direction == 2) {
            holder.setHintAlpha(progress, 0);
            fragment.likeUnlikeArea.setUnlikeEnabled(false);
            fragment.likeUnlikeArea.setLikeVisible(true);
        } else {
            holder.setHintAlpha(0, 0);
            fragment.likeUnlikeArea.setUnlikeVisible(true);
            fragment.likeUnlikeArea.setLikeVisible(true);
            fragment.likeUnlikeArea.setLikeEnabled(true);
            fragment.likeUnlikeArea.setUnlikeEnabled(true);
        }
    }

    @Override
    public void onTopChanged(DiandianCardViewHolder holder) {
        // The holder may be null; the buttons are reset either way, the same as the neutral branch
        // of onSwipeProgress.
        if (holder != null) {
            holder.setHintAlpha(0, 0);
        }
        fragment.likeUnlikeArea.setLikeVisible(true);
        fragment.likeUnlikeArea.setUnlikeVisible(true);
        fragment.likeUnlikeArea.setLikeEnabled(true);
        fragment.likeUnlikeArea.setUnlikeEnabled(true);
    }

    @Override
    public boolean onCardDismissed(DiandianCardViewHolder vh, AlbumData data, int direction, boolean itemClick) {
        // direction 1 is a left (unlike) swipe, 2 a right (like) swipe
        reportCardAction(direction == 2, itemClick);
        // Returning true means new cards were added; a like checks the cache with true and loads
        // with 1, an unlike checks with false and loads with 2.
        if (direction == 1) {
            if (fragment.checkCachedCards(false)) {
                return true;
            }
            List<PromptData> cache = DiandianManager.getInstance().loadCards(2);
            if (cache != null && !cache.isEmpty()) {
                fragment.addCards(cache);
                return true;
            }
        } else if (direction == 2) {
            if (fragment.checkCachedCards(true)) {
                return true;
            }
            List<PromptData> cache = DiandianManager.getInstance().loadCards(1);
            if (cache != null && !cache.isEmpty()) {
                fragment.addCards(cache);
                return true;
            }
        }
        // Reached when neither source gave cards, or when the direction is neither 1 nor 2; the
        // guide step runs later through the view's post queue.
        fragment.rootView.post(new CardRefreshTask(this));
        return false;
    }

    /**
     * Sends DIAN_ACTION with action 1 for a like or 2 otherwise, type 2 for an item click or 1
     * otherwise, and the top card's user id as target. Example: a swiped like on user 42 sends
     * action=1, type=1, target=42. Nothing is sent when the layout has no top item.
     */
    private void reportCardAction(boolean like, boolean itemClick) {
        AlbumData data = (AlbumData) fragment.swipeCardLayout.getTopItem();
        if (data != null) {
            Map<String, String> map = new HashMap<>();
            String action = "2";
            if (like) {
                action = "1";
            }
            map.put("action", action);
            String type = "1";
            if (itemClick) {
                type = "2";
            }
            map.put("type", type);
            map.put("target", String.valueOf(data.getUserId()));
            StatisticsManager.onEvent("DIAN_ACTION", map);
        }
    }

    @Override
    public void onStackEmpty() {
        // The activity casts assume the host is a DiandianActivity; any other host throws
        // ClassCastException.
        if (DiandianManager.getInstance().isUnavailable()) {
            ((DiandianActivity) fragment.getActivity()).showEmptyView();
            ((DiandianActivity) fragment.getActivity()).onCardsRunOut();
        } else {
            fragment.loadMoreCards();
        }
    }

    @Override
    public void onTouchUp(float x, float y) {
        // Release and long-press go to the top card's holder with the touch coordinates; when
        // there is no top holder they are ignored.
        DiandianCardViewHolder holder = (DiandianCardViewHolder) fragment.swipeCardLayout.getTopViewHolder();
        if (holder != null) {
            holder.onCardReleased(x, y);
        }
    }

    @Override
    public void onLongPress(float x, float y) {
        DiandianCardViewHolder holder = (DiandianCardViewHolder) fragment.swipeCardLayout.getTopViewHolder();
        if (holder != null) {
            holder.showReportDialog(x, y);
        }
    }
}
