/*
 * Builds small banner tips, each a rounded single-line text with a close button and an optional
 * arrow, plus a container layout that stacks them and shows the highest-priority one. The static
 * show methods pick colors by tip type and hand everything to a TipBuilder, which creates the Tip
 * view and keeps references to its children. TipLayout.addTip adds a tip invisibly, then re-sorts
 * so the top one is made visible. Dismissing a tip removes its view and calls its callback, and
 * the callbacks used here call removeTip so the next tip is revealed. Event bus messages add tips
 * to the layout and dismiss tips by their registered type.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.sticky.VisibilityEvent;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.event.FeedTabEvent;
import com.kwai.sogame.subbus.kssync.event.SyncTimeInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Groups the tip factory methods, the container and tip views, the callback interface and the type
 * annotation.
 */
public class TipViewHelper {

    /**
     * Plain tip of type 0 with hint colors that never auto-dismisses and has no arrow; view is
     * only read for arrow placement, so here it has no effect.
     */
    public static Tip show(Context context, View view, CharSequence text, TipCallback callback) {
        return showOfType(context, view,
                0, text, false, false, callback);
    }

    /**
     * Type 1 tip with hint colors; with autoDismiss true it removes itself 5 s after being
     * attached.
     */
    public static Tip showCloseable(Context context, View view, CharSequence text, boolean autoDismiss,
                                    TipCallback callback) {
        return showOfType(context, view,
                1, text, autoDismiss, false, callback);
    }

    /**
     * Type 2 tip with warning colors and the second close icon; type 2 also gives it the highest
     * priority in a TipLayout.
     */
    public static Tip showWarning(Context context, View view, CharSequence text, TipCallback callback) {
        return showOfType(context, view,
                2, text, false, false, callback);
    }

    /**
     * The only show path that can turn on the arrow; getTipColors supplies the text color first
     * and the background color second.
     */
    public static Tip showOfType(Context context, View view, @Type.TipType int type,
                                 CharSequence text, boolean autoDismiss, boolean showArrow, TipCallback callback) {
        int[] colors = getTipColors(type, context);
        return buildTip(context, view, type, colors[0], colors[1], text, autoDismiss, showArrow, callback);
    }

    /**
     * Copies each argument into a builder and builds. The anchor may be null; it is only read when
     * showArrow is true, and then a null anchor puts the arrow 10 dp from the left.
     */
    public static Tip buildTip(@NonNull Context context, @Nullable View view, @Type.TipType int type,
                               @ColorInt int textColor, @ColorInt int bgColor, @NonNull CharSequence text,
                               boolean autoDismiss, boolean showArrow, TipCallback callback) {

        Tip.TipBuilder tipBuilder = new Tip.TipBuilder();
        tipBuilder.type = type;
        tipBuilder.color = textColor;
        tipBuilder.backgroundColor = bgColor;
        tipBuilder.text = text;
        tipBuilder.autoDismiss = autoDismiss;
        tipBuilder.showArrow = showArrow;
        tipBuilder.callback = callback;
        return tipBuilder.build(context, view);
    }

    /**
     * Returns a two-element array, text color first and background second; type 2 gets the warning
     * pair and every other type the hint pair.
     */
    private static int[] getTipColors(@Type.TipType int type, Context context) {
        int color;
        int bgColor;
        if (type == 2) {
            color = context.getResources().getColor(R.color.color_msg_text_worn);
            bgColor = context.getResources().getColor(R.color.color_msg_bg_worn);
        } else {
            color = context.getResources().getColor(R.color.switch_bt_color);
            bgColor = context.getResources().getColor(R.color.color_msg_bg_hint);
        }
        return new int[]{color, bgColor};
    }

    /**
     * Container that keeps tips in a list and shows the highest-priority one. While attached, it
     * listens for sync and visibility events and keeps its event-registered tips subscribed.
     */
    public static class TipLayout extends FrameLayout {

        /**
         * Tips currently shown or waiting; showTopTip sorts it in place so the last element is the
         * one on top.
         */
        private List<Tip> tips = new ArrayList<>();

        public TipLayout(@NonNull Context context) {
            super(context);
        }

