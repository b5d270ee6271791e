/*
 * Holds the state of one attachment viewer and provides static UI helpers for it. The state is an
 * attachment list that can grow at either end, a map from list index to data position, the
 * selected data position, and the offset of the screen centre from a list's top. The dialog and
 * posting helpers act only when the activity is a BaseActivity or a BaseFragmentActivity, and do
 * nothing for other activities or null input. Other helpers measure a RecyclerView's centre
 * offset, find an attachment by objId, and show a long-press save dialog that starts a download
 * through the watcher.
 */
package com.kwai.sogame.combus.image.watcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.ScreenCompat;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附件查看器基础辅助类
 */

public class AttWatcherBaseHelper {

    /**
     * Marks "no position": getMapPos returns it for unmapped indices, and mSelDataPos starts at
     * it.
     */
    public static final int NONE = -1;

    protected List<Attachment> mAttList = new ArrayList<>();

    /**
     * Entries change only through setMapPos and clearMapPos; the add and clear methods for
     * mAttList leave the map untouched, so after addPreAttList the existing keys refer to shifted
     * list slots.
     */
    protected Map<Integer, Integer> mAtt2DataPosMap = new HashMap<>(); // mAttList index => Data position

    protected int mSelDataPos = NONE;

    protected int mMiddleOffsetY = 0; // 屏幕中心相对列表顶部的纵向偏移

    public List<Attachment> getAttList() {
        return mAttList;
    }

    public void clearAttList() {
        mAttList.clear();
    }

    /**
     * Appends at the end; null or empty input leaves the list unchanged and returns false.
     */
    public boolean addMoreAttList(List<Attachment> more) {
        if (more == null || more.isEmpty()) {
            return false;
        }

        mAttList.addAll(more);
        return true;
    }

    /**
     * Inserts at index 0 and keeps pre's order, so every existing item shifts by pre.size(); with
     * 3 items and 2 prepended, old index 0 becomes index 2.
     */
    public boolean addPreAttList(List<Attachment> pre) {
        if (pre == null || pre.isEmpty()) {
            return false;
        }

        mAttList.addAll(0, pre);
        return true;
    }

    public void setMapPos(int attPos, int dataPos) {
        mAtt2DataPosMap.put(attPos, dataPos);
    }

    /**
     * Unboxes the stored value, giving NONE for an index that was never mapped or was removed by
     * clearMapPos.
     */
    public int getMapPos(int attPos) {
        Integer pos = mAtt2DataPosMap.get(attPos);
        return pos != null ? pos : NONE;
    }

    public void clearMapPos() {
        mAtt2DataPosMap.clear();
    }

    public int getSelDataPos() {
        return mSelDataPos;
    }

    public void setSelDataPos(int selDataPos) {
        mSelDataPos = selDataPos;
    }

    public int getMiddleOffsetY() {
        return mMiddleOffsetY;
    }

    public void setMiddleOffsetY(int middleOffsetY) {
        mMiddleOffsetY = middleOffsetY;
    }

    /**
     * Only the two base activity types expose postInUIHandler, so for any other Activity the
     * runnable is dropped without running.
     */
    public static void postInUIHandler(@Nullable Activity act, @Nullable Runnable run) {
        if (act == null || run == null) {
            return;
        }

        if (act instanceof BaseActivity) {
            ((BaseActivity) act).postInUIHandler(run);
        } else if (act instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) act).postInUIHandler(run);
        }
    }

    public static int measureMiddleOffsetY(@Nullable RecyclerView recyclerView) {
        if (recyclerView != null) {
            int[] location = new int[2];
            recyclerView.getLocationOnScreen(location);
            // Half the screen height minus the list's top in screen coordinates; a 1920 px screen
            // with the list top at 200 gives 960 - 200 = 760, and a list starting below the centre
            // gives a negative value.
            int centerOffsetY = ScreenCompat.getScreenHeight() / 2 - location[1];
            return centerOffsetY;
        }

        return 0;
    }

    /**
     * Compares objId values, not references or equals, and returns the first match; null arguments
     * or no match give -1.
     */
    public static int indexOfAtt(@Nullable List<Attachment> list, @Nullable Attachment att) {
        if (list != null && att != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).objId == att.objId) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static void showProgressDialog(@Nullable Activity activity, @Nullable CharSequence message, boolean cancelable,
                                          @Nullable DialogInterface.OnCancelListener cancelListener) {
        // A null or empty message means no dialog is shown at all.
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showProgressDialog(message, cancelable, cancelListener);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(message, cancelable, cancelListener);
        }
    }

    public static void dismissProgressDialog(@Nullable Activity activity) {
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
     * Both the show and the dismissal run on the global UI handler after this method returns; the
     * dismissal is scheduled only once the show has run, so delayMillis counts from then. With an
     * empty message no dialog appears, but the dismissal is still scheduled.
     */
    public static void delayDismissProgressDialog(@Nullable final Activity activity,
                                                  @Nullable final String message, final long delayMillis) {
        if (activity == null) {
            return;
        }

        GlobalData.getGlobalUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // The dialog is cancelable, and cancelling it dismisses it through the activity's
                // own helper.
                showProgressDialog(activity, message, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissProgressDialog(activity);
                    }
                });

                GlobalData.getGlobalUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog(activity);
                    }
                }, delayMillis);
            }
        });
    }

    public static void showLongPressDialog(@Nullable final AttachmentWatcher watcher,
                                           @Nullable final Attachment att) {
        if (watcher == null || att == null) {
            return;
        }

        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(watcher.getContext());
        // Two entries: index 0 saves and index 1 cancels.
        CharSequence[] items = new CharSequence[2];
        items[0] = watcher.getContext().getResources().getString(R.string.att_save_dialog_item);
        items[1] = watcher.getContext().getResources().getString(com.kwai.sogame.combus.R.string.cancel);
        builder.setSingleChoiceItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the save entry has an action; any other index falls through and does
                // nothing here.
                if (which == 0) {
                    watcher.startDownload(att);
                    return;
                }
            }
        });
        builder.setFirstSpecial(-1);
        builder.show();
    }
}
