/*
 * Pages through the owning watcher's attachment list, wrapping each page's item view in a
 * FrameLayout and picking video, image or gesture views by attachment type. Live item views are
 * tracked by attachment uniqueId, so the watcher can find the view for a position and the pager
 * can tell which pages still exist. When the page for the watcher's initial position is built, it
 * starts from the thumbnail bounds the callback reports and animates to its fitted target while
 * the background fades in. Every other page snaps straight to its target state.
 */
package com.kwai.sogame.combus.image.watcher;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.common.utils.Quad;
import com.kwai.chat.components.common.utils.Triple;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.media.MimeTypes;

public class AttachmentWatcher$AttPagerAdapter extends PagerAdapter {
    final AttachmentWatcher watcher;

    /**
     * Keyed by uniqueId rather than position, so an entry still finds its view after the list is
     * reordered; getItemPosition treats a missing entry as a page to drop.
     */
    private final SparseArray<AttachmentItemView> viewsByAttachment = new SparseArray<>();

    public AttachmentWatcher$AttPagerAdapter(AttachmentWatcher watcher) {
        this.watcher = watcher;
    }

    /**
     * Returns null for an out-of-range position, or when that attachment's page has not been
     * instantiated or has already been destroyed.
     */
    public AttachmentItemView getItemView(int position) {
        if (position >= 0 && position < watcher.attachments.size()) {
            return viewsByAttachment.get(watcher.attachments.get(position).uniqueId);
        }
        return null;
    }

    @Override
    public int getCount() {
        return watcher.attachments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The page object is the FrameLayout wrapper returned by instantiateItem, and its first
        // child is the item view.
        final AttachmentItemView view = (AttachmentItemView) ((FrameLayout) object).getChildAt(0);
        if (view != null) {
            view.onScaleEnd();
            // Removes the entry only while it still points at this view, so a late destroy of an
            // old page cannot drop a newer view built for the same attachment.
            if (viewsByAttachment.get(view.getAttachment().uniqueId) == view) {
                viewsByAttachment.remove(view.getAttachment().uniqueId);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Attachment att = watcher.attachments.get(position);
        final FrameLayout contentView = new FrameLayout(container.getContext());
        container.addView(contentView);

        final AttachmentItemView view;
        // 根据数据类型选择布局
        if (MimeTypes.isVideo(att.type)) {
            view = new VideoItemView(container.getContext());
        } else if (att.width < Integer.MAX_VALUE && att.height < Integer.MAX_VALUE) {
            view = new ImageItemView(container.getContext());
        } else {
            view = new GestureItemView(container.getContext());
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        contentView.addView(view);

        viewsByAttachment.put(att.uniqueId, view);

        ViewState.removeState(watcher.transformStates, att.uniqueId, 2);

        view.bind(att, new AttachmentImageListener(watcher, null, null, att, view));

        // Captures the target state from the view, then overrides its size and offsets; for
        // example, a 1080x600 fit inside a 1080x1920 watcher gives translationX 0 and translationY
        // (1920-600)/2 = 660.
        final ViewState toState = ViewState.captureState(watcher.transformStates, att.uniqueId, 1, view);
        if (!(view instanceof GestureItemView)) {
            final Triple<Integer, Integer, Float> fitCenterSize = AttachmentWatcher.getCenterInsideSize(att.width,
                    att.height, watcher.getWidth(), watcher.getHeight());
            toState.withWidth(fitCenterSize.first).withHeight(fitCenterSize.second).withTranslationX((watcher
                    .getWidth() - fitCenterSize.first) /
                    2).withTranslationY((watcher.getHeight() - fitCenterSize.second) / 2);
        } else {
            toState.withWidth(AppContext.getScreenWidth()).withHeight(AppContext.getScreenHeight
                    ()).withTranslationX(0)
                    .withTranslationY(0);
        }
        if (position == watcher.initialPosition) {
            // Reset before animating, so the enter animation runs only once even if this page is
            // instantiated again.
            watcher.initialPosition = -1;
            if (watcher.callback != null) {
                final Quad<Integer, Integer, Integer, Integer> thumbnailBounds = watcher.callback
                        .getThumbnailBounds(att, true);
                // With bounds, the start state places the view exactly over the thumbnail at full
                // alpha and scale 1.
                if (thumbnailBounds != null) {
                    final ViewState fromBaseState = ViewState.captureState(watcher.transformStates, att
                                    .uniqueId, 0,
                            view);
                    fromBaseState.withAlpha(1).withTranslationX(thumbnailBounds.first).withTranslationY(thumbnailBounds
                            .second)
                            .withWidth(thumbnailBounds.third).withHeight(thumbnailBounds.fourth).withScaleX(1)
                            .withScaleY(1);
                    ViewState.applyState(view, fromBaseState);
                }
            }
            if (watcher.currentPosition == -1) {
                watcher.onPageSelected(position);
            }
            // Without a stored start state, because there is no callback or no bounds, the start
            // is derived from the target through createInitialState.
            if (ViewState.getState(watcher.transformStates, att.uniqueId, 0) == null) {
                ViewState.applyState(view, watcher.createInitialState(toState));
            }

            watcher.animateTo(view, toState, 1);
            watcher.fadeBackground(0xff000000);
        } else {
            ViewState.applyState(view, toState);
        }
        // A selection requested before this page existed is delivered as soon as the page is
        // built.
        if (watcher.pendingPosition == position) {
            watcher.pendingPosition = -1;
            watcher.onPageSelected(position);
        }
        return contentView;
    }

    @Override
    public int getItemPosition(Object object) {
        final FrameLayout container = (FrameLayout) object;
        final AttachmentItemView view = (AttachmentItemView) container.getChildAt(0);
        // Scans by uniqueId so a moved attachment keeps its page at its new index; anything
        // untracked or not found returns POSITION_NONE.
        if (viewsByAttachment.get(view.getAttachment().uniqueId) != null) {
            for (int i = 0; i < watcher.attachments.size(); i++) {
                if (watcher.attachments.get(i).uniqueId == view.getAttachment().uniqueId) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the same FrameLayout it added to the container.
        return view == object;
    }
}