        public TipLayout(@NonNull Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Tips with type -1 are not event subscribers, so only tips given a type through setType
         * are registered here.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            EventBusUtils.register(this);
            for (Tip tip : tips) {
                if (tip.type != -1) {
                    EventBusUtils.register(tip);
                }
            }
        }

        /**
         * Mirrors attach: the layout and each typed tip stop receiving events while off screen.
         */
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            EventBusUtils.unregister(this);
            for (Tip tip : tips) {
                if (tip.type != -1) {
                    EventBusUtils.unregister(tip);
                }
            }
        }

        /**
         * A null tip, such as showLocationTip returns for a non-Activity context, is ignored.
         */
        public void addTip(Tip tip) {
            if (tip == null) {
                return;
            }
            // A layout set to GONE is made visible again; otherwise the new tip could not show.
            if (TipLayout.this.getVisibility() == View.GONE) {
                TipLayout.this.setVisibility(View.VISIBLE);
            }
            // The insertion time in milliseconds becomes the tie-breaker for tips of equal
            // priority.
            tip.setTag(System.currentTimeMillis());
            tips.add(tip);
            // The tip is added hidden so that showTopTip decides whether this tip or another one
            // is shown.
            tip.setVisibility(View.INVISIBLE);
            TipLayout.this.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            showTopTip();
        }

        /**
         * Only the top tip is made visible and brought to the front. Tips made visible earlier are
         * not hidden again; the new top is drawn over them.
         */
        public void showTopTip() {
            if (tips.size() <= 0) {
                return;
            }
            // highest priority last; equal priorities ordered by the time they were added
            Collections.sort(tips, (o1, o2) -> {
                int diff = o1.getPriority() - o2.getPriority();
                if (diff == 0) {
                    return (int) ((Long) o1.getTag() - (Long) o2.getTag());
                }
                return diff;
            });
            // For example, a type 0 tip added at time 100, a type 2 tip at 200 and a type 0 tip at
            // 300 sort to [0@100, 0@300, 2@200], so the warning is shown.
            Tip tip = tips.get(tips.size() - 1);
            tip.bringToFront();
            tip.setVisibility(View.VISIBLE);
        }

        /**
         * This only updates the list and re-shows the top tip; Tip.dismiss has already removed the
         * view from the layout before the callbacks call this.
         */
        public void removeTip(View view) {
            if (tips.size() > 0) {
                // The view must be a Tip; the callbacks pass in the dismissed tip itself.
                Tip tip = (Tip) view;
                tips.remove(tip);
            }
            showTopTip();
        }


