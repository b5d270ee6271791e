/*
 * Shows a seven-column grid of smiley images and inserts the chosen smiley into an attached
 * EditText. Each constructor computes the horizontal spacing and then runs init. init inflates the
 * layout, wires a SmileyAdapter and a spacing decoration to the RecyclerView, and starts a
 * SmileyLoadTask on a short thread pool. The task later fills the adapter, which shows nothing
 * until then. Clicks do nothing until setEditText has supplied a target field.
 */
package com.kwai.sogame.combus.ui.smiley.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.smiley.SmileyItemData;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;

import java.util.ArrayList;
import java.util.List;

public class SmileyPickerView extends RelativeLayout {

    protected RecyclerView recyclerView;
    SmileyAdapter adapter;
    private View topDividingLine;
    private int itemPadding;
    private EditText editText;

    public SmileyPickerView(Context context) {
        super(context);
        // Splits the screen's short side, less 224dp, into eight equal gaps: each of the seven
        // columns gets half a gap per side from the decoration, and the list's own padding adds
        // half a gap at each edge. For example, a 1080px short side at density 3 gives (1080 -
        // 672) / 8 = 51px, or 25px halves. It must be set before init, which reads it.
        itemPadding = (int) ((ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(AppContext.getContext(), 224.0f)) / 8d);
        init();
    }

    public SmileyPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        itemPadding = (int) ((ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(AppContext.getContext(), 224.0f)) / 8d);
        init();
    }

    public SmileyPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemPadding = (int) ((ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(AppContext.getContext(), 224.0f)) / 8d);
        init();
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    private void init() {
        // Inflating comes first because the finds below look up views inside this layout.
        inflate(getContext(), R.layout.view_smiley_picker, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        topDividingLine = findViewById(R.id.top_dividing_line);
        adapter = new SmileyAdapter(getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setPadding(itemPadding / 2, 0, itemPadding / 2, 0);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration());

        // Starts the asynchronous load; the adapter stays empty until the task delivers its
        // result.
        loadSmileys(this);
    }

    public View getTopDividingLine() {
        return topDividingLine;
    }

    private static void loadSmileys(SmileyPickerView view) {
        if (view == null) {
            return;
        }
        SmileyLoadTask task = new SmileyLoadTask(view);
        ThreadPools.executeOnShortPool(task, new Void[0]);
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    class SmileyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {
        /**
         * Starts empty so the grid shows no cells before the load finishes; setItems replaces the
         * reference rather than copying, and a null list counts as zero items.
         */
        protected List<SmileyItemData> items = new ArrayList<SmileyItemData>();
        protected Context context;

        public SmileyAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<SmileyItemData> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Only view type 0 yields a holder, built from the emoji layout with this adapter as its
         * click listener; any other type returns null.
         */
        public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder viewHolder = null;
            switch (viewType) {
                case 0: {
                    final View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_smiley_emoji,
                            parent, false);
                    view.setOnClickListener(this);
                    viewHolder = new BaseRecyclerViewHolder(view);
                    viewHolder.setIndex(0);
                }
                break;
                default:
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((BaseRecyclerViewHolder) holder, position);
        }

        public void bindViewHolder(BaseRecyclerViewHolder holder, int position) {

            // The item data tag is what onClick reads back to find the clicked smiley.
            holder.itemView.setTag(R.id.tag_item_position, position);
            holder.itemView.setTag(R.id.tag_view_holder, holder);
            SmileyItemData data = items.get(position);
            holder.itemView.setTag(R.id.tag_item_data, data);
            // A null entry leaves whatever image a recycled view last showed.
            if (data != null) {
                holder.getViewOfType(R.id.emoji_view, ImageView.class).setImageResource(data.drawableResId);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            return type;
        }

        @Override
        public void onClick(View v) {
            // Inserts the smiley's readable text at the start of the current selection, after
            // SmileyParser converts it to match the field's text size; without an EditText the
            // click is ignored.
            if (getEditText() != null) {
                SmileyItemData data = (SmileyItemData) v.getTag(R.id.tag_item_data);
                int index = getEditText().getSelectionStart();
                getEditText().getText().insert(index, SmileyParser.replaceSmileys(SmileyPickerView.this.getContext(),
                        data.readableText, getEditText().getTextSize(), false));
            }
        }
    }

    /**
     * Gives each cell half a gap on both sides and 16dp above, so neighbouring cells sit a full
     * gap apart.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public SpaceItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = itemPadding / 2;
            outRect.right = itemPadding / 2;
            outRect.top = DisplayUtils.dpToPx(AppContext.getContext(), 16.0f);
        }
    }
}
