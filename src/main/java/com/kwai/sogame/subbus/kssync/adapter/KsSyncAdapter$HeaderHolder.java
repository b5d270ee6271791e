package com.kwai.sogame.subbus.kssync.adapter;

import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.kssync.data.SyncHeaderInfo;

/**
 * Shows the user's name, avatar and works count at the top of the picture grid.
 */
public class KsSyncAdapter$HeaderHolder extends BaseRecyclerViewHolder {

        private final BaseTextView nameView;
        private final TextView worksNumView;
        private final SogameDraweeView avatarView;

        KsSyncAdapter$HeaderHolder(View itemView) {
            super(itemView);
            nameView = (BaseTextView) itemView.findViewById(R.id.user_name);
            worksNumView = (TextView) itemView.findViewById(R.id.user_works_num);
            avatarView = (SogameDraweeView) itemView.findViewById(R.id.user_avatar);
        }

        public void bindHeader(SyncHeaderInfo headerInfo) {
            // headerInfo stays null until setHeaderInfo is called. Until then the header keeps
            // what the layout inflated.
            if (headerInfo == null) return;
            worksNumView.setText(headerInfo.worksNum);
            avatarView.setAvatarSize1(headerInfo.avatarUrl);
            nameView.setText(headerInfo.userName);
        }
    }
