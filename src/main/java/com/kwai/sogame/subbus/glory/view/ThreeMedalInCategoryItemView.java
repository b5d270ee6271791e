/*
 * Lays out up to three medals side by side, each with an avatar, a name and an optional use hint,
 * and reports avatar taps to the page's action listener. bind keeps the array and the listener.
 * The first medal is always filled in. Slots two and three are shown only when the array is long
 * enough; otherwise they are hidden with INVISIBLE, so the row keeps its spacing. onClick maps the
 * tapped avatar back to its array index.
 */
package com.kwai.sogame.subbus.glory.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.adapter.UserGloryPageAdapter;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.enums.GloryMedalItemStatusEnum;

import javax.annotation.Nullable;

public class ThreeMedalInCategoryItemView extends ConstraintLayout implements View.OnClickListener {
    private SogameDraweeView avatarView1;
    private SogameDraweeView avatarView2;
    private SogameDraweeView avatarView3;
    private BaseTextView nameText1;
    private BaseTextView nameText2;
    private BaseTextView nameText3;
    private BaseTextView useHintText1;
    private BaseTextView useHintText2;
    private BaseTextView useHintText3;

    /**
     * The array from the last bind; onClick indexes into it by slot.
     */
    private GloryMedalData[] medals;
    private UserGloryPageAdapter.GloryActionListener listener;

    public ThreeMedalInCategoryItemView(Context context) {
        super(context);
    }

    public ThreeMedalInCategoryItemView(Context context, @javax.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeMedalInCategoryItemView(Context context, @javax.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView1 = findViewById(R.id.item_avatar1);
        avatarView2 = findViewById(R.id.item_avatar2);
        avatarView3 = findViewById(R.id.item_avatar3);
        nameText1 = findViewById(R.id.item_name1);
        nameText2 = findViewById(R.id.item_name2);
        nameText3 = findViewById(R.id.item_name3);
        useHintText1 = findViewById(R.id.txt_use_hint1);
        useHintText2 = findViewById(R.id.txt_use_hint2);
        useHintText3 = findViewById(R.id.txt_use_hint3);

        avatarView1.setOnClickListener(this);
        avatarView2.setOnClickListener(this);
        avatarView3.setOnClickListener(this);
    }

    /**
     * The array must hold at least one element because the first slot is filled unconditionally;
     * elements past the third are ignored.
     */
    public void bind(GloryMedalData[] medals, boolean showUseHint, UserGloryPageAdapter.GloryActionListener listener) {
        this.medals = medals;
        this.listener = listener;

        avatarView1.setImageURI(medals[0].getImage());
        nameText1.setText(medals[0].getName());
        // The hint appears only when the status is usable and the caller passed showUseHint.
        useHintText1.setVisibility(GloryMedalItemStatusEnum.isUsable(medals[0].getStatus()) && showUseHint ? View.VISIBLE : View.GONE);

        if (medals.length >= 2) {
            avatarView2.setVisibility(View.VISIBLE);
            nameText2.setVisibility(View.VISIBLE);
            avatarView2.setImageURI(medals[1].getImage());
            nameText2.setText(medals[1].getName());
            useHintText2.setVisibility(GloryMedalItemStatusEnum.isUsable(medals[1].getStatus()) && showUseHint ? View.VISIBLE : View.GONE);
        } else {
            // INVISIBLE keeps the slot's space so the remaining medals stay in place, while the
            // hint uses GONE.
            avatarView2.setVisibility(View.INVISIBLE);
            nameText2.setVisibility(View.INVISIBLE);
            useHintText2.setVisibility(View.GONE);
        }

        if (medals.length >= 3) {
            avatarView3.setVisibility(View.VISIBLE);
            nameText3.setVisibility(View.VISIBLE);
            avatarView3.setImageURI(medals[2].getImage());
            nameText3.setText(medals[2].getName());
            useHintText3.setVisibility(GloryMedalItemStatusEnum.isUsable(medals[2].getStatus()) && showUseHint ? View.VISIBLE : View.GONE);
        } else {
            avatarView3.setVisibility(View.INVISIBLE);
            nameText3.setVisibility(View.INVISIBLE);
            useHintText3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the first bind, or with a null listener, are ignored.
        if (listener != null) {
            if (avatarView1 == v) {
                listener.onMedalClick(medals[0]);
            } else if (avatarView2 == v) {
                // Slot two is shown only when the bound array had a second medal.
                listener.onMedalClick(medals[1]);
            } else if (avatarView3 == v) {
                listener.onMedalClick(medals[2]);
            }
        }
    }
}
