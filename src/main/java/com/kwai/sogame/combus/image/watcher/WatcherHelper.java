/*
 * Holds the state of an attachment viewer and offers static UI helpers for it. An instance keeps
 * the ordered attachment list, a map from one index space to another, the current index and an
 * integer mode, all reached through plain accessors. The static methods post work to an activity
 * and show or dismiss its progress dialog, but only for activities of the app's two base types.
 * They also find an attachment by uniqueId, measure a RecyclerView's distance from the screen
 * center, and open a save/cancel dialog whose first item calls AttachmentWatcher.saveAttachment.
 */
package com.kwai.sogame.combus.image.watcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.kwai.chat.components.clogic.base.AppContext;

public class WatcherHelper {

    /**
     * Returned by getMappedIndex when fromIndex has no entry.
     */
    public static final int NO_INDEX = -1;

    protected List<Attachment> attachments = new ArrayList<>();
    /**
     * Pairs of fromIndex and toIndex; putting an existing fromIndex replaces its target.
     */
    protected Map<Integer, Integer> indexMapping = new HashMap<>();
    protected int currentIndex = -1;
    protected int mode = 0;

    /**
     * Returns the backing list itself, so any change the caller makes to it alters this helper's
     * state.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void clearAttachments() {
        attachments.clear();
    }

    public boolean addAttachments(List<Attachment> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return false;
        }
        this.attachments.addAll(attachments);
        return true;
    }

    /**
     * Inserts at the front, so the index of every existing attachment grows by the size of the
     * added list; currentIndex and the mapping are not adjusted here.
     */
    public boolean prependAttachments(List<Attachment> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return false;
        }
        this.attachments.addAll(0, attachments);
        return true;
    }

    public void putIndexMapping(int fromIndex, int toIndex) {
        indexMapping.put(fromIndex, toIndex);
    }

    public int getMappedIndex(int fromIndex) {
        Integer index = indexMapping.get(fromIndex);
        if (index != null) {
            return index;
        } else {
            return NO_INDEX;
        }
    }

    public void clearIndexMapping() {
        indexMapping.clear();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Does nothing when the activity is neither a BaseActivity nor a BaseFragmentActivity.
     */
    public static void postToActivity(Activity activity, Runnable r) {
        if (activity == null || r == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).postSafely(r);
        } else if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).postSafely(r);
        }
    }

    /**
     * Distance from the view's top edge on screen to the vertical center of the screen. Example: a
     * screen height of 1920 and a view top at 200 give 960 - 200 = 760. A null view returns 0.
     */
    public static int getCenterOffset(RecyclerView recyclerView) {
        if (recyclerView != null) {
            int[] location = new int[2];
            recyclerView.getLocationOnScreen(location);
            return AppContext.getScreenHeight() / 2 - location[1];
        }
        return 0;
    }

    /**
     * Linear scan that compares uniqueId with == and returns the first match, or -1 (the same
     * value as NO_INDEX) for null input or when nothing matches.
     */
    public static int indexOfAttachment(List<Attachment> attachments, Attachment attachment) {
        if (attachments == null || attachment == null) {
            return -1;
        }

        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i).uniqueId == attachment.uniqueId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the activity's progress dialog with msg as its text; an empty msg shows nothing.
     */
    public static void showToast(Activity activity, CharSequence msg, boolean cancelable) {
        if (activity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showProgressDialog(msg, cancelable);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(msg, cancelable);
        }
    }

    public static void dismissProgress(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissProgressDialog();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
    }

    /**
     * Both steps run on the main handler: the dialog is shown, then dismissed delay milliseconds
     * later. The dismiss is scheduled even when msg is empty and nothing was shown.
     */
    public static void showThenHide(final Activity activity, final String msg, final long delay) {
        if (activity == null) {
            return;
        }
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showToast(activity, msg, true);
                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress(activity);
                    }
                }, delay);
            }
        });
    }

    public static void showSaveDialog(final AttachmentWatcher watcher, final Attachment attachment) {
        if (watcher == null || attachment == null) {
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(watcher.getContext());
        builder.setItems(new CharSequence[]{
                watcher.getContext().getResources().getString(R.string.att_save_dialog_item),
                watcher.getContext().getResources().getString(com.kwai.sogame.combus.R.string.cancel)
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the save entry; choosing the cancel item at index 1 triggers no action
                // here.
                if (which == 0) {
                    watcher.saveAttachment(attachment);
                }
            }
        });
        builder.setDialogLayout(-1); // no row highlighted
        builder.show();
    }
}