        /**
         * A non-empty sync title adds a closeable tip with no anchor and no auto-dismiss; tapping
         * it opens the profile screen.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(SyncTimeInfo info) {
            if (info != null && !TextUtils.isEmpty(info.title)) {
                addTip(showCloseable(getContext(), null, info.title, false,
                        new TipProfileCallback(TipLayout.this)));
            }
        }

        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void onEvent(VisibilityEvent event) {
            // Removing the sticky event means each visibility change is handled once and is not
            // replayed to later subscribers.
            EventBusUtils.removeSticky(event);
            if (!event.visible) {
                // The hidden state adds the location tip; a null result from a non-Activity
                // context is skipped inside addTip.
                addTip(showLocationTip());
            } else {
                // dismisses the location tip, which is registered with type 10010
                EventBusUtils.post(new FeedTabEvent(10010));
            }
        }

        /**
         * Builds a plain tip with the location hint, gives it type 10010 so that
         * FeedTabEvent(10010) can dismiss it, and registers it for events at once. It returns null
         * when the context is not an Activity, because its callback casts the context to start a
         * permission request.
         */
        private Tip showLocationTip() {
            if (getContext() == null || !(getContext() instanceof Activity)) {
                return null;
            }
            Tip tip = TipViewHelper.show(getContext(), null,
                    getContext().getText(R.string.location_hint),
                    new TipLocationCallback(TipLayout.this));
            tip.setType(10010);
            EventBusUtils.register(tip);
            return tip;
        }
    }

    /**
     * A single tip view holding its builder options, a handler for delayed auto-dismiss and an
     * optional event type. It must receive options through TipBuilder.build before being attached,
     * since attach, dismiss, setText and getPriority all read them.
     */
    public static class Tip extends FrameLayout implements View.OnClickListener {

        /**
         * Set by setOptions; it also holds the text view that setText changes.
         */
        public TipBuilder options;
        /**
         * Created on the main looper so the auto-dismiss message runs on the UI thread.
         */
        private Handler handler = new TipHandler(this, Looper.getMainLooper());
        /**
         * -1 means the tip is not an event subscriber; any other value is matched against
         * FeedTabEvent.tabIndex.
         */
        public int type = -1;

        public Tip(@NonNull Context context) {
            super(context);
            init();
        }

        public Tip(@NonNull Context context, AttributeSet attrs) {
            super(context);
            init();
        }

        /**
         * Applies 12 dp of padding on the left and right, with full-width, content-height layout
         * params.
         */
        private void init() {
            int padding = DisplayUtils.dpToPx(getContext(), 12.0F);
            setPadding(padding, 0, padding, 0);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Every attach with autoDismiss on queues a dismiss 5000 ms later.
            if (options.autoDismiss) {
                handler.sendEmptyMessageDelayed(TipHandler.MSG_TIP_DISMISS, 5000);
            }
        }

        /**
         * Order matters: the view leaves its parent before onDismiss runs, so a callback that
         * calls removeTip re-sorts without this tip. A tip with no parent skips the removal but
         * still notifies its callback.
         */
        public void dismiss() {
            if (type != -1) {
                EventBusUtils.unregister(this);
            }
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
            if (options.callback != null) {
                options.callback.onDismiss(Tip.this);
            }
        }

        /**
         * On a tap on the tip body, the callback's onClick runs first and then dismiss, so
         * onDismiss follows every tap.
         */
        @Override
        public void onClick(View view) {
            if (options.callback != null) {
                options.callback.onClick(view);
            }
            dismiss();
        }

        /**
         * The tip only becomes clickable when a callback exists; without one, taps on the body do
         * nothing and only the close button dismisses it.
         */
        public void setOptions(TipBuilder tipBuilder) {
            options = tipBuilder;
            if (tipBuilder.callback != null) {
                setOnClickListener(this);
            }
        }

        /**
         * Changing the text cancels any pending auto-dismiss, so the tip stays until it is
         * dismissed another way.
         */
        public void setText(CharSequence text) {
            handler.removeMessages(TipHandler.MSG_TIP_DISMISS);
            options.textView.setText(text);
        }

        /**
         * Priority is the builder type 0 to 2, not the type field, and larger values sort on top.
         */
        public int getPriority() {
            return options.type;
        }

        /**
         * Delivered only while the tip is registered, which happens only for tips whose type is
         * not -1; a matching tabIndex or -2 dismisses the tip.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(FeedTabEvent event) {
            if (event != null) {
                if (event.tabIndex == type) {
                    dismiss();
                } else if (event.tabIndex == -2) { // -2 dismisses every registered tip
                    dismiss();
                }
            }
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Collects a tip's settings and builds its view. It also keeps the tip and its text and
         * arrow views, so one builder belongs to the tip it last built.
         */
        public static class TipBuilder {

            public @Type.TipType
            int type;
            public int color;
            public int backgroundColor;
            public CharSequence text;
            boolean autoDismiss;
            boolean showArrow;
            TipCallback callback;

            private Tip tip;
            private BaseTextView textView;
            private BaseImageView arrowView;

            /**
             * Options are set before children are added, so click handling is already in place.
             * Children stack in the order they are added: the text first, the close button over
             * it, and the arrow on top.
             */
            public Tip build(Context context, View anchor) {
                tip = new Tip(context);
                tip.setOptions(this);
                BaseTextView backgroundView = createTextView(context);
                tip.addView(backgroundView);
                View close = createCloseButton(context);
                tip.addView(close);
                if (showArrow) {
                    BaseImageView arrowView = createArrow(context, anchor);
                    tip.addView(arrowView);
                }
                return tip;
            }

            /**
             * Creates a 32 dp wide, full-height button at the end edge, with an 8 dp top margin to
             * match the text view. Its click calls dismiss directly, so the callback's onDismiss
             * runs but its onClick does not.
             */
            private View createCloseButton(Context context) {
                BaseImageView close = new BaseImageView(context);
                close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Type 2 (warning) gets the second icon, and every other type gets the first.
                if (type != 2) {
                    close.setImageResource(R.drawable.feed_icon_notice_cancel_01);
                } else {
                    close.setImageResource(R.drawable.feed_icon_notice_cancel_02);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 32.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.END;
                params.setMargins(0, DisplayUtils.dpToPx(context, 8.0F), 0, 0);
                close.setLayoutParams(params);
                close.setOnClickListener(v -> {
                    TipBuilder.this.tip.dismiss();
                });
                return close;
            }

            /**
             * Single-line, centered 12 sp text on a rounded background in the builder's background
             * color.
             */
            private BaseTextView createTextView(Context context) {
                textView = new BaseTextView(context);
                textView.setText(text);
                textView.setSingleLine(true);
                textView.setTextColor(color);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                textView.setGravity(Gravity.CENTER);
                // The text is 32 dp high with 8 dp above and below, which makes the tip's content
                // 48 dp tall.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 32.0F));
                int margin = DisplayUtils.dpToPx(context, 8.0F);
                params.setMargins(0, margin, 0, margin);
                // The 50 dp corner value is larger than the 32 dp height of the view.
                textView.setBackground(AppUtils.createRoundRectDrawable(backgroundColor, DisplayUtils.dpToPx(context, 50.0F)));
                textView.setLayoutParams(params);
                return textView;
            }

            /**
             * Places a tinted up-arrow over the tip's top edge, horizontally under the anchor's
             * centre. The drawable must be a layer list whose first layer is a rotate drawable
             * wrapping a gradient shape, or the casts throw.
             */
            private BaseImageView createArrow(Context context, View anchorView) {
                arrowView = new BaseImageView(context);
                arrowView.setImageResource(R.drawable.triangle_up_drawable);
                arrowView.setScaleType(ImageView.ScaleType.CENTER);
                int top = 0;
                // mutate gives this view its own drawable state, so recoloring it does not change
                // other users of the same resource.
                Drawable arrow = arrowView.getDrawable().mutate();
                LayerDrawable layerDrawable = (LayerDrawable) arrow;
                Drawable rotateDrawable = layerDrawable.getDrawable(0);
                RotateDrawable drawable = (RotateDrawable) rotateDrawable;
                GradientDrawable background = (GradientDrawable) drawable.getDrawable();
                if (background != null) {
                    background.setColor(backgroundColor);
                    // Raises the arrow by half its intrinsic height; for example, 22 px gives a
                    // top margin of -11.
                    top = 0 - background.getIntrinsicHeight() / 2;
                }
                int left = 0;
                if (anchorView != null) {
                    int[] location = new int[2];
                    anchorView.getLocationInWindow(location);
                    // The left margin is the anchor's centre x in window coordinates; for example,
                    // an anchor at x 300 that is 80 wide gives 340.
                    left = anchorView.getWidth() / 2 + location[0];
                }
                // A left of zero (no anchor, or an anchor centred at x 0) falls back to 10 dp. A
                // top of zero, from an intrinsic height of 0 or 1 or a missing shape, falls back
                // to -11 dp.
                left = left == 0 ? DisplayUtils.dpToPx(context, 10.0F) : left;
                top = top == 0 ? -DisplayUtils.dpToPx(context, 11.0F) : top;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(left, top, 0, 0);
                lp.gravity = Gravity.TOP | Gravity.START;
                arrowView.setLayoutParams(lp);
                return arrowView;
            }
        }
    }

    /**
     * onClick receives the tapped view, which is the tip itself; onDismiss receives the tip after
     * it has left its parent.
     */
    public interface TipCallback {

        void onClick(View view);

        void onDismiss(View view);
    }

    public static class Type {
        /**
         * Values 0..2 set colors, icon and priority. The value 10010 goes through setType, which
         * sets a separate field.
         * Tip type values 0 to 2. Checked only at compile time.
         */
        @IntRange(from = 0L, to = 2L)
        @Retention(RetentionPolicy.SOURCE)
        public @interface TipType {
        }
    }
}
