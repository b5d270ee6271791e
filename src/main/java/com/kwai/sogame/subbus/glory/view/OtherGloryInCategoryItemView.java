/*
 * Shows another user's glory entry as a plain avatar, name and tips, with no progress, awards or
 * actions. Child views are looked up once in onFinishInflate, so bind only works on a view
 * inflated from a layout that has these ids. Each bind overwrites all three fields.
 */
package com.kwai.sogame.subbus.glory.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.data.GloryItemData;

import javax.annotation.Nullable;

/**
 * Description: user glory item view in glory all category list page
 */

public class OtherGloryInCategoryItemView extends ConstraintLayout {
    private SogameDraweeView avatarView;
    private BaseTextView nameText;
    private BaseTextView descText;

    public OtherGloryInCategoryItemView(Context context) {
        super(context);
    }

    public OtherGloryInCategoryItemView(Context context, @javax.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherGloryInCategoryItemView(Context context, @javax.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = findViewById(R.id.img_glory_avatar);
        nameText = findViewById(R.id.txt_glory_name);
        descText = findViewById(R.id.txt_glory_desc);
    }

    public void bind(GloryItemData item) {
        // Uses the normal image every time; this view has no locked variant.
        avatarView.setImageURI(item.getImage());
        nameText.setText(item.getName());
        descText.setText(item.getTips());
    }
}
