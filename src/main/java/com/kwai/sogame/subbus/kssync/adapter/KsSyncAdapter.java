/*
 * Drives a three-column grid in which adapter position 0 is a header with the user's name, avatar
 * and a works-count line, and each later position shows one picture from pics, shifted by one.
 * Each picture's sync flag picks its view type, so synced and unsynced pictures get differently
 * built holders. Only unsynced holders get a click listener, which flips the picture's selection,
 * redraws its flag icon and reports the change to the SyncPresenter. setPics and addPics refresh
 * the whole grid, while setHeaderInfo refreshes only position 0.
 */
package com.kwai.sogame.subbus.kssync.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.sogame.subbus.kssync.presenter.SyncPresenter;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.kssync.data.HeaderInfo;
import com.kwai.sogame.subbus.kssync.data.PicInfo;

import java.util.ArrayList;
import java.util.List;

public class KsSyncAdapter extends MyGridViewAdapter {

    /**
     * Returned only for position 0, whatever the list holds.
     */
    private static final int TYPE_HEADER3 = 1;

    /**
     * Picture view types follow PicInfo.isSync(), so a picture whose sync state changes needs a
     * rebind to get the other holder style.
     */
    private static final int TYPE_PIC_UNSYNCED = 0;
    private static final int TYPE_PIC_SYNCED = 2;

    private static final int SPAN_COUNT = 3;

    private final SyncPresenter listener;

    private HeaderInfo headerInfo;

    /**
     * Starts empty so addPics can append before setPics is ever called.
     */
    private List<PicInfo> pics = new ArrayList();

    public KsSyncAdapter(Context context, RecyclerView recyclerView,
                         SyncPresenter listener) {
        super(context, recyclerView);
        this.listener = listener;
    }

    @Override
    public int getItemType(int position) {
        if (position == 0) {
            return TYPE_HEADER3;
        } else {
            // Example: position 3 reads pics index 2, because the header occupies position 0.
            PicInfo info = pics.get(getDataPosition(position));
            return info.isSync() ? TYPE_PIC_SYNCED : TYPE_PIC_UNSYNCED;
        }
    }

    @Override
    public int getDataCount() {
        // The count includes the header row, so an empty or null list still gives one item, the
        // header.
        return pics != null ? pics.size() + 1 : 1;
    }

    public void setPics(List<PicInfo> pics) {
        // The given list is stored by reference, so later addPics calls append to that same list
        // object.
        this.pics = pics;
        safeNotifyDataSetChanged();
    }

    public void addPics(List<PicInfo> pics) {
        this.pics.addAll(pics);
        safeNotifyDataSetChanged();
    }

    public void setHeaderInfo(HeaderInfo item) {
        headerInfo = item;
        // Only the header row is rebound; the picture rows are left as they are.
        notifyItemChanged(0);
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
        //没有header
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
        //没有footer
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        //不使用空页面功能
    }

    @Override
    public void prepareItem(BaseRecyclerViewHolder holder) {

    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER3) {
            return createHeaderHolder(parent);
        } else if (viewType == TYPE_PIC_SYNCED) {
            return createPicHolder(parent, true);
        } else {
            return createPicHolder(parent, false);
        }
    }

    private BaseRecyclerViewHolder createPicHolder(ViewGroup parent, boolean isSynced) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_kwai_sync_select_pic, parent, false);
        final PicHolder holder = new PicHolder(view);
        // Synced pictures get no listener, so tapping them cannot change their selection.
        if (!isSynced) {
            view.setOnClickListener(v -> {
                // Subtracting one undoes the header offset, the same mapping as getDataPosition;
                // the position is read at click time, not at creation.
                PicInfo pic = pics.get(holder.getAdapterPosition() - 1);
                // toggleSelect returns the new state: true means the picture is now selected.
                if (holder.toggleSelect(pic))
                    listener.selectPic(pic);
                else
                    listener.unselectPic(pic);
            });
        }
        // Holders are built per view type, so this style choice is made once and kept for every
        // picture the holder later binds.
        holder.setSynced(isSynced);
        return holder;
    }

    private BaseRecyclerViewHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_header_kwai_sync, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public int getSpanCount() {
        return SPAN_COUNT;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // getItemType maps position 0 to the header type, so each cast below matches the holder
        // created for that position.
        if (position != 0) {
            PicInfo info = pics.get(getDataPosition(position));
            PicHolder picHolder = (PicHolder) holder;
            picHolder.bind(info, getDataPosition(position));
        } else {
            ((HeaderHolder) holder).bind(headerInfo);
        }
    }

    // 第0项是header，图片从第1项开始
    private int getDataPosition(int position) {
        return position - 1;
    }

    /**
     * Fills the header row's name, works-count and avatar views.
     */
    public static class HeaderHolder extends BaseRecyclerViewHolder {

        private final BaseTextView nameView;
        private final TextView worksNumView;
        private final SogameDraweeView avatarView;


        HeaderHolder(View itemView) {
            super(itemView);
            nameView = (BaseTextView) itemView.findViewById(R.id.user_name);
            worksNumView = (TextView) itemView.findViewById(R.id.user_works_num);
            avatarView = (SogameDraweeView) itemView.findViewById(R.id.user_avatar);
        }

        public void bind(HeaderInfo item) {
            // Until setHeaderInfo is called headerInfo is null, and the header keeps the contents
            // of its inflated layout.
            if (item == null) {
                return;
            }

            // The title string goes into the works-count view.
            worksNumView.setText(item.title);
            avatarView.setSmallImage(item.headerUrl);
            nameView.setText(item.nick);
        }
    }

    public static class PicHolder extends BaseRecyclerViewHolder {

        private final SogameDraweeView flagView;
        private final SogameDraweeView iconView;
        private final BaseTextView selectView;

        PicHolder(View itemView) {
            super(itemView);
            flagView = (SogameDraweeView) itemView.findViewById(R.id.pic_flag);
            iconView = (SogameDraweeView) itemView.findViewById(R.id.pic_icon);
            selectView = (BaseTextView) itemView.findViewById(R.id.pic_select);
        }

        public void bind(PicInfo item, int position) {
            // The gray background sits behind the picture image.
            iconView.setBackgroundColor(Color.GRAY);
            iconView.setSmallImage(item.url);
            // Only unsynced pictures show a selected or unselected icon.
            if (!item.isSync()) {
                updateSelectIcon(item);
            }
        }

        public void setSynced(boolean isSynced) {
            // Synced pictures show selectView; unsynced ones show flagView, which carries the
            // selection icon.
            if (isSynced) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                flagView.setVisibility(View.VISIBLE);
            }
        }

        private void updateSelectIcon(PicInfo item) {
            if (item.isSelect()) {
                flagView.setImageResource(R.drawable.post_icon_selectedpic_preview);
            } else {
                flagView.setImageResource(R.drawable.post_icon_unselectpic_preview);
            }
        }

        /**
         * The selection is stored on the PicInfo itself, so bind shows the same state again after
         * the row is recycled.
         */
        boolean toggleSelect(PicInfo info) {
            info.setSelect(!info.isSelect());
            updateSelectIcon(info);
            return info.isSelect();
        }
    }
}
