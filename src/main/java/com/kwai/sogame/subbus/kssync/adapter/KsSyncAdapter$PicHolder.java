package com.kwai.sogame.subbus.kssync.adapter;

import android.graphics.Color;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.kssync.data.PicInfo;

/**
 * One grid cell. The selection flag or the select label is shown depending on the mode set at
 * creation.
 */
public class KsSyncAdapter$PicHolder extends BaseRecyclerViewHolder {

        private final SogameDraweeView flagView;
        private final SogameDraweeView iconView;
        private final BaseTextView selectView;

        KsSyncAdapter$PicHolder(View itemView) {
            super(itemView);
            flagView = (SogameDraweeView) itemView.findViewById(R.id.pic_flag);
            iconView = (SogameDraweeView) itemView.findViewById(R.id.pic_icon);
            selectView = (BaseTextView) itemView.findViewById(R.id.pic_select);
        }

        public void bindPic(PicInfo picInfo, int position) {
            iconView.setBackgroundColor(Color.GRAY);
            iconView.setAvatarSize1(picInfo.url);
            // Synced cells skip the flag. Their flagView was never made visible in setSelectMode.
            if (!picInfo.isSync()) {
                updateSelectFlag(picInfo);
            }
        }

        // synced pictures show the select label, others show the selection flag
        public void setSelectMode(boolean synced) {
            // This only ever makes a view visible and never hides one. It works because it runs
            // once per holder and the two modes use different view types.
            if (synced) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                flagView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Runs on every bind and every toggle, so a recycled holder never keeps the previous
         * picture's flag.
         */
        private void updateSelectFlag(PicInfo picInfo) {
            if (picInfo.isSelect()) {
                flagView.setImageResource(R.drawable.post_icon_selectedpic_preview);
            } else {
                flagView.setImageResource(R.drawable.post_icon_unselectpic_preview);
            }
        }

        /**
         * The state is stored on the PicInfo rather than the holder, so the selection survives
         * scrolling and rebinding.
         */
        boolean toggleSelect(PicInfo picInfo) {
            picInfo.setSelect(!picInfo.isSelect());
            updateSelectFlag(picInfo);
            return picInfo.isSelect();
        }
    }
