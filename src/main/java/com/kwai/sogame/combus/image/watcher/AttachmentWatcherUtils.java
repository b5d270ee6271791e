/*
 * Holds the watcher's paging data: the attachment list, a map from attachment id to position, the
 * current index and the page scroll offset. It also offers static helpers that post work, show or
 * hide progress tips and open the save dialog on the hosting activity. The UI helpers act only on
 * BaseActivity or BaseFragmentActivity hosts and do nothing for any other activity. Delayed tips
 * go through TipShowRunnable, which shows the tip on the main handler and then schedules
 * TipHideRunnable to dismiss it.
 */
package com.kwai.sogame.combus.image.watcher;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialogBuilder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content watcher data class
 */
public class AttachmentWatcherUtils {
    
    protected List<Attachment> attachments = new ArrayList<Attachment>();
    protected Map<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
    /**
     * -1 means no page is selected yet.
     */
    protected int currentIndex = -1;
    protected int pageOffsetPixels = 0;

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void clearAttachments() {
        this.attachments.clear();
    }

    /**
     * Returns false and leaves the list untouched for null or empty input; otherwise appends in
     * order and keeps duplicates.
     */
    public boolean addAttachments(List<Attachment> addList) {
        if (addList == null || addList.isEmpty()) {
            return false;
        }
        attachments.addAll(addList);
        return true;
    }

    public void putPosition(int attId, int targetPosition) {
        positionMap.put(attId, targetPosition);
    }

    /**
     * Unmapped ids yield -1 instead of null, so callers can test against -1 without unboxing a
     * null.
     */
    public int getMappedPosition(int attId) {
        Integer position = positionMap.get(attId);
        return position == null ? -1 : position;
    }

    public void clearPositions() {
        positionMap.clear();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getPageOffsetPixels() {
        return pageOffsetPixels;
    }

    public void setPageOffsetPixels(int pageOffsetPixels) {
        this.pageOffsetPixels = pageOffsetPixels;
    }

    // UI utils

    public static void runOnActivity(Activity activity, Runnable runnable) {
        // A null activity or runnable is silently dropped.
        if (activity == null || runnable == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).postSafely(runnable);
        } else if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).postSafely(runnable);
        }
    }

    /**
     * Returns the distance from the list's top edge on screen to the screen's vertical centre.
     * E.g. with screen height 1920 and the list top at y=200, it gives 960-200 = 760. A null view
     * gives 0.
     */
    public static int getViewCenterOffset(RecyclerView recyclerView) {
        if (recyclerView != null) {
            int[] loc = new int[2];
            recyclerView.getLocationOnScreen(loc);
            return AppContext.getScreenHeight() / 2 - loc[1];
        }
        return 0;
    }

    /**
     * Matches by uniqueId rather than identity, returning the first match, or -1 if there is
     * none or an argument is null.
     */
    public static int indexOfAttachment(List<Attachment> src, Attachment dest) {
        if (src != null && dest != null) {
            for (int i = 0; i < src.size(); i++) {
                if (src.get(i).uniqueId == dest.uniqueId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Null or empty text shows nothing. Fragment activities are checked first, which only matters
     * for a class that is both kinds.
     */
    public static void showTip(Activity activity, CharSequence text, boolean cancelable) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showProgress(text, cancelable);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(text, cancelable);
        }
    }

    public static void dismissTip(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissProgress();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgress();
        }
    }

    /**
     * The tip is posted to the main handler even when already on it, so it appears on a later loop
     * pass. The duration is how long TipShowRunnable waits before dismissing it.
     */
    public static void showTipDelayed(Activity activity, String text, long duration) {
        if (activity == null) {
            return;
        }
        AppContext.getMainHandler().post(new TipShowRunnable(activity, text, duration));
    }

    /**
     * Item 0 is save and item 1 is cancel; SaveDialogClickListener acts only on index 0. A null
     * watcher or attachment shows no dialog.
     */
    public static void showSaveDialog(final AttachmentWatcher watcher,
            final Attachment attachment) {
        if (watcher != null && attachment != null) {
            MyAlertDialogBuilder builder = new MyAlertDialogBuilder(watcher.getContext());
            builder.setItems(
                    new CharSequence[] {
                            watcher.getContext().getResources().getString(R.string.att_save_dialog_item),
                            watcher.getContext().getResources().getString(R.string.cancel)
                    },
                    new SaveDialogClickListener(watcher, attachment));
            builder.setTheme(Color.WHITE);
            builder.show();
        }
    }
}
