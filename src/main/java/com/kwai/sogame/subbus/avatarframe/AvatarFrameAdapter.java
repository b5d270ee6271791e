/*
 * Grid adapter that shows one cell per AvatarFrameInfo. Each cell holds the user's own avatar
 * inside that frame, the frame name, a selection background and a lock icon. Selection state lives
 * on the info objects themselves; selectFrame and markSelected change it and then redraw the whole
 * list. Cell clicks go to a single shared AvatarFrameItemClickListener, which reads the frame info
 * stored as each cell's tag.
 */
package com.kwai.sogame.subbus.avatarframe;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;
import com.kwai.sogame.subbus.avatarframe.enums.AvatarFrameStatusEnum;

import java.util.HashMap;
import java.util.List;

public class AvatarFrameAdapter extends MyListViewAdapter {
    private List<AvatarFrameInfo> frameInfos;

    private LayoutInflater inflater;

    /**
     * One listener instance is shared by every cell created in onCreateDataViewHolder.
     */
    private View.OnClickListener itemClickListener = new AvatarFrameItemClickListener(this);

    OnFrameSelectListener listener;

    public interface OnFrameSelectListener {
        void onFrameSelected(AvatarFrameInfo frame);
    }

    public AvatarFrameAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored, so the previous data stays on screen. The list is held by
     * reference, not copied.
     */
    public void setFrameInfos(List<AvatarFrameInfo> frameInfos) {
        if (frameInfos == null || frameInfos.isEmpty()) {
            return;
        }
        this.frameInfos = frameInfos;
        notifyDataSetChanged();
    }

    public boolean isFrameListEmpty() {
        return frameInfos == null || frameInfos.isEmpty();
    }

    /**
     * Sets selected and in-use on the frame whose id matches and clears both on every other frame.
     * With duplicate ids all matches are marked and the last is returned. With no match every
     * frame is cleared and null is returned.
     */
    @UiThread
    public AvatarFrameInfo selectFrame(String frameId) {
        if (frameInfos == null) {
            return null;
        }

        AvatarFrameInfo selectedFrame = null;
        for (final AvatarFrameInfo frameInfo : frameInfos) {
            if (frameInfo != null) {
                if (TextUtils.equals(frameId, frameInfo.getId())) {
                    frameInfo.setSelected(true);
                    frameInfo.setInUse(true);
                    selectedFrame = frameInfo;
                } else {
                    frameInfo.setInUse(false);
                    frameInfo.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();

        return selectedFrame;
    }

    /**
     * Unlike selectFrame, this changes only the selected flag and leaves in-use untouched.
     */
    @UiThread
    public void markSelected(String frameId) {
        if (frameInfos == null) {
            return;
        }
        for (final AvatarFrameInfo frameInfo : frameInfos) {
            if (frameInfo != null) {
                if (TextUtils.equals(frameId, frameInfo.getId())) {
                    frameInfo.setSelected(true);
                } else {
                    frameInfo.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    @Override
    public int getDataItemCount() {
        return frameInfos == null ? 0 : frameInfos.size();
    }

    public void setOnFrameSelectListener(OnFrameSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_avatar_frame, viewGroup, false);
        itemView.setOnClickListener(itemClickListener);

        return new BaseRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        // frameInfos is not null-checked here, since a null list reports a count of zero and no
        // binding happens.
        final AvatarFrameInfo frameInfo = frameInfos.get(position);
        if (frameInfo != null) {
            // The tag is how the shared click listener learns which frame a cell shows.
            holder.itemView.setTag(frameInfo);
            holder.findViewAs(R.id.afv_view, AvatarFrameView.class)
                    .loadAvatarAndFrame(AccountHelper.getAvatarUrl(), frameInfo.getImageUrl());
            holder.findViewAs(R.id.tv_name, TextView.class).setText(frameInfo.getName());

            // Both branches set the background because recycled cells keep whatever an earlier
            // binding set.
            if (frameInfo.isSelected()) {
                holder.itemView.setBackgroundResource(R.drawable.head_choose);
            } else {
                holder.itemView.setBackgroundResource(0);
            }

            // The lock icon is hidden only for frames whose status passes isStatusOne.
            if (AvatarFrameStatusEnum.isStatusOne(frameInfo.getStatus())) {
                holder.findView(R.id.iv_lock).setVisibility(View.GONE);
            } else {
                holder.findView(R.id.iv_lock).setVisibility(View.VISIBLE);
            }
        }
    }

    public void onHolderAttached(BaseRecyclerViewHolder holder) {

    }

    public void onHolderDetached(BaseRecyclerViewHolder holder) {

    }

    public void onHolderFailedToRecycle(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onDataViewRecycled(BaseRecyclerViewHolder holder) {
        holder.itemView.setBackgroundResource(0);
    }

    public int getColumnCount() {
        return 3;
    }

    /**
     * Sends an AVATAR_FRAME_CLICK statistics event carrying the frame id.
     */
    void reportClick(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        StatisticsReporter.report("AVATAR_FRAME_CLICK", map);
    }

}
