/*
 * Builds the rows of a bottom list dialog and reports taps. setItems turns each ListItem into a
 * tappable TextView tagged with the item's value. Each row is styled by its position, so the rows
 * form one rounded card with the last row split off as a separate card. A tap passes the tagged
 * value to the listener and then dismisses the dialog set through setDialog.
 */
package com.kwai.sogame.subbus.feed.ktv.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;

public class KtvListDialogView extends LinearLayout implements View.OnClickListener {
    private List<ListItem> items;

    protected OnItemClickListener listener;
    protected AlertDialog dialog;

    private List<TextView> itemViews = new ArrayList<>();

    public KtvListDialogView(Context context) {
        this(context, null);
    }

    public KtvListDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onClick(View view) {
        // The tag holds the boxed int set in createItemView; a value of -1 skips the listener but
        // still dismisses the dialog.
        int value = (int)view.getTag();
        if ((value != -1) && listener != null) {
            listener.onItemClick(value);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces any earlier rows: children and itemViews are cleared first, so calling it again
     * does not stack rows. A null list throws on size().
     */
    public void setItems(List<ListItem> items) {
        int i = 0;
        itemViews.clear();
        this.items = items;
        removeAllViews();

        for (i = 0; i < this.items.size(); i++) {
            TextView view = createItemView(this.items.get(i).value, this.items.get(i).text, i, this.items.size());
            itemViews.add(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private View createDividerView(float dp) {
        View v = new View(getContext());
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(getContext(), dp)));
        v.setBackgroundColor(getResources().getColor(R.color.black_tran_10));
        return v;
    }

    /**
     * The background is chosen by position, and the checks run in order, so index 0 wins even when
     * it is also count-2. With 3 items, row 0 gets top corners, row 1 gets bottom corners under a
     * 1dp divider, and row 2 gets full corners under a 10dp gap. With 2 items, both rows are fully
     * rounded and split by the 10dp gap; a single item is fully rounded with no divider.
     */
    private TextView createItemView(int value, CharSequence item, int index, int count) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(getContext(), 60f)));
        view.setGravity(Gravity.CENTER);
        view.setTag(value);

        if (index == 0) {
            if (count <= 2) {
                view.setBackgroundResource(R.drawable.white_solid_corner_10dp);
            } else {
                view.setBackgroundResource(R.drawable.white_solid_top_corner_10dp);
            }
        } else if (index == count - 1) {
            view.setBackgroundResource(R.drawable.white_solid_corner_10dp);
            // Dividers are added before the row, so each one sits above the row it belongs to.
            addView(createDividerView(10));
        } else if (index == count - 2) {
            view.setBackgroundResource(R.drawable.white_solid_bottom_corner_10dp);
            addView(createDividerView(1));
        } else {
            view.setBackgroundColor(Color.WHITE);
            addView(createDividerView(1));
        }

        addView(view);
        view.setText(item);

        view.setTextColor(getContext().getResources().getColor(R.color.blue_7d98ff));

        // The size is given in pixels computed from 15dp, so it follows screen density but not the
        // user's font scale setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.dip2px(getContext(), 15));

        view.setOnClickListener(this);
        return view;
    }

    /**
     * Receives the tapped item's value, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(int result);
    }

    public static class ListItem {
        public CharSequence text;
        public int value;

        public ListItem(CharSequence text, int value) {
            this.text = text;
            this.value = value;
        }
    }
}
