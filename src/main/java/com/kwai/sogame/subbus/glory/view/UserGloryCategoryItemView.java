/*
 * Row view for one glory category. After inflation it finds its child views and makes itself
 * clickable; bind then fills them from the category data and keeps the page listener. A tap
 * anywhere on the row passes the bound category to that listener.
 */
package com.kwai.sogame.subbus.glory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.adapter.UserGloryCategoryPageAdapter;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;

import javax.annotation.Nullable;

public class UserGloryCategoryItemView extends RelativeLayout implements View.OnClickListener {

    private SogameDraweeView avatar;
    private TextView redPoint;
    private TextView titleText;
    private GloryProcessBar progressBar;
    private TextView progressHint;

    private GloryCategoryData categoryData;
    private UserGloryCategoryPageAdapter.CategoryActionListener pageListener;

    public UserGloryCategoryItemView(Context context) {
        super(context);
    }

    public UserGloryCategoryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserGloryCategoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The children are looked up here and not in the constructors, because they exist only after
     * inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        avatar = (SogameDraweeView) findViewById(R.id.item_avatar);
        redPoint = (TextView) findViewById(R.id.red_point);
        titleText = (TextView) findViewById(R.id.item_txt);
        progressBar = (GloryProcessBar) findViewById(R.id.glory_collect_pb);
        progressHint = (TextView) findViewById(R.id.process_hint);

        // The whole row is the click target, and onClick ignores which view was passed.
        this.setOnClickListener(this);
    }

    /**
     * 绑定item数据
     */
    public void bind(GloryCategoryData categoryData, UserGloryCategoryPageAdapter.CategoryActionListener pageListener) {

        this.categoryData = categoryData;
        this.pageListener = pageListener;

        avatar.setImageURI4(this.categoryData.getImage());
        // INVISIBLE keeps the dot's layout space whether or not it shows, so rows keep the same
        // layout.
        redPoint.setVisibility(this.categoryData.isHasUnpickedAward() ? VISIBLE : INVISIBLE);
        titleText.setText(this.categoryData.getName());
        // Example: 3 achieved of 10 total sets the bar to 3 of 10 and fills the progress hint
        // template with 3 and 10.
        progressBar.setProgress(this.categoryData.getAchievedCount(), this.categoryData.getTotal());
        progressHint.setText(getResources().getString(R.string.glory_progress_x_x,
                this.categoryData.getAchievedCount(),
                this.categoryData.getTotal()));
    }

    @Override
    public void onClick(View v) {
        // A click before bind, or with a null listener, does nothing.
        if (pageListener != null) {
            pageListener.onCategoryClick(categoryData);
        }
    }
}
