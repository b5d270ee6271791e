/*
 * Binds one chat room background item into a list cell. The cell shows the item's tiny image, a
 * border and an icon when the item is selected, and a delete icon only for unselected custom
 * items. Taps on the cell mark the item selected and report it to the adapter's
 * BackgroundListener. Taps on the delete icon go through a separate listener that reads the
 * current item via getItem. The item's selected flag decides which overlays are visible.
 */
package com.kwai.sogame.subbus.chatroom.holder;

import android.view.View;
import android.widget.ImageView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.recyclerview.BaseRawHolder;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomBackgroundAdapter;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundItem;

public class ChatRoomBackgroundHolder extends BaseRawHolder<ChatRoomBackgroundItem> {

    private SogameDraweeView backgroundView;
    private View selectBorderView;
    private ImageView selectIconView;
    private ImageView deleteView;

    /**
     * Package-private so ChatRoomBackgroundDeleteListener can read it; when null, clicks only
     * change the local selection.
     */
    ChatRoomBackgroundAdapter.BackgroundListener listener;

    public ChatRoomBackgroundHolder(View itemView, int viewType, ChatRoomBackgroundAdapter.BackgroundListener listener) {
        super(itemView, viewType);
        backgroundView = (SogameDraweeView) findView(R.id.background_dv);
        selectBorderView = findView(R.id.select_border_view);
        selectIconView = (ImageView) findView(R.id.select_icon_iv);
        deleteView = (ImageView) findView(R.id.delete_iv);

        this.listener = listener;
        setupClickListeners();
    }

    private void setupClickListeners() {
        itemView.setOnClickListener(v -> {
            // Tapping an already selected cell does nothing, so onBackgroundChosen is not sent
            // again for the same selection.
            if (model.isSelected()) {
                return;
            }

            if (listener != null) {
                listener.onBackgroundChosen(model);
            }

            // Marks this cell selected after the listener is notified and refreshes its overlays;
            // other cells are not changed here.
            model.setSelected(true);
            updateSelectionState();
        });

        deleteView.setOnClickListener(new ChatRoomBackgroundDeleteListener(this));
    }

    @Override
    public void bind(ChatRoomBackgroundItem item, int position) {
        super.bind(item, position);
        backgroundView.setTinyImage(item.getBackgroundImage());
        updateSelectionState();
    }

    private void updateSelectionState() {
        if (model.isSelected()) {
            selectBorderView.setVisibility(View.VISIBLE);
            selectIconView.setVisibility(View.VISIBLE);
        } else {
            selectBorderView.setVisibility(View.GONE);
            selectIconView.setVisibility(View.GONE);
        }
        // 自定义且未选中的背景可删除
        if (model.isCustom() && !model.isSelected()) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    /** The item this holder shows now (read by its click listener). */
    ChatRoomBackgroundItem getItem() {
        return model;
    }
}
