/*
 * Builds the share card used by GameShareRankLevelFragment. Sizes are kept as values of a 320 by
 * 414 dp design and multiplied by scale when layoutContent adds the avatar, nickname and title
 * views for the measured size. scale starts at -1, and setImageUrls uses that to either load the
 * picture at once or leave it for layoutContent. onDraw paints the background bitmap and the share
 * bitmap beneath the child views, onDetachedFromWindow recycles both, and exportBitmap writes a
 * given bitmap to a fixed PNG file.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class GameShareRankLevelLayout extends RelativeLayout {
    /**
     * The gaps and card size are package-visible; each is converted from dp once, with the
     * application context, when the class loads.
     */
    final static int topGap = DisplayUtils.dpToPx(AppContext.getContext(), 33.0f);

    final static int bottomGap = DisplayUtils.dpToPx(AppContext.getContext(), 20.0f);

    final static int shareWidth = DisplayUtils.dpToPx(AppContext.getContext(), 320.0f);

    final static int shareHeight = DisplayUtils.dpToPx(AppContext.getContext(), 414.0f);

    /**
     * The private sizes below are px values at the device density; layoutContent passes each
     * through scaled() before use.
     */
    private static final int avatarTopMargin = DisplayUtils.dpToPx(AppContext.getContext(), 93.0f);

    private static final int avatarSize = DisplayUtils.dpToPx(AppContext.getContext(), 102.0f);

    private static final int nameHeight = DisplayUtils.dpToPx(AppContext.getContext(), 22.0f);

    private static final int nameLeftMargin = DisplayUtils.dpToPx(AppContext.getContext(), 23.0f);

    private static final int nameBottomMargin = DisplayUtils.dpToPx(AppContext.getContext(), 63.0f);

    private static final int titleHeight = DisplayUtils.dpToPx(AppContext.getContext(), 30.0f);

    private static final int titleLeftMargin = DisplayUtils.dpToPx(AppContext.getContext(), 20.0f);

    private static final int titleBottomMargin = DisplayUtils.dpToPx(AppContext.getContext(), 29.0f);

    private static final int titleIconSize = DisplayUtils.dpToPx(AppContext.getContext(), 30.0f);

    private static final int avatarRectSize = DisplayUtils.dpToPx(AppContext.getContext(), 50.0f);

    private static final int shareRightMargin = DisplayUtils.dpToPx(AppContext.getContext(), 20.0f);

    private static final int shareBottomMargin = DisplayUtils.dpToPx(AppContext.getContext(), 34.0f);

    private SogameDraweeView avatarView;

    private BaseTextView nameView;

    private GameRankLevelTitleView titleView;

    /**
     * avatarUrl and picUrl are set only together by setImageUrls, and only when both are
     * non-empty.
     */
    private String avatarUrl;

    private String picUrl;

    /**
     * Package-visible; onDraw paints it from backgroundSrcRect into backgroundDstRect whenever it
     * is non-null.
     */
    Bitmap backgroundBitmap;

    private Bitmap shareBitmap;

    private CharSequence titleText;
    private int rankType = 0;

    // 缩放倍数
    float scale = -1.0f;

    /**
     * avatarRect is the source square taken from the top-left of shareBitmap, and shareRect is
     * where that square is drawn near the card's bottom-right corner.
     */
    private Rect avatarRect = new Rect();

    private Rect shareRect = new Rect();

    Rect backgroundSrcRect = new Rect();

    Rect backgroundDstRect = new Rect();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface LayoutListener {
        void bindClickListeners();
    }

    public GameShareRankLevelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // The pre-draw listener is given this layout and is called before each frame is drawn
        // while it stays registered.
        getViewTreeObserver().addOnPreDrawListener(new LayoutSizeAdjuster(this));
    }

    /* package */ void layoutContent(int measuredWidth, int measuredHeight) {
        // Needs scale set first: with scale still -1, every scaled() size comes out negative.
        ProfileCore profile = AccountHelper.getProfileCore();
        avatarView = new SogameDraweeView(getContext());
        avatarView.setCircle(true);
        LayoutParams lp = new LayoutParams(scaled(avatarSize), scaled(avatarSize));
        lp.setMargins(0, scaled(avatarTopMargin), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(avatarView, lp);
        avatarView.setPlaceholderResId(R.drawable.electric_mycard_head_imageholder);
        avatarView.setMiddleImage(RelationUtils.getDisplayName(profile));

        nameView = new BaseTextView(getContext());
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(0xFFFFFFFF);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        nameView.getPaint().setFakeBoldText(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, scaled(nameHeight));
        // Name and title are both pinned to the bottom-left; the larger bottom margin puts the
        // name above the title line.
        lp.setMargins(scaled(nameLeftMargin), 0, 0, scaled(nameBottomMargin));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(nameView, lp);
        nameView.setText(RelationUtils.getDisplayNickname(profile));

        titleView = new GameRankLevelTitleView(getContext());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, scaled(titleHeight));
        lp.setMargins(scaled(titleLeftMargin), 0, 0, scaled(titleBottomMargin));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(titleView, lp);
        titleView.setText(titleText);
        // The text size is given in px and scaled as well, so the title follows the card's size
        // rather than the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(DisplayUtils.dpToPx(getContext(), 12.0f)));
        titleView.setLevel(rankType);
        titleView.setIconSize(scaled(titleIconSize), scaled(titleIconSize));

        avatarRect.set(0, 0, scaled(avatarRectSize), scaled(avatarRectSize));
        // shareRect is an avatarRect-sized square inset from the right and bottom. Example in px:
        // a 960 by 1242 card, right margin 60, bottom margin 102 and square 150 give (750, 990,
        // 900, 1140).
        shareRect.set(measuredWidth - scaled(shareRightMargin) - avatarRect.width(), measuredHeight - scaled(shareBottomMargin) - avatarRect.height(), measuredWidth - scaled(shareRightMargin), measuredHeight - scaled(shareBottomMargin));

        // If setImageUrls ran before measuring, its URLs are loaded here; otherwise setImageUrls
        // has already started the load.
        if (!TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(picUrl)) {
            loadAvatar(this, avatarRect.width(), picUrl);
        }
        // A ViewGroup skips onDraw by default; clearing willNotDraw lets the bitmaps be painted.
        setWillNotDraw(false);
        postInvalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // Both bitmaps are drawn here, before the framework draws the children, so the avatar,
        // name and title appear on top of them.
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, backgroundSrcRect, backgroundDstRect, paint);
        }
        super.onDraw(canvas);
        if (shareBitmap != null) {
            canvas.drawBitmap(shareBitmap, avatarRect, shareRect, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isRecycled check avoids recycling twice. Nulling the fields keeps onDraw from
        // touching a recycled bitmap if the view is attached again.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    LayoutListener listener = null;

    public void setListener(LayoutListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title, int rankType) {
        // The values are stored first so layoutContent can apply them when the title view does not
        // exist yet.
        this.rankType = rankType;
        titleText = title;
        if (titleView != null) {
            titleView.setText(titleText);
            titleView.setLevel(this.rankType);
        }
    }

    @UiThread
    public void setImageUrls(String avatar, String pic) {
        if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(pic)) {
            return;
        }
        avatarUrl = avatar;
        picUrl = pic;
        // While scale is still -1, the load is skipped here and layoutContent starts it instead.
        if (scale >= 0) {
            loadAvatar(this, avatarRect.width(), picUrl);
        }
    }

    private static void loadAvatar(GameShareRankLevelLayout layout, int avatarRectWidth,
                                   String photoUrl) {
        if (layout == null) {
            return;
        }

        // Only a weak reference reaches the callback, so a pending load does not keep a detached
        // layout alive.
        WeakReference<GameShareRankLevelLayout> thisRef = new WeakReference<>(layout);
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Loads the layout's avatarUrl, sampled toward the layout's current width and height, with
        // default decode options.
        FrescoImageWorker.loadSampledBitmap(layout.avatarUrl, new LayoutBitmapCallback(thisRef),
            layout.getWidth(), layout.getHeight(), options);
    }

    private int scaled(int value) {
        // Rounds to the nearest px: scale 1.5 and value 33 give 49.5 + 0.5 = 50.
        return (int) (scale * value + 0.5f);
    }

    @WorkerThread
    private static String saveBitmapToFile(Bitmap bitmap) {
        // The file name never changes, so each export replaces the previous one.
        File file = new File(AppUtils.getImageDir(), "my_rank_share.png");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            Logger.e("GameShareRankLevelLayout", "saveBitmap failed!");
            return null;
        }

        FileOutputStream output;
        try {
            output = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Logger.e("GameShareRankLevelLayout", "saveBitmap FileNotFoundException!");
            return null;
        }

        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (Exception e) {
            Logger.e("GameShareRankLevelLayout", "saveBitmap create_bitmap_error!");
            return null;
        }
        IoUtils.closeQuietly(output);

        // Null means one of the steps above failed; otherwise this is the absolute path of the
        // written file.
        return file.getAbsolutePath();
    }

    /**
     * 导出分享的排行榜成绩图
     */
    @WorkerThread
    public String exportBitmap(@NonNull Bitmap bitmap) {
        // Does file I/O, so call it off the main thread.
        return saveBitmapToFile(bitmap);
    }
}
