/*
 * Builds a framed avatar: an avatar image, a frame image and a level badge, inflated into this
 * FrameLayout and sized from styled attributes read once in the constructor. The load methods turn
 * frameSize into a size tier and ask ImageUrlResolver for a URL at that tier before handing it to
 * the image views. setLevel restyles the badge from the same stored sizes, so every method depends
 * on initAttributes having run first.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.util.TypefaceUtils;

public class AvatarFrameView extends FrameLayout {

    private SogameDraweeView avatarView;
    private SogameDraweeView frameView;
    private BaseTextView levelView;

    private Context context;

    //===============attributes============
    private float frameSize = -1;
    private float levelWidth = -1;
    private float levelHeight = -1;
    private float levelTextSize = -1;
    private float levelTopMargin = -1;
    private float levelLeftMargin = -1;

    public AvatarFrameView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarFrameView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        // The getDimension values are pixels, and the fallback defaults such as 300 and 40 are
        // also taken as raw pixels with no density scaling.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AvatarFrameView);
        // indices into the AvatarFrameView styleable
        frameSize = array.getDimension(0, 300);
        levelWidth = array.getDimension(5, 40);
        levelHeight = array.getDimension(1, 40);
        levelTextSize = array.getDimension(4, 24);
        levelTopMargin = array.getDimension(3, 0);
        levelLeftMargin = array.getDimension(2, 0);
        // The array is recycled before inflation because every attribute has already been copied
        // into the float fields.
        array.recycle();

        // Inflating with this as root attaches the children directly, so the findViewById calls
        // below can find them.
        inflate(context, R.layout.view_avatar_frame_layout, this);

        avatarView = (SogameDraweeView) findViewById(R.id.sdv_avatar);
        frameView = (SogameDraweeView) findViewById(R.id.sdv_frame);
        levelView = (BaseTextView) findViewById(R.id.tv_user_level);
        // Each child is null-checked because the layout might lack it. The LayoutParams are
        // changed in place during construction, before the first layout pass, so the new sizes
        // apply without a further request.
        if (frameView != null) {
            FrameLayout.LayoutParams params = (LayoutParams) frameView.getLayoutParams();
            params.width = (int) frameSize;
            params.height = (int) frameSize;
        }
        if (avatarView != null) {
            FrameLayout.LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
            // The avatar is the frame size divided by 1.2, so the default 300 px frame gives a 250
            // px avatar inside it.
            params.width = (int) (frameSize / 1.2f);
            params.height = (int) (frameSize / 1.2f);
        }
        if (levelView != null) {
            FrameLayout.LayoutParams params = (LayoutParams) levelView.getLayoutParams();
            params.width = (int) levelWidth;
            params.height = (int) levelHeight;
            params.topMargin = (int) levelTopMargin;
            params.leftMargin = (int) levelLeftMargin;
        }

    }

    /**
     * A null URL or missing view leaves the current frame image unchanged. The tier comes from
     * frameSize, not from the view's measured size.
     */
    public void loadFrame(String frameUrl) {
        int tier = getSizeTier();
        if (frameView != null && frameUrl != null) {
            frameView.setImageURI(
                    ImageUrlResolver.getUrlWithSize(frameUrl, tier));
        }
    }

    public void loadAvatar(String avatarUrl) {
        int tier = getSizeTier();
        if (avatarView != null && avatarUrl != null) {
            avatarView.setImageURI(
                    ImageUrlResolver.getUrlWithSize(avatarUrl, tier));
        }
    }

    /**
     * A missing view or a level of zero or less returns early, leaving the badge's current
     * visibility and text as they are.
     */
    public void setLevel(int level) {
        if (levelView == null || level <= 0) {
            return;
        }

        // Levels are capped at 999 so the badge never shows more than three digits.
        if (level > 999) {
            level = 999;
        }
        // Three-digit levels get 90% of the text size and top padding of 12% of the badge width
        // instead of 10%. For a 50 px badge that is 6 px instead of 5 px.
        if (level >= 100) {
            // levelTextSize is in pixels, so it is converted with px2dip because setTextSize is
            // given the DIP unit.
            levelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.px2dip(context, levelTextSize * 0.9f));
            levelView.setPadding(0, (int) (levelWidth * 0.12f), 0, 0);
        } else {
            levelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.px2dip(context, levelTextSize));
            levelView.setPadding(0, (int) (levelWidth * 0.1f), 0, 0);
        }
        levelView.setVisibility(VISIBLE);
        levelView.setTypeface(TypefaceUtils.getNumberTypeface(context));
        levelView.setText(String.valueOf(level));
    }

    public SogameDraweeView getAvatarView() {
        return avatarView;
    }

    public void loadAvatarAndFrame(String avatarIconUrl, String frameUrl) {
        loadAvatar(avatarIconUrl);
        loadFrame(frameUrl);
    }

    /**
     * Maps frameSize to a tier by descending thresholds. For example, 300 falls in the 160 to 320
     * band and gives 2, 500 gives 4, 800 gives 0, and 90 or below gives 5.
     */
    private int getSizeTier() {
        int tier;
        if (frameSize > 720) {
            tier = 0;
        } else if (frameSize > 480) {
            tier = 4;
        } else if (frameSize > 320) {
            tier = 3;
        } else if (frameSize > 160) {
            tier = 2;
        } else if (frameSize > 90) {
            tier = 1;
        } else {
            tier = 5;
        }
        return tier;
    }

}
