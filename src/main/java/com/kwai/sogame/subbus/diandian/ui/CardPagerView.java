/*
 * Stacks one photo view per path, each with rounded top corners, and shows the chosen one by
 * bringing it to the front. When there is more than one photo, a segmented page indicator is drawn
 * over the top. setPhotos copies the paths, sets the indicator's page count and rebuilds every
 * child; setCurrentPage then picks which stacked view is on top. The height is computed from the
 * screen's long side and replaces the height the parent offers.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerView extends FrameLayout {

    // width scaled from a 1080x1920 layout, and its ratio to the short screen side
    private static final float designWidth = 1080 * ScreenMetrics.getLongSide() / 1920;
    private static final float widthRatio = designWidth / ScreenMetrics.getShortSide();
    /**
     * These fields are static, so all instances share them. Each constructor recomputes them in
     * pixels from its own context.
     */
    private static int topMargin;
    private static int horizontalPadding;
    private static int indicatorHeight;
    private static int avatarRadius;
    /**
     * Created once and reused across rebuilds. removeAllViews detaches it, and rebuildViews adds
     * it back only when there are two or more photos.
     */
    private DiandianDoudouView doudouView;
    private String tag = "CardPagerView";
    private List<DiandianAvatarView> avatarViews;
    private List<String> photoPaths = new ArrayList<>();

    public CardPagerView(@NonNull Context context) {
        this(context, null);
    }

    public CardPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The indicator is a full-width strip 3dp tall and 8dp below the
     * top, with its bars inset 19dp on each side.
     */
    public CardPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarViews = new ArrayList<>();
        avatarRadius = DisplayUtils.dp2px(context, 10);
        horizontalPadding = DisplayUtils.dp2px(context, 19);
        topMargin = DisplayUtils.dp2px(context, 8);
        indicatorHeight = DisplayUtils.dp2px(context, 3);
        doudouView = new DiandianDoudouView(context, attrs);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = indicatorHeight;
        layoutParams.topMargin = topMargin;
        doudouView.setLayoutParams(layoutParams);
        doudouView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    public void setPhotos(List<String> paths) {
        photoPaths.clear();
        if (paths != null) {
            photoPaths.addAll(paths);
            if (doudouView != null) {
                doudouView.setPageCount(paths.size());
            }
        }
        rebuildViews();
    }

    /**
     * Clamps the request before use: with three photos, -1 becomes 0 and 5 becomes 2. With no
     * photos, nothing changes.
     */
    public void setCurrentPage(int current) {
        final int currentIndex;
        if (current < 0) {
            currentIndex = 0;
        } else if (current >= photoPaths.size() - 1 && photoPaths.size() > 0) {
            currentIndex = photoPaths.size() - 1;
        } else {
            currentIndex = current;
        }
        // Guards the get below when no photo views exist, which is the only case where the index
        // is left unclamped.
        if (avatarViews.isEmpty()) {
            return;
        }
        DiandianAvatarView view = avatarViews.get(currentIndex);
        view.bringToFront();
        // The indicator is raised after the photo so it stays drawn above it.
        doudouView.setCurrentIndex(currentIndex);
        doudouView.bringToFront();
    }

    /**
     * Discards and recreates every child, so each setPhotos call reloads all images instead of
     * reusing views.
     */
    private void rebuildViews() {
        removeAllViews();
        avatarViews.clear();
        int photoNum = photoPaths == null ? 0 : photoPaths.size();
        // A single photo needs no indicator, and the indicator would draw nothing for one page
        // anyway.
        if (photoNum > 1) {
            addView(doudouView);
        }
        for (int i = 0; i < photoNum; i++) {
            DiandianAvatarView item = new DiandianAvatarView(getContext());
            // Rounds only the two top corners by avatarRadius, and the white overlay colour fills
            // the area cut away by the rounding.
            if (item.getHierarchy() != null) {
                RoundingParams param = RoundingParams.fromCornersRadii(avatarRadius, avatarRadius, 0, 0);
                param.setOverlayColor(getResources().getColor(R.color.white));
                item.getHierarchy().setRoundingParams(param);
            }
            item.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            item.setOriginImage(photoPaths.get(i));
            addView(item);
            avatarViews.add(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        // The height is the long side minus a dp margin that grows with widthRatio. On 1080x1920
        // the ratio is 1 and the margin is 320dp. On 1080x2340, designWidth is about 1316, the
        // ratio about 1.22 and the margin about 327dp. The width spec passes through unchanged.
        int height = ScreenMetrics.getLongSide() - DisplayUtils.dp2px(getContext(), 30 * widthRatio + 290);
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, modeW)
        );
    }
}
