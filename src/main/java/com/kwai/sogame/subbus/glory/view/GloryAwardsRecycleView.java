/*
 * Shows a horizontal strip of award icons, each with an optional extra-bonus count, with short
 * vertical bars between them. Callers pass a list and a click callback through setAwards. The view
 * copies the list into its own awards field, which the inner adapter reads for both the item count
 * and binding, and then refreshes. The constructor sets up the horizontal layout manager, the
 * adapter and the divider decoration once, so setAwards can be called again on a recycled view.
 */
package com.kwai.sogame.subbus.glory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;

import java.util.ArrayList;
import java.util.List;

public class GloryAwardsRecycleView extends BaseRecyclerView {
    /**
     * Owned list that the adapter reads; setAwards replaces its contents rather than the
     * reference, so the adapter keeps seeing this one instance.
     */
    List<GloryAwardData> awards = new ArrayList<>();
    /**
     * Callback for award taps, replaced on every setAwards call; it may be null.
     */
    AwardClickListener listener;

    private LayoutInflater inflater;

    public GloryAwardsRecycleView(Context context) {
        this(context, null);
    }

    public GloryAwardsRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GloryAwardsRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Cached because every created view holder inflates the item layout through it.
        inflater = LayoutInflater.from(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(new AwardsAdapter());
        addItemDecoration(new AwardsDividerDecoration());
    }


    /**
     * Clearing first means a null list leaves the strip empty instead of showing the previous
     * awards; the caller's list is copied, so later changes to it stay unseen until the next call.
     */
    public void setAwards(List<GloryAwardData> awards, AwardClickListener listener) {
        this.awards.clear();
        this.listener = listener;
        if (awards != null) {
            this.awards.addAll(awards);
        }
        // Refreshes the whole list; no item-level diffing is done.
        getAdapter().notifyDataSetChanged();
    }

    class AwardsAdapter extends MyListViewAdapter {

        public AwardsAdapter() {
            super(GloryAwardsRecycleView.this.getContext(), GloryAwardsRecycleView.this);
        }

        @Override
        public int getDataItemCount() {
            // Counts data items only; the header, footer and empty binders below do nothing.
            return awards != null ? awards.size() : 0;
        }

        @Override
        public int getDataItemViewType(int position) {
            // Every award uses one view type, so onCreateDataViewHolder ignores viewType.
            return 0;
        }

        @Override
        public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(inflater.inflate(R.layout.item_view_glory_awards, parent, false));
            viewHolder.setIndex(0);
            return viewHolder;
        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder viewHolder) {

        }

        public void onBindLoadMoreViewHolder(BaseRecyclerViewHolder viewHolder) {

        }

        @Override
        public void bindHeaderView(BaseRecyclerViewHolder baseRecyclerViewHolder) {

        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder viewHolder) {

        }

        @Override
        public void onBindDataViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
            TextView cntTxt = viewHolder.obtainView(R.id.cnt_txt, TextView.class);
            int extraBonus = awards.get(position).getBonus();
            // A zero or negative bonus hides the count; a bonus of 3, for example, is formatted
            // into the glory_extra_bonus_cnt string and shown.
            if (extraBonus <= 0) {
                cntTxt.setVisibility(View.GONE);
            } else {
                cntTxt.setVisibility(View.VISIBLE);
                cntTxt.setText(getResources().getString(R.string.glory_extra_bonus_cnt, extraBonus));
            }
            SogameDraweeView icon = viewHolder.obtainView(R.id.icon, SogameDraweeView.class);
            // The adapter position is stored on the icon as its tag, because one shared listener
            // instance serves every icon.
            icon.setTag(position);
            icon.setOnClickListener(itemClickListener);
            icon.setImageURI(awards.get(position).getImageUrl());
        }

        /**
         * Created once per adapter and bound to the outer view, so all rows reuse it.
         */
        private View.OnClickListener itemClickListener = new AwardItemClickListener(GloryAwardsRecycleView.this);

    }


    /**
     * Leaves a gap of one divider width before every item except the first, and paints a short bar
     * of a fixed color at each such gap.
     */
    private static class AwardsDividerDecoration extends RecyclerView.ItemDecoration {
        private int dividerHeight;
        private int dividerWidth;
        private Rect bounds;
        private Paint paint;

        AwardsDividerDecoration() {
            // Bar height of 15dp and width of 1dp, converted to pixels with the application
            // context because the decoration has no view of its own.
            dividerHeight = DisplayUtils.dpToPx(AppContextHolder.getContext(), 15);
            dividerWidth = DisplayUtils.dpToPx(AppContextHolder.getContext(), 1);
            bounds = new Rect();
            paint = new Paint();
            paint.setColor(0xfff1f1f1);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Layout position 0 gets no offset, so the strip starts flush; every later item is
            // pushed right by dividerWidth.
            if (parent.getChildLayoutPosition(view) == 0) {
                return;
            }

            outRect.set(dividerWidth, 0, 0, 0);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            // Without a layout manager there are no laid-out children to position bars against.
            if (parent.getLayoutManager() == null) {
                return;
            }

            final int childCount = parent.getChildCount();
            // The child at layout position 0 is skipped, matching the positions getItemOffsets
            // uses.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (parent.getChildLayoutPosition(child) == 0) {
                    continue;
                }
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();

                // The bar starts half a width left of the child's margin edge; with dividerWidth
                // 3px, child left 100 and margin 0, integer halving gives 1, so the bar spans 99
                // to 102.
                bounds.left = child.getLeft() - params.leftMargin - dividerWidth / 2;
                bounds.right = bounds.left + dividerWidth;
                // Centred vertically in the canvas: a 100px canvas and a 45px bar give top 27 and
                // bottom 72.
                bounds.top = (canvas.getHeight() - dividerHeight) / 2;
                bounds.bottom = bounds.top + dividerHeight;
                canvas.drawRect(bounds, paint);
            }
        }

    }

    /**
     * In the shown code MyGloryInCategoryItemView implements this and forwards each tap together
     * with its own item.
     */
    public interface AwardClickListener {
        void onAwardClick(GloryAwardData data);
    }

}
